package unnamed;

import android.os.Handler;
import android.os.Process;

import java.util.concurrent.Callable;
import java.util.concurrent.ExecutionException;
import java.util.concurrent.Executor;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Future;
import java.util.concurrent.LinkedBlockingDeque;
import java.util.concurrent.ThreadFactory;
import java.util.concurrent.ThreadPoolExecutor;
import java.util.concurrent.TimeUnit;
import java.util.concurrent.TimeoutException;

/**
 * Utilities for Threads
 */
public class ThreadUtils2 {
    /**
     * Create a thread pool that allows threads to be killed
     *
     * @param threadName the name of the threads
     * @param priority   the priority of the threads
     * @param keepAliveTime the keep alive time of the threads
     * @return the thread pool
     */
    public static ThreadPoolExecutor createThreadPool(String threadName, int priority, int keepAliveTime ) {
        ThreadFactory threadFactory = new NamedThreadFactory(threadName, priority);
        // With core 0, max 1 and an unbounded queue, at most one thread runs and tasks run in
        // submission order; the pool never grows past one.
        ThreadPoolExecutor executor =
                new ThreadPoolExecutor(0, 1, keepAliveTime, TimeUnit.MILLISECONDS, new LinkedBlockingDeque<Runnable>(),
                        threadFactory);
        // keepAliveTime is in milliseconds and must be above zero here, or ThreadPoolExecutor
        // throws IllegalArgumentException; 5000 lets the idle thread exit after 5 s.
        executor.allowCoreThreadTimeOut(true);
        return executor;
    }

    public static <T> void executeWithCallback( final Executor executor,
                                                final Callable<T> callable,
                                                final ResultConsumer<T> callback) {
        // The handler is created at call time, and the callback is posted to it rather than run on
        // the executor thread.
        Handler handler = HandlerProvider.create();
        executor.execute(new CallbackTask<>(handler, callable, callback));
    }

    /**
     * A timeout surfaces as InterruptedException("timeout"), and a failing task surfaces as a
     * RuntimeException wrapping the ExecutionException.
     */
    public static <T> T submitWithTimeout(ExecutorService executor, Callable<T> task, int timeoutMillis) throws InterruptedException {
        final Future<T> handler = executor.submit(task);
        try {
            return handler.get(timeoutMillis, TimeUnit.MILLISECONDS);
        } catch (ExecutionException e) {
            throw new RuntimeException(e);
        } catch (InterruptedException e) {
            throw e;
        } catch (TimeoutException e) {
            throw new InterruptedException("timeout");
        }
    }

    /**
     * A thread factory that generates a tagged thread
     */
    public static class NamedThreadFactory implements ThreadFactory {
        public String threadName;
        public int priority;

        /**
         * Create the thread factory
         * @param name the name to use when creating the thread
         * @param priority the priority for the thread
         */
        public NamedThreadFactory(String name, int priority) {
            threadName = name;
            this.priority = priority;
        }

        @Override
        public Thread newThread(Runnable r) {
            Thread thread = new PriorityThread(r, threadName, priority);
            return thread;
        }

        /**
         * A thread class that takes a priority
         */
        public static class PriorityThread extends Thread {
            public final int priority;

            /**
             * Create a thread
             * @param runnable the code to run in this thread
             * @param name the name to give to this thread
             * @param priority the priority for the thread
             */
            public PriorityThread(Runnable runnable, String name, int priority) {
                super(runnable, name);
                this.priority = priority;
            }

            @Override
            public void run() {
                // The priority is set from inside run because Process.setThreadPriority affects
                // the calling thread; it takes Linux nice values, not the 1 to 10 range of
                // Thread.setPriority.
                Process.setThreadPriority(priority);
                super.run();
            }
        }
    }
    /**
     * A runnable task to execute and deliver its results in a handler.
     * @param <T> the type of the callback
     */
    public static class CallbackTask<T> implements Runnable {
        public ResultConsumer<T>  callback;
        public Callable<T> callable;
        public Handler handler;

        public  CallbackTask(Handler handler,Callable<T> callable, ResultConsumer<T>  callback) {
            this.callable = callable;
            this.callback = callback;
            this.handler = handler;
        }

        @Override
        public void run() {
            // Callers cannot tell a failed call from a call that returned null.
            T result = null;
            try {
                result = callable.call();
            } catch (Exception ex) {
                // a failed call delivers null
            }
            final  T value = result;

            final ResultConsumer<? super T> callback2 = callback;
            // The callback is copied to a final local so the posted Runnable reads the value
            // captured at this point.
            handler.post(new Runnable() {
                @Override
                public void run() {
                    callback2.accept(value);
                }
            });
        }
    }

}
