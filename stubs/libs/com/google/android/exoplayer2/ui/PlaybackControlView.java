/*
 * Stand-in for ExoPlayer 2 (2.7-era API, com.google.android.exoplayer2), which is not served:
 * PlaybackControlView, the controls over the video. It inflates the app's controller layout
 * (res/layout/exo_playback_control_view.xml: play/pause, fullscreen button, speed text) and tells
 * its VisibilityListener when it is shown or hidden.
 */
package com.google.android.exoplayer2.ui;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.FrameLayout;

import com.google.android.exoplayer2.Player;

/**
 * Inflates the app's controller layout and wires only play and pause, which set playWhenReady and
 * swap the two buttons; unlike ExoPlayer's view, it never hides itself after a timeout and does
 * nothing with a seek or time bar.
 */
public class PlaybackControlView extends FrameLayout {

    public interface VisibilityListener {

        void onVisibilityChange(int visibility);
    }

    private final View playButton;
    private final View pauseButton;
    private Player player;
    private VisibilityListener visibilityListener;

    public PlaybackControlView(Context context) {
        this(context, null);
    }

    public PlaybackControlView(Context context, AttributeSet attrs) {
        super(context, attrs);
        LayoutInflater.from(context).inflate(com.wellerix.R.layout.exo_playback_control_view, this, true);
        playButton = findViewById(com.wellerix.R.id.exo_play);
        pauseButton = findViewById(com.wellerix.R.id.exo_pause);
        playButton.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                if (player != null) {
                    player.setPlayWhenReady(true);
                }
                updatePlayPause();
            }
        });
        pauseButton.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                if (player != null) {
                    player.setPlayWhenReady(false);
                }
                updatePlayPause();
            }
        });
        updatePlayPause();
    }

    public void setPlayer(Player player) {
        this.player = player;
        updatePlayPause();
    }

    public void setVisibilityListener(VisibilityListener listener) {
        visibilityListener = listener;
    }

    public boolean isVisible() {
        return getVisibility() == VISIBLE;
    }

    public void show() {
        setControlsVisibility(VISIBLE);
    }

    public void hide() {
        setControlsVisibility(GONE);
    }

    private void setControlsVisibility(int visibility) {
        if (getVisibility() != visibility) {
            setVisibility(visibility);
            if (visibilityListener != null) {
                visibilityListener.onVisibilityChange(visibility);
            }
        }
        updatePlayPause();
    }

    private void updatePlayPause() {
        boolean playing = player != null && player.getPlayWhenReady();
        playButton.setVisibility(playing ? GONE : VISIBLE);
        pauseButton.setVisibility(playing ? VISIBLE : GONE);
    }
}
