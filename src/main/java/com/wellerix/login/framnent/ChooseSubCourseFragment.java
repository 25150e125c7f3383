/*
 * Lets a user who is signing up pick one of six study stages, each shown as a card, and then asks
 * the server to send an OTP. The six cards and the confirm button all route their clicks to
 * onClick. It repaints the cards so the chosen one has the primary background and white text, and
 * it stores that card's label in particular_course_selection. Confirm calls hit_signup_api, which
 * rebuilds the user from the stored logged-in user, adds the chosen stage, saves the user and
 * starts a NetworkCall. getAPIB supplies the request, and SuccessCallBack or ErrorCallBack handle
 * the result, all matched on the same URL string.
 */
package com.wellerix.login.framnent;

import android.app.Activity;
import android.content.Context;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.TextView;
import android.widget.Toast;

import androidx.cardview.widget.CardView;
import androidx.fragment.app.Fragment;

import com.wellerix.R;
import com.wellerix.localstorage.SharedPreference;
import com.wellerix.login.SignUpActivity;
import com.wellerix.login.model.User;
import com.wellerix.webinterface.APIInterface;
import com.wellerix.webinterface.NetworkCall;

import org.json.JSONException;
import org.json.JSONObject;

import retrofit2.Call;

/**
 * Acts as the click listener for its own views and as the callback for the NetworkCall it starts,
 * so request building and response handling both live in this class.
 */
public class ChooseSubCourseFragment extends Fragment implements View.OnClickListener, NetworkCall.MyNetworkCallBack {
    Context context;
    Activity activity;
    /**
     * The six cards, in order, pair with the labels sub_course_one through sub_course_six; onClick
     * relies on that pairing when it recolours a card and its label together.
     */
    CardView cv_mbbs_first, cv_mbbs_second, cv_mbbs_third, cv_mbbs_final, cv_intership, cv_doctor;
    TextView sub_course_six, sub_course_five, sub_course_four, sub_course_three, sub_course_two, sub_course_one;
    Button bt_sub_course_confirm;
    /**
     * Replaced by the stored logged-in user in onViewCreated; hit_signup_api writes into this same
     * object, and getAPIB reads mobile, country code and email from it.
     */
    User user;


    /**
     * Label of the chosen stage, or empty when none is chosen; confirm does nothing while it is
     * empty, and hit_signup_api stores it as the course year.
     */
    String particular_course_selection="";


    public ChooseSubCourseFragment() {
    }

    /**
     * Both parameters are ignored; the fragment only gets an empty argument bundle.
     */
    public static ChooseSubCourseFragment newInstance(String param1, String param2) {
        ChooseSubCourseFragment fragment = new ChooseSubCourseFragment();
        Bundle args = new Bundle();
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        getArguments();
    }

