/*
 * Pairs a data object with a ResponseData target and keeps a shared, synchronized pool of these
 * objects. obtain reuses the most recently recycled one or allocates a new one, and recycle clears
 * the fields and pools the object unless 10000 are already held.
 */
package unnamed;

import java.util.ArrayList;
import java.util.List;

public final class PooledMessage {
    public static final List<PooledMessage> POOL = new ArrayList<PooledMessage>();
    public Object obj;
    public ResponseData target;
    public PooledMessage next;

    public static PooledMessage obtain(ResponseData responseData, Object data) {
        List<PooledMessage> pool = POOL;
        synchronized (pool) {
            int listSize = pool.size();
            if (listSize > 0) {
                PooledMessage message = pool.remove(listSize - 1);
                message.obj = data;
                message.target = responseData;
                message.next = null;
                return message;
            }
        }
        return new PooledMessage(data, responseData);
    }

    public PooledMessage(Object data, ResponseData responseData) {
        this.obj = data;
        this.target = responseData;
    }

    /**
     * The same instance can come back from obtain to another caller, so a message must not be used
     * after it is recycled.
     */
    public static void recycle(PooledMessage message) {
        message.obj = null;
        message.target = null;
        message.next = null;
        List<PooledMessage> pool = POOL;
        synchronized (pool) {
            if (pool.size() < 10000) {
                pool.add(message);
            }
        }
    }
}
