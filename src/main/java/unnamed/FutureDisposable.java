/*
 * Lets a submitted task be disposed in either order relative to receiving its Future. The atomic
 * reference holds null, the task's Future, or one of two identity sentinels. setFuture and dispose
 * both use compare-and-set: a future stored first is cancelled by dispose, and a future arriving
 * after dispose is cancelled by setFuture. isDisposed treats either sentinel as disposed.
 */
package unnamed;

import io.reactivex.disposables.Disposable;
import io.reactivex.internal.functions.Functions;

import java.util.concurrent.Future;
import java.util.concurrent.FutureTask;
import java.util.concurrent.atomic.AtomicReference;

public abstract class FutureDisposable extends AtomicReference<Future<?>> implements Disposable {

    /**
     * Sentinels are compared by reference only; their empty runnables are never run in this code.
     */
    public static final FutureTask<Void> FINISHED = new FutureTask<Void>(Functions.EMPTY_RUNNABLE, null);


    public static final FutureTask<Void> DISPOSED = new FutureTask<Void>(Functions.EMPTY_RUNNABLE, null);


    private static final long serialVersionUID = 1811839108042568751L;


    public final Runnable decoratedRun;


    public Thread runner;

    public FutureDisposable(Runnable decoratedRun) {
        this.decoratedRun = decoratedRun;
    }

    /**
     * Stores the future of the task; if already disposed, the future is cancelled instead.
     *
     * @param f the Future representing the execution of the task
     */
    public final void setFuture(Future<?> f) {
        for (; ; ) {
            Future<?> current = get();

            if (current == FINISHED) {
                return;
            }
            if (current == DISPOSED) {
                // May interrupt only when called from a thread other than runner, so a task that
                // disposes itself is not interrupted.
                f.cancel(runner != Thread.currentThread());
                return;
            }

            if (compareAndSet(current, f)) {
                return;
            }
        }
    }

    @Override
    public final void dispose() {
        Future<?> current = get();
        if (current != FINISHED && current != DISPOSED) {
            if (compareAndSet(current, DISPOSED) && current != null) {
                current.cancel(runner != Thread.currentThread());
            }
        }
    }

    @Override
    public final boolean isDisposed() {
        Future<?> f = get();
        return f == FINISHED || f == DISPOSED;
    }
}
