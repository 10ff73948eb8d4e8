package unnamed;

/**
 * Both constructors add a fixed suffix, so "boom" becomes "boom. Version: 8.1.2".
 */
public class VersionedException
        extends Exception {

    /**
     * @param message the exception message details
     */
    public VersionedException(String message) {
        super(message + ". Version: 8.1.2");
    }

    /**
     * @param message the exception message details
     * @param cause   the cause of the exception
     */
    public VersionedException(String message, Throwable cause) {
        super(message + ". Version: 8.1.2", cause);
    }
}
