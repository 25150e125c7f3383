/*
 * Tests the video player from a new user's free lecture of course 11. It covers the controls, the
 * watermark and the index, notes and chat tabs, time-stamp and whole-video bookmarks, watch status
 * on pause and at the end, offline download and removal, and the course watch-time budget. play
 * registers the video link as a 400 second media file and stores each MediaPlayer it creates in
 * the static media, which the tests read for position and playback. lecture also keeps the home
 * screen in the static home for later navigation. Because these fields are shared across tests,
 * each launch clears media before waiting on it.
 */
package com.wellerix;

import static com.wellerix.CoursesTest.row;
import static com.wellerix.CoursesTest.tap;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.content.pm.PackageManager;
import android.media.MediaPlayer;
import android.os.Looper;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.PopupMenu;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.google.android.material.bottomsheet.BottomSheetDialog;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.wellerix.home.Activity.HomeActivity;
import com.wellerix.home.Activity.MyDowloads;
import com.wellerix.home.Activity.PlayerActivity;
import com.wellerix.home.Activity.SuggestedVideoActivity;
import com.wellerix.home.Activity.WebViewActivity;
import com.wellerix.home.Adapter.BookmarkAdapter;
import com.wellerix.home.fragment.Homefragmnet;
import com.wellerix.localstorage.SharedPreference;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowMediaPlayer;
import org.robolectric.shadows.ShadowPopupMenu;
import org.robolectric.shadows.ShadowToast;
import org.robolectric.shadows.util.DataSource;

import java.io.File;
import java.time.Duration;

/** The video player, its bookmarks, downloads and watch time. */
public class PlayerTest extends AppTest {

    static MediaPlayer media;
    static HomeActivity home;

    static ActivityController<PlayerActivity> play(Intent intent) {
        return play(PlayerActivity.class, intent);
    }

    /** Opens the player screen on the started video (the media stand-in takes it as 400 s long); waits until it plays. */
    static <T extends Activity> ActivityController<T> play(Class<T> screen, Intent intent) {
        // Robolectric's media player needs info registered for a data source before it can play
        // it. 400000 ms makes the video 400 seconds long, with no preparation delay.
        ShadowMediaPlayer.addMediaInfo(DataSource.toDataSource(intent.getStringExtra("video_link")), new ShadowMediaPlayer.MediaInfo(400000, 0));
        ShadowMediaPlayer.setCreateListener((player, shadow) -> media = player);
        // Cleared before the launch so the wait below cannot be met by a player left over from an
        // earlier screen or test.
        media = null;
        // setup takes the activity through create, start and resume.
        ActivityController<T> c = Robolectric.buildActivity(screen, intent).setup();
        idleUntil("the video playing", () -> media != null && media.isPlaying());
        return c;
    }

    /** A new user's free lecture of course 11 (Courses tab, subject, topic, Free tab), playing. */
    static ActivityController<PlayerActivity> lecture() throws Exception {
        home = loggedIn();
        SuggestedVideoActivity s = CoursesTest.open(home, CoursesTest.courses(home));
        CoursesTest.items(s, 0, true);
        return play(CoursesTest.started(s, CoursesTest.freeTab(s), 0, PlayerActivity.class));
    }

    /** The list under the player after tapping one of its tab buttons. */
    static RecyclerView tab(PlayerActivity p, int button) {
        click(p, button);
        // Every tab fills the same rec list, so a reference to it stays valid when another tab is
        // chosen; only its adapter changes.
        return p.findViewById(R.id.rec);
    }

    /** The user's watch status of the video at the backend stand-in. */
    static String status(String videoId) {
        // Returns the status of the first record matching this video and the logged-in user, or
        // null when no record exists yet.
        for (JsonElement e : backend.store().list("video_status")) {
            JsonObject o = e.getAsJsonObject();
            if (o.get("video_id").getAsString().equals(videoId) && o.get("user_id").getAsString().equals(SharedPreference.getInstance().getLoggedInUser().getId()))
                return o.get("status").getAsString();
        }
        return null;
    }

