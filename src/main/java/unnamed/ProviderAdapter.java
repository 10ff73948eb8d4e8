/*
 * Abstract Observable of U that keeps an upstream ObservableSource of T for subclasses to read.
 */
package unnamed;

import io.reactivex.Observable;
import io.reactivex.ObservableSource;

public abstract class ProviderAdapter<T, U> extends Observable<U> {

    public final ObservableSource<T> provider;

    public ProviderAdapter(final ObservableSource<T> p) {
        this.provider = p;
    }
}
