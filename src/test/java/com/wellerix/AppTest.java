package com.wellerix;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.view.WindowManager;
import android.widget.EditText;

import com.wellerix.backend.Backend;

import com.google.firebase.FirebaseApp;

import org.junit.After;
import org.junit.BeforeClass;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import com.wellerix.home.Activity.HomeActivity;
import com.wellerix.login.LoginActivity;

import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.net.URLEncoder;
import java.nio.charset.StandardCharsets;
import java.util.Scanner;
import java.util.concurrent.atomic.AtomicInteger;
import java.util.function.BooleanSupplier;

/** The backend stand-in started once for all tests, the app pointed at it, and waits on the main looper. */
@RunWith(RobolectricTestRunner.class)
public abstract class AppTest {
    static Backend backend;

    @BeforeClass
    public static void startBackend() throws Exception {
        if (backend == null) backend = Backend.start(0);
        System.setProperty("wellerix.server", backend.baseUrl());
    }

    /** Each test's Application gets its own preferences, not the singleton of an earlier test's. */
    @org.junit.Before
    public void freshPreferences() throws Exception {
        java.lang.reflect.Field pref = com.wellerix.localstorage.SharedPreference.class.getDeclaredField("pref");
        pref.setAccessible(true);
        pref.set(null, null);
    }

    @After
    public void clearFirebase() {
        FirebaseApp.clearInstancesForTest();
    }

    /**
     * The test's screens are closed, so that an image, reply or banner timer that comes late lays none
     * of them out in a later test; their dialogs stay open for late replies to close.
     */
    @After
    public void closeScreens() throws Exception {
        // first the replies still on their way land here, not in the next test's set-up
        long settled = System.currentTimeMillis() + 200;
        idleUntil("the late replies", () -> System.currentTimeMillis() >= settled);
        Class<?> global = Class.forName("android.view.WindowManagerGlobal");
        Object wm = global.getMethod("getInstance").invoke(null);
        java.lang.reflect.Field views = global.getDeclaredField("mViews"), params = global.getDeclaredField("mParams");
        views.setAccessible(true);
        params.setAccessible(true);
        java.util.List<?> open = (java.util.List<?>) views.get(wm);
        for (int i = open.size() - 1; i >= 0; i--)     // from the newest: a screen closes the popups it owns
            if (((WindowManager.LayoutParams) ((java.util.List<?>) params.get(wm)).get(i)).type == WindowManager.LayoutParams.TYPE_BASE_APPLICATION)
                global.getMethod("removeView", View.class, boolean.class).invoke(wm, open.get(i), true);
    }

    private static final AtomicInteger users = new AtomicInteger();

    /** Registers a new user at the backend stand-in (as the sign-up's last call does); returns its email. */
    static String newUser(String password) throws Exception {
        int n = users.incrementAndGet();
        String email = "user" + n + "." + System.nanoTime() + "@example.com";
        post("/stupire/index.php/data_model/user/registration", "name", "Test User " + n, "email", email,
                "password", password, "mobile", String.valueOf(9000000000L + System.nanoTime() % 999999999L), "c_code", "+91",
                "country", "India", "state", "Delhi", "city", "New Delhi", "college", "AIIMS",
                "stream", "Indian Medical graduate", "year", "Intern");
        return email;
    }

    /** A form POST to the backend stand-in; returns the body. */
    static String post(String path, String... fields) throws Exception {
        StringBuilder form = new StringBuilder();
        for (int i = 0; i < fields.length; i += 2)
            form.append(i == 0 ? "" : "&").append(fields[i]).append('=').append(URLEncoder.encode(fields[i + 1], "UTF-8"));
        HttpURLConnection c = (HttpURLConnection) new URL(backend.baseUrl() + path).openConnection();
        c.setDoOutput(true);
        c.setRequestProperty("Content-Type", "application/x-www-form-urlencoded");
        try (OutputStream o = c.getOutputStream()) { o.write(form.toString().getBytes(StandardCharsets.UTF_8)); }
        try (Scanner in = new Scanner(c.getInputStream(), "UTF-8").useDelimiter("\\A")) { return in.hasNext() ? in.next() : ""; }
    }

    /** Logs in through the login screen and returns the Home screen it opens. */
    static HomeActivity logIn(String email, String password) {
        LoginActivity login = Robolectric.buildActivity(LoginActivity.class).setup().get();
        type(login, R.id.et_email, email);
        type(login, R.id.et_password, password);
        click(login, R.id.btn_login);
        idleUntil("Home", () -> shadowOf(login).peekNextStartedActivity() != null);
        return next(login, HomeActivity.class);
    }

    /** A new user, logged in: the Home screen. */
    static HomeActivity loggedIn() throws Exception {
        return logIn(newUser("secret123"), "secret123");
    }

    /** Runs the main looper until the condition holds (network callbacks arrive on it). */
    static void idleUntil(String what, BooleanSupplier done) {
        long end = System.currentTimeMillis() + 15000;
        while (true) {
            shadowOf(Looper.getMainLooper()).idle();
            if (done.getAsBoolean()) return;
            if (System.currentTimeMillis() > end) throw new AssertionError("timed out waiting for " + what);
            try { Thread.sleep(20); } catch (InterruptedException e) { throw new RuntimeException(e); }
        }
    }

    /** The activity the given one started last, built and shown. */
    static <T extends Activity> T next(Activity from, Class<T> type) {
        Intent intent = shadowOf(from).getNextStartedActivity();
        if (intent == null || !intent.getComponent().getClassName().equals(type.getName()))
            throw new AssertionError("expected " + type.getSimpleName() + " to start, got " + intent);
        return Robolectric.buildActivity(type, intent).setup().get();
    }

    static void type(Activity a, int id, String text) {
        ((EditText) a.findViewById(id)).setText(text);
    }

    static void click(Activity a, int id) {
        View v = a.findViewById(id);
        if (v == null) throw new AssertionError("no view " + a.getResources().getResourceEntryName(id));
        v.performClick();
        shadowOf(Looper.getMainLooper()).idle();
    }
}
