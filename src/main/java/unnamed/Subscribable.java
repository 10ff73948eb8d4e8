package unnamed;

/**
 * Source of values of type T that observers can subscribe to.
 */
public interface Subscribable<T> {

    /**
     * Subscribes the given observer to this source.
     *
     * @param observer the observer to subscribe
     */
    void subscribe(ValueObserver<? super T> observer);
}
