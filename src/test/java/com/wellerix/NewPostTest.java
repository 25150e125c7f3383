/*
 * Writes forum posts through the feed's "write a post" sheet and PostActivity, then checks what
 * the backend stores and what the feed shows. Helpers put a picture in the public Pictures
 * directory and open the post screen for a chosen kind. They answer the image and video pickers by
 * handing the pickers' results back to PostActivity. Other tests cover the intro shown before a
 * first post, choosing a category through ChooseCatToPost, and the OTP step for a user with no
 * mobile number. The "first_post" preference decides whether the intro or the sheet opens, so each
 * test sets it first.
 */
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
import android.widget.EditText;
import android.widget.ListView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.darsh.multipleimageselect.activities.AlbumSelectActivity;
import com.google.gson.JsonObject;
import com.wellerix.Feeds.Activity.ChooseCatToPost;
import com.wellerix.Feeds.Activity.FeedsActivity;
import com.wellerix.Feeds.Activity.IBTPostIntro;
import com.wellerix.Feeds.Activity.ImageViewDoubtActivity;
import com.wellerix.Feeds.Activity.PostActivity;
import com.wellerix.Feeds.Fragment.FeedsFragment;
import com.wellerix.Utils.Constants;
import com.wellerix.Utils.TouchImageView;
import com.wellerix.home.Activity.HomeActivity;
import com.wellerix.localstorage.SharedPreference;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.io.FileOutputStream;

public class NewPostTest extends ForumTest {

