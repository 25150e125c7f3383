/*
 * Stand-in for ExoPlayer 2 (2.7-era API, com.google.android.exoplayer2), which is not served:
 * the selected tracks, one entry per renderer.
 */
package com.google.android.exoplayer2.trackselection;

public final class TrackSelectionArray {

    public final int length;

    public TrackSelectionArray(int length) {
        this.length = length;
    }
}
