/*
 * Exercises the Forum feed and the screens around it. These are paging, refresh and the offline
 * cache; the notifications list with its load-more button and read marking; the EMI-due popup
 * after login; and the exam-preference picker that filters the drawer's feed. Each test seeds the
 * backend's store first, then drives real activities with Robolectric, waiting with idleUntil for
 * each asynchronous load before asserting. notification stores one notification for the
 * notifications test and hands it back so its state can be watched.
 */
package com.wellerix;

import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;
import android.content.DialogInterface;
import android.content.Context;
import android.graphics.Typeface;
import android.widget.TextView;
import android.net.ConnectivityManager;
import android.view.View;
import android.view.ViewGroup;

import androidx.recyclerview.widget.RecyclerView;

import com.google.gson.JsonObject;
import com.wellerix.Feeds.Activity.ChooseCoursesActivity;
import com.wellerix.Feeds.Activity.FeedsActivity;
import com.wellerix.Feeds.Activity.PostActivity;
import com.wellerix.Utils.Helper;
import com.wellerix.Feeds.Fragment.FeedsFragment;
import com.wellerix.localstorage.SharedPreference;
import com.wellerix.home.Activity.HomeActivity;

import org.junit.Test;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;

public class FeedTest extends ForumTest {

    @Test
    public void feedShowsRowsByKindPagesRefreshesAndShowsTheCacheOffline() throws Exception {
        // With 22 text posts, a PDF, a video and an MCQ there are 25 posts. The first page holds
        // 20 posts plus 5 cards, 25 items in all, so the oldest text posts go to page two.
        for (int i = 0; i < 22; i++) seedPost("1", "Paging post " + i);
        FeedMediaTest.seedFilePost("Notes for the exam", "pdf", "notes.pdf");
        FeedMediaTest.seedFilePost("Lecture on the kidney", "video", "kidney.mp4");
        seedPost("2", "user_post_type_mcq", "Which nerve supplies the deltoid?");
        HomeActivity home = loggedIn();
        FeedsFragment f = forum(home);
        RecyclerView rv = f.feedRV;
        // The MCQ, seeded last, is the newest post and so leads the list.
        idleUntil("the first page: 20 posts and 5 cards, the newest first", () -> rv.getAdapter().getItemCount() == 25
                && rv.findViewHolderForAdapterPosition(0) != null && hasText(rv.findViewHolderForAdapterPosition(0).itemView, "deltoid"));
        // Options A to D are shown; answer_five is empty, so there are four option views.
        assertEquals(4, ((ViewGroup) rv.findViewHolderForAdapterPosition(0).itemView.findViewById(R.id.mcqoptions)).getChildCount());
        // Paging post 21 is the newest text post, so it is on the first page, and it has no likes
        // yet.
        assertEquals("0 Like", text(row(rv, "Paging post 21"), R.id.likeTV));

        // Scrolling to the last loaded item, index 24, triggers the next page.
        rv.scrollToPosition(24);
        idleUntil("the next page", () -> rv.getAdapter().getItemCount() > 25);
        // Paging post 0 is the oldest post, so only the second page holds it.
        row(rv, "Paging post 0");
        for (int i = 0; i < rv.getChildCount(); i++) // text-only rows, some recycled from the document's or video's row, show no attachment box, and show Like
            if (hasText(rv.getChildAt(i), "Paging post")) {
                for (int box : new int[]{R.id.docRL, R.id.mn_videoplayer, R.id.view_pagerRL}) assertEquals(View.GONE, rv.getChildAt(i).findViewById(box).getVisibility());
                assertTrue(rv.getChildAt(i).findViewById(R.id.likeClickRL).isShown());
            }
        // A video post shows the Like control too.
        assertTrue(row(rv, "Lecture on the kidney").findViewById(R.id.likeClickRL).isShown());

        // Refresh drops the second page and loads only the first again, back to 25 items.
        home.onRefresh();
        idleUntil("the first page again", () -> rv.getAdapter().getItemCount() == 25);

        // Removing the active network makes the app act offline.
        shadowOf((ConnectivityManager) RuntimeEnvironment.getApplication().getSystemService(Context.CONNECTIVITY_SERVICE)).setActiveNetworkInfo(null);
        // A new Home built offline shows the 25 items cached from the last load, so Paging post 21
        // comes from the cache.
        HomeActivity offline = Robolectric.buildActivity(HomeActivity.class).setup().get();
        click(offline, R.id.forum);
        FeedsFragment cached = (FeedsFragment) offline.getSupportFragmentManager().findFragmentById(R.id.fragment_container);
        assertEquals(25, cached.feedRV.getAdapter().getItemCount());
        row(cached.feedRV, "Paging post 21");
    }