    /**
     * Inflates fragment_choose_sub_course without attaching it to the container; every id that
     * initview looks up must exist in that layout.
     */
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
        // Inflate the layout for this fragment
        return inflater.inflate(R.layout.fragment_choose_sub_course, container, false);
    }


    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // activity and context are captured only once a view exists; onClick needs activity to
        // read colour resources and ErrorCallBack needs it for the toast.
        activity = getActivity();
        context = getContext();
        initview(view);

        user = new User();
        // The new User from the line above is discarded at once; the stored logged-in user becomes
        // the object that later methods read and update.
        user = SharedPreference.getInstance().getLoggedInUser();



    }



    /**
     * Finds the six cards, their six labels and the confirm button, and sends every click to this
     * fragment's onClick, so the ids used here must match the cases there.
     */
    private void initview(View view) {
        cv_mbbs_first = view.findViewById(R.id.cv_mbbs_first);
        cv_mbbs_second = view.findViewById(R.id.cv_mbbs_second);
        cv_mbbs_third = view.findViewById(R.id.cv_mbbs_third);
        cv_mbbs_final = view.findViewById(R.id.cv_mbbs_final);
        cv_intership = view.findViewById(R.id.cv_intership);
        cv_doctor = view.findViewById(R.id.cv_doctor);

        sub_course_six = view.findViewById(R.id.sub_course_six);
        sub_course_five = view.findViewById(R.id.sub_course_five);
        sub_course_four = view.findViewById(R.id.sub_course_four);
        sub_course_three = view.findViewById(R.id.sub_course_three);
        sub_course_two = view.findViewById(R.id.sub_course_two);
        sub_course_one = view.findViewById(R.id.sub_course_one);

        bt_sub_course_confirm = view.findViewById(R.id.bt_sub_course_confirm);


        cv_mbbs_first.setOnClickListener(this);
        cv_mbbs_second.setOnClickListener(this);
        cv_mbbs_third.setOnClickListener(this);
        cv_mbbs_final.setOnClickListener(this);
        cv_intership.setOnClickListener(this);
        cv_doctor.setOnClickListener(this);
        bt_sub_course_confirm.setOnClickListener(this);


    }


    @Override
    public void onClick(View v) {
        // Selecting a card sets its label, gives it the primary background with white text and
        // resets the other five cards to white with black text, so at most one card looks chosen
        // at a time.
        switch (v.getId()) {
            case R.id.cv_mbbs_first:
                // Only this card toggles its own selected flag, so tapping it a second time clears
                // the label and reverts its colours, leaving no stage chosen.
                if (cv_mbbs_first.isSelected()) {
//                    unselect
                    cv_mbbs_first.setSelected(false);
                    // Clearing the label here keeps confirm inactive after the only chosen card
                    // has been tapped off.
                    particular_course_selection = "";
                    cv_mbbs_first.setBackgroundResource(R.drawable.rectangle_background_white);
                    // Colours come from the activity's resources, so these calls depend on
                    // activity having been set in onViewCreated.
                    sub_course_one.setTextColor(activity.getResources().getColor(R.color.black));
                } else {
//                    select
                    particular_course_selection = "MBBS First Year";
                    cv_mbbs_first.setSelected(true);
                    cv_mbbs_first.setBackgroundResource(R.drawable.rectangle_background_primary);
                    sub_course_one.setTextColor(activity.getResources().getColor(R.color.white_color));

                    cv_mbbs_second.setBackgroundResource(R.drawable.rectangle_background_white);
                    sub_course_two.setTextColor(activity.getResources().getColor(R.color.black));
                    cv_mbbs_third.setBackgroundResource(R.drawable.rectangle_background_white);
                    sub_course_three.setTextColor(activity.getResources().getColor(R.color.black));
                    cv_mbbs_final.setBackgroundResource(R.drawable.rectangle_background_white);
                    sub_course_four.setTextColor(activity.getResources().getColor(R.color.black));
                    cv_intership.setBackgroundResource(R.drawable.rectangle_background_white);
                    sub_course_five.setTextColor(activity.getResources().getColor(R.color.black));
                    cv_doctor.setBackgroundResource(R.drawable.rectangle_background_white);
                    sub_course_six.setTextColor(activity.getResources().getColor(R.color.black));

                }

                break;
            case R.id.cv_mbbs_second:
                if (cv_mbbs_second.isSelected()) {
//                    unselect
                    cv_mbbs_second.setBackgroundResource(R.drawable.rectangle_background_white);
                } else {
//                    select
                    particular_course_selection = "MBBS Second Year";
                    // Choosing any other card also clears cv_mbbs_first's selected flag, so a
                    // later tap on the first card selects it again instead of toggling it off.
                    cv_mbbs_first.setSelected(false);
                    cv_mbbs_first.setBackgroundResource(R.drawable.rectangle_background_white);
                    sub_course_one.setTextColor(activity.getResources().getColor(R.color.black));
                    cv_mbbs_second.setBackgroundResource(R.drawable.rectangle_background_primary);
                    sub_course_two.setTextColor(activity.getResources().getColor(R.color.white_color));
                    cv_mbbs_third.setBackgroundResource(R.drawable.rectangle_background_white);
                    sub_course_three.setTextColor(activity.getResources().getColor(R.color.black));
                    cv_mbbs_final.setBackgroundResource(R.drawable.rectangle_background_white);
                    sub_course_four.setTextColor(activity.getResources().getColor(R.color.black));
                    cv_intership.setBackgroundResource(R.drawable.rectangle_background_white);
                    sub_course_five.setTextColor(activity.getResources().getColor(R.color.black));
                    cv_doctor.setBackgroundResource(R.drawable.rectangle_background_white);
                    sub_course_six.setTextColor(activity.getResources().getColor(R.color.black));


                }

                break;
            case R.id.cv_mbbs_third:
                if (cv_mbbs_third.isSelected()) {
//                    unselect
                    cv_mbbs_third.setBackgroundResource(R.drawable.rectangle_background_white);
                } else {
//                    select
                    particular_course_selection = "MBBS Third Year";
                    cv_mbbs_first.setSelected(false);
                    cv_mbbs_first.setBackgroundResource(R.drawable.rectangle_background_white);
                    sub_course_one.setTextColor(activity.getResources().getColor(R.color.black));
                    cv_mbbs_second.setBackgroundResource(R.drawable.rectangle_background_white);
                    sub_course_two.setTextColor(activity.getResources().getColor(R.color.black));
                    cv_mbbs_third.setBackgroundResource(R.drawable.rectangle_background_primary);
                    sub_course_three.setTextColor(activity.getResources().getColor(R.color.white_color));
                    cv_mbbs_final.setBackgroundResource(R.drawable.rectangle_background_white);
                    sub_course_four.setTextColor(activity.getResources().getColor(R.color.black));
                    cv_intership.setBackgroundResource(R.drawable.rectangle_background_white);
                    sub_course_five.setTextColor(activity.getResources().getColor(R.color.black));
                    cv_doctor.setBackgroundResource(R.drawable.rectangle_background_white);
                    sub_course_six.setTextColor(activity.getResources().getColor(R.color.black));


                }
                break;
            case R.id.cv_mbbs_final:
                if (cv_mbbs_final.isSelected()) {
//                    unselect
                    cv_mbbs_final.setBackgroundResource(R.drawable.rectangle_background_white);
                } else {
//                    select
                    particular_course_selection = "MBBS Final Year";
                    cv_mbbs_first.setSelected(false);
                    cv_mbbs_first.setBackgroundResource(R.drawable.rectangle_background_white);
                    sub_course_one.setTextColor(activity.getResources().getColor(R.color.black));
                    cv_mbbs_second.setBackgroundResource(R.drawable.rectangle_background_white);
                    sub_course_two.setTextColor(activity.getResources().getColor(R.color.black));
                    cv_mbbs_third.setBackgroundResource(R.drawable.rectangle_background_white);
                    sub_course_three.setTextColor(activity.getResources().getColor(R.color.black));
                    cv_mbbs_final.setBackgroundResource(R.drawable.rectangle_background_primary);
                    sub_course_four.setTextColor(activity.getResources().getColor(R.color.white_color));
                    cv_intership.setBackgroundResource(R.drawable.rectangle_background_white);
                    sub_course_five.setTextColor(activity.getResources().getColor(R.color.black));
                    cv_doctor.setBackgroundResource(R.drawable.rectangle_background_white);
                    sub_course_six.setTextColor(activity.getResources().getColor(R.color.black));

                }

                break;
            case R.id.cv_intership:
                if (cv_intership.isSelected()) {
//                    unselect
                    cv_intership.setBackgroundResource(R.drawable.rectangle_background_white);
                } else {
//                    select
                    particular_course_selection = "Internship";
                    cv_mbbs_first.setSelected(false);
                    cv_mbbs_first.setBackgroundResource(R.drawable.rectangle_background_white);
                    sub_course_one.setTextColor(activity.getResources().getColor(R.color.black));
                    cv_mbbs_second.setBackgroundResource(R.drawable.rectangle_background_white);
                    sub_course_two.setTextColor(activity.getResources().getColor(R.color.black));
                    cv_mbbs_third.setBackgroundResource(R.drawable.rectangle_background_white);
                    sub_course_three.setTextColor(activity.getResources().getColor(R.color.black));
                    cv_mbbs_final.setBackgroundResource(R.drawable.rectangle_background_white);
                    sub_course_four.setTextColor(activity.getResources().getColor(R.color.black));
                    cv_intership.setBackgroundResource(R.drawable.rectangle_background_primary);
                    sub_course_five.setTextColor(activity.getResources().getColor(R.color.white_color));
                    cv_doctor.setBackgroundResource(R.drawable.rectangle_background_white);
                    sub_course_six.setTextColor(activity.getResources().getColor(R.color.black));


                }

                break;
            case R.id.cv_doctor:
                if (cv_doctor.isSelected()) {
//                    unselect
                    cv_doctor.setBackgroundResource(R.drawable.rectangle_background_white);
                } else {
//                    select
                    particular_course_selection = "Doctor";
                    cv_mbbs_first.setSelected(false);
                    cv_mbbs_first.setBackgroundResource(R.drawable.rectangle_background_white);
                    sub_course_one.setTextColor(activity.getResources().getColor(R.color.black));
                    cv_mbbs_second.setBackgroundResource(R.drawable.rectangle_background_white);
                    sub_course_two.setTextColor(activity.getResources().getColor(R.color.black));
                    cv_mbbs_third.setBackgroundResource(R.drawable.rectangle_background_white);
                    sub_course_three.setTextColor(activity.getResources().getColor(R.color.black));
                    cv_mbbs_final.setBackgroundResource(R.drawable.rectangle_background_white);
                    sub_course_four.setTextColor(activity.getResources().getColor(R.color.black));
                    cv_intership.setBackgroundResource(R.drawable.rectangle_background_white);
                    sub_course_five.setTextColor(activity.getResources().getColor(R.color.black));
                    cv_doctor.setBackgroundResource(R.drawable.rectangle_background_primary);
                    sub_course_six.setTextColor(activity.getResources().getColor(R.color.white_color));


                }
                break;
            case R.id.bt_sub_course_confirm:
                // Confirm goes ahead only when a stage label is set and the host is
                // SignUpActivity; otherwise the tap does nothing and shows no message.
                if (!particular_course_selection.equalsIgnoreCase("")) {
                    if (activity instanceof SignUpActivity) {
                        hit_signup_api();
                    }
                }

                break;
        }


    }

    @Override
    public Call<String> getAPIB(String URL, APIInterface apiInterface) {
        // The URL string is the key shared with hit_signup_api and SuccessCallBack. For the
        // send-OTP URL, the request carries the user's mobile, country code, a fixed value and
        // email; any other URL yields null.
        switch (URL) {
            case "http://203.0.113.10/stupire/index.php/data_model/user/mobile_auth/send_otp":
                return apiInterface.getOtp(user.getMobile(), user.getC_code(), "135", user.getEmail());
        }
        return null;
    }

    @Override
    public void SuccessCallBack(JSONObject outPut, String URL) throws JSONException {
        switch (URL) {
            case "http://203.0.113.10/stupire/index.php/data_model/user/mobile_auth/send_otp":
                // status is compared with the string "true"; any other value, including a missing
                // one, goes to ErrorCallBack with the response's message, and getString throws
                // JSONException if message is absent.
                if (outPut.optString("status").equals("true")) {
                    JSONObject object = outPut.getJSONObject("data");
                    String otp = object.getString("otp");
                    // The OTP from data.otp goes to OTPFragment together with type 1, where
                    // ForgotPassword's flow passes type 2, and the host SignUpActivity then shows
                    // that fragment.
                    OTPFragment otpFragment = new OTPFragment();
                    Bundle args = new Bundle();
                    args.putString("otp", otp);
                    args.putInt("type", 1);
                    otpFragment.setArguments(args);
                    ((SignUpActivity) activity).loadFragment(otpFragment);
                } else {
                    ErrorCallBack(outPut.getString("message"), URL);
                }
                break;
        }
    }

    @Override
    public void ErrorCallBack(String msg, String URL) {
        // Any error, for any URL, is shown as a short toast on the captured activity.
        Toast.makeText(activity, msg, Toast.LENGTH_SHORT).show();
    }


    /**
     * Builds the sign-up user from the stored profile plus the chosen stage, saves it, and then
     * requests an OTP for the saved mobile number.
     */
    private void hit_signup_api() {

        // Each getter re-reads the stored user, so the copied fields reflect what is stored when
        // confirm is tapped, not what was loaded in onViewCreated.
        user.setName(SharedPreference.getInstance().getLoggedInUser().getName());
        user.setEmail(SharedPreference.getInstance().getLoggedInUser().getEmail());
        user.setMobile(SharedPreference.getInstance().getLoggedInUser().getMobile());
        user.setC_code(SharedPreference.getInstance().getLoggedInUser().getC_code());
        user.setPassword(SharedPreference.getInstance().getLoggedInUser().getPassword());
        user.setCountry(SharedPreference.getInstance().getLoggedInUser().getCountry());
        user.setState(SharedPreference.getInstance().getLoggedInUser().getState());
        user.setCity(SharedPreference.getInstance().getLoggedInUser().getCity());
        // is_social is always set to "0" here, while social type and tokens are still copied from
        // the stored user.
        user.setIs_social(0 + "");
        user.setSocial_type(SharedPreference.getInstance().getLoggedInUser().getSocial_type());
        user.setSocial_tokken(SharedPreference.getInstance().getLoggedInUser().getSocial_tokken());
        user.setDevice_tokken(SharedPreference.getInstance().getLoggedInUser().getDevice_tokken());
        user.setReg_course(SharedPreference.getInstance().getLoggedInUser().getReg_course());
        user.setReg_course_year(particular_course_selection.toString());
        // The updated user, now holding the course year, is saved before the OTP request, so the
        // stored record includes it whatever the request returns.
        SharedPreference.getInstance().setLoggedInUser(user);

        // The URL passed here must match the case strings in getAPIB and SuccessCallBack exactly,
        // or no request is built and no response is handled.
        new NetworkCall(this, getContext()).NetworkAPICall("http://203.0.113.10/stupire/index.php/data_model/user/mobile_auth/send_otp", true);

    }

}
