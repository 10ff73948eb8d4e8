package unnamed;

import java.util.concurrent.atomic.AtomicBoolean;

public class StateFlags {
    public static volatile AtomicBoolean flag = new AtomicBoolean(false);
}
