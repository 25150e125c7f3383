/*
 * Collects a study year and a course on a sign-up screen hosted by SignUpActivity, stores them on
 * the logged-in User held in SharedPreference, and then drives registration. Both spinners start
 * on a placeholder entry at the end of their lists, and their listeners copy the chosen text into
 * fields that the save button checks. Saving updates the stored user and opens a terms dialog
 * whose button sends the registration request through NetworkCall. NetworkCall calls back into
 * getAPIB to build the Retrofit call and into SuccessCallBack or ErrorCallBack with the result. A
 * successful registration replaces the stored user with the server's copy and shows a dialog that
 * restarts the app at the login screen.
 */
package com.wellerix.login.framnent;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.Spinner;
import android.widget.TextView;
import android.widget.Toast;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.fragment.app.Fragment;

import com.google.gson.Gson;
import com.wellerix.R;
import com.wellerix.Utils.Helper;
import com.wellerix.localstorage.SharedPreference;
import com.wellerix.login.LoginActivity;
import com.wellerix.login.SignUpActivity;
import com.wellerix.login.model.User;
import com.wellerix.webinterface.APIInterface;
import com.wellerix.webinterface.NetworkCall;

import de.hdodenhof.circleimageview.CircleImageView;

import java.util.ArrayList;

import org.json.JSONException;
import org.json.JSONObject;

import retrofit2.Call;

/**
 * Acts as its own NetworkCall callback, so an endpoint string must match a case in getAPIB for its
 * request to be built and a case in SuccessCallBack for its reply to be handled.
 */
public class ChooseStreamYear extends Fragment implements NetworkCall.MyNetworkCallBack{

    ImageView iv_back;
    Spinner sp_year, sp_courses,sp_medical_graduation;

    /**
     * Text of the current spinner choices, written only by the spinner listeners and compared
     * against the placeholder strings when saving.
     */
    String spyear;
    String spcourse;
    Button bt_save, bt_edit;
    /**
     * Host activity cached in onCreate and later used as the Context for adapters, the
     * registration call, toasts and the login intent.
     */
    Activity activity;
    Context context;
    Gson gson;
    /**
     * Loaded in onViewCreated from SharedPreference; getAPIB reads its fields to build the
     * registration and OTP requests, so the selections must be set on it before the terms dialog
     * sends registration.
     */
    User user;
    TextView edit_save,profile;
    EditText et_name, et_mobile, et_email;
    CircleImageView profile_pic;

    /**
     * Backing lists for the spinner adapters; the last entry of each is the placeholder shown at
     * first.
     */
    ArrayList<String> year_array = new ArrayList<>();
    ArrayList<String> course_array = new ArrayList<>();
    ArrayList<String> graduation_array = new ArrayList<>();

