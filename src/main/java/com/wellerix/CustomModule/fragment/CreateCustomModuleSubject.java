/*
 * Second step: every subject CourseActivity loaded becomes a check box labelled with its name and
 * question count and tagged with its id. Next requires at least one ticked subject and stores the
 * ticked ids comma-joined. It then moves on to the tag step or the mode step depending on the
 * "IS_TAG" preference.
 */
package com.wellerix.CustomModule.fragment;

import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.wellerix.CustomModule.activity.CourseActivity;
import com.wellerix.CustomModule.model.SubjectData;
import com.wellerix.R;
import com.wellerix.localstorage.SharedPreference;

import java.util.ArrayList;
import java.util.HashMap;

/**
 * Step 2: tick the subjects (CourseActivity.courseActivity.subjectData, loaded by CourseActivity).
 * Next goes to the tags when the server said the bank has tags (pref "IS_TAG" = "1"), otherwise
 * to the mode.
 */
public class CreateCustomModuleSubject extends CustomStepFragment {

    public static CreateCustomModuleSubject newInstance(HashMap<String, String> finalResponse) {
        return withFinalResponse(new CreateCustomModuleSubject(), finalResponse);
    }

    @Override
    public void onViewCreated(@NonNull View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // Like the loop below, this needs CourseActivity.courseActivity and its subjectData to be
        // set before this view is created.
        CourseActivity.courseActivity.setToolbarTitle("Select Subjects");
        ((TextView) view.findViewById(R.id.stepTitleTV)).setText("Select subjects");
        LinearLayout optionsLL = view.findViewById(R.id.stepOptionsLL);
        for (SubjectData subject : CourseActivity.courseActivity.subjectData) {
            // For example, a subject named Algebra with 40 questions is shown as "Algebra (40)";
            // its id becomes the box's tag.
            addCheckBox(optionsLL, subject.getName() + " (" + subject.getTotal_questions() + ")", subject.getId());
        }
        view.findViewById(R.id.stepNextBtn).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                next();
            }
        });
    }

    private void next() {
        ArrayList<String> ids = checkedIds();
        if (ids.isEmpty()) {
            Toast.makeText(getActivity(), "Please select a subject", Toast.LENGTH_SHORT).show();
            return;
        }
        // Ids are joined in display order, not in the order they were ticked, e.g. "3,7".
        finalResponse.put("subject", TextUtils.join(",", ids));
        // Topics are always sent empty from this flow.
        finalResponse.put("topics", "");
        // Only the exact value "1" leads to the tag step; any other value, or no value, skips to
        // the mode.
        openStep("1".equals(SharedPreference.getInstance().getString("IS_TAG")) ? "Select Tag" : "select_mode");
    }
}
