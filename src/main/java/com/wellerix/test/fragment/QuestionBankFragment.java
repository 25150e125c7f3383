/*
 * Loads the logged-in user's subject list and shows it as a vertical list. onViewCreated finds the
 * RecyclerView, makes an empty list and starts the request; no fragment arguments are read.
 * getAPIB turns the request URL into a getQBankData call with the stored user id. SuccessCallBack
 * parses each element of the "data" array into QBankData, appends it, then attaches a QBankAdapter
 * over the list.
 */
package com.wellerix.test.fragment;

import android.app.Activity;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.google.gson.Gson;
import com.wellerix.R;
import com.wellerix.localstorage.SharedPreference;
import com.wellerix.test.Adapter.QBankAdapter;
import com.wellerix.test.model.QBankData;
import com.wellerix.webinterface.APIInterface;
import com.wellerix.webinterface.NetworkCall;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import retrofit2.Call;

/**
 * A simple {@link Fragment} subclass.
 * Use the {@link QuestionBankFragment#newInstance} factory method to
 * create an instance of this fragment.
 */
public class QuestionBankFragment extends Fragment implements NetworkCall.MyNetworkCallBack {

    /**
     * Filled only by SuccessCallBack, in server order.
     */
    public List<QBankData> qBankDataList;
    RecyclerView recycler_qbank;
    QBankAdapter qBankAdapter;
    /**
     * Holds the most recently parsed item; each one is also added to qBankDataList.
     */
    QBankData qBankData;
    Activity activity;

    public QuestionBankFragment() {
        // Required empty public constructor
    }

    /**
     * The parameters are not read, and the arguments Bundle stays empty.
     */
    public static QuestionBankFragment newInstance(String param1, String param2) {
        QuestionBankFragment fragment = new QuestionBankFragment();
        Bundle args = new Bundle();

        fragment.setArguments(args);
        return fragment;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        activity = getActivity();
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
        return inflater.inflate(R.layout.fragment_question_bank, container, false);
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        recycler_qbank = view.findViewById(R.id.recycler_qbank);
        // A fresh list per view creation, made before the request so the callback can append to
        // it.
        qBankDataList = new ArrayList<>();
        hitApi();
    }

    private void hitApi() {
        new NetworkCall(this, getContext()).NetworkAPICall("http://203.0.113.10/portal/index.php/data_model/courses/course/subject_lists", true);
    }

    @Override
    public Call<String> getAPIB(String url, APIInterface apiService) {
        switch (url) {
            case "http://203.0.113.10/portal/index.php/data_model/courses/course/subject_lists":
                // The only input is the id of the stored logged-in user.
                return apiService.getQBankData(SharedPreference.getInstance().getLoggedInUser().getId());

        }

        return null;
    }

    @Override
    public void SuccessCallBack(JSONObject response, String url) throws JSONException {
        Gson gson = new Gson();
        switch (url) {
            case "http://203.0.113.10/portal/index.php/data_model/courses/course/subject_lists":
                // Only the literal "true" is success; on any other status nothing is shown.
                if (response.optString("status").equals("true")) {
                    // With status "true", "data" has to be a JSON array, since optJSONArray gives
                    // null for anything else.
                    JSONArray dat = response.optJSONArray("data");
                    for (int i=0;i<dat.length();i++){
                        qBankData = gson.fromJson(dat.opt(i).toString(), QBankData.class);
                        qBankDataList.add(qBankData);

                    }
                    // The adapter is created after all items are appended, so it starts with the
                    // complete list.
                    setAdapter();
                }
                break;

        }

    }

    private void setAdapter() {
        qBankAdapter = new QBankAdapter(activity, qBankDataList);
        recycler_qbank.setLayoutManager(new LinearLayoutManager(activity, RecyclerView.VERTICAL,false));
        recycler_qbank.setAdapter(qBankAdapter);
    }

    /**
     * Failures are ignored and the list stays empty.
     */
    @Override
    public void ErrorCallBack(String response, String url) {

    }
}
