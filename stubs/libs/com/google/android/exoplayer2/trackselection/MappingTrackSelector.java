/*
 * Stand-in for ExoPlayer 2 (2.7-era API, com.google.android.exoplayer2), which is not served:
 * a track selector that keeps the tracks mapped to renderers.
 */
package com.google.android.exoplayer2.trackselection;

import com.google.android.exoplayer2.source.TrackGroupArray;

/**
 * Keeps the track groups last given to onTracksFound, a call that exists only in this stub; any
 * non-empty group of the asked type counts as playable, whereas ExoPlayer also checks whether each
 * renderer supports the formats.
 */
public abstract class MappingTrackSelector extends TrackSelector {

    public static final class MappedTrackInfo {

        public static final int RENDERER_SUPPORT_NO_TRACKS = 0;
        public static final int RENDERER_SUPPORT_UNSUPPORTED_TRACKS = 2;
        public static final int RENDERER_SUPPORT_PLAYABLE_TRACKS = 3;

        /** The number of renderers. */
        public final int length;
        private final TrackGroupArray[] trackGroups;
        private final int[] rendererTrackTypes;

        MappedTrackInfo(TrackGroupArray[] trackGroups, int[] rendererTrackTypes) {
            this.trackGroups = trackGroups;
            this.rendererTrackTypes = rendererTrackTypes;
            this.length = trackGroups.length;
        }

        public TrackGroupArray getTrackGroups(int rendererIndex) {
            return trackGroups[rendererIndex];
        }

        public int getTrackTypeRendererSupport(int trackType) {
            int support = RENDERER_SUPPORT_NO_TRACKS;
            for (int i = 0; i < length; i++) {
                if (rendererTrackTypes[i] == trackType && trackGroups[i].length > 0) {
                    support = RENDERER_SUPPORT_PLAYABLE_TRACKS;
                }
            }
            return support;
        }
    }

    private MappedTrackInfo currentMappedTrackInfo;

    /** Null until the player has prepared media. */
    public final MappedTrackInfo getCurrentMappedTrackInfo() {
        return currentMappedTrackInfo;
    }

    @Override
    public void onTracksFound(TrackGroupArray[] rendererTrackGroups, int[] rendererTrackTypes) {
        currentMappedTrackInfo = new MappedTrackInfo(rendererTrackGroups, rendererTrackTypes);
    }
}
