/*
 * Starts a download for the first file of an advance message with the FileDownloader library and
 * relays its progress to the rest of the app. downloadFiles checks the message, sets up one task
 * tagged with the file (key 100) and the message (key 101), and registers a listener. Progress,
 * pause, error and completion callbacks post DownloadEvent objects on the default EventBus.
 * Progress, error and completion are also reported through DownloadProgressReporter. Completion
 * passes through onTaskCompleted into handleCompletion, which reads the message back from tag 101.
 * One shared instance is reached through getInstance.
 */
package unnamed;

import com.jaldeza.dms.advance.event.EventType;
import com.jaldeza.dms.bean.AdvanceMsgEntity;
import com.liulishuo.filedownloader.BaseDownloadTask;
import com.liulishuo.filedownloader.DownloadTask;
import com.liulishuo.filedownloader.FileDownloadListener;
import com.liulishuo.filedownloader.FileDownloader;

import org.greenrobot.eventbus.EventBus;

import java.util.List;

public class AdvanceMessageDownloader {

    /**
     * Has no body, so building an instance does nothing beyond allocation.
     */
    public final void initialize() {
    }

    public static AdvanceMessageDownloader getInstance() {
        return AdvanceMessageDownloader.Holder.get();
    }

    /**
     * Holds the shared instance, which the JVM creates once, when Holder is first initialised
     * through getInstance or direct access to INSTANCE.
     */
    public static class Holder {

        public static final AdvanceMessageDownloader INSTANCE = new AdvanceMessageDownloader();

        public static AdvanceMessageDownloader get() {
            return INSTANCE;
        }
    }

    public AdvanceMessageDownloader() {
        initialize();
    }

    /**
     * Runs for each completed DownloadTask. The completion event is posted before the message
     * lookup, so EventBus subscribers hear of every completion. The progress reporter is skipped
     * when tag 101 holds no AdvanceMsgEntity.
     */
    public final void handleCompletion(DownloadTask downloadTask) {
        // Creation of DownloadEvent and posting it to the EventBus
        DownloadEvent downloadEvent = new DownloadEvent(downloadTask, EventType.TYPE_DOWNLOAD_COMPLETED);
        EventBus.getDefault().post(downloadEvent);

        // Check if the task's tag is an instance of AdvanceMsgEntity
        Object tag = downloadTask.getTag(101);
        AdvanceMsgEntity advanceMsgEntity = null;
        if (tag instanceof AdvanceMsgEntity) {
            advanceMsgEntity = (AdvanceMsgEntity) tag;
        }

        // If advanceMsgEntity is not null, report the completion of the download
        if (advanceMsgEntity != null) {
            DownloadProgressReporter.getInstance().feedBackDownloadCompleted(advanceMsgEntity);
        }
    }