    @Test
    public void playsTheLinkWithControlsWatermarkAndTabs() throws Exception {
        PlayerActivity p = lecture().get();
        assertTrue(media.getCurrentPosition() < 1000);                                  // from time_in_ms 0
        assertTrue(((TextView) p.findViewById(R.id.floatingText)).getText().toString().contains(SharedPreference.getInstance().getLoggedInUser().getEmail()));
        click(p, R.id.qty);
        assertEquals("Quality", shadowOf(ShadowAlertDialog.getLatestAlertDialog()).getTitle().toString());
        click(p, R.id.speedTV);
        PopupMenu speeds = ShadowPopupMenu.getLatestPopupMenu();
        // Chooses the fifth speed menu entry, which the label then shows as 1.5x.
        shadowOf(speeds).getOnMenuItemClickListener().onMenuItemClick(speeds.getMenu().getItem(4));
        assertEquals("1.5x", ((TextView) p.findViewById(R.id.speedTV)).getText().toString());
        // The fullscreen button toggles: landscape on the first click, portrait on the second.
        click(p, R.id.exo_fullscreen_button);
        assertEquals(ActivityInfo.SCREEN_ORIENTATION_LANDSCAPE, p.getRequestedOrientation());
        click(p, R.id.exo_fullscreen_button);
        assertEquals(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT, p.getRequestedOrientation());

        RecyclerView index = tab(p, R.id.index_btn);
        assertEquals(2, index.getAdapter().getItemCount());
        tap(row(index, 1).findViewById(R.id.parentCV));                                 // 00:05:30
        // 00:05:30 is 5 times 60 plus 30, so 330 seconds; the position in milliseconds is divided
        // by 1000 before comparing.
        assertEquals(330, media.getCurrentPosition() / 1000);
        tap(row(tab(p, R.id.notes), 0).findViewById(R.id.textpdf));
        // The notes row opens the PDF link in a WebViewActivity.
        assertEquals(backend.baseUrl() + "/files/media/v41_notes.pdf", next(p, WebViewActivity.class).getIntent().getStringExtra("url"));
        click(p, R.id.vodchat_btn);
        assertEquals(View.VISIBLE, p.findViewById(R.id.viewPagerSlider).getVisibility());
    }

    @Test
    public void timeStampBookmarksAreAddedListedSeekedAndDeleted() throws Exception {
        PlayerActivity p = lecture().get();
        tap(row(tab(p, R.id.index_btn), 1).findViewById(R.id.parentCV));                // to 00:05:30
        click(p, R.id.add_bookmark);
        Dialog add = ShadowDialog.getLatestDialog();
        // Submitting with an empty title is refused with the app's own toast text.
        tap(add.findViewById(R.id.btn_dialog_submit));
        assertEquals("Add Tittle", ShadowToast.getTextOfLatestToast());
        ((EditText) add.findViewById(R.id.nameTV)).setText("Roots");
        tap(add.findViewById(R.id.btn_dialog_submit));
        RecyclerView marks = p.findViewById(R.id.rec);
        // The bookmark appears in rec only after the save finishes, so the wait checks both the
        // adapter type and the count.
        idleUntil("the bookmark listed", () -> marks.getAdapter() instanceof BookmarkAdapter && marks.getAdapter().getItemCount() == 1);
        // The bookmark records the position the player was seeked to before it was added.
        assertEquals("00:05:30", CoursesTest.text(row(marks, 0), R.id.feed_time_tv));
        assertEquals("Roots", CoursesTest.text(row(marks, 0), R.id.feed_tittle));
        tap(row(tab(p, R.id.index_btn), 0).findViewById(R.id.parentCV));                // back to the start
        // With the player back at the start, tapping the bookmark must seek to its 330 second
        // mark.
        tap(row(tab(p, R.id.bookmark_btn), 0));
        assertEquals(330, media.getCurrentPosition() / 1000);
        tap(row(marks, 0).findViewById(R.id.del_iv));
        idleUntil("the bookmark deleted", () -> marks.getAdapter() instanceof BookmarkAdapter && marks.getAdapter().getItemCount() == 0);
    }

    @Test
    public void theVideoIsBookmarkedAndUnbookmarked() throws Exception {
        PlayerActivity p = lecture().get();
        ImageView icon = p.findViewById(R.id.bookmark_icon);
        click(p, R.id.bookmark_icon);
        idleUntil("bookmarked", () -> "Successfully Bookmarked".equals(ShadowToast.getTextOfLatestToast()));
        // The icon is checked by the resource its drawable was created from: the active mipmap
        // when set, the plain drawable after removal.
        assertEquals(R.mipmap.bookmark_active, shadowOf(icon.getDrawable()).getCreatedFromResId());
        click(p, R.id.bookmark_icon);
        idleUntil("unbookmarked", () -> "Successfully UnBookmarked".equals(ShadowToast.getTextOfLatestToast()));
        assertEquals(R.drawable.bookmark, shadowOf(icon.getDrawable()).getCreatedFromResId());
    }

