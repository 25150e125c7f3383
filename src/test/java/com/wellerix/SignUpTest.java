/*
 * Runs sign-up from the launcher screen through email and mobile, OTP, name and password, location
 * and college, then year and stream. It checks the registered user and logs in with the new
 * account, while a second test checks the refusals along that path. The fragments are read through
 * shown, and location and spinner choices go through the pick, pickLocation and select helpers.
 * Progress dialogs are awaited with progressClosed, which reads only the latest dialog, so each
 * wait relies on that progress dialog being the latest one.
 */
package com.wellerix;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.os.Bundle;
import android.os.Looper;
import android.view.View;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.Spinner;
import android.widget.TextView;

import androidx.appcompat.app.AlertDialog;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentActivity;
import androidx.recyclerview.widget.RecyclerView;

import com.wellerix.localstorage.SharedPreference;
import com.wellerix.login.LoginActivity;
import com.wellerix.login.LoginCatActivity;
import com.wellerix.login.SignUpActivity;
import com.wellerix.login.framnent.ChooseLocation;
import com.wellerix.login.framnent.ChooseStreamYear;
import com.wellerix.login.framnent.OTPFragment;
import com.wellerix.login.framnent.SignUpFragment;
import com.wellerix.login.model.User;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

public class SignUpTest extends AppTest {

    @Test
    public void signUpFromTheLauncherThenLogIn() throws Exception {
        // A fresh email and mobile on each run; for a non-negative nanoTime the mobile is 10000000
        // plus a remainder below 89999999, so always eight digits, e.g. 123456789012 gives
        // 66790383 plus 10000000, that is 76790383.
        String email = "new." + System.nanoTime() + "@example.com";
        String mobile = String.valueOf(10000000 + System.nanoTime() % 89999999);
        LoginCatActivity cat = Robolectric.buildActivity(LoginCatActivity.class).setup().get();
        click(cat, R.id.rl_signup);
        SignUpActivity signUp = next(cat, SignUpActivity.class);

        type(signUp, R.id.edt_email, email);
        type(signUp, R.id.mobileTV, mobile);
        click(signUp, R.id.ccp);
        // Picking Nepal in the country-code dialog sets the code later expected as "+977".
        pickCountryCode("Nepal");
        click(signUp, R.id.btn_submit);
        idleUntil("OTP screen", () -> shown(signUp) instanceof OTPFragment);
        // While the OTP screen is up, the latest dialog is still showing.
        assertTrue(ShadowDialog.getLatestDialog().isShowing());   // the waiting dialog
        // The expected OTP is read from the fragment's own "otp" argument and typed back, which
        // moves on to the name and password step with the email carried over.
        type(signUp, R.id.et_otp, shown(signUp).requireArguments().getString("otp"));
        click(signUp, R.id.btn_verify_otp);

        assertTrue(shown(signUp) instanceof SignUpFragment);
        assertEquals(email, ((EditText) signUp.findViewById(R.id.et_signup_email)).getText().toString());
        type(signUp, R.id.et_signup_name, "New Doctor");
        type(signUp, R.id.et_signup_password, "goodpass1");
        click(signUp, R.id.bt_signup);

        assertTrue(shown(signUp) instanceof ChooseLocation);
        // The location screen loads countries behind a progress dialog, and the wait ends when it
        // closes.
        idleUntil("countries", SignUpTest::progressClosed);
        pickLocation(signUp, "ind", "India [IN]", "maha", "Maharashtra", "pu", "Pune");
        type(signUp, R.id.et_college, "BJ Medical College");
        click(signUp, R.id.btn_next);

        assertTrue(shown(signUp) instanceof ChooseStreamYear);
        select(signUp, R.id.sp_year, "Intern");
        select(signUp, R.id.sp_courses, "Indian Medical graduate");
        click(signUp, R.id.btn_submit);
        // The first dialog after submit holds the terms and its button is pressed; the wait then
        // looks for a new showing dialog with the same button id, the email verification one.
        clickIn(ShadowDialog.getLatestDialog(), R.id.btn_submit);   // terms
        idleUntil("email verification", () -> ShadowDialog.getLatestDialog().findViewById(R.id.btn_submit) != null
                && ShadowDialog.getLatestDialog().isShowing());
        User registered = SharedPreference.getInstance().getLoggedInUser();
        // The stored user joins code, mobile, state, city, year and device type, the last being 1.
        assertEquals("+977 " + mobile + " Maharashtra Pune Intern 1", registered.getC_code() + " " + registered.getMobile()
                + " " + registered.getState() + " " + registered.getCity() + " " + registered.getReg_course_year() + " " + registered.getDevice_type());
        clickIn(ShadowDialog.getLatestDialog(), R.id.btn_submit);
        // Closing the verification dialog leads to LoginActivity, where logIn signs in with the
        // new email and password.
        next(signUp, LoginActivity.class);

        logIn(email, "goodpass1");
        assertEquals("New Doctor", SharedPreference.getInstance().getLoggedInUser().getName());
    }

