/*
 * Shows the user's existing custom module and runs one attempt at it. Start fetches the questions,
 * and showQuestions builds one radio group per question. It then relabels Start as Submit and
 * hides Delete, so the same button next calls submit, which posts each answer with the elapsed
 * seconds and opens the solutions. Delete discards the module, clears the "CUSTOM_TYPE" preference
 * and restarts creation. All three requests go through the shared call helper, so only status-true
 * replies reach these handlers.
 */
package com.wellerix.CustomModule.fragment;

import android.content.Intent;
import android.os.Bundle;
import android.os.SystemClock;
import android.text.Html;
import android.text.TextUtils;
import android.view.View;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.TextView;
import android.widget.Toast;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.wellerix.CustomModule.activity.CourseActivity;
import com.wellerix.CustomModule.model.ModuleData;
import com.wellerix.R;
import com.wellerix.Utils.WebInterface;
import com.wellerix.localstorage.SharedPreference;
import com.wellerix.testmodule.activity.ViewSolutionWithTabNew;
import com.wellerix.webinterface.BaseApplication;

import java.util.ArrayList;
import java.util.HashMap;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * The user's custom module. Start (at once when it was already started) loads its questions
 * (get_test_series_with_id_app); Submit saves the answers (save_quiz) and opens the solutions;
 * Delete discards the module (discard_qbank) and goes back to creating one.
 */
public class CustomModuleStartFragement extends CustomStepFragment {

    ModuleData moduleData;
    boolean isModuleStart;
    /**
     * testSeriesId starts as the module's id and may be replaced by the id in the questions reply;
     * both submit and delete send it.
     */
    String testSeriesId = "", moduleName = "";
    TextView titleTV;
    LinearLayout optionsLL;
    Button startBtn, deleteBtn;
    /**
     * questions and answerGroups are parallel lists: index i holds a question and its radio group,
     * and submit relies on that pairing.
     */
    ArrayList<JSONObject> questions = new ArrayList<>();
    ArrayList<RadioGroup> answerGroups = new ArrayList<>();
    /**
     * Set when the questions are shown; it uses elapsedRealtime, so changes to the device clock do
     * not alter time_spent.
     */
    long startTime;

    public static CustomModuleStartFragement newInstance(ModuleData moduleData, boolean isModuleStart) {
        CustomModuleStartFragement fragment = new CustomModuleStartFragement();
        Bundle args = new Bundle();
        args.putSerializable("moduleData", moduleData);
        args.putBoolean("is_module_start", isModuleStart);
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Without arguments moduleData stays null, and the id and name keep their empty defaults.
        if (getArguments() != null) {
            moduleData = (ModuleData) getArguments().getSerializable("moduleData");
            isModuleStart = getArguments().getBoolean("is_module_start");
        }
        if (moduleData != null) {
            testSeriesId = moduleData.getId();
            moduleName = moduleData.getTest_series_name();
        }
    }

