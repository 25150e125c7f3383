/*
 * Drives the Home tab's dashboard with Robolectric against the backend and checks its rows:
 * progress, quiz of the day, quick links, live card, suggested videos and tests, the announcement
 * slider and partner apps. Static helpers wait for a row or list to bind, find shown text by
 * prefix, tap its clickable ancestor and read the activity a tap started; LibraryTest reuses them.
 * Several tests first record server state, such as a submitted test or a finished download, and
 * then build a fresh HomeActivity so that its first load sees that state.
 */
package com.wellerix;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.net.ConnectivityManager;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;
import androidx.viewpager.widget.ViewPager;

import com.tonyodev.fetch.Fetch;
import com.wellerix.home.Activity.*;
import com.wellerix.localstorage.SharedPreference;
import com.wellerix.localstorage.eMedicozDownloadManager;
import com.wellerix.testmodule.activity.DailyQuizResultActivity;
import com.wellerix.testmodule.activity.TestBaseActivity;

import org.json.JSONObject;
import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.annotation.Config;

/** The Home tab's dashboard (a tall screen, so every row is bound). */
@Config(qualifiers = "w480dp-h4000dp")
public class HomeDashboardTest extends AppTest {

    /** Row `position` of the dashboard once the master hit has filled it. */
    static View row(Activity home, int position) {
        // findViewHolderForAdapterPosition returns null for a row that is not laid out, so the
        // wait ends only once the row is bound; the tall screen qualifier on the class lets even
        // row 7 be laid out.
        RecyclerView rows = home.findViewById(R.id.home_frament_main_recycler);
        idleUntil("dashboard", () -> rows.findViewHolderForAdapterPosition(position) != null);
        return rows.findViewHolderForAdapterPosition(position).itemView;
    }

    static RecyclerView filled(RecyclerView list) {
        // getChildCount counts laid-out children, so the wait ends at the first bound item; the
        // same list is returned so that a caller can wait and read in one expression.
        idleUntil("list", () -> list.getChildCount() > 0);
        return list;
    }

    static RecyclerView list(View row) {
        // Row 4 (videos) and row 5 (tests) both keep their items in a nested recycler with this
        // id.
        return filled(row.findViewById(R.id.suggested_video_recycler));
    }

    static String text(View v, int id) {
        // Throws ClassCastException if the id names a view that is not a TextView.
        return ((TextView) v.findViewById(id)).getText().toString();
    }

    /** The activity `from` started (after a network callback), checked by class, not built. */
    static Intent started(Activity from, Class<?> type) {
        // peekNextStartedActivity leaves the intent queued while the wait polls it;
        // getNextStartedActivity then removes it, so a later call on the same activity sees only
        // activities started after this one. Only the class name is compared, and the extras are
        // left for the caller to assert.
        idleUntil(type.getSimpleName(), () -> shadowOf(from).peekNextStartedActivity() != null);
        Intent intent = shadowOf(from).getNextStartedActivity();
        assertEquals(type.getName(), intent.getComponent().getClassName());
        return intent;
    }

    /** The shown view (text or option) whose text starts so, waited for. */
    static TextView shown(Activity a, String text) {
        idleUntil(text, () -> find(a.getWindow().getDecorView(), text) != null);
        // The match is by prefix, so "Quiz no.: 2" would also accept a longer text that starts the
        // same way.
        return find(a.getWindow().getDecorView(), text);
    }

    /** Taps the shown row (the nearest clickable around the text). */
    static void tap(Activity a, String text) {
        View v = shown(a, text);
        while (!v.hasOnClickListeners()) v = (View) v.getParent();
        v.performClick();
        // Running the main looper's queued tasks lets click handlers that post work finish before
        // the caller looks for a started activity.
        shadowOf(android.os.Looper.getMainLooper()).idle();
    }

    private static TextView find(View v, String text) {
        // A view counts only if its text starts with the given text and isShown is true, which
        // needs the view and all its ancestors to be visible.
        if (v instanceof TextView && ((TextView) v).getText().toString().startsWith(text) && v.isShown()) return (TextView) v;
        // The search is depth-first in child order, so the first shown match wins.
        for (int i = 0; v instanceof ViewGroup && i < ((ViewGroup) v).getChildCount(); i++) {
            TextView found = find(((ViewGroup) v).getChildAt(i), text);
            if (found != null) return found;
        }
        return null;
    }

