/*
 * Runs the "Get Started" sign-up step: it reads an email, a mobile number and the picker's country
 * code, checks them, saves the user to shared preferences and requests an OTP. NetworkCall drives
 * the request by calling back getAPIB to build the Retrofit call for the URL, then SuccessCallBack
 * with the parsed reply. On a "true" status the OTP is read and OTPFragment is loaded with it. The
 * host activity must be SignUpActivity, because the toolbar, back button and fragment loading are
 * reached through casts.
 */
package com.wellerix;

import android.app.Activity;
import android.app.Dialog;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.os.Handler;
import android.text.TextUtils;
import android.util.Log;
import android.util.Patterns;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.EditText;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.fragment.app.Fragment;

import com.wellerix.Utils.CommonCC.Country;
import com.wellerix.Utils.CommonCC.CountryCodePicker;
import com.wellerix.Utils.Helper;
import com.wellerix.localstorage.SharedPreference;
import com.wellerix.login.SignUpActivity;
import com.wellerix.login.framnent.OTPFragment;
import com.wellerix.login.model.User;
import com.wellerix.webinterface.APIInterface;
import com.wellerix.webinterface.NetworkCall;

import java.util.Calendar;

import org.json.JSONException;
import org.json.JSONObject;

import retrofit2.Call;

public class SinUpGetStarted extends Fragment implements View.OnClickListener, NetworkCall.MyNetworkCallBack {

    private static final String SEND_OTP_URL = "http://203.0.113.10/stupire/index.php/data_model/user/mobile_auth/send_otp";

    EditText et_email, mobileTV;
    Button btn_submit;
    Activity activity;
    CountryCodePicker ccp;
    RelativeLayout toolbar;
    TextView main_title, title;
    User user;
    String mobile, email, c_code;
    int i = 135;
    public SinUpGetStarted() {
    }

    public static SinUpGetStarted newInstance(String param1, String param2) {
        SinUpGetStarted fragment = new SinUpGetStarted();
        Bundle args = new Bundle();
        fragment.setArguments(args);
        return fragment;
    }
    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        // The activity is stored here so that later casts to SignUpActivity can use it; hosting
        // this fragment in any other activity throws ClassCastException in onViewCreated.
        activity = getActivity();
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {

        View view = inflater.inflate(R.layout.fragment_sinup_get_started, container, false);

        return view;
    }

    @Override
    public void onViewCreated(@NonNull View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        et_email = view.findViewById(R.id.edt_email);
        mobileTV = view.findViewById(R.id.mobileTV);
        btn_submit = view.findViewById(R.id.btn_submit);
        ((SignUpActivity)activity).toolbartitleTV.setText("Get Started");
        ((SignUpActivity)activity).backbuton.setVisibility(View.VISIBLE);
        btn_submit.setOnClickListener(this);

        ccp = (CountryCodePicker) view.findViewById(R.id.ccp);

        ccp.enableHint(false);
        ccp.registerPhoneNumberTextView(mobileTV);

        ccp.setOnCountryChangeListener(new CountryCodePicker.OnCountryChangeListener() {
            @Override
            public void onCountrySelected(Country selectedCountry) {
                // A country change clears any stale error on the mobile field, so an error raised
                // for the old code does not stay shown.
                if(mobileTV.getError()!=null){
                    mobileTV.setError(null);
                }

            }
        });
        user = User.newInstance();
    }
    @Override
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.btn_submit:
                CheckValidation();
                break;
        }
    }

    @Override
    public Call<String> getAPIB(String url, APIInterface apiInterface) {
        switch (url) {
            case SEND_OTP_URL:
                // The user fields read here were filled in CheckValidation just before OTPHit, so
                // the request always carries the values from the latest submit.
                return apiInterface.getOtp(user.getMobile(), user.getC_code(), "135", user.getEmail());
        }
        // Any URL other than the OTP endpoint gets no call.
        return null;
    }

    @Override
    public void SuccessCallBack(JSONObject object, String url) throws JSONException {
        switch (url) {
            case SEND_OTP_URL:
                // optString gives "" for a missing status, so a reply without one takes the error
                // branch; a JSON boolean true also reads as "true".
                if (object.optString("status").equals("true")) {
                    // getJSONObject throws JSONException if "data" is missing, and the exception
                    // leaves this method before any dialog or navigation.
                    String otp = object.getJSONObject("data").getString("otp");
                    showDialogBox1();
                    OTPFragment otpFragment =new OTPFragment();

                    Bundle args = new Bundle();
                    args.putString("otp",otp);
                    args.putInt("type",1);
                    otpFragment.setArguments(args);

                    ((SignUpActivity) activity).loadFragment(otpFragment);

                } else {
                    // A non-"true" status hands the server's "message" to ErrorCallBack; getString
                    // throws if the key is absent.
                    ErrorCallBack(object.getString("message"), url);
                }
                break;

        }
    }

    @Override
    public void ErrorCallBack(String message, String url) {

    }
    public void CheckValidation() {
        boolean isValid = true;
        email = Helper.GetText(et_email);
        mobile = Helper.GetText(mobileTV);
        Calendar myCalendar = Calendar.getInstance();
        c_code = "+91";
        c_code = ccp.getSelectedCountryCodeWithPlus();

        if (TextUtils.isEmpty(email)) {
            isValid = Helper.DataNotValid(et_email);
        } else if (!Patterns.EMAIL_ADDRESS.matcher(email).matches())
            isValid = Helper.DataNotValid(et_email, 1);
        else if (TextUtils.isEmpty(mobile)) {
            isValid = Helper.DataNotValid(mobileTV);
        }

        Log.d("user", email);
        if (isValid) {
            user.setEmail(email);
            user.setMobile(mobile);
            user.setC_code(c_code);
            // The user is saved before the OTP request is sent, so the stored details do not
            // depend on whether sending succeeds.
            SharedPreference.getInstance().setLoggedInUser(user);
            OTPHit();
        }
    }

    private void OTPHit() {
        new NetworkCall(this, getContext()).NetworkAPICall(SEND_OTP_URL, true);


    }

    // Shows a waiting dialog that closes itself after two seconds.
    private void showDialogBox1() {
        final Dialog progressDialog = new Dialog(getContext());
        progressDialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
        // Because the dialog can't be cancelled by back or outside touches, the delayed dismiss
        // below is the only thing that closes it.
        progressDialog.setCancelable(false);
        progressDialog.setCanceledOnTouchOutside(false);
        progressDialog.setContentView(R.layout.dialog_signup_waiting2);
        progressDialog.getWindow().setLayout(WindowManager.LayoutParams.MATCH_PARENT, WindowManager.LayoutParams.WRAP_CONTENT);
        progressDialog.getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
        progressDialog.show();
        // The Handler binds to the looper of the calling thread, so this method must run on a
        // looper thread such as the main thread.
        final Handler handler = new Handler();
        handler.postDelayed(new Runnable() {
            @Override
            public void run() {
                progressDialog.dismiss();
            }
        }, 2000);

    }
}
