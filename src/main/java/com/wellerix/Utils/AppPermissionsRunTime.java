/*
 * Checks runtime permissions for an Activity and asks only for those not yet granted. Callers name
 * permissions through the enum, each constant wrapping a manifest permission string.
 */
package com.wellerix.Utils;

import android.Manifest;
import android.app.Activity;
import android.content.pm.PackageManager;

import androidx.core.app.ActivityCompat;
import androidx.core.content.ContextCompat;

import java.util.ArrayList;

/** Run-time permission check: true when all are granted, otherwise it asks for the missing ones. */
public class AppPermissionsRunTime {

    public enum MyPermissionConstants {
        PERMISSION_READ_EXTERNAL_STORAGE(Manifest.permission.READ_EXTERNAL_STORAGE),
        PERMISSION_WRITE_EXTERNAL_STORAGE(Manifest.permission.WRITE_EXTERNAL_STORAGE),
        PERMISSION_CAMERA(Manifest.permission.CAMERA);

        final String permission;

        MyPermissionConstants(String permission) {
            this.permission = permission;
        }
    }

    public static boolean checkPermission(Activity activity, ArrayList<MyPermissionConstants> permissions, int requestCode) {
        ArrayList<String> missing = new ArrayList<>();
        for (MyPermissionConstants p : permissions) {
            if (ContextCompat.checkSelfPermission(activity, p.permission) != PackageManager.PERMISSION_GRANTED) {
                missing.add(p.permission);
            }
        }
        // An empty input list also ends here and returns true without any request.
        if (missing.isEmpty()) {
            return true;
        }
        // One system request covers every missing permission at once. False means the answer
        // arrives later in the Activity's permission-result callback under requestCode, so the
        // caller must retry its action there.
        ActivityCompat.requestPermissions(activity, missing.toArray(new String[0]), requestCode);
        return false;
    }
}
