/*
 * Tests the course screens end to end. It covers the Courses tab list with prices, search and an
 * expired purchase, then a course's subject, topic and item layers, and the screen each item type
 * opens. The static helpers wrap Robolectric: list waits for a resumed fragment and a filled
 * adapter, and row forces a layout so a view holder exists. tap, started and awaitStart click and
 * then wait for the next started activity. Purchases and completions are seeded before the screens
 * load them, either through the backend store or by posting to its endpoints.
 */
package com.wellerix;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.widget.SearchView;
import android.widget.TextView;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentActivity;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewpager.widget.ViewPager;

import com.google.gson.JsonObject;
import com.wellerix.home.Activity.HomeActivity;
import com.wellerix.home.Activity.Liveawsactivity;
import com.wellerix.home.Activity.PlayerActivity;
import com.wellerix.home.Activity.SuggestedVideoActivity;
import com.wellerix.home.Activity.WebViewActivity;
import com.wellerix.home.fragment.ExamPrepLayer1;
import com.wellerix.home.fragment.ExamPrepLayer2;
import com.wellerix.home.fragment.Homefragmnet;
import com.wellerix.home.fragment.NewVideoLayerFragment;
import com.wellerix.home.pdf.Activity.PDFActivity;
import com.wellerix.home.pdf.PdfCourseList;
import com.wellerix.localstorage.SharedPreference;
import com.wellerix.payment.activity.activity.Enrollment;
import com.wellerix.test.fragment.TestCourseListFragment;
import com.wellerix.testmodule.activity.DailyQuizResultActivity;
import com.wellerix.testmodule.activity.TestBaseActivity;
import com.wellerix.video.fragment.VideoCourseFragment;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.util.Collections;

/** The Courses tab, a course's layers, opening its items. */
public class CoursesTest extends AppTest {

    /** The first fragment of this type on screen (child fragments included). */
    static <T extends Fragment> T shown(FragmentActivity a, Class<T> type) {
        // Searches the activity's fragments and, for each added one, its child fragments one level
        // deep. Only resumed fragments count, so one that is attached but not in front is passed
        // over.
        for (Fragment f : a.getSupportFragmentManager().getFragments()) {
            if (type.isInstance(f) && f.isResumed()) return type.cast(f);
            // Child managers are read only for added fragments, because androidx throws when a
            // fragment that is not attached is asked for its child manager.
            for (Fragment c : f.isAdded() ? f.getChildFragmentManager().getFragments() : Collections.<Fragment>emptyList())
                if (type.isInstance(c) && c.isResumed()) return type.cast(c);
        }
        // null means none is resumed yet; list polls on that through idleUntil.
        return null;
    }

