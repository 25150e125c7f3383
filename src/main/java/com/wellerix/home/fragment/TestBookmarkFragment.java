/*
 * Loads the logged-in user's bookmarks and lists only those whose entity type is test_series. A
 * fresh list is created each time the view is made, and the request is sent right away. When a
 * successful reply arrives, matching entries are collected and the list is bound to a new adapter.
 */
package com.wellerix.home.fragment;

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
import com.wellerix.home.Adapter.TestBookmarkAdapter;
import com.wellerix.home.model.BookmarkTestData;
import com.wellerix.localstorage.SharedPreference;
import com.wellerix.webinterface.APIInterface;
import com.wellerix.webinterface.NetworkCall;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import retrofit2.Call;

public class TestBookmarkFragment extends Fragment implements NetworkCall.MyNetworkCallBack{
    Activity activity;
    RecyclerView test_recycler;

    /**
     * Holds only test_series bookmarks; it is recreated in onViewCreated so entries from an
     * earlier view do not carry over.
     */
    public List<BookmarkTestData> bookmarkDataList;
    TestBookmarkAdapter testBookmarkAdapter;
    JSONObject jsonArray1;

    public TestBookmarkFragment() {
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        activity=getActivity();
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        return inflater.inflate(R.layout.fragment_test_bookmark, container, false);
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        test_recycler = view.findViewById(R.id.test_recycler);
        // Must exist before hitapi, because SuccessCallBack appends to it.
        bookmarkDataList=new ArrayList<>();

        hitapi();
    }

    private void hitapi() {
        new NetworkCall(this,getContext()).NetworkAPICall("http://203.0.113.10/stupire/index.php/data_model/courses/course/bookmark_list",true);

    }

    @Override
    public Call<String> getAPIB(String URL, APIInterface apiInterface) {
        switch (URL) {
            case "http://203.0.113.10/stupire/index.php/data_model/courses/course/bookmark_list":
                // The bookmark call is sent with the user id and three empty strings for its other
                // parameters.
                return apiInterface.doBookmark(SharedPreference.getInstance().getLoggedInUser().getId(), "", "", "");
        }
        return null;
    }

    @Override
    public void SuccessCallBack(JSONObject object, String URL) throws JSONException {
        Gson gson = new Gson();
        Log.e("json",object.toString());
        switch (URL) {
            case "http://203.0.113.10/stupire/index.php/data_model/courses/course/bookmark_list":
                if (object.optString("status").equals("true")) {
                    JSONArray array = object.optJSONArray("data");
                    for (int i = 0; i < array.length(); i++) {
                        BookmarkTestData model = new Gson().fromJson(array.opt(i).toString(), BookmarkTestData.class);
                            // Entries with a null entity type are skipped; the type is compared
                            // with test_series case-insensitively.
                            if(model.getEntityType()!=null && model.getEntityType().equalsIgnoreCase("test_series")) {
                                bookmarkDataList.add(model);
                            }
                    }

                    // The adapter is built after filtering, so when nothing matches it shows an
                    // empty list.
                    setAdapter();
                } else {
                    ErrorCallBack(object.optString("message"), URL);
                }
        }
    }

    @Override
    public void ErrorCallBack(String Error, String URL) {

    }

    /**
     * Sets the layout manager along with the adapter, so the list is bound only after a successful
     * reply.
     */
    private void setAdapter() {
        testBookmarkAdapter = new TestBookmarkAdapter(activity,bookmarkDataList);
        test_recycler.setLayoutManager(new LinearLayoutManager(activity,LinearLayoutManager.VERTICAL,false));
        test_recycler.setAdapter(testBookmarkAdapter);
    }
}
