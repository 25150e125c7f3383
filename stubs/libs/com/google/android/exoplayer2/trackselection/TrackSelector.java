/*
 * Stand-in for ExoPlayer 2 (2.7-era API, com.google.android.exoplayer2), which is not served:
 * the track selector; the player hands it the tracks it found.
 */
package com.google.android.exoplayer2.trackselection;

import com.google.android.exoplayer2.source.TrackGroupArray;

public abstract class TrackSelector {

    /**
     * Stand-in only: called by the player once media is prepared, with the tracks of each renderer
     * (index 0 video, 1 audio).
     */
    public abstract void onTracksFound(TrackGroupArray[] rendererTrackGroups, int[] rendererTrackTypes);
}
