package unnamed;

import android.content.Context;

import com.jaldeza.cms.APMManager;
import com.jaldeza.cms.entity.ApmTask;
import com.jaldeza.cms.entity.CmdTerminalBean;

/**
 * The protocol-specific side of CmdManager: hands received commands to the task runner and
 * shapes outgoing messages for the wire.
 */
public abstract class CmdProcessor {
    public final Context context;

    public CmdProcessor(Context context) {
        this.context = context;
    }

    /**
     * Runs one command from msg_todo: an ApmTask whose result goes to APMManager's event handler.
     */
    public void process(String msgId, int type, String content) {
        APMManager apm = APMManager.getInstance();
        ApmTask task = new ApmTask(apm.getEventHandler());
        task.setMessageType(type);
        task.setMessageContent(content);
        apm.taskRunner.execute(task);
    }

    /**
     * The message as it goes on the wire; isSync marks one that must reach the server.
     */
    public abstract CmdTerminalBean send(int type, String content, boolean isSync);
}
