/*
 * Screen that collects free-text feedback and submits it to the server. The submit button runs
 * validation, which stores the entered text in the feedback field and, if it passes, starts a
 * NetworkCall for the feedback endpoint. getAPIB and SuccessCallBack are the NetworkCall
 * callbacks, and both are matched by the URL given to NetworkAPICall. getAPIB reads the stored
 * feedback field, so validation must run before the call is made. A successful reply shows the
 * server message and closes the screen, and a failure only shows a toast.
 */
package com.wellerix.Utils;

import android.os.Bundle;
import android.text.TextUtils;
import android.util.Log;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.Toast;

import androidx.appcompat.app.AppCompatActivity;

import com.google.gson.Gson;
import com.wellerix.R;
import com.wellerix.localstorage.SharedPreference;
import com.wellerix.webinterface.APIInterface;
import com.wellerix.webinterface.NetworkCall;

import org.json.JSONException;
import org.json.JSONObject;

import retrofit2.Call;

public class Feedback extends AppCompatActivity implements NetworkCall.MyNetworkCallBack {
    RelativeLayout activity_daily_dose_toolbar;
    ImageView ibt_toolbar_back;
    public ImageView back;
    Button bt_submit;
    EditText feedback_et;
    String feedback;
    NetworkCall networkCall;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_feedback);
        bt_submit=findViewById(R.id.bt_submit);
        back=findViewById(R.id.back);
        feedback_et=findViewById(R.id.feedback_et);
        back.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                onBackPressed();
            }
        });

        bt_submit.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                validation();
            }
        });
    }

    private void validation() {
        boolean isValid;
        feedback = Helper.GetText(feedback_et);
        // When the text is empty, the result of Helper.DataNotValid decides whether the request is
        // still sent.
        if (TextUtils.isEmpty(feedback)) {
            isValid = Helper.DataNotValid(feedback_et);
        }
        else {
            isValid=true;
        }
        if(isValid){
            hitApi();
        }
    }

    private void hitApi() {
        networkCall = new NetworkCall(this, this);
        // The URL doubles as the tag: getAPIB and SuccessCallBack switch on this exact string, so
        // all three must change together.
        networkCall.NetworkAPICall("http://203.0.113.10/stupire/index.php/data_model/user/User_queries/feedback", true);
    }

    @Override
    public Call<String> getAPIB(String url, APIInterface apiInterface) {
        switch (url) {
            case "http://203.0.113.10/stupire/index.php/data_model/user/User_queries/feedback":
                // Sends the logged-in user's id, a fixed "135" value and the text captured in
                // validation; any other URL returns null.
                return apiInterface.sendFeedback(SharedPreference.getInstance().getLoggedInUser().getId(), "135", feedback);
        }
        return null;
    }
    @Override
    public void SuccessCallBack(JSONObject resposeObj, String tag) throws JSONException {
        Gson gson = new Gson();
        switch (tag) {


            case "http://203.0.113.10/stupire/index.php/data_model/user/User_queries/feedback":
                // Only a status string equal to "true" counts as success.
                if (resposeObj.optString("status").equals("true")) {
                    Log.e("suggest:",""+resposeObj);
                    Toast.makeText(this, ""+resposeObj.optString("message"), Toast.LENGTH_SHORT).show();
                    finish();
                } else {
                    // Any other status is shown through the same toast path as network errors, and
                    // the screen stays open.
                    ErrorCallBack(resposeObj.optString("message"), tag);
                }
                break;
        }
    }
    @Override
    public void ErrorCallBack(String message, String tag) {
        // Concatenating with "" turns a null message into the text "null" instead of failing.
        Toast.makeText(this, ""+message, Toast.LENGTH_SHORT).show();
    }


}
