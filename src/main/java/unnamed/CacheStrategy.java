/*
 * Five fixed caching policies, each answering four questions with Glide's DataSource and
 * EncodeStrategy enums. Two questions take no arguments and get a fixed yes or no per policy. The
 * other two decide from where the loaded data came: whether its untransformed source should be
 * written, and whether a transformed result should be written. The abstract class only holds the
 * shared constants, and no constant keeps state, so callers pick one instance and query it from
 * any number of loads.
 */
package unnamed;

import com.bumptech.glide.load.DataSource;
import com.bumptech.glide.load.EncodeStrategy;

/**
     * 缓存策略
     */
    public abstract class CacheStrategy {

        /**
         * Both no-argument checks say yes. Source is written only for REMOTE data. A transformed
         * result is written unless it was itself read from the resource disk cache or memory, so a
         * hit from those is not written back.
         */
        public static final CacheStrategy ALL = new CacheStrategy() {
            @Override
            public boolean isDataCacheable() {
                return true;
            }

            @Override
            public boolean isResourceCacheable() {
                return true;
            }

            @Override
            public boolean isSourceCacheable(DataSource dataSource) {
                return dataSource == DataSource.REMOTE;
            }

            @Override
            public boolean isTransformedCacheable(boolean isFromAlternateCacheKey, DataSource dataSource,
                                                  EncodeStrategy encodeStrategy) {
                return dataSource != DataSource.RESOURCE_DISK_CACHE && dataSource != DataSource.MEMORY_CACHE;
            }
        };

        /**
         * Keeps only untransformed data. Source is written for any origin except the data disk
         * cache and memory, so REMOTE and LOCAL both give true. Transformed output is never
         * written.
         */
        public static final CacheStrategy DATA = new CacheStrategy() {
            @Override
            public boolean isDataCacheable() {
                return true;
            }

            @Override
            public boolean isResourceCacheable() {
                return false;
            }

            @Override
            public boolean isSourceCacheable(DataSource dataSource) {
                return dataSource != DataSource.DATA_DISK_CACHE && dataSource != DataSource.MEMORY_CACHE;
            }

            @Override
            public boolean isTransformedCacheable(boolean isFromAlternateCacheKey, DataSource dataSource,
                                                  EncodeStrategy encodeStrategy) {
                return false;
            }
        };

        /**
         * Keeps only transformed output, with the same exclusion as ALL for results already read
         * from the resource disk cache or memory. Source data is never written.
         */
        public static final CacheStrategy RESOURCE = new CacheStrategy() {
            @Override
            public boolean isDataCacheable() {
                return false;
            }

            @Override
            public boolean isResourceCacheable() {
                return true;
            }

            @Override
            public boolean isSourceCacheable(DataSource dataSource) {
                return false;
            }

            @Override
            public boolean isTransformedCacheable(boolean isFromAlternateCacheKey, DataSource dataSource,
                                                  EncodeStrategy encodeStrategy) {
                return dataSource != DataSource.RESOURCE_DISK_CACHE && dataSource != DataSource.MEMORY_CACHE;
            }
        };

        /**
         * Source is written only for REMOTE data, as in ALL.
         */
        public static final CacheStrategy AUTOMATIC = new CacheStrategy() {
            @Override
            public boolean isDataCacheable() {
                return true;
            }

            @Override
            public boolean isResourceCacheable() {
                return true;
            }

            @Override
            public boolean isSourceCacheable(DataSource dataSource) {
                return dataSource == DataSource.REMOTE;
            }

            @Override
            public boolean isTransformedCacheable(boolean isFromAlternateCacheKey, DataSource dataSource,
                                                  EncodeStrategy encodeStrategy) {
                // A transformed result is written only when the strategy is TRANSFORMED and the
                // data came from LOCAL or, under an alternate key, from the data disk cache.
                // Traces: LOCAL with TRANSFORMED gives true, REMOTE with TRANSFORMED gives false,
                // and LOCAL with any other strategy gives false.
                return ((isFromAlternateCacheKey && dataSource == DataSource.DATA_DISK_CACHE)
                        || dataSource == DataSource.LOCAL) && encodeStrategy == EncodeStrategy.TRANSFORMED;
            }
        };

        /**
         * Every answer is false, whatever the source.
         */
        public static final CacheStrategy NONE = new CacheStrategy() {
            @Override
            public boolean isDataCacheable() {
                return false;
            }

            @Override
            public boolean isResourceCacheable() {
                return false;
            }

            @Override
            public boolean isSourceCacheable(DataSource dataSource) {
                return false;
            }

            @Override
            public boolean isTransformedCacheable(boolean isFromAlternateCacheKey, DataSource dataSource,
                                                  EncodeStrategy encodeStrategy) {
                return false;
            }
        };

        public abstract boolean isDataCacheable();

        public abstract boolean isResourceCacheable();

        /**
         * Judged only by the data's origin; every constant answers false for MEMORY_CACHE.
         */
        public abstract boolean isSourceCacheable(DataSource dataSource);

        /**
         * isFromAlternateCacheKey and encodeStrategy change the answer only in AUTOMATIC; the
         * other four constants ignore them.
         */
        public abstract boolean isTransformedCacheable(boolean isFromAlternateCacheKey,
                                                       DataSource dataSource,
                                                       EncodeStrategy encodeStrategy);
    }
