/*
 * Checks the shell around HomeActivity: the fragment each bottom tab and each "type" extra shows,
 * search, and the double back press on a root screen. It also covers the error layout with Try
 * again, sign-out from the drawer or through an expired token, feedback, the daily challenge, the
 * library cards and other drawer items. Tests start from loggedIn and read the shown fragment
 * through shown, text anywhere in a view tree through hasText, and the sign-out outcome through
 * assertSignedOut. Backend state is set or read through backend.store() and post.
 */
package com.wellerix;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.app.Dialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.SearchView;
import android.widget.TextView;

import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.RecyclerView;

import com.google.gson.JsonElement;
import com.wellerix.Feeds.Activity.FeedsActivity;
import com.wellerix.Feeds.Fragment.FeedsFragment;
import com.wellerix.Qbank.Fragment.QBankCourseList;
import com.wellerix.Utils.Feedback;
import com.wellerix.home.Activity.BookmarkActivity;
import com.wellerix.home.Activity.HomeActivity;
import com.wellerix.home.Activity.MyDowloads;
import com.wellerix.home.Activity.MyLibrary;
import com.wellerix.home.Activity.QuizWebView;
import com.wellerix.home.fragment.Homefragmnet;
import com.wellerix.home.pdf.Activity.PDFActivity;
import com.wellerix.individualapp.fragment.frag.IndividualApps;
import com.wellerix.localstorage.SharedPreference;
import com.wellerix.login.LoginCatActivity;
import com.wellerix.login.model.User;
import com.wellerix.test.fragment.TestCourseListFragment;
import com.wellerix.video.fragment.VideoCourseFragment;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

/** The app shell (HomeActivity on BaseABNavActivity): tabs, drawer, search, back, log out. */
public class ShellTest extends AppTest {

    /**
     * The fragment currently in the home container, or null when none is there.
     */
    static Fragment shown(HomeActivity home) {
        return home.getSupportFragmentManager().findFragmentById(R.id.fragment_container);
    }

    /**
     * Searches the view and all its descendants depth first and returns true at the first TextView
     * whose text equals the given string; contentEquals compares with any CharSequence, styled
     * text included.
     */
    static boolean hasText(View v, String text) {
        if (v instanceof TextView && text.contentEquals(((TextView) v).getText())) return true;
        if (v instanceof ViewGroup)
            for (int i = 0; i < ((ViewGroup) v).getChildCount(); i++) if (hasText(((ViewGroup) v).getChildAt(i), text)) return true;
        return false;
    }

    @Test
    public void tabsAndTypeExtraShowTheirScreens() throws Exception {
        HomeActivity home = loggedIn();
        assertTrue(shown(home) instanceof Homefragmnet);
        // Tab ids and expected screens are matched by position, so both arrays must keep the same
        // order and length.
        int[] tabs = {R.id.videoLL, R.id.testLL, R.id.profileLL, R.id.forum, R.id.indivisual};
        Class<?>[] screens = {QBankCourseList.class, TestCourseListFragment.class, VideoCourseFragment.class, FeedsFragment.class, IndividualApps.class};
        for (int i = 0; i < tabs.length; i++) {
            click(home, tabs[i]);
            assertEquals(screens[i], shown(home).getClass());
        }
        String[] types = {"feed", "video"};
        Class<?>[] typeScreens = {FeedsFragment.class, VideoCourseFragment.class};
        for (int i = 0; i < types.length; i++) {
            // A fresh HomeActivity started with a "type" extra opens on that screen directly:
            // "feed" on the feeds fragment, "video" on the video course list.
            Intent intent = new Intent(home, HomeActivity.class).putExtra("type", types[i]);
            assertEquals(typeScreens[i], shown(Robolectric.buildActivity(HomeActivity.class, intent).setup().get()).getClass());
        }
    }

    @Test
    public void searchBackAndTryAgain() throws Exception {
        HomeActivity home = loggedIn();
        click(home, R.id.profileLL);
        // The profileLL tab shows the video course list; the wait requires more than one course so
        // that a search can narrow it.
        RecyclerView list = shown(home).getView().findViewById(R.id.recycler_video_course);
        idleUntil("courses", () -> list.getAdapter() != null && list.getAdapter().getItemCount() > 1);
        int all = list.getAdapter().getItemCount();
        click(home, R.id.search);
        SearchView search = home.findViewById(R.id.searchView);
        assertEquals(View.VISIBLE, search.getVisibility());
        search.setQuery("anatomy", true);
        // The count is read straight after setQuery without waiting, and "anatomy" must match at
        // least one course but not all of them.
        int found = list.getAdapter().getItemCount();
        assertTrue(found >= 1 && found < all);

        // Back on a root screen: a snackbar first, then the app closes.
        click(home, R.id.homeLL);
        home.onBackPressed();
        shadowOf(Looper.getMainLooper()).idle();
        assertTrue(hasText(home.getWindow().getDecorView(), home.getString(R.string.press_again_to_exit)));
        assertFalse(home.isFinishing());
        home.onBackPressed();
        assertTrue(home.isFinishing());

        // The forum of followed people fails for a user who follows nobody; after following
        // someone, Try again re-runs the call and the feed replaces the error layout.
        home = loggedIn();
        // A second signed-in HomeActivity is used for the forum, with the feed preference set to
        // the string for followed people, which makes the first load fail.
        SharedPreference.getInstance().putString("feedpreference", home.getString(R.string.my_following));
        click(home, R.id.forum);
        View error = home.findViewById(R.id.errorLL);
        idleUntil("error layout", () -> error.getVisibility() == View.VISIBLE);
        // Follows user 1 through the backend with the current token, so the call repeated by Try
        // again returns posts and the error layout is hidden.
        post("/stupire/index.php/data_model/user/user_follow/follow_user?Jwt=" + SharedPreference.getInstance().getString("Jwt"), "user_id", "1");
        click(home, R.id.tryAgainBtn);
        idleUntil("feed", () -> error.getVisibility() == View.GONE);
        SharedPreference.getInstance().remove("feedpreference");
    }

