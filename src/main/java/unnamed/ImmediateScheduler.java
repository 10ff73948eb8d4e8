/*
 * Runs RxJava work on the caller's thread. The scheduler-level schedule methods run a task at
 * once, sleeping first when a delay is given. Workers instead put tasks in a priority queue and
 * drain it on the thread that schedules into an idle worker, so a task scheduled from inside a
 * running task is queued and runs after that task returns instead of nesting. Delayed worker tasks
 * are wrapped to sleep until their due time, which blocks the draining thread. A worker's queue,
 * wip counter and disposed flag are shared by enqueue, dispose and the per-task disposables.
 */
package unnamed;

import io.reactivex.disposables.Disposable;
import io.reactivex.disposables.Disposables;
import io.reactivex.internal.disposables.EmptyDisposable;

import io.reactivex.plugins.RxJavaPlugins;
import java.util.concurrent.PriorityBlockingQueue;
import java.util.concurrent.TimeUnit;
import java.util.concurrent.atomic.AtomicInteger;

import static java.util.concurrent.TimeUnit.MILLISECONDS;

/**
 * Executes work on the current thread.
 * <p>
 * Tasks given to a worker are put in a queue and run one after another, ordered by their
 * execution time and then by the order in which they were scheduled.
 */
public final class ImmediateScheduler extends Scheduler {

    public static final ImmediateScheduler INSTANCE = new ImmediateScheduler();

    /**
     * @return an instance of this scheduler.
     */
    public static ImmediateScheduler getInstance() {
        return INSTANCE;
    }

    @Override
    public Disposable schedule(Runnable run) {
        // The plugin hook may wrap the task before it runs synchronously; by the time this returns
        // the work is done, so the empty disposable has nothing left to cancel.
        RxJavaPlugins.onSchedule(run).run();

        return EmptyDisposable.INSTANCE;
    }

    @Override
    public Disposable schedule(Runnable run, long delay, TimeUnit unit) {
        try {
            // Blocks the calling thread for the whole delay; on interrupt the flag is restored,
            // the error goes to the plugin handler and the task is not run.
            unit.sleep(delay);
            RxJavaPlugins.onSchedule(run).run();
        } catch (InterruptedException e) {
            Thread.currentThread().interrupt();
            RxJavaPlugins.onError(e);
        }

        return EmptyDisposable.INSTANCE;
    }

    @Override
    public Worker createWorker() {
        // Each call gives a fresh worker with its own queue, counters and disposed flag.
        return new ImmediateWorker();
    }

    /**
     * Wraps a delayed task so that when the drain loop reaches it, it waits until execTime,
     * measured in worker.now milliseconds.
     */
    public static final class SleepingRunnable implements Runnable {
        public final Runnable runnable;
        public final ImmediateWorker worker;
        public final long execTime;

        public SleepingRunnable(Runnable runnable, ImmediateWorker worker, long execTime) {
            this.runnable = runnable;
            this.worker = worker;
            this.execTime = execTime;
        }

        @Override
        public void run() {
            if (worker.disposed) {
                return;
            }

            long toWait = worker.now(MILLISECONDS);
            long startTime = execTime;
            // Sleeps only if the due time is still ahead, e.g. execTime 1500 and now 1200 sleeps
            // 300 ms, while a late entry runs at once.
            if (startTime > toWait) {
                try {
                    Thread.sleep(startTime - toWait);
                } catch (InterruptedException ex) {
                    Thread.currentThread().interrupt();
                    RxJavaPlugins.onError(ex);
                    return;
                }
            }

            // Checked again because the worker may have been disposed during the sleep.
            if (!worker.disposed) {
                runnable.run();
            }
        }
    }

    /**
     * Queue entry: execTime decides the order, and sequence from the worker's rising counter
     * breaks ties, so tasks with equal times run in scheduling order.
     */
    public static final class TimedRunnable implements Comparable<TimedRunnable> {
        public final Runnable runnable;
        public final long execTime;
        public final int sequence;

        /**
         * Set by the per-task disposable so the drain loop skips the entry even if it was already
         * polled.
         */
        public volatile boolean disposed;

        public TimedRunnable(Runnable runnable, Long execTime, int sequence) {
            this.runnable = runnable;
            this.execTime = execTime;
            this.sequence = sequence;
        }

        @Override
        public int compareTo(TimedRunnable o) {
            int result = ObjectHelper.compareLongs(execTime, o.execTime);
            if (result == 0) {
                // If the times are the same...
                return ObjectHelper.compareInts(sequence, o.sequence);
            }
            return result;
        }
    }

    public static final class ImmediateWorker extends Worker {

        /**
         * Counts enqueue calls the drain loop has not yet accounted for; the caller that raises it
         * from zero becomes the only drainer.
         */
        public final AtomicInteger wip = new AtomicInteger();
        public final AtomicInteger sequence = new AtomicInteger();

        public volatile boolean disposed;

        public final PriorityBlockingQueue<TimedRunnable> queue = new PriorityBlockingQueue<>();

        @Override
        public Disposable schedule(Runnable runnable) {
            return enqueue(runnable, now(MILLISECONDS));
        }

        @Override
        public Disposable schedule(Runnable runnable, long delayTime, TimeUnit unit) {
            long execTime = now(MILLISECONDS) + unit.toMillis(delayTime);

            // Queued by its due time, but still sleeps once polled, holding up the drain loop and
            // every entry behind it.
            return enqueue(new SleepingRunnable(runnable, this, execTime), execTime);
        }

        public Disposable enqueue(Runnable runnable, long execTime) {
            if (disposed) {
                return EmptyDisposable.INSTANCE;
            }

            TimedRunnable timedRunnable = new TimedRunnable(runnable, execTime, sequence
                    .incrementAndGet());
            queue.add(timedRunnable);

            // A task scheduled from inside a running task finds wip above zero, so it only adds to
            // the queue and returns; the outer loop then runs it after the current task finishes.
            if (wip.getAndIncrement() == 0) {
                int missed = 1;
                for (; ; ) {
                    if (disposed) {
                        // Disposal is noticed here between tasks, and all remaining entries are
                        // dropped.
                        queue.clear();
                        return EmptyDisposable.INSTANCE;
                    }
                    TimedRunnable polled = queue.poll();
                    if (polled == null) {
                        // The loop ends only when the queue is empty and no enqueue came in
                        // meanwhile. Example: task A schedules B, so wip goes from 1 to 2; the
                        // loop runs B, polls null, missed becomes 1 and it polls again; the next
                        // null brings wip to 0 and it returns.
                        missed = wip.addAndGet(-missed);
                        if (missed == 0) {
                            return EmptyDisposable.INSTANCE;
                        }
                    } else if (!polled.disposed) {
                        polled.runnable.run();
                    }
                }
            }

            // Returned only to callers that did not drain; disposing it cancels just this entry.
            return Disposables.fromRunnable(new AppendToQueueTask(timedRunnable));
        }

        @Override
        public void dispose() {
            // Only sets the flag: a task that is running finishes, and an active drain loop clears
            // the queue at its next check.
            disposed = true;
        }

        @Override
        public boolean isDisposed() {
            return disposed;
        }

        public final class AppendToQueueTask implements Runnable {
            public final TimedRunnable timedRunnable;

            public AppendToQueueTask(TimedRunnable timedRunnable) {
                this.timedRunnable = timedRunnable;
            }

            @Override
            public void run() {
                timedRunnable.disposed = true;
                queue.remove(timedRunnable);
            }
        }
    }
}
