/*
 * Stand-in for ExoPlayer 2 (2.7-era API, com.google.android.exoplayer2), which is not served:
 * Util, the helpers the app calls (SDK level, user agent, content type, storage permission).
 */
package com.google.android.exoplayer2.util;

import android.Manifest;
import android.app.Activity;
import android.content.Context;
import android.content.pm.PackageManager;
import android.net.Uri;
import android.os.Build;

import com.google.android.exoplayer2.C;

import java.io.File;
import java.util.Locale;

public final class Util {

    public static final int SDK_INT = Build.VERSION.SDK_INT;

    private Util() {
    }

    /** "appName/versionName (Linux;Android release) ExoPlayerLib". */
    public static String getUserAgent(Context context, String applicationName) {
        String versionName;
        try {
            versionName = context.getPackageManager().getPackageInfo(context.getPackageName(), 0).versionName;
        } catch (PackageManager.NameNotFoundException e) {
            versionName = "?";
        }
        return applicationName + "/" + versionName + " (Linux;Android " + Build.VERSION.RELEASE + ") ExoPlayerLib";
    }

    public static int inferContentType(Uri uri) {
        String path = uri.getPath();
        return path == null ? C.TYPE_OTHER : inferContentType(path);
    }

    /** C.TYPE_HLS for a name or path ending in .m3u8, else C.TYPE_OTHER. */
    public static int inferContentType(String fileName) {
        return fileName.toLowerCase(Locale.US).endsWith(".m3u8") ? C.TYPE_HLS : C.TYPE_OTHER;
    }

    /**
     * Asks for READ_EXTERNAL_STORAGE when one of the Uris is a local file outside the app's own
     * storage and the permission is not granted yet; returns whether it asked.
     */
    public static boolean maybeRequestReadExternalStoragePermission(Activity activity, Uri... uris) {
        if (SDK_INT < 23) {
            return false;
        }
        for (Uri uri : uris) {
            String scheme = uri.getScheme();
            boolean localFile = scheme == null || scheme.isEmpty() || "file".equals(scheme);
            if (localFile && !isInAppStorage(activity, uri.getPath())
                    && activity.checkSelfPermission(Manifest.permission.READ_EXTERNAL_STORAGE)
                    != PackageManager.PERMISSION_GRANTED) {
                activity.requestPermissions(new String[]{Manifest.permission.READ_EXTERNAL_STORAGE}, 0);
                return true;
            }
        }
        return false;
    }

    private static boolean isInAppStorage(Context context, String path) {
        if (path == null) {
            return false;
        }
        String file = new File(path).getAbsolutePath();
        if (file.startsWith(new File(context.getApplicationInfo().dataDir).getAbsolutePath() + File.separator)
                || file.startsWith(context.getFilesDir().getAbsolutePath() + File.separator)) {
            return true;
        }
        File external = context.getExternalFilesDir(null);
        return external != null && file.startsWith(external.getParentFile().getAbsolutePath() + File.separator);
    }
}
