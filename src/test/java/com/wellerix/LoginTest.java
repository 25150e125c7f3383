package com.wellerix;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;

import com.wellerix.home.Activity.HomeActivity;
import com.wellerix.localstorage.SharedPreference;

import org.junit.Test;

public class LoginTest extends AppTest {
    @Test
    public void logInOpensHomeAndStoresTheSession() throws Exception {
        String email = newUser("secret123");
        HomeActivity home = logIn(email, "secret123");
        assertNotNull(home);
        assertEquals(email, SharedPreference.getInstance().getLoggedInUser().getEmail());
        assertNotNull(SharedPreference.getInstance().getString("Jwt"));
    }
}
