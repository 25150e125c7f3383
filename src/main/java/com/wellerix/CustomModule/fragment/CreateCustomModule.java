/*
 * First step of the custom-module flow: the user enters a question count and picks a difficulty
 * and a question source. Next checks the count, starts a fresh finalResponse with these three
 * answers and opens the subject step through CourseActivity.
 */
package com.wellerix.CustomModule.fragment;

import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.RadioGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.wellerix.R;
import com.wellerix.Utils.Helper;

import java.util.HashMap;

/**
 * Step 1 of a custom question-bank module: number of questions, difficulty and which questions
 * to draw from. Next opens the subject list (CourseActivity "subject_list") with the answers so
 * far in "finalResponse".
 */
public class CreateCustomModule extends CustomStepFragment {

    /**
     * The lower-cased tags, e.g. "easy" or "unattempted", are the values sent to the server; the
     * first option of each group is checked by default.
     */
    static final String[] LEVELS = {"Easy", "Medium", "Hard"};
    static final String[] QUES_FROM = {"All", "Unattempted", "Incorrect"};

    EditText countET;
    RadioGroup levelRG, quesFromRG;

    public static CreateCustomModule newInstance() {
        return new CreateCustomModule();
    }

    @Override
    public void onViewCreated(@NonNull View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        ((TextView) view.findViewById(R.id.stepTitleTV)).setText("Create your own module");
        countET = view.findViewById(R.id.stepCountET);
        // The shared step layout's count field is made visible here; none of the other steps touch
        // it.
        countET.setVisibility(View.VISIBLE);
        LinearLayout optionsLL = view.findViewById(R.id.stepOptionsLL);
        levelRG = addRadioGroup(optionsLL, "Difficulty level", LEVELS);
        quesFromRG = addRadioGroup(optionsLL, "Questions from", QUES_FROM);
        Button nextBtn = view.findViewById(R.id.stepNextBtn);
        nextBtn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                next();
            }
        });
    }

    /**
     * Puts a caption above a new radio group and returns the group, so next() can read its checked
     * tag later.
     */
    private RadioGroup addRadioGroup(LinearLayout parent, String title, String[] options) {
        TextView titleTV = new TextView(getActivity());
        titleTV.setText(title);
        titleTV.setPadding(0, 24, 0, 8);
        parent.addView(titleTV);
        RadioGroup group = radioGroup(options);
        parent.addView(group);
        return group;
    }

    private void next() {
        String count = Helper.GetText(countET);
        // An empty or zero count marks the field invalid and keeps the user on this step; "0" and
        // "00" are both rejected because the text is parsed first.
        if (TextUtils.isEmpty(count) || Integer.parseInt(count) == 0) {
            Helper.DataNotValid(countET);
            return;
        }
        // A new map each time, so answers from an earlier pass through the flow are not carried
        // over; later steps only add to the map they receive.
        finalResponse = new HashMap<>();
        finalResponse.put("no_of_ques", count);
        finalResponse.put("defficulty_lvl", checkedTag(levelRG));
        finalResponse.put("ques_from", checkedTag(quesFromRG));
        openStep("subject_list");
    }
}
