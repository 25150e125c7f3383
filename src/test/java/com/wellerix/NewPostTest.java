package com.wellerix;

import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.graphics.Bitmap;
import android.net.Uri;
import android.os.Environment;
import android.widget.ListView;

import androidx.recyclerview.widget.RecyclerView;

import com.darsh.multipleimageselect.activities.AlbumSelectActivity;
import com.google.gson.JsonObject;
import com.wellerix.Feeds.Activity.FeedsActivity;
import com.wellerix.Feeds.Activity.PostActivity;
import com.wellerix.home.Activity.HomeActivity;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowDialog;

import java.io.File;
import java.io.FileOutputStream;

public class NewPostTest extends ForumTest {

    /** Picks the gallery's first picture through the picker the post screen opens. */
    static void pickPicture(PostActivity post) {
        click(post, R.id.addImageBtn);
        ShadowActivity.IntentForResult pick = shadowOf(post).getNextStartedActivityForResult();
        AlbumSelectActivity picker = Robolectric.buildActivity(AlbumSelectActivity.class, pick.intent).setup().get();
        ListView list = find(picker.getWindow().getDecorView(), ListView.class);
        list.performItemClick(null, 0, 0);
        list.setItemChecked(0, true);
        find(picker.getWindow().getDecorView(), android.widget.Button.class).performClick();
        shadowOf(post).receiveResult(pick.intent, shadowOf(picker).getResultCode(), shadowOf(picker).getResultIntent());
    }

    /** Picks the video file through the system's content picker. */
    static void pickVideo(PostActivity post, File video) {
        click(post, R.id.addVideoBtn);
        ShadowActivity.IntentForResult pick = shadowOf(post).getNextStartedActivityForResult();
        assertEquals("video/*", pick.intent.getType());
        shadowOf(post).receiveResult(pick.intent, Activity.RESULT_OK, new Intent().setData(Uri.fromFile(video)));
    }

    static JsonObject stored(String text) {
        for (com.google.gson.JsonElement e : backend.store().list("posts"))
            if (e.getAsJsonObject().get("post_data").toString().contains(text)) return e.getAsJsonObject();
        throw new AssertionError("no post " + text);
    }

    @Test
    public void writePostsOfEachKindWithAttachmentsAndTheyComeFirstInTheFeed() throws Exception {
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.READ_EXTERNAL_STORAGE, "android.permission.READ_MEDIA_IMAGES");
        File pictures = Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_PICTURES);
        pictures.mkdirs();
        try (FileOutputStream out = new FileOutputStream(new File(pictures, "xray.png"))) {
            Bitmap.createBitmap(8, 8, Bitmap.Config.ARGB_8888).compress(Bitmap.CompressFormat.PNG, 100, out);
        }
        File video = new File(RuntimeEnvironment.getApplication().getCacheDir(), "lecture.mp4");
        try (FileOutputStream out = new FileOutputStream(video)) { out.write(new byte[]{0, 0, 0, 24, 'f', 't', 'y', 'p'}); }

        HomeActivity home = loggedIn();
        click(home, R.id.feeds);
        ActivityController<FeedsActivity> feeds = Robolectric.buildActivity(FeedsActivity.class, shadowOf(home).getNextStartedActivity()).setup();
        RecyclerView rv = feed(feeds.get()).feedRV;
        idleUntil("the feed", () -> rv.getAdapter() != null && rv.getAdapter().getItemCount() > 0);

        int[] kinds = {R.id.bs_post_a_query_LL, R.id.bs_share_mcq_LL, R.id.bs_share_info_LL, R.id.bs_share_exam_exp_LL, R.id.bs_upload_videos_LL};
        String[] tags = {"Query", "MCQ", "Info", "Exam Experience", "Video"};
        for (int k = 0; k < kinds.length; k++) {
            String text = "New " + tags[k] + " post " + System.nanoTime();
            feed(feeds.get()).getView().findViewById(R.id.upperPanelFeed).performClick();
            Dialog sheet = ShadowDialog.getLatestDialog();
            sheet.findViewById(kinds[k]).performClick();
            PostActivity post = next(feeds.get(), PostActivity.class);
            if (k == 1) {
                type(post, R.id.mcqQuestionET, text);
                type(post, R.id.mcqAnswerOneET, "Yes");
                type(post, R.id.mcqAnswerTwoET, "No");
                type(post, R.id.mcqRightAnswerET, "1");
            } else {
                type(post, R.id.postTextET, text);
            }
            if (k == 0) pickPicture(post);
            if (k == 4) pickVideo(post, video);
            click(post, R.id.newPostSubmitBtn);
            idleUntil("the post sent", post::isFinishing);

            feeds.pause().resume();
            idleUntil("the post first in the feed", () -> rv.findViewHolderForAdapterPosition(0) != null
                    && hasText(rv.findViewHolderForAdapterPosition(0).itemView, text));
            assertTrue(hasText(rv.findViewHolderForAdapterPosition(0).itemView, tags[k]));
            JsonObject stored = stored(text);
            String files = stored.getAsJsonObject("post_data").get("post_file").toString();
            if (k == 0) assertTrue(files, files.contains(backend.baseUrl() + "/files/patho-project/feed_images/") && files.contains("\"image\""));
            if (k == 4) assertTrue(files, files.contains(backend.baseUrl() + "/files/patho-project/feed_video/") && files.contains("\"video\""));
            assertEquals(k == 1 ? "user_post_type_mcq" : k == 4 ? "user_post_type_video" : "user_post_type_normal", stored.get("post_type").getAsString());
        }
    }
}