    @Test
    public void logOutAndExpiredSessionGoToLogin() throws Exception {
        HomeActivity home = loggedIn();
        // The positive button of the log-out confirmation signs the user out.
        click(home, R.id.logout_RL);
        ((AlertDialog) ShadowAlertDialog.getLatestAlertDialog()).getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        assertSignedOut(home);

        home = loggedIn();
        // Expiring the token on the backend makes the next call from the profileLL tab end the
        // session; the test waits for the resulting activity start.
        backend.store().expire(SharedPreference.getInstance().getString("Jwt"));
        click(home, R.id.profileLL);
        // A copy of home for the lambda, which can only capture an effectively final variable
        // while home itself is reassigned.
        HomeActivity h = home;
        idleUntil("sign-out", () -> shadowOf(h).peekNextStartedActivity() != null);
        assertSignedOut(home);
    }

    /**
     * Sign-out must start LoginCatActivity with both NEW_TASK and CLEAR_TASK set, checked through
     * a mask so other flags don't matter, and must leave no stored user id and an empty token.
     */
    static void assertSignedOut(HomeActivity home) {
        Intent next = shadowOf(home).getNextStartedActivity();
        assertEquals(LoginCatActivity.class.getName(), next.getComponent().getClassName());
        assertEquals(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TASK, next.getFlags() & (Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TASK));
        User user = SharedPreference.getInstance().getLoggedInUser();
        assertTrue(user == null || user.getId() == null);
        assertEquals("", SharedPreference.getInstance().getString("Jwt"));
    }

    @Test
    public void feedbackIsSent() throws Exception {
        HomeActivity home = loggedIn();
        click(home, R.id.feedback_RL);
        Feedback feedback = next(home, Feedback.class);
        // An empty submit sets an error on the field and keeps the screen open.
        click(feedback, R.id.bt_submit);
        assertNotNull(((TextView) feedback.findViewById(R.id.feedback_et)).getError());
        assertFalse(feedback.isFinishing());
        type(feedback, R.id.feedback_et, "The quiz timer is great");
        click(feedback, R.id.bt_submit);
        // A valid message closes the screen with a thank-you toast; the loop then requires some
        // feedback record with this user's id and message, or-ing the match over every record.
        idleUntil("sent", feedback::isFinishing);
        assertEquals("Thank you for your feedback", ShadowToast.getTextOfLatestToast());
        String id = SharedPreference.getInstance().getLoggedInUser().getId();
        boolean stored = false;
        for (JsonElement f : backend.store().list("feedback"))
            stored |= f.getAsJsonObject().get("user_id").getAsString().equals(id)
                    && f.getAsJsonObject().get("message").getAsString().equals("The quiz timer is great");
        assertTrue(stored);
    }

    @Test
    public void dailyChallengeOpensTheQuizOfTheDay() throws Exception {
        HomeActivity home = loggedIn();
        // The quiz of the day comes from the master hit response, so the test waits for it before
        // reading the id that the challenge must pass as quiz_status.
        idleUntil("master hit", () -> SharedPreference.getInstance().getMasterHitResponse() != null);
        String quizId = SharedPreference.getInstance().getMasterHitResponse().getQuiz_of_day().getId();
        click(home, R.id.daily_challenge_RL);
        idleUntil("quiz", () -> shadowOf(home).peekNextStartedActivity() != null);
        QuizWebView quiz = next(home, QuizWebView.class);
        assertEquals(quizId, quiz.getIntent().getStringExtra("quiz_status"));
    }

    @Test
    public void myLibraryCardsOpenTheirScreens() throws Exception {
        HomeActivity home = loggedIn();
        click(home, R.id.my_library_RL);
        MyLibrary library = next(home, MyLibrary.class);
        // Each library card is matched by position with the activity it must start, and each
        // started intent is taken off the queue as it is checked.
        int[] cards = {R.id.my_downloads_cardView, R.id.my_Bookmarks_cardView, R.id.my_notes_cardView};
        Class<?>[] screens = {MyDowloads.class, BookmarkActivity.class, PDFActivity.class};
        for (int i = 0; i < cards.length; i++) {
            click(library, cards[i]);
            assertEquals(screens[i].getName(), shadowOf(library).getNextStartedActivity().getComponent().getClassName());
        }
    }

    @Test
    public void drawerFeedsLiveVideoAndRateUs() throws Exception {
        HomeActivity home = loggedIn();
        // The Feeds drawer item opens FeedsActivity, which hosts FeedsFragment in its container.
        click(home, R.id.feeds);
        FeedsActivity feeds = next(home, FeedsActivity.class);
        assertTrue(feeds.getSupportFragmentManager().findFragmentById(R.id.fragment_container) instanceof FeedsFragment);

        // Live video shows a dialog whose submit button closes it.
        click(home, R.id.live_video_RL);
        Dialog premium = ShadowDialog.getLatestDialog();
        assertTrue(premium.isShowing());
        premium.findViewById(R.id.btn_submit).performClick();
        assertFalse(premium.isShowing());

        // Rate us opens a market details view for the app's package.
        click(home, R.id.rate_us_RL);
        Intent store = shadowOf(home).getNextStartedActivity();
        assertEquals(Intent.ACTION_VIEW, store.getAction());
        assertEquals("market://details?id=com.wellerix", store.getDataString());
    }
}