    @Override
    public void onViewCreated(@NonNull View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        titleTV = view.findViewById(R.id.stepTitleTV);
        // An empty module name falls back to a default title.
        titleTV.setText(TextUtils.isEmpty(moduleName) ? "Your custom module" : moduleName);
        optionsLL = view.findViewById(R.id.stepOptionsLL);
        if (moduleData != null) {
            TextView summaryTV = new TextView(getActivity());
            summaryTV.setText("Questions: " + moduleData.getTotal_questions() + " | Difficulty: " + moduleData.getDefficulty_lvl() + " | Mode: " + moduleData.getMode());
            optionsLL.addView(summaryTV);
        }
        startBtn = view.findViewById(R.id.stepNextBtn);
        deleteBtn = view.findViewById(R.id.stepSecondBtn);
        deleteBtn.setVisibility(View.VISIBLE);
        deleteBtn.setText("Delete");
        startBtn.setText("Start");
        startBtn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // An empty list means the questions are not loaded yet, so the button loads them;
                // once showQuestions fills the list, the same button submits. If a reply had no
                // questions, the list stays empty and Start simply tries again.
                if (questions.isEmpty()) {
                    getQuestions();
                } else {
                    submit();
                }
            }
        });
        deleteBtn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                deleteModule();
            }
        });
        // A module that was already started loads its questions at once, without a tap on Start.
        if (isModuleStart) {
            getQuestions();
        }
    }

    private String userId() {
        return SharedPreference.getInstance().getLoggedInUser().getId();
    }

    private void getQuestions() {
        call(BaseApplication.getRetrofitInstance(WebInterface.class).API_GET_COMPLETE_INFO_CUSTOM_TEST_SERIES(userId()), new Result() {
            @Override
            public void onData(JSONObject object) {
                JSONObject data = object.optJSONObject("data");
                JSONArray list = data == null ? null : data.optJSONArray("question_dump");
                // The id is only replaced when the reply carries a non-empty one.
                if (data != null && !TextUtils.isEmpty(data.optString("id"))) {
                    testSeriesId = data.optString("id");
                }
                showQuestions(list);
            }
        });
    }

    private void showQuestions(JSONArray list) {
        // Clears the summary and any earlier questions, so a reload never duplicates views or list
        // entries.
        optionsLL.removeAllViews();
        questions.clear();
        answerGroups.clear();
        // On an empty reply the button keeps its Start label and Delete stays visible.
        if (list == null || list.length() == 0) {
            Toast.makeText(getActivity(), "No questions found.", Toast.LENGTH_SHORT).show();
            return;
        }
        for (int i = 0; i < list.length(); i++) {
            JSONObject question = list.optJSONObject(i);
            // Null entries are skipped, and numbering uses questions.size() + 1. So if the second
            // entry is null, the third one is numbered "2.".
            if (question == null) {
                continue;
            }
            TextView questionTV = new TextView(getActivity());
            questionTV.setPadding(0, 24, 0, 8);
            questionTV.setText(Html.fromHtml((questions.size() + 1) + ". " + question.optString("question")));
            optionsLL.addView(questionTV);
            RadioGroup group = new RadioGroup(getActivity());
            // Reads option_1 to option_5 and skips empty ones, but each button keeps its option
            // number as tag. For example, if option_2 is empty, the third button is still tagged
            // "3".
            for (int o = 1; o <= 5; o++) {
                String option = question.optString("option_" + o);
                if (!TextUtils.isEmpty(option)) {
                    RadioButton button = new RadioButton(getActivity());
                    button.setId(View.generateViewId());
                    button.setText(Html.fromHtml(option));
                    button.setTag(String.valueOf(o));
                    group.addView(button);
                }
            }
            optionsLL.addView(group);
            questions.add(question);
            answerGroups.add(group);
        }
        startTime = SystemClock.elapsedRealtime();
        startBtn.setText("Submit");
        deleteBtn.setVisibility(View.GONE);
    }

    private void submit() {
        JSONArray dump = new JSONArray();
        for (int i = 0; i < questions.size(); i++) {
            RadioGroup group = answerGroups.get(i);
            // With nothing checked the id is -1 (View.NO_ID), findViewById returns null, and the
            // answer is sent as "".
            View checked = group.findViewById(group.getCheckedRadioButtonId());
            JSONObject answer = new JSONObject();
            try {
                answer.put("question_id", questions.get(i).optString("id"));
                answer.put("answer", checked == null ? "" : checked.getTag());
            } catch (JSONException e) {
                e.printStackTrace();
            }
            dump.put(answer);
        }
        HashMap<String, String> map = new HashMap<>();
        map.put("user_id", userId());
        map.put("test_series_id", testSeriesId);
        // Whole seconds, truncated; e.g. 95,400 ms elapsed gives "95".
        map.put("time_spent", String.valueOf((SystemClock.elapsedRealtime() - startTime) / 1000));
        // Sent as JSON text, e.g. [{"question_id":"12","answer":"3"}].
        map.put("question_dump", dump.toString());
        call(BaseApplication.getRetrofitInstance(WebInterface.class).submitCustomTestSeries(map), new Result() {
            @Override
            public void onData(JSONObject object) {
                Intent intent = new Intent(getActivity(), ViewSolutionWithTabNew.class);
                intent.putExtra("test_segment_id", testSeriesId);
                intent.putExtra("name", TextUtils.isEmpty(moduleName) ? "Custom Module" : moduleName);
                intent.putExtra("CUSTOM", true);
                startActivity(intent);
                // Finishing means Back cannot return to the answered sheet.
                getActivity().finish();
            }
        });
    }

    private void deleteModule() {
        call(BaseApplication.getRetrofitInstance(WebInterface.class).API_DELETE_MODULE_DATA(userId(), testSeriesId), new Result() {
            @Override
            public void onData(JSONObject object) {
                Toast.makeText(getActivity(), object.optString("message"), Toast.LENGTH_SHORT).show();
                // Removes the flag ChooseModeFragement set when the module was created.
                SharedPreference.getInstance().remove("CUSTOM_TYPE");
                Intent intent = new Intent(getActivity(), CourseActivity.class);
                intent.putExtra("frag_type", "Create Custom Module");
                startActivity(intent);
                getActivity().finish();
            }
        });
    }
}
