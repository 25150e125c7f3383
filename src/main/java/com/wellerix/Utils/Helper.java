/*
 * Gathers the static helpers the screens share. They trim and validate form input, check
 * connectivity, proxies and VPNs, read the app version and offer updates. They also clear the
 * session, build intents for the app's screens, route error layouts to the two base activity
 * types, draw letter avatars, share text and store records. The validation methods flag the field
 * and then return false, so a caller can return their result directly. The record store is the
 * only stateful part: one shared instance with a memory map backed by files under the app's files
 * directory.
 */
package com.wellerix.Utils;

import android.app.Activity;
import android.content.ActivityNotFoundException;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.net.ConnectivityManager;
import android.net.Network;
import android.net.NetworkCapabilities;
import android.net.NetworkInfo;
import android.net.ProxyInfo;
import android.net.Uri;
import android.provider.Settings;
import android.text.TextUtils;
import android.util.Log;
import android.view.View;
import android.view.WindowManager;
import android.view.inputmethod.InputMethodManager;
import android.widget.EditText;
import android.widget.ImageView;

import androidx.appcompat.app.AlertDialog;

import com.amulyakhare.textdrawable.TextDrawable;
import com.bumptech.glide.Glide;
import com.google.android.material.snackbar.Snackbar;
import com.wellerix.Feeds.Activity.BaseABNoNavActivity;
import com.wellerix.Feeds.Activity.ExoActivity;
import com.wellerix.Feeds.Activity.PostActivity;
import com.wellerix.Feeds.Response.PostResponse;
import com.wellerix.home.Activity.HomeActivity;
import com.wellerix.home.Activity.WebViewActivity;
import com.wellerix.home.pdf.Activity.WebViewPDFActivity;
import com.wellerix.localstorage.SharedPreference;
import com.wellerix.login.LoginCatActivity;
import com.wellerix.login.Profile;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.ObjectInputStream;
import java.io.ObjectOutputStream;
import java.io.Serializable;
import java.util.HashMap;
import java.util.Locale;
import java.util.Map;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

/**
 * Static helpers shared by the screens: input checks, environment checks, session and
 * navigation, error layouts, letter avatars and a small store of records.
 */
public class Helper {

    /** Id of the course the user last opened. */
    public static String couseid;
    /** Toggled 1/2 by SignUpFragment.onStart to show its waiting dialogs on every other start. */
    public static int disable;

    /**
     * Palette for GetDrawable; the hash picks one of these 17 ARGB colours, so the same id always
     * gets the same colour.
     */
    private static final int[] AVATAR_COLORS = {
            0xFFE57373, 0xFFF06292, 0xFFBA68C8, 0xFF9575CD, 0xFF7986CB, 0xFF64B5F6,
            0xFF4FC3F7, 0xFF4DD0E1, 0xFF4DB6AC, 0xFF81C784, 0xFFAED581, 0xFFFF8A65,
            0xFFD4E157, 0xFFFFD54F, 0xFFFFB74D, 0xFFA1887F, 0xFF90A4AE
    };

    /**
     * Created on the first getStorageInstance call and reused after that.
     */
    private static RecordStore recordStore;

    // ---------------------------------------------------------------- text and validation

    public static String GetText(EditText editText) {
        // Trims both ends, so a field holding only spaces reads as empty.
        return editText.getText().toString().trim();
    }

    /** Marks a required field left empty. Returns false, the result of the check. */
    public static boolean DataNotValid(EditText editText) {
        // setError shows the message on the field and requestFocus moves the cursor there, so the
        // user sees which input failed.
        editText.setError("This field is required");
        editText.requestFocus();
        return false;
    }

    /**
     * Marks a field whose value is wrong. code 1: invalid email, 2: invalid mobile number,
     * 3: password shorter than 8 characters, 4: password without both a letter and a digit.
     * Returns false.
     */
    public static boolean DataNotValid(EditText editText, int code) {
        // An unknown code falls back to a generic message, so the field is still marked.
        String message;
        switch (code) {
            case 1:
                message = "Please enter a valid email";
                break;
            case 2:
                message = "Please enter a valid mobile number";
                break;
            case 3:
                message = "Password must be at least 8 characters";
                break;
            case 4:
                message = "Password must contain at least one letter and one digit";
                break;
            default:
                message = "Invalid value";
                break;
        }
        editText.setError(message);
        editText.requestFocus();
        return false;
    }

