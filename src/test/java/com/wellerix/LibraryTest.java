/*
 * Covers the three library quick links in row 2 of the dashboard: bookmarks, downloaded videos and
 * notes. Each test logs in and sets up state first, using bookmarks posted over HTTP, a real
 * download or an expired purchase put into the backend store. It then follows the quick link and
 * reuses HomeDashboardTest's helpers to wait for lists, tap rows and read the started activity.
 */
package com.wellerix;

import static com.wellerix.HomeDashboardTest.filled;
import static com.wellerix.HomeDashboardTest.started;
import static com.wellerix.HomeDashboardTest.tap;
import static com.wellerix.HomeDashboardTest.text;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.net.Uri;
import android.view.View;
import android.webkit.WebView;

import androidx.recyclerview.widget.RecyclerView;
import androidx.viewpager.widget.ViewPager;

import com.google.gson.JsonObject;
import com.tonyodev.fetch.Fetch;
import com.wellerix.home.Activity.*;
import com.wellerix.home.pdf.Activity.PDFActivity;
import com.wellerix.localstorage.SharedPreference;
import com.wellerix.localstorage.eMedicozDownloadManager;

import org.junit.Test;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowToast;

import java.io.File;

/** Bookmarks, downloaded videos and notes, from the Home quick links. */
@Config(qualifiers = "w480dp-h4000dp")
public class LibraryTest extends AppTest {

    static View quickLink(HomeActivity home, int id) {
        // Row 2 of the dashboard holds all three quick links, looked up by their ids.
        return HomeDashboardTest.row(home, 2).findViewById(id);
    }

    @Test
    public void bookmarksListTestsAndVideosAndPlayAVideo() throws Exception {
        HomeDashboardTest.noDownloads();
        HomeActivity home = loggedIn();
        String jwt = SharedPreference.getInstance().getString("Jwt");
        // as the player (entity type "1") and the test list (entity type "3") bookmark
        post("/stupire/index.php/data_model/courses/course/bookmark_list", "Jwt", jwt, "entity_id", "41", "entity_type", "1", "bookmark", "add");
        post("/stupire/index.php/data_model/courses/course/bookmark_list", "Jwt", jwt, "entity_id", "61", "entity_type", "3", "bookmark", "add");
        // Both bookmarks exist on the server before the screen opens, so its first load can list
        // them.
        quickLink(home, R.id.rl_bookmark).performClick();
        BookmarkActivity bookmarks = next(home, BookmarkActivity.class);
        RecyclerView tests = filled(bookmarks.findViewById(R.id.test_recycler));
        // Only the test bookmark appears on the first page.
        assertEquals(1, tests.getChildCount());
        assertEquals("Upper Limb Practice", text(tests.getChildAt(0), R.id.tv_test_heading));

        ((ViewPager) bookmarks.findViewById(R.id.bookmarkViewPager)).setCurrentItem(1);
        // After the pager is switched to page 1, the video recycler must list exactly the one
        // bookmarked video.
        RecyclerView videos = filled(bookmarks.findViewById(R.id.video_recycler));
        assertEquals(1, videos.getChildCount());
        tap(bookmarks, "Brachial Plexus Overview");
        Intent play = started(bookmarks, PlayerActivity.class);
        assertEquals(backend.baseUrl() + "/files/media/v41.mp4", play.getStringExtra("video_link"));
        // A video played from the bookmarks screen carries "1" in "isbookmark".
        assertEquals("1", play.getStringExtra("isbookmark"));
    }

    @Test
    public void downloadsListOfflineVideosAndPlayAFinishedOne() throws Exception {
        HomeDashboardTest.noDownloads();
        HomeActivity home = loggedIn();
        quickLink(home, R.id.rl_save_videos).performClick();
        // With the local offline list cleared, the first visit shows textView_downloads.
        assertTrue(next(home, MyDowloads.class).findViewById(R.id.textView_downloads).isShown());

        long id = eMedicozDownloadManager.getInstance().createNewDownloadRequest(home, "44", backend.baseUrl() + "/files/media/v44.mp4",
                "v44.mp4", "video", "44", "v44.mp4", "Diffusion and Osmosis", "Free course lecture", 0, "");
        // Polls the Fetch instance by request id until the file has finished downloading.
        idleUntil("download", () -> eMedicozDownloadManager.getFetchInstance().get(id).getStatus() == Fetch.STATUS_DONE);
        // A second visit is needed, because the first screen was opened before any download
        // existed.
        quickLink(home, R.id.rl_save_videos).performClick();
        MyDowloads downloads = next(home, MyDowloads.class);
        View row = filled(downloads.findViewById(R.id.recyclerView)).getChildAt(0);
        assertEquals("Diffusion and Osmosis", text(row, R.id.tv_video_name));
        row.findViewById(R.id.play_downloads).performClick();
        String link = started(downloads, PlayerActivity.class).getStringExtra("video_link");
        assertEquals(home.getFilesDir() + "/v44.mp4", link);
        // A length above zero shows that bytes reached the local file, not just that the path is
        // right.
        assertTrue(new File(link).length() > 0);
    }

    @Test
    public void notesOpenACoursesPdfAndRefuseAnExpiredPurchase() throws Exception {
        HomeActivity home = loggedIn();
        quickLink(home, R.id.rl_notes).performClick();
        PDFActivity notes = next(home, PDFActivity.class);
        tap(notes, "Anatomy Complete");
        SuggestedVideoActivity course = next(notes, SuggestedVideoActivity.class);
        // The three taps go down the course tree by their shown texts and end on the notes PDF.
        tap(course, "Upper Limb");
        tap(course, "Brachial Plexus");
        tap(course, "Brachial Plexus Notes");
        WebViewActivity pdf = next(course, WebViewActivity.class);
        String url = shadowOf((WebView) pdf.findViewById(R.id.webViewWV)).getLastLoadedUrl();
        // The PDF's URL appears URL-encoded at the end of the address the WebView loads, so the
        // check compares it with Uri.encode of the media URL.
        assertTrue(url, url.endsWith(Uri.encode(backend.baseUrl() + "/files/media/p51.pdf")));

        JsonObject expired = new JsonObject();
        expired.addProperty("user_id", SharedPreference.getInstance().getLoggedInUser().getId());
        expired.addProperty("course_id", "11");
        // Purchased 400 days ago and expiring one day ago, in seconds since the epoch (86400
        // seconds to a day).
        expired.addProperty("purchased_date", String.valueOf(System.currentTimeMillis() / 1000 - 400 * 86400));
        expired.addProperty("expiry_date", String.valueOf(System.currentTimeMillis() / 1000 - 86400));
        // The record goes straight into the backend store, so the next visit to notes sees the
        // lapsed purchase.
        backend.store().add("purchases", expired);
        quickLink(home, R.id.rl_notes).performClick();
        PDFActivity again = next(home, PDFActivity.class);
        tap(again, "Anatomy Complete");
        assertEquals("Course is Expire", ShadowToast.getTextOfLatestToast());
        // The refusal is only a toast, and no activity is started.
        assertNull(shadowOf(again).getNextStartedActivity());
    }
}
