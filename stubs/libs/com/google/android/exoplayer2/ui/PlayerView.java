/*
 * Stand-in for ExoPlayer 2 (com.google.android.exoplayer2.ui.PlayerView), which is not served:
 * a FrameLayout holding the video SurfaceView, an overlay FrameLayout and the playback controls
 * (PlaybackControlView with the app's controller layout). A tap shows or hides the controls.
 */
package com.google.android.exoplayer2.ui;

import android.content.Context;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.SurfaceHolder;
import android.view.SurfaceView;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import com.google.android.exoplayer2.Player;
import com.google.android.exoplayer2.SimpleExoPlayer;

/**
 * Stacks a full-size SurfaceView, an overlay and the controls, and gives the surface holder to a
 * SimpleExoPlayer only while the surface exists. Unlike ExoPlayer's view, it has no aspect-ratio
 * frame, shutter, artwork or subtitles. A tap here toggles the controls when the finger lifts,
 * even with no player set, whereas the library toggles them when the finger goes down and only
 * when a player is set.
 */
public class PlayerView extends FrameLayout {

    private final SurfaceView surfaceView;
    private final FrameLayout overlayFrameLayout;
    private final PlaybackControlView controller;
    private Player player;
    private boolean surfaceReady;

    public PlayerView(Context context) {
        this(context, null);
    }

    public PlayerView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public PlayerView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        surfaceView = new SurfaceView(context);
        addView(surfaceView, new LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
        overlayFrameLayout = new FrameLayout(context);
        addView(overlayFrameLayout, new LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
        controller = new PlaybackControlView(context);
        addView(controller, new LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
        surfaceView.getHolder().addCallback(new SurfaceHolder.Callback() {
            @Override
            public void surfaceCreated(SurfaceHolder holder) {
                surfaceReady = true;
                if (player instanceof SimpleExoPlayer) {
                    ((SimpleExoPlayer) player).setVideoSurfaceHolder(holder);
                }
            }

            @Override
            public void surfaceChanged(SurfaceHolder holder, int format, int width, int height) {
            }

            @Override
            public void surfaceDestroyed(SurfaceHolder holder) {
                surfaceReady = false;
                if (player instanceof SimpleExoPlayer) {
                    ((SimpleExoPlayer) player).setVideoSurfaceHolder(null);
                }
            }
        });
    }

    public void setPlayer(Player player) {
        if (this.player == player) {
            return;
        }
        if (this.player instanceof SimpleExoPlayer && surfaceReady) {
            ((SimpleExoPlayer) this.player).setVideoSurfaceHolder(null);
        }
        this.player = player;
        if (player instanceof SimpleExoPlayer && surfaceReady) {
            ((SimpleExoPlayer) player).setVideoSurfaceHolder(surfaceView.getHolder());
        }
        controller.setPlayer(player);
    }

    public Player getPlayer() {
        return player;
    }

    public void setControllerVisibilityListener(PlaybackControlView.VisibilityListener listener) {
        controller.setVisibilityListener(listener);
    }

    public View getVideoSurfaceView() {
        return surfaceView;
    }

    public FrameLayout getOverlayFrameLayout() {
        return overlayFrameLayout;
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        if (event.getActionMasked() == MotionEvent.ACTION_UP) {
            if (controller.isVisible()) {
                controller.hide();
            } else {
                controller.show();
            }
            return true;
        }
        return event.getActionMasked() == MotionEvent.ACTION_DOWN;
    }
}
