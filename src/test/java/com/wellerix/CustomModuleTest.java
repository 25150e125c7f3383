/*
 * Drives the custom-module wizard reached from a Home quick link, where each step is a new
 * CourseActivity whose intent carries a frag_type. step, choose and chooseThenNext chain these
 * steps so one test creates a module, answers and submits it, and then deletes it. Deletion is
 * checked on screen, by the wizard reopening at its create step, and on the backend, by posting
 * the Jwt to check_qbank.
 */
package com.wellerix;

import static com.wellerix.HomeDashboardTest.row;
import static com.wellerix.HomeDashboardTest.shown;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.widget.CompoundButton;

import com.wellerix.CustomModule.activity.CourseActivity;
import com.wellerix.home.Activity.HomeActivity;
import com.wellerix.localstorage.SharedPreference;
import com.wellerix.testmodule.activity.ViewSolutionWithTabNew;

import org.junit.Test;
import org.robolectric.annotation.Config;

/** The custom module from the Home quick link "Pearls". */
@Config(qualifiers = "w480dp-h4000dp")
public class CustomModuleTest extends AppTest {

    /** The next custom-module step `from` opens (after its network calls), built. */
    static CourseActivity step(Activity from, String fragType) {
        // Waits for the step's network calls to end in a started activity and checks its frag_type
        // before building it; peek leaves the intent queued, so it can still be built from.
        idleUntil(fragType, () -> shadowOf(from).peekNextStartedActivity() != null);
        assertEquals(fragType, shadowOf(from).peekNextStartedActivity().getStringExtra("frag_type"));
        CourseActivity step = next(from, CourseActivity.class);
        // The Next button appearing shows that the step's layout is built, and callers click it
        // right away.
        idleUntil("step " + fragType, () -> step.findViewById(R.id.stepNextBtn) != null);
        return step;
    }

    static void choose(Activity step, String option) {
        ((CompoundButton) shown(step, option)).setChecked(true);
    }

    /** Ticks the option, then Next: the step that opens, built. */
    static CourseActivity chooseThenNext(Activity step, String option, String nextFragType) {
        choose(step, option);
        click(step, R.id.stepNextBtn);
        return step(step, nextFragType);
    }

    @Test
    public void createStartSubmitAndDeleteAModule() throws Exception {
        HomeActivity home = loggedIn();
        row(home, 2).findViewById(R.id.rl_pearl).performClick();
        CourseActivity create = step(home, "Create Custom Module");
        type(create, R.id.stepCountET, "5");
        CourseActivity subjects = chooseThenNext(create, "Medium", "subject_list");
        CourseActivity tags = chooseThenNext(subjects, "Upper Limb (", "Select Tag");
        CourseActivity mode = chooseThenNext(tags, "Clinical", "select_mode");
        CourseActivity start = chooseThenNext(mode, "Exam", "start_module");
        shown(start, "Custom Module");
        // The summary begins with a question count, so only its end is compared; the difficulty
        // and mode echo the Medium and Exam choices made above.
        assertTrue(shown(start, "Questions: ").getText().toString().endsWith("| Difficulty: medium | Mode: exam"));
        click(start, R.id.stepNextBtn);                 // Start: the module's questions
        choose(start, "Radial nerve");
        click(start, R.id.stepNextBtn);                 // Submit
        // Submitting opens the solution screen with the CUSTOM extra set to true.
        assertTrue(HomeDashboardTest.started(start, ViewSolutionWithTabNew.class).getBooleanExtra("CUSTOM", false));

        row(home, 2).findViewById(R.id.rl_pearl).performClick();
        // Now that a module exists, the same quick link opens straight at start_module instead of
        // the create step.
        CourseActivity again = step(home, "start_module");
        click(again, R.id.stepSecondBtn);               // Delete
        step(again, "Create Custom Module");
        // check_qbank answers with type false once the user has no module, which shows that the
        // delete reached the backend.
        assertTrue(post("/stupire/index.php/data_model/courses/Custom_qbank/check_qbank", "Jwt",
                SharedPreference.getInstance().getString("Jwt")).contains("\"type\":\"false\""));
    }
}
