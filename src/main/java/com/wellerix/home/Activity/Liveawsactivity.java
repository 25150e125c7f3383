/*
 * Blocks screenshots and closes itself when a proxy or VPN is found, checking both on create and
 * on each resume. It reads the stream link, start offset and texts from the intent, then sets up a
 * VideoView and a chat list. Playback begins only once the player reports it is prepared, which is
 * where it seeks to the offset. Playback errors are reported by toast.
 */
package com.wellerix.home.Activity;

import android.media.MediaPlayer;
import android.net.Uri;
import android.os.Bundle;
import android.view.View;
import android.widget.MediaController;
import android.widget.ProgressBar;
import android.widget.TextView;
import android.widget.Toast;
import android.widget.VideoView;

import androidx.appcompat.app.AppCompatActivity;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.wellerix.Chat.adapter.ChatReceive;
import com.wellerix.Chat.model.chatPojo;
import com.wellerix.R;
import com.wellerix.Utils.Helper;

import java.util.ArrayList;

/**
 * Live class: plays the (already decrypted) stream in extra "video_link" from "time_in_ms", shows
 * "title" and "description", and the class chat (extra "chatnode") below it. No chat source is
 * part of the app, so the chat list stays empty.
 */
public class Liveawsactivity extends AppCompatActivity {

    VideoView videoView;
    ProgressBar progressBar;
    RecyclerView chatRV;
    ArrayList<chatPojo> chatList = new ArrayList<>();
    ChatReceive chatReceive;
    String videoLink, chatNode;
    int timeInMs;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        Helper.stopTakingScreenshot(this);
        setContentView(R.layout.scr_activity_live);
        if (Helper.check_proxy(this)) {
            Toast.makeText(this, "Please remove proxy or vpn", Toast.LENGTH_SHORT).show();
            finish();
        }
        videoLink = getIntent().getStringExtra("video_link");
        chatNode = getIntent().getStringExtra("chatnode");
        // A missing extra gives 0, which plays from the start.
        timeInMs = getIntent().getIntExtra("time_in_ms", 0);

        videoView = findViewById(R.id.liveVideoView);
        progressBar = findViewById(R.id.liveProgressBar);
        chatRV = findViewById(R.id.liveChatRV);
        ((TextView) findViewById(R.id.liveTitleTV)).setText(getIntent().getStringExtra("title"));
        ((TextView) findViewById(R.id.liveDescriptionTV)).setText(getIntent().getStringExtra("description"));

        chatRV.setLayoutManager(new LinearLayoutManager(this));
        // The adapter holds this same list object, so items added to chatList later appear once
        // the adapter is notified.
        chatReceive = new ChatReceive(this, chatList);
        chatRV.setAdapter(chatReceive);

        // Without a link, no player is set up at all.
        if (videoLink != null) {
            videoView.setMediaController(new MediaController(this));
            videoView.setOnPreparedListener(new MediaPlayer.OnPreparedListener() {
                @Override
                public void onPrepared(MediaPlayer mp) {
                    progressBar.setVisibility(View.GONE);
                    // The seek happens here because the player is only ready after preparing; an
                    // offset of 0 skips it.
                    if (timeInMs > 0) {
                        videoView.seekTo(timeInMs);
                    }
                    videoView.start();
                }
            });
            videoView.setOnErrorListener(new MediaPlayer.OnErrorListener() {
                @Override
                public boolean onError(MediaPlayer mp, int what, int extra) {
                    progressBar.setVisibility(View.GONE);
                    Toast.makeText(Liveawsactivity.this, "Video is not proper", Toast.LENGTH_SHORT).show();
                    // Returning true marks the error as handled, so VideoView shows no error
                    // dialog of its own and does not call a completion listener.
                    return true;
                }
            });
            // Set last, so both listeners are in place before loading begins.
            videoView.setVideoURI(Uri.parse(videoLink));
        }
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Checked again here, because a proxy or VPN may be switched on while the screen is in the
        // background.
        if (Helper.check_proxy(this)) {
            Toast.makeText(this, "Please remove proxy or vpn", Toast.LENGTH_SHORT).show();
            finish();
        }
    }

    @Override
    protected void onPause() {
        super.onPause();
        // Stops playback while the screen is not in front.
        videoView.pause();
    }
}
