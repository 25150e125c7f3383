/*
 * Covers the media a feed post can carry. A video plays in ExoActivity, a text post with a video
 * link opens that link outside the app, a video is downloaded for offline use and then deleted, a
 * PDF opens in a web view, and a live stream shows as the first row. seedFilePost reshapes a
 * seeded post so it holds one file under /files/media/. The {base} prefix in its link comes back
 * as the backend's base URL, which is what the tests compare against.
 */
package com.wellerix;

import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.content.DialogInterface;
import android.content.Intent;
import android.view.View;

import androidx.appcompat.app.AlertDialog;
import androidx.recyclerview.widget.RecyclerView;

import com.google.android.exoplayer2.Player;
import com.google.gson.JsonArray;
import com.google.gson.JsonObject;
import com.wellerix.Feeds.Activity.ExoActivity;
import com.wellerix.Feeds.ExoPlayerManager;
import com.wellerix.home.Activity.HomeActivity;
import com.wellerix.home.pdf.Activity.WebViewPDFActivity;

import org.junit.Test;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowMediaPlayer;
import org.robolectric.shadows.util.DataSource;

import java.io.File;

public class FeedMediaTest extends ForumTest {

    /** A post by user 1 with one attached file (served by the stand-in under /files/media/). */
    static void seedFilePost(String text, String fileType, String fileName) {
        // Only a video file gets the video post type; any other file type, such as pdf, goes on a
        // normal post.
        JsonObject p = seedPost("1", fileType.equals("video") ? "user_post_type_video" : "user_post_type_normal", text);
        JsonObject file = new JsonObject();
        file.addProperty("link", "{base}/files/media/" + fileName);
        file.addProperty("file_type", fileType);
        file.addProperty("file_info", fileName);
        JsonArray files = new JsonArray();
        files.add(file);
        // Replaces the empty post_file array that seedPost adds and marks the text as plain text.
        p.getAsJsonObject("post_data").add("post_file", files);
        p.getAsJsonObject("post_data").addProperty("post_text_type", "text");
    }

    @Test
    public void aFeedVideoPlays() throws Exception {
        seedFilePost("Lecture on the heart", "video", "heart.mp4");
        String link = backend.baseUrl() + "/files/media/heart.mp4";
        // Robolectric's media player prepares only sources it has info for; this registers a 60000
        // ms duration with no preparation delay, so the player can reach the ready state.
        ShadowMediaPlayer.addMediaInfo(DataSource.toDataSource(link), new ShadowMediaPlayer.MediaInfo(60000, 0));
        HomeActivity home = loggedIn();
        RecyclerView rv = forum(home).feedRV;

        tap(row(rv, "Lecture on the heart"), R.id.video_image);
        Intent play = shadowOf(home).getNextStartedActivity();
        assertEquals(link, play.getStringExtra("video_link"));
        // The started intent is built into a real ExoActivity so that its shared player actually
        // runs.
        ExoActivity exo = org.robolectric.Robolectric.buildActivity(ExoActivity.class, play).setup().get();
        Player player = ExoPlayerManager.getSharedInstance(exo).getPlayerView().getPlayer();
        idleUntil("the video playing", () -> player.getPlaybackState() == Player.STATE_READY);
        assertTrue(player.getPlayWhenReady());

        // a post whose text holds a YouTube link has no file: its thumbnail opens the link
        seedPost("1", "user_post_type_normal", "Watch https://www.youtube.com/watch?v=kidney42").getAsJsonObject("post_data").addProperty("post_text_type", "youtube_text");
        // Refresh reloads the feed so the post just seeded, the newest, appears.
        home.onRefresh();
        tap(row(rv, "Watch"), R.id.video_image);
        Intent youtube = shadowOf(home).getNextStartedActivity();
        // The thumbnail sends a view action on the link itself rather than starting the in-app
        // player.
        assertEquals(Intent.ACTION_VIEW, youtube.getAction());
        assertEquals("https://www.youtube.com/watch?v=kidney42", youtube.getDataString());
    }

    @Test
    public void downloadAFeedVideoForOfflineAndDeleteIt() throws Exception {
        // Both storage permissions are granted before the download is tapped.
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.READ_EXTERNAL_STORAGE, Manifest.permission.WRITE_EXTERNAL_STORAGE);
        seedFilePost("A video to keep", "video", "keep.mp4");
        HomeActivity home = loggedIn();
        RecyclerView rv = forum(home).feedRV;
        View row = row(rv, "A video to keep");
        tap(row, R.id.downloadIV);
        // The download is expected in the app's files directory under the file's own name.
        File saved = new File(home.getFilesDir(), "keep.mp4");
        // Completion shows in the row's message, and the download and delete icons then swap.
        idleUntil("the download", () -> home.getString(R.string.downloaded_offline).equals(text(row, R.id.messageTV)));
        assertTrue(saved.isFile());
        assertEquals(View.VISIBLE, row.findViewById(R.id.deleteIV).getVisibility());
        assertEquals(View.GONE, row.findViewById(R.id.downloadIV).getVisibility());

        tap(row, R.id.deleteIV);
        ((AlertDialog) ShadowDialog.getLatestDialog()).getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        // After the dialog is confirmed, the file is removed asynchronously and the icons swap
        // back.
        idleUntil("the copy deleted", () -> !saved.exists());
        assertEquals(View.VISIBLE, row.findViewById(R.id.downloadIV).getVisibility());
        assertEquals(View.GONE, row.findViewById(R.id.deleteIV).getVisibility());
    }

    @Test
    public void aPostsDocumentOpens() throws Exception {
        seedFilePost("Notes for the exam", "pdf", "notes.pdf");
        HomeActivity home = loggedIn();
        View row = row(forum(home).feedRV, "Notes for the exam");
        // The file_info value is shown as the document's name.
        assertEquals("notes.pdf", text(row, R.id.doc_nameTV));
        tap(row, R.id.doc_imageIV);
        WebViewPDFActivity pdf = next(home, WebViewPDFActivity.class);
        assertEquals(backend.baseUrl() + "/files/media/notes.pdf", pdf.getIntent().getStringExtra("url"));
    }

    @Test
    public void aLiveStreamRowLeadsTheFeedAndOpens() throws Exception {
        JsonObject live = new JsonObject();
        live.addProperty("user_id", "1");
        // Live streams are stored apart from posts, under live_streams, and show only while
        // is_live is 1.
        live.addProperty("hls", "{base}/files/media/live.m3u8");
        live.addProperty("is_live", "1");
        backend.store().add("live_streams", live);
        try {
            HomeActivity home = loggedIn();
            RecyclerView rv = forum(home).feedRV;
            View row = row(rv, "DR. MEERA RAO LIVE");
            // The live row sits at position 0, and posts still follow it.
            assertEquals(0, rv.getChildAdapterPosition(row));
            assertTrue(rv.getAdapter().getItemCount() > 1);
            tap(row, R.id.mn_videoplayer);
            Intent play = shadowOf(home).getNextStartedActivity();
            assertEquals(backend.baseUrl() + "/files/media/live.m3u8", play.getStringExtra("video_link"));
            assertEquals("live", play.getStringExtra("type"));
        } finally {
            // Runs even when an assertion fails, turning the stream off so later tests see no live
            // row.
            live.addProperty("is_live", "0");
        }
    }
}
