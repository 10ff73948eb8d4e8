/*
 * Reports the combined progress of a group of download tasks as one unit. infoReady seeds each
 * task's already-downloaded offset, keyed by task id, and progress replaces that task's offset and
 * sums every stored offset against the fixed group total. taskEnd counts down completions.
 * Progress and the final end event go to the dispatcher taken from DownloadManager2 at
 * construction.
 */
package unnamed;

import android.util.SparseArray;

import androidx.annotation.Nullable;

import com.liulishuo.okdownload.DownloadTask;
import com.liulishuo.okdownload.SpeedCalculator;
import com.liulishuo.okdownload.core.breakpoint.BreakpointInfo;
import com.liulishuo.okdownload.core.cause.EndCause;
import com.liulishuo.okdownload.core.listener.assist.Listener4SpeedAssistExtend;

import java.util.concurrent.atomic.AtomicInteger;
import java.util.concurrent.atomic.AtomicLong;

public class GroupTaskListener extends BaseDownloadListener {

    public final String TAG = "OkDownloadGroupTaskListener";
    public final DownloadListenerDispatcher taskStore;

    /**
     * Starts at the task count n and is decremented only when a task ends with COMPLETED.
     */
    public final AtomicInteger remainingTasks;
    public final long totalLength;
    public final SparseArray<AtomicLong> offsets;

    public GroupTaskListener (int n, long totalLength) {
        remainingTasks = new AtomicInteger(n);
        this.taskStore = DownloadManager2.getInstance().getListenerDispatcher();
        this.totalLength = totalLength;
        offsets = new SparseArray<>();
    }

    @Override
    public void infoReady(DownloadTask task, BreakpointInfo info, boolean fromBreakpoint, Listener4SpeedAssistExtend.Listener4SpeedModel model) {
        offsets.put(task.getId(), new AtomicLong(info.getTotalOffset()));
        LogUtil.info(TAG, task.getFilename() + " infoReady " + info.getTotalLength() + " alreadyDown: " + info.getTotalOffset());
    }

    @Override
    public void progress(DownloadTask task, long currentOffset, SpeedCalculator taskSpeed) {
        AtomicLong offset = offsets.get(task.getId());
        // A task whose infoReady has not arrived yet has no entry, so its offset is not stored,
        // but the group percentage is still recomputed from the others.
        if (offset != null) {
            offset.getAndSet(currentOffset);
        }

        long group_offset = 0;
        for (int i = 0; i < offsets.size(); i++) {
            AtomicLong value = offsets.valueAt(i);
            group_offset += value.longValue();
        }

        // Example: stored offsets 300 and 200 with totalLength 1000 give 50.0; a totalLength of 0
        // yields Infinity or NaN from float division.
        float percent = ((float) group_offset) / totalLength * 100;
        taskStore.dispatchPendingProgress(task.getId(), currentOffset);
        String speed = taskSpeed.instantSpeed();
        taskStore.dispatchStartedWithEtag(task.getId(), speed, percent);
        LogUtil.info(TAG, task.getFilename() + " progress " + percent + " speed " + speed);
    }

    @Override
    public void taskEnd(DownloadTask task, EndCause cause, @Nullable Exception realCause, SpeedCalculator taskSpeed) {
        super.taskEnd(task, cause, realCause, taskSpeed);
        // The && short-circuits, so cancelled or failed tasks never count down and the end event
        // needs n COMPLETED ends. With n of 0 or less, the first completion triggers it.
        if (cause == EndCause.COMPLETED && remainingTasks.decrementAndGet() <= 0) {
            taskStore.dispatchPendingEnd(task.getId());
        }
    }

    @Override
    public void taskStart(DownloadTask task) {
        super.taskStart(task);
    }
}
