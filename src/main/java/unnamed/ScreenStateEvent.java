package unnamed;

/** Posted on the EventBus when the server opens (51, batch state "0") or closes (52) the screen. */
public class ScreenStateEvent {
    public final boolean openScreen;

    public ScreenStateEvent(boolean openScreen) {
        this.openScreen = openScreen;
    }
}
