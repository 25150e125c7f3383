/*
 * Checks the profile screen of a logged-in user: first the name and email fields, then changing
 * the picture. That path runs through the permission request, the camera-or-gallery choice and a
 * gallery result carrying a small PNG. The test ends by checking that the new picture URL is
 * stored both in the local user and in the backend's users record.
 */
package com.wellerix;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.graphics.Bitmap;
import android.net.Uri;
import android.os.Looper;
import android.widget.EditText;

import androidx.appcompat.app.AlertDialog;

import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.wellerix.home.Activity.HomeActivity;
import com.wellerix.localstorage.SharedPreference;
import com.wellerix.login.Profile;
import com.wellerix.login.model.User;

import org.junit.Test;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.util.Arrays;

public class ProfileTest extends AppTest {
    @Test
    public void profileShowsTheUserAndChangesThePicture() throws Exception {
        HomeActivity home = loggedIn();
        User user = SharedPreference.getInstance().getLoggedInUser();
        // The navigation header opens the Profile screen, whose fields must match the stored user.
        click(home, R.id.nav_headerLL);
        Profile profile = next(home, Profile.class);
        assertEquals(user.getName(), ((EditText) profile.findViewById(R.id.et_name)).getText().toString());
        assertEquals(user.getEmail(), ((EditText) profile.findViewById(R.id.et_email)).getText().toString());

        // Tapping the picture asks for the permissions; once granted, the picker offers camera or gallery.
        click(profile, R.id.profile_pic);
        // The requested permissions are granted to the application and then answered with an
        // activity result holding the platform's permission-result extras, one PERMISSION_GRANTED
        // per name, so the screen goes on as if the user accepted.
        String[] asked = shadowOf(profile).getLastRequestedPermission().requestedPermissions;
        assertTrue(Arrays.asList(asked).contains(Manifest.permission.CAMERA));
        shadowOf(profile.getApplication()).grantPermissions(asked);
        int[] granted = new int[asked.length];
        Arrays.fill(granted, PackageManager.PERMISSION_GRANTED);
        shadowOf(profile).receiveResult(shadowOf(profile).getNextStartedActivityForResult().intent, Activity.RESULT_OK, new Intent()
                .putExtra("android.content.pm.extra.REQUEST_PERMISSIONS_NAMES", asked)
                .putExtra("android.content.pm.extra.REQUEST_PERMISSIONS_RESULTS", granted));
        ((AlertDialog) ShadowDialog.getLatestDialog()).getButton(DialogInterface.BUTTON_NEGATIVE).performClick();
        // The picker's negative button leads to the gallery request read next; idling lets that
        // request start.
        shadowOf(Looper.getMainLooper()).idle();

        // The gallery hands back a picture.
        ShadowActivity.IntentForResult pick = shadowOf(profile).getNextStartedActivityForResult();
        // A 16 by 16 ARGB image compressed to PNG is registered as the stream behind the content
        // URI, so the screen reads real image bytes from the returned data.
        Uri picture = Uri.parse("content://media/external/images/media/7");
        ByteArrayOutputStream png = new ByteArrayOutputStream();
        Bitmap.createBitmap(16, 16, Bitmap.Config.ARGB_8888).compress(Bitmap.CompressFormat.PNG, 100, png);
        shadowOf(profile.getContentResolver()).registerInputStream(picture, new ByteArrayInputStream(png.toByteArray()));
        shadowOf(profile).receiveResult(pick.intent, Activity.RESULT_OK, new Intent().setData(picture));

        // Success shows the update_profile string as a toast, and the saved URL must lie under the
        // backend's profile images path.
        idleUntil("picture updated", () -> profile.getString(R.string.update_profile).equals(ShadowToast.getTextOfLatestToast()));
        String url = SharedPreference.getInstance().getLoggedInUser().getProfile_picture();
        assertTrue(url, url.startsWith(backend.baseUrl() + "/files/patho-project/path_profile_images/"));
        // Only the record whose id matches the user is checked, and it must hold the same URL.
        for (JsonElement u : backend.store().list("users")) {
            JsonObject o = u.getAsJsonObject();
            if (o.get("id").getAsString().equals(user.getId())) assertEquals(url, o.get("profile_picture").getAsString());
        }
    }
}
