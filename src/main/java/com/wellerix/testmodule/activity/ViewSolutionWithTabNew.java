/*
 * Loads a submitted test's questions once and shows a filtered view of them in one list. onCreate
 * builds the four tabs and a SolutionAdapter bound to the shown list, then starts the request;
 * NetworkCall asks getAPIB for the call that matches the URL and reports back through
 * SuccessCallBack or ErrorCallBack. A successful reply refills questions and reapplies the current
 * tab. Each tab change rebuilds shown from questions, so questions always holds the full set and
 * shown a subset of it.
 */
package com.wellerix.testmodule.activity;

import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.TextView;
import android.widget.Toast;

import androidx.appcompat.app.AppCompatActivity;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.google.android.material.tabs.TabLayout;
import com.wellerix.R;
import com.wellerix.Utils.Helper;
import com.wellerix.localstorage.SharedPreference;
import com.wellerix.testmodule.adapter.SolutionAdapter;
import com.wellerix.webinterface.APIInterface;
import com.wellerix.webinterface.NetworkCall;

import java.util.ArrayList;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import retrofit2.Call;

/**
 * Solutions of a submitted test (extras "test_segment_id", "name", "CUSTOM": a custom module's
 * result) in tabs All / Correct / Incorrect / Skipped: each question with its options, the right
 * answer, the user's answer and the explanation.
 */
public class ViewSolutionWithTabNew extends AppCompatActivity implements NetworkCall.MyNetworkCallBack {

    /**
     * These two constants are also the keys getAPIB switches on, so the URL passed to
     * NetworkAPICall must be one of them.
     */
    private static final String SOLUTION_URL = "http://203.0.113.10/portal/index.php/data_model/courses/test_series/get_test_series_result";
    private static final String CUSTOM_SOLUTION_URL = "http://203.0.113.10/portal/index.php/data_model/courses/custom_qbank/get_test_series_result";
    private static final String[] TABS = {"All", "Correct", "Incorrect", "Skipped"};

    String testSegmentId, name;
    boolean custom;
    TabLayout tabLayout;
    RecyclerView solutionRV;
    TextView emptyTV;
    /**
     * questions holds the whole answer set from the server; shown holds the rows the adapter reads
     * and is rebuilt by filter.
     */
    ArrayList<JSONObject> questions = new ArrayList<>();
    ArrayList<JSONObject> shown = new ArrayList<>();

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        Helper.stopTakingScreenshot(this);
        setContentView(R.layout.scr_activity_view_solution);
        testSegmentId = getIntent().getStringExtra("test_segment_id");
        name = getIntent().getStringExtra("name");
        custom = getIntent().getBooleanExtra("CUSTOM", false);

        ((TextView) findViewById(R.id.solutionTitleTV)).setText(name);
        findViewById(R.id.solutionBackIV).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                onBackPressed();
            }
        });
        emptyTV = findViewById(R.id.solutionEmptyTV);
        solutionRV = findViewById(R.id.solutionRV);
        solutionRV.setLayoutManager(new LinearLayoutManager(this));
        // The adapter keeps this list reference, so filter must change shown in place rather than
        // replace it.
        solutionRV.setAdapter(new SolutionAdapter(shown, true));
        tabLayout = findViewById(R.id.solutionTabLayout);
        for (String tab : TABS) {
            // Tab order must match the indices filter tests.
            tabLayout.addTab(tabLayout.newTab().setText(tab));
        }
        tabLayout.addOnTabSelectedListener(new TabLayout.OnTabSelectedListener() {
            @Override
            public void onTabSelected(TabLayout.Tab tab) {
                filter(tab.getPosition());
            }

            @Override
            public void onTabUnselected(TabLayout.Tab tab) {

            }

            // Does nothing, so tapping the current tab leaves the list as it is.
            @Override
            public void onTabReselected(TabLayout.Tab tab) {

            }
        });
        new NetworkCall(this, this).NetworkAPICall(custom ? CUSTOM_SOLUTION_URL : SOLUTION_URL, true);
    }

    /**
     * 0 all, 1 answered right, 2 answered wrong, 3 not answered.
     */
    private void filter(int tab) {
        shown.clear();
        for (JSONObject question : questions) {
            // optString yields "" for a missing key, so a question without user_answer counts as
            // skipped.
            String given = question.optString("user_answer");
            String right = question.optString("answer");
            boolean skipped = TextUtils.isEmpty(given);
            // Exact text match: with answer "2", a user_answer of "2" is correct, while " 2" or
            // "B" counts as incorrect.
            boolean correct = !skipped && given.equals(right);
            if (tab == 0 || (tab == 1 && correct) || (tab == 2 && !skipped && !correct) || (tab == 3 && skipped)) {
                shown.add(question);
            }
        }
        emptyTV.setVisibility(shown.isEmpty() ? View.VISIBLE : View.GONE);
        solutionRV.getAdapter().notifyDataSetChanged();
    }

    @Override
    public Call<String> getAPIB(String url, APIInterface apiInterface) {
        String userId = SharedPreference.getInstance().getLoggedInUser().getId();
        switch (url) {
            case SOLUTION_URL:
                return apiInterface.getViewSolutionData(userId, testSegmentId);
            case CUSTOM_SOLUTION_URL:
                // The custom call sends only the user id, not testSegmentId.
                return apiInterface.getCustomViewSolutionData(userId);
        }
        // Any other URL yields null.
        return null;
    }

    @Override
    public void SuccessCallBack(JSONObject jsonObject, String url) throws JSONException {
        if (!jsonObject.optString("status").equals("true")) {
            ErrorCallBack(jsonObject.optString("message"), url);
            return;
        }
        JSONArray list = jsonObject.optJSONArray("data");
        // Accepts either shape: data as the array itself, or data as an object whose question_dump
        // is the array; with neither, list stays null and addAll adds nothing.
        if (list == null && jsonObject.optJSONObject("data") != null) {
            list = jsonObject.optJSONObject("data").optJSONArray("question_dump");
        }
        questions.clear();
        SolutionAdapter.addAll(list, questions);
        // getSelectedTabPosition returns -1 when no tab is selected, so All (0) is used then.
        filter(tabLayout.getSelectedTabPosition() < 0 ? 0 : tabLayout.getSelectedTabPosition());
    }

    @Override
    public void ErrorCallBack(String errorMessage, String url) {
        Toast.makeText(this, errorMessage, Toast.LENGTH_SHORT).show();
        // Reached for request failures and for replies whose status is not "true".
        emptyTV.setVisibility(View.VISIBLE);
    }
}
