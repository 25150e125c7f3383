/*
 * Verifies a typed one-time code against the expected code held in otp, then runs the follow-up
 * step chosen by type. Resend and password update pass a URL constant to NetworkCall, which calls
 * back getAPIB to build the request and SuccessCallBack or ErrorCallBack with the result; the
 * mobile update calls Retrofit directly. The fields user, otpText and password carry data from the
 * click handlers into getAPIB, so they must be set before NetworkAPICall.
 */
package com.wellerix.login.framnent;

import android.app.Activity;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.EditText;
import android.widget.TextView;
import android.widget.Toast;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;

import com.google.gson.JsonObject;
import com.wellerix.R;
import com.wellerix.Utils.Constants;
import com.wellerix.Utils.WebInterface;
import com.wellerix.webinterface.BaseApplication;
import com.wellerix.Utils.Helper;
import com.wellerix.localstorage.SharedPreference;
import com.wellerix.login.LoginActivity;
import com.wellerix.login.SignUpActivity;
import com.wellerix.login.model.User;
import com.wellerix.webinterface.APIInterface;
import com.wellerix.webinterface.NetworkCall;

import org.json.JSONException;
import org.json.JSONObject;

import retrofit2.Call;

/**
 * Checks the OTP sent by the previous screen (args "otp" and "type").
 * Type 1 (sign-up, in SignUpActivity): a matching code opens SignUpFragment.
 * Type 2 (forgot password, in LoginActivity): the code and a new password are sent to
 * update_password_via_otp, then the screen returns to log in.
 * Type 3 (a new mobile number, in PostActivity; Constants.CC / MOBILE_NO): a matching code saves
 * the number with update_mobile_number and closes the screen.
 */
public class OTPFragment extends Fragment implements View.OnClickListener, NetworkCall.MyNetworkCallBack {

    /**
     * Each URL doubles as the key that getAPIB and SuccessCallBack switch on, so the three
     * constants must stay distinct and the same constant must be passed to NetworkAPICall.
     */
    private static final String SEND_OTP_URL = "http://203.0.113.10/stupire/index.php/data_model/user/mobile_auth/send_otp";
    private static final String SEND_OTP_CHANGE_PASSWORD_URL = "http://203.0.113.10/stupire/index.php/data_model/user/Mobile_auth/send_otp_for_change_password";
    private static final String UPDATE_PASSWORD_URL = "http://203.0.113.10/stupire/index.php/data_model/user/registration/update_password_via_otp";