    /** A size x size picture of the name in the gallery (Pictures), which the app may read. */
    static void galleryPicture(String name, int size) throws Exception {
        // Both the older storage permission and the media-images permission are granted, so the
        // picker can read the file under either check.
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.READ_EXTERNAL_STORAGE, "android.permission.READ_MEDIA_IMAGES");
        File pictures = Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_PICTURES);
        pictures.mkdirs();
        try (FileOutputStream out = new FileOutputStream(new File(pictures, name))) {
            // PNG is lossless, so the quality of 100 has no effect; a new ARGB_8888 bitmap is
            // fully transparent.
            Bitmap.createBitmap(size, size, Bitmap.Config.ARGB_8888).compress(Bitmap.CompressFormat.PNG, 100, out);
        }
    }

    /** The post screen of the kind (R.id.bs_...), chosen in the sheet the feed's "write a post" panel opens. */
    static PostActivity writePost(Activity host, FeedsFragment f, int kind) {
        f.getView().findViewById(R.id.upperPanelFeed).performClick();
        // The sheet is the latest dialog; kind is one of its bs_ option ids, for example
        // R.id.bs_upload_videos_LL.
        ShadowDialog.getLatestDialog().findViewById(kind).performClick();
        return next(host, PostActivity.class);
    }

    /** Picks the gallery's first picture through the picker the post screen opens. */
    static void pickPicture(PostActivity post) {
        click(post, R.id.addImageBtn);
        ShadowActivity.IntentForResult pick = shadowOf(post).getNextStartedActivityForResult();
        // The picker is built from the very intent the post screen started for a result, so it
        // sees the same extras.
        AlbumSelectActivity picker = Robolectric.buildActivity(AlbumSelectActivity.class, pick.intent).setup().get();
        ListView list = find(picker.getWindow().getDecorView(), ListView.class);
        // Item 0 is clicked and marked checked, then the first Button in the picker is pressed;
        // the picker's result code and intent are then delivered to the post screen.
        list.performItemClick(null, 0, 0);
        list.setItemChecked(0, true);
        find(picker.getWindow().getDecorView(), android.widget.Button.class).performClick();
        shadowOf(post).receiveResult(pick.intent, shadowOf(picker).getResultCode(), shadowOf(picker).getResultIntent());
    }

    /** Picks the video file through the system's content picker. */
    static void pickVideo(PostActivity post, File video) {
        click(post, R.id.addVideoBtn);
        ShadowActivity.IntentForResult pick = shadowOf(post).getNextStartedActivityForResult();
        // Only a video-typed pick is accepted; the reply is RESULT_OK with the file's Uri as its
        // data.
        assertEquals("video/*", pick.intent.getType());
        shadowOf(post).receiveResult(pick.intent, Activity.RESULT_OK, new Intent().setData(Uri.fromFile(video)));
    }

    static JsonObject stored(String text) {
        for (com.google.gson.JsonElement e : backend.store().list("posts"))
            if (String.valueOf(e.getAsJsonObject().get("post_data")).contains(text)) return e.getAsJsonObject();
        throw new AssertionError("no post " + text);
    }

    @Test
    public void writePostsOfEachKindWithAttachmentsAndTheyComeFirstInTheFeed() throws Exception {
        galleryPicture("xray.png", 8);
        File video = new File(RuntimeEnvironment.getApplication().getCacheDir(), "lecture.mp4");
        // The video is written as eight bytes in the cache directory, so the picker can return an
        // existing file.
        try (FileOutputStream out = new FileOutputStream(video)) { out.write(new byte[]{0, 0, 0, 24, 'f', 't', 'y', 'p'}); }

        HomeActivity home = loggedIn();
        // Setting first_post to true skips the intro, so the panel opens the sheet.
        SharedPreference.getInstance().putBoolean("first_post", true);
        click(home, R.id.feeds);
        // The feed activity is built from the intent Home started, and its controller is kept so
        // the feed can be paused and resumed later.
        ActivityController<FeedsActivity> feeds = Robolectric.buildActivity(FeedsActivity.class, shadowOf(home).getNextStartedActivity()).setup();
        RecyclerView rv = loaded(feed(feeds.get())).feedRV;

        // kinds and tags line up by index: 0 query, 1 MCQ, 2 info, 3 exam experience, 4 video.
        int[] kinds = {R.id.bs_post_a_query_LL, R.id.bs_share_mcq_LL, R.id.bs_share_info_LL, R.id.bs_share_exam_exp_LL, R.id.bs_upload_videos_LL};
        String[] tags = {"Query", "MCQ", "Info", "Exam Experience", "Video"};
        for (int k = 0; k < kinds.length; k++) {
            String text = "New " + tags[k] + " post " + System.nanoTime();
            PostActivity post = writePost(feeds.get(), feed(feeds.get()), kinds[k]);
            // The MCQ kind fills its question, two answers and right-answer fields instead of the
            // post text.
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

            // The test relies on pause and resume to show the new post; the wait then requires it
            // at position 0 with its tag shown.
            feeds.pause().resume();
            idleUntil("the post first in the feed", () -> rv.findViewHolderForAdapterPosition(0) != null
                    && hasText(rv.findViewHolderForAdapterPosition(0).itemView, text));
            assertTrue(hasText(rv.findViewHolderForAdapterPosition(0).itemView, tags[k]));
            JsonObject stored = stored(text);
            String files = stored.getAsJsonObject("post_data").get("post_file").toString();
            // The attachment must be stored as an uploaded URL: under feed_images with "image" for
            // the query post, or under feed_video with "video" for the video post.
            if (k == 0) assertTrue(files, files.contains(backend.baseUrl() + "/files/patho-project/feed_images/") && files.contains("\"image\""));
            if (k == 4) assertTrue(files, files.contains(backend.baseUrl() + "/files/patho-project/feed_video/") && files.contains("\"video\""));
            // For example, k = 2 (Info) is neither MCQ nor video, so it is stored as
            // user_post_type_normal.
            assertEquals(k == 1 ? "user_post_type_mcq" : k == 4 ? "user_post_type_video" : "user_post_type_normal", stored.get("post_type").getAsString());
        }
    }

    @Test
    public void anAttachedPictureOpensInTheZoomableViewer() throws Exception {
        galleryPicture("scan.png", 12);
        HomeActivity home = loggedIn();
        SharedPreference.getInstance().putBoolean("first_post", true);
        PostActivity post = writePost(home, forum(home), R.id.bs_post_a_query_LL);
        pickPicture(post);
        RecyclerView attachments = post.findViewById(R.id.attachmentRV);
        // Idling lets the attachment recycler lay out the picked picture before its first child is
        // read.
        shadowOf(android.os.Looper.getMainLooper()).idle();
        attachments.getChildAt(0).findViewById(R.id.imageRL).performClick();
        ImageViewDoubtActivity viewer = next(post, ImageViewDoubtActivity.class);
        TouchImageView image = viewer.findViewById(R.id.imageIV);
        // A bitmap in the viewer's drawable shows that the picked file was decoded.
        assertNotNull(((android.graphics.drawable.BitmapDrawable) image.getDrawable()).getBitmap());
    }

    @Test
    public void theFirstPostStartsWithTheIntro() throws Exception {
        HomeActivity home = loggedIn();
        SharedPreference.getInstance().putBoolean("first_post", false);
        FeedsFragment f = forum(home);
        f.getView().findViewById(R.id.upperPanelFeed).performClick();
        IBTPostIntro intro = next(home, IBTPostIntro.class);
        // Four taps step the intro to its last page, where the button reads "Start Posting"; the
        // fifth tap sets first_post and closes the intro.
        for (int i = 0; i < 4; i++) click(intro, R.id.ibt_post_query_info_tv);
        assertEquals("Start Posting", ((TextView) intro.findViewById(R.id.ibt_post_query_info_tv)).getText().toString());
        click(intro, R.id.ibt_post_query_info_tv);
        assertTrue(SharedPreference.getInstance().getBoolean("first_post"));
        assertTrue(intro.isFinishing());

        f.getView().findViewById(R.id.upperPanelFeed).performClick();
        // With the flag now set, the same panel tap starts no activity and opens the sheet
        // instead.
        assertNull(shadowOf(home).getNextStartedActivity());
        assertNotNull(ShadowDialog.getLatestDialog().findViewById(R.id.bs_post_a_query_LL));
    }

    @Test
    public void chooseAPostsCategoryAndTheTappedSubExamIsSent() throws Exception {
        HomeActivity home = loggedIn();
        SharedPreference.getInstance().putBoolean("first_post", true);
        PostActivity post = writePost(home, forum(home), R.id.bs_post_a_query_LL);
        String text = "A query on third year subjects " + System.nanoTime();
        type(post, R.id.postTextET, text);
        click(post, R.id.postCategoryBtn);
        ShadowActivity.IntentForResult choose = shadowOf(post).getNextStartedActivityForResult();
        ChooseCatToPost chooser = Robolectric.buildActivity(ChooseCatToPost.class, choose.intent).setup().get();
        RecyclerView mains = chooser.findViewById(R.id.courseSelectionRV);
        shadowOf(android.os.Looper.getMainLooper()).idle();
        // In ChooseCatToPost, row 1 of the main list is "Indian Medical graduate"; tapping it
        // fills the sub-exam layout, whose child 2 is "MBBS Third Year".
        assertTrue(hasText(mains.getChildAt(1), "Indian Medical graduate"));
        mains.getChildAt(1).findViewById(R.id.examsCategoryMainLL).performClick();
        shadowOf(android.os.Looper.getMainLooper()).idle();
        android.widget.LinearLayout subs = chooser.findViewById(R.id.ibt_frag_choose_sub_exam_LL);
        assertTrue(hasText(subs.getChildAt(2), "MBBS Third Year"));
        subs.getChildAt(2).findViewById(R.id.examsCategoryMainLL).performClick();
        assertTrue(chooser.isFinishing());
        // The chooser's result goes back to the post screen, which shows the chosen sub-exam on
        // its category button.
        shadowOf(post).receiveResult(choose.intent, shadowOf(chooser).getResultCode(), shadowOf(chooser).getResultIntent());
        assertEquals("MBBS Third Year", ((TextView) post.findViewById(R.id.postCategoryBtn)).getText().toString());

        click(post, R.id.newPostSubmitBtn);
        idleUntil("the post sent", post::isFinishing);
        // The backend stores the chosen sub-exam as subject_id "103".
        assertEquals("103", stored(text).get("subject_id").getAsString());
    }

    @Test
    public void withoutAMobileNumberTheOtpStepComesFirst() throws Exception {
        String email = newUser("secret123");
        JsonObject user = storedUser(email);
        // The stored user's mobile is blanked before login, so the app asks for a number when the
        // panel is tapped.
        user.addProperty("mobile", "");
        HomeActivity home = logIn(email, "secret123");
        SharedPreference.getInstance().putBoolean("first_post", true);
        FeedsFragment f = forum(home);
        f.getView().findViewById(R.id.upperPanelFeed).performClick();
        Dialog ask = ShadowDialog.getLatestDialog();
        ((EditText) ask.findViewById(R.id.mobileET)).setText("98765");
        ask.findViewById(R.id.verifyBtn).performClick();
        // A five-digit number is refused with a toast.
        assertEquals("Please enter valid mobile number", ShadowToast.getTextOfLatestToast());
        // Builds a ten-digit number from 9100000000 to 9999999998; for example, a remainder of 123
        // gives 9100000123.
        String mobile = String.valueOf(9100000000L + System.nanoTime() % 899999999L);
        ((EditText) ask.findViewById(R.id.mobileET)).setText(mobile);
        ask.findViewById(R.id.verifyBtn).performClick();
        idleUntil("the OTP step", () -> shadowOf(home).peekNextStartedActivity() != null);
        PostActivity otp = next(home, PostActivity.class);
        // The OTP "0" is refused, and Constants.OTP then passes.
        type(otp, R.id.et_otp, "0");
        click(otp, R.id.btn_verify_otp);
        assertEquals("OTP does not match.", ShadowToast.getTextOfLatestToast());
        type(otp, R.id.et_otp, Constants.OTP);
        click(otp, R.id.btn_verify_otp);
        idleUntil("the number saved", otp::isFinishing);
        // The number is saved both in the backend's user record and in the locally stored user.
        assertEquals(mobile, user.get("mobile").getAsString());
        assertEquals(mobile, SharedPreference.getInstance().getLoggedInUser().getMobile());

        // Now that a mobile number is stored, the panel opens the post sheet.
        f.getView().findViewById(R.id.upperPanelFeed).performClick();
        assertNotNull(ShadowDialog.getLatestDialog().findViewById(R.id.bs_post_a_query_LL));
    }
}