    /** Submits an empty answer sheet for a test as the logged-in user; returns its result id. */
    static String submitTest(String testId) throws Exception {
        // Uses the Jwt saved at login, so the caller must be logged in first; a question dump of
        // "[]" submits no answers.
        String body = post("/stupire/index.php/data_model/courses/test_series/save_test", "Jwt", SharedPreference.getInstance().getString("Jwt"),
                "test_series_id", testId, "question_dump", "[]");
        // The result id is read from data.test_segment_id in the JSON reply; a reply without it
        // throws JSONException and fails the test.
        return new JSONObject(body).getJSONObject("data").getString("test_segment_id");
    }

    /** No offline copies yet (the preferences outlive a test). */
    static void noDownloads() {
        // Clearing "offline_data" means downloads left by earlier tests cannot change which link a
        // video plays from.
        SharedPreference.getInstance().putString("offline_data", "");
    }

    @Test
    public void dashboardShowsTheMasterHitSlidesAndWorksOffline() throws Exception {
        loggedIn();
        // Submitting test 61 before the activity is built gives the progress row a value above
        // zero.
        submitTest("61");
        HomeActivity home = Robolectric.buildActivity(HomeActivity.class).setup().get();
        // A progress text such as "40%" becomes 40 once the sign is stripped; any value above zero
        // passes.
        assertTrue(Integer.parseInt(text(row(home, 0), R.id.tvTestProgress).replace("%", "")) > 0);
        assertEquals("Quiz of the Day", text(row(home, 1), R.id.tv_quiz));
        // Row 2 holds the quick links and row 3 the live card; only their click listeners are
        // checked here.
        assertTrue(row(home, 2).findViewById(R.id.rl_pearl).hasOnClickListeners() && row(home, 3).findViewById(R.id.cv_premium).hasOnClickListeners());
        assertEquals("Brachial Plexus Overview", text(list(row(home, 4)).getChildAt(0), R.id.tv_video_name));
        assertEquals("Upper Limb Practice", text(list(row(home, 5)).getChildAt(0), R.id.tv_video_name));
        // home.findViewById returns the first view with that id anywhere in the hierarchy, which
        // may be a second pager outside the dashboard row, so both pagers are checked.
        ViewPager slider = row(home, 6).findViewById(R.id.ibt_frag_study_VP), onboarding = home.findViewById(R.id.ibt_frag_study_VP);
        assertEquals(2, slider.getAdapter().getCount());
        // With two slides, each pager steps from 0 to 1 and then wraps back to 0, so waiting for
        // both states shows that the automatic advance loops.
        idleUntil("slides move on", () -> slider.getCurrentItem() == 1 && onboarding.getCurrentItem() == 1);
        idleUntil("slides wrap", () -> slider.getCurrentItem() == 0 && onboarding.getCurrentItem() == 0);

        // With no active network, the second HomeActivity must still fill row 4, and the only
        // source for that is data kept by the first load.
        shadowOf((ConnectivityManager) home.getSystemService(Context.CONNECTIVITY_SERVICE)).setActiveNetworkInfo(null);
        HomeActivity offline = Robolectric.buildActivity(HomeActivity.class).setup().get();
        assertEquals("Brachial Plexus Overview", text(list(row(offline, 4)).getChildAt(0), R.id.tv_video_name));
    }

    @Test
    public void announcementOpensWithImageTitleAndText() throws Exception {
        HomeActivity home = loggedIn();
        ((ViewPager) row(home, 6).findViewById(R.id.ibt_frag_study_VP)).getChildAt(0).performClick();
        // The intent is only peeked here, so next can still build the announcement activity from
        // it.
        assertTrue(shadowOf(home).peekNextStartedActivity().getStringExtra("image").endsWith("/files/media/ann81.png"));
        activity_latest_announcement page = next(home, activity_latest_announcement.class);
        shown(page, "New anatomy batch");
        shown(page, "The new anatomy batch starts on Monday.");
    }

    @Test
    public void todaysQuizOpensTheTestThenItsResult() throws Exception {
        HomeActivity home = loggedIn();
        row(home, 1).performClick();
        // Before test 66 is submitted, the quiz row opens the test itself and passes its id as
        // "testseriesid".
        assertEquals("66", started(home, TestBaseActivity.class).getStringExtra("testseriesid"));
        String result = submitTest("66");
        // A new HomeActivity is built after the submission, so its dashboard load happens once the
        // server already holds the result.
        home = Robolectric.buildActivity(HomeActivity.class).setup().get();
        row(home, 1).performClick();
        Intent intent = started(home, DailyQuizResultActivity.class);
        assertEquals(result, intent.getStringExtra("segmentId"));
        assertEquals("Daily Quiz", intent.getStringExtra("testSeriesName"));
    }