    Activity activity;
    EditText et_otp, et_new_password;
    Button btn_verify_otp;
    TextView tv_resend_otp;
    String otp;
    /**
     * Defaults to 0 when the argument is absent; verifyOtp sends every value other than 2 and 3
     * down the sign-up path.
     */
    int type;
    /**
     * Kept as fields because getAPIB reads them later, when NetworkCall asks for the update
     * request.
     */
    String otpText, password;
    User user;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        activity = getActivity();
        // Without arguments otp stays null, so any typed code fails the match until a resend
        // succeeds and stores a new one.
        if (getArguments() != null) {
            otp = getArguments().getString("otp");
            type = getArguments().getInt("type");
        }
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        return inflater.inflate(R.layout.scr_fragment_otp, container, false);
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        if (activity instanceof SignUpActivity) {
            ((SignUpActivity) activity).toolbartitleTV.setText("OTP Verification");
        } else if (activity instanceof LoginActivity) {
            ((LoginActivity) activity).LoginToolbartitle.setText("OTP Verification");
            ((LoginActivity) activity).Loginbackbuton.setVisibility(View.VISIBLE);
        }
        et_otp = view.findViewById(R.id.et_otp);
        et_new_password = view.findViewById(R.id.et_new_password);
        btn_verify_otp = view.findViewById(R.id.btn_verify_otp);
        tv_resend_otp = view.findViewById(R.id.tv_resend_otp);
        if (type == 2) {
            et_new_password.setVisibility(View.VISIBLE);
        }
        btn_verify_otp.setOnClickListener(this);
        tv_resend_otp.setOnClickListener(this);
    }

    @Override
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.btn_verify_otp:
                verifyOtp();
                break;
            case R.id.tv_resend_otp:
                // user must be chosen before the call because getAPIB reads it; for type 3 the
                // email still comes from the stored user while the number comes from Constants.
                user = type == 2 ? User.getInstance() : SharedPreference.getInstance().getLoggedInUser();
                new NetworkCall(this, activity).NetworkAPICall(type == 2 ? SEND_OTP_CHANGE_PASSWORD_URL : SEND_OTP_URL, true);
                break;
        }
    }

    private void verifyOtp() {
        otpText = Helper.GetText(et_otp);
        if (TextUtils.isEmpty(otpText)) {
            Helper.DataNotValid(et_otp);
            return;
        }
        // Exact string match against the last known code: with otp "4821", typing "4812" only
        // shows the toast and sends nothing.
        if (!otpText.equals(otp)) {
            Toast.makeText(activity, "OTP does not match.", Toast.LENGTH_SHORT).show();
            return;
        }
        // Types other than 2 and 3 go to the sign-up branch, which casts the host to
        // SignUpActivity.
        if (type == 2) {
            password = Helper.GetText(et_new_password);
            // The password is read first but sent only when CheckNewPassword passes; otherwise
            // nothing is sent.
            if (Helper.CheckNewPassword(et_new_password)) {
                // ForgotPassword keeps the mobile and c_code on the shared User, not the stored one
                user = User.getInstance();
                new NetworkCall(this, activity).NetworkAPICall(UPDATE_PASSWORD_URL, true);
            }
        } else if (type == 3) {
            updateMobile();
        } else {
            ((SignUpActivity) activity).loadFragment(new SignUpFragment());
        }
    }

    private void updateMobile() {
        // The stored user is changed only after the server accepts the number, so a failed call
        // leaves the old number saved locally.
        final User me = SharedPreference.getInstance().getLoggedInUser();
        BaseApplication.getRetrofitInstance(WebInterface.class).API_UPDATE_MOBILE_NUMBER(me.getId(), Constants.CC, Constants.MOBILE_NO)
                .enqueue(new retrofit2.Callback<JsonObject>() {
                    @Override
                    public void onResponse(Call<JsonObject> call, retrofit2.Response<JsonObject> response) {
                        JsonObject body = response.body();
                        // Retrofit gives a null body for a non-success HTTP response; this shows
                        // the generic error and keeps the screen open.
                        if (body == null) {
                            ErrorCallBack(getString(R.string.exception_api_error_message), "");
                        } else if ("true".equals(body.get("status").getAsString())) {
                            me.setMobile(Constants.MOBILE_NO);
                            me.setC_code(Constants.CC);
                            SharedPreference.getInstance().setLoggedInUser(me);
                            ErrorCallBack(body.get("message").getAsString(), "");
                            activity.finish();
                        } else {
                            ErrorCallBack(body.get("message").getAsString(), "");
                        }
                    }

                    @Override
                    public void onFailure(Call<JsonObject> call, Throwable t) {
                        ErrorCallBack(getString(R.string.exception_api_error_message), "");
                    }
                });
    }

    @Override
    public Call<String> getAPIB(String url, APIInterface apiInterface) {
        // Builds the request for the URL given to NetworkAPICall; an unmatched URL returns null.
        switch (url) {
            case SEND_OTP_URL:
                // For type 3 the new number and country code from Constants go out instead of the
                // user's stored ones.
                return apiInterface.getOtp(type == 3 ? Constants.MOBILE_NO : user.getMobile(), type == 3 ? Constants.CC : user.getC_code(), "135", user.getEmail());
            case SEND_OTP_CHANGE_PASSWORD_URL:
                return apiInterface.sendOtpForChngPWD(user.getC_code(), user.getMobile());
            case UPDATE_PASSWORD_URL:
                return apiInterface.updatePassword(user.getC_code(), otpText, user.getMobile(), password);
        }
        return null;
    }

    @Override
    public void SuccessCallBack(JSONObject jsonObject, String url) throws JSONException {
        switch (url) {
            case SEND_OTP_URL:
            case SEND_OTP_CHANGE_PASSWORD_URL:
                // On success the new code replaces otp, so verifyOtp then compares against the
                // latest one; the message is shown either way.
                if (jsonObject.optString("status").equals("true")) {
                    otp = jsonObject.getJSONObject("data").getString("otp");
                }
                ErrorCallBack(jsonObject.optString("message"), url);
                break;
            case UPDATE_PASSWORD_URL:
                if (jsonObject.optString("status").equals("true")) {
                    Toast.makeText(activity, jsonObject.optString("message"), Toast.LENGTH_SHORT).show();
                    FragmentManager fm = getParentFragmentManager();
                    // A null name with POP_BACK_STACK_INCLUSIVE pops every back-stack entry,
                    // including the first.
                    fm.popBackStackImmediate(null, FragmentManager.POP_BACK_STACK_INCLUSIVE);
                    // Adds a LoginFragment only when popping left the container empty; a fragment
                    // added without the back stack stays in place.
                    if (fm.findFragmentById(R.id.main_login_container) == null) {
                        fm.beginTransaction().replace(R.id.main_login_container, new LoginFragment()).commit();
                    }
                } else {
                    ErrorCallBack(jsonObject.optString("message"), url);
                }
                break;
        }
    }

    @Override
    public void ErrorCallBack(String msg, String url) {
        // Null or empty messages are skipped, so callers can pass optString results without
        // checks.
        if (!TextUtils.isEmpty(msg)) {
            Toast.makeText(activity, msg, Toast.LENGTH_SHORT).show();
        }
    }
}
