/*
 * Opens the drawer's individual apps list and one individual course from it. One test checks that
 * a purchase that has already run out is refused with a toast. The other checks that the course's
 * Video, Test and PDF tabs each load a one-item list, and that tapping an item opens it.
 * openIndividualCourse is shared by both tests: it checks the course row and the "individual" type
 * extra before building the course activity.
 */
package com.wellerix;

import static com.wellerix.CoursesTest.bought;
import static com.wellerix.QuestionBankTest.rows;
import static com.wellerix.QuestionBankTest.text;
import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

import com.wellerix.home.Activity.HomeActivity;
import com.wellerix.home.Activity.SuggestedVideoActivity;
import com.wellerix.home.fragment.ExamPrepLayer2;
import com.wellerix.individualapp.fragment.frag.IndividualApp;

import org.junit.Test;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowToast;

/** Individual Apps from the drawer and an individual course's Video / Test / PDF tabs. */
@Config(qualifiers = "w400dp-h4000dp")
public class IndividualTest extends AppTest {

    static SuggestedVideoActivity openIndividualCourse(HomeActivity home) {
        click(home, R.id.indivisual);
        // rows and text come from QuestionBankTest; here they read the apps recycler inside the
        // home fragment container, whose first row is the single-subject course.
        RecyclerView apps = rows(home.findViewById(R.id.fragment_container), R.id.recycler_video_course, 1);
        assertEquals("Pharmacology Single Subject", text(apps.getChildAt(0), R.id.tv_course_heading));
        apps.getChildAt(0).findViewById(R.id.rl_video_course_list).performClick();
        // The intent is only peeked, so next can still take the same intent to build the course
        // activity.
        Intent open = shadowOf(home).peekNextStartedActivity();
        assertEquals("individual", open.getStringExtra("type"));
        return next(home, SuggestedVideoActivity.class);
    }

    @Test
    public void individualAppsListOpensCourseAndRefusesExpired() throws Exception {
        HomeActivity home = loggedIn();
        SuggestedVideoActivity course = openIndividualCourse(home);
        // The test goes on only once the course container holds an IndividualApp fragment.
        idleUntil("individual course", () -> course.getSupportFragmentManager().findFragmentById(R.id.fragment_container1) instanceof IndividualApp);

        // Records a purchase of course 14 with a time 60 seconds before now, in seconds since the
        // epoch; the same row tap then shows the expiry toast and starts nothing.
        bought("14", System.currentTimeMillis() / 1000 - 60);
        click(home, R.id.indivisual);
        rows(home.findViewById(R.id.fragment_container), R.id.recycler_video_course, 1).getChildAt(0)
                .findViewById(R.id.rl_video_course_list).performClick();
        assertEquals("Course is Expire", ShadowToast.getTextOfLatestToast());
        assertNull(shadowOf(home).getNextStartedActivity());
    }

    @Test
    public void individualCourseTabsLoadTheirListsAndOpenItems() throws Exception {
        SuggestedVideoActivity course = openIndividualCourse(loggedIn());
        idleUntil("individual course", () -> course.getSupportFragmentManager().findFragmentById(R.id.fragment_container1) instanceof IndividualApp);
        View tabs = course.findViewById(R.id.fragment_container1);
        RecyclerView videos = rows(tabs, R.id.rec, 1);
        assertEquals("Autonomic Drugs", text(videos.getChildAt(0), R.id.tv_question_bank_heading));
        // The count text begins with a space, and the assertion keeps it.
        assertEquals(" Contains 1 Videos", text(videos.getChildAt(0), R.id.tv_no_of_videos));

        click(course, R.id.test);
        // Each tab reloads the same recycler, so the test waits for the count text to change,
        // first to " Contains 1 Test" and then to " Contains 1 PDF".
        idleUntil("tests", () -> text(((RecyclerView) course.findViewById(R.id.rec)).getChildAt(0), R.id.tv_no_of_videos).equals(" Contains 1 Test"));
        click(course, R.id.qbank);
        idleUntil("pdfs", () -> text(((RecyclerView) course.findViewById(R.id.rec)).getChildAt(0), R.id.tv_no_of_videos).equals(" Contains 1 PDF"));

        ((RecyclerView) course.findViewById(R.id.rec)).getChildAt(0).findViewById(R.id.rl_test_item).performClick();
        // Tapping the PDF group replaces the tabs fragment with ExamPrepLayer2 in the same
        // container.
        idleUntil("items", () -> course.getSupportFragmentManager().findFragmentById(R.id.fragment_container1) instanceof ExamPrepLayer2);
    }
}
