package unnamed;

import io.reactivex.disposables.Disposable;
import io.reactivex.exceptions.Exceptions;
import io.reactivex.internal.disposables.EmptyDisposable;
import io.reactivex.internal.disposables.SequentialDisposable;
import io.reactivex.internal.schedulers.NewThreadWorker;
import io.reactivex.internal.util.ExceptionHelper;
import io.reactivex.plugins.RxJavaPlugins;

import java.util.concurrent.TimeUnit;

/**
 * A Scheduler describes an abstract asynchronous boundary which allows observers to execute units
 * of work either immediately (i.e., synchronously) or asynchronously.
 * <p>
 * <p>Custom scheduler implementations should extend this class and implement the
 * {@link #createWorker()} method.
 */
public abstract class Scheduler {
    /**
     * Tolerated clock drift in nanoseconds, read in minutes from the
     * {@code rx2.scheduler.drift-tolerance} system property (15 by default).
     */
    public static final long DRIFT_TOLERANCE_NANOS;
    static {
        DRIFT_TOLERANCE_NANOS = TimeUnit.MINUTES.toNanos(Long.getLong("rx2.scheduler.drift-tolerance", 15));
    }

    /**
     * Retrieves or creates a new {@link Worker} that represents serial execution of actions.
     * @return a Worker representing a serial queue of actions to be executed
     */
    public abstract Worker createWorker();

    /**
     * Schedules a Runnable for execution without any time delay.
     * @param run the Runnable to schedule
     * @return a Disposable object that can be used to cancel the scheduled action
     */
    public Disposable schedule(Runnable run) {
        return schedule(run, 0, TimeUnit.NANOSECONDS);
    }

    /**
     * Schedules a Runnable for execution at some point in the future specified by a time delay
     * relative to the current time.
     * <p>
     * <p>A new {@link Worker} is created via {@link #createWorker()} and the scheduling
     * of the Runnable is delegated to it; that {@code Worker} is not disposed here.
     * @param run   the Runnable to schedule
     * @param delay the time delay to execute the Runnable
     * @param unit  the time unit the time delay represents
     * @return a Disposable object that can be used to cancel the scheduled action
     */
    public Disposable schedule(Runnable run, long delay, TimeUnit unit) {
        final Worker w = createWorker();

        final Runnable decoratedRun = RxJavaPlugins.onSchedule(run);

        ScheduledRunnable task = new ScheduledRunnable(decoratedRun, w);

        w.schedule(task, delay, unit);

        return task;
    }





    /**
     * Schedules the given task on this scheduler periodically, using a newly created {@link Worker}.
     * @param run     the task to execute
     * @param initialDelay    the initial delay
     * @param period  the periodic interval in the given unit (the time
     *                between subsequent execution starts)
     * @param unit    the unit of measure of {@code delay} and {@code period}
     * @return the Disposable instance to cancel the periodic execution
     */
    public Disposable schedulePeriodically(Runnable run, long initialDelay, long period, TimeUnit unit) {
        final Worker w = createWorker();

        final Runnable decoratedRun = RxJavaPlugins.onSchedule(run);

        DisposableTask task = new DisposableTask(decoratedRun, w);

        Disposable d = w.schedulePeriodically(task, initialDelay, period, unit);
        if (d == EmptyDisposable.INSTANCE) {
            return d;
        }

        return task;
    }

    /**
     * Sequential executor of scheduled actions.
     */
    public static abstract class Worker implements Disposable {

        /**
         * Returns the current time of this {@code Worker} in the given time unit.
         * @param unit the time unit to return the time in
         * @return the current time in the given unit since 1970-01-01
         */
        public long now(TimeUnit unit) {
            return unit.convert(System.currentTimeMillis(), TimeUnit.MILLISECONDS);
        }

        /**
         * Schedules a Runnable for execution without any time delay.
         * @param run the Runnable to schedule
         * @return a Disposable object that can be used to cancel the scheduled task
         */
        public Disposable schedule(Runnable run) {
            return schedule(run, 0, TimeUnit.NANOSECONDS);
        }

        /**
         * Schedules a Runnable for execution at some point in the future specified by a time delay
         * relative to the current time specified by this {@code Worker}.
         * @param run   the Runnable to schedule
         * @param delay the time delay to execute the Runnable
         * @param unit  the time unit the time delay represents
         * @return a Disposable object that can be used to cancel the scheduled task
         */
        public abstract Disposable schedule(Runnable run, long delay, TimeUnit unit);

