package unnamed;

import com.jaldeza.cms.entity.ApmTask;

/**
 * Command 97 (plainest form: nothing in the code says what 97 asks for): logged and reported done,
 * with no feedback.
 */
public class Type97Task implements Runnable {
    public final ApmTask task;

    public Type97Task(ApmTask task) {
        this.task = task;
    }

    @Override
    public void run() {
        LogUtil.d("Type97Task", "97: " + task.getMessageContent());
        task.getCallback().onResult(true, task.getMessageType(), null);
    }
}
