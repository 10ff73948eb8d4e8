package unnamed;

import android.os.Handler;
import android.os.HandlerThread;

import com.jaldeza.cms.entity.ApmTask;

import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;

/**
 * The worker that carries out server commands: each task is handed, on the worker thread, to every
 * registered handler, in the order they were added.
 */
public class TaskRunner {
    public final List<ApmTaskHandler> handlers = new CopyOnWriteArrayList<>();
    public Handler worker;

    public synchronized void start() {
        if (worker == null) {
            HandlerThread thread = new HandlerThread("TaskRunner");
            thread.start();
            worker = new Handler(thread.getLooper());
        }
    }

    public void addHandler(ApmTaskHandler handler) {
        handlers.add(handler);
    }

    public void execute(ApmTask task) {
        start();
        worker.post(() -> {
            LogUtil.d("TaskRunner", "task type=" + task.getMessageType() + " content=" + task.getMessageContent());
            for (ApmTaskHandler handler : handlers) {
                // A command that fails in its handler must not stop the worker for the next ones.
                try {
                    handler.handle(task);
                } catch (RuntimeException e) {
                    LogUtil.e("TaskRunner", "task type=" + task.getMessageType() + " failed: " + e);
                }
            }
        });
    }
}
