package unnamed;

/**
 * Why a download failed: the cause and a message for the report.
 */
public class DownloadException extends Exception {
    private String errorMessage;
    private final Throwable exception;

    public DownloadException(Throwable exception) {
        this.exception = exception;
        this.errorMessage = exception == null ? "download failed" : String.valueOf(exception.getMessage());
    }

    public String getErrorMessage() {
        return errorMessage;
    }

    public void setErrorMessage(String errorMessage) {
        this.errorMessage = errorMessage;
    }

    public Throwable getException() {
        return exception;
    }

    /** A failure without a cause to tell. */
    public static class Generic extends DownloadException {
        public Generic() {
            super(null);
        }
    }
}
