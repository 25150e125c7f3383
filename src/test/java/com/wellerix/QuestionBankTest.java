/*
 * Walks the question bank screens of a logged-in HomeActivity. The first test covers the Q-Bank
 * course list with its prices, its search and course opening, and refusal of an expired course.
 * The second covers the subject, topic and test lists, ending by starting a quiz. The tall screen
 * set on the class gives the lists room to lay out their rows, which rows waits for before any row
 * is read.
 */
package com.wellerix;

import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.text.Spanned;
import android.text.style.StrikethroughSpan;
import android.view.View;
import android.widget.TextView;

import android.widget.SearchView;
import androidx.recyclerview.widget.RecyclerView;

import com.wellerix.home.Activity.HomeActivity;
import com.wellerix.home.Activity.QuizWebView;
import com.wellerix.home.Activity.SuggestedVideoActivity;
import com.wellerix.test.fragment.QuestionBankFragment;

import org.junit.Test;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowToast;

/** The Q-Bank course list (tab) and the question bank: subject → topic → tests. */
@Config(qualifiers = "w400dp-h4000dp")
public class QuestionBankTest extends AppTest {

    /** The list's rows once the adapter has them laid out. */
    static RecyclerView rows(View root, int listId, int atLeast) {
        // Each poll looks the list up again from the root and passes only once the adapter reports
        // at least atLeast items and that many rows exist as children; the list is then found
        // again and returned.
        idleUntil("rows of " + root.getResources().getResourceEntryName(listId), () -> {
            RecyclerView rv = root.findViewById(listId);
            return rv != null && rv.getAdapter() != null && rv.getAdapter().getItemCount() >= atLeast && rv.getChildCount() >= atLeast;
        });
        return root.findViewById(listId);
    }

    static String text(View row, int id) {
        return ((TextView) row.findViewById(id)).getText().toString();
    }

    @Test
    public void qBankTabListsSearchesAndOpensCourses() throws Exception {
        HomeActivity home = loggedIn();
        click(home, R.id.videoLL);
        // The videoLL tab shows the course list, whose first course shows heading, validity and
        // discounted price as plain text.
        RecyclerView rv = rows(home.findViewById(R.id.fragment_container), R.id.recycler_video_course, 1);
        View row = rv.getChildAt(0);
        assertEquals("Pathology Question Bank", text(row, R.id.tv_course_heading));
        assertEquals("3 Months", text(row, R.id.tv_validity));
        assertEquals("999", text(row, R.id.tv_discounted_price));
        TextView mrp = row.findViewById(R.id.tv_actual_price);
        // The full price must carry exactly one strikethrough span over its text.
        assertEquals(1, ((Spanned) mrp.getText()).getSpans(0, mrp.length(), StrikethroughSpan.class).length);

        SearchView search = home.findViewById(R.id.searchView);
        // A query matching nothing empties the adapter; the lowercase "patho" then finds
        // "Pathology Question Bank", so matching does not depend on letter case here.
        search.setQuery("nothing like it", true);
        idleUntil("no rows", () -> rv.getAdapter().getItemCount() == 0);
        search.setQuery("patho", true);
        rows(home.findViewById(R.id.fragment_container), R.id.recycler_video_course, 1).getChildAt(0)
                .findViewById(R.id.rl_video_course_list).performClick();
        // Peeking keeps the intent queued so next can still open the course screen; the course
        // must be opened with type "test" and id "13".
        Intent open = shadowOf(home).peekNextStartedActivity();
        assertEquals("test", open.getStringExtra("type"));
        assertEquals("13", open.getStringExtra("id"));
        SuggestedVideoActivity course = next(home, SuggestedVideoActivity.class);
        idleUntil("course subjects", () -> course.getSupportFragmentManager().findFragmentById(R.id.fragment_container1) != null);

        // bought but expired: refused
        CoursesTest.bought("13", System.currentTimeMillis() / 1000 - 60);
        click(home, R.id.videoLL);
        rows(home.findViewById(R.id.fragment_container), R.id.recycler_video_course, 1).getChildAt(0).findViewById(R.id.rl_video_course_list).performClick();
        assertEquals("Course is Expire", ShadowToast.getTextOfLatestToast());
        assertNull(shadowOf(home).getNextStartedActivity());
    }

    @Test
    public void questionBankSubjectTopicTests() throws Exception {
        HomeActivity home = loggedIn();
        // Puts the question bank straight into the home container, with commitNow so it is
        // attached before its list is read.
        home.getSupportFragmentManager().beginTransaction().replace(R.id.fragment_container, new QuestionBankFragment()).commitNow();
        View container = home.findViewById(R.id.fragment_container);
        // Subjects, topics and tests each appear in the same container, and each step waits for
        // its own list before reading a row.
        RecyclerView subjects = rows(container, R.id.recycler_qbank, 2);
        assertEquals("Upper Limb", text(subjects.getChildAt(0), R.id.tv_question_bank_heading));
        subjects.getChildAt(0).findViewById(R.id.rl_test_item).performClick();

        RecyclerView topics = rows(container, R.id.topic_qbank_recycler, 1);
        assertEquals("Brachial Plexus", text(topics.getChildAt(0), R.id.tv_question_bank_heading));
        topics.getChildAt(0).findViewById(R.id.rl_test_item).performClick();

        RecyclerView tests = rows(container, R.id.recycler_subject_wise_test, 1);
        View test = tests.getChildAt(0);
        assertEquals("Upper Limb Practice", text(test, R.id.tv_test_heading));
        assertEquals("10 Minutes", text(test, R.id.tv_time_count));
        assertEquals("2 Questions", text(test, R.id.tv_question_count));
        test.findViewById(R.id.rl_test_item).performClick();
        idleUntil("test opens", () -> shadowOf(home).peekNextStartedActivity() != null);
        // The chosen test opens QuizWebView with the test's id "61" in its quiz_status extra.
        assertEquals("61", next(home, QuizWebView.class).getIntent().getStringExtra("quiz_status"));
    }
}