    @Test
    public void quizArchiveListsTheQuizzesAndOpensEach() throws Exception {
        HomeActivity home = loggedIn();
        // After quiz 65 is submitted its archive entry opens the result, while the entry tapped
        // next, "Quiz no.: 2", opens test 66.
        String result = submitTest("65");
        click(home, R.id.img_quiz);
        QuizOfTheDayActivity archive = next(home, QuizOfTheDayActivity.class);
        tap(archive, "Date-> 2026-12-16");
        assertEquals(result, started(archive, DailyQuizResultActivity.class).getStringExtra("segmentId"));
        tap(archive, "Quiz no.: 2");
        assertEquals("66", started(archive, TestBaseActivity.class).getStringExtra("testseriesid"));

        // offline before any quiz list is stored, the archive opens empty
        SharedPreference.getInstance().putString("quiz_of_the_daye", "");
        shadowOf((ConnectivityManager) home.getSystemService(Context.CONNECTIVITY_SERVICE)).setActiveNetworkInfo(null);
        archive = Robolectric.buildActivity(QuizOfTheDayActivity.class).setup().get();
        // With neither a network nor a stored list, the archive gets no adapter at all rather than
        // an empty one.
        assertNull(((RecyclerView) archive.findViewById(R.id.recyclerView_Suggested_tests)).getAdapter());
    }

    @Test
    public void suggestedVideoPlaysStreamedOrDownloadedAndViewAllListsThem() throws Exception {
        // With no offline copies, the first suggested video must play from its server URL.
        noDownloads();
        HomeActivity home = loggedIn();
        list(row(home, 4)).getChildAt(0).performClick();
        assertEquals(backend.baseUrl() + "/files/media/v41.mp4", started(home, PlayerActivity.class).getStringExtra("video_link"));
        // Starts a download of v44.mp4 through the app's download manager; the returned id is then
        // polled on the Fetch instance until its status is STATUS_DONE.
        long id = eMedicozDownloadManager.getInstance().createNewDownloadRequest(home, "44", backend.baseUrl() + "/files/media/v44.mp4",
                "v44.mp4", "video", "44", "v44.mp4", "Diffusion and Osmosis", "", 0, "");
        idleUntil("download", () -> eMedicozDownloadManager.getFetchInstance().get(id).getStatus() == Fetch.STATUS_DONE);
        // Once the download is finished, the second suggested video plays from its local path
        // under getFilesDir instead of the server.
        list(row(home, 4)).getChildAt(1).performClick();
        assertEquals(home.getFilesDir() + "/v44.mp4", started(home, PlayerActivity.class).getStringExtra("video_link"));

        row(home, 4).findViewById(R.id.view_All).performClick();
        SuggestedVideoViewAllActivity all = next(home, SuggestedVideoViewAllActivity.class);
        // View all lists both suggested videos; a child count of 2 needs both rows laid out.
        assertEquals(2, filled(all.findViewById(R.id.recyclerView_Suggested_tests)).getChildCount());
        tap(all, "Brachial Plexus Overview");
        assertEquals(backend.baseUrl() + "/files/media/v41.mp4", started(all, PlayerActivity.class).getStringExtra("video_link"));
    }

    @Test
    public void suggestedTestOpensTheWebTestAndViewAllListsThem() throws Exception {
        HomeActivity home = loggedIn();
        list(row(home, 5)).getChildAt(0).performClick();
        // The suggested test's id reaches the web test as the "quiz_status" extra, both from the
        // dashboard and from the view-all list.
        assertEquals("61", started(home, QuizWebView.class).getStringExtra("quiz_status"));
        row(home, 5).findViewById(R.id.view_All).performClick();
        SuggestedTestViewAllActivity all = next(home, SuggestedTestViewAllActivity.class);
        tap(all, "Upper Limb Practice");
        assertEquals("61", started(all, QuizWebView.class).getStringExtra("quiz_status"));
    }

    @Test
    public void partnerAppsScreenOpens() throws Exception {
        HomeActivity home = loggedIn();
        // Row 7 is the partner apps entry.
        row(home, 7).performClick();
        assertTrue(next(home, PartnerAppActivity.class).findViewById(R.id.partner_recycler).isShown());
    }
}
