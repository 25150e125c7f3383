/*
 * Shows a course's details from the launching Intent's extras and lets the user switch a shared
 * list between fixed content sections and FAQs, or go on to Courseinvoice with the same details.
 * It also runs a Razorpay purchase in three steps. First, an initialize request returns a
 * pre-transaction id. Checkout then opens with that id as order_id, and on success a complete
 * request sends both ids. Both ids live in SharedPreference between steps, and NetworkCall routes
 * every request and response back through getAPIB and SuccessCallBack, keyed by the full endpoint
 * URL string.
 */
package com.wellerix.payment.activity.activity;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.os.Handler;
import android.util.Log;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import androidx.appcompat.app.AppCompatActivity;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.bumptech.glide.Glide;
import com.bumptech.glide.request.RequestOptions;
import com.razorpay.Checkout;
import com.razorpay.PaymentResultListener;
import com.wellerix.R;
import com.wellerix.Utils.Helper;
import com.wellerix.home.model.Course_list;
import com.wellerix.home.model.PriceandValidity;
import com.wellerix.home.model.faq;
import com.wellerix.localstorage.SharedPreference;
import com.wellerix.payment.activity.adapter.ContentAdapter;
import com.wellerix.payment.activity.adapter.FAQAdapter;
import com.wellerix.webinterface.APIInterface;
import com.wellerix.webinterface.NetworkCall;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONException;
import org.json.JSONObject;

import retrofit2.Call;

/**
 * Acts as its own NetworkCall callback and Razorpay result listener, so every network and payment
 * outcome comes back into this activity.
 */
public class Enrollment extends AppCompatActivity  implements NetworkCall.MyNetworkCallBack , PaymentResultListener{
    RecyclerView recdata;
    TextView Content,faq,amount,coursename,usercount,rating,desdata,crossamount,tv_validity;
    ContentAdapter contentAdapter;
    Button enroll;
    /**
     * Holds the three fixed section rows that the content tab shows; onCreate fills it and each
     * content-tab tap hands it to a new ContentAdapter.
     */
    List<Course_list> videoCourseLists=new ArrayList<>();
    LinearLayout llayout2;
    FAQAdapter faqAdapter;
    String content_type;
    String Courseprice="";
    String no0fusers;
    String Coursemrp="";
    String imageurl="";
    String validity="";
    String id="";
    String descriptiondata,courcename;
    String ratings;
    List<faq> faqs=new ArrayList<>();
    /**
     * Price and validity options received as the MultipleValidity extra; they are only passed on
     * to Courseinvoice.
     */
    ArrayList<PriceandValidity> priceandValidities=new ArrayList<>();
    ImageView imageofcourse;
    Dialog dialog;


