package unnamed;

/**
 * The answer of an asynchronous request: its result, or the error that ended it. Callers that
 * only want the result pass a lambda; errors are then dropped.
 */
public interface ResultCallback<T> {

    void onSuccess(T result);

    default void onError(Throwable e) {
    }
}