    /**
     * Downloads only files.get(0) and ignores any later entries in the list. A null message or a
     * null or empty list is logged as an error and nothing starts. A null first entry returns
     * without logging.
     */
    public void downloadFiles(AdvanceMsgEntity advanceMsgEntity) {
        if (advanceMsgEntity == null) {
            LogUtil.logError("AdvanceMsg", "--> downloadV2() error <Nothing to be download> !");
            return;
        }

        List<AdvanceMsgEntity.FileBean> files = advanceMsgEntity.files;
        if (files == null || files.isEmpty()) {
            LogUtil.logError("AdvanceMsg", "--> downloadV2() error < file list is EMPTY> !");
            return;
        }

        AdvanceMsgEntity.FileBean fileBean = files.get(0);
        LogUtil.logDebug("AdvanceMsg", "--> downloadV2() fileBean=" + fileBean);

        if (fileBean == null) {
            return;
        }

        FileDownloader fileDownloader = FileDownloader.getImpl();
        // Each call wipes the downloader's stored task data before creating the new task.
        fileDownloader.clearAllTaskData();
        BaseDownloadTask url = fileDownloader.create(fileBean.url);
        // The file is written to the path held in fileBean.position.
        url.setPath(fileBean.position);
        // Progress callbacks come at most once per 1000 ms, and a failing transfer is retried up
        // to 3 times; each retry only logs.
        url.setCallbackProgressMinInterval(1000);
        url.setAutoRetryTimes(3);
        // handleCompletion depends on key 101 holding the AdvanceMsgEntity.
        url.setTag(100, fileBean);
        url.setTag(101, advanceMsgEntity);
        url.setListener(new FileDownloadListener() {
            @Override
            public void pending(BaseDownloadTask downloadTask, int soFarBytes, int totalBytes) {
                LogUtil.logDebug("AdvanceMsg", "FileDownloadListener --> pending()  task=" + downloadTask + ", soFarBytes=" + soFarBytes + ", totalBytes=" + totalBytes);
            }

            @Override
            public void progress(BaseDownloadTask downloadTask, int soFarBytes, int totalBytes) {
                // Only DownloadTask instances are relayed. Other task types are dropped without
                // notice here and in the other relaying callbacks.
                if (!(downloadTask instanceof DownloadTask)) {
                    return;
                }

                DownloadTask dnTask = (DownloadTask) downloadTask;

                DownloadEvent downloadEvent = new DownloadEvent(dnTask, EventType.TYPE_DOWNLOAD_PROGRESS);
                EventBus.getDefault().post(downloadEvent);

                DownloadProgressReporter.getInstance().feedBackDownloadProgress(dnTask);
            }

            @Override
            public void blockComplete(BaseDownloadTask downloadTask) {
                LogUtil.logDebug("AdvanceMsg", "FileDownloadListener --> blockComplete()  task=" + downloadTask);
            }

            @Override
            public void retry(BaseDownloadTask downloadTask, Throwable throwable, int retryingTimes, int soFarBytes) {
                LogUtil.logDebug("AdvanceMsg", "FileDownloadListener --> retry()  task=" + downloadTask + ", Throwable=" + throwable + ", retryingTimes=" + retryingTimes + ", soFarBytes=" + soFarBytes);
            }

            @Override
            public void completed(BaseDownloadTask downloadTask) {
                LogUtil.logDebug("AdvanceMsg", "FileDownloadListener --> completed()  task=" + downloadTask);

                if (!(downloadTask instanceof DownloadTask)) {
                    return;
                }

                // Passes the outer instance to the static bridge, so completion handling stays in
                // handleCompletion.
                AdvanceMessageDownloader.onTaskCompleted(AdvanceMessageDownloader.this, (DownloadTask) downloadTask);
            }

            @Override
            public void paused(BaseDownloadTask downloadTask, int soFarBytes, int totalBytes) {
                LogUtil.logDebug("AdvanceMsg", "FileDownloadListener --> paused()  task=" + downloadTask + ", soFarBytes=" + soFarBytes + ", totalBytes=" + totalBytes);

                if (!(downloadTask instanceof DownloadTask)) {
                    return;
                }
                // A pause is only broadcast on the EventBus; unlike progress and error, it is not
                // reported to DownloadProgressReporter.
                DownloadEvent downloadEvent = new DownloadEvent((DownloadTask) downloadTask, EventType.TYPE_DOWNLOAD_PAUSE);
                EventBus.getDefault().post(downloadEvent);
            }

            @Override
            public void error(BaseDownloadTask downloadTask, Throwable throwable) {
                LogUtil.logDebug("AdvanceMsg", "FileDownloadListener --> error()  task=" + downloadTask + ", Throwable=" + throwable);

                if (!(downloadTask instanceof DownloadTask)) {
                    return;
                }

                DownloadTask dnTask = (DownloadTask) downloadTask;
                DownloadEvent downloadEvent = new DownloadEvent(dnTask, EventType.TYPE_DOWNLOAD_ERROR);
                EventBus.getDefault().post(downloadEvent);

                // The throwable is passed on with the task, so the reporter receives the cause.
                DownloadProgressReporter.getInstance().feedBackDownloadError(dnTask, throwable);
            }

            @Override
            public void warn(BaseDownloadTask downloadTask) {
                LogUtil.logDebug("AdvanceMsg", "FileDownloadListener --> warn()  task=" + downloadTask);
            }

            @Override
            public void connected(BaseDownloadTask downloadTask, String str, boolean z, int soFarBytes, int totalBytes) {
                LogUtil.logDebug("AdvanceMsg", "FileDownloadListener --> connected()  task=" + downloadTask + ", isContinue=" + z + ", soFarBytes=" + soFarBytes + ", totalBytes=" + totalBytes);
            }
        });
        url.start();
    }

    /**
     * Static bridge called from the anonymous listener; it forwards the task to the given
     * instance's handleCompletion.
     */
    public static void onTaskCompleted(AdvanceMessageDownloader advanceMessageDownloaderInstance, DownloadTask advanceMessageDownloader) {
        advanceMessageDownloaderInstance.handleCompletion(advanceMessageDownloader);
    }

}
