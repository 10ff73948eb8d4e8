package unnamed;

/** Posted on the EventBus when the server turns the screen on (38 "1", batch power "1"). */
public class ScreenOnEvent {
}
