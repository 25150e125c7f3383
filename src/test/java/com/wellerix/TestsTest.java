/*
 * Drives the app's test screens in Robolectric against the HTTP backend at backend.baseUrl(). Each
 * test starts from loggedIn() and checks what the views show after clicks. Pages of the web test
 * engine are fetched or posted to directly over HTTP with get and post. The WebView's navigation
 * is driven by calling its client's doUpdateVisitedHistory by hand. The very tall screen qualifier
 * keeps every row of these short lists laid out as a RecyclerView child, which row, page and the
 * getChildAt checks rely on. The tests share test series 61 and its questions 611 and 612.
 */
package com.wellerix;

import static com.wellerix.QuestionBankTest.rows;
import static com.wellerix.QuestionBankTest.text;
import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.view.View;
import android.webkit.WebView;

import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.RecyclerView;

import com.wellerix.home.Activity.BookmarkActivity;
import com.wellerix.home.Activity.HomeActivity;
import com.wellerix.home.Activity.QuizWebView;
import com.wellerix.home.Activity.SuggestedVideoActivity;
import com.wellerix.localstorage.SharedPreference;
import com.wellerix.test.fragment.TestChildFragment;
import com.wellerix.test.fragment.TestFragmentNew;
import com.wellerix.testmodule.activity.DailyQuizResultActivity;
import com.wellerix.testmodule.activity.NewBookMarkActivity;
import com.wellerix.testmodule.activity.TestBaseActivity;
import com.wellerix.testmodule.activity.ViewSolutionWithTabNew;

import org.json.JSONObject;
import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowToast;

import java.net.URL;
import java.util.Scanner;

/** The test course list, test series by tabs, the web test engine, result and leaderboard, saved questions. */
@Config(qualifiers = "w400dp-h4000dp")
public class TestsTest extends AppTest {

    /**
     * The \\A delimiter matches only at the start of input, so the whole response body comes back
     * as one token, and an empty body gives "". The try block closes the Scanner and with it the
     * stream. URL.openStream throws on an HTTP error status, which fails the calling test.
     */
    static String get(String url) throws Exception {
        try (Scanner in = new Scanner(new URL(url).openStream(), "UTF-8").useDelimiter("\\A")) { return in.hasNext() ? in.next() : ""; }
    }

    /**
     * This is the token the app stored under "Jwt" after login. Direct backend calls pass it as
     * their Jwt parameter, so they carry the same token as the app's own requests.
     */
    static String jwt() {
        return SharedPreference.getInstance().getString("Jwt");
    }

    /** The row of the list whose tv_test_heading has this title. */
    static View row(RecyclerView rv, String title) {
        // Only laid-out children are searched, not adapter items, and the first child whose
        // heading matches wins. A title with no row fails the test with an AssertionError.
        for (int i = 0; i < rv.getChildCount(); i++) if (text(rv.getChildAt(i), R.id.tv_test_heading).equals(title)) return rv.getChildAt(i);
        throw new AssertionError("no row " + title);
    }

    /**
     * Row 1 is a free course: it shows rl_free and hides rl_price. Clicking row 0 must start
     * SuggestedVideoActivity with type "test" and time "36000". peekNextStartedActivity reads that
     * intent without taking it from the queue, so next(...) can still find it.
     */
    @Test
    public void testTabListsCoursesAndOpensOne() throws Exception {
        HomeActivity home = loggedIn();
        click(home, R.id.testLL);
        RecyclerView rv = rows(home.findViewById(R.id.fragment_container), R.id.recycler_video_course, 2);
        assertEquals("Anatomy Complete", text(rv.getChildAt(0), R.id.tv_course_heading));
        assertEquals(View.VISIBLE, rv.getChildAt(1).findViewById(R.id.rl_free).getVisibility());
        assertEquals(View.GONE, rv.getChildAt(1).findViewById(R.id.rl_price).getVisibility());
        rv.getChildAt(0).findViewById(R.id.rl_video_course_list).performClick();
        Intent open = shadowOf(home).peekNextStartedActivity();
        assertEquals("test", open.getStringExtra("type"));
        assertEquals("36000", open.getStringExtra("time"));
        SuggestedVideoActivity course = next(home, SuggestedVideoActivity.class);
        // The course screen counts as open once its fragment_container1 holds a fragment.
        idleUntil("course subjects", () -> course.getSupportFragmentManager().findFragmentById(R.id.fragment_container1) != null);
    }

