/*
 * Plays an HLS video stream with ExoPlayer and lays a semi-transparent, endlessly scrolling line
 * with the logged-in user's name or email over the picture. onCreate builds the player and track
 * selector, seeks to a start position passed in the intent, prepares the stream and starts
 * playback. It also wires a quality dialog to the current track mapping. For purchased videos, the
 * player state callback and onBackPressed together add the watched span, in whole seconds, to a
 * running total in SharedPreference. A playback error shows a dialog whose OK button closes the
 * activity.
 */
package com.wellerix.home.Activity;

import android.content.DialogInterface;
import android.content.res.Configuration;
import android.net.Uri;
import android.os.Bundle;
import android.os.Handler;
import android.text.TextUtils;
import android.util.DisplayMetrics;
import android.util.Log;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.appcompat.app.AlertDialog;
import androidx.appcompat.app.AppCompatActivity;

import com.google.android.exoplayer2.DefaultLoadControl;
import com.google.android.exoplayer2.ExoPlaybackException;
import com.google.android.exoplayer2.ExoPlayer;
import com.google.android.exoplayer2.ExoPlayerFactory;
import com.google.android.exoplayer2.Format;
import com.google.android.exoplayer2.LoadControl;
import com.google.android.exoplayer2.PlaybackParameters;
import com.google.android.exoplayer2.SimpleExoPlayer;
import com.google.android.exoplayer2.Timeline;
import com.google.android.exoplayer2.extractor.DefaultExtractorsFactory;
import com.google.android.exoplayer2.extractor.ExtractorsFactory;
import com.google.android.exoplayer2.source.AdaptiveMediaSourceEventListener;
import com.google.android.exoplayer2.source.MediaSource;
import com.google.android.exoplayer2.source.TrackGroupArray;
import com.google.android.exoplayer2.source.hls.HlsMediaSource;
import com.google.android.exoplayer2.trackselection.AdaptiveTrackSelection;
import com.google.android.exoplayer2.trackselection.DefaultTrackSelector;
import com.google.android.exoplayer2.trackselection.TrackSelection;
import com.google.android.exoplayer2.trackselection.TrackSelectionArray;
import com.google.android.exoplayer2.ui.SimpleExoPlayerView;
import com.google.android.exoplayer2.upstream.DataSource;
import com.google.android.exoplayer2.upstream.DataSpec;
import com.google.android.exoplayer2.upstream.DefaultBandwidthMeter;
import com.google.android.exoplayer2.upstream.DefaultDataSourceFactory;
import com.google.android.exoplayer2.util.Util;
import com.wellerix.R;
import com.wellerix.Utils.TrackSelectionHelper;
import com.wellerix.localstorage.SharedPreference;

import java.io.IOException;

public class HlsPlayer extends AppCompatActivity implements ExoPlayer.EventListener {

    private SimpleExoPlayerView simpleExoPlayerView;
    private SimpleExoPlayer player;
    /**
     * Not passed to the player; onCreate builds its own meter for track selection and loading.
     */
    private static final DefaultBandwidthMeter BANDWIDTH_METER = new DefaultBandwidthMeter();
    private DefaultTrackSelector trackSelector;
    private TrackSelectionHelper trackSelectionHelper;
    /**
     * Start position in milliseconds from the "time_in_ms" extra; 0 means play from the beginning.
     */
    int videoTimeMS;
    /**
     * Reference position for onBackPressed, which adds the distance between it and the current
     * position to countVideoPlayInMS.
     */
    private long lastVideoPlayInMS;
    private long countVideoPlayInMS;
    /**
     * Set only when a purchased video reaches STATE_ENDED; onBackPressed then skips adding the
     * position distance.
     */
    private boolean isVideoEnd = false;
    private boolean isVideoPurchased;

