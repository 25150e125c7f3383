package com.wellerix;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.os.Looper;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ListView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.google.gson.JsonArray;
import com.google.gson.JsonObject;
import com.wellerix.Feeds.Activity.FeedsActivity;
import com.wellerix.Feeds.Fragment.FeedsFragment;
import com.wellerix.Utils.Constants;
import com.wellerix.Utils.Helper;
import com.wellerix.home.Activity.HomeActivity;

import org.junit.Before;

import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadow.api.Shadow;
import org.robolectric.shadows.ShadowWindowManagerImpl;

import java.time.Duration;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.concurrent.atomic.AtomicInteger;
import java.util.concurrent.atomic.AtomicLong;

/** Helpers of the forum tests: posts put into the stand-in's store, the Forum tab, rows found by their text. */
public abstract class ForumTest extends AppTest {
    private static final AtomicInteger ids = new AtomicInteger(700000);
    private static final AtomicLong lastSeedTime = new AtomicLong();

    /** The rows' double-tap guard keeps its time from earlier tests, whose clocks ran further. */
    @Before
    public void resetTapGuard() {
        Constants.mLastClickTime = 0;
        // exam preferences chosen (none): the drawer's Feeds asks for them on the first visit only
        Helper.getStorageInstance(RuntimeEnvironment.getApplication()).addRecordStore("category", new LinkedHashMap<>());
        // no feed cached by an earlier test: the feed shown is the one loaded now
        Helper.getStorageInstance(RuntimeEnvironment.getApplication()).deleteRecord("offline_feeds");
    }

    /** A text post by the user, newest of all, in the stand-in's store; returns it. */
    static JsonObject seedPost(String userId, String text) {
        return seedPost(userId, "user_post_type_normal", text);
    }

    /** A post of the type (an MCQ asks the text, right answer B of A-D), newest of all. */
    static JsonObject seedPost(String userId, String type, String text) {
        String id = String.valueOf(ids.incrementAndGet());
        JsonObject data = new JsonObject();
        data.addProperty("id", id);
        data.addProperty(type.endsWith("mcq") ? "question" : "text", text);
        if (type.endsWith("mcq")) {
            String[] options = {"answer_one", "answer_two", "answer_three", "answer_four"};
            for (int i = 0; i < options.length; i++) data.addProperty(options[i], "Option " + (char) ('A' + i));
            data.addProperty("answer_five", "");
            data.addProperty("right_answer", "2");
        }
        data.addProperty("post_text_type", "");
        data.add("post_file", new JsonArray());
        JsonObject p = new JsonObject();
        p.addProperty("id", id);
        p.addProperty("user_id", userId);
        p.addProperty("post_type", type);
        p.addProperty("post_tag", "");
        p.addProperty("creation_time", String.valueOf(lastSeedTime.updateAndGet(t -> Math.max(t + 1, System.currentTimeMillis()))));
        p.add("post_data", data);
        backend.store().add("posts", p);
        return p;
    }

    /** A doubt asked by the user (its headline is the question) in the given expert state. */
    static JsonObject seedDoubt(String userId, String question, String status) {
        JsonObject p = seedPost(userId, "user_post_type_doubt", question);
        p.addProperty("post_headline", question);
        p.addProperty("display_picture", "{base}/files/media/doubt.png");
        p.addProperty("expert_mapping_status", status);
        p.addProperty("is_doubt_publish", "0");
        p.addProperty("display_close_button", "0");
        p.addProperty("tiktik", "0");
        return p;
    }

    /** The drawer's Feeds screen, its first page loaded. */
    static FeedsActivity drawerFeeds(HomeActivity home) {
        click(home, R.id.feeds);
        FeedsActivity feeds = next(home, FeedsActivity.class);
        loaded(feed(feeds));
        return feeds;
    }

    static FeedsFragment feed(androidx.fragment.app.FragmentActivity a) {
        return (FeedsFragment) a.getSupportFragmentManager().findFragmentById(R.id.fragment_container);
    }

    /** The Forum tab of the Home screen, its first page loaded. */
    static FeedsFragment forum(HomeActivity home) {
        click(home, R.id.forum);
        return loaded(feed(home));
    }

