package unnamed;

import android.annotation.SuppressLint;
import android.content.ComponentCallbacks2;

public class SizeLimitedMemoryCache extends BaseSizeCache<CacheKey, DataFetcher<?>> implements VideoController {
    public Callback cleanUp;

    public SizeLimitedMemoryCache(long maxSize) {
        super(maxSize);
    }

    /**
     * Clears the cache on background trim levels and halves it when the UI is hidden
     * or memory is running critically low.
     */
    @SuppressLint("InlinedApi")
    @Override
    public void setVolume(int volume) {
        // TRIM_MEMORY_BACKGROUND and every higher level empty the cache completely.
        if (volume >= ComponentCallbacks2.TRIM_MEMORY_BACKGROUND) {
            evictAll();
        } else if (volume >= ComponentCallbacks2.TRIM_MEMORY_UI_HIDDEN
                || volume == ComponentCallbacks2.TRIM_MEMORY_RUNNING_CRITICAL) {
            // UI_HIDDEN up to just below BACKGROUND, or exactly RUNNING_CRITICAL, halves the
            // cache. RUNNING_LOW and RUNNING_MODERATE leave it untouched.
            trimToSize(maxSize() / 2);
        }
    }

    @Override
    public void setCallback(Callback callback) {
        this.cleanUp = callback;
    }

    @Override
    public int sizeOf(DataFetcher<?> dataFetcher) {
        // A null value is sized by the base class.
        if (null == dataFetcher) return super.sizeOf(null);
        return dataFetcher.getSize();
    }

    @Override
    public void entryRemoved(CacheKey key,
            DataFetcher<?> value) {
        Callback cleanUp = this.cleanUp;
        // Only non-null removed values reach the callback.
        if (null != cleanUp && null != value) cleanUp.setCallback(value);
    }
}
