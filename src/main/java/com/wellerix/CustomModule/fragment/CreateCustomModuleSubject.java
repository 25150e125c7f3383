package com.wellerix.CustomModule.fragment;

import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CheckBox;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.fragment.app.Fragment;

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
public class CreateCustomModuleSubject extends Fragment {

    HashMap<String, String> finalResponse;
    ArrayList<CheckBox> checkBoxes = new ArrayList<>();

    public static CreateCustomModuleSubject newInstance(HashMap<String, String> finalResponse) {
        CreateCustomModuleSubject fragment = new CreateCustomModuleSubject();
        Bundle args = new Bundle();
        args.putSerializable("finalResponse", finalResponse);
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        if (getArguments() != null) {
            finalResponse = (HashMap<String, String>) getArguments().getSerializable("finalResponse");
        }
        if (finalResponse == null) {
            finalResponse = new HashMap<>();
        }
    }

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        return inflater.inflate(R.layout.scr_fragment_custom_step, container, false);
    }

    @Override
    public void onViewCreated(@NonNull View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        CourseActivity.courseActivity.setToolbarTitle("Select Subjects");
        ((TextView) view.findViewById(R.id.stepTitleTV)).setText("Select subjects");
        LinearLayout optionsLL = view.findViewById(R.id.stepOptionsLL);
        for (SubjectData subject : CourseActivity.courseActivity.subjectData) {
            CheckBox checkBox = new CheckBox(getActivity());
            checkBox.setText(subject.getName() + " (" + subject.getTotal_questions() + ")");
            checkBox.setTag(subject.getId());
            optionsLL.addView(checkBox);
            checkBoxes.add(checkBox);
        }
        view.findViewById(R.id.stepNextBtn).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                next();
            }
        });
    }

    private void next() {
        ArrayList<String> ids = new ArrayList<>();
        for (CheckBox checkBox : checkBoxes) {
            if (checkBox.isChecked()) {
                ids.add((String) checkBox.getTag());
            }
        }
        if (ids.isEmpty()) {
            Toast.makeText(getActivity(), "Please select a subject", Toast.LENGTH_SHORT).show();
            return;
        }
        finalResponse.put("subject", TextUtils.join(",", ids));
        finalResponse.put("topics", "");
        Intent intent = new Intent(getActivity(), CourseActivity.class);
        intent.putExtra("frag_type", "1".equals(SharedPreference.getInstance().getString("IS_TAG")) ? "Select Tag" : "select_mode");
        intent.putExtra("finalResponse", finalResponse);
        startActivity(intent);
    }
}
