/*
 * Stand-in for ExoPlayer 2 (2.7-era API, com.google.android.exoplayer2), which is not served:
 * the media DRM type.
 */
package com.google.android.exoplayer2.drm;

public interface ExoMediaDrm<T> {
}