    /** The list of the test-series page at this tab position. */
    static RecyclerView page(TestFragmentNew series, int position) {
        // The condition looks only at the first child fragment whose "position" argument matches
        // and that has a view. It holds when that fragment's list has an adapter, at least one
        // row, and as many laid-out children as adapter items, so every row can be reached by
        // getChildAt.
        idleUntil("page " + position, () -> {
            for (Fragment f : series.getChildFragmentManager().getFragments())
                if (f.getArguments().getInt("position") == position && f.getView() != null) {
                    RecyclerView rv = f.getView().findViewById(R.id.recycler_test_list);
                    return rv.getAdapter() != null && rv.getChildCount() == rv.getAdapter().getItemCount() && rv.getChildCount() > 0;
                }
            return false;
        });
        // The list is found again after the wait, because the condition only reports true or
        // false. Here the fragment must also be a TestChildFragment, and null comes back when none
        // matches.
        for (Fragment f : series.getChildFragmentManager().getFragments())
            if (f instanceof TestChildFragment && f.getArguments().getInt("position") == position) return f.getView().findViewById(R.id.recycler_test_list);
        return null;
    }

    @Test
    public void testSeriesByTabsLockBookmarkAndStart() throws Exception {
        HomeActivity home = loggedIn();
        TestFragmentNew series = new TestFragmentNew();
        // commitNow attaches the fragment synchronously, so its view exists on the next line.
        home.getSupportFragmentManager().beginTransaction().replace(R.id.fragment_container, series).commitNow();
        RecyclerView tabs = rows(series.getView(), R.id.recycler_sub_course, 4);
        assertEquals("Anatomy Complete", text(tabs.getChildAt(1), R.id.tv_cat_name));

        RecyclerView all = page(series, 0);
        View locked = row(all, "Thorax Grand Test");
        locked.findViewById(R.id.iv_bookmark).performClick();
        assertEquals("Please purchase our premium pack", ShadowToast.getTextOfLatestToast());
        locked.findViewById(R.id.rl_test_item).performClick();
        assertEquals("Please purchase our premium pack", ShadowToast.getTextOfLatestToast());
        // getNextStartedActivity also removes the intent from the queue. Null here proves that
        // neither click on the locked row started a screen.
        assertNull(shadowOf(home).getNextStartedActivity());

        View open = row(all, "Upper Limb Practice");
        assertEquals("2 Questions", text(open, R.id.tv_question_count));
        open.findViewById(R.id.iv_bookmark).performClick();
        // The success toast is waited for rather than read at once, since it need not be shown by
        // the time performClick returns.
        idleUntil("bookmarked", () -> "Successfully Bookmarked".equals(ShadowToast.getTextOfLatestToast()));
        // The row is looked up again by title, so the click reaches whichever child shows that
        // test now.
        row(all, "Upper Limb Practice").findViewById(R.id.rl_test_item).performClick();
        idleUntil("test opens", () -> shadowOf(home).peekNextStartedActivity() != null);
        // The opening intent carries the series id as quiz_status. This is the same "61" that
        // webTestEngineLoadsSubmitsAndCloses hands to QuizWebView.
        assertEquals("61", shadowOf(home).getNextStartedActivity().getStringExtra("quiz_status"));

        // Clicking the fourth tab brings up page 3, whose list must finish laying out before its
        // single row is checked.
        tabs.getChildAt(3).findViewById(R.id.single_video_cat).performClick();
        RecyclerView pharma = page(series, 3);
        assertEquals(1, pharma.getChildCount());
        assertEquals("Autonomic Drugs Quiz", text(pharma.getChildAt(0), R.id.tv_test_heading));

        // The bookmark made earlier in this same test must be the one row in BookmarkActivity's
        // test_recycler.
        BookmarkActivity bookmarks = Robolectric.buildActivity(BookmarkActivity.class).setup().get();
        RecyclerView saved = rows(bookmarks.findViewById(R.id.bookmarkViewPager), R.id.test_recycler, 1);
        assertEquals("Upper Limb Practice", text(saved.getChildAt(0), R.id.tv_test_heading));
    }