    /**
     * Replaced in onCreate by the "video_link" extra before the media source is built.
     */
    private String hlsVideoUri = "https://videos.example/stream/sample.m3u8";
    private TextView floatingText;
    /**
     * Screen size in pixels, filled by the runnable posted at the end of onCreate; both stay 0
     * until it runs.
     */
    private int height;
    private int width;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_hls_player);

        getWindow().addFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON);

        // If the extra is missing this becomes null, and Uri.parse below receives it.
        hlsVideoUri = getIntent().getStringExtra("video_link");
        videoTimeMS = getIntent().getIntExtra("time_in_ms", 0);
        Handler mainHandler = new Handler();

        // The same meter feeds the adaptive track selection and the data source factory, so
        // bandwidth measured while loading segments drives quality switching.
        DefaultBandwidthMeter bandwidthMeter = new DefaultBandwidthMeter();
        TrackSelection.Factory videoTrackSelectionFactory =
                new AdaptiveTrackSelection.Factory(bandwidthMeter);
        trackSelector = new DefaultTrackSelector(videoTrackSelectionFactory);

        LoadControl loadControl = new DefaultLoadControl();

        isVideoPurchased = getIntent().getBooleanExtra("is_video_purchased", false);

        player = ExoPlayerFactory.newSimpleInstance(this, trackSelector, loadControl);

        // The seek is made before the source is prepared further down, so the player holds the
        // position and starts there once the stream is ready.
        if (videoTimeMS != 0) {
            player.seekTo(videoTimeMS);
        }

        simpleExoPlayerView = (SimpleExoPlayerView) findViewById(R.id.player_view);

        simpleExoPlayerView.setPlayer(player);

        floatingText = findViewById(R.id.floatingText);
        // Uses the username when it is non-empty, otherwise the email. The long runs of spaces on
        // each side leave a gap between passes of the marquee.
        if (!TextUtils.isEmpty(SharedPreference.getInstance().getLoggedInUser().getDams_username())) {
            floatingText.setText(String.format("%s%s%s", "                                                                              ",
                    SharedPreference.getInstance().getLoggedInUser().getDams_username(), "                                                                              "));
        } else {
            floatingText.setText(String.format("%s%s%s", "                                                                              ",
                    SharedPreference.getInstance().getLoggedInUser().getEmail(), "                                                                              "));

        }
        // Marquee scrolling runs only on a single-line view that is selected; a repeat limit of -1
        // makes it repeat forever.
        floatingText.setEllipsize(TextUtils.TruncateAt.MARQUEE);
        floatingText.setSingleLine(true);
        floatingText.setMarqueeRepeatLimit(-1);
        floatingText.setSelected(true);

// Produces DataSource instances through which media data is loaded.
        DataSource.Factory dataSourceFactory = new DefaultDataSourceFactory(this,
                Util.getUserAgent(this, "Exo2"), bandwidthMeter);
