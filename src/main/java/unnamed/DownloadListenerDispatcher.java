/*
 * Routes download events, keyed by integer task ids, to one DownloadCallback along with the
 * DownloadItem registered for that id. createSingleListener registers single tasks in taskInfos,
 * while createBatchListener maps every id of a group to the same item in pendingTaskInfos. The two
 * pending events read the second map and the other events read the first. Each dispatch does
 * nothing when no callback is set, and passes a null item when the id was never put in the map it
 * reads.
 */
package unnamed;

import android.util.LongSparseArray;

import com.liulishuo.okdownload.DownloadListener;
import com.liulishuo.okdownload.core.download.RaceResultHolder;

public class DownloadListenerDispatcher {
    public final String tag = "DownloadListenerDispatcher";
    /**
     * Keys are the int task ids widened to long; a later put with the same id replaces the earlier
     * item.
     */
    public final LongSparseArray<DownloadItem> taskInfos;
    public DownloadCallback listener;
    public final LongSparseArray<DownloadItem> pendingTaskInfos;

    {
        listener = null;
        taskInfos = new LongSparseArray<>();
        pendingTaskInfos = new LongSparseArray<>();
    }

    public void putTaskInfo(int taskId, DownloadItem info) {
        taskInfos.put(taskId, info);
    }

    public DownloadListenerDispatcher() {
    }

    public void dispatchTaskStart(int taskId) {
        final DownloadItem info = taskInfos.get(taskId);
        if (listener != null) {
            listener.onTaskStart(info);
        }
    }

    //进度
    public void dispatchProgress(int taskId, long progress) {
        final DownloadItem info = taskInfos.get(taskId);
        if (listener != null) {
            listener.onProgress(info, progress);
        }

    }

    //失败
    public void dispatchError(int taskId, DownloadException e) {
        // Resets the value held by RaceResultHolder to null before the error is reported.
        RaceResultHolder.setRaceResult(null);
        final DownloadItem info = taskInfos.get(taskId);
        // With retries disabled, the incoming exception is discarded and a generic one is reported
        // instead, so any suffix added below goes onto the generic message.
        if (!RetryController.getInstance().isEnabled()) {
            e = new DownloadException.Generic();
        }
        // When a retry is pending but canRetry refuses it, the message gains a suffix; for example
        // "timeout" becomes "timeout give up delay retry".
        if (RetryController.getInstance().getPendingRetry() != null) {
            if (!RetryController.getInstance().canRetry()) {
                LogUtil.log(tag, "the delay time is so long and touch the max, there will not auto execute retry connect any more");
                e.setErrorMessage(e.getErrorMessage() + " give up delay retry");
            }
        }
        if (listener != null) {
            listener.onError(info, e);
        }

    }

    public void dispatchPendingEnd(int taskId) {
        final DownloadItem info = pendingTaskInfos.get(taskId);
        if (listener != null) {
            listener.onPendingEnd(info);
        }

    }

    public void dispatchPendingProgress(int taskId, float progress) {
        final DownloadItem t = pendingTaskInfos.get(taskId);
        if (listener != null) {
            listener.onPendingProgress(t, progress);
        }

    }

    //下载失败
    public void dispatchTaskEndWithError(int taskId, DownloadException e) {
        // Unlike dispatchError, forwards the exception unchanged and leaves the retry state alone.
        final DownloadItem info = taskInfos.get(taskId);
        if (listener != null) {
            listener.onError(info, e);
        }

    }

    //重试
    public void dispatchTaskRetry(int taskId, long retryPeriod) {
        final DownloadItem info = taskInfos.get(taskId);
        if (listener != null) {
            listener.onRetry(info, retryPeriod);
        }

    }

    //开始下载
    public void dispatchStartedWithEtag(int taskId, String etag, float progress) {
        final DownloadItem info = taskInfos.get(taskId);
        if (listener != null) {
            listener.onStarted(info, etag, progress);
        }

    }

    //任务完成
    public void dispatchTaskComplete(int taskId) {
        final DownloadItem info = taskInfos.get(taskId);
        if (listener != null) {
            listener.onComplete(info);
        }

    }

    //任务连接建立
    public void dispatchTaskConnected(int taskId) {
        final DownloadItem info = taskInfos.get(taskId);
        if (listener != null) {
            listener.onConnected(info);
        }

    }

    public DownloadListener createBatchListener(int[] taskIds, DownloadItem info) {
        for (int taskId : taskIds) {
            // Every id in the group points at the same item, so pending events from any member
            // report that one item.
            pendingTaskInfos.put(taskId, info);
        }
        // The group listener receives the item's task count and total byte size, so getTasks must
        // not return null here.
        return new GroupTaskListener(info.getTasks().size(),info.getTotalBytes());
    }

    public DownloadListener createSingleListener(int taskId, DownloadItem info) {
        putTaskInfo(taskId, info);
        return new BaseDownloadListener();
    }

    public void setListener(DownloadCallback listener) {
        this.listener = listener;
    }
}