    @Test
    public void webTestEngineLoadsSubmitsAndCloses() throws Exception {
        loggedIn();
        // The extras mimic the intent from the series list: quiz_status 61 is the series, and the
        // loaded URL must carry it as test_series_id=61.
        Intent quiz = new Intent().putExtra("quiz_status", "61").putExtra("status", false).putExtra("id", 0);
        QuizWebView web = Robolectric.buildActivity(QuizWebView.class, quiz).setup().get();
        WebView view = web.findViewById(R.id.webView);
        String url = shadowOf(view).getLastLoadedUrl();
        // The URL is checked only as a prefix, since further query parameters follow the "&".
        assertTrue(url, url.startsWith(backend.baseUrl() + "/stupire/index.php/data_model/courses/test_web/view?test_series_id=61&"));
        assertTrue(get(url).contains("Wrist drop follows injury to the"));
        // Reporting a visit to the URL with back_true=1 appended must finish the activity. It is
        // joined with "&" because this URL already has a query.
        shadowOf(view).getWebViewClient().doUpdateVisitedHistory(view, url + "&back_true=1", false);
        assertTrue(web.isFinishing());

        // TestBaseActivity takes the same series under the testseriesid extra instead of
        // quiz_status.
        Intent given = new Intent().putExtra("testseriesid", "61").putExtra("status", false).putExtra("id", 0);
        TestBaseActivity test = Robolectric.buildActivity(TestBaseActivity.class, given).setup().get();
        WebView testView = test.findViewById(R.id.testWebView);
        String page = get(shadowOf(testView).getLastLoadedUrl());
        assertTrue(page.contains("The brachial plexus is formed by the ventral rami of"));
        // the page's form, answered (one right, one wrong) and submitted
        String result = post("/stupire/index.php/data_model/courses/test_web/submit", "test_series_id", "61", "Jwt", jwt(), "q_611", "1", "q_612", "1");
        // Here q_611 and q_612 are both answered 1, and the result page reports 3 / 8.
        // resultLeaderboardAndSolutions answers 611 as 1 and 612 as 3 and gets a score of 8.
        assertTrue(result, result.contains("<p id=\"score\">3 / 8</p>"));
        String resultUrl = backend.baseUrl() + "/stupire/index.php/data_model/courses/test_web/result";
        // The result URL without back_true must leave the screen open. Only the back_true=1 form
        // finishes it, joined with "?" because this URL has no query yet.
        shadowOf(testView).getWebViewClient().doUpdateVisitedHistory(testView, resultUrl, false);
        assertFalse(test.isFinishing());
        shadowOf(testView).getWebViewClient().doUpdateVisitedHistory(testView, resultUrl + "?back_true=1", false);
        assertTrue(test.isFinishing());
    }

