/*
 * Base for RxJava fused queues whose subclasses use the inherited AtomicInteger as state. Both
 * offer overloads are final and always throw UnsupportedOperationException.
 */
package unnamed;

import io.reactivex.internal.fuseable.QueueDisposable;
import java.util.concurrent.atomic.AtomicInteger;

public abstract class NonOfferableQueue<T> extends AtomicInteger implements QueueDisposable<T> {

	private static final long serialVersionUID = -1001730202384742097L;

	@Override
	public final boolean offer(T value) {
		throw new UnsupportedOperationException("Should not be called");
	}

	@Override
	public final boolean offer(T v1, T v2) {
		throw new UnsupportedOperationException("Should not be called");
	}
}
