/*
 * Shows the result screen for a finished test from one TestDataRes object. The constructor stores
 * that object in a field and in the arguments bundle under "testDataRes". onCreate reads it back
 * from the bundle, so a fragment rebuilt through the empty constructor still gets it.
 * onViewCreated binds every view and then calls setData, which must run after the bindings because
 * it writes to those views. The button opens the solution screen for the same test.
 */
package com.wellerix.testmodule.fragment;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.TextView;

import androidx.fragment.app.Fragment;

import antonkozyriatskyi.circularprogressindicator.CircularProgressIndicator;

import com.wellerix.R;
import com.wellerix.home.model.TestDataRes;
import com.wellerix.testmodule.activity.ViewSolutionWithTabNew;

public class ResultFragment extends Fragment {
    /**
     * Captured in onCreate and used later as the Intent context and launcher in the button's click
     * listener.
     */
    Activity activity;
    TextView tv_timeDuration, tv_total, tv_unattempt_question, tv_correct_count
            , tv_incorrect_count, tv_skip_count, tv_total_student_appeared,
            circle_progress_score_text, tvScore, tvAccuracy,
            tvTopperScore;
    TextView tv_average_score, tvAverage, tv_best_score;
    CircularProgressIndicator circle_progress_score, circular_progress, circle_score_progress, circular_accuracy, circular_topper_score;
    Button btn_view_solution;

    /**
     * Putting the object into the arguments bundle is what lets it survive recreation, since the
     * framework rebuilds fragments through the no-argument constructor and keeps their arguments.
     */
    public ResultFragment(TestDataRes testDataRes) {
        this.testDataRes = testDataRes;
        Bundle args = new Bundle();
        args.putSerializable("testDataRes", testDataRes);
        setArguments(args);
    }

    /**
     * Needed for framework recreation; the data then comes only from the arguments read in
     * onCreate.
     */
    public ResultFragment() {
    }

    TestDataRes testDataRes;

    /**
     * Neither parameter is stored, so the bundle carries no "testDataRes". testDataRes stays null
     * and onViewCreated returns before setData.
     */
    public static ResultFragment newInstance(String param1, String param2) {
        ResultFragment fragment = new ResultFragment();
        Bundle args = new Bundle();
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Replaces the field with the bundled copy; without the key, getSerializable yields null.
        if (getArguments() != null) testDataRes = (TestDataRes) getArguments().getSerializable("testDataRes");
        this.activity = getActivity();
    }

    /**
     * Passing false for attachToRoot leaves attaching the inflated layout to the container.
     */
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
        // Inflate the layout for this fragment
        return inflater.inflate(R.layout.layout_result, container, false);
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        tv_timeDuration = view.findViewById(R.id.tv_timeDuration);
        tv_total = view.findViewById(R.id.tv_total);
        tv_unattempt_question = view.findViewById(R.id.tv_unattempt_question);
        tv_correct_count = view.findViewById(R.id.tv_correct_count);
        tv_incorrect_count = view.findViewById(R.id.tv_incorrect_count);
        tv_skip_count = view.findViewById(R.id.tv_skip_count);

        tv_average_score = view.findViewById(R.id.tv_average_score);
        tv_best_score = view.findViewById(R.id.tv_best_score);
        circle_progress_score = view.findViewById(R.id.circle_progress_score);
        circular_progress = view.findViewById(R.id.circular_progress);

        circle_score_progress = view.findViewById(R.id.circle_score_progress);
        circular_accuracy = view.findViewById(R.id.circular_accuracy);
        circular_topper_score = view.findViewById(R.id.circular_topper_score);

        tv_total_student_appeared = view.findViewById(R.id.tv_total_student_appeared);
        circle_progress_score_text = view.findViewById(R.id.circle_progress_score_text);

        tvScore = view.findViewById(R.id.tvScore);
        tvAccuracy = view.findViewById(R.id.tvAccuracy);
        tvTopperScore = view.findViewById(R.id.tvTopperScore);
        btn_view_solution = view.findViewById(R.id.btn_view_solution);
        tvAverage = view.findViewById(R.id.tvAverage);

        // A fragment recreated through the empty constructor has no data; keep the layout defaults.
        if (testDataRes == null) {
            return;
        }

        // Runs only after all findViewById calls above, because setData writes to every bound
        // view.
        setData();
        btn_view_solution.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Sends the test id, the series name and CUSTOM=false as extras to the solution
                // activity.
                Intent intent = new Intent(activity, ViewSolutionWithTabNew.class);
                intent.putExtra("test_segment_id", testDataRes.getId());
                intent.putExtra("name", testDataRes.getTest_series_name());
                intent.putExtra("CUSTOM", false);
                activity.startActivity(intent);
            }
        });

    }

    /**
     * Numbers arrive as strings and go through Double.parseDouble. A null or non-numeric mark
     * throws. For example, marks "45" and total_marks "60" show "45/60" and set
     * circle_score_progress to 45 of a maximum of 60.
     */
    public void setData() {
        // Concatenating with "" turns any value type into text, and a null value displays as
        // "null".
        tv_skip_count.setText("" + testDataRes.getSkip_rank());
        tv_average_score.setText("" + testDataRes.getAvg_score());
        tv_best_score.setText("" + testDataRes.getBest_score());
        tv_total_student_appeared.setText("" + testDataRes.getTotal_user_attempt());
        tvScore.setText("" + testDataRes.getMarks());
        // Only the current value is set here, so this indicator keeps its existing maximum.
        circle_progress_score.setCurrentProgress(Double.parseDouble(testDataRes.getMarks()));
        circle_progress_score_text.setText(testDataRes.getMarks() + "/" + testDataRes.getTotal_marks());
        circle_score_progress.setProgress(Double.parseDouble(testDataRes.getMarks()), Double.parseDouble(testDataRes.getTotal_marks()));
        // The first entry of the list is treated as the topper. When the list is empty, both
        // topper views keep their layout defaults.
        if (testDataRes.getTop_ten_list().size() != 0) {
            tvTopperScore.setText("" + testDataRes.getTop_ten_list().get(0).getMarks());
            circular_topper_score.setProgress(Double.parseDouble(testDataRes.getTop_ten_list().get(0).getMarks()), Double.parseDouble(testDataRes.getTop_ten_list().get(0).getTotal_marks()));
        }
        // Subject details are optional. When they are absent, the time, count and accuracy views
        // keep their layout text.
        if (testDataRes.getSubject_dump() != null) {
            tv_timeDuration.setText("" + testDataRes.getSubject_dump().getTime_spent());
            tv_total.setText("" + testDataRes.getSubject_dump().getTotal_question());
            tv_unattempt_question.setText("" + testDataRes.getSubject_dump().getUnattempt());
            tv_correct_count.setText("" + testDataRes.getSubject_dump().getCorrect_question());
            tv_incorrect_count.setText("" + testDataRes.getSubject_dump().getIncorrect_question());
            tvAccuracy.setText("" + testDataRes.getSubject_dump().getAccuracy());
            // Accuracy is drawn against a fixed maximum of 100, so "72.5" fills 72.5 of 100.
            circular_accuracy.setProgress(Double.parseDouble(testDataRes.getSubject_dump().getAccuracy()), 100.00);
        }

    }
}