    @Test
    public void leavingRecordsAPauseAndTheEndOrTheButtonMarksCompleteWithARatingSheet() throws Exception {
        ActivityController<PlayerActivity> c = lecture();
        PlayerActivity p = c.get();
        // Pausing the activity leads to status 1 for video 41 at the backend.
        c.pause();
        idleUntil("the pause recorded", () -> "1".equals(status("41")));
        c.resume();
        // After resuming, play is clicked and the looper clock is moved on the full 400 seconds,
        // so playback reaches its end.
        click(p, R.id.exo_play);
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(400));              // to the end
        // The end sets status 2 and shows a rating bottom sheet titled with the video's name.
        idleUntil("marked complete", () -> "2".equals(status("41")) && ShadowDialog.getLatestDialog() instanceof BottomSheetDialog);
        Dialog sheet = ShadowDialog.getLatestDialog();
        assertEquals("Brachial Plexus Overview", ((TextView) sheet.findViewById(R.id.video_title)).getText().toString());
        tap(sheet.findViewById(R.id.tv_skip));
        click(p, R.id.mark_as_complete);
        // The button shows a new sheet, told apart from the skipped one by identity.
        idleUntil("the sheet again", () -> ShadowDialog.getLatestDialog() != sheet && ShadowDialog.getLatestDialog().isShowing());
    }

    @Test
    public void oneVideoDownloadsForOfflineAndIsDeleted() throws Exception {
        PlayerActivity p = lecture().get();
        click(p, R.id.downloadicon);
        String[] storage = {Manifest.permission.READ_EXTERNAL_STORAGE, Manifest.permission.WRITE_EXTERNAL_STORAGE};
        // The download first asks for storage permission; the test grants it and then calls the
        // result callback itself.
        assertEquals(storage[0], shadowOf(p).getLastRequestedPermission().requestedPermissions[0]);
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(storage);
        p.onRequestPermissionsResult(123, storage, new int[]{PackageManager.PERMISSION_GRANTED, PackageManager.PERMISSION_GRANTED});
        idleUntil("downloaded", () -> p.findViewById(R.id.offlineTXT).getVisibility() == View.VISIBLE);
        // The download is saved under the app's files dir as media/v41.mp4.
        File file = new File(p.getFilesDir(), "media/v41.mp4");
        assertTrue(file.exists());

        click(home, R.id.homeLL);
        RecyclerView dashboard = CoursesTest.list(home, Homefragmnet.class, R.id.home_frament_main_recycler);
        // Row 2 of the home dashboard holds the saved-videos entry that leads to the downloads
        // list.
        tap(row(dashboard, 2).findViewById(R.id.rl_save_videos));
        MyDowloads downloads = next(home, MyDowloads.class);
        tap(row(downloads.findViewById(R.id.recyclerView), 0).findViewById(R.id.play_downloads));
        // A downloaded video plays from its local file path instead of the server link.
        assertEquals(file.getPath(), next(downloads, PlayerActivity.class).getIntent().getStringExtra("video_link"));
        RecyclerView suggested = row(dashboard, 4).findViewById(R.id.suggested_video_recycler);
        // Row 4 of the dashboard holds the suggested videos, and its second entry is video 44.
        tap(row(suggested, 1).findViewById(R.id.suggestedVideoRL));                      // another video
        Intent hls = CoursesTest.awaitStart(home, PlayerActivity.class);
        assertEquals(backend.baseUrl() + "/files/media/v44.m3u8", hls.getStringExtra("video_link"));   // plays as HLS
        PlayerActivity other = play(hls).get();
        click(other, R.id.downloadicon);
        // With v41 still downloaded, a second download is refused with the max_download message.
        assertEquals(other.getString(R.string.max_download), ShadowToast.getTextOfLatestToast());

        // Deleting from the first player needs the confirm dialog's positive button. The count is
        // back to 0 right after the idle, while the file is waited for.
        click(p, R.id.deleteIV);
        ShadowAlertDialog.getLatestAlertDialog().getButton(android.content.DialogInterface.BUTTON_POSITIVE).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(View.GONE, p.findViewById(R.id.offlineTXT).getVisibility());
        assertEquals(0, SharedPreference.getInstance().getInt("download_count"));
        idleUntil("the file deleted", () -> !file.exists());
    }

    @Test
    public void watchTimeIsSentOnBackAndAnUsedUpBudgetIsTold() throws Exception {
        PlayerActivity p = lecture().get();
        JsonObject spent = new JsonObject();
        spent.addProperty("user_id", SharedPreference.getInstance().getLoggedInUser().getId());
        spent.addProperty("course_id", "11");
        // 35999 of the 36000 second budget is already spent, so about one more second uses it up.
        spent.addProperty("seconds", "35999");                                          // of 36000
        backend.store().add("course_time", spent);
        long start = System.currentTimeMillis();
        // Real time must pass, over 1.6 seconds, for the player to count watched time.
        idleUntil("a second and more watched", () -> System.currentTimeMillis() - start > 1600);
        // Going back sends the watched time; the budget then shows as used up through the expiry
        // toast.
        p.onBackPressed();
        idleUntil("the budget used up", () -> p.getString(R.string.video_time_expire).equals(ShadowToast.getTextOfLatestToast()));
        // The total is read from the seeded record object itself and must have reached 36000.
        assertTrue(Long.parseLong(spent.get("seconds").getAsString()) >= 36000);
    }
}