// This is the MediaSource representing the media to be played.
        ExtractorsFactory extractorsFactory = new DefaultExtractorsFactory();
        MediaSource videoSource = new HlsMediaSource(Uri.parse(hlsVideoUri),
                dataSourceFactory, mainHandler, new AdaptiveMediaSourceEventListener() {
            @Override
            public void onLoadStarted(DataSpec dataSpec, int dataType, int trackType, Format trackFormat, int trackSelectionReason, Object trackSelectionData, long mediaStartTimeMs, long mediaEndTimeMs, long elapsedRealtimeMs) {

            }

            @Override
            public void onLoadCompleted(DataSpec dataSpec, int dataType, int trackType, Format trackFormat, int trackSelectionReason, Object trackSelectionData, long mediaStartTimeMs, long mediaEndTimeMs, long elapsedRealtimeMs, long loadDurationMs, long bytesLoaded) {

            }

            @Override
            public void onLoadCanceled(DataSpec dataSpec, int dataType, int trackType, Format trackFormat, int trackSelectionReason, Object trackSelectionData, long mediaStartTimeMs, long mediaEndTimeMs, long elapsedRealtimeMs, long loadDurationMs, long bytesLoaded) {

            }

            @Override
            public void onLoadError(DataSpec dataSpec, int dataType, int trackType, Format trackFormat, int trackSelectionReason, Object trackSelectionData, long mediaStartTimeMs, long mediaEndTimeMs, long elapsedRealtimeMs, long loadDurationMs, long bytesLoaded, IOException error, boolean wasCanceled) {

            }

            @Override
            public void onUpstreamDiscarded(int trackType, long mediaStartTimeMs, long mediaEndTimeMs) {

            }

            @Override
            public void onDownstreamFormatChanged(int trackType, Format trackFormat, int trackSelectionReason, Object trackSelectionData, long mediaTimeMs) {

            }
        });

        // The listener is added before prepare, so state changes and errors from the first load
        // reach onPlayerStateChanged and onPlayerError.
        player.addListener(this);
        player.prepare(videoSource);
        simpleExoPlayerView.requestFocus();
        player.setPlayWhenReady(true);

        trackSelectionHelper = new TrackSelectionHelper(trackSelector, videoTrackSelectionFactory);
        findViewById(R.id.qty).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Mapped track info is null until the player has resolved the stream's tracks, so
                // taps before that do nothing. The dialog is opened for renderer index 0.
                if (trackSelector.getCurrentMappedTrackInfo() != null) {
                    trackSelectionHelper.showSelectionDialog(HlsPlayer.this, "Select Quality", trackSelector.getCurrentMappedTrackInfo(), 0);

                    Log.e("Size:", "" + trackSelector.getCurrentMappedTrackInfo());
                }
            }
        });



        // Posted so it runs after onCreate returns. Its first placement is always the landscape
        // layout, whatever the actual orientation.
        new Handler().post(new Runnable() {
            @Override
            public void run() {

                final DisplayMetrics displaymetrics = new DisplayMetrics();
                getWindowManager().getDefaultDisplay().getMetrics(displaymetrics);
                height = displaymetrics.heightPixels;
                width = displaymetrics.widthPixels;

                Log.e("Widht & height", "" + simpleExoPlayerView.getHeight());
                Log.e("Widht & height", height + " -- " + width);

                // The landscape layout is used here whatever the current orientation, and this
                // runs before any configuration change. height now holds the size at creation
                // time, and the portrait case of later changes reuses it.
                updateMarqueeTextViewPosition(Configuration.ORIENTATION_LANDSCAPE);

            }
        });


    }

    @Override
    public void onConfigurationChanged(Configuration newConfig) {
        super.onConfigurationChanged(newConfig);

        Log.e("COnfig Changed", "" + newConfig.orientation);

        // Only landscape and portrait move the text; other orientation values leave its layout
        // unchanged.
        updateMarqueeTextViewPosition(newConfig.orientation);
    }

    private void showControls() {

    }

    @Override
    public void onTimelineChanged(Timeline timeline, Object manifest, int reason) {

    }

    @Override
    public void onRepeatModeChanged(int repeatMode) {

    }

    @Override
    public void onShuffleModeEnabledChanged(boolean shuffleModeEnabled) {

    }

    @Override
    public void onLoadingChanged(boolean isLoading) {

    }

    @Override
    public void onPlayerStateChanged(boolean playWhenReady, int playbackState) {
        // Only the ended state is handled. Marking the end only for purchased videos keeps
        // onBackPressed from adding a distance after playback finished.
        if (playbackState == ExoPlayer.STATE_ENDED) {
            if (isVideoPurchased) {
                isVideoEnd = true;
            }
            showControls();
        }
        updateButtonVisibilities();
    }

    @Override
    public void onPlayerError(ExoPlaybackException error) {
        AlertDialog.Builder builder = new AlertDialog.Builder(this);
        builder.setTitle("Could not able to stream video");
        builder.setMessage("It seems that something is going wrong.\nPlease try again.");
        builder.setPositiveButton("OK", new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
                dialog.dismiss();
                // Dismissing with OK closes the player screen, so a failed stream never stays open
                // behind the dialog.
                finish();
            }
        });
        builder.create().show();
    }

    @Override
    public void onPositionDiscontinuity(int reason) {

    }

    @Override
    public void onPlaybackParametersChanged(PlaybackParameters playbackParameters) {

    }

    @Override
    public void onSeekProcessed() {

    }

    @Override
    protected void onPause() {
        super.onPause();
        // Pauses without releasing, so the player keeps its position. Release happens only in
        // onDestroy.
        if (player != null)
            player.setPlayWhenReady(false);
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Releases the player created in onCreate. The player is not rebuilt afterwards.
        player.release();
    }

    @Override
    public void onTracksChanged(TrackGroupArray trackGroups, TrackSelectionArray trackSelections) {
    }

    @Override
    public void onBackPressed() {
        // super.onBackPressed finishes the activity first, but the player is still readable here
        // because release waits for onDestroy.
        super.onBackPressed();
        if (isVideoPurchased) {
            if (!isVideoEnd) {
                // Adds the absolute distance between the reference position and the current
                // position. For example, last 10000 and current 70000 add 60000 ms, and the
                // reverse order adds the same.
                if (lastVideoPlayInMS > player.getCurrentPosition()) {
                    countVideoPlayInMS = countVideoPlayInMS + lastVideoPlayInMS - player.getCurrentPosition();
                } else {
                    countVideoPlayInMS = countVideoPlayInMS + player.getCurrentPosition() - lastVideoPlayInMS;
                }
            }
        }
        if (isVideoPurchased) {
            int playerTimeInSec = SharedPreference.getInstance().getInt("player_time_in_sec");

            // Integer division drops the partial second. For example, 125400 ms adds 125 to the
            // stored total.
            playerTimeInSec += (int) (countVideoPlayInMS / 1000L);

            SharedPreference.getInstance().putInt("player_time_in_sec", playerTimeInSec);
        }
    }


    private void updateButtonVisibilities() {

    }

    /**
     * Both cases match the text to the parent width, center it, set alpha 0.3 and pad 10 px on
     * each side. Only portrait adds a top margin.
     */
    private void updateMarqueeTextViewPosition(int orientation) {
        switch (orientation) {
            case Configuration.ORIENTATION_LANDSCAPE:
                RelativeLayout.LayoutParams layoutParams = new RelativeLayout.LayoutParams(
                        ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
                // -1 is RelativeLayout.TRUE, which turns the centering rule on.
                layoutParams.addRule(RelativeLayout.CENTER_IN_PARENT, -1);

                floatingText.setLayoutParams(layoutParams);
                floatingText.setAlpha(0.3f);
                floatingText.setPadding(10, 10, 10, 10);
                break;
            case Configuration.ORIENTATION_PORTRAIT:
                RelativeLayout.LayoutParams layoutParams1 = new RelativeLayout.LayoutParams(
                        ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
                layoutParams1.addRule(RelativeLayout.CENTER_IN_PARENT, -1);
                // Pushes the centered text down by a third of the screen height. For example, a
                // height of 1920 gives a 640 px top margin; while height is still 0 the margin is
                // 0.
                layoutParams1.setMargins(0, height * 1 / 3, 0, 0);
                floatingText.setLayoutParams(layoutParams1);
                floatingText.setAlpha(0.3f);
                floatingText.setPadding(10, 10, 10, 10);
                break;
        }
    }


}
