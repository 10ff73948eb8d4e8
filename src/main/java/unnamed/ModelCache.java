package unnamed;

import com.bumptech.glide.util.LruCache;
import com.bumptech.glide.util.Util;
import java.util.Queue;

/**
 * A size-bounded cache from a model and its dimensions to a translated value.
 * <p>
 * Evicted keys are returned to a shared key pool.
 *
 */
public class ModelCache<A, B> {
    public final LruCache<ModelCacheKey<A>, B> cache;

    /**
     * Constructor for a ModelCache object with a given size bound
     *
     * @param size The maximum size of the cache.
     */
    public ModelCache(long size) {
        cache = new LruCache<ModelCacheKey<A>, B>(size) {
            @Override
            public void onItemEvicted(ModelCacheKey<A> key, B value) {
                // A stored key belongs to the cache until eviction, and only then returns to the
                // pool.
                key.offer();
            }
        };
    }

    /**
     * Returns a matching model from the cache if one exists, or null
     *
     * @param model  The model representing the file
     * @param width  The width of the cached file
     * @param height The height of the cached file
     */
    public B get(A model, int width, int height) {
        ModelCacheKey<A> key = ModelCacheKey.obtain(model, width, height);
        B result = cache.get(key);
        // The lookup key is never stored, so it goes back to the pool right after the lookup.
        key.offer();
        return result;
    }

    /**
     * Caches the translated model for the given model and dimensions.
     *
     * @param model  The model representing the file
     * @param width  The width of the cached file
     * @param height The height of the cached file
     * @param value  The translated model
     */
    public void put(A model, int width, int height, B value) {
        ModelCacheKey<A> key = ModelCacheKey.obtain(model, width, height);
        // The key is not returned here; the cache keeps it until it is evicted.
        cache.put(key, value);
    }

    public static final class ModelCacheKey<A> {
        /**
         * Shared by every ModelCache and every type argument, so every access locks the queue.
         */
        public static final Queue<ModelCacheKey<?>> KEY_POOL = Util.createQueue(0);

        public int height;
        public int width;
        public A model;

        @SuppressWarnings("unchecked")
        public static <A> ModelCacheKey<A> obtain(A model, int width, int height) {
            ModelCacheKey<?> key;
            synchronized (KEY_POOL) {
                key = KEY_POOL.poll();
            }
            if (key == null) {
                key = new ModelCacheKey<A>();
            }
            // The cast is unchecked; init overwrites every field, so nothing from the earlier use
            // remains.
            ModelCacheKey<A> cacheKey = (ModelCacheKey<A>) key;
            cacheKey.init(model, width, height);
            return cacheKey;
        }

        public final void init(A model, int width, int height) {
            this.model = model;
            this.width = width;
            this.height = height;
        }

        public void offer() {
            synchronized (KEY_POOL) {
                KEY_POOL.offer(this);
            }
        }

        @Override
        public boolean equals(Object o) {
            if (o instanceof ModelCacheKey) {
                ModelCacheKey<?> other = (ModelCacheKey<?>) o;
                // The model must be non-null, since equals and hashCode call its methods.
                return width == other.width && height == other.height && model.equals(other.model);
            }
            return false;
        }

        @Override
        public int hashCode() {
            // Uses the same fields as equals, so equal keys hash alike.
            int result = height;
            result = 31 * result + width;
            result = 31 * result + model.hashCode();
            return result;
        }
    }
}
