/*
 * Runs an email-and-password sign-in screen. A login tap validates the two fields, builds a User
 * with fixed non-social defaults and the cached push token, saves a copy without the password as
 * the logged-in user, and asks NetworkCall to run the authentication request. NetworkCall calls
 * back into getAPIB to get the Retrofit call for a key, and into SuccessCallBack with the parsed
 * JSON; the two URL constants serve as both the request keys and the switch labels. A successful
 * authentication stores the returned jwt and chains a profile request, whose response becomes the
 * stored user before the home screen opens.
 */
package com.wellerix.login.framnent;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.util.Log;
import android.util.Patterns;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.EditText;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import androidx.fragment.app.Fragment;

import com.google.firebase.iid.FirebaseInstanceId;
import com.google.gson.Gson;
import com.wellerix.R;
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

public class LoginFragment extends Fragment implements View.OnClickListener,NetworkCall.MyNetworkCallBack {

    /**
     * Used as the key handed to NetworkCall and matched in getAPIB and SuccessCallBack, so the
     * same constant must be used in all three places.
     */
    private static final String APIKEY_ENUM_LOGIN_AUTHNTICATION   ="http://203.0.113.10/stupire/index.php/data_model/user/registration/login_authentication";
    private static final String APIKEY_ENUM_USER_PROFILE_WITH_TOKEN="http://203.0.113.10/stupire/index.php/data_model/user/user_profile/user_profile_with_token";



    /**
     * Assigned in onViewCreated and null until the view exists; the network calls and toasts
     * depend on these two fields.
     */
    Context context;
    private Activity activity;



    RelativeLayout rl_login_with_fb;
    TextView rl_login_with_mail;
    EditText et_email, et_password;
    Button bt_login;
    TextView text_signUP,tv_forget_password;
    /**
     * Set once authentication succeeds and read when the profile response arrives, to choose
     * between overwriting the stored user and clearing it first.
     */
    boolean isAPISignUp;
    /**
     * Request model filled by checkvalidation and read by getAPIB; it stays null until the first
     * login tap that passes validation.
     */
    User user;
    public String password,email,socialToken,socialType,deviceId;
    public String damspass,damstoken;

    public LoginFragment() {}


    /**
     * Static Factory Constructor
     *
     * @param param1 unused
     * @param param2 unused
     * @return a new LoginFragment
     */
    public static LoginFragment newInstance(String param1, String param2) {
        LoginFragment fragment = new LoginFragment();

        return fragment;
    }


    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {

        View view = inflater.inflate(R.layout.fragment_login, container, false);



        return view;
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        activity = getActivity();
        context = getContext();
        initview(view);
        // Keeps a value that survived view recreation. Otherwise it reads the cached token, and
        // only when that is null or empty asks Firebase, storing the result so later launches skip
        // the Firebase lookup.
        if(deviceId==null) {
            deviceId = SharedPreference.getInstance().getString("firebase_token_id");
            if (deviceId == null || deviceId.isEmpty()) {
                deviceId = FirebaseInstanceId.getInstance().getToken();
                SharedPreference.getInstance().putString("firebase_token_id", deviceId);
            }
        }
    }

    /**
     * Casts the host to LoginActivity to set the toolbar title and show the back button, so this
     * fragment must be hosted by LoginActivity or a ClassCastException is thrown here.
     */
    private void initview(View v) {
        et_email = v.findViewById(R.id.et_email);
        et_password = v.findViewById(R.id.et_password);
        bt_login = v.findViewById(R.id.btn_login);
        text_signUP = v.findViewById(R.id.text_signUP);
        tv_forget_password=v.findViewById(R.id.tv_forget_password);
        ((LoginActivity)activity).LoginToolbartitle.setText("Login");
        ((LoginActivity)activity).Loginbackbuton.setVisibility(View.VISIBLE);

        bt_login.setOnClickListener(this);
        tv_forget_password.setOnClickListener(this);
        text_signUP.setOnClickListener(this);

    }

    @Override
    public void onClick(View view) {
        // The forgot-password branch swaps in ForgotPassword only when the host is a
        // LoginActivity; an id not listed here does nothing.
        switch (view.getId())
        {
            case R.id.btn_login:
                checkvalidation();
                break;
            case R.id.text_signUP:
                Intent i=new Intent(activity,SignUpActivity.class);
                startActivity(i);
                break;
            case R.id.tv_forget_password:
                if(activity instanceof LoginActivity)
                {
                    ((LoginActivity)activity).loadFragment(new ForgotPassword());
                }
        }

    }

