/*
 * Collects a one-time code through a hidden EditText whose characters are mirrored into four
 * single-digit boxes, compares it with the code passed in the launching Intent under "otp", and on
 * a match opens ChangePassword with that code. Focus on any of the first four boxes moves focus
 * and the soft keyboard to the hidden field, so all typing lands there; onTextChanged then copies
 * each new character into the box for its position. Tapping resend runs NetworkCall, which asks
 * getAPIB for the Retrofit call matching the URL and reports through SuccessCallBack or
 * ErrorCallBack; a successful reply replaces the stored code used by later comparisons. A proxy or
 * VPN check on create and on every resume toasts and finishes the screen.
 */
package com.wellerix.home.Activity;

import android.app.Activity;
import android.content.BroadcastReceiver;
import android.content.Intent;
import android.os.Bundle;
import android.text.Editable;
import android.text.TextWatcher;
import android.util.Log;
import android.view.KeyEvent;
import android.view.View;
import android.view.inputmethod.InputMethodManager;
import android.widget.Button;
import android.widget.EditText;
import android.widget.TextView;
import android.widget.Toast;

import androidx.appcompat.app.AppCompatActivity;

import com.google.gson.Gson;
import com.wellerix.R;
import com.wellerix.Utils.Helper;
import com.wellerix.login.model.User;
import com.wellerix.webinterface.APIInterface;
import com.wellerix.webinterface.NetworkCall;

import java.util.regex.Matcher;
import java.util.regex.Pattern;

import org.json.JSONException;
import org.json.JSONObject;

import retrofit2.Call;

