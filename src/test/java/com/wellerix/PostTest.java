/*
 * Drives the forum feed through a logged-in HomeActivity against the test backend and checks both
 * the screen and the backend store. It covers liking and unliking a post, opening its comments and
 * adding one, answering a multiple-choice post, and sharing. Each test seeds posts or records
 * through seedPost and backend.store() before calling loggedIn, then finds the post's row in the
 * feed list by its text and taps controls on it. Screen updates that follow a backend call are
 * awaited with idleUntil, and stored records are counted through count.
 */
package com.wellerix;

import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.net.Uri;
import android.os.Looper;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.ProgressBar;
import android.widget.TextView;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;

import androidx.recyclerview.widget.RecyclerView;

import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.wellerix.Feeds.Activity.PostActivity;
import com.wellerix.Feeds.Fragment.FeedsFragment;
import com.wellerix.home.Activity.HomeActivity;
import com.wellerix.localstorage.SharedPreference;
import com.wellerix.login.model.User;

import org.junit.Test;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.time.Duration;

public class PostTest extends ForumTest {

    /**
     * Counts the records of one backend collection that belong to a post by matching their post_id
     * field as a string; for example, two "likes" records with post_id "5" give 2 for postId "5".
     * Every record read here needs a post_id field.
     */
    static int count(String collection, String postId) {
        int n = 0;
        for (JsonElement e : backend.store().list(collection))
            if (postId.equals(e.getAsJsonObject().get("post_id").getAsString())) n++;
        return n;
    }

    @Test
    public void likeThenUnlikeAndSeeWhoLiked() throws Exception {
        String id = seedPost("1", "A post to like").get("id").getAsString();
        HomeActivity home = loggedIn();
        RecyclerView rv = forum(home).feedRV;
        View row = row(rv, "A post to like");
        tap(row, R.id.likeClickRL);
        // The count text is read straight after the tap, whereas the stored like is awaited below.
        assertEquals("1 Like", text(row, R.id.likeTV));
        // The wait also covers the like button becoming enabled again, before the icon is checked
        // and the row is tapped a second time.
        idleUntil("the like stored", () -> count("likes", id) == 1 && row.findViewById(R.id.likeClickRL).isEnabled());
        ImageView icon = (ImageView) ((LinearLayout) row.findViewById(R.id.likeClickRL)).getChildAt(0);
        assertEquals(R.mipmap.like_active, shadowOf(icon.getDrawable()).getCreatedFromResId());

        // Tapping the count rather than the button opens a PostActivity listing who liked the
        // post, which should hold just the logged-in user.
        tap(row, R.id.likeTV);
        PostActivity likers = next(home, PostActivity.class);
        RecyclerView people = list(likers, R.id.commonListRV);
        idleUntil("the likers", () -> people.getAdapter().getItemCount() == 1);
        assertTrue(hasText(people.getChildAt(0), SharedPreference.getInstance().getLoggedInUser().getName()));

        // A second tap on the button removes the like: the label drops to "0 Like", keeping the
        // singular form, the stored record goes away and the icon returns to its default image.
        tap(row, R.id.likeClickRL);
        assertEquals("0 Like", text(row, R.id.likeTV));
        idleUntil("the like removed", () -> count("likes", id) == 0);
        assertEquals(R.mipmap.like_default, shadowOf(icon.getDrawable()).getCreatedFromResId());
    }

    @Test
    public void openAPostWithItsCommentsAndAddOne() throws Exception {
        String id = seedPost("1", "A post to discuss").get("id").getAsString();
        // A comment by user 2 with an empty parent_id, seeded before the feed loads so the post
        // screen starts with one comment.
        JsonObject c = new JsonObject();
        c.addProperty("post_id", id);
        c.addProperty("user_id", "2");
        c.addProperty("comment", "First!");
        c.addProperty("parent_id", "");
        c.addProperty("creation_time", System.currentTimeMillis());
        backend.store().add("comments", c);
        HomeActivity home = loggedIn();
        RecyclerView rv = forum(home).feedRV;
        tap(row(rv, "A post to discuss"), R.id.commentClickRL);
        PostActivity post = next(home, PostActivity.class);
        RecyclerView comments = list(post, R.id.commonListRV);
        idleUntil("the comments", () -> comments.getAdapter().getItemCount() == 1);
        assertTrue(hasText(comments.getChildAt(0), "First!"));
        // The post itself is shown in a separate list from the comments, and its counter reads "1
        // Comment" in the singular.
        RecyclerView postRV = list(post, R.id.commonPostRV);
        assertEquals("1 Comment", text(postRV.getChildAt(0), R.id.commentTV));

        type(post, R.id.writeCommentET, "Thanks for this");
        click(post, R.id.postCommentBtn);
        idleUntil("the new comment", () -> comments.getAdapter().getItemCount() == 2);
        assertTrue(hasText(comments.getChildAt(1), "Thanks for this"));
        // After posting, the counter must read "2 Comments"; the wait checks the row count too, so
        // the text is only read while that list holds its single row.
        idleUntil("the count", () -> postRV.getChildCount() == 1 && "2 Comments".equals(text(postRV.getChildAt(0), R.id.commentTV)));
        // Both the seeded comment and the new one are stored for the post.
        assertEquals(2, count("comments", id));

        // Without a mobile number, Comment asks for one first and goes on to the OTP step.
        User me = SharedPreference.getInstance().getLoggedInUser();
        // Clearing the mobile number and storing the user again makes the next Comment tap take
        // the mobile-number path described above.
        me.setMobile("");
        SharedPreference.getInstance().setLoggedInUser(me);
        tap(row(rv, "A post to discuss"), R.id.commentClickRL);
        PostActivity ask = next(home, PostActivity.class);
        ((EditText) ShadowDialog.getLatestDialog().findViewById(R.id.mobileET)).setText("9876501234");
        ShadowDialog.getLatestDialog().findViewById(R.id.verifyBtn).performClick();
        idleUntil("the OTP step", () -> shadowOf(ask).peekNextStartedActivity() != null);
        assertEquals("otpverification", shadowOf(ask).getNextStartedActivity().getStringExtra("frag_type"));
        assertTrue(ask.isFinishing());
        tap(row(rv, "A post to discuss"), R.id.commentClickRL); // Cancel closes the screen with its dialog
        PostActivity cancelled = next(home, PostActivity.class);
        ShadowDialog.getLatestDialog().findViewById(R.id.cancelBtn).performClick();
        // The main looper is run so the finish caused by the Cancel click is processed before it
        // is checked.
        shadowOf(Looper.getMainLooper()).idle();
        assertTrue(cancelled.isFinishing());
    }

