/*
 * Writes player, metadata and DRM callbacks to logcat as one-line messages. Events are logged at
 * debug level, and player and DRM failures at error level with the stack trace. The only state is
 * the track selector, which is read when tracks change to report whether mapped track info exists
 * yet. No other state is kept, so the order of callbacks affects only the order of the log lines.
 */
package com.wellerix.Utils;

import android.util.Log;

import com.google.android.exoplayer2.ExoPlaybackException;
import com.google.android.exoplayer2.ExoPlayer;
import com.google.android.exoplayer2.PlaybackParameters;
import com.google.android.exoplayer2.Timeline;
import com.google.android.exoplayer2.audio.AudioRendererEventListener;
import com.google.android.exoplayer2.drm.DefaultDrmSessionManager;
import com.google.android.exoplayer2.metadata.Metadata;
import com.google.android.exoplayer2.metadata.MetadataOutput;
import com.google.android.exoplayer2.source.TrackGroupArray;
import com.google.android.exoplayer2.trackselection.DefaultTrackSelector;
import com.google.android.exoplayer2.trackselection.TrackSelectionArray;
import com.google.android.exoplayer2.video.VideoRendererEventListener;

/**
 * Logs the player's events (state, errors, tracks, seeks, audio/video debug events, DRM errors)
 * to logcat under the tag "EventLogger".
 */
public class EventLogger implements ExoPlayer.EventListener, AudioRendererEventListener,
        VideoRendererEventListener, MetadataOutput, DefaultDrmSessionManager.EventListener {

    private static final String TAG = "EventLogger";

    /**
     * Read only to report whether getCurrentMappedTrackInfo is non-null; it is never changed here.
     */
    private final DefaultTrackSelector trackSelector;

    public EventLogger(DefaultTrackSelector trackSelector) {
        this.trackSelector = trackSelector;
    }

    @Override
    public void onTimelineChanged(Timeline timeline, Object manifest, int reason) {
        // The reason is logged as its raw integer; the manifest is not logged.
        Log.d(TAG, "timelineChanged [" + reason + "]");
    }

    @Override
    public void onTracksChanged(TrackGroupArray trackGroups, TrackSelectionArray trackSelections) {
        // Each group's toString is appended after a space, and trim drops the first space, so two
        // groups give "[g0 g1]" and no groups give "[]".
        StringBuilder tracks = new StringBuilder();
        for (int i = 0; i < trackGroups.length; i++) {
            tracks.append(' ').append(trackGroups.get(i));
        }
        Log.d(TAG, "tracksChanged [" + tracks.toString().trim() + "] mapped="
                + (trackSelector.getCurrentMappedTrackInfo() != null));
    }

    @Override
    public void onLoadingChanged(boolean isLoading) {
        Log.d(TAG, "loading [" + isLoading + "]");
    }

    @Override
    public void onPlayerStateChanged(boolean playWhenReady, int playbackState) {
        // The state is shortened by getStateString, e.g. ready with playWhenReady true logs "state
        // [true, R]".
        Log.d(TAG, "state [" + playWhenReady + ", " + getStateString(playbackState) + "]");
    }

    @Override
    public void onRepeatModeChanged(int repeatMode) {
        Log.d(TAG, "repeatMode [" + repeatMode + "]");
    }

    @Override
    public void onShuffleModeEnabledChanged(boolean shuffleModeEnabled) {
        Log.d(TAG, "shuffleModeEnabled [" + shuffleModeEnabled + "]");
    }

    @Override
    public void onPlayerError(ExoPlaybackException error) {
        // Logged at error level with the throwable, so the stack trace is printed.
        Log.e(TAG, "playerFailed", error);
    }

    @Override
    public void onPositionDiscontinuity(int reason) {
        Log.d(TAG, "positionDiscontinuity [" + reason + "]");
    }

    @Override
    public void onPlaybackParametersChanged(PlaybackParameters playbackParameters) {
        Log.d(TAG, "playbackParameters [speed=" + playbackParameters.speed + ", pitch=" + playbackParameters.pitch + "]");
    }

    @Override
    public void onSeekProcessed() {
        Log.d(TAG, "seekProcessed");
    }

    @Override
    public void onAudioSessionId(int audioSessionId) {
        Log.d(TAG, "audioSessionId [" + audioSessionId + "]");
    }

    @Override
    public void onVideoSizeChanged(int width, int height, int unappliedRotationDegrees, float pixelWidthHeightRatio) {
        // Only width and height are logged; rotation and pixel ratio are dropped.
        Log.d(TAG, "videoSizeChanged [" + width + ", " + height + "]");
    }

    @Override
    public void onMetadata(Metadata metadata) {
        StringBuilder entries = new StringBuilder();
        // Uses the same joining as onTracksChanged, over the metadata entries.
        for (int i = 0; i < metadata.length(); i++) {
            entries.append(' ').append(metadata.get(i));
        }
        Log.d(TAG, "metadata [" + entries.toString().trim() + "]");
    }

    @Override
    public void onDrmSessionManagerError(Exception e) {
        Log.e(TAG, "drmSessionManagerError", e);
    }

    /**
     * Maps the four player states to one letter each; any other value gives "?" rather than
     * failing.
     */
    private static String getStateString(int state) {
        switch (state) {
            case ExoPlayer.STATE_BUFFERING:
                return "B";
            case ExoPlayer.STATE_ENDED:
                return "E";
            case ExoPlayer.STATE_IDLE:
                return "I";
            case ExoPlayer.STATE_READY:
                return "R";
            default:
                return "?";
        }
    }
}
