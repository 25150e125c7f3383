/*
 * Runs a course checkout screen. It reads the plan list and course details from the launching
 * intent, lets the user pick a validity plan, and lets the user apply or remove a coupon. It then
 * takes payment through Razorpay Checkout. Each server request goes through NetworkCall, which
 * gets the Retrofit call for a URL constant from getAPIB and passes the JSON reply to
 * SuccessCallBack or ErrorCallBack under that same constant. Payment runs in order: initialize on
 * the server, store the pre-transaction id, open Checkout with it as the order id, store the
 * returned payment id, then complete on the server with both ids.
 */
package com.wellerix.payment.activity.activity;

import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.util.Log;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.ArrayAdapter;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import androidx.appcompat.app.AppCompatActivity;

import com.bumptech.glide.Glide;
import com.bumptech.glide.request.RequestOptions;
import com.google.android.material.bottomsheet.BottomSheetDialog;
import com.jaredrummler.materialspinner.MaterialSpinner;
import com.makeramen.roundedimageview.RoundedImageView;
import com.razorpay.Checkout;
import com.razorpay.PaymentResultListener;
import com.wellerix.R;
import com.wellerix.Utils.Helper;
import com.wellerix.home.model.PriceandValidity;
import com.wellerix.localstorage.SharedPreference;
import com.wellerix.webinterface.APIInterface;
import com.wellerix.webinterface.NetworkCall;

import java.util.ArrayList;

import org.json.JSONException;
import org.json.JSONObject;

import retrofit2.Call;

public class Courseinvoice extends AppCompatActivity implements NetworkCall.MyNetworkCallBack, PaymentResultListener {
    /**
     * These URL constants also serve as request keys: getAPIB and SuccessCallBack switch on them,
     * which works because they are compile-time constant strings.
     */
    private static final String URL_OF_API_APPLY_COUPON_CODE = "http://203.0.113.10/app/index.php/data_model/courses/course/apply_coupon_code";
    private static final String URL_OF_API_INITIALIZE_COURSE_PAYMENT = "http://203.0.113.10/app/index.php/data_model/courses/Course/initialize_course_transaction";
    private static final String URL_OF_API_COMPLETE_COURSE_PAYMENT = "http://203.0.113.10/app/index.php/data_model/courses/Course/complete_course_transaction";