    /**
     * Stores an unread notification (view_state 0) for the user, timestamped now and performed by
     * user 2. It returns the stored object, which the test later watches for the read mark.
     */
    static JsonObject notification(String userId, String type, String postId, String commentId) {
        JsonObject by = new JsonObject();
        by.addProperty("id", "2");
        by.addProperty("name", "Arjun Mehta");
        JsonObject n = new JsonObject();
        n.addProperty("user_id", userId);
        n.addProperty("activity_type", type);
        n.addProperty("view_state", "0");
        n.addProperty("creation_time", String.valueOf(System.currentTimeMillis()));
        n.addProperty("message", "");
        n.addProperty("post_id", postId);
        n.addProperty("comment_id", commentId);
        n.add("action_performed_by", by);
        return backend.store().add("notifications", n);
    }

    @Test
    public void notificationsListLoadMoreAndATapMarksReadAndOpensThePostOrComment() throws Exception {
        HomeActivity home = loggedIn();
        String me = SharedPreference.getInstance().getLoggedInUser().getId();
        String post = seedPost(me, "My post people like").get("id").getAsString();
        JsonObject comment = new JsonObject();
        comment.addProperty("post_id", post);
        comment.addProperty("user_id", "2");
        comment.addProperty("comment", "Have a look, you are tagged");
        backend.store().add("comments", comment);
        // Eleven likes and one tag make twelve notifications, more than the first page holds. The
        // wait expects 11 items with a load-more button in the row at index 10, and 13 items after
        // it is clicked.
        for (int i = 0; i < 11; i++) notification(me, "post_like", post, "");
        // Seeded last, the tag notification is the newest and so is the first row.
        JsonObject tagged = notification(me, "comment_tagged_on", post, comment.get("id").getAsString());

        click(home, R.id.imageIV);
        PostActivity notifications = next(home, PostActivity.class);
        RecyclerView list = list(notifications, R.id.commonListRV);
        idleUntil("the first page", () -> list.getAdapter().getItemCount() == 11);
        assertTrue(hasText(list.getChildAt(0), "Arjun Mehta"));
        // An unread row shows its description in bold.
        assertEquals(Typeface.BOLD, ((TextView) list.getChildAt(0).findViewById(R.id.descriptionTV)).getTypeface().getStyle());
        list.getChildAt(10).findViewById(R.id.loadMoreBtn).performClick();
        idleUntil("the next page", () -> list.getAdapter().getItemCount() == 13);

        list.getChildAt(0).performClick();
        // The tap marks the notification read on the backend, which the test sees on the stored
        // object itself.
        idleUntil("read", () -> "1".equals(tagged.get("view_state").getAsString()));
        Typeface read = ((TextView) list.getChildAt(0).findViewById(R.id.descriptionTV)).getTypeface();
        assertTrue(read == null || !read.isBold());
        // A comment notification opens a PostActivity that lists the post's comments, with the
        // tagged comment first.
        PostActivity commentScreen = next(notifications, PostActivity.class);
        RecyclerView comments = list(commentScreen, R.id.commonListRV);
        idleUntil("the comment", () -> comments.getAdapter().getItemCount() > 0 && hasText(comments.getChildAt(0), "you are tagged"));

        // The second row is a like, which opens the post on its own, one row.
        list.getChildAt(1).performClick();
        PostActivity postScreen = next(notifications, PostActivity.class);
        RecyclerView postRV = list(postScreen, R.id.commonPostRV);
        idleUntil("the post", () -> postRV.getChildCount() == 1 && hasText(postRV.getChildAt(0), "My post people like"));
    }

