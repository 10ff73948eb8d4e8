package unnamed;

import java.util.concurrent.Executors;
import java.util.concurrent.ScheduledExecutorService;
import java.util.concurrent.TimeUnit;

/**
 * Background threads for short blocking work, now or after a delay.
 */
public class IoScheduler {
    private static final IoScheduler instance = new IoScheduler();
    private final ScheduledExecutorService executor = Executors.newScheduledThreadPool(2, r -> {
        Thread thread = new Thread(r, "IoScheduler");
        thread.setDaemon(true);
        return thread;
    });

    public static IoScheduler getInstance() {
        return instance;
    }

    public void execute(Runnable task) {
        executor.execute(task);
    }

    public void schedule(Runnable task, long delay, TimeUnit unit) {
        executor.schedule(task, delay, unit);
    }
}
