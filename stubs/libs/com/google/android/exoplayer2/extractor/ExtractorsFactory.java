/*
 * Stand-in for ExoPlayer 2 (2.7-era API, com.google.android.exoplayer2), which is not served:
 * the extractors factory type.
 */
package com.google.android.exoplayer2.extractor;

public interface ExtractorsFactory {
}
