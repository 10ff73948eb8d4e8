package unnamed;

import com.google.gson.Gson;
import com.jaldeza.cms.APMManager;
import com.jaldeza.cms.download.entity.DownloadError;
import com.jaldeza.dms.bean.DownloadFilesEntity;
import com.jaldeza.dms.bean.Resource;
import com.liulishuo.filedownloader.exception.FileDownloadHttpException;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * Reports download events to the server: the error code that a failed download reports in its
 * "exception" field ("200" means no error), and the state of the file downloads of a command
 * (206), {command,type,action,pro,speed,file,exception[,error]}.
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

    public static final int DOWNLOAD_FEEDBACK = 206;

    /** Progress (at most every 3 s) or the end of one file, as DownloadTask2 words it. */
    public void reportStatus(String status, boolean finished) {
        APMManager.getInstance().sendToServerWithID(DOWNLOAD_FEEDBACK, status, finished);
    }

    /** The result of installing a downloaded apk: 299 done, 702 failed, 709 not allowed, 70202 not an apk. */
    public void reportResult(DownloadFilesEntity entity, String code, String file) {
        APMManager.getInstance().sendToServer(DOWNLOAD_FEEDBACK, status(entity.getCommand(), entity, "100", file, code, null));
    }

    public void reportError(DownloadFilesEntity entity, String file, DownloadError error) {
        APMManager.getInstance().sendToServer(DOWNLOAD_FEEDBACK, status(entity.getCommand(), entity, "", file,
                getErrorCode(error.getException()), "error path is : " + error.getErrorPath() + "; error message is : " + error.getErrorMessage()));
    }

    /** A command queued behind the running one: each of its files at 0. */
    public void reportWaiting(String command, List<Resource> resources) {
        if (resources != null) {
            for (Resource resource : resources) {
                APMManager.getInstance().sendToServer(DOWNLOAD_FEEDBACK, status(command, null, "0", resource.getMd5(), "200", null));
            }
        }
    }

    /** A file of the command canceled or deleted. */
    public void reportRemoved(DownloadFilesEntity entity, String file) {
        APMManager.getInstance().sendToServer(DOWNLOAD_FEEDBACK, status(entity.getCommand(), entity, "", file, "200", null));
    }

    private static String status(String command, DownloadFilesEntity entity, String pro, String file, String exception, String error) {
        Map<String, String> params = new HashMap<>();
        params.put("command", command);
        if (entity != null) {
            params.put("type", entity.getType());
            params.put("action", entity.getAction());
        }
        params.put("pro", pro);
        params.put("speed", "0KB/S");
        params.put("file", file);
        params.put("exception", exception);
        if (error != null) {
            params.put("error", error);
        }
        return new Gson().toJson(params);
    }
}
