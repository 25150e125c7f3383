/*
 * Reads the OTP passed in and validates the two password fields when the button is tapped. If they
 * pass, it loads the logged-in user and starts a NetworkCall. NetworkCall calls back getAPIB to
 * build the Retrofit call, then SuccessCallBack or ErrorCallBack with the result. CheckValidation
 * sets password and user before the request and getAPIB reads them, so that order must hold.
 */
package com.wellerix.home.Activity;

import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.Toast;

import androidx.appcompat.app.AppCompatActivity;

import com.wellerix.R;
import com.wellerix.Utils.Helper;
import com.wellerix.localstorage.SharedPreference;
import com.wellerix.login.model.User;
import com.wellerix.webinterface.APIInterface;
import com.wellerix.webinterface.NetworkCall;

import org.json.JSONException;
import org.json.JSONObject;

import retrofit2.Call;

/**
 * Started by OTPActivity after a matching OTP (extra "otpfromOTPActvity"): sends the new
 * password with that OTP to update_password_via_otp, then closes.
 */
public class ChangePassword extends AppCompatActivity implements NetworkCall.MyNetworkCallBack {

    private static final String UPDATE_PASSWORD_URL = "http://203.0.113.10/stupire/index.php/data_model/user/registration/update_password_via_otp";

    EditText et_new_password, et_confirm_password;
    Button btn_change_password;
    String otp, password;
    User user;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.scr_activity_change_password);
        otp = getIntent().getStringExtra("otpfromOTPActvity");
        et_new_password = findViewById(R.id.et_new_password);
        et_confirm_password = findViewById(R.id.et_confirm_password);
        btn_change_password = findViewById(R.id.btn_change_password);
        btn_change_password.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                CheckValidation();
            }
        });
    }

    private void CheckValidation() {
        password = Helper.GetText(et_new_password);
        String confirm = Helper.GetText(et_confirm_password);
        boolean valid = Helper.CheckNewPassword(et_new_password);
        // The mismatch check runs only when the new password passes Helper's rule, so a mismatch
        // is reported only for an otherwise acceptable password.
        if (valid && !password.equals(confirm)) {
            et_confirm_password.setError("Passwords do not match");
            valid = false;
        }
        if (valid) {
            // The stored user supplies c_code and mobile to the request.
            user = SharedPreference.getInstance().getLoggedInUser();
            new NetworkCall(this, this).NetworkAPICall(UPDATE_PASSWORD_URL, true);
        }
    }

    @Override
    public Call<String> getAPIB(String url, APIInterface apiInterface) {
        switch (url) {
            case UPDATE_PASSWORD_URL:
                return apiInterface.updatePassword(user.getC_code(), otp, user.getMobile(), password);
        }
        // Any other URL produces no call.
        return null;
    }

    @Override
    public void SuccessCallBack(JSONObject jsonObject, String url) throws JSONException {
        switch (url) {
            case UPDATE_PASSWORD_URL:
                Toast.makeText(this, jsonObject.optString("message"), Toast.LENGTH_SHORT).show();
                // The server message is always shown. The screen closes only when status is the
                // string "true"; optString gives "" for a missing key, so a missing status keeps
                // the screen open.
                if (jsonObject.optString("status").equals("true")) {
                    finish();
                }
                break;
        }
    }

    @Override
    public void ErrorCallBack(String errorMessage, String url) {
        // On failure the screen stays open, so the user can try again.
        Toast.makeText(this, errorMessage, Toast.LENGTH_SHORT).show();
    }
}
