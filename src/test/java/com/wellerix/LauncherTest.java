/*
 * Checks that the package's launch intent resolves to LoginCatActivity, and that its two buttons
 * start the login screen and the sign-up screen in turn.
 */
package com.wellerix;

import static org.junit.Assert.assertEquals;

import android.content.Intent;

import com.wellerix.login.LoginActivity;
import com.wellerix.login.LoginCatActivity;
import com.wellerix.login.SignUpActivity;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;

public class LauncherTest extends AppTest {
    @Test
    public void launcherOpensLoginAndSignUp() {
        Intent launch = RuntimeEnvironment.getApplication().getPackageManager()
                .getLaunchIntentForPackage("com.wellerix");
        assertEquals(LoginCatActivity.class.getName(), launch.getComponent().getClassName());
        // The activity is built from the launch intent itself, so it starts as the launcher would
        // start it.
        LoginCatActivity cat = Robolectric.buildActivity(LoginCatActivity.class, launch).setup().get();
        click(cat, R.id.rl_login);
        next(cat, LoginActivity.class);
        click(cat, R.id.rl_signup);
        next(cat, SignUpActivity.class);
    }
}