    /** The list's row at the position, laid out. */
    static View row(RecyclerView rv, int position) {
        // The list is measured and laid out at 1080 by 6000 pixels before the lookup, because
        // findViewHolderForAdapterPosition finds only rows that have been laid out. The tall
        // height gives room for every row these tests touch.
        rv.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY), View.MeasureSpec.makeMeasureSpec(6000, View.MeasureSpec.EXACTLY));
        rv.layout(0, 0, 1080, 6000);
        return rv.findViewHolderForAdapterPosition(position).itemView;
    }

    static RecyclerView list(FragmentActivity a, Class<? extends Fragment> type, int id) {
        // Waits twice: first for the fragment to be resumed, then for its adapter to hold at least
        // one row. Rows arrive only after a network reply, so a list that stays empty times out
        // after 15 s.
        idleUntil(type.getSimpleName(), () -> shown(a, type) != null);
        RecyclerView rv = shown(a, type).getView().findViewById(id);
        idleUntil(type.getSimpleName() + " rows", () -> rv.getAdapter() != null && rv.getAdapter().getItemCount() > 0);
        return rv;
    }

    static String text(View row, int id) {
        return ((TextView) row.findViewById(id)).getText().toString();
    }

    static void tap(View v) {
        v.performClick();
        shadowOf(Looper.getMainLooper()).idle();
    }

    static String jwt() {
        // The session token saved at login; tests send it as the Jwt field when posting straight
        // to the backend as the logged-in user.
        return SharedPreference.getInstance().getString("Jwt");
    }

    /** A purchase of the course by the logged-in user (as a payment leaves it) that ends at the given time (s). */
    static JsonObject bought(String courseId, long expirySeconds) {
        JsonObject p = new JsonObject();
        p.addProperty("user_id", SharedPreference.getInstance().getLoggedInUser().getId());
        p.addProperty("course_id", courseId);
        // The purchase starts 30 days before it ends: 86400 s times 30 is 2,592,000 s, so an
        // expiry of 1,700,000,000 gives a purchase date of 1,697,408,000.
        p.addProperty("purchased_date", String.valueOf(expirySeconds - 86400 * 30));
        p.addProperty("expiry_date", String.valueOf(expirySeconds));
        // Written directly into the backend's purchases collection, so the next course list fetch
        // sees it without any payment flow.
        return backend.store().add("purchases", p);
    }

    static RecyclerView courses(HomeActivity home) {
        // Clicking profileLL brings up VideoCourseFragment, whose list is then awaited.
        click(home, R.id.profileLL);
        return list(home, VideoCourseFragment.class, R.id.recycler_video_course);
    }

    @Test
    public void courseListShowsPricesSearchesAndRefusesAnExpiredCourse() throws Exception {
        HomeActivity home = loggedIn();
        // Course 11, shown in row 0, expired a minute ago, so tapping that row later must be
        // refused.
        bought("11", System.currentTimeMillis() / 1000 - 60);
        RecyclerView rv = courses(home);
        assertEquals(2, rv.getAdapter().getItemCount());
        View anatomy = row(rv, 0);
        assertEquals("Anatomy Complete", text(anatomy, R.id.tv_course_heading));
        assertEquals("2999", text(anatomy, R.id.tv_discounted_price));
        assertEquals("4999", text(anatomy, R.id.tv_actual_price));
        assertEquals("6 Months", text(anatomy, R.id.tv_validity));
        assertEquals("4.5", text(anatomy, R.id.tv_rating));
        // The second course is free and shows the free badge.
        assertEquals(View.VISIBLE, row(rv, 1).findViewById(R.id.rl_free).getVisibility());

        click(home, R.id.search);
        SearchView search = home.findViewById(R.id.searchView);
        // Submitting the lower-case "physio" still matches "Physiology", leaving one row.
        search.setQuery("physio", true);
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(1, rv.getAdapter().getItemCount());
        assertEquals("Physiology Basics (free)", text(row(rv, 0), R.id.tv_course_heading));
        View close = search.findViewById(search.getContext().getResources().getIdentifier("android:id/search_close_btn", null, null));
        // The first tap clears the query text; the second, on an empty query, closes the search
        // view. After both, the full list of two is back.
        tap(close);
        tap(close);
        assertEquals(2, rv.getAdapter().getItemCount());

        // Row 0 is the course bought above with an expiry in the past, so the tap shows the expiry
        // toast and starts no activity.
        tap(row(rv, 0).findViewById(R.id.rl_video_course_list));
        assertEquals("Course is Expire", ShadowToast.getTextOfLatestToast());
        assertNull(shadowOf(home).getNextStartedActivity());
    }

    /** Opens the course in the list's first row: SuggestedVideoActivity at its subjects. */
    static SuggestedVideoActivity open(FragmentActivity from, RecyclerView rv) {
        // next does not wait, so this relies on the row starting SuggestedVideoActivity
        // immediately, without a network reply.
        tap(row(rv, 0).findViewById(R.id.rl_video_course_list));
        return next(from, SuggestedVideoActivity.class);
    }

    static void search(SuggestedVideoActivity s, String query) {
        click(s, R.id.search);
        ((SearchView) s.findViewById(R.id.searchView)).setQuery(query, true);
        shadowOf(Looper.getMainLooper()).idle();
    }

    @Test
    public void aVideoCourseOpensSubjectsTopicsTabsAndFilteredItems() throws Exception {
        HomeActivity home = loggedIn();
        // Marks video 41 complete for this user before the screens load, so the Completed filter
        // later shows one item.
        post("/portal/index.php/data_model/courses/exam/markComplete", "Jwt", jwt(), "video_id", "41", "type", "2");
        SuggestedVideoActivity s = open(home, courses(home));
        RecyclerView subjects = list(s, ExamPrepLayer1.class, R.id.examPrepLayerRV);
        assertEquals(View.VISIBLE, shown(s, ExamPrepLayer1.class).getView().findViewById(R.id.parentBuyCV).getVisibility());
        assertEquals(2, subjects.getAdapter().getItemCount());
        assertEquals("Contains 2 Videos", text(row(subjects, 0), R.id.tv_no_of_videos));
        tap(row(subjects, 0).findViewById(R.id.rl_test_item));
        RecyclerView topics = list(s, NewVideoLayerFragment.class, R.id.examPrepLayerRV);
        assertEquals("Brachial Plexus", text(row(topics, 0), R.id.tv_question_bank_heading));
        tap(row(topics, 0).findViewById(R.id.rl_test_item));

        // list returns the first resumed ExamPrepLayer2, here the page with one locked item; the
        // free page is reached through freePage.
        RecyclerView premium = list(s, ExamPrepLayer2.class, R.id.examPrepLayerRV);
        assertEquals(1, premium.getAdapter().getItemCount());
        assertEquals("Nerve Injuries of the Arm", text(row(premium, 0), R.id.tv_question_bank_heading));
        RecyclerView items = freeTab(s);
        assertEquals("Brachial Plexus Overview", text(row(items, 0), R.id.tv_question_bank_heading));
        RecyclerView filters = freePage(s).getView().findViewById(R.id.tab_layout_videos_parent);
        // Video 41 was marked complete at the start, so Unattempted shows no rows and Completed
        // shows that one.
        tap(row(filters, 2).findViewById(R.id.textView_video_list));    // Unattempted
        assertEquals(0, items.getAdapter().getItemCount());
        tap(row(filters, 1).findViewById(R.id.textView_video_list));    // Completed
        assertEquals(1, items.getAdapter().getItemCount());
        // A query matching nothing empties the list, and "overview" finds the item's title
        // regardless of case.
        search(s, "nothing like this");
        assertEquals(0, items.getAdapter().getItemCount());
        search(s, "overview");
        assertEquals(1, items.getAdapter().getItemCount());
    }

    /** From a course's subjects: the items of the subject's first topic (video / pdf) or of the subject (test). */
    static RecyclerView items(SuggestedVideoActivity s, int subject, boolean topics) {
        // For video and PDF courses the subject row opens NewVideoLayerFragment, whose first topic
        // leads to the items. Test courses go straight to the items, so callers pass false for
        // them.
        tap(row(list(s, ExamPrepLayer1.class, R.id.examPrepLayerRV), subject).findViewById(R.id.rl_test_item));
        if (topics) tap(row(list(s, NewVideoLayerFragment.class, R.id.examPrepLayerRV), 0).findViewById(R.id.rl_test_item));
        return list(s, ExamPrepLayer2.class, R.id.examPrepLayerRV);
    }

    /** The Free tab of a course's items, selected (both tabs' pages stay resumed). */
    static ExamPrepLayer2 freePage(SuggestedVideoActivity s) {
        // Selects pager page 1, then picks the page by its "ss" argument "free" rather than by its
        // index in the child fragment list.
        CoursePagerFragment tabs = shown(s, CoursePagerFragment.class);
        ((ViewPager) tabs.getView().findViewById(R.id.viewPager)).setCurrentItem(1);
        shadowOf(Looper.getMainLooper()).idle();
        for (Fragment f : tabs.getChildFragmentManager().getFragments())
            if ("free".equals(f.requireArguments().getString("ss"))) return (ExamPrepLayer2) f;
        // null when no page carries "free"; callers call getView on the result, so the test fails
        // there.
        return null;
    }

    static RecyclerView freeTab(SuggestedVideoActivity s) {
        // freePage switches the tab without waiting for data; this then waits until the free
        // page's rows have loaded.
        RecyclerView rv = freePage(s).getView().findViewById(R.id.examPrepLayerRV);
        idleUntil("free rows", () -> rv.getAdapter() != null && rv.getAdapter().getItemCount() > 0);
        return rv;
    }

    /** Taps the item and waits for the screen it starts. */
    static Intent started(SuggestedVideoActivity s, RecyclerView items, int position, Class<?> screen) {
        // Item screens start only after a network reply, so the tap is followed by a wait rather
        // than an immediate next.
        tap(row(items, position).findViewById(R.id.rl_test_item));
        return awaitStart(s, screen);
    }

    /** Waits until the screen is started (after a network reply); its intent. */
    static Intent awaitStart(Activity from, Class<?> screen) {
        // peek leaves the intent queued, so polling consumes nothing; an intent for another screen
        // keeps the wait going until it times out.
        idleUntil(screen.getSimpleName(), () -> {
            Intent i = shadowOf(from).peekNextStartedActivity();
            return i != null && i.getComponent() != null && i.getComponent().getClassName().equals(screen.getName());
        });
        // Only once the expected screen is queued is its intent taken off the queue and returned.
        return shadowOf(from).getNextStartedActivity();
    }

    @Test
    public void itemsOpenEnrollmentPlayerLivePdfAndTests() throws Exception {
        HomeActivity home = loggedIn();
        RecyclerView dashboard = list(home, Homefragmnet.class, R.id.home_frament_main_recycler);
        // Row 2 of the home dashboard holds the notes entry that opens PDFActivity.
        tap(row(dashboard, 2).findViewById(R.id.rl_notes));
        PDFActivity notes = next(home, PDFActivity.class);
        SuggestedVideoActivity pdf = open(notes, list(notes, PdfCourseList.class, R.id.recycler_pdf_course));
        // A PDF item opens WebViewActivity with a URL made of the backend's base URL and the
        // item's file path.
        assertEquals(backend.baseUrl() + "/files/media/p51.pdf", started(pdf, items(pdf, 0, true), 0, WebViewActivity.class).getStringExtra("url"));

        SuggestedVideoActivity s = open(home, courses(home));
        // Enrollment receives the course id and the discounted price shown in the course list,
        // 2999.
        Intent enrol = started(s, items(s, 0, true), 0, Enrollment.class);          // locked, course not bought
        assertEquals("11", enrol.getStringExtra("course_id"));
        assertEquals("2999", enrol.getStringExtra("course_price"));
        Intent play = started(s, freeTab(s), 0, PlayerActivity.class);
        assertEquals(backend.baseUrl() + "/files/media/v41.mp4", play.getStringExtra("video_link"));
        // The player gets both the full URL and the bare path as childvideo.
        assertEquals("media/v41.mp4", play.getStringExtra("childvideo"));
        // Two backs leave the items and the topics, returning to the subject list for the second
        // subject.
        s.onBackPressed();
        s.onBackPressed();
        items(s, 1, true);
        // The second subject's first free item opens Liveawsactivity instead of the player.
        Intent live = started(s, freeTab(s), 0, Liveawsactivity.class);
        assertEquals(backend.baseUrl() + "/files/media/v46.mp4", live.getStringExtra("video_link"));

        click(home, R.id.testLL);
        SuggestedVideoActivity test = open(home, list(home, TestCourseListFragment.class, R.id.recycler_video_course));
        RecyclerView tests = items(test, 0, false);
        assertEquals("2 Questions / 10 Minutes", text(row(tests, 0), R.id.duration));
        assertEquals("61", started(test, tests, 0, TestBaseActivity.class).getStringExtra("testseriesid"));
        // Saving both test series as attempted changes how their rows respond when the list is
        // fetched again.
        for (String id : new String[]{"61", "67"})
            post("/portal/index.php/data_model/courses/test_series/save_test", "Jwt", jwt(), "test_series_id", id, "time_spent", "30");
        // Going back and reopening the subject refetches the list, so the saved attempts are seen.
        test.onBackPressed();
        tests = items(test, 0, false);
        // The attempted test 61 now opens its result screen, carrying the series name.
        assertEquals("Upper Limb Practice", started(test, tests, 0, DailyQuizResultActivity.class).getStringExtra("testSeriesName"));
        tap(row(tests, 1).findViewById(R.id.rl_test_item));
        // Row 1, the submitted mock, shows a dialog instead. Pressing its OK button finishes the
        // course screen.
        tap(ShadowDialog.getLatestDialog().findViewById(R.id.btn_ok));                // submitted mock
        assertTrue(test.isFinishing());
    }
}
