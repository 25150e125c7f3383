/*
 * Stand-in for ExoPlayer 2 (2.7-era API, com.google.android.exoplayer2), which is not served:
 * the cache evictor type.
 */
package com.google.android.exoplayer2.upstream.cache;

public interface CacheEvictor {
}
