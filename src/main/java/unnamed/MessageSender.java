/*
 * Runnable that deletes the saved message matching a task's content, then reports success through
 * the task's callback.
 */
package unnamed;

import com.welrolia.BaseApplication;
import com.jaldeza.cms.entity.ApmTask;

public class MessageSender implements Runnable {

    public final String content;
    public final ApmTask task;

    public MessageSender(ApmTask task) {
        // Trimmed here, so null content fails at construction.
        this.content = task.getMessageContent().trim();
        this.task = task;
    }

    @Override
    public void run() {
        new MessageDatabase(BaseApplication.instance).deleteSaveMessage(content);
        task.getCallback().onResult(true, task.getMessageType(), null);
    }
}
