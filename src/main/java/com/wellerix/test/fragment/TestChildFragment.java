/*
 * Shows one tab page of a test series, chosen by the "position" argument. Position 0 shows the
 * list from the test series response stored in SharedPreference, with no request. Any other
 * position requests the tests for tab content entry position-1 of that stored response. Both paths
 * set the host BaseABNavActivity's testLists and keep listData as the data behind the visible
 * rows. Bookmarking runs in three steps: DoBookmerked stores the quiz id, row and type in fields,
 * getAPIB reads them to build the call, and SuccessCallBack uses them for the toast and refresh.
 */
package com.wellerix.test.fragment;

import android.app.Activity;
import android.os.Bundle;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Toast;

import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.google.gson.Gson;
import com.wellerix.R;
import com.wellerix.Utils.BaseABNavActivity;
import com.wellerix.localstorage.SharedPreference;
import com.wellerix.test.Adapter.TestListAdapter;
import com.wellerix.test.model.FreeTestSeriesData;
import com.wellerix.test.model.TabContent;
import com.wellerix.webinterface.APIInterface;
import com.wellerix.webinterface.NetworkCall;

import org.json.JSONException;
import org.json.JSONObject;

import java.util.ArrayList;

import retrofit2.Call;

public class TestChildFragment extends Fragment implements NetworkCall.MyNetworkCallBack {


    RecyclerView recycler_test_list;
    TabContent tabContent;
    TestListAdapter testListAdapter;
    Activity activity;
    /**
     * Row of the most recent bookmark request, refreshed once the request succeeds.
     */
    int pos;
    /**
     * Stored series response; it supplies the position-0 list and the tab ids used in getAPIB. The
     * SuccessCallBack parameter with the same name hides this field inside that method.
     */
    FreeTestSeriesData response;
    /**
     * Data behind the rows now shown; DoBookmerked reads items from it by row index.
     */
    FreeTestSeriesData listData;

    public TestChildFragment() {
        // Required empty public constructor
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        activity = getActivity();
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
        return inflater.inflate(R.layout.fragment_test_child, container, false);
    }

