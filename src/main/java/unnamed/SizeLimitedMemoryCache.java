/*
 * Glide memory cache on an LRU map bounded by the summed sizes of its resources; it passes each
 * evicted resource to a listener and shrinks when the system signals memory pressure.
 */
package unnamed;

import android.annotation.SuppressLint;
import android.content.ComponentCallbacks2;
import com.bumptech.glide.load.Key;
import com.bumptech.glide.load.engine.Resource;
import com.bumptech.glide.load.engine.cache.MemoryCache;
import com.bumptech.glide.util.LruCache;

public class SizeLimitedMemoryCache extends LruCache<Key, Resource<?>> implements MemoryCache {
    public ResourceRemovedListener cleanUp;

    public SizeLimitedMemoryCache(long maxSize) {
        super(maxSize);
    }

    /**
     * Clears the cache on background trim levels and halves it when the UI is hidden
     * or memory is running critically low.
     */
    @SuppressLint("InlinedApi")
    @Override
    public void trimMemory(int volume) {
        // From TRIM_MEMORY_BACKGROUND upward the cache is emptied completely.
        if (volume >= ComponentCallbacks2.TRIM_MEMORY_BACKGROUND) {
            clearMemory();
        } else if (volume >= ComponentCallbacks2.TRIM_MEMORY_UI_HIDDEN
                || volume == ComponentCallbacks2.TRIM_MEMORY_RUNNING_CRITICAL) {
            // Evicts down to half the budget once; the maximum size stays the same, so later puts
            // can fill it back to the full limit.
            trimToSize(getMaxSize() / 2);
        }
    }

    @Override
    public void setResourceRemovedListener(ResourceRemovedListener callback) {
        this.cleanUp = callback;
    }

    @Override
    public int getSize(Resource<?> dataFetcher) {
        // A null resource falls back to the base size rule.
        if (null == dataFetcher) return super.getSize(null);
        return dataFetcher.getSize();
    }

    @Override
    public void onItemEvicted(Key key,
            Resource<?> value) {
        ResourceRemovedListener cleanUp = this.cleanUp;
        // Evicted resources go to the listener so it can release or reuse them; with no listener
        // set they are simply dropped.
        if (null != cleanUp && null != value) cleanUp.onResourceRemoved(value);
    }
}
