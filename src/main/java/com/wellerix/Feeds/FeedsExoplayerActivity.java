/*
 * Activity for video playback whose onCreate only sets its layout; getStartIntent builds the
 * launch intent that carries the video URI string.
 */
package com.wellerix.Feeds;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.widget.ImageView;
import android.widget.ProgressBar;

import androidx.appcompat.app.AppCompatActivity;

import com.google.android.exoplayer2.SimpleExoPlayer;
import com.google.android.exoplayer2.ui.PlayerView;
import com.wellerix.R;

public class FeedsExoplayerActivity extends AppCompatActivity {

    private static final String TAG = "ExoPlayerActivity";
    /**
     * Extra key written by getStartIntent; whatever reads the URI back must use this same key.
     */
    private static final String KEY_VIDEO_URI = "video_uri";
    Handler mHandler;
    Runnable mRunnable;
    SimpleExoPlayer player;
    ProgressBar spinnerVideoDetails;
    PlayerView videoFullScreenPlayer;
    String videoUri;
    ImageView imageViewExit;

    /**
     * Returns an explicit intent that targets this activity, with the URI attached under
     * KEY_VIDEO_URI; the caller still has to start it.
     */
    public static Intent getStartIntent(Context context, String videoUri) {
        Intent intent = new Intent(context, FeedsExoplayerActivity.class);
        intent.putExtra(KEY_VIDEO_URI, videoUri);
        return intent;
    }


    @Override
    public void onCreate(Bundle savedInstanceState)  {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_player);




    }



}
