/*
 * Source contract that pushes values into an RxJava ObservableEmitter and may throw.
 */
package unnamed;

import io.reactivex.ObservableEmitter;

public interface Observable2<T> {
    void subscribe(ObservableEmitter<T> emitter) throws Exception;
}
