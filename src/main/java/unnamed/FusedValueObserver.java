package unnamed;

import io.reactivex.Observer;
import io.reactivex.plugins.RxJavaPlugins;

/**
 * Holds at most one value for a downstream observer and supports async fusion.
 * States: 2 terminated, 4 disposed, 8 fused and empty, 16 fused with a value ready, 32 fused and consumed.
 *
 * @param <T>
 */
public class FusedValueObserver<T> extends NonOfferableQueue<T> {
    private static final long serialVersionUID = -5502432239815349361L;
    public T value;
    public final Observer<? super T> downstream;


    public FusedValueObserver(Observer<? super T> downstream) {
        this.downstream = downstream;
    }

    /**
     * Signals an error downstream, unless the value is ready, consumed, disposed or already terminated.
     */
    public final void error(Throwable t) {
        // 0x36 is 2 | 4 | 16 | 32, so only state 0 or the fused empty state 8 lets the error reach
        // downstream.
        if ((get() & 0x36) != 0) {
            RxJavaPlugins.onError(t);
            return;
        }

        // Marks terminated before delivering, so any later error call goes to ErrorPlugins
        // instead.
        lazySet(2);
        downstream.onError(t);
    }

    @Override
    public final void clear() {
        // Moves to consumed, so a later poll returns null.
        lazySet(32);
        value = null;
    }

    @Override
    public void dispose() {
        set(4);
        value = null;
    }

    @Override
    public final boolean isDisposed() {
        return get() == 4;
    }

    @Override
    public final boolean isEmpty() {
        // Empty in every state except 16, including before fusion is requested.
        return get() != 16;
    }

    @Override
    public final T poll() throws Exception {
        if (get() == 16) {
            T v = value;
            value = null;
            // Moves to consumed so the value is handed out at most once.
            lazySet(32);
            return v;
        }
        return null;
    }

    @Override
    public final int requestFusion(int mode) {
        // only async fusion is supported
        if ((mode & 2) != 0) {
            // Starts fused and empty; returning 2 grants async mode, and any other mode gets 0.
            lazySet(8);
            return 2;
        }
        return 0;
    }
}