    /** At least 8 characters with at least one letter and one digit. */
    public static boolean isValidPassword(String password) {
        // The two lookaheads require a letter and a digit anywhere, then .{8,} sets the length;
        // "abcdefg1" passes and "abcdefgh" fails for lack of a digit. Null gives false.
        return password != null && password.matches("^(?=.*[A-Za-z])(?=.*\\d).{8,}$");
    }

    /**
     * Checks a new password field: required, at least 8 characters, a letter and a digit. Marks
     * the field (DataNotValid) and returns false when it fails.
     */
    public static boolean CheckNewPassword(EditText passwordET) {
        // GetText has already trimmed, so leading or trailing spaces never count toward the 8
        // characters.
        String password = GetText(passwordET);
        if (TextUtils.isEmpty(password)) {
            return DataNotValid(passwordET);
        } else if (password.trim().length() < 8) {
            return DataNotValid(passwordET, 3);
        } else if (!isValidPassword(password)) {
            return DataNotValid(passwordET, 4);
        }
        return true;
    }

    public static boolean isStringValid(String text) {
        // Rejects null, blank text and the literal text "null" in any letter case.
        return text != null && !text.trim().isEmpty() && !text.equalsIgnoreCase("null");
    }

    /** Upper-cases the first letter of every word. */
    public static String CapitalizeText(String text) {
        // Null and empty text come back unchanged.
        if (TextUtils.isEmpty(text)) return text;
        StringBuilder out = new StringBuilder(text.length());
        // Starts true so the first character is upper-cased; after that, a character is
        // upper-cased only when the one before it was whitespace. For example, "hello  wORLD"
        // becomes "Hello  WORLD", and the other letters keep their case.
        boolean wordStart = true;
        for (char c : text.toCharArray()) {
            out.append(wordStart ? Character.toUpperCase(c) : c);
            wordStart = Character.isWhitespace(c);
        }
        return out.toString();
    }

    /** The id of the first YouTube link in the text, or null. */
    public static String youtubevalidation(String desc) {
        if (desc == null) return null;
        // The lookbehind anchors right after one of the known link prefixes, plain or URL-encoded,
        // and the match runs up to #, &, ? or a newline; a word ending in "watch?v=abc123&t=5"
        // yields "abc123".
        final Pattern compiledPattern = Pattern.compile(
                "(?<=watch\\?v=|/videos/|embed/|youtu.be/|/v/|watch\\?v%3D|%2Fvideos%2F|embed%2F|youtu.be%2F|%2Fv%2F)[^#&?\\n]*",
                Pattern.MULTILINE);
        // Each whitespace-separated word is tested on its own, so a match cannot run across words
        // and the first word holding a link wins.
        for (String word : desc.trim().split("\\s+")) {
            Matcher matcher = compiledPattern.matcher(word);
            if (matcher.find()) {
                return matcher.group();
            }
        }
        return null;
    }

    // ---------------------------------------------------------------- environment

    public static boolean isConnected(Context context) {
        // A null manager counts as offline.
        ConnectivityManager cm = (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);
        if (cm == null) return false;
        // Uses the legacy active NetworkInfo; with no active network the result is false.
        NetworkInfo info = cm.getActiveNetworkInfo();
        return info != null && info.isConnected();
    }

    /** True when an HTTP proxy or a VPN is active. */
    public static boolean check_proxy(Context context) {
        // The process-wide proxy properties are checked first, so a proxy set for the process is
        // found even when there is no active network.
        if (!TextUtils.isEmpty(System.getProperty("http.proxyHost"))
                || !TextUtils.isEmpty(System.getProperty("https.proxyHost"))) {
            return true;
        }
        ConnectivityManager cm = (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);
        if (cm == null) return false;
        // getActiveNetwork needs API 23; null means there is no default network, and the code
        // skips to the legacy VPN check.
        Network network = cm.getActiveNetwork();
        if (network != null) {
            ProxyInfo proxyInfo = cm.getProxyForNetwork(network);
            // A proxy configured on the active network counts only when it names a host.
            if (proxyInfo != null && !TextUtils.isEmpty(proxyInfo.getHost())) {
                return true;
            }
            NetworkCapabilities capabilities = cm.getNetworkCapabilities(network);
            if (capabilities != null && capabilities.hasTransport(NetworkCapabilities.TRANSPORT_VPN)) {
                return true;
            }
        }
        // Last, the legacy network type catches a VPN that the capability check did not report.
        NetworkInfo info = cm.getActiveNetworkInfo();
        return info != null && info.getType() == ConnectivityManager.TYPE_VPN;
    }

