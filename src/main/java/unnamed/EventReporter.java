package unnamed;

import com.liulishuo.filedownloader.exception.FileDownloadHttpException;

/**
 * Reports download events to the server (plainest form: the error code that a failed download
 * reports in its "exception" field; "200" means no error).
 */
public class EventReporter {
    private static final EventReporter INSTANCE = new EventReporter();

    public static EventReporter getInstance() {
        return INSTANCE;
    }

    /** The HTTP status for an HTTP failure, otherwise "500". */
    public String getErrorCode(Throwable e) {
        return e instanceof FileDownloadHttpException ? String.valueOf(((FileDownloadHttpException) e).getCode()) : "500";
    }
}
