/*
 * Stand-in for ExoPlayer 2 (2.7-era API, com.google.android.exoplayer2), which is not served:
 * the data sink type.
 */
package com.google.android.exoplayer2.upstream;

public interface DataSink {
}
