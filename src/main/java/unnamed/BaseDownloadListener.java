package unnamed;

import com.liulishuo.okdownload.DownloadTask;
import com.liulishuo.okdownload.SpeedCalculator;
import com.liulishuo.okdownload.core.breakpoint.BlockInfo;
import com.liulishuo.okdownload.core.breakpoint.BreakpointInfo;
import com.liulishuo.okdownload.core.cause.EndCause;
import com.liulishuo.okdownload.core.listener.DownloadListener4WithSpeed;
import com.liulishuo.okdownload.core.listener.assist.Listener4SpeedAssistExtend;

import java.io.IOException;
import java.util.List;
import java.util.Map;

/**
 * Hands okdownload's events of one task to the task queue of DownloadManager2, by task id.
 */
public class BaseDownloadListener extends DownloadListener4WithSpeed {

    public DownloadListenerDispatcher queue() {
        return DownloadManager2.getInstance().getListenerDispatcher();
    }

    @Override
    public void taskStart(DownloadTask task) {
        queue().dispatchTaskStart(task.getId());
    }

    @Override
    public void connectStart(DownloadTask task, int blockIndex, Map<String, List<String>> requestHeaderFields) {
    }

    @Override
    public void connectEnd(DownloadTask task, int blockIndex, int responseCode, Map<String, List<String>> responseHeaderFields) {
        queue().dispatchTaskConnected(task.getId());
    }

    @Override
    public void infoReady(DownloadTask task, BreakpointInfo info, boolean fromBreakpoint, Listener4SpeedAssistExtend.Listener4SpeedModel model) {
    }

    @Override
    public void progressBlock(DownloadTask task, int blockIndex, long currentBlockOffset, SpeedCalculator blockSpeed) {
    }

    @Override
    public void progress(DownloadTask task, long currentOffset, SpeedCalculator taskSpeed) {
        queue().dispatchProgress(task.getId(), currentOffset);
    }

    @Override
    public void blockEnd(DownloadTask task, int blockIndex, BlockInfo info, SpeedCalculator blockSpeed) {
    }

    /**
     * Completed and failed tasks are told; a canceled one was stopped on purpose. A completed file
     * whose md5 is not its item's id is removed and told as a failed download.
     */
    @Override
    public void taskEnd(DownloadTask task, EndCause cause, Exception realCause, SpeedCalculator taskSpeed) {
        DownloadItem item = queue().taskInfos.get(task.getId());
        String md5 = cause == EndCause.COMPLETED && item != null ? Md5Util.getFileMd5(task.getFile()) : null;
        if (md5 != null && !md5.equalsIgnoreCase(item.getId())) {
            task.getFile().delete();
            queue().dispatchTaskEndWithError(task.getId(), new DownloadException(new IOException("md5 " + md5 + " is not " + item.getId())));
        } else if (cause == EndCause.COMPLETED) {
            queue().dispatchTaskComplete(task.getId());
        } else if (cause != EndCause.CANCELED) {
            queue().dispatchError(task.getId(), new DownloadException(realCause != null ? realCause : new Exception(cause.name())));
        }
    }
}
