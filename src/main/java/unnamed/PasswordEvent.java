package unnamed;

/** Posted on the EventBus when the server sets the panel password (batch 74; "" when cleared). */
public class PasswordEvent {
    public final String password;

    public PasswordEvent(String password) {
        this.password = password;
    }
}