    @Test
    public void otpPasswordLocationAndStreamRulesRefuse() {
        SignUpActivity signUp = Robolectric.buildActivity(SignUpActivity.class).setup().get();
        // A user with only an email is stored as logged in before the fragments are shown one by
        // one with show.
        User started = User.newInstance();
        started.setEmail("rules@example.com");
        SharedPreference.getInstance().setLoggedInUser(started);
        OTPFragment otp = new OTPFragment();
        Bundle args = new Bundle();
        // The fragment expects 4321 but 1234 is typed, so a toast refuses it and the OTP screen
        // stays.
        args.putString("otp", "4321");
        args.putInt("type", 1);
        otp.setArguments(args);
        show(signUp, otp);
        type(signUp, R.id.et_otp, "1234");
        click(signUp, R.id.btn_verify_otp);
        assertEquals("OTP does not match.", ShadowToast.getTextOfLatestToast());
        assertTrue(shown(signUp) instanceof OTPFragment);

        show(signUp, new SignUpFragment());
        type(signUp, R.id.et_signup_name, "Rule Checker");
        // Each pair is a password and the error it must raise: empty, then 3 characters against
        // the 8 needed, then 11 letters with no digit.
        String[][] refusals = {{"", "This field is required"}, {"ab1", "Password must be at least 8 characters"},
                {"lettersonly", "Password must contain at least one letter and one digit"}};
        for (String[] r : refusals) {
            type(signUp, R.id.et_signup_password, r[0]);
            click(signUp, R.id.bt_signup);
            assertEquals(r[1], error(signUp, R.id.et_signup_password));
        }
        assertTrue(shown(signUp) instanceof SignUpFragment);

        show(signUp, new ChooseLocation());
        idleUntil("countries", SignUpTest::progressClosed);
        click(signUp, R.id.btn_next);
        // Pressing Next first flags the missing country; once a location is picked, the empty
        // college is flagged and the screen stays.
        assertEquals("This field is required", error(signUp, R.id.et_country));
        pickLocation(signUp, "nep", "Nepal [NP]", "bag", "Bagmati", "kath", "Kathmandu");
        click(signUp, R.id.btn_next);
        assertEquals("This field is required", error(signUp, R.id.et_college));
        assertTrue(shown(signUp) instanceof ChooseLocation);

        show(signUp, new ChooseStreamYear());
        // With only the year chosen, submit shows a toast and no terms dialog appears, so the
        // latest dialog is one that is already closed.
        select(signUp, R.id.sp_year, "Intern");
        click(signUp, R.id.btn_submit);
        assertEquals("Please select year and stream", ShadowToast.getTextOfLatestToast());
        assertFalse(ShadowDialog.getLatestDialog().isShowing());   // no terms dialog
    }

    /**
     * The fragment in the sign-up container, or else the one in the login container.
     */
    static Fragment shown(FragmentActivity a) {
        return a.getSupportFragmentManager().findFragmentById(R.id.main_sign_up_container) != null
                ? a.getSupportFragmentManager().findFragmentById(R.id.main_sign_up_container)
                : a.getSupportFragmentManager().findFragmentById(R.id.main_login_container);
    }

    /**
     * Loads the fragment through the activity and runs the main looper so it is in place before
     * its views are used.
     */
    static void show(SignUpActivity a, Fragment f) {
        a.loadFragment(f);
        shadowOf(Looper.getMainLooper()).idle();
    }

    /**
     * The field's error as a String, or null when none is set.
     */
    static String error(Activity a, int id) {
        CharSequence e = ((EditText) a.findViewById(id)).getError();
        return e == null ? null : e.toString();
    }

    static boolean progressClosed() {
        return !ShadowDialog.getLatestDialog().isShowing();
    }

    /** The country-code picker's list (CountryCodePicker): the row of that country. */
    static void pickCountryCode(String country) {
        // The country-code dialog's list; each row whose label starts with the given country name
        // is clicked.
        ListView list = ((AlertDialog) ShadowDialog.getLatestDialog()).getListView();
        for (int i = 0; i < list.getAdapter().getCount(); i++)
            if (list.getAdapter().getItem(i).toString().startsWith(country)) list.performItemClick(null, i, i);
        shadowOf(Looper.getMainLooper()).idle();
    }

    /** A location picker dialog: search, then tap the only row left. */
    static void pick(String search, String row) {
        Dialog dialog = ShadowDialog.getLatestDialog();
        ((EditText) dialog.findViewById(R.id.search_name)).setText(search);
        RecyclerView list = dialog.findViewById(R.id.rcv_list);
        // Measures and lays the list out at 1000 by 2000 pixels so its filtered rows exist as
        // children; exactly one row must remain, with the expected name, and it is clicked.
        list.measure(View.MeasureSpec.makeMeasureSpec(1000, View.MeasureSpec.EXACTLY), View.MeasureSpec.makeMeasureSpec(2000, View.MeasureSpec.EXACTLY));
        list.layout(0, 0, 1000, 2000);
        assertEquals(1, list.getChildCount());
        assertEquals(row, ((TextView) list.getChildAt(0).findViewById(R.id.txt_name)).getText().toString());
        list.getChildAt(0).performClick();
        shadowOf(Looper.getMainLooper()).idle();
    }

    /** The country, then its state, then its city, each as pick does. */
    static void pickLocation(Activity a, String country, String countryRow, String state, String stateRow, String city, String cityRow) {
        // State and city lists load behind a progress dialog, so each pick waits for it to close
        // before the next field is tapped.
        click(a, R.id.et_country);
        pick(country, countryRow);
        idleUntil("states", SignUpTest::progressClosed);
        click(a, R.id.et_state);
        pick(state, stateRow);
        idleUntil("cities", SignUpTest::progressClosed);
        click(a, R.id.et_city);
        pick(city, cityRow);
    }

    static void select(Activity a, int id, String item) {
        Spinner spinner = a.findViewById(id);
        // Items are compared with equals, so the text must match an adapter item exactly; every
        // matching position is selected in turn.
        for (int i = 0; i < spinner.getCount(); i++)
            if (spinner.getItemAtPosition(i).equals(item)) spinner.setSelection(i);
        shadowOf(Looper.getMainLooper()).idle();
    }

    static void clickIn(Dialog dialog, int id) {
        // Clicks a view inside the dialog and idles the main looper so whatever the click posts
        // runs before the caller goes on.
        dialog.findViewById(id).performClick();
        shadowOf(Looper.getMainLooper()).idle();
    }
}
