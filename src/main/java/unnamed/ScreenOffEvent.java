package unnamed;

/** Posted on the EventBus when the server turns the screen off (38 "2"). */
public class ScreenOffEvent {
}
