/*
 * Takes a phone number or an email address for a password reset, checks it, asks the server to
 * send an OTP and then opens the OTP screen with the returned code. onViewCreated sets the host
 * LoginActivity's toolbar, links the country picker to the input field and makes the login button
 * run CheckValidationNew. A valid input is stored with its country code in the shared User and
 * saved. A NetworkCall then uses getAPIB for the request and reports back through SuccessCallBack
 * or ErrorCallBack, all matched on the same URL string.
 */
package com.wellerix.login.framnent;

import android.app.Activity;
import android.os.Bundle;
import android.text.TextUtils;
import android.util.Log;
import android.util.Patterns;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.EditText;
import android.widget.Toast;

import androidx.fragment.app.Fragment;

import com.wellerix.R;
import com.wellerix.Utils.CommonCC.Country;
import com.wellerix.Utils.CommonCC.CountryCodePicker;
import com.wellerix.Utils.Helper;
import com.wellerix.localstorage.SharedPreference;
import com.wellerix.login.LoginActivity;
import com.wellerix.login.model.User;
import com.wellerix.webinterface.APIInterface;
import com.wellerix.webinterface.NetworkCall;

import org.json.JSONException;
import org.json.JSONObject;

import retrofit2.Call;

public class ForgotPassword extends Fragment implements NetworkCall.MyNetworkCallBack {
    EditText mphonenumberET;
    Button msubmitBtn;
    CountryCodePicker countryCodePicker;
    Activity activity;
    String phone;
    /**
     * Stays "+91" until CheckValidationNew overwrites it with the picker's code; getAPIB sends it
     * together with phone.
     */
    String c_code = "+91";
    private Button loginBtn;
    User user;

    public static ForgotPassword newInstance(String param1, String param2) {
        return new ForgotPassword();
    }

    /**
     * Stores param1 in the arguments under "name".
     */
    public static ForgotPassword newInstance(String param1){
        ForgotPassword fragment1 = new ForgotPassword();
        Bundle args = new Bundle();
        args.putString("name",param1);
        fragment1.setArguments(args);
        return  fragment1;
    }


    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // activity is cast to LoginActivity in onViewCreated and SuccessCallBack, so this fragment
        // must be hosted by LoginActivity.
        activity = getActivity();
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
        return inflater.inflate(R.layout.fragment_forgot_password, container, false);
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        ((LoginActivity) activity).LoginToolbartitle.setText("Forget Password");
        ((LoginActivity) activity).Loginbackbuton.setVisibility(View.VISIBLE);
        mphonenumberET = view.findViewById(R.id.mobileTV);
        countryCodePicker = view.findViewById(R.id.ccp);
        countryCodePicker.enableHint(false);
        countryCodePicker.registerPhoneNumberTextView(mphonenumberET);
        countryCodePicker.enableSetCountryByTimeZone(true);
        // Changing the country clears any error left on the field, because the picker's validity
        // check depends on the chosen country.
        countryCodePicker.setOnCountryChangeListener(new CountryCodePicker.OnCountryChangeListener() {
            @Override
            public void onCountrySelected(Country selectedCountry) {
                if (mphonenumberET.getError() != null) {
                    mphonenumberET.setError(null);
                }
            }
        });

        msubmitBtn = view.findViewById(R.id.submitBtn);
        loginBtn = view.findViewById(R.id.loginBtn);
        // loginBtn, not msubmitBtn, is the button that starts validation and the OTP request.
        loginBtn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                CheckValidationNew();
            }
        });
    }

    private boolean isphone = false;
    private void CheckValidationNew() {
        phone = Helper.GetText(mphonenumberET);
        c_code = countryCodePicker.getSelectedCountryCodeWithPlus();
        boolean res = true;
        if (TextUtils.isDigitsOnly(phone)) {
            isphone = true;
            if (TextUtils.isEmpty(phone)) {
                res = Helper.DataNotValid(mphonenumberET);
            } else if (!countryCodePicker.isValid()) {
                res = Helper.DataNotValid(mphonenumberET, 2);
            }
        } else {
            isphone = false;
            if (TextUtils.isEmpty(phone)) {
                res = Helper.DataNotValid(mphonenumberET);
            } else if (!Patterns.EMAIL_ADDRESS.matcher(phone).matches()) {
                res = Helper.DataNotValid(mphonenumberET, 1);
            }
        }
        if (res) {
            // The input is stored in the shared User's mobile field with the country code and
            // saved before the request, whether it is a phone number or an email.
            user = User.getInstance();
            user.setMobile(phone);
            user.setC_code(c_code);
            SharedPreference.getInstance().setLoggedInUser(user);
            new NetworkCall(this, activity).NetworkAPICall("http://203.0.113.10/stupire/index.php/data_model/user/Mobile_auth/send_otp_for_change_password", false);
        }
    }
    private boolean resetPass;

    @Override
    public Call<String> getAPIB(String URL, APIInterface apiInterface) {
        switch (URL) {
            case "http://203.0.113.10/stupire/index.php/data_model/user/Mobile_auth/send_otp_for_change_password":
                // Sends the country code first, then the raw input.
                return apiInterface.sendOtpForChngPWD(c_code, phone);
        }
        return null;
    }

    @Override
    public void SuccessCallBack(JSONObject outPut, String URL) throws JSONException {
        // The response carries the OTP, so only its status is logged
        Log.e("json", "API_CHANGE_PASSWORD_OTP " + outPut.optString("status"));
        switch (URL) {
            case "http://203.0.113.10/stupire/index.php/data_model/user/Mobile_auth/send_otp_for_change_password":
                if (outPut.optString("status").equals("true")) {
                    JSONObject object = outPut.getJSONObject("data");
                    String otp = object.getString("otp");
                    OTPFragment otpFragment = new OTPFragment();

                    // The response message is saved under "forgetpassword" before the OTP screen
                    // opens with the code and type 2.
                    SharedPreference.getInstance().putString("forgetpassword", outPut.optString("message"));

                    Bundle args = new Bundle();
                    args.putString("otp", otp);
                    args.putInt("type",2);
                    otpFragment.setArguments(args);
                    ((LoginActivity) activity).loadFragment(otpFragment);
                } else {
                    // A status other than "true" is passed to ErrorCallBack with the message;
                    // getString throws JSONException if message is missing.
                    ErrorCallBack(outPut.getString("message"), URL);
                }
                break;
        }
    }



    @Override
    public void ErrorCallBack(String msg, String URL) {
        // Only errors for the change-password URL are shown; errors reported under any other URL
        // are dropped silently.
        switch (URL) {
            case "http://203.0.113.10/stupire/index.php/data_model/user/Mobile_auth/send_otp_for_change_password":
                Toast.makeText(activity, msg, Toast.LENGTH_SHORT).show();
                break;
        }
    }
}
