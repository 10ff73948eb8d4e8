/*
 * Unchecked exception that passes its message, and optionally a cause, straight to
 * RuntimeException.
 */
package unnamed;

public class AppRuntimeException extends RuntimeException {

    /**
     * SerialVersionUID
     */
    private static final long serialVersionUID = -2912559384646531479L;

    public AppRuntimeException(String detailMessage) {
        super(detailMessage);
    }

    /**
     * Keeping the cause attaches the underlying failure's stack trace.
     */
    public AppRuntimeException(String detailMessage, Throwable throwable) {
        super(detailMessage, throwable);
    }

}