    /**
     * Checks run in order and stop at the first failure: empty email, then malformed email, then
     * empty password. For the input "abc", the second branch applies. Each failing branch takes
     * Helper.DataNotValid's return value as isDataOk, which decides whether the request proceeds.
     */
    private void checkvalidation() {
        email = Helper.GetText(et_email);
        password = Helper.GetText(et_password);
        boolean isDataOk = false;
        if (TextUtils.isEmpty(email)) {
            isDataOk = Helper.DataNotValid(et_email);
        } else if (!Patterns.EMAIL_ADDRESS.matcher(email).matches()) {
            isDataOk = Helper.DataNotValid(et_email,  1);
        } else if (TextUtils.isEmpty(password)) {
            isDataOk = Helper.DataNotValid(et_password);
        } else {
            isDataOk = true;
        }
        if (isDataOk) {
            user=new User();
            // set the user's input
            user.setEmail(email);
            user.setPassword(password);
            // defaults for a non-social login
            user.setIs_social("0");
            user.setSocial_type("0");
            user.setSocial_tokken("1234");
            // device_type value will always 1.
            user.setDevice_type("1");
            // set the device ID as a device_tokken.
            user.setDevice_tokken(deviceId);

            // Store this user's model object (without the password) as the logged-in user.
            User storedUser = new User();
            // Copies every field except the password, so the persisted user never holds it; the
            // profile response later replaces this record.
            storedUser.setEmail(user.getEmail());
            storedUser.setIs_social(user.getIs_social());
            storedUser.setSocial_type(user.getSocial_type());
            storedUser.setSocial_tokken(user.getSocial_tokken());
            storedUser.setDevice_type(user.getDevice_type());
            storedUser.setDevice_tokken(user.getDevice_tokken());
            SharedPreference.getInstance().setLoggedInUser(storedUser);

            // hit Login Auth API
            hit_api_for_login();
        }
    }

    private void hit_api_for_login() {
                // NetworkCall builds the request by calling getAPIB with this key, so the user
                // field must already be populated, which checkvalidation does just before.
                new NetworkCall(this, getContext()).NetworkAPICall(APIKEY_ENUM_LOGIN_AUTHNTICATION, true);

    }

    @Override
    public Call<String> getAPIB(String methodType, APIInterface apiInterface) {
        // Any key not listed falls through to a null return.
        switch (methodType) {
            case APIKEY_ENUM_LOGIN_AUTHNTICATION:
                // Arguments must stay in the parameter order that
                // APIInterface.getLoginAuthentication declares.
                return apiInterface.getLoginAuthentication(
                        user.getEmail(),
                        user.getPassword(),
                        user.getIs_social(),
                        user.getSocial_type(),
                        user.getSocial_tokken(),
                        user.getDevice_type(),
                        user.getDevice_tokken());
            case APIKEY_ENUM_USER_PROFILE_WITH_TOKEN:
                // Takes no arguments; this request is only issued after the authentication
                // response has saved the jwt.
                return apiInterface.getProfileToken();
        }
        return null;
    }
    @Override
    public void SuccessCallBack(JSONObject jsonObject, String methodType) throws JSONException {

        Gson gson = new Gson();
        switch (methodType) {
            case APIKEY_ENUM_LOGIN_AUTHNTICATION:   //--- API for login authentication
                try {
                    // optString yields "true" for either a JSON boolean true or the string "true".
                    // A missing status gives an empty string and takes the else branch, which
                    // shows the server's message.
                    Log.e("String Login", jsonObject.optString("status"));
                    if (jsonObject.optString("status").equals("true")) {
                        //// Global way of maintaining notification blocked/unblocked
                        SharedPreference.getInstance().putBoolean("is_notification_blocked", false);

                        // getJSONObject throws when data is absent. The catch below then hands the
                        // message to ErrorCallBack, so neither is_user_logged_in nor Jwt is
                        // written, although the notification flag already is.
                        JSONObject object = jsonObject.getJSONObject("data");
                        SharedPreference.getInstance().putBoolean("is_user_logged_in", true);

                        // A missing jwt is stored as an empty string, because optString does not
                        // return null here.
                        SharedPreference.getInstance().putString("Jwt",object.optString("jwt"));
                        hit_api_forProfile_token();
                        isAPISignUp = true;
                    } else {
                        Toast.makeText(activity, jsonObject.optString("message"), Toast.LENGTH_SHORT).show();
                    }
                } catch (Exception e) {

                    ErrorCallBack(e.getMessage() + " : " + e.getLocalizedMessage(), methodType);


                    e.printStackTrace();
                }
                break;
            case APIKEY_ENUM_USER_PROFILE_WITH_TOKEN:
                String status = jsonObject.optString("status");
                if (status.equals("true")) {
                    SharedPreference.getInstance().putBoolean("is_user_reg_done", true);
                    SharedPreference.getInstance().putBoolean("is_notification_blocked", false);
                    JSONObject object = jsonObject.getJSONObject("data");
                    SharedPreference.getInstance().putBoolean("is_user_logged_in", true);
                    // This local shadows the user field, so the field still holds the request
                    // model, password included.
                    User user= gson.fromJson(object.toString(), User.class);

                    // When isAPISignUp is set, the profile overwrites the stored user directly;
                    // otherwise the stored user is cleared before the profile is saved.
                    if(isAPISignUp) {
                        SharedPreference.getInstance().setLoggedInUser(user);
                    }
                    else{
                        SharedPreference.getInstance().ClearLoggedInUser();
                        SharedPreference.getInstance().setLoggedInUser(user);
                    }
                    SharedPreference.getInstance().putBoolean("is_user_reg_done", true);

                    // Navigation happens only after the profile has been saved and both flags are
                    // written.
                    Helper.GoToHomeActivity(activity);
                } else {
                    // A non-true status forwards the server message with the profile key as the
                    // method type.
                    ErrorCallBack(jsonObject.optString("message"), methodType);

                }
                break;

        }
    }

    @Override
    public void ErrorCallBack(String errorMessage, String methodType) {

    }

    /**
     * Second stage of sign-in. NetworkCall resolves this key through getAPIB's profile case and
     * reports back to SuccessCallBack.
     */
    private void hit_api_forProfile_token() {
        new NetworkCall(this, getContext()).NetworkAPICall(APIKEY_ENUM_USER_PROFILE_WITH_TOKEN, true);
    }


}