        /**
         * Schedules the given task on this {@code Worker} periodically.
         * <p>
         * The task is executed repeatedly via {@link #schedule(Runnable, long, TimeUnit)}.
         * @param run     the task to execute
         * @param initialDelay    the initial delay
         * @param period  the periodic interval in the given unit (the time
         *                between subsequent execution starts)
         * @param unit    the unit of measure of {@code delay} and {@code period}
         * @return the Disposable instance to cancel the periodic execution
         */
        public Disposable schedulePeriodically(final Runnable run,
                                               final long initialDelay, final long period, final TimeUnit unit) {

            final SequentialDisposable first = new SequentialDisposable();

            final SequentialDisposable sd = new SequentialDisposable(first);

            final Runnable decoratedRun = RxJavaPlugins.onSchedule(run);

            long periodInNanoseconds = unit.toNanos(period);
            long firstNowNanoseconds = now(TimeUnit.NANOSECONDS);
            long firstStartInNanoseconds = firstNowNanoseconds + unit.toNanos(initialDelay);

            PeriodicTask periodicTask = new PeriodicTask(firstStartInNanoseconds, decoratedRun, firstNowNanoseconds, sd, periodInNanoseconds);

            Disposable d = schedule(periodicTask, initialDelay, unit);
            if (d == EmptyDisposable.INSTANCE) {
                return d;
            }

            first.set(d);

            return sd;
        }

        /**
         * Runs the task and reschedules it for the next period, correcting for clock drift.
         */
        public final class PeriodicTask implements Runnable {
            public final Runnable delegate;
            public final SequentialDisposable holder;
            public final long period;
            public long count;
            public long lastNowNanoseconds;
            public long startInNanoseconds;

            public PeriodicTask(long firstStartInNanoseconds, Runnable delegate, long firstNowNanoseconds,
                         SequentialDisposable holder, long periodInNanoseconds) {
                this.delegate = delegate;
                this.holder = holder;
                this.period = periodInNanoseconds;
                this.lastNowNanoseconds = firstNowNanoseconds;
                this.startInNanoseconds = firstStartInNanoseconds;
            }

            @Override
            public void run() {
                delegate.run();

                if (holder.isDisposed()) {
                    return;
                }

                long nextTick;

                long nowNanoseconds = now(TimeUnit.NANOSECONDS);
                // If the clock moved in a direction quite a bit, rebase the repetition period
                if (nowNanoseconds + DRIFT_TOLERANCE_NANOS < lastNowNanoseconds || nowNanoseconds >= lastNowNanoseconds + period + DRIFT_TOLERANCE_NANOS) {
                    nextTick = nowNanoseconds + period;
                    /*
                     * Shift the start point back by the drift as if the whole thing
                     * started count periods ago.
                     */
                    startInNanoseconds = nextTick - (period * (++count));
                } else {
                    nextTick = startInNanoseconds + (++count * period);
                }
                lastNowNanoseconds = nowNanoseconds;

                long delay = nextTick - nowNanoseconds;
                holder.set(schedule(this, delay, TimeUnit.NANOSECONDS));
            }
        }


    }

    public static final class ScheduledRunnable implements Runnable, Disposable {

        public final Runnable delegate;

        /**
         * Worker holder to help cancel the inner task.
         */
        public final Worker worker;

        /**
         * Thread currently running the task, or null.
         */
        public Thread runner;

        public ScheduledRunnable(Runnable delegate, Worker worker) {
            this.delegate = delegate;
            this.worker = worker;
        }

        @Override
        public void run() {
            runner = Thread.currentThread();

            try {
                delegate.run();
            } finally {
                dispose();
                runner = null;
            }
        }

        @Override
        public void dispose() {
            if (runner == Thread.currentThread() && (Object) worker instanceof NewThreadWorker) {

                ((NewThreadWorker) (Object) worker).shutdown();
            } else {
                worker.dispose();
            }
        }

        @Override
        public boolean isDisposed() {
            return worker.isDisposed();
        }
    }

    public static final class DisposableTask implements Runnable, Disposable {

        public final Runnable delegate;

        /** Worker holder to help cancel the inner task. */
        public final Worker worker;

        public volatile boolean disposed;

        public DisposableTask(Runnable delegate, Worker worker) {
            this.delegate = delegate;
            this.worker = worker;
        }

        @Override
        public void run() {
            if (disposed) {
                return;
            }

            try {
                delegate.run();
            } catch (Throwable t) {
                Exceptions.throwIfFatal(t);
                worker.dispose();
                throw ExceptionHelper.wrapOrThrow(t);
            }
        }

        @Override
        public void dispose() {
            disposed = true;
            this.worker.dispose();
        }

        @Override
        public boolean isDisposed() {
            return disposed;
        }
    }

}