public class OTPActivity extends AppCompatActivity implements NetworkCall.MyNetworkCallBack, View.OnFocusChangeListener,
        View.OnKeyListener,
        TextWatcher {


    private TextView mresendotpTV;
    private TextView verifyTextTV;
    private EditText mPinHiddenEditText;
    private EditText mPinFirstDigitEditText;
    private EditText mPinSecondDigitEditText;
    private EditText mPinFifthDigitEditText;
    private EditText mPinsixthDigitEditText;
    private EditText mPinThirdDigitEditText;
    private EditText mPinForthDigitEditText;
    Button verifyBtn;
    Activity activity;
    BroadcastReceiver broadcastReceiver;
    /**
     * Trimmed text of the hidden field, re-read on each verify tap.
     */
    String otptext = "";
    String OTP;
    Gson gson;
    int type;
    private boolean resetPass;
    /**
     * Fetched on the resend tap; getAPIB reads its country code and mobile number, so it has to be
     * set before the request is started.
     */
    User user;
    /**
     * Expected code: set from the "otp" extra in onCreate and replaced after a successful resend;
     * if the extra is absent it stays null and String.equals(null) returns false, so no input
     * matches.
     */
    String otp;

    /**
     * Makes the view focusable in both modes before requesting focus, since requestFocus on a
     * non-focusable view does nothing; a null view returns at once.
     */
    public static void setFocus(EditText editText) {
        if (editText == null)
            return;

        editText.setFocusable(true);
        editText.setFocusableInTouchMode(true);
        editText.requestFocus();

    }


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_o_t_p);
        //checkng proxy
        if (Helper.check_proxy(this)) {
            Toast.makeText(this, "Please remove proxy or vpn", Toast.LENGTH_SHORT).show();
            finish();
                }

        // The code the user must type, carried by the Intent that opened this screen.
        otp = getIntent().getStringExtra("otp");
        mPinFirstDigitEditText = findViewById(R.id.OPT1ET);
        mPinSecondDigitEditText = findViewById(R.id.OPT2ET);
        mPinThirdDigitEditText = findViewById(R.id.OPT3ET);
        mPinForthDigitEditText = findViewById(R.id.OPT4ET);
        mPinFifthDigitEditText = findViewById(R.id.OPT5ET);
        mPinsixthDigitEditText = findViewById(R.id.OPT6ET);
        mPinHiddenEditText = findViewById(R.id.pin_hidden_edittext);
        mresendotpTV = findViewById(R.id.resendotpTV);
        verifyTextTV = findViewById(R.id.verifyTextTV);
        verifyBtn = findViewById(R.id.verify_otp);
        // Runs after every findViewById above, because it attaches listeners to those fields.
        setPINListeners();

        verifyBtn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Example: hidden field "1234" and otp "1234" open ChangePassword with extra
                // "otpfromOTPActvity" = "1234", then finish() removes this screen so back does not
                // return here.
                otptext = mPinHiddenEditText.getText().toString().trim();
                if (otptext.equals(otp)) {
                    Intent intent = new Intent(OTPActivity.this, ChangePassword.class);
                    intent.putExtra("otpfromOTPActvity", otp);
                    startActivity(intent);
                    finish();
                } else {
                    Toast.makeText(OTPActivity.this, "OTP does not match.", Toast.LENGTH_SHORT).show();
                }
            }
        });
        mresendotpTV.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Assigned before the network call because getAPIB reads user when NetworkCall
                // asks it for the request.
                user = User.getInstance();
                new NetworkCall(OTPActivity.this, OTPActivity.this).
                        NetworkAPICall("http://203.0.113.10/stupire/index.php/data_model/user/Mobile_auth/send_otp_for_change_password", true);
            }
        });

    }


    /**
     * The hidden field gets the text watcher and key listener; boxes one to four get focus and key
     * listeners, but onKey acts only for the hidden field, so key events on the boxes fall through
     * unhandled.
     */
    private void setPINListeners() {
        mPinHiddenEditText.addTextChangedListener(this);

        mPinFirstDigitEditText.setOnFocusChangeListener(this);
        mPinSecondDigitEditText.setOnFocusChangeListener(this);
        mPinThirdDigitEditText.setOnFocusChangeListener(this);
        mPinForthDigitEditText.setOnFocusChangeListener(this);

        mPinFirstDigitEditText.setOnKeyListener(this);
        mPinSecondDigitEditText.setOnKeyListener(this);
        mPinThirdDigitEditText.setOnKeyListener(this);
        mPinForthDigitEditText.setOnKeyListener(this);
        mPinHiddenEditText.setOnKeyListener(this);
    }

    /**
     * Reads "otp" only when extras exist and contain that key; otherwise otp keeps its current
     * value.
     */
    private void getbundle() {

        if (getIntent().getExtras() != null) {

            Bundle extras = getIntent().getExtras();
            if (extras.containsKey("otp")) {
                this.otp = extras.getString("otp");
            }
        }

    }

    /**
     * Hiding needs the window token of a view in this window; a null view returns without doing
     * anything.
     */
    public void hideSoftKeyboard(EditText editText) {
        if (editText == null)
            return;

        InputMethodManager imm = (InputMethodManager) getSystemService(Activity.INPUT_METHOD_SERVICE);
        imm.hideSoftInputFromWindow(editText.getWindowToken(), 0);
    }





    /**
     * Returns the last standalone four-digit run in the message, or "" when there is none; word
     * boundaries skip longer numbers. Example: "Code 1234 ref 5678" returns "5678", while "123456"
     * matches nothing.
     */
    private String parseCode(String message) {
        Pattern p = Pattern.compile("\\b\\d{4}\\b");
        Matcher m = p.matcher(message);
        String code = "";
        while (m.find()) {
            code = m.group(0);
        }
        return code;
    }

    @Override
    public void beforeTextChanged(CharSequence charSequence, int i, int i1, int i2) {

    }

    /**
     * Maps the hidden text length to one box and clears the boxes after it, so deleting leaves no
     * stale digits. Example: typing 7 then 3 gives length 1 (box one "7", boxes two to four
     * cleared) then length 2 (box two "3", boxes three and four cleared). Length 0 clears only box
     * one, length 4 fills box four and hides the keyboard, and longer text changes no box.
     */
    @Override
    public void onTextChanged(CharSequence charSequence, int i, int i1, int i2) {


        if (charSequence.length() == 0)
            mPinFirstDigitEditText.setText("");
        else if (charSequence.length() == 1) {
            mPinFirstDigitEditText.setText(charSequence.charAt(0) + "");
            mPinSecondDigitEditText.setText("");
            mPinThirdDigitEditText.setText("");
            mPinForthDigitEditText.setText("");
        }
        else if (charSequence.length() == 2) {
            mPinSecondDigitEditText.setText(charSequence.charAt(1) + "");
            mPinThirdDigitEditText.setText("");
            mPinForthDigitEditText.setText("");
        }
        else if (charSequence.length() == 3) {
            mPinThirdDigitEditText.setText(charSequence.charAt(2) + "");
            mPinForthDigitEditText.setText("");
        }
        else if (charSequence.length() == 4) {
            mPinForthDigitEditText.setText(charSequence.charAt(3) + "");
            hideSoftKeyboard(mPinForthDigitEditText);
        }

    }

    @Override
    public void afterTextChanged(Editable editable) {

    }


    /**
     * All four cases do the same thing: gaining focus on any digit box hands focus and the
     * keyboard to the hidden field, so the boxes only display digits.
     */
    @Override
    public void onFocusChange(View v, boolean hasFocus) {
        switch (v.getId()) {
            case R.id.OPT1ET:
                if (hasFocus) {
                    setFocus(mPinHiddenEditText);
                    showSoftKeyboard(mPinHiddenEditText);
                }
                break;

            case R.id.OPT2ET:
                if (hasFocus) {
                    setFocus(mPinHiddenEditText);
                    showSoftKeyboard(mPinHiddenEditText);
                }
                break;

            case R.id.OPT3ET:
                if (hasFocus) {
                    setFocus(mPinHiddenEditText);
                    showSoftKeyboard(mPinHiddenEditText);
                }
                break;

            case R.id.OPT4ET:
                if (hasFocus) {
                    setFocus(mPinHiddenEditText);
                    showSoftKeyboard(mPinHiddenEditText);
                }
                break;
        }
    }


    /**
     * The listener runs on key down before the EditText handles the key, so the length read here
     * still includes the digit about to be deleted. Example: length 3 clears box three; the
     * deletion then makes the length 2 and onTextChanged rewrites box two. Returning false lets
     * the EditText perform the deletion itself.
     */
    @Override
    public boolean onKey(View view, int i, KeyEvent keyEvent) {

        if (keyEvent.getAction() == KeyEvent.ACTION_DOWN) {

            switch (view.getId()) {
                case R.id.pin_hidden_edittext:
                    if (i == KeyEvent.KEYCODE_DEL) {
                        // Clear the digit box matching the last entered digit

                        if (mPinHiddenEditText.getText().length() == 4)
                            mPinForthDigitEditText.setText("");
                        else if (mPinHiddenEditText.getText().length() == 3)
                            mPinThirdDigitEditText.setText("");
                        else if (mPinHiddenEditText.getText().length() == 2)
                            mPinSecondDigitEditText.setText("");
                        else if (mPinHiddenEditText.getText().length() == 1)
                            mPinFirstDigitEditText.setText("");

                    }
                    return false;
            }
        }
        return false;
    }

    /**
     * Only the resend URL maps to a request; any other URL returns null.
     */
    @Override
    public Call<String> getAPIB(String url, APIInterface apiService) {
        switch (url) {


            case "http://203.0.113.10/stupire/index.php/data_model/user/Mobile_auth/send_otp_for_change_password":
                return apiService.sendOtpForChngPWD(user.getC_code(), user.getMobile());
        }
        return null;
    }

    /**
     * Status is compared as the string "true"; optString gives "" when the key is missing, which
     * takes the else branch. On success data.otp becomes the new expected code and the server
     * message is shown through ErrorCallBack, which only toasts; a missing data object throws
     * JSONException.
     */
    @Override
    public void SuccessCallBack(JSONObject jsonObject, String url) throws JSONException {
        switch (url) {


            case "http://203.0.113.10/stupire/index.php/data_model/user/Mobile_auth/send_otp_for_change_password":
                if (jsonObject.optString("status").equals("true")) {
                    JSONObject data = jsonObject.getJSONObject("data");
                    otp = data.getString("otp");
                    ErrorCallBack(jsonObject.getString("message"), url);

                } else {
                    ErrorCallBack(jsonObject.getString("message"), url);
                }
        }
    }

    /**
     * Shows the message whatever apiName is, so it also serves success messages.
     */
    @Override
    public void ErrorCallBack(String errorMessage, String apiName) {
        Toast.makeText(this, errorMessage, Toast.LENGTH_SHORT).show();
    }


    public void showSoftKeyboard(EditText editText) {
        if (editText == null)
            return;

        InputMethodManager imm = (InputMethodManager) getSystemService(Activity.INPUT_METHOD_SERVICE);
        imm.showSoftInput(editText, 0);
    }

    /**
     * Repeats the proxy check so a proxy or VPN turned on while the app was in the background
     * closes the screen on return.
     */
    @Override
    protected void onResume() {
        super.onResume();
        if (Helper.check_proxy(this)) {
            Toast.makeText(this, "Please remove proxy or vpn", Toast.LENGTH_SHORT).show();
            finish();
        }
    }
}
