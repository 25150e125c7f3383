/*
 * Stand-in for ExoPlayer 2 (2.7-era API, com.google.android.exoplayer2), which is not served:
 * the timeline type (the stand-in player reports none).
 */
package com.google.android.exoplayer2;

public abstract class Timeline {
}
