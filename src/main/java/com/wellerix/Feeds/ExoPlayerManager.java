/*
 * A single bandwidth meter is shared by the adaptive track selector and by each data source that
 * playStream builds, so the download speeds measured while loading feed the bitrate choice.
 * Screens take the one PlayerView from getPlayerView, and each playStream call replaces whatever
 * the player had, so all video in the app runs through one player in turn.
 */
package com.wellerix.Feeds;

import android.content.Context;
import android.net.Uri;

import com.google.android.exoplayer2.C;
import com.google.android.exoplayer2.DefaultLoadControl;
import com.google.android.exoplayer2.ExoPlayerFactory;
import com.google.android.exoplayer2.SimpleExoPlayer;
import com.google.android.exoplayer2.extractor.DefaultExtractorsFactory;
import com.google.android.exoplayer2.source.ExtractorMediaSource;
import com.google.android.exoplayer2.source.MediaSource;
import com.google.android.exoplayer2.source.hls.HlsMediaSource;
import com.google.android.exoplayer2.trackselection.AdaptiveTrackSelection;
import com.google.android.exoplayer2.trackselection.DefaultTrackSelector;
import com.google.android.exoplayer2.ui.PlayerView;
import com.google.android.exoplayer2.upstream.DataSource;
import com.google.android.exoplayer2.upstream.DefaultBandwidthMeter;
import com.google.android.exoplayer2.upstream.DefaultDataSourceFactory;
import com.google.android.exoplayer2.util.Util;

/**
 * One player for the whole app: a PlayerView holding a SimpleExoPlayer, made on first use with the
 * application context. playStream plays a URL on it (HLS for .m3u8 links, a plain file otherwise).
 */
public class ExoPlayerManager {

    /**
     * The first call creates this and it lasts for the life of the process; any context passed on
     * later calls is ignored.
     */
    private static ExoPlayerManager sharedInstance;

    private final Context context;
    private final PlayerView playerView;
    private final SimpleExoPlayer player;
    private final DefaultBandwidthMeter bandwidthMeter;

    private ExoPlayerManager(Context context) {
        // The application context is kept so that this static object does not hold on to an
        // Activity.
        this.context = context.getApplicationContext();
        // The same meter is given to each DefaultDataSourceFactory in playStream, and the track
        // selector reads its estimate.
        bandwidthMeter = new DefaultBandwidthMeter();
        player = ExoPlayerFactory.newSimpleInstance(this.context,
                new DefaultTrackSelector(new AdaptiveTrackSelection.Factory(bandwidthMeter)), new DefaultLoadControl());
        // There is only one view, and an Android view can sit in only one parent at a time.
        playerView = new PlayerView(this.context);
        playerView.setPlayer(player);
    }

    public static ExoPlayerManager getSharedInstance(Context context) {
        if (sharedInstance == null) {
            sharedInstance = new ExoPlayerManager(context);
        }
        return sharedInstance;
    }

    public PlayerView getPlayerView() {
        return playerView;
    }

    /** Prepares url from its start and plays it; a null url leaves the player as it is. */
    public void playStream(String url) {
        // With a null URL the current media and the play state stay as they are.
        if (url == null) {
            return;
        }
        Uri uri = Uri.parse(url);
        DataSource.Factory dataSourceFactory = new DefaultDataSourceFactory(context,
                Util.getUserAgent(context, "Exo2"), bandwidthMeter);
        // inferContentType looks at the end of the path: for example, ".../index.m3u8" gives
        // TYPE_HLS and an HLS source, while ".../clip.mp4" gives the extractor source.
        MediaSource mediaSource = Util.inferContentType(uri) == C.TYPE_HLS
                ? new HlsMediaSource(uri, dataSourceFactory, null, null)
                : new ExtractorMediaSource(uri, dataSourceFactory, new DefaultExtractorsFactory(), null, null);
        // Both flags are true, so the position and the player state are reset and the new URL
        // starts at zero instead of at the previous item's position.
        player.prepare(mediaSource, true, true);
        // Playback starts as soon as enough is buffered, with no separate play call.
        player.setPlayWhenReady(true);
    }
}
