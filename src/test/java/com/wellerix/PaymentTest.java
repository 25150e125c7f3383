/*
 * Drives the course purchase flow end to end. enrollment() goes from a logged-in home screen
 * through the Test tab's first course to its enrolment screen, and both tests start there. The
 * first test checks the course details, the content and FAQ lists, and the intent sent to the
 * invoice. The second works the invoice's validity spinner and coupons, then the checkout hand-off
 * and payment confirmation, checked against the backend's purchases list. The tall screen set on
 * the class lets lists lay out many rows as child views, which the getChildAt lookups rely on.
 */
package com.wellerix;

import static com.wellerix.QuestionBankTest.rows;
import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;
import android.content.Intent;
import android.os.Looper;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.jaredrummler.materialspinner.MaterialSpinner;
import com.wellerix.home.Activity.HomeActivity;
import com.wellerix.home.Activity.SuggestedVideoActivity;
import com.wellerix.localstorage.SharedPreference;
import com.wellerix.payment.activity.activity.Courseinvoice;
import com.wellerix.payment.activity.activity.Enrollment;

import org.junit.Test;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

/** The enrolment screen (from a course's buy card) and buying it: validity, coupons, checkout. */
@Config(qualifiers = "w400dp-h4000dp")
public class PaymentTest extends AppTest {

    /** Enrollment of Anatomy Complete, opened from the Test tab's course page buy card. */
    static Enrollment enrollment() throws Exception {
        HomeActivity home = loggedIn();
        click(home, R.id.testLL);
        // Taps the first course row on the Test tab, which opens that course's page.
        rows(home.findViewById(R.id.fragment_container), R.id.recycler_video_course, 1).getChildAt(0)
                .findViewById(R.id.rl_video_course_list).performClick();
        SuggestedVideoActivity course = next(home, SuggestedVideoActivity.class);
        // The test waits for the enroll button to exist before clicking it, because the buy card
        // is not there as soon as the page opens.
        idleUntil("buy card", () -> course.findViewById(R.id.enroll) != null);
        click(course, R.id.enroll);
        return next(course, Enrollment.class);
    }

    /**
     * Casts the view to TextView, so the id must name a TextView present in the activity.
     */
    static String text(android.app.Activity a, int id) {
        return ((TextView) a.findViewById(id)).getText().toString();
    }

    /**
     * True when any stored purchase pairs the logged-in user's id with courseId, and false for an
     * empty list. Each purchase must carry both fields, because Gson's get returns null for a
     * missing one.
     */
    static boolean bought(String courseId) {
        String uid = SharedPreference.getInstance().getLoggedInUser().getId();
        for (com.google.gson.JsonElement p : backend.store().list("purchases"))
            if (p.getAsJsonObject().get("user_id").getAsString().equals(uid) && p.getAsJsonObject().get("course_id").getAsString().equals(courseId)) return true;
        return false;
    }

    @Test
    public void enrollmentShowsCourseContentAndFaq() throws Exception {
        Enrollment enrollment = enrollment();
        assertEquals("Anatomy Complete", text(enrollment, R.id.coursename));
        assertEquals("2999", text(enrollment, R.id.amount));
        assertEquals("4999", text(enrollment, R.id.crossamount));
        assertEquals("4.5", text(enrollment, R.id.rating));
        assertEquals("120", text(enrollment, R.id.usercount));
        // The content list needs at least three laid-out rows so that the third, index 2, can be
        // checked as the Question Bank section.
        RecyclerView content = rows(enrollment.getWindow().getDecorView(), R.id.recdata, 3);
        assertEquals("Question Bank", QuestionBankTest.text(content.getChildAt(2), R.id.tv_course_heading));
        click(enrollment, R.id.faq);
        // After the FAQ tab is clicked, the same recdata id is looked up again and now lists the
        // questions.
        RecyclerView faq = rows(enrollment.getWindow().getDecorView(), R.id.recdata, 1);
        assertEquals("How long can I watch?", QuestionBankTest.text(faq.getChildAt(0), R.id.tv_faq_ques));

        click(enrollment, R.id.enroll);
        // peek reads the started intent without removing it from the queue.
        Intent invoice = shadowOf(enrollment).peekNextStartedActivity();
        // Course 11 and its price of 2999 reach the invoice through these extras.
        assertEquals("11", invoice.getStringExtra("course_id"));
        assertEquals("2999", invoice.getStringExtra("course_price"));
        assertNotNull(next(enrollment, Courseinvoice.class));
    }