    /**
     * Order id for Checkout, set from the initialize response just before RazorPaystartPayment
     * runs.
     */
    String payYoumoneytxnId;
    /**
     * Set when the payment succeeded but the device was offline, so that onResume retries the
     * completion call.
     */
    boolean completionPending = false;


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_enrollment);
        // getExtras() is dereferenced directly, so this screen must be started with an extras
        // bundle.
        content_type=getIntent().getExtras().getString("type");
        ratings=getIntent().getExtras().getString(" Ratings");
        no0fusers=getIntent().getExtras().getString("no_of_users");
        Courseprice=getIntent().getExtras().getString("course_price");
        Coursemrp=getIntent().getExtras().getString("course_mrp");
        imageurl=getIntent().getExtras().getString("image_url");
        validity=getIntent().getExtras().getString("validity");
        id=getIntent().getExtras().getString("course_id");
        descriptiondata=getIntent().getExtras().getString("descriptiondata");
        courcename=getIntent().getExtras().getString("Coursename");
        // Both lists arrive as Serializable extras and may be null; faqs is null-checked before
        // each use.
        faqs=(List<faq>)getIntent().getExtras().getSerializable("faq");
        priceandValidities=(ArrayList<PriceandValidity>)getIntent().getExtras().getSerializable("MultipleValidity");
        crossamount=(TextView)findViewById(R.id.crossamount);
        llayout2=(LinearLayout)findViewById(R.id.llayout2);
        desdata=(TextView)findViewById(R.id.desdata);
        rating=(TextView)findViewById(R.id.rating);
        usercount=(TextView)findViewById(R.id.usercount);
        amount=(TextView)findViewById(R.id.amount);
        tv_validity=(TextView)findViewById(R.id.tv_validity);
        imageofcourse=(ImageView)findViewById(R.id.imageofcourse);
        coursename=(TextView) findViewById(R.id.coursename);
        amount.setText(Courseprice);
        desdata.setText(descriptiondata);
        coursename.setText(courcename);
        Glide.with(Enrollment.this).load(imageurl)
                .apply(new RequestOptions().placeholder(R.mipmap.color_thumbnail).error(R.mipmap.color_thumbnail))
                .into(imageofcourse);
        rating.setText(ratings);
        usercount.setText(no0fusers);
        recdata=(RecyclerView)findViewById(R.id.recdata);
        Content=(TextView)findViewById(R.id.Content);
        faq=(TextView)findViewById(R.id.faq);
        enroll=(Button)findViewById(R.id.enroll);

        crossamount.setBackground(getResources().getDrawable(R.drawable.line));
        crossamount.setText(Coursemrp);
        recdata.setLayoutManager(new LinearLayoutManager(Enrollment.this));
        // The FAQ adapter set here is replaced a few lines later by the content adapter, so the
        // content tab is what shows first.
        if(faqs!=null){
            faqAdapter=new FAQAdapter(Enrollment.this,faqs);
            recdata.setAdapter(faqAdapter);
        }

        recdata.setLayoutManager(new LinearLayoutManager(Enrollment.this));
        contentAdapter=new ContentAdapter(Enrollment.this,videoCourseLists);
        recdata.setAdapter(contentAdapter);
        // Three rows with fixed titles only; no other fields of Course_list are set.
        Course_list videoCourseList=new Course_list();
        videoCourseList.setTitle("Video");
        videoCourseLists.add(videoCourseList);

        Course_list videoCourseList1=new Course_list();
        videoCourseList1.setTitle("Test");
        videoCourseLists.add(videoCourseList1);

        Course_list videoCourseList2=new Course_list();
        videoCourseList2.setTitle("Question Bank");
        videoCourseLists.add(videoCourseList2);

        // Maps the validity extra to a label. "0" hides the label, "1" gives " 1 Month", and
        // anything else is suffixed, so "6" gives "6 Months". validity must be non-null here.
        if(validity.equalsIgnoreCase("0")){

            tv_validity.setText(" 0 Month");
            tv_validity.setVisibility(View.GONE);

        }else if(validity.equalsIgnoreCase("1")){

            tv_validity.setVisibility(View.VISIBLE);
            tv_validity.setText(" 1 Month");

        }else {

            tv_validity.setVisibility(View.VISIBLE);
            tv_validity.setText(validity+" Months");
        }


        // Forwards the course details to Courseinvoice under the keys this screen itself reads,
        // including the list of price and validity options.
        enroll.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent in = new Intent(Enrollment.this, Courseinvoice.class);
                in.putExtra("course_price", Courseprice);
                in.putExtra("type", content_type);
                in.putExtra("course_mrp", Coursemrp);
                in.putExtra(" Ratings", ratings);
                in.putExtra("no_of_users", no0fusers);
                in.putExtra("image_url", imageurl);
                in.putExtra("validity", validity);
                in.putExtra("descriptiondata", descriptiondata);
                in.putExtra("course_id", id);
                in.putExtra("MultipleValidity", priceandValidities);
                startActivity(in);

            }
        });

        // Marks Content as the selected tab with the drawable background and white text, and
        // resets the FAQ tab to black on grey #EDEBEB. It then rebuilds the adapter over
        // videoCourseLists.
        Content.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Content.setBackgroundResource(R.drawable.clickprimaryeback);
                faq.setTextColor(getResources().getColor(android.R.color.black));
                Content.setTextColor(getResources().getColor(android.R.color.white));
                faq.setBackgroundColor(Color.parseColor("#EDEBEB"));
                recdata.setLayoutManager(new LinearLayoutManager(Enrollment.this));
                contentAdapter=new ContentAdapter(Enrollment.this,videoCourseLists);
                recdata.setAdapter(contentAdapter);
            }
        });

        // Mirrors the Content handler. When faqs is null, only the tab styling changes and the
        // list keeps whatever adapter it already had.
        faq.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                faq.setBackgroundResource(R.drawable.clickprimaryeback);
                faq.setTextColor(getResources().getColor(android.R.color.white));
                Content.setTextColor(getResources().getColor(android.R.color.black));
                Content.setBackgroundColor(Color.parseColor("#EDEBEB"));
                recdata.setLayoutManager(new LinearLayoutManager(Enrollment.this));
                if(faqs!=null){
                    faqAdapter=new FAQAdapter(Enrollment.this,faqs);
                    recdata.setAdapter(faqAdapter);
                }
            }
        });

    }

    /**
     * Starts the payment chain; the response comes back to SuccessCallBack under the same URL
     * string.
     */
    private void hit_initialize_payment() {
        NetworkCall networkCall = new NetworkCall(this, this);
        networkCall.NetworkAPICall("http://203.0.113.10/portal/index.php/data_model/courses/Course/initialize_course_transaction", true);
    }

    @Override
    public Call<String> getAPIB(String method_name, APIInterface apiInterface) {
        switch (method_name) {
            case "http://203.0.113.10/portal/index.php/data_model/courses/Course/initialize_course_transaction":
                // The initialize request sends the logged-in user id, the course id, the currency
                // and Courseprice, so a logged-in user must exist.
                return apiInterface.initializeCoursePayment(SharedPreference.getInstance().getLoggedInUser().getId(),
                        id,"INR",Courseprice,"12","","RAZORPAY");

            case "http://203.0.113.10/portal/index.php/data_model/courses/Course/complete_course_transaction":
                // The complete request reads both transaction ids back from SharedPreference. It
                // only makes sense after the initialize response and onPaymentSuccess have stored
                // them.
                return apiInterface.getCompleteCoursePayment(SharedPreference.getInstance().getLoggedInUser().getId(),
                        id, SharedPreference.getInstance().getString("pre_transaction_id"),
                        SharedPreference.getInstance().getString("post_transaction_id"));
        }
        return null;
    }

    @Override
    public void SuccessCallBack(JSONObject response, String method_name) throws JSONException {
        switch (method_name) {
            case "http://203.0.113.10/portal/index.php/data_model/courses/Course/initialize_course_transaction":
                // The server signals success with the string "true" in status; optString returns
                // an empty string when the key is absent, so that case falls to the error branch.
                if(response.optString("status").equals("true")){
                    JSONObject dataObject = response.getJSONObject("data");
                    // The id is kept in two places. SharedPreference holds it for the later
                    // complete request, and the field holds it for the Checkout order_id.
                    SharedPreference.getInstance().putString("pre_transaction_id", dataObject.getString("pre_transaction_id"));
                    payYoumoneytxnId = dataObject.getString("pre_transaction_id");
                    RazorPaystartPayment();
                }else {
                    ErrorCallBack(response.optString("message"), method_name);
                }
                break;
            case "http://203.0.113.10/portal/index.php/data_model/courses/Course/complete_course_transaction":
                if(response.optString("status").equals("true")) {
                    // After completion the flag is_payment_done is stored as true and the user is
                    // sent to the home screen.
                    Toast.makeText(Enrollment.this, response.getString("message"), Toast.LENGTH_SHORT).show();
                    SharedPreference.getInstance().putBoolean("is_payment_done", true);
                    Helper.GoToHomeActivity(Enrollment.this);
                }else {
                    ErrorCallBack(response.optString("message"), method_name);
                }
                break;

        }
    }

    @Override
    public void ErrorCallBack(String message, String method_name) {

    }
    /**
     * Builds the Checkout options from the current fields and opens the Razorpay payment screen.
     */
    public void RazorPaystartPayment() {
        final Activity activity = this;
        final Checkout co = new Checkout();
        co.setKeyID("YOUR_RAZORPAY_KEY_ID");

        co.setImage(R.mipmap.splash_logo);
        try {
            JSONObject options = new JSONObject();
            options.put("name", "Learnwell Academy");
            options.put("order_id", payYoumoneytxnId);
            options.put("currency", "INR");
            // Razorpay expects the amount in the smallest currency unit
            double total = Double.parseDouble(Courseprice);
            // Converts rupees to paise, so "499" becomes 49900 and "499.99" becomes 49999.
            // Math.round absorbs floating-point error such as 49998.999... A Courseprice that does
            // not parse throws NumberFormatException, which the catch below reports in a toast.
            total = total * 100;
            options.put("amount", Math.round(total));
            JSONObject preFill = new JSONObject();
            // Prefill falls back to empty strings when no user is logged in.
            preFill.put("email", SharedPreference.getInstance().getLoggedInUser()!=null?SharedPreference.getInstance().getLoggedInUser().getEmail():"");
            preFill.put("contact", SharedPreference.getInstance().getLoggedInUser()!=null?SharedPreference.getInstance().getLoggedInUser().getMobile():"");
            options.put("prefill", preFill);
            co.open(activity, options);
        } catch (Exception e) {
            Toast.makeText(activity, "Error in payment: " + e.getMessage(), Toast.LENGTH_SHORT)
                    .show();
            e.printStackTrace();
        }
    }

    @Override
    public void onPaymentSuccess(String s) {
        try {
            Log.e("chacha",s);
            SharedPreference.getInstance().putString("post_transaction_id", s);
            API_COMPLETE_COURSE_PAYMENT();
        } catch (Exception e) {

        }
    }


    @Override
    public void onPaymentError(int i, String s) {

    }
    private void showDialogBox1() {
        dialog = new Dialog(this);
        dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
        dialog.setCancelable(false);
        dialog.setCanceledOnTouchOutside(false);
        dialog.setContentView(R.layout.dialog_for_customized);
        dialog.getWindow().setLayout(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        dialog.getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
        dialog.show();
        final Handler handler  = new Handler();
        final Runnable runnable = new Runnable() {
            @Override
            public void run() {
                dialog.dismiss();
            }
        };
        handler.postDelayed(runnable, 2000);
    }
    /**
     * The flag is cleared before each attempt, so a retry from onResume happens only once per
     * offline result.
     */
    private void API_COMPLETE_COURSE_PAYMENT() {
        if (Helper.isConnected(Enrollment.this)) {
            completionPending = false;
            NetworkCall networkCall = new NetworkCall(this, this);
            networkCall.NetworkAPICall("http://203.0.113.10/portal/index.php/data_model/courses/Course/complete_course_transaction", true);
        } else {
            completionPending = true;
            Toast.makeText(Enrollment.this, "No internet connection. Your enrollment will be completed when you return to this screen.", Toast.LENGTH_LONG).show();
        }
    }

    @Override
    protected void onResume() {
        super.onResume();
        // A pending completion is retried each time the screen returns to the foreground until a
        // connected attempt is made.
        if (completionPending) {
            API_COMPLETE_COURSE_PAYMENT();
        }
    }

}