    @Test
    public void emiDuePopupListsTheCourseWhoseInstalmentIsDue() throws Exception {
        // A fresh user, so the only purchase is the one seeded here.
        String email = newUser("secret123");
        String userId = storedUser(email).get("id").getAsString();
        JsonObject course = backend.store().list("courses").get(0).getAsJsonObject();
        JsonObject purchase = new JsonObject();
        purchase.addProperty("user_id", userId);
        purchase.addProperty("course_id", course.get("id").getAsString());
        // Times are in seconds: the course expires 300 days from now, while the EMI fell due a day
        // ago, so an instalment is overdue on an active course.
        purchase.addProperty("expiry_date", String.valueOf(System.currentTimeMillis() / 1000 + 86400 * 300));
        purchase.addProperty("emi_due_date", String.valueOf(System.currentTimeMillis() / 1000 - 86400));
        backend.store().add("purchases", purchase);

        forum(logIn(email, "secret123"));
        // The popup appears after login's loading; the wait also requires its list to be laid out
        // with exactly one course.
        idleUntil("the EMI popup", () -> ShadowDialog.getLatestDialog() != null && ShadowDialog.getLatestDialog().isShowing()
                && ShadowDialog.getLatestDialog().findViewById(R.id.ibt_practice_single_RV) != null
                && ((RecyclerView) ShadowDialog.getLatestDialog().findViewById(R.id.ibt_practice_single_RV)).getChildCount() == 1);
        Dialog popup = ShadowDialog.getLatestDialog();
        assertTrue(hasText(popup.findViewById(R.id.ibt_practice_single_RV), course.get("title").getAsString()));
        popup.findViewById(R.id.close).performClick();
        assertFalse(popup.isShowing());
    }

    @Test
    public void examPreferencesAskedOnTheFirstVisitChooseWhatTheFeedShows() throws Exception {
        // Deleting the category record that the @Before method stores empty makes this the first
        // visit, so Feeds asks for exam preferences.
        Helper.getStorageInstance(RuntimeEnvironment.getApplication()).deleteRecord("category");
        // Two posts in different sub-categories; only the one in the chosen sub-category, 21,
        // should show.
        seedPost("1", "NEET PG strategy notes").addProperty("sub_cate_id", "21");
        seedPost("1", "FMGE tips and tricks").addProperty("sub_cate_id", "11");
        HomeActivity home = loggedIn();
        click(home, R.id.feeds);
        // Feeds is built from the intent Home started, and on the first visit it starts the picker
        // at once.
        ActivityController<FeedsActivity> feeds = Robolectric.buildActivity(FeedsActivity.class, shadowOf(home).getNextStartedActivity()).setup();
        ChooseCoursesActivity prefs = next(feeds.get(), ChooseCoursesActivity.class);
        RecyclerView streams = prefs.findViewById(R.id.courseSelectionRV);
        idleUntil("the exam streams", () -> streams.getAdapter() != null && streams.getChildCount() == 2);
        assertTrue(hasText(streams.getChildAt(1), "Indian medical graduate"));
        streams.getChildAt(1).findViewById(R.id.parentLL).performClick();
        android.app.AlertDialog subs = (android.app.AlertDialog) ShadowDialog.getLatestDialog();
        // Picks the first sub-category in the dialog and confirms it; the idle that follows lets
        // the stream row redraw with NEET PG.
        subs.getListView().performItemClick(null, 0, 0);
        subs.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        shadowOf(android.os.Looper.getMainLooper()).idle();
        assertTrue(hasText(streams.getChildAt(1), "NEET PG"));
        click(prefs, R.id.courseSelectionDoneBtn);
        assertTrue(prefs.isFinishing());
        // Done stores the chosen sub-category id and closes the picker.
        assertEquals("21", SharedPreference.getInstance().getString("moderator_selected_stream"));

        // Pausing and resuming Feeds reloads it with the new preference, so only the matching post
        // shows.
        feeds.pause().resume();
        RecyclerView rv = feed(feeds.get()).feedRV;
        row(rv, "NEET PG strategy");
        assertNull(findRow(rv, "FMGE tips"));
        // Cleared so that later tests see an unfiltered feed.
        SharedPreference.getInstance().putString("moderator_selected_stream", "");
    }
}
