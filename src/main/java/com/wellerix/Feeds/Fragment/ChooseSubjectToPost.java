/*
 * Shows a subject step for a ChooseCatToPost host whose only action is Skip, which returns the
 * host's selected sub-exam with an empty subject and finishes the host. Views are bound in
 * onCreateView so that onViewCreated can attach the back and skip listeners to them. The list
 * container is bound but no rows are added here, and no requests are made.
 */
package com.wellerix.Feeds.Fragment;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.wellerix.Feeds.Activity.ChooseCatToPost;
import com.wellerix.Feeds.Response.Course_subject_master;
import com.wellerix.Feeds.Response.SubStreamResponse;
import com.wellerix.R;
import com.wellerix.webinterface.APIInterface;
import com.wellerix.webinterface.MainFragment;

import org.json.JSONException;
import org.json.JSONObject;

import retrofit2.Call;

public class ChooseSubjectToPost extends MainFragment {

    LinearLayout linearLayout;
    Button doneBtn, btn_done;
    SubStreamResponse substreamResponses;
    TextView title, select_all_exams;
    ImageView back;
    /**
     * Stores the sub-stream and a title string; onViewCreated reads back only the sub-stream.
     */
    public static ChooseSubjectToPost newInstance(SubStreamResponse substreamResponses, String title) {
        Bundle args = new Bundle();
        ChooseSubjectToPost fragment = new ChooseSubjectToPost();
        args.putSerializable("SubStream",substreamResponses);
        args.putSerializable("Title",title);
        fragment.setArguments(args);
        return fragment;
    }
    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.ibt_fragment_choose_sub_exam, null);
        initView(view);
        return view;
    }

    private void initView(View view) {

        linearLayout = view.findViewById(R.id.ibt_frag_choose_sub_exam_LL);
        select_all_exams = view.findViewById(R.id.select_all_exams);
        btn_done = view.findViewById(R.id.btn_done);
        title=view.findViewById(R.id.title);

        // The select-all text view is reused as a Skip link, and the Done button is hidden.
        select_all_exams.setText(getString(R.string.skip));
        select_all_exams.setVisibility(View.VISIBLE);
        btn_done.setVisibility(View.GONE);
        back= view.findViewById(R.id.back);
    }

    @Override
    public void onViewCreated(@NonNull View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);

        // getArguments is non-null only when the fragment was built through newInstance.
        Bundle bundle=getArguments();
        substreamResponses = (SubStreamResponse) bundle.getSerializable("SubStream");

        back.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                activity.onBackPressed();
            }
        });

        select_all_exams.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                ((ChooseCatToPost) activity).selectedSubject = new Course_subject_master();
                Intent intent = new Intent();
                intent.putExtra("subCatsPrefs", ((ChooseCatToPost) activity).selectedSubExam);
                intent.putExtra("subject", ((ChooseCatToPost) activity).selectedSubject);
                activity.setResult(Activity.RESULT_OK, intent);
                activity.finish();
            }
        });

    }

    /**
     * No requests are issued, so this hook returns null and both callbacks do nothing.
     */
    @Override
    public Call<String> getAPIB(String APILink, APIInterface apiService){
        return null;
    }

    @Override
    public void SuccessCallBack(JSONObject object, String APILink) throws JSONException {

    }

    @Override
    public void ErrorCallBack(String msg, String APILink) {

    }
}
