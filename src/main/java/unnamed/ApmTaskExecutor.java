/*
 * Routes incoming ApmTask messages by their numeric message type and does the follow-up work in
 * the background. handle picks a branch. The delete-program and cancel-download branches first
 * stop that program's download and start the next one on the calling thread, then queue a
 * DeleteProgramTask; the other branches only queue a task object. Every task goes through one
 * static executor shared by all instances, so they run one at a time in submission order.
 */
package unnamed;

import com.jaldeza.cms.entity.ApmTask;

import java.util.concurrent.Executor;
import java.util.concurrent.LinkedBlockingQueue;
import java.util.concurrent.ThreadPoolExecutor;
import java.util.concurrent.TimeUnit;

public class ApmTaskExecutor extends BaseTaskHandler {

    public final String tag = "AsyncFastSingleExecutor";
    /**
     * With zero core threads, an unbounded queue and at most one thread, the pool starts a single
     * worker when work arrives. It never grows past that worker because the queue never fills, and
     * the worker ends after 30 idle seconds.
     */
    public static final Executor executor = new ThreadPoolExecutor(
            0,
            1,
            30L,
            TimeUnit.SECONDS,
            new LinkedBlockingQueue<Runnable>()
    );


    @Override
    public void handle(final ApmTask apmTask) {
        int taskType = apmTask.getMessageType();
        String messageContent = apmTask.getMessageContent();
        // Types 3 and 22 lead to the same stop-and-delete steps; types 4, 25 and 108 each wrap the
        // task in its own Runnable, and any other type is dropped.
        switch (taskType) {
            case 3:
                LogUtil.d(tag, "删除节目 =" + messageContent);
                processDeleteProgram(apmTask);
                break;
            case 4:
                processTaskType4(apmTask);
                break;
            case 22:
                cancelHttpDownload(apmTask);
                break;
            case 25:
                LogUtil.e(tag, "delete message id = " + messageContent);
                processDeleteMessage(apmTask);
                break;
            case 108:
                processTaskType108(apmTask);
                break;
            default:
                break;
        }

    }

    public final void processTaskType108(ApmTask apmTask) {
        // Null content means there is no payload to act on, so nothing is queued.
        if (null == apmTask.getMessageContent()) {
            return;
        }

        executor.execute(new PackageStateTask(apmTask));
    }

    public void processTaskType4(ApmTask apmTask) {
        executor.execute(new ProcessTask4(apmTask));
    }


    public void cancelHttpDownload(ApmTask apmTask) {

        if (null == apmTask.getMessageContent()) {
            return;
        }

        // The trimmed content is the program name used to stop the download, while the
        // DeleteProgramTask receives the whole ApmTask.
        String proname = apmTask.getMessageContent().trim();

        LogUtil.d(tag, "cancleHttpDownload proname = " + proname);

        // 取消下载
        DownloadManager.getInstance().stopDownload(proname);
        // Stopping the download and calling startNext both finish before the delete task is
        // queued.
        DownloadManager.getInstance().startNext();

        executor.execute(new DeleteProgramTask(apmTask));
    }


    public void processDeleteMessage(ApmTask apmTask) {
        executor.execute(new MessageSender(apmTask));
    }

    public void processDeleteProgram(ApmTask apmTask) {
        if (null == apmTask.getMessageContent()) {
            return;
        }
        String proname = apmTask.getMessageContent().trim();

        LogUtil.d(tag, "processDeleteProgramTask proname = " + proname);

        // 取消下载
        DownloadManager.getInstance().stopDownload(proname);
        DownloadManager.getInstance().startNext();

        executor.execute(new DeleteProgramTask(apmTask));
    }
}
