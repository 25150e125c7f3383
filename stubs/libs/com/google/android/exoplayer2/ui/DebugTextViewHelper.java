/*
 * Stand-in for ExoPlayer 2 (2.7-era API, com.google.android.exoplayer2), which is not served:
 * DebugTextViewHelper, which shows the player's state in a TextView, refreshed every second.
 */
package com.google.android.exoplayer2.ui;

import android.widget.TextView;

import com.google.android.exoplayer2.SimpleExoPlayer;

/**
 * Re-posts itself on the TextView once a second; ExoPlayer's helper also shows format and decoder
 * details, which this one leaves out.
 */
public final class DebugTextViewHelper implements Runnable {

    private static final int REFRESH_INTERVAL_MS = 1000;

    private final SimpleExoPlayer player;
    private final TextView textView;
    private boolean started;

    public DebugTextViewHelper(SimpleExoPlayer player, TextView textView) {
        this.player = player;
        this.textView = textView;
    }

    public void start() {
        if (!started) {
            started = true;
            run();
        }
    }

    public void stop() {
        if (started) {
            started = false;
            textView.removeCallbacks(this);
        }
    }

    @Override
    public void run() {
        textView.setText("playWhenReady:" + player.getPlayWhenReady() + " playbackState:" + player.getPlaybackState()
                + " window:" + player.getCurrentWindowIndex() + " position:" + player.getCurrentPosition());
        textView.removeCallbacks(this);
        textView.postDelayed(this, REFRESH_INTERVAL_MS);
    }
}