    /**
     * Defaults to 0 when no "position" argument exists, which selects the local path.
     */
    private int position;

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // Position must be read before the branch below and before getAPIB uses it.
        getBundleData();
        // Loaded for both branches: position 0 lists it directly, other positions read tab ids
        // from it.
        response = SharedPreference.getInstance().getTestSeriesDataResponse();
        recycler_test_list = view.findViewById(R.id.recycler_test_list);
        if (position == 0) {
            ((BaseABNavActivity)activity).testLists = new ArrayList<>();
            ((BaseABNavActivity)activity).testLists.addAll(response.getList());
            // Lets DoBookmerked look up rows in the same data the adapter shows.
            listData = response;
            testListAdapter = new TestListAdapter(activity, ((BaseABNavActivity)activity).testLists,this);
            recycler_test_list.setLayoutManager(new LinearLayoutManager(activity, RecyclerView.VERTICAL,false));
            recycler_test_list.setAdapter(testListAdapter);
            testListAdapter.notifyDataSetChanged();
        }else{
            hitApi();
        }
    }

    private void hitApi() {
        new NetworkCall(this, getContext()).NetworkAPICall("http://203.0.113.10/portal/index.php/data_model/courses/exam/get_test_data", true);
    }

    private void getBundleData() {
        if (getArguments() != null) {
            Bundle bundle = getArguments();
            if (bundle.containsKey("position")) {
                position = bundle.getInt("position");
                Log.d("position2", String.valueOf(position));
            }
        }
    }

    @Override
    public Call<String> getAPIB(String url, APIInterface apiService) {
        switch (url) {
            case "http://203.0.113.10/portal/index.php/data_model/courses/exam/get_test_data":
                // Tab ids are offset by one because position 0 is the local list; position 2, for
                // example, sends the id of tab content entry 1.
                return apiService.getTestSeriesData(SharedPreference.getInstance().getLoggedInUser().getId(), "135", String.valueOf(response.getTabContent().get(position-1).getId()), "1");
            case "http://203.0.113.10/portal/index.php/data_model/courses/course/bookmark_list":
                // quizId and bookmark_type_check must already be set by DoBookmerked before this
                // request starts.
                return apiService.doBookmark(SharedPreference.getInstance().getLoggedInUser().getId(),quizId, "3", bookmark_type_check);

        }

        return null;
    }

    /**
     * Here "response" is the JSON parameter, not the stored series field.
     */
    @Override
    public void SuccessCallBack(JSONObject response, String url) throws JSONException {
        Gson gson = new Gson();
        switch (url) {
            case "http://203.0.113.10/portal/index.php/data_model/courses/exam/get_test_data":
                if (response.optString("status").equals("true")) {
                    JSONObject dat = response.optJSONObject("data");
                    ((BaseABNavActivity)activity).freeTestSeriesResponse = gson.fromJson(dat.toString(), FreeTestSeriesData.class);
                    // Kept in step with the new list so later bookmark lookups by row use this
                    // response.
                    listData = ((BaseABNavActivity)activity).freeTestSeriesResponse;
                    ((BaseABNavActivity)activity).testLists = new ArrayList<>();
                    for (int i = 0; i < ((BaseABNavActivity)activity).freeTestSeriesResponse.getList().size(); i++) {
                        ((BaseABNavActivity)activity).testLists.add(((BaseABNavActivity)activity).freeTestSeriesResponse.getList().get(i));
                    }
                    setAdapter();

                } else {
                    ErrorCallBack(response.optString("message"), url);
                }
                break;
            case "http://203.0.113.10/portal/index.php/data_model/courses/course/bookmark_list":
                if (response.optString("status").equals("true")) {
                    // The toast depends on the type, ignoring case; any other type shows no toast
                    // but still refreshes.
                    if (bookmark_type_check.equalsIgnoreCase("add")){
                        Toast.makeText(activity, "Successfully Bookmarked", Toast.LENGTH_SHORT).show();
                    } else if (bookmark_type_check.equalsIgnoreCase("remove")){
                        Toast.makeText(activity, "Successfully UnBookmarked", Toast.LENGTH_SHORT).show();
                    }
                    // Redraws the bookmarked row, then the whole list.
                    testListAdapter.notifyItemChanged(pos);
                    testListAdapter.notifyDataSetChanged();

                } else {
                    ErrorCallBack(response.optString("message"), url);
                }
                break;
        }
    }
    private void setAdapter() {
        testListAdapter = new TestListAdapter(activity, ((BaseABNavActivity)activity).testLists,this);
        recycler_test_list.setLayoutManager(new LinearLayoutManager(activity, RecyclerView.VERTICAL,false));
        recycler_test_list.setAdapter(testListAdapter);

    }

    @Override
    public void ErrorCallBack(String response, String url) {

    }

    String quizId;
    /**
     * Starts as "" so the type checks above work even before any bookmark.
     */
    String bookmark_type_check="";

    /**
     * Entry point for the bookmark flow, taking a quiz id, a row index and a type. The row index
     * selects from listData, so it must match the adapter's row order. For example, row 3 with
     * isLocked "0" stores item 3's id and sends the request, while isLocked "1" only shows a
     * toast.
     */
    public void DoBookmerked(String id, int pos, String stringTYpe) {
        // Set before the lock check, so the type is recorded even when no request is sent.
        bookmark_type_check = stringTYpe;
        if(listData.getList().get(pos).getIsLocked().equalsIgnoreCase("1")){
            Toast.makeText(activity, "Please purchase our premium pack", Toast.LENGTH_SHORT).show();
        } else {
            this.pos = pos;
            // The id sent is read from listData at that row; the id argument is not used.
            quizId = listData.getList().get(pos).getId();
            new NetworkCall(this, activity).NetworkAPICall("http://203.0.113.10/portal/index.php/data_model/courses/course/bookmark_list", true);
        }
    }
}
