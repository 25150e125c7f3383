/*
 * Drives two password-reset paths through the real screens under Robolectric, against the backend
 * that AppTest starts. Both create a fresh user with a known old password, reach the
 * ForgotPassword form and hand it to resetPassword, which walks the OTP screen. Each then logs in
 * with the new password to prove it works. The first also posts straight to the login endpoint to
 * show the old password is refused.
 */
package com.wellerix;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.view.View;
import android.widget.TextView;

import com.wellerix.home.Activity.HomeActivity;
import com.wellerix.localstorage.SharedPreference;
import com.wellerix.login.LoginActivity;
import com.wellerix.login.LoginCatActivity;
import com.wellerix.login.framnent.ForgotPassword;
import com.wellerix.login.framnent.LoginFragment;
import com.wellerix.login.framnent.OTPFragment;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowToast;

/** Forgot password from the login form, and change password from the drawer's Settings. */
public class AccountTest extends AppTest {

    @Test
    public void forgotPasswordFromTheLoginForm() throws Exception {
        String email = newUser("oldpass123");
        LoginCatActivity cat = Robolectric.buildActivity(LoginCatActivity.class).setup().get();
        click(cat, R.id.rl_login);
        LoginActivity login = next(cat, LoginActivity.class);
        click(login, R.id.tv_forget_password);
        assertEquals("Submit", ((TextView) login.findViewById(R.id.loginBtn)).getText().toString());   // the button that sends
        assertEquals(View.GONE, login.findViewById(R.id.submitBtn).getVisibility());
        resetPassword(login, email, "newpass123");

        type(login, R.id.et_email, email);
        type(login, R.id.et_password, "newpass123");
        click(login, R.id.btn_login);
        // The login reply comes back asynchronously, so the looper runs until an intent is queued;
        // next then fails if a screen other than HomeActivity started.
        idleUntil("Home", () -> shadowOf(login).peekNextStartedActivity() != null);
        next(login, HomeActivity.class);
        // The old password must now fail: the backend's login reply carries status false.
        assertTrue(post("/stupire/index.php/data_model/user/registration/login_authentication",
                "email", email, "password", "oldpass123").contains("\"status\":\"false\""));
    }

    @Test
    public void changePasswordFromTheDrawerSettings() throws Exception {
        String email = newUser("oldpass123");
        HomeActivity home = logIn(email, "oldpass123");
        // This path sends the mobile number saved at login, with a country code. India is picked
        // to match the +91 that newUser registers.
        String mobile = SharedPreference.getInstance().getLoggedInUser().getMobile();
        click(home, R.id.settings_RL);
        LoginActivity login = next(home, LoginActivity.class);
        assertTrue(SignUpTest.shown(login) instanceof ForgotPassword);
        click(login, R.id.ccp);
        SignUpTest.pickCountryCode("India");
        resetPassword(login, mobile, "changed123");

        logIn(email, "changed123");
    }

    /** On ForgotPassword: the mobile or email, the OTP screen (a wrong code refused), the code and new password. */
    static void resetPassword(LoginActivity login, String mobileOrEmail, String newPassword) {
        type(login, R.id.mobileTV, mobileOrEmail);
        click(login, R.id.loginBtn);
        idleUntil("OTP screen", () -> SignUpTest.shown(login) instanceof OTPFragment);
        String otp = SignUpTest.shown(login).requireArguments().getString("otp");
        // Replacing the first digit with 0 gives a code that must differ from the real one, e.g.
        // 4821 becomes 0821, so the refusal toast is expected.
        type(login, R.id.et_otp, "0" + otp.substring(1));   // the server's codes start with 1-9
        type(login, R.id.et_new_password, newPassword);
        click(login, R.id.btn_verify_otp);
        assertEquals("OTP does not match.", ShadowToast.getTextOfLatestToast());

        // The correct code with the same new password must succeed, return to the login form and
        // toast a confirmation.
        type(login, R.id.et_otp, otp);
        click(login, R.id.btn_verify_otp);
        idleUntil("back to log in", () -> SignUpTest.shown(login) instanceof LoginFragment);
        assertEquals("Password updated successfully", ShadowToast.getTextOfLatestToast());
    }
}
