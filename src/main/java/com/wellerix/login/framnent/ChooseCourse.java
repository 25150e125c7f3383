/*
 * Lets the user pick one course from a radio group during sign-up. On confirm, it records the
 * checked button's text as reg_course on the stored logged-in user and shows the choice in a
 * toast. When the host is SignUpActivity, it then asks that activity to load
 * ChooseSubCourseFragment. Under any other host, it stays on this screen.
 */
package com.wellerix.login.framnent;

import android.app.Activity;
import android.content.Context;
import android.os.Bundle;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.Toast;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.fragment.app.Fragment;

import com.wellerix.R;
import com.wellerix.localstorage.SharedPreference;
import com.wellerix.login.SignUpActivity;
import com.wellerix.login.model.User;

public class ChooseCourse extends Fragment {
    Activity activity;
    Context context;
    User user;

    RadioButton rb_course_one, rb_course_two;
    RadioGroup radio_grp;
    Button bt_confirm;
    private RadioButton radiocoursebutton;
    String option;

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        // Only inflates the layout. View lookups and listeners are set up in onViewCreated, once
        // the view exists.
        return inflater.inflate(R.layout.fragment_choose_course, container, false);
    }


    @Override
    public void onViewCreated(@NonNull View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        activity=getActivity();
        context=getContext();
        initview(view);
    }

    private void initview(View view) {

        rb_course_one=view.findViewById(R.id.rb_course_one);
        radio_grp=view.findViewById(R.id.radio_grp);
        rb_course_two=view.findViewById(R.id.rb_course_two);
        bt_confirm=view.findViewById(R.id.bt_confirm);

        // Keeps option in step with the checked button's label. For example, checking a button
        // labelled "Course A" sets option to "Course A".
        radio_grp.setOnCheckedChangeListener(new RadioGroup.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(RadioGroup group, int checkedId) {
                RadioButton rb = group.findViewById(checkedId);
                option = rb.getText().toString();


            }
        });

        bt_confirm.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // getCheckedRadioButtonId gives -1 when nothing is checked, so the lookup yields
                // null and confirm does nothing until a course is picked.
                radiocoursebutton = radio_grp.findViewById(radio_grp.getCheckedRadioButtonId());
                if (radiocoursebutton == null) {
                    return;
                }
                // Each field below is set again from a fresh getLoggedInUser call. The exceptions
                // are is_social, which is set to "0", and reg_course, which comes from the checked
                // button.
                user = SharedPreference.getInstance().getLoggedInUser();
                user.setName(SharedPreference.getInstance().getLoggedInUser().getName());
                user.setEmail(SharedPreference.getInstance().getLoggedInUser().getEmail());
                user.setMobile(SharedPreference.getInstance().getLoggedInUser().getMobile());
                user.setC_code(SharedPreference.getInstance().getLoggedInUser().getC_code());
                user.setPassword(SharedPreference.getInstance().getLoggedInUser().getPassword());
                user.setCountry(SharedPreference.getInstance().getLoggedInUser().getCountry());
                user.setState(SharedPreference.getInstance().getLoggedInUser().getState());
                user.setCity(SharedPreference.getInstance().getLoggedInUser().getCity());
                user.setIs_social("0");
                user.setSocial_type(SharedPreference.getInstance().getLoggedInUser().getSocial_type());
                user.setSocial_tokken(SharedPreference.getInstance().getLoggedInUser().getSocial_tokken());
                user.setDevice_tokken(SharedPreference.getInstance().getLoggedInUser().getDevice_tokken());
                // option is only logged here. The saved course is read from the button at confirm
                // time.
                Log.d("text",String.valueOf(option));
                user.setReg_course(radiocoursebutton.getText().toString());
                // The updated user is stored before the toast and the fragment switch.
                SharedPreference.getInstance().setLoggedInUser(user);
                Toast.makeText(getContext(), radiocoursebutton.getText(), Toast.LENGTH_SHORT).show();
                // The instanceof guard makes the cast safe to attempt; under any other host the
                // click ends after the toast.
                if(activity instanceof SignUpActivity)
                {
                    Fragment fragment=new ChooseSubCourseFragment();
                    ((SignUpActivity)activity).loadFragment(fragment);
                }
            }
        });


    }
}
