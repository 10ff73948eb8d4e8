package unnamed;

/**
 * Base of the handlers that carry out server commands.
 */
public abstract class BaseTaskHandler implements ApmTaskHandler {
}
