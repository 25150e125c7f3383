/*
 * Stand-in for ExoPlayer 2 (2.7-era API, com.google.android.exoplayer2), which is not served:
 * a data source that reads through a cache.
 */
package com.google.android.exoplayer2.upstream.cache;

import com.google.android.exoplayer2.upstream.DataSink;
import com.google.android.exoplayer2.upstream.DataSource;
import com.google.android.exoplayer2.upstream.FileDataSource;

/**
 * Keeps only the cache, upstream and flags and reads nothing; the read source, write sink and
 * listener passed in are dropped.
 */
public final class CacheDataSource implements DataSource {

    public interface EventListener {

        void onCachedBytesRead(long cacheSizeBytes, long cachedBytesRead);
    }

    public static final int FLAG_BLOCK_ON_CACHE = 1;
    public static final int FLAG_IGNORE_CACHE_ON_ERROR = 2;

    private final Cache cache;
    private final DataSource upstream;
    private final int flags;

    public CacheDataSource(Cache cache, DataSource upstream, int flags, long maxCacheFileSize) {
        this(cache, upstream, new FileDataSource(), new CacheDataSink(cache, maxCacheFileSize), flags, null);
    }

    public CacheDataSource(Cache cache, DataSource upstream, DataSource cacheReadDataSource, DataSink cacheWriteDataSink,
                           int flags, EventListener eventListener) {
        this.cache = cache;
        this.upstream = upstream;
        this.flags = flags;
    }
}
