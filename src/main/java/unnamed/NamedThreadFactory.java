/*
 * Creates threads named "prefix-n" from a counter held in the AtomicLong this class extends, so
 * numbers start at 1 and increase per factory. Each thread gets the given priority and is marked
 * daemon whatever the daemon flag says; the flag only decides whether a NonBlockingThread is
 * created instead of a plain Thread.
 */
package unnamed;

import java.util.concurrent.ThreadFactory;
import java.util.concurrent.atomic.AtomicLong;

public final class NamedThreadFactory extends AtomicLong implements ThreadFactory {

    private static final long serialVersionUID = -7789753024099756196L;

    public final String  prefix;

    public final int     priority;

    public final boolean daemon;

    public NamedThreadFactory(String prefix){
        this(prefix, Thread.NORM_PRIORITY, false);
    }

    public NamedThreadFactory(String prefix, int priority){
        this(prefix, priority, false);
    }

    public NamedThreadFactory(String prefix, int priority, boolean daemon){
        this.prefix = prefix;
        this.priority = priority;
        this.daemon = daemon;
    }

    @Override
    public Thread newThread(Runnable r) {
        // incrementAndGet is atomic, so concurrent calls get distinct names such as "io-1" and
        // "io-2".
        final String name = prefix + '-' + incrementAndGet();
        Thread t;

        if (daemon) {
            t = new NonBlockingThread(r, name);

        } else {
            t = new Thread(r, name);
        }

        t.setPriority(priority);

        t.setDaemon(true);

        return t;
    }

    @Override
    public String toString(){
        return "RxThreadFactory[" + prefix + "]";
    }

    /**
     * Adds no behaviour to Thread; it only makes threads from a factory built with daemon true
     * recognisable by their type.
     */
    public static final class NonBlockingThread extends Thread {

        public NonBlockingThread(Runnable r, String name){
            super(r, name);
        }
    }
}
