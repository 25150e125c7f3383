/*
 * Logs a newly created user in through LoginActivity and checks the session it stores. It then
 * walks the form's checks in order: empty email, malformed email, empty password, and finally a
 * wrong password that the server refuses.
 */
package com.wellerix;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;

import com.wellerix.home.Activity.HomeActivity;
import com.wellerix.localstorage.SharedPreference;
import com.wellerix.login.LoginActivity;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

public class LoginTest extends AppTest {
    @Test
    public void logInOpensHomeAndStoresTheSession() throws Exception {
        String email = newUser("secret123");
        HomeActivity home = logIn(email, "secret123");
        assertNotNull(home);
        assertEquals(email, SharedPreference.getInstance().getLoggedInUser().getEmail());
        assertNotNull(SharedPreference.getInstance().getString("Jwt"));
    }

    @Test
    public void formRefusesBadInputAndServerRefusesWrongPassword() throws Exception {
        String email = newUser("secret123");
        LoginActivity login = Robolectric.buildActivity(LoginActivity.class).setup().get();
        click(login, R.id.btn_login);
        // SignUpTest.error reads the error text set on the given field.
        assertEquals("This field is required", SignUpTest.error(login, R.id.et_email));
        type(login, R.id.et_email, "not-an-email");
        click(login, R.id.btn_login);
        assertEquals("Please enter a valid email", SignUpTest.error(login, R.id.et_email));
        type(login, R.id.et_email, email);
        click(login, R.id.btn_login);
        assertEquals("This field is required", SignUpTest.error(login, R.id.et_password));
        // No dialog was shown, so none of the three refused submissions got past the form's
        // checks.
        assertNull(ShadowDialog.getLatestDialog());   // nothing was sent

        // The Jwt is blanked first, so the last assertion can tell that the refused login stored
        // no new token.
        SharedPreference.getInstance().putString("Jwt", "");
        type(login, R.id.et_password, "wrong-one");
        click(login, R.id.btn_login);
        // The activity and toast checks come only after progressClosed holds, once the request has
        // ended.
        idleUntil("refusal", SignUpTest::progressClosed);
        assertNull(shadowOf(login).getNextStartedActivity());
        assertEquals("Incorrect password", ShadowToast.getTextOfLatestToast());
        assertEquals("", SharedPreference.getInstance().getString("Jwt"));
    }
}
