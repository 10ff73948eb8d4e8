package unnamed;

/**
 * Retry state of failed downloads: no delayed retry is scheduled here, so failures are reported
 * as they come.
 */
public class RetryController {
    private static final RetryController instance = new RetryController();
    private Runnable pendingRetry;

    public static RetryController getInstance() {
        return instance;
    }

    public boolean isEnabled() {
        return true;
    }

    /** The delayed retry waiting to run, or null. */
    public Runnable getPendingRetry() {
        return pendingRetry;
    }

    public boolean canRetry() {
        return pendingRetry != null;
    }
}
