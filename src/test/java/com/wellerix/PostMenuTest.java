/*
 * Covers the post menu in the feed and the actions a doubt expert has on doubts. The first test
 * seeds posts and an answered doubt. It then deletes the user's own post, reports, saves and
 * unsaves another post, hides one, publishes the doubt and opens the ask-query screen, checking
 * toasts, feed rows and the seeded records. The second test makes a new user an expert before
 * logging in, then checks the accept, reject and close buttons by the expert_mapping_status each
 * one leaves.
 */
package com.wellerix;

import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.content.DialogInterface;
import android.view.View;
import android.widget.EditText;
import android.widget.RadioButton;

import androidx.appcompat.app.AlertDialog;
import androidx.recyclerview.widget.RecyclerView;

import com.google.gson.JsonObject;
import com.wellerix.Feeds.Activity.FeedsActivity;
import com.wellerix.Feeds.Activity.PostActivity;
import com.wellerix.home.Activity.HomeActivity;
import com.wellerix.localstorage.SharedPreference;

import org.junit.Test;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

public class PostMenuTest extends ForumTest {

    /**
     * Clicks the positive button on the latest dialog, which must be an androidx AlertDialog, so
     * call it right after the action that opens the confirmation.
     */
    static void confirm() {
        ((AlertDialog) ShadowDialog.getLatestDialog()).getButton(DialogInterface.BUTTON_POSITIVE).performClick();
    }

    @Test
    public void menuDeletesReportsSavesHidesAsksAndMakesPublic() throws Exception {
        HomeActivity home = loggedIn();
        String me = SharedPreference.getInstance().getLoggedInUser().getId();
        JsonObject mine = seedPost(me, "My own post");
        JsonObject other = seedPost("1", "Someone else's post");
        JsonObject toHide = seedPost("2", "A post to hide");
        JsonObject doubt = seedDoubt("2", "An answered doubt", "3");
        FeedsActivity feeds = drawerFeeds(home);
        RecyclerView rv = feed(feeds).feedRV;

        // Delete is offered only on the user's own post, not on one by user 1.
        assertFalse(menuTitles(feeds, row(rv, "Someone else")).contains("Delete"));
        menu(feeds, row(rv, "My own post"), R.id.deleteIM);
        confirm();
        idleUntil("the post deleted", () -> findRow(rv, "My own post") == null);
        // The deleted post is flagged with deleted set to 1 on its record, and its row leaves the
        // feed.
        assertEquals("1", mine.get("deleted").getAsString());

        menu(feeds, row(rv, "Someone else"), R.id.reportIM);
        // Waits for the report dialog with its reasons list; the looper is then idled so the list
        // lays out rows before the second reason is picked.
        idleUntil("the reasons", () -> ShadowDialog.getLatestDialog() != null && ShadowDialog.getLatestDialog().findViewById(R.id.reasonListReport) != null);
        android.app.Dialog report = ShadowDialog.getLatestDialog();
        RecyclerView reasons = report.findViewById(R.id.reasonListReport);
        shadowOf(android.os.Looper.getMainLooper()).idle();
        ((RadioButton) reasons.getChildAt(1).findViewById(R.id.reasonRB)).performClick();
        ((EditText) report.findViewById(R.id.writefeedbackET)).setText("Copied from a book");
        tap(report.findViewById(R.id.bottomCard), 0);
        idleUntil("the report", () -> "Thank you, the post has been reported".equals(ShadowToast.getTextOfLatestToast()));
        assertTrue(backend.store().list("reports").toString().contains("Copied from a book"));

        menu(feeds, row(rv, "Someone else"), R.id.saveToNotes);
        idleUntil("the note", () -> "Saved to your notes".equals(ShadowToast.getTextOfLatestToast()));
        // After saving, the same menu entry shows the unsaved-notes title, and choosing it again
        // removes the note.
        assertTrue(menuTitles(feeds, row(rv, "Someone else")).contains(feeds.getString(R.string.unsavednotes)));
        menu(feeds, row(rv, "Someone else"), R.id.saveToNotes);
        idleUntil("the note removed", () -> "Removed from your notes".equals(ShadowToast.getTextOfLatestToast()));

        menu(feeds, row(rv, "A post to hide"), R.id.hidepost);
        idleUntil("the post hidden", () -> findRow(rv, "A post to hide") == null);
        // The hidden post's id is recorded in hidden_posts.
        assertTrue(backend.store().list("hidden_posts").toString().contains(toHide.get("id").getAsString()));

        menu(feeds, row(rv, "An answered doubt"), R.id.makePublicIM);
        confirm();
        // Confirming publishes the doubt, setting is_doubt_publish to 1.
        idleUntil("the doubt public", () -> "1".equals(doubt.get("is_doubt_publish").getAsString()));

        menu(feeds, row(rv, "Someone else"), R.id.askquery);
        PostActivity ask = next(feeds, PostActivity.class);
        assertNotNull(ask);
    }

    @Test
    public void aDoubtExpertAcceptsRejectsAndClosesDoubts() throws Exception {
        String email = newUser("secret123");
        // The flag is set on the stored user before logging in below, so the session starts as an
        // expert.
        storedUser(email).addProperty("is_expert", "1");
        JsonObject toAccept = seedDoubt("2", "Doubt to accept", "1");
        JsonObject toReject = seedDoubt("2", "Doubt to reject", "1");
        JsonObject toClose = seedDoubt("2", "Doubt to close", "3");
        // With display_close_button set to 1, this doubt shows the close button checked below.
        toClose.addProperty("display_close_button", "1");
        FeedsActivity feeds = drawerFeeds(logIn(email, "secret123"));
        RecyclerView rv = feed(feeds).feedRV;

        View accept = row(rv, "Doubt to accept");
        // For an expert, this doubt shows the accept button and hides the write-answer button.
        assertEquals(View.VISIBLE, accept.findViewById(R.id.acceptDoubtBtn).getVisibility());
        assertEquals(View.GONE, accept.findViewById(R.id.writeAnswerBtn).getVisibility());
        tap(accept, R.id.acceptDoubtBtn);
        idleUntil("accepted", () -> "Doubt accepted".equals(ShadowToast.getTextOfLatestToast()));
        assertEquals("2", toAccept.get("expert_mapping_status").getAsString());

        tap(row(rv, "Doubt to reject"), R.id.rejectDoubtBtn);
        // Rejecting sets expert_mapping_status to 6, while accepting set it to 2 and closing sets
        // 9.
        idleUntil("rejected", () -> "6".equals(toReject.get("expert_mapping_status").getAsString()));

        assertEquals(View.VISIBLE, row(rv, "Doubt to close").findViewById(R.id.closeBtn).getVisibility());
        tap(row(rv, "Doubt to close"), R.id.closeBtn);
        idleUntil("closed", () -> "9".equals(toClose.get("expert_mapping_status").getAsString()));
    }
}
