package unnamed;

import com.jaldeza.cms.entity.ApmTask;

/**
 * Command 6: the server asks for the panel's screen. A screenshot goes back under 6, the screen
 * feedback (CaptureTask, as a file).
 */
public class UiTask implements Runnable {
    public final ApmTask task;

    public UiTask(ApmTask task) {
        this.task = task;
    }

    @Override
    public void run() {
        new CaptureTask(false).run();
    }
}
