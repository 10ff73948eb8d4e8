/*
 * Routes ApmTask messages by type to a shared executor: type 6 becomes a UiTask, type 97 a
 * Type97Task, and other types are ignored.
 */
package unnamed;

import com.jaldeza.cms.entity.ApmTask;

import java.util.concurrent.Executor;
import java.util.concurrent.LinkedBlockingQueue;
import java.util.concurrent.ThreadPoolExecutor;
import java.util.concurrent.TimeUnit;

public class ApmTaskDispatcher extends BaseTaskHandler{

    /**
     * At most one thread with an unbounded queue, so tasks from all instances run one at a time in
     * submission order; the idle thread exits after 3 seconds.
     */
    public static final Executor workerExecutor = new ThreadPoolExecutor(0,1,3, TimeUnit.SECONDS,new LinkedBlockingQueue<>());

    @Override
    public void handle(ApmTask apmTask) {
        switch (apmTask.getMessageType()){
            case 6:
                submitUiTask(apmTask);
                break;
            case 97:
                submitType97Task(apmTask);
                break;
            default:
                break;
        }
    }

    public void submitUiTask(ApmTask apmTask){
        workerExecutor.execute(new UiTask(apmTask));
    }

    public void submitType97Task(ApmTask apmTask){
        workerExecutor.execute(new Type97Task(apmTask));
    }
}