    /**
     * Opens the coupon sheet, enters code and submits it. ShadowToast is reset first, so the wait
     * ends only on the toast this submit brings, whether the code is accepted or refused.
     */
    static void coupon(Courseinvoice invoice, String code) {
        click(invoice, R.id.txtCouponStatus);
        Dialog sheet = ShadowDialog.getLatestDialog();
        ((EditText) sheet.findViewById(R.id.feedback_editText)).setText(code);
        ShadowToast.reset();
        sheet.findViewById(R.id.tv_submit).performClick();
        idleUntil("coupon answer", () -> ShadowToast.getLatestToast() != null);
    }

    @Test
    public void buyWithValidityAndCouponsOpensCheckout() throws Exception {
        Enrollment enrollment = enrollment();
        click(enrollment, R.id.enroll);
        Courseinvoice invoice = next(enrollment, Courseinvoice.class);
        // With the default validity, both the price and the GST line show the base price of 2999.
        assertEquals("Rs 2999", text(invoice, R.id.txtPriceValue));
        assertEquals("Rs 2999", text(invoice, R.id.tv_gst_Value));

        coupon(invoice, "NOPE");
        assertEquals("Invalid coupon code", ShadowToast.getTextOfLatestToast());
        // A refused code leaves the grand total at the base price.
        assertEquals("₹ 2999 /-", text(invoice, R.id.txtGrandTotalValue));
        click(invoice, R.id.buy_now_proceed);     // the refused code does not go with the order: checkout opens
        // getNextStartedActivity removes this checkout intent from the queue, so the peek after
        // the valid coupon sees only the second checkout.
        idleUntil("checkout", () -> shadowOf(invoice).getNextStartedActivity() != null);

        MaterialSpinner validity = invoice.findViewById(R.id.selectcat);
        validity.expand();
        ListView months = validity.getListView();
        // Picks the 12 Month validity by its label, not by its position, and passes a null view
        // with the index as both position and id.
        for (int i = 0; i < months.getAdapter().getCount(); i++)
            if (months.getAdapter().getItem(i).toString().equals("12 Month")) months.performItemClick(null, i, i);
        // The looper is idled so the new price is shown before it is checked.
        shadowOf(Looper.getMainLooper()).idle();
        // The 12 month validity raises the price from 2999 to 4999.
        assertEquals("Rs 4999", text(invoice, R.id.txtPriceValue));

        coupon(invoice, "WELCOME10");     // 10 percent
        // 10 percent of 4999 is 499.9, shown as 499, and 4999 minus 499 leaves 4500.
        assertEquals("₹ 499 /-", text(invoice, R.id.discount_value));
        assertEquals("₹ 4500 /-", text(invoice, R.id.txtGrandTotalValue));
        click(invoice, R.id.txtCoupon_Status);     // removed
        assertEquals("₹ 4999 /-", text(invoice, R.id.txtGrandTotalValue));
        coupon(invoice, "ANAT500");       // flat, for this course only
        // The flat 500 taken off 4999 gives 4499.
        assertEquals("₹ 4499 /-", text(invoice, R.id.txtGrandTotalValue));

        click(invoice, R.id.buy_now_proceed);
        idleUntil("checkout", () -> shadowOf(invoice).peekNextStartedActivity() != null);
        Intent checkout = shadowOf(invoice).getNextStartedActivity();
        assertEquals("com.razorpay.CheckoutActivity", checkout.getComponent().getClassName());
        // The OPTIONS extra is turned into a string and searched for the JSON amount field.
        String options = String.valueOf(checkout.getExtras().get("OPTIONS"));
        // 449900 is the grand total of 4499 multiplied by 100.
        assertTrue(options, options.contains("\"amount\":449900"));

        // the checkout reports no payment: the course is not bought
        assertFalse(bought("11"));
        // a payment id that no capture added, reported as Razorpay would: refused, still not bought
        invoice.onPaymentSuccess("pay_not_captured");
        // The latest dialog is the progress dialog shown while the payment is checked; the refusal
        // counts as done once it is dismissed.
        Dialog progress = ShadowDialog.getLatestDialog();
        idleUntil("refusal", () -> !progress.isShowing());
        // No screen is started after a refusal, and the queue was emptied by
        // getNextStartedActivity above.
        assertNull(shadowOf(invoice).peekNextStartedActivity());
        assertFalse(bought("11"));
        // Recording the id as captured lets the same callback succeed this time, go back to home
        // and store the purchase.
        backend.store().capturedPayments.add("pay_test_1");
        invoice.onPaymentSuccess("pay_test_1");
        idleUntil("home", () -> shadowOf(invoice).peekNextStartedActivity() != null);
        assertEquals(HomeActivity.class.getName(), shadowOf(invoice).getNextStartedActivity().getComponent().getClassName());
        assertTrue(bought("11"));
    }
}
