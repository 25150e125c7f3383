/*
 * Stand-in for ExoPlayer 2 (2.7-era API, com.google.android.exoplayer2), which is not served:
 * the default load control (no settings).
 */
package com.google.android.exoplayer2;

public class DefaultLoadControl implements LoadControl {
}
