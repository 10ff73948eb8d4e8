/*
 * Three yes/no checks on a TaskHandle: whether it is accepted, retried or cancellable.
 */
package unnamed;

public interface TaskFilter {

    boolean accepts(TaskHandle task);

    boolean isRetryable(TaskHandle task);

    boolean isCancellable(TaskHandle task);

}
