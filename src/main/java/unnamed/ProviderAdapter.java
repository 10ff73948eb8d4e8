package unnamed;

/**
 * Base for observables that wrap a provider of T and emit U.
 */
public abstract class ProviderAdapter<T, U> extends Observable<U> {

    public final Provider<T> provider;

    public ProviderAdapter(final Provider<T> p) {
        this.provider = p;
    }
}