    @Test
    public void answerAnMcqAndSeeTheVoteSharesButNotOnOnesOwn() throws Exception {
        HomeActivity home = loggedIn();
        // A multiple-choice post by user 2, with one vote already stored from user 1 for answer
        // "2", so answering it makes two votes in all.
        JsonObject q = seedPost("2", "user_post_type_mcq", "Which bone is the longest?");
        JsonObject vote = new JsonObject();
        vote.addProperty("post_id", q.get("id").getAsString());
        vote.addProperty("user_id", "1");
        vote.addProperty("answer", "2");
        backend.store().add("mcq_answers", vote);
        // A second multiple-choice post owned by the logged-in user, used at the end to check that
        // one's own question can't be answered.
        seedPost(SharedPreference.getInstance().getLoggedInUser().getId(), "user_post_type_mcq", "My own question?");
        RecyclerView rv = forum(home).feedRV;

        ViewGroup options = row(rv, "longest").findViewById(R.id.mcqoptions);
        // Before answering, the share bars of the options are hidden.
        assertEquals(View.GONE, options.getChildAt(0).findViewById(R.id.progressPoll).getVisibility());
        tap(options.getChildAt(0), 0);
        // The row is looked up afresh on each poll until the store holds two answers and the first
        // option's bar is shown.
        idleUntil("the answer", () -> count("mcq_answers", q.get("id").getAsString()) == 2
                && ((ViewGroup) row(rv, "longest").findViewById(R.id.mcqoptions)).getChildAt(0).findViewById(R.id.progressPoll).getVisibility() == View.VISIBLE);
        // Advances the main looper clock by 100 ms before the shares are read.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100));
        View answered = row(rv, "longest");
        ViewGroup shares = answered.findViewById(R.id.mcqoptions);
        // With two votes, one on each option, each option holds 1 of 2, that is 50 percent.
        assertEquals(50, ((ProgressBar) shares.getChildAt(0).findViewById(R.id.progressPoll)).getProgress());
        assertEquals(50, ((ProgressBar) shares.getChildAt(1).findViewById(R.id.progressPoll)).getProgress());
        // The first option's text must be dark red, the second's dark green, and the attempt count
        // must read "2 Attempts".
        assertEquals(home.getResources().getColor(R.color.feed_quiz_dark_red), ((TextView) shares.getChildAt(0).findViewById(R.id.optionTextTV)).getCurrentTextColor());
        assertEquals(home.getResources().getColor(R.color.feed_quiz_dark_green), ((TextView) shares.getChildAt(1).findViewById(R.id.optionTextTV)).getCurrentTextColor());
        assertEquals("2 Attempts", text(answered, R.id.attemptTV));

        // Tapping an option on one's own question only shows a toast.
        tap(((ViewGroup) row(rv, "My own question").findViewById(R.id.mcqoptions)).getChildAt(0), 0);
        assertEquals("User cannot attempt his own MCQ", ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void shareSendsTheDynamicLinkOfThePost() throws Exception {
        String id = seedPost("1", "A post to share").get("id").getAsString();
        HomeActivity home = loggedIn();
        tap(row(forum(home).feedRV, "A post to share"), R.id.shareClickRL);
        idleUntil("the share chooser", () -> shadowOf(home).peekNextStartedActivity() != null);
        // The share goes out through a chooser, so the started activity carries the actual
        // ACTION_SEND intent in its EXTRA_INTENT extra.
        Intent send = shadowOf(home).getNextStartedActivity().getParcelableExtra(Intent.EXTRA_INTENT);
        assertEquals(Intent.ACTION_SEND, send.getAction());
        String text = send.getStringExtra(Intent.EXTRA_TEXT);
        // The message opens with the author's name and contains the dynamic link, whose link
        // parameter is the URL-encoded post address ending in the post id, followed by the app's
        // package as apn.
        assertTrue(text, text.startsWith("Let's refer the post by Dr. Meera Rao"));
        assertTrue(text, text.contains("https://feedlinks.example/?link=" + Uri.encode("http://203.0.113.10/api/?postId=" + id) + "&apn=com.wellerix"));
    }
}
