/*
 * Plays the video whose URL comes in the "video_link" intent extra, showing in this screen's
 * PlayerView the player that ExoPlayerManager's shared instance holds. The fullscreen icon
 * switches between locked landscape and locked portrait, with mExoPlayerFullscreen deciding which
 * way. onStop remembers whether playback was running and pauses it, onStart resumes only in that
 * case, and onDestroy detaches the player from the view.
 */
package com.wellerix.Feeds.Activity;

import android.content.pm.ActivityInfo;
import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;

import androidx.appcompat.app.AppCompatActivity;
import androidx.core.content.ContextCompat;

import com.google.android.exoplayer2.ui.PlayerView;
import com.wellerix.Feeds.ExoPlayerManager;
import com.wellerix.R;

public class ExoActivity extends AppCompatActivity {


     PlayerView mPlayerView;
     ImageView exo_fullscreen_icon;
     String url;
    /**
     * True while landscape is locked; the icon click uses it to choose between opening and closing
     * fullscreen.
     */
    private boolean mExoPlayerFullscreen = false;
    /**
     * Set in onStop from the play-when-ready state; read and then cleared in onStart.
     */
    private boolean mResumePlayback = false;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        setContentView(R.layout.activity_exo);
        mPlayerView = findViewById(R.id.mPlayerView);
        exo_fullscreen_icon = findViewById(R.id.exo_fullscreen_icon);
        url=getIntent().getStringExtra("video_link");
        playVideo(url);
        exo_fullscreen_icon.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if (!mExoPlayerFullscreen) {
                    openFullscreenDialog();
                } else {
                    closeFullscreenDialog();
                }
            }
        });
    }


    private void playVideo(String url)
    {
        // The player is taken from the manager's own player view, so this screen and the manager
        // drive the same player object.
        mPlayerView.setPlayer(ExoPlayerManager.getSharedInstance(this).getPlayerView().getPlayer());
        ExoPlayerManager.getSharedInstance(this).playStream(url);
    }

    @Override
    protected void onStart() {
        super.onStart();
        // On the first start after onCreate this is still false, so a resume here only follows an
        // earlier stop.
        if (mResumePlayback) {
            mPlayerView.getPlayer().setPlayWhenReady(true);
            mResumePlayback = false;
        }
    }

    @Override
    protected void onStop() {
        // Recorded before pausing, so a video the user had already paused stays paused when the
        // screen returns.
        mResumePlayback = mPlayerView.getPlayer().getPlayWhenReady();
        mPlayerView.getPlayer().setPlayWhenReady(false);
        super.onStop();
    }

    @Override
    protected void onDestroy() {
        // Only the view's reference is dropped; no release call is made here, since the player
        // comes from the shared manager.
        mPlayerView.setPlayer(null);
        super.onDestroy();
    }



    /**
     * Swaps the icon to the exit image and locks landscape; the flag is set before the orientation
     * request.
     */
    private void openFullscreenDialog() {

        exo_fullscreen_icon.setImageDrawable(
                ContextCompat.getDrawable(ExoActivity.this,R.drawable.exo_controls_fullscreen_exit));
        mExoPlayerFullscreen = true;
        setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_LANDSCAPE);
    }


    /**
     * Locks portrait rather than restoring the orientation in use before fullscreen.
     */
    private void closeFullscreenDialog() {
        mExoPlayerFullscreen = false;

        exo_fullscreen_icon.setImageDrawable(
                ContextCompat.getDrawable(ExoActivity.this,R.drawable.exo_controls_fullscreen_enter));
        setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);
    }
}
