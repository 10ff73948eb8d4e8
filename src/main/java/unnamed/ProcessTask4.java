package unnamed;

import com.jaldeza.cms.entity.ApmTask;

/**
 * Command 4: a program (ProgramEntity JSON) to download and store.
 */
public class ProcessTask4 implements Runnable {
    public final ApmTask task;

    public ProcessTask4(ApmTask apmTask) {
        this.task = apmTask;
    }

    @Override
    public void run() {
        boolean queued = DownloadManager.getInstance().addProgram(task.getMessageContent());
        task.getCallback().onResult(queued, task.getMessageType(), null);
    }
}
