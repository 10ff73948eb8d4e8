/*
 * Holds one process-wide flag, programStarting, which starts false and is shared through a static
 * AtomicBoolean.
 */
package unnamed;

import java.util.concurrent.atomic.AtomicBoolean;

public class StateFlags {
    public static volatile AtomicBoolean programStarting = new AtomicBoolean(false);
}
