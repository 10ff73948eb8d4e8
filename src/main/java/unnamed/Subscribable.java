package unnamed;

import io.reactivex.Observer;

/**
 * Source of values of type T that observers can subscribe to.
 */
public interface Subscribable<T> {

    /**
     * Subscribes the given observer to this source.
     *
     * @param observer the observer to subscribe
     */
    void subscribe(Observer<? super T> observer);
}
