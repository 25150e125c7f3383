/*
 * Stand-in for ExoPlayer 2 (2.7-era API, com.google.android.exoplayer2), which is not served:
 * the load control type; the stand-in player buffers through MediaPlayer.
 */
package com.google.android.exoplayer2;

public interface LoadControl {
}
