/*
 * Checks the non-post cards of the drawer's Feeds screen. A banner opens a web page and records a
 * hit, a suggested-courses card plays a video, and a quiz card and a question row both open
 * QuizWebView with their ids. The quiz and the question are seeded by reshaping ordinary posts.
 * The last part clears the cache so that Home's Forum tab loads the same cards afresh, and its
 * View All switches to the Courses tab.
 */
package com.wellerix;

import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

import com.google.gson.JsonObject;
import com.wellerix.Feeds.Activity.ExoActivity;
import com.wellerix.Feeds.Activity.FeedsActivity;
import com.wellerix.Utils.Helper;
import com.wellerix.home.Activity.HomeActivity;
import com.wellerix.home.Activity.QuizWebView;
import com.wellerix.home.Activity.WebViewActivity;
import com.wellerix.video.fragment.VideoCourseFragment;

import org.junit.Test;

public class FeedCardsTest extends ForumTest {

    @Test
    public void cardQuizAndQuestionRowsShowAndOpen() throws Exception {
        JsonObject quiz = seedPost("1", "user_post_type_quiz", "");
        // A quiz card carries no post_data; its headline, quiz id, question count, time and state
        // sit on the post itself.
        quiz.remove("post_data");
        quiz.addProperty("post_headline", "Weekly anatomy quiz");
        quiz.addProperty("quiz_id", "61");
        quiz.addProperty("quiz_no_of_questions", "10");
        quiz.addProperty("quiz_time", "15");
        quiz.addProperty("state", "0");
        JsonObject question = seedPost("1", "user_post_type_normal", "");
        // A question row is recognised by segment_type, so both the post type and the post data
        // are dropped.
        question.remove("post_type");
        question.remove("post_data");
        question.addProperty("segment_type", "question");
        question.addProperty("question", "Which artery supplies the SA node?");
        question.addProperty("q_id", "5");
        question.addProperty("report_id", "7");
        FeedsActivity feeds = drawerFeeds(loggedIn());
        RecyclerView rv = feed(feeds).feedRV;

        // The banner arrives from its own request after the posts, so the test waits for it.
        idleUntil("the banner", () -> findRow(rv, "Free physiology course") != null);
        tap(row(rv, "Free physiology course"), R.id.actionbtn);
        Intent web = shadowOf(feeds).getNextStartedActivity();
        assertEquals(WebViewActivity.class.getName(), web.getComponent().getClassName());
        assertEquals(backend.baseUrl() + "/pages/banner91", web.getStringExtra("url"));
        // The tap also sends a hit to the backend asynchronously, and the stored banner gains a
        // hits field once that request lands.
        idleUntil("the banner hit", () -> backend.store().list("banner_list").get(0).getAsJsonObject().has("hits"));

        idleUntil("the suggested courses", () -> hasText(row(rv, feeds.getString(R.string.suggested_courses)), "Anatomy Complete"));
        RecyclerView videos = row(rv, "Brachial Plexus Overview").findViewById(R.id.commonRV);
        // An id of 0 makes tap click the first video tile itself rather than a view inside it.
        tap(videos.getChildAt(0), 0);
        idleUntil("the video", () -> shadowOf(feeds).peekNextStartedActivity() != null);
        Intent video = shadowOf(feeds).getNextStartedActivity();
        assertEquals(ExoActivity.class.getName(), video.getComponent().getClassName());
        assertTrue(video.getStringExtra("video_link").endsWith("v41.mp4"));

        View quizRow = row(rv, "Weekly anatomy quiz");
        // With state 0, the quiz button shows the resume-quiz string.
        assertEquals(feeds.getString(R.string.resume_quiz), text(quizRow, R.id.startQuizBtn));
        tap(quizRow, R.id.startQuizBtn);
        idleUntil("the quiz", () -> shadowOf(feeds).peekNextStartedActivity() != null);
        Intent test = shadowOf(feeds).getNextStartedActivity();
        assertEquals(QuizWebView.class.getName(), test.getComponent().getClassName());
        // The quiz id travels in the quiz_status extra, not in a quiz id extra.
        assertEquals("61", test.getStringExtra("quiz_status"));

        tap(row(rv, "Which artery supplies"), R.id.textquestion);
        Intent q = shadowOf(feeds).getNextStartedActivity();
        assertEquals(QuizWebView.class.getName(), q.getComponent().getClassName());
        assertEquals("5", q.getStringExtra("q_id"));
        assertEquals("7", q.getStringExtra("report_id"));

        // Home's Forum tab loads the cards' lists too; the courses card's View All opens the Courses tab.
        FeedsActivity.getCourseData().clear();
        Helper.getStorageInstance(feeds).deleteRecord("offline_feeds");   // it shows the feed it loads, not the one cached above
        // A new Home screen, so its Forum tab makes its own requests for the card lists.
        HomeActivity home = loggedIn();
        tap(row(forum(home).feedRV, "Anatomy Complete"), R.id.ViewAll);
        // View All swaps Home's fragment container to the course list instead of starting another
        // activity.
        assertTrue(home.getSupportFragmentManager().findFragmentById(R.id.fragment_container) instanceof VideoCourseFragment);
    }
}
