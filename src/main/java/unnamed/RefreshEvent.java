package unnamed;

/** Posted on the EventBus when what the panel shows should be refreshed (wake, rotation, screen open, data cleared). */
public class RefreshEvent {
}
