/*
 * Lists the topics of one subject, whose id arrives under the "id" argument. onViewCreated reads
 * that id, creates an empty list and starts the request; getAPIB turns the URL into a
 * getQnakTopicData call with the logged-in user id and SUBJECT_ID. SuccessCallBack parses each
 * element of the "data" array into a QbanktopicList, appends it and attaches a QbankTopicAdapter.
 * A response whose status is not "true" shows its "message" as a toast through ErrorCallBack. All
 * list state stays in this fragment.
 */
package com.wellerix.test.fragment;

import android.app.Activity;
import android.os.Bundle;
import android.util.Log;
import android.widget.Toast;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.google.gson.Gson;
import com.wellerix.R;
import com.wellerix.localstorage.SharedPreference;
import com.wellerix.test.Adapter.QbankTopicAdapter;
import com.wellerix.test.model.QbanktopicList;
import com.wellerix.webinterface.APIInterface;
import com.wellerix.webinterface.NetworkCall;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import retrofit2.Call;

public class QbankTopicFragment extends Fragment implements NetworkCall.MyNetworkCallBack {

    /**
     * Recreated in onViewCreated, so each new view starts empty before results are appended.
     */
    public List<QbanktopicList> qbanktopicLists;
    RecyclerView topic_qbank_recycler;
    QbankTopicAdapter qbankTopicAdapter;
    QbanktopicList QbankResponse;
    String SUBJECT_ID;
/**
 * Host activity taken in onCreate; used as the context for the adapter, layout manager and toasts.
 */
Activity activity;
    public QbankTopicFragment() {
        // Required empty public constructor
    }

    /**
     * Both parameters are ignored and the Bundle is left empty, so a fragment made here has no
     * "id" and SUBJECT_ID stays null unless the caller adds it.
     */
    public static QbankTopicFragment newInstance(String param1, String param2) {
        QbankTopicFragment fragment = new QbankTopicFragment();
        Bundle args = new Bundle();

        fragment.setArguments(args);
        return fragment;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        activity=getActivity();
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
        return inflater.inflate(R.layout.fragment_qbank_topic, container, false);
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);

        topic_qbank_recycler = view.findViewById(R.id.topic_qbank_recycler);

        // Reads SUBJECT_ID before hitApi, since getAPIB sends it in the request.
        getBundleData();

        // Created before the request so SuccessCallBack always has a list to append to.
        qbanktopicLists = new ArrayList<>();
        hitApi();
    }

    private void getBundleData() {
        if (getArguments() != null) {
            Bundle bundle = getArguments();
            // When "id" is absent, SUBJECT_ID remains null and is sent as null.
            if (bundle.containsKey("id")) {
                SUBJECT_ID = bundle.getString("id");
                Log.d("position2", String.valueOf(SUBJECT_ID));
            }
        }
    }

    private void hitApi() {
        new NetworkCall(this, getContext()).NetworkAPICall("http://203.0.113.10/portal/index.php/data_model/courses/course/topic_lists", true);

    }

    @Override
    public Call<String> getAPIB(String url, APIInterface apiService) {
        switch (url) {
            case "http://203.0.113.10/portal/index.php/data_model/courses/course/topic_lists":
                // Only this exact URL string, the one used in hitApi, produces a call; other URLs
                // get null.
                return apiService.getQnakTopicData(SharedPreference.getInstance().getLoggedInUser().getId(), SUBJECT_ID);

        }

        return null;
    }

    @Override
    public void SuccessCallBack(JSONObject response, String url) throws JSONException {
        Gson gson = new Gson();
        switch (url) {
            case "http://203.0.113.10/portal/index.php/data_model/courses/course/topic_lists":
                // Only the literal string "true" is success; a missing status becomes "" and goes
                // to the error branch.
                if (response.optString("status").equals("true")) {
                    JSONArray dat = response.optJSONArray("data");
                    // When status is "true", "data" must be a JSON array, because optJSONArray
                    // returns null otherwise.
                    for (int i=0;i<dat.length();i++){
                        // Each element is turned back into JSON text and parsed separately into
                        // one topic object.
                        QbanktopicList list = new Gson().fromJson(dat.opt(i).toString(), QbanktopicList.class);
                        qbanktopicLists.add(list);

                    }
                    setAdapter();

                }else {
                    // The server message becomes the toast text; a missing message gives an empty
                    // toast.
                    ErrorCallBack(response.optString("message"), url);
                }
                break;
        }
    }
    private void setAdapter() {
        qbankTopicAdapter = new QbankTopicAdapter(activity, qbanktopicLists);
        topic_qbank_recycler.setLayoutManager(new LinearLayoutManager(activity, RecyclerView.VERTICAL, false));
        topic_qbank_recycler.setAdapter(qbankTopicAdapter);
    }

    @Override
    public void ErrorCallBack(String response, String url) {
        Toast.makeText(activity, response, Toast.LENGTH_SHORT).show();
    }
}
