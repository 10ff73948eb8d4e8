package unnamed;

import com.jaldeza.cms.entity.ApmTask;

/**
 * Commands 3 and 22: the named program is forgotten, its folder deleted and the schedule rebuilt.
 */
public class DeleteProgramTask implements Runnable {
    public final ApmTask task;

    public DeleteProgramTask(ApmTask apmTask) {
        this.task = apmTask;
    }

    @Override
    public void run() {
        String name = task.getMessageContent().trim();
        String path = PathUtil.getProgramPath(name);
        ExpiredProgramCleaner.programCache.remove(path);
        ExpiredProgramCleaner.planCache.remove(path);
        ExpiredProgramCleaner.removeProgramFromDb(name);
        ExpiredProgramCleaner.deleteFile(name);
        DownloadManager.rebuildSchedule();
        task.getCallback().onResult(true, task.getMessageType(), null);
    }
}