    ArrayAdapter<String> graduation_adapter;
    ArrayAdapter<String> year_adapter;
    ArrayAdapter<String> course_adapter;

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Cached here because onViewCreated casts it to SignUpActivity, so this fragment must be
        // hosted by that activity.
        activity=getActivity();
    }

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        return inflater.inflate(R.layout.fragment_choose_stream_year, container, false);
    }

    @Override
    public void onViewCreated(@NonNull View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);

        user=SharedPreference.getInstance().getLoggedInUser();

        sp_courses=view.findViewById(R.id.sp_courses);
        sp_year=view.findViewById(R.id.sp_year);
        bt_save=view.findViewById(R.id.btn_submit);


        ((SignUpActivity)activity).toolbartitleTV.setText("Sign Up");
        ((SignUpActivity)activity).backbuton.setVisibility(View.VISIBLE);

        // The placeholder is added last so that the selection loop below leaves it chosen; the
        // save check matches it by its text, not its position.
        year_array.add("MBBS First Year");
        year_array.add("MBBS Second Year");
        year_array.add("MBBS Third Year");
        year_array.add("MBBS Final Year");
        year_array.add("Intern");
        year_array.add("Post Intern");
        year_array.add("Select Year");

        year_adapter = new ArrayAdapter<String>(activity, R.layout.support_simple_spinner_dropdown_item, year_array);
        year_adapter.setDropDownViewResource(R.layout.support_simple_spinner_dropdown_item);
        sp_year.setAdapter(year_adapter);

        course_array.add("Foriegn medical graduate");
        course_array.add("Indian Medical graduate");
        course_array.add("Select");

        course_adapter = new ArrayAdapter<String>(activity, R.layout.support_simple_spinner_dropdown_item, course_array);
        course_adapter.setDropDownViewResource(R.layout.support_simple_spinner_dropdown_item);
        sp_courses.setAdapter(course_adapter);

        // Leaves the last ("Select") entry chosen as the initial placeholder
        for (int i = 0; i < course_adapter.getCount(); i++) {
            sp_courses.setSelection(i);
        }

        // Same pattern as the course spinner: with seven entries the loop ends on index 6, Select
        // Year, and only that final call decides what is shown.
        for (int i = 0; i < year_adapter.getCount(); i++) {
            sp_year.setSelection(i);
        }

        // Each selection also turns the spinner's first child, the view showing the chosen item,
        // white.
        sp_year.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
            @Override
            public void onItemSelected(AdapterView<?> parent, View view, int position, long id) {
                ((TextView) parent.getChildAt(0)).setTextColor(Color.WHITE);

                // Reads the text back by position so that spyear matches what the spinner shows;
                // saving compares this string, not the index.
                spyear=sp_year.getItemAtPosition(position).toString();


            }

            @Override
            public void onNothingSelected(AdapterView<?> parent) {

            }
        });


        sp_courses.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
            @Override
            public void onItemSelected(AdapterView<?> parent, View view, int position, long id) {
                ((TextView) parent.getChildAt(0)).setTextColor(Color.WHITE);

                // Same as the year listener; spcourse holds Select while the placeholder is
                // chosen.
                spcourse=sp_courses.getItemAtPosition(position).toString();

            }

            @Override
            public void onNothingSelected(AdapterView<?> parent) {

            }
        });

        bt_save.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                // Either placeholder blocks saving, and the match ignores case, so both Select
                // Year and select year are rejected.
                if (spyear.equalsIgnoreCase("Select Year")||spcourse.equalsIgnoreCase("Select")){
                    Toast.makeText(getContext(), "Please select year and stream", Toast.LENGTH_SHORT).show();
                }else {

                    Log.d("check_sp_year", String.valueOf(spyear));
                    Log.d("check_sp_stream", String.valueOf(sp_courses));
                    Log.d("check_sp_stream1", String.valueOf(sp_courses.getSelectedItem().toString()));
                    Log.d("check_sp_stream2", String.valueOf(sp_year.getSelectedItem().toString()));
                        // The selections are written to the user and persisted before any request;
                        // registration itself is sent only from the terms dialog, which reads
                        // these fields through getAPIB.
                        user.setReg_course_year(spyear);
                        user.setReg_course(spcourse);
                        SharedPreference.getInstance().setLoggedInUser(user);

                        Log.d("new", String.valueOf(SharedPreference.getInstance().getLoggedInUser().getEmail()));
                        Log.d("new1", String.valueOf(SharedPreference.getInstance().getLoggedInUser().getMobile()));

                        showTermsDialog();
                    }
            }
        });


    }

    @Override
    public Call<String> getAPIB(String apiPoint, APIInterface apiInterface) {

        // The endpoint string is matched exactly to choose the Retrofit call; any endpoint not
        // listed returns null.
        switch (apiPoint){
            case "http://203.0.113.10/stupire/index.php/data_model/user/registration":
                // Sends the stored user's fields together with the course and year that the save
                // button set on this same object.
                return apiInterface.userRegistration1(user.getName(), user.getEmail(), user.getPassword(), user.getMobile(), user.getC_code(), user.getCountry(), user.getState(), user.getCity(), user.getIs_social(), user.getSocial_type(), user.getSocial_tokken(), user.getDevice_type(), user.getDevice_tokken(),"135", user.getCollege(), user.getReg_course(),user.getReg_course_year());

            case "http://203.0.113.10/stupire/index.php/data_model/user/user_profile/user_profile_with_token":
                return apiInterface.getProfileToken();

            case "http://203.0.113.10/stupire/index.php/data_model/user/Mobile_auth/send_otp_for_change_password":
                return apiInterface.sendOtpForChngPWD(user.getC_code(), user.getMobile());

            default:
                return null;
        }

    }

    @Override
    public void SuccessCallBack(JSONObject response, String apiPoint) throws JSONException {

        // Each endpoint has its own handling, and replies for endpoints not listed are ignored.
        switch (apiPoint){
            case "http://203.0.113.10/stupire/index.php/data_model/user/registration":
                User newUser;
                // This flag is cleared before the status is checked, so it is reset even when
                // registration fails.
                SharedPreference.getInstance().putBoolean("is_notification_blocked", false);
                gson = new Gson();
                // Status is read as text, so only a value whose text is true counts as success;
                // anything else passes the server's message to ErrorCallBack, which shows it as a
                // toast.
                if (response.optString("status").equals("true")) {

                    JSONObject obj = response.getJSONObject("data");
                    // The jwt is saved on its own, and then the whole data object is parsed into a
                    // User that replaces the stored one.
                    SharedPreference.getInstance().putString("Jwt", obj.optString("jwt"));
                    newUser = gson.fromJson(obj.toString(), User.class);

                    SharedPreference.getInstance().ClearLoggedInUser();
                    SharedPreference.getInstance().setLoggedInUser(newUser);

                    // The dialog call returns at once, so is_user_reg_done is set right after it
                    // in the same call, before the user can tap the dialog's button.
                    showDialogBox3();

                    SharedPreference.getInstance().putBoolean("is_user_reg_done", true);

                } else {
                    ErrorCallBack(response.optString("message"), apiPoint);
                }
                break;

            case "http://203.0.113.10/stupire/index.php/data_model/user/user_profile/user_profile_with_token":

                Gson gson1 = new Gson();
                // Unlike registration, a status other than true is dropped here without any
                // message.
                if (response.optString("status").equals("true")) {
                    SharedPreference.getInstance().putBoolean("is_user_reg_done", true);
                    SharedPreference.getInstance().putBoolean("is_notification_blocked", false);

                    JSONObject obj = response.getJSONObject("data");
                    SharedPreference.getInstance().putBoolean("is_user_logged_in", true);
                    User user = gson1.fromJson(obj.toString(), User.class);
                    SharedPreference.getInstance().ClearLoggedInUser();
                    SharedPreference.getInstance().setLoggedInUser(user);
                    SharedPreference.getInstance().putBoolean("is_user_reg_done", true);
                    SharedPreference.getInstance().putBoolean("is_showcase", true);

                    // Only reached after the profile, login and showcase flags and the refreshed
                    // user have been stored.
                    Helper.GoToHomeActivity(activity);

                }
                break;
        }
    }


    @Override
    public void ErrorCallBack(String error, String apiPoint) {
        // Shows the error text as a short toast; the endpoint argument is not used.
        Toast.makeText(activity, error, Toast.LENGTH_SHORT).show();
    }

    private void hit_api_forProfile_token() {
        String usernameURL = "http://203.0.113.10/stupire/index.php/data_model/user/user_profile/user_profile_with_token";
        NetworkCall networkCall = new NetworkCall(ChooseStreamYear.this, getContext());
        networkCall.NetworkAPICall(usernameURL, true);
    }

    private void showTermsDialog()
    {

        // The dialog cannot be closed by back or by a touch outside it, so its button is the only
        // way forward and that button always sends the registration request.
        final Dialog dialog = new Dialog(getContext());

        dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
        dialog.setCancelable(false);
        dialog.setCanceledOnTouchOutside(false);
        dialog.setContentView(R.layout.dialog_terms_condition);
        dialog.getWindow().setLayout(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        dialog.getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
        dialog.show();

        Button btOk = dialog.findViewById(R.id.btn_submit);
        btOk.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Registration is requested with the host activity as context, and the reply
                // arrives in SuccessCallBack under the same endpoint string.
                NetworkCall networkCall = new NetworkCall(ChooseStreamYear.this, activity);
                networkCall.NetworkAPICall("http://203.0.113.10/stupire/index.php/data_model/user/registration", true);
                dialog.dismiss();
            }
        });
    }

    private void showDialogBox3()
    {

        // Built like the terms dialog: not cancelable, full width, with a transparent background,
        // so only its button leaves it.
        final Dialog dialog = new Dialog(getContext());

        dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
        dialog.setCancelable(false);
        dialog.setCanceledOnTouchOutside(false);
        dialog.setContentView(R.layout.dialog_email_verification);
        dialog.getWindow().setLayout(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        dialog.getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
        dialog.show();

        Button btOk = dialog.findViewById(R.id.btn_submit);
        btOk.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent = new Intent(activity, LoginActivity.class);
                // NEW_TASK combined with CLEAR_TASK starts LoginActivity in a fresh task, removing
                // the sign-up activity and this fragment from the back stack.
                intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TASK);
                activity.startActivity(intent);
                dialog.dismiss();

            }
        });
    }
}