    /** The feed, once its first page is loaded. */
    static FeedsFragment loaded(FeedsFragment f) {
        idleUntil("the feed", () -> f.feedRV.getAdapter() != null && f.feedRV.getAdapter().getItemCount() > 0);
        return f;
    }

    /** A list (R.id.commonPostRV, commonListRV) of the screen's fragment. */
    static RecyclerView list(androidx.fragment.app.FragmentActivity a, int id) {
        return a.getSupportFragmentManager().findFragmentById(R.id.fragment_container).getView().findViewById(id);
    }

    /** The stand-in's stored user of the email. */
    static JsonObject storedUser(String email) {
        for (com.google.gson.JsonElement u : backend.store().list("users"))
            if (email.equals(u.getAsJsonObject().get("email").getAsString())) return u.getAsJsonObject();
        throw new AssertionError("no user " + email);
    }

    /** The row (laid out) whose text contains the given text. */
    static View row(RecyclerView rv, String text) {
        idleUntil("a row with " + text, () -> findRow(rv, text) != null);
        return findRow(rv, text);
    }

    static View findRow(RecyclerView rv, String text) {
        for (int i = 0; i < rv.getAdapter().getItemCount(); i++) {
            rv.scrollToPosition(i);
            shadowOf(Looper.getMainLooper()).idle();
            RecyclerView.ViewHolder vh = rv.findViewHolderForAdapterPosition(i);
            if (vh != null && hasText(vh.itemView, text)) return vh.itemView;
        }
        return null;
    }

    /** The first view of the type in the tree, or null. */
    static <T extends View> T find(View v, Class<T> type) {
        if (type.isInstance(v)) return type.cast(v);
        if (v instanceof ViewGroup)
            for (int i = 0; i < ((ViewGroup) v).getChildCount(); i++) {
                T t = find(((ViewGroup) v).getChildAt(i), type);
                if (t != null) return t;
            }
        return null;
    }

    /** The row's options menu, opened: its list of items. */
    static ListView openMenu(Activity a, View row) {
        tap(row, R.id.optionTV);
        List<View> views = ((ShadowWindowManagerImpl) Shadow.extract(a.getWindowManager())).getViews();
        for (int i = views.size() - 1; i >= 0; i--) {
            ListView l = find(views.get(i), ListView.class);
            if (l != null) return l;
        }
        throw new AssertionError("no menu");
    }

    /** Chooses the item of the row's options menu. */
    static void menu(Activity a, View row, int itemId) {
        ListView l = openMenu(a, row);
        for (int i = 0; i < l.getAdapter().getCount(); i++)
            if (((MenuItem) l.getAdapter().getItem(i)).getItemId() == itemId) {
                shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(1100));
                l.performItemClick(null, i, i);
                shadowOf(Looper.getMainLooper()).idle();
                return;
            }
        throw new AssertionError("no menu item " + a.getResources().getResourceEntryName(itemId));
    }

    /** The titles of the items the menu shows. */
    static String menuTitles(Activity a, View row) {
        ListView l = openMenu(a, row);
        StringBuilder b = new StringBuilder();
        for (int i = 0; i < l.getAdapter().getCount(); i++) b.append(((MenuItem) l.getAdapter().getItem(i)).getTitle()).append('|');
        return b.toString();
    }

    static boolean hasText(View v, String text) {
        if (v instanceof TextView && ((TextView) v).getText().toString().contains(text)) return true;
        if (v instanceof ViewGroup)
            for (int i = 0; i < ((ViewGroup) v).getChildCount(); i++) if (hasText(((ViewGroup) v).getChildAt(i), text)) return true;
        return false;
    }

    static String text(View row, int id) {
        return ((TextView) row.findViewById(id)).getText().toString();
    }

    /** A tap after the rows' one-second guard against double taps. */
    static void tap(View row, int id) {
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(1100));
        View v = id == 0 ? row : row.findViewById(id);
        v.performClick();
        shadowOf(Looper.getMainLooper()).idle();
    }
}
