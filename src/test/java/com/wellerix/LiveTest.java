/*
 * Follows the live card from the Home dashboard to the live classes grid and taps the first class
 * three times. The first tap has no purchase, the second an expired one and the third a valid one,
 * and each gives its own toast or starts the player. The started intent is then used to build the
 * live player. Its chat list is filled through reflection to check that the user's own messages
 * sit on the right and other users' messages on the left.
 */
package com.wellerix;

import static com.wellerix.CoursesTest.row;
import static com.wellerix.CoursesTest.tap;
import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.view.View;
import android.widget.GridView;
import android.widget.VideoView;

import androidx.recyclerview.widget.RecyclerView;

import com.google.gson.JsonObject;
import com.wellerix.Chat.model.chatPojo;
import com.wellerix.home.Activity.HomeActivity;
import com.wellerix.home.Activity.Liveawsactivity;
import com.wellerix.home.fragment.Homefragmnet;
import com.wellerix.home.fragment.LiveFragment;
import com.wellerix.localstorage.SharedPreference;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowToast;
import org.robolectric.util.ReflectionHelpers;

import java.util.ArrayList;

/** Live classes from the Home live card. */
public class LiveTest extends AppTest {

    /** Home's live card, then a tap on the first live class. */
    static void tapLiveClass(HomeActivity home) {
        click(home, R.id.homeLL);
        // The CoursesTest helpers find the dashboard recycler inside Homefragmnet; row 3 holds the
        // live card.
        RecyclerView dashboard = CoursesTest.list(home, Homefragmnet.class, R.id.home_frament_main_recycler);
        tap(row(dashboard, 3).findViewById(R.id.cv_premium));
        idleUntil("the live classes", () -> CoursesTest.shown(home, LiveFragment.class) != null
                && ((GridView) CoursesTest.shown(home, LiveFragment.class).getView().findViewById(R.id.gridview)).getAdapter() != null);
        GridView grid = CoursesTest.shown(home, LiveFragment.class).getView().findViewById(R.id.gridview);
        // getView(0, null, grid) asks the adapter for a fresh view of item 0 rather than a
        // laid-out child, so the check and the tap do not depend on the grid's layout.
        assertEquals("Upper Limb revision", CoursesTest.text(grid.getAdapter().getView(0, null, grid), R.id.videoname));
        tap(grid.getAdapter().getView(0, null, grid).findViewById(R.id.rl));
    }

    static chatPojo message(String userId, String text) {
        chatPojo m = new chatPojo();
        // chatPojo's fields are set by name through reflection.
        ReflectionHelpers.setField(m, "id", userId);
        ReflectionHelpers.setField(m, "type", "USER");
        ReflectionHelpers.setField(m, "message", text);
        return m;
    }

    @Test
    public void aLiveClassNeedsAValidPurchaseThenPlaysWithItsChat() throws Exception {
        HomeActivity home = loggedIn();
        tapLiveClass(home);
        assertEquals("Please Purchase this course first", ShadowToast.getTextOfLatestToast());
        // bought returns the stored purchase record, and the next tap reports that purchase as
        // expired.
        JsonObject purchase = CoursesTest.bought("11", System.currentTimeMillis() / 1000 - 60);
        tapLiveClass(home);
        assertEquals("Course is expired", ShadowToast.getTextOfLatestToast());
        // Moving expiry_date one day ahead on that same record makes it valid for the third tap.
        purchase.addProperty("expiry_date", String.valueOf(System.currentTimeMillis() / 1000 + 86400));
        tapLiveClass(home);
        Intent intent = CoursesTest.awaitStart(home, Liveawsactivity.class);
        assertEquals(backend.baseUrl() + "/files/media/live101.mp4", intent.getStringExtra("video_link"));   // decrypted
        assertEquals("live101", intent.getStringExtra("chatnode"));

        Liveawsactivity live = Robolectric.buildActivity(Liveawsactivity.class, intent).setup().get();
        // The player must load the same URL into its VideoView.
        assertEquals(intent.getStringExtra("video_link"), shadowOf((VideoView) live.findViewById(R.id.liveVideoView)).getVideoURIString());
        // chatList is read through reflection and filled directly; notifyDataSetChanged then
        // rebinds the rows.
        ArrayList<chatPojo> chat = ReflectionHelpers.getField(live, "chatList");
        chat.add(message(SharedPreference.getInstance().getLoggedInUser().getId(), "My question"));
        chat.add(message("1", "The answer"));
        RecyclerView list = live.findViewById(R.id.liveChatRV);
        list.getAdapter().notifyDataSetChanged();
        // The message carrying the logged-in user's id shows only the right bubble; the one from
        // id "1" shows the left bubble.
        assertEquals(View.VISIBLE, row(list, 0).findViewById(R.id.rightchat).getVisibility());
        assertEquals(View.GONE, row(list, 0).findViewById(R.id.leftchat).getVisibility());
        assertEquals(View.VISIBLE, row(list, 1).findViewById(R.id.leftchat).getVisibility());
    }
}