    public static int getVersionCode(Context context) {
        try {
            PackageInfo info = context.getPackageManager().getPackageInfo(context.getPackageName(), 0);
            // versionCode is the legacy int code; if the package is not found, 0 is returned.
            return info.versionCode;
        } catch (PackageManager.NameNotFoundException e) {
            return 0;
        }
    }

    /** The server asks for a newer app (auth_code 100101/100102): offer the store page. */
    public static void getVersionUpdateDialog(final Activity activity) {
        // Skips when there is no activity or it is finishing, because a dialog cannot be attached
        // to a window that is going away.
        if (activity == null || activity.isFinishing()) return;
        // Not cancelable, so back presses and outside touches do not dismiss it; only the Update
        // button closes it.
        new AlertDialog.Builder(activity)
                .setTitle("Update available")
                .setMessage("A new version of the app is available. Please update to continue.")
                .setCancelable(false)
                .setPositiveButton("Update", new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        rateapp(activity);
                    }
                })
                .show();
    }

    public static void stopTakingScreenshot(Activity activity) {
        // FLAG_SECURE blocks screenshots and screen recording of this window and hides it in the
        // recent-apps preview until the flag is cleared.
        activity.getWindow().setFlags(WindowManager.LayoutParams.FLAG_SECURE, WindowManager.LayoutParams.FLAG_SECURE);
    }

    public static void HideKeyboard(Activity activity) {
        closeKeyboard(activity);
    }

    public static void closeKeyboard(Activity activity) {
        InputMethodManager imm = (InputMethodManager) activity.getSystemService(Context.INPUT_METHOD_SERVICE);
        View view = activity.getCurrentFocus();
        // With no focused view, the decor view still supplies a window token, so the keyboard can
        // be hidden after focus is lost.
        if (view == null) view = activity.getWindow().getDecorView();
        if (imm != null) imm.hideSoftInputFromWindow(view.getWindowToken(), 0);
    }

    public static void showSnackBar(View view, String message) {
        Snackbar.make(view, message, Snackbar.LENGTH_SHORT).show();
    }

    /** Opens the app's store page. */
    public static void rateapp(Activity activity) {
        String packageName = activity.getPackageName();
        try {
            // Tries the store app's market scheme first; if no app handles it, the web store page
            // is opened instead.
            activity.startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse("market://details?id=" + packageName)));
        } catch (ActivityNotFoundException e) {
            activity.startActivity(new Intent(Intent.ACTION_VIEW,
                    Uri.parse("https://play.google.com/store/apps/details?id=" + packageName)));
        }
    }

    /** A permission was refused again: explain and offer the app's settings page. */
    public static void aDialogOnPermissionDenied(final Activity activity) {
        new AlertDialog.Builder(activity)
                .setTitle("Permission required")
                .setMessage("This feature needs the requested permissions. Please allow them in the app settings.")
                .setPositiveButton("Settings", new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        // The package URI opens this app's own details page, where the user can
                        // grant the permission by hand.
                        Intent intent = new Intent(Settings.ACTION_APPLICATION_DETAILS_SETTINGS,
                                Uri.fromParts("package", activity.getPackageName(), null));
                        activity.startActivity(intent);
                    }
                })
                .setNegativeButton("Cancel", null)
                .show();
    }

    // ---------------------------------------------------------------- session and navigation

    /** Clears the stored session and opens the landing screen on a new task. */
    public static void SignOutUser(Context context) {
        // The stored user and the Jwt, is_user_logged_in and is_user_reg_done keys are removed
        // before navigating, so the landing screen starts signed out.
        SharedPreference.getInstance().ClearLoggedInUser();
        SharedPreference.getInstance().remove("Jwt");
        SharedPreference.getInstance().remove("is_user_logged_in");
        SharedPreference.getInstance().remove("is_user_reg_done");
        Intent intent = new Intent(context, LoginCatActivity.class);
        // NEW_TASK lets a non-activity context start the screen, and CLEAR_TASK drops every screen
        // of the old task so back cannot return to signed-in screens.
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TASK);
        context.startActivity(intent);
    }

    public static void GoToHomeActivity(Activity activity) {
        Intent intent = new Intent(activity, HomeActivity.class);
        // Clears the task so home becomes the only screen; finish also closes the caller right
        // away.
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TASK);
        activity.startActivity(intent);
        activity.finish();
    }

    public static void GoToPostActivity(Activity activity, PostResponse post, String fragType) {
        activity.startActivity(postActivityIntent(activity, fragType).putExtra("post", post));
    }

    public static void GoToPostActivity(Activity activity, PostResponse post, String fragType, int newPostType) {
        // Same as the overload above, plus a new_post_type extra.
        activity.startActivity(postActivityIntent(activity, fragType).putExtra("post", post).putExtra("new_post_type", newPostType));
    }

    /** PostActivity showing the screen of that frag_type. */
    private static Intent postActivityIntent(Activity activity, String fragType) {
        return new Intent(activity, PostActivity.class).putExtra("frag_type", fragType);
    }

    /** Plays a video; type is "stream", "vimeo_video_stream" or "live". */
    public static void GoToVideoActivity(Activity activity, String url, String type) {
        Intent intent = new Intent(activity, ExoActivity.class);
        intent.putExtra("video_link", url);
        intent.putExtra("type", type);
        activity.startActivity(intent);
    }

    /** The user's own profile screen, or another user's profile (PostActivity "profile": the person and their posts). */
    public static void GoToProfileActivity(Activity activity, String userId, boolean isOwnProfile) {
        // own is true when the caller says so, when no user is stored, or when userId equals the
        // stored user's id; with no stored user, Profile always opens.
        boolean own = isOwnProfile || SharedPreference.getInstance().getLoggedInUser() == null
                || TextUtils.equals(userId, SharedPreference.getInstance().getLoggedInUser().getId());
        Intent intent = new Intent(activity, own ? Profile.class : PostActivity.class);
        intent.putExtra("frag_type", "profile");
        intent.putExtra("user_id", userId);
        // Carries the caller's flag, not own, so a Profile opened because the ids match still
        // receives false here.
        intent.putExtra("is_own_profile", isOwnProfile);
        activity.startActivity(intent);
    }

    public static void GoToWebViewActivity(Activity activity, String url) {
        Intent intent = new Intent(activity, WebViewActivity.class);
        intent.putExtra("url", url);
        activity.startActivity(intent);
    }

    public static void GoToWebViewActivity(Activity activity, String title, String description) {
        Intent intent = new Intent(activity, WebViewActivity.class);
        intent.putExtra("title", title);
        intent.putExtra("description", description);
        activity.startActivity(intent);
    }

    public static void GoToWebViewPDFActivity(Activity activity, String fileName, String url, boolean isDownloadable) {
        Intent intent = new Intent(activity, WebViewPDFActivity.class);
        intent.putExtra("file_name", fileName);
        intent.putExtra("url", url);
        intent.putExtra("is_downloadable", isDownloadable);
        activity.startActivity(intent);
    }

    /** The OTP step of a mobile number change; the number and code are in Constants. */
    public static void GoToOtpVerificationActivity(Activity activity, int type, String fragType, boolean isEdit) {
        // Only otp_type and is_edit travel in the intent, next to frag_type.
        activity.startActivity(postActivityIntent(activity, fragType).putExtra("otp_type", type).putExtra("is_edit", isEdit));
    }

    /** Asks a user without a mobile number to add one. */
    public static void GoToMobileVerificationActivity(Activity activity, String fragType, int type) {
        activity.startActivity(postActivityIntent(activity, fragType).putExtra("otp_type", type));
    }

    // ---------------------------------------------------------------- error layouts

    /** Shows the error layout of a drawer screen; the retry button re-runs apiType. */
    public static void showErrorLayoutForNav(String apiType, Activity activity, int progressState, int errorType) {
        // Drawer screens are handled directly, screens of the other base type are passed on, and
        // any other activity is left unchanged.
        if (activity instanceof BaseABNavActivity) {
            ((BaseABNavActivity) activity).apiType = apiType;
            ((BaseABNavActivity) activity).replaceErrorLayout(progressState, errorType);
        } else if (activity instanceof BaseABNoNavActivity) {
            showErrorLayoutForNoNav(apiType, activity, progressState, errorType);
        }
    }

    /** Shows the error layout of a screen without the drawer. */
    public static void showErrorLayoutForNoNav(String apiType, Activity activity, int progressState, int errorType) {
        // apiType is set before the layout is swapped, so the retry button finds the right call.
        if (activity instanceof BaseABNoNavActivity) {
            ((BaseABNoNavActivity) activity).apiType = apiType;
            ((BaseABNoNavActivity) activity).replaceErrorLayout(progressState, errorType);
        }
    }

    // ---------------------------------------------------------------- images and sharing

    /** A round avatar with the name's first letter, coloured by the id; null without a name. */
    public static TextDrawable GetDrawable(String name, Activity activity, String id) {
        // A null, empty or all-space name gives null, so callers must handle a missing drawable.
        if (TextUtils.isEmpty(name) || TextUtils.isEmpty(name.trim())) return null;
        // Upper-cased with the default locale, so the letter follows the device's case rules.
        String letter = name.trim().substring(0, 1).toUpperCase(Locale.getDefault());
        // The id, or the name when there is no id, picks the colour: hashCode % 17 lies between
        // -16 and 16, and abs turns it into an index; a hash of -20 gives -3, then index 3.
        int color = AVATAR_COLORS[Math.abs((id != null ? id : name).hashCode() % AVATAR_COLORS.length)];
        return TextDrawable.builder().buildRound(letter, color);
    }

    public static void displayImageOriginal(Context context, ImageView imageView, String url) {
        // Loads the image as is; no size or placeholder options are set here.
        Glide.with(context).load(url).into(imageView);
    }

    /** Opens the share chooser with a plain-text and an HTML version of the message. */
    public static void sendLink(Activity activity, String subject, String text, String html) {
        Intent intent = new Intent(Intent.ACTION_SEND);
        // With text/plain, any text-sharing app can be listed; EXTRA_HTML_TEXT is an extra that
        // receiving apps may use in place of EXTRA_TEXT.
        intent.setType("text/plain");
        intent.putExtra(Intent.EXTRA_SUBJECT, subject);
        intent.putExtra(Intent.EXTRA_TEXT, text);
        intent.putExtra(Intent.EXTRA_HTML_TEXT, html);
        // The subject is also used as the chooser title.
        activity.startActivity(Intent.createChooser(intent, subject));
    }

    // ---------------------------------------------------------------- record store

    public static RecordStore getStorageInstance(Context context) {
        if (recordStore == null) {
            // Uses the application context's files dir, so the store holds no activity; records
            // live in the records folder there.
            recordStore = new RecordStore(new File(context.getApplicationContext().getFilesDir(), "records"));
        }
        return recordStore;
    }

    /**
     * Keeps records by name in memory and, when they are Serializable, in a file each, so they
     * outlive the process.
     */
    public static class RecordStore {
        private final File dir;
        /**
         * Checked before disk; it also holds records that were never written to disk.
         */
        private final Map<String, Object> records = new HashMap<>();

        RecordStore(File dir) {
            this.dir = dir;
        }

        public void addRecordStore(String name, Object record) {
            records.put(name, record);
            // Records that are not Serializable stay in memory only and are gone when the process
            // ends.
            if (!(record instanceof Serializable)) return;
            // The folder is created on the first write.
            dir.mkdirs();
            try (ObjectOutputStream out = new ObjectOutputStream(new FileOutputStream(new File(dir, name)))) {
                out.writeObject(record);
            } catch (Exception e) {
                Log.e("RecordStore", "could not save " + name, e);
            }
        }

        public Object getRecordObject(String name) {
            // containsKey rather than a null check, so a name stored with null returns null
            // without looking at disk.
            if (records.containsKey(name)) return records.get(name);
            File file = new File(dir, name);
            if (!file.exists()) return null;
            try (ObjectInputStream in = new ObjectInputStream(new FileInputStream(file))) {
                Object record = in.readObject();
                // Cached after the first read, so later reads skip deserialisation.
                records.put(name, record);
                return record;
            } catch (Exception e) {
                // An unreadable or corrupt file gives null instead of throwing.
                Log.e("RecordStore", "could not read " + name, e);
                return null;
            }
        }

        public void deleteRecord(String name) {
            records.remove(name);
            // The file is deleted too, so the record does not come back from disk on a later read
            // or run.
            new File(dir, name).delete();
        }
    }
}
