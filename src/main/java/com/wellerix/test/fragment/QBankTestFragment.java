/*
 * Shows a vertical list of tests for an id passed in the fragment arguments. onViewCreated finds
 * the RecyclerView, reads "id" from the arguments and starts a NetworkCall with this fragment as
 * callback. getAPIB maps the request URL to a Retrofit call, and SuccessCallBack handles the JSON
 * for that same URL. Parsed results go into fields of the hosting BaseABNavActivity, and the
 * adapter displays that shared list, so the host must be a BaseABNavActivity.
 */
package com.wellerix.test.fragment;

import android.app.Activity;
import android.os.Bundle;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.google.gson.Gson;
import com.wellerix.R;
import com.wellerix.Utils.BaseABNavActivity;
import com.wellerix.localstorage.SharedPreference;
import com.wellerix.test.Adapter.TestListAdapter;
import com.wellerix.test.model.FreeTestSeriesData;
import com.wellerix.webinterface.APIInterface;
import com.wellerix.webinterface.NetworkCall;

import org.json.JSONException;
import org.json.JSONObject;

import retrofit2.Call;

public class QBankTestFragment extends Fragment implements NetworkCall.MyNetworkCallBack {


    /**
     * Host activity captured in onCreate; every cast to BaseABNavActivity in this class goes
     * through it.
     */
    Activity activity;
    String ID;
    TestListAdapter testListAdapter;
    RecyclerView recycler_subject_wise_test;

    public QBankTestFragment() {
        // Required empty public constructor
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Stored once so that network callbacks arriving later still reach the host through this
        // field.
        activity = getActivity();
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
        return inflater.inflate(R.layout.fragment_q_bank_test, container, false);
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        recycler_subject_wise_test = view.findViewById(R.id.recycler_subject_wise_test);
        // Must run before hitApi, because getAPIB sends ID; reversing the order would send a null
        // id.
        getBundleData();
        hitApi();
    }

    private void hitApi() {
        new NetworkCall(this, getContext()).NetworkAPICall("http://203.0.113.10/portal/index.php/data_model/courses/exam/get_test_data", true);
    }

    private void getBundleData() {
        if (getArguments() != null) {
            Bundle bundle = getArguments();
            // Without an "id" key, ID stays null and is passed to the request as is.
            if (bundle.containsKey("id")) {
                ID = bundle.getString("id");
                Log.d("position2", String.valueOf(ID));
            }
        }
    }

    @Override
    public Call<String> getAPIB(String url, APIInterface apiService) {
        // Matches only the exact URL string given to NetworkAPICall in hitApi; any other URL
        // returns null.
        switch (url) {
            case "http://203.0.113.10/portal/index.php/data_model/courses/exam/get_test_data":
                // The user id comes from the stored logged-in user; the other three arguments are
                // fixed strings plus ID from the arguments.
                return apiService.getTestSeriesData2(SharedPreference.getInstance().getLoggedInUser().getId(), "135", ID, "1");

        }

        return null;
    }


    @Override
    public void SuccessCallBack(JSONObject response, String url) throws JSONException {
        Gson gson = new Gson();
        switch (url) {
            case "http://203.0.113.10/portal/index.php/data_model/courses/exam/get_test_data":
                // optString yields "" for a missing status, so only the literal "true" counts as
                // success; anything else leaves the list unchanged.
                if (response.optString("status").equals("true")) {
                    JSONObject dat = response.optJSONObject("data");
                    ((BaseABNavActivity)activity).freeTestSeriesResponse = gson.fromJson(dat.toString(), FreeTestSeriesData.class);
                    ((BaseABNavActivity)activity).testLists.clear();
                    // Copies each entry of the parsed list into the host's list, preserving order.
                    for (int i = 0; i < ((BaseABNavActivity)activity).freeTestSeriesResponse.getList().size(); i++) {
                        ((BaseABNavActivity)activity).testLists.add(((BaseABNavActivity)activity).freeTestSeriesResponse.getList().get(i));
                    }
                    // A new adapter is built on each successful response.
                    setAdapter();
                }
                break;
        }
    }

    private void setAdapter() {
        // The fragment itself is passed to the adapter along with the shared list.
        testListAdapter = new TestListAdapter(activity, ((BaseABNavActivity)activity).testLists,this);
        recycler_subject_wise_test.setLayoutManager(new LinearLayoutManager(activity, RecyclerView.VERTICAL,false));
        recycler_subject_wise_test.setAdapter(testListAdapter);
    }

    /**
     * Failed requests leave the screen as it was; nothing is shown.
     */
    @Override
    public void ErrorCallBack(String response, String url) {

    }
}