    TextView  coursenameTV, txtPriceValue, tv_gst_Value, txtGrandTotalValue, usercount, discount_value, txtCoupon_Status;
    String Courseprice = "", Coursemrp = "", imageurl = "";
    String validity = "";
    RoundedImageView imageIV;
    ImageView backbuton;
    String id = "";
    RelativeLayout buy_now_proceed;
    /**
     * Coupon code the user typed. It is sent to the apply and initialize requests and is reset to
     * "" when a coupon is rejected, removed or dropped by a plan change.
     */
    String couponcode = "";
    /**
     * Discount amount in rupees as a numeric string, subtracted from and added back to
     * finalPriceValue.
     */
    String coupon = "";
    private MaterialSpinner selectcat;
    TextView rating, txtCouponStatus;
    String ratings, no0fusers, descriptiondata;
    /**
     * Plans passed in by the caller. Spinner positions index this list directly, so it must hold
     * at least one entry.
     */
    ArrayList<PriceandValidity> priceandValidities = new ArrayList<>();
    ArrayList<String> data = new ArrayList<>();
    String content_type;
    /**
     * Pre-transaction id from the initialize reply, passed to Checkout as the order id.
     */
    String payYoumoneytxnId;
    /**
     * Payable price as an integer string after any discount, and the amount sent to the server and
     * to Checkout. val holds the selected plan's validity.
     */
    String val, finalPriceValue;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_courseinvoice);
        getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_ADJUST_RESIZE);
        // getExtras() is dereferenced directly, so the activity must be started with an extras
        // bundle.
        content_type = getIntent().getExtras().getString("type");
        priceandValidities = (ArrayList<com.wellerix.home.model.PriceandValidity>) getIntent().getExtras().getSerializable("MultipleValidity");
        ratings = getIntent().getExtras().getString(" Ratings");
        no0fusers = getIntent().getExtras().getString("no_of_users");
        Courseprice = getIntent().getExtras().getString("course_price");
        Coursemrp = getIntent().getExtras().getString("course_mrp");
        imageurl = getIntent().getExtras().getString("image_url");
        validity = getIntent().getExtras().getString("validity");
        id = getIntent().getExtras().getString("course_id");
        descriptiondata = getIntent().getExtras().getString("descriptiondata");
        discount_value = findViewById(R.id.discount_value);
        selectcat = (MaterialSpinner) findViewById(R.id.selectcat);
        buy_now_proceed = findViewById(R.id.buy_now_proceed);
        tv_gst_Value = findViewById(R.id.tv_gst_Value);
        txtGrandTotalValue = findViewById(R.id.txtGrandTotalValue);
        rating = (TextView) findViewById(R.id.rating);
        txtCoupon_Status = findViewById(R.id.txtCoupon_Status);
        txtCouponStatus = findViewById(R.id.txtCouponStatus);
        usercount = (TextView) findViewById(R.id.usercount);
        coursenameTV = (TextView) findViewById(R.id.coursenameTV);
        txtPriceValue = (TextView) findViewById(R.id.txtPriceValue);
        imageIV = (RoundedImageView) findViewById(R.id.imageIV);
        backbuton = (ImageView) findViewById(R.id.backbuton);
        rating.setText(ratings);
        usercount.setText(no0fusers);
        coursenameTV.setText(descriptiondata);
        // Plan 0 fills the price fields and seeds finalPriceValue and val, so the screen starts as
        // if the first plan were chosen.
        txtPriceValue.setText("Rs " + priceandValidities.get(0).getMrp());
        tv_gst_Value.setText("Rs " + priceandValidities.get(0).getMrp());
        txtGrandTotalValue.setText(String.format("%s %s %s", getResources().getString(R.string.rs), priceandValidities.get(0).getMrp(), "/-"));
        finalPriceValue=priceandValidities.get(0).getMrp();
        val = priceandValidities.get(0).getValidity();
        // Labels are added in list order so spinner position i matches priceandValidities.get(i).
        // For example, validity "6" shows as "6 Month".
        for (PriceandValidity data1 : priceandValidities) {

            data.add(data1.getValidity() + " Month");
        }
        ArrayAdapter<String> dataAdapter = new ArrayAdapter<String>(this,
                android.R.layout.simple_spinner_item, data);
        selectcat.setAdapter(dataAdapter);
        // Switching plans drops any applied coupon. It resets the discount to "0", clears the
        // code, shows the coupon entry link again and resets the price to the new plan's mrp, so a
        // discount worked out for one plan never carries over to another.
        selectcat.setOnItemSelectedListener(new MaterialSpinner.OnItemSelectedListener() {
            @Override
            public void onItemSelected(MaterialSpinner view, int position, long id, Object item) {
                val = priceandValidities.get(position).getValidity();
                coupon = "0";
                discount_value.setText(String.format("%s %s %s", getResources().getString(R.string.rs), coupon, "/-"));
              finalPriceValue=  Courseprice;
                txtCoupon_Status.setVisibility(View.GONE);
                txtCouponStatus.setVisibility(View.VISIBLE);
                txtCoupon_Status.setText(couponcode);
                couponcode = "";
                finalPriceValue=priceandValidities.get(position).getMrp();
                txtPriceValue.setText("Rs " + priceandValidities.get(position).getMrp());
                tv_gst_Value.setText("Rs " + priceandValidities.get(position).getMrp());
                txtGrandTotalValue.setText(String.format("%s %s %s", getResources().getString(R.string.rs), priceandValidities.get(position).getMrp(), "/-"));

            }
        });
        buy_now_proceed.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
              hit_initialize_payment();
            }
        });
        // This view shows the applied code and is visible only after a coupon is applied; tapping
        // it removes the coupon.
        txtCoupon_Status.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                backtoinvoice();
            }
        });


        txtCouponStatus.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                bottomSheetDialog();
            }
        });


        backbuton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                finish();
            }
        });
        Glide.with(this)
                .load(imageurl)
                .apply(new RequestOptions().placeholder(R.mipmap.color_thumbnail).error(R.mipmap.color_thumbnail))
                .into(imageIV);
    }

    /**
     * Undoes updateGrandTotal by adding the discount back. For example, 450 + 50 restores 500. The
     * coupon fields are then reset and the entry link is shown again.
     */
    private void backtoinvoice() {
        finalPriceValue=String.valueOf(Integer.parseInt(finalPriceValue)+Integer.parseInt(coupon));
        txtGrandTotalValue.setText(String.format("%s %s %s", getResources().getString(R.string.rs), finalPriceValue, "/-"));
        txtCoupon_Status.setVisibility(View.GONE);
        txtCouponStatus.setVisibility(View.VISIBLE);
        txtCoupon_Status.setText(couponcode);
        couponcode = "";
        coupon = "0";
        discount_value.setText(String.format("%s %s %s", getResources().getString(R.string.rs), coupon, "/-"));
    }

    /**
     * Builds the coupon entry sheet. Skip just closes it, and the okay button stays hidden. Submit
     * stores the typed code, starts the apply request and closes the sheet at once; the result
     * arrives later in SuccessCallBack.
     */
    private void bottomSheetDialog() {
        final BottomSheetDialog bottomSheetDialog = new BottomSheetDialog(Courseinvoice.this, R.style.BaseBottomSheetDialog);
        bottomSheetDialog.getWindow().setLayout(WindowManager.LayoutParams.WRAP_CONTENT, WindowManager.LayoutParams.WRAP_CONTENT);
        bottomSheetDialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
        bottomSheetDialog.getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
        bottomSheetDialog.setContentView(R.layout.bottomsheet_coupon_code);
        TextView video_title = bottomSheetDialog.findViewById(R.id.video_title);
        TextView tv_skip = bottomSheetDialog.findViewById(R.id.tv_skip);
        tv_skip.setOnClickListener(v -> {
            bottomSheetDialog.dismiss();
        });
        TextView tv_submit = bottomSheetDialog.findViewById(R.id.tv_submit);
        EditText feedback_editText = bottomSheetDialog.findViewById(R.id.feedback_editText);
        TextView tv_okay = bottomSheetDialog.findViewById(R.id.tv_okay);
        TextView feedback_TextView = bottomSheetDialog.findViewById(R.id.feedback_TextView);


        feedback_editText.setVisibility(View.VISIBLE);
        tv_skip.setVisibility(View.VISIBLE);
        tv_submit.setVisibility(View.VISIBLE);
        tv_okay.setVisibility(View.GONE);


        tv_submit.setOnClickListener(v -> {
            // Stored before the request because getAPIB reads couponcode from the field when it
            // builds the apply call.
            couponcode = feedback_editText.getText().toString();
            hit_api_for_couponcode();
            bottomSheetDialog.dismiss();
        });


        tv_okay.setOnClickListener(v -> {


            bottomSheetDialog.dismiss();
        });

        bottomSheetDialog.show();

    }

    private void hit_api_for_couponcode() {
        // Passes this activity as both context and callback, so the URL decides the request in
        // getAPIB and the branch in SuccessCallBack.
        new NetworkCall(Courseinvoice.this, Courseinvoice.this).NetworkAPICall(URL_OF_API_APPLY_COUPON_CODE, true);
    }

    private void hit_initialize_payment() {
        new NetworkCall(Courseinvoice.this, Courseinvoice.this).NetworkAPICall(URL_OF_API_INITIALIZE_COURSE_PAYMENT, true);
    }


    @Override
    public Call<String> getAPIB(String url, APIInterface apiInterface) {
        switch (url) {

            case URL_OF_API_APPLY_COUPON_CODE:
                return apiInterface.applyCouponCode(SharedPreference.getInstance().getLoggedInUser().getId(), id, couponcode);

            case URL_OF_API_INITIALIZE_COURSE_PAYMENT:
                // Sends the discounted finalPriceValue, the selected plan's validity, and the
                // coupon code, which is "" when none is applied.
                return apiInterface.initializeCoursePayment(SharedPreference.getInstance().getLoggedInUser().getId(), id, "INR", finalPriceValue, val, couponcode, "RAZORPAY");
            case URL_OF_API_COMPLETE_COURSE_PAYMENT:
                // Both transaction ids are read from SharedPreference, where the initialize branch
                // of SuccessCallBack and onPaymentSuccess store them.
                return apiInterface.getCompleteCoursePayment(SharedPreference.getInstance().getLoggedInUser().getId(), id, SharedPreference.getInstance().getString("pre_transaction_id"), SharedPreference.getInstance().getString("post_transaction_id"));


        }
        return null;
    }

    @Override
    public void SuccessCallBack(JSONObject response, String url) throws JSONException {
        switch (url) {

            case URL_OF_API_APPLY_COUPON_CODE:
                // The server message is shown whether the coupon is accepted or not.
                Toast.makeText(this, response.getString("message"), Toast.LENGTH_SHORT).show();
                if (response.getString("status").equals("true")) {
                    // coupon_type "2" is a percentage of the current price
                    if (response.getJSONObject("data").getString("coupon_type").equalsIgnoreCase("2")) {
                        coupon = response.getJSONObject("data").getString("coupon_value");
                        // Type "2" turns the percentage into a rupee amount with integer division.
                        // For example, price 499 at 15 percent gives 499*15/100 = 7485/100 = 74.
                        coupon=String.valueOf( Integer.parseInt(finalPriceValue)*Integer.parseInt(coupon)/100);
                    } else {
                        // Any other coupon type is used directly as a flat rupee discount.
                        coupon = response.getJSONObject("data").getString("coupon_value");
                    }
                    updateGrandTotal();
                } else {
                    // A rejected code is cleared so the initialize request will not send it.
                    couponcode = "";
                }
                break;

            case URL_OF_API_INITIALIZE_COURSE_PAYMENT:
                // optString returns "" for a missing status, so a reply without one goes to the
                // error branch.
                if (response.optString("status").equals("true")) {
                    JSONObject object11 = response.getJSONObject("data");
                    // The id is saved in SharedPreference for the completion request and in the
                    // field for Checkout's order_id.
                    SharedPreference.getInstance().putString("pre_transaction_id", object11.getString("pre_transaction_id"));
                    payYoumoneytxnId = object11.getString("pre_transaction_id");
                    RazorPaystartPayment();
                } else {
                    ErrorCallBack(response.optString("message"), url);
                }
                break;

            case URL_OF_API_COMPLETE_COURSE_PAYMENT:
                if (response.optString("status").equals("true")) {
                    Toast.makeText(this, response.getString("message"), Toast.LENGTH_SHORT).show();
                    // The paid flag is written before leaving for the home screen.
                    SharedPreference.getInstance().putBoolean("is_payment_done", true);
                    Helper.GoToHomeActivity(this);
                } else {
                    ErrorCallBack(response.optString("message"), url);
                }
                break;

        }

    }

    private void updateGrandTotal() {
        discount_value.setText(String.format("%s %s %s", getResources().getString(R.string.rs), coupon, "/-"));
        // Subtracts the discount from the current price. For example, 500 - 50 gives 450. The view
        // swap that follows shows the remove link in place of the entry link.
        finalPriceValue= String.valueOf(Integer.parseInt(finalPriceValue)-Integer.parseInt(coupon));
        txtGrandTotalValue.setText(String.format("%s %s %s", getResources().getString(R.string.rs), finalPriceValue, "/-"));
        txtCoupon_Status.setVisibility(View.VISIBLE);
        txtCouponStatus.setVisibility(View.GONE);
        txtCoupon_Status.setText(couponcode);
    }

    @Override
    public void ErrorCallBack(String msg, String url) {
        Toast.makeText(this, msg, Toast.LENGTH_SHORT).show();

    }

    private void API_COMPLETE_COURSE_PAYMENT() {
        // The completion request is sent only when a connection is present. Otherwise the user is
        // told the payment was not confirmed, and the stored ids stay in SharedPreference.
        if (Helper.isConnected(this)) {
            new NetworkCall(Courseinvoice.this, Courseinvoice.this).NetworkAPICall(URL_OF_API_COMPLETE_COURSE_PAYMENT, true);

        } else {
            Toast.makeText(this, "No internet connection. Your payment could not be confirmed.", Toast.LENGTH_LONG).show();
        }

    }

    public void RazorPaystartPayment() {
        final Checkout co = new Checkout();
        co.setKeyID("YOUR_RAZORPAY_KEY_ID");
        co.setImage(R.mipmap.splash_logo);
        try {
            JSONObject options = new JSONObject();
            options.put("name", "Learnhub");
            options.put("order_id", payYoumoneytxnId);
            options.put("currency", "INR");
            // Checkout takes the amount in paise, so rupees are multiplied by 100. For example,
            // "450" becomes 45000.0.
            options.put("amount", Double.parseDouble(finalPriceValue) * 100);

            JSONObject preFill = new JSONObject();
            // The email and contact prefill fall back to "" when no user is logged in.
            preFill.put("email", SharedPreference.getInstance().getLoggedInUser() != null ? SharedPreference.getInstance().getLoggedInUser().getEmail() : "");
            preFill.put("contact", SharedPreference.getInstance().getLoggedInUser() != null ? SharedPreference.getInstance().getLoggedInUser().getMobile() : "");

            options.put("prefill", preFill);

            // Checkout reports the outcome through onPaymentSuccess or onPaymentError on this
            // activity. Any exception while building the options or opening Checkout is shown in a
            // toast.
            co.open(this, options);
        } catch (Exception e) {
            Toast.makeText(this, "Error in payment: " + e.getMessage(), Toast.LENGTH_SHORT).show();
            e.printStackTrace();
        }
    }


    @Override
    public void onPaymentSuccess(String s) {
        try {
            Log.e("chacha", s);
            // The payment id Checkout returns is stored before the completion request, because
            // getAPIB reads it from SharedPreference.
            SharedPreference.getInstance().putString("post_transaction_id", s);
            API_COMPLETE_COURSE_PAYMENT();

        } catch (Exception e) {

        }
    }

    @Override
    public void onPaymentError(int i, String s) {

    }
}