    @Test
    public void resultLeaderboardAndSolutions() throws Exception {
        HomeActivity home = loggedIn();
        // Both answers are saved right through the API: 611 as 1 and 612 as 3. The reply yields
        // the segment id that the result screen is opened with.
        String saved = post("/stupire/index.php/data_model/courses/test_series/save_test", "Jwt", jwt(), "test_series_id", "61",
                "question_dump", "[{\"question_id\":\"611\",\"answer\":\"1\"},{\"question_id\":\"612\",\"answer\":\"3\"}]");
        // The id is read from data.test_segment_id in the JSON reply. getJSONObject and getString
        // throw JSONException if either key is missing.
        String segment = new JSONObject(saved).getJSONObject("data").getString("test_segment_id");
        Intent intent = new Intent(home, DailyQuizResultActivity.class).putExtra("segmentId", segment).putExtra("testSeriesName", "Upper Limb Practice");
        ActivityController<DailyQuizResultActivity> screen = Robolectric.buildActivity(DailyQuizResultActivity.class, intent).setup();
        DailyQuizResultActivity result = screen.get();
        idleUntil("result", () -> result.findViewById(R.id.tvScore) != null);
        // With both answers right, the screen must show a score of 8, 8/8 on the ring, accuracy
        // 100 and no skipped question.
        assertEquals("8", ((android.widget.TextView) result.findViewById(R.id.tvScore)).getText().toString());
        assertEquals("8/8", ((android.widget.TextView) result.findViewById(R.id.circle_progress_score_text)).getText().toString());
        assertEquals("100", ((android.widget.TextView) result.findViewById(R.id.tvAccuracy)).getText().toString());
        assertEquals("0", ((android.widget.TextView) result.findViewById(R.id.tv_skip_count)).getText().toString());

        ((com.google.android.material.tabs.TabLayout) result.findViewById(R.id.tabLayout)).getTabAt(1).select();
        // Selecting tab 1 builds the leaderboard page, and its tvTopperRank exists only once that
        // page is created.
        idleUntil("leaderboard", () -> result.findViewById(R.id.tvTopperRank) != null);
        assertEquals("Rank 1", ((android.widget.TextView) result.findViewById(R.id.tvTopperRank)).getText().toString());
        // rows looks under the view pager for rvPerformers with one row. The check below needs
        // only at least one performer.
        RecyclerView top = rows(result.findViewById(R.id.viewPager), R.id.rvPerformers, 1);
        assertTrue(top.getChildCount() >= 1);

        ((com.google.android.material.tabs.TabLayout) result.findViewById(R.id.tabLayout)).getTabAt(0).select();
        // Back on tab 0, the view-solution button is awaited before it is clicked.
        idleUntil("result tab", () -> result.findViewById(R.id.btn_view_solution) != null);
        click(result, R.id.btn_view_solution);
        // The solution screen lists both questions. The first shows option 1 as "C5-T1", and the
        // second shows 3 as both the right and the given answer.
        ViewSolutionWithTabNew solutions = next(result, ViewSolutionWithTabNew.class);
        RecyclerView list = rows(solutions.getWindow().getDecorView(), R.id.solutionRV, 2);
        assertTrue(text(list.getChildAt(0), R.id.solutionOptionsTV).contains("1) C5-T1"));
        assertEquals("Right answer: 3   Your answer: 3", text(list.getChildAt(1), R.id.solutionAnswerTV));

        // turned, the screen restores both pages with the result they were given
        DailyQuizResultActivity turned = screen.recreate().get();
        // Neither value is awaited, and the rank is read without selecting tab 1 again. So the
        // recreated activity must have both pages filled as soon as recreate returns.
        assertEquals("8", ((android.widget.TextView) turned.findViewById(R.id.tvScore)).getText().toString());
        assertEquals("Rank 1", ((android.widget.TextView) turned.findViewById(R.id.tvTopperRank)).getText().toString());
    }

    @Test
    public void bookmarkedQuestionsAndTests() throws Exception {
        loggedIn();
        // the test page's "Bookmark" link of a question, and a bookmarked test
        assertTrue(get(backend.baseUrl() + "/stupire/index.php/data_model/courses/test_web/bookmark_question?q_id=612&Jwt=" + jwt()).contains("Question bookmarked"));
        // This adds the bookmark with entity_id 61 and entity_type "3" that the "test" list must
        // show below.
        post("/stupire/index.php/data_model/courses/course/bookmark_list", "Jwt", jwt(), "entity_id", "61", "entity_type", "3", "bookmark", "add");

        // Named "Saved questions" for series 61, the screen must list only question 612,
        // bookmarked above. The row is numbered from 1 and shows its right answer, 3.
        Intent questions = new Intent().putExtra("name", "Saved questions").putExtra("test_series_id", "61");
        NewBookMarkActivity notes = Robolectric.buildActivity(NewBookMarkActivity.class, questions).setup().get();
        RecyclerView q = rows(notes.findViewById(R.id.container), R.id.listRV, 1);
        assertEquals(1, q.getChildCount());
        assertEquals("1. Wrist drop follows injury to the", text(q.getChildAt(0), R.id.solutionQuestionTV));
        assertEquals("Right answer: 3", text(q.getChildAt(0), R.id.solutionAnswerTV));

        // The "test" name, with no series id, lists bookmarked tests instead, and there the
        // bookmark_list call above must show up.
        NewBookMarkActivity tests = Robolectric.buildActivity(NewBookMarkActivity.class, new Intent().putExtra("name", "test")).setup().get();
        RecyclerView t = rows(tests.findViewById(R.id.container), R.id.listRV, 1);
        assertEquals("Upper Limb Practice", text(t.getChildAt(0), R.id.tv_test_heading));
    }
}
