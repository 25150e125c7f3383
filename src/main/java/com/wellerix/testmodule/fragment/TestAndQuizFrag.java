/*
 * Fetches the user's test bookmarks for one tag each time its view is created and shows them with
 * TestBookmarkAdapter. The tag comes from the arguments in onCreate. onViewCreated sets the layout
 * manager and starts the request, and a successful reply is parsed row by row with Gson into
 * bookmarkDataList before a new adapter is attached.
 */
package com.wellerix.testmodule.fragment;

import android.app.Activity;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;
import android.widget.Toast;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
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

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import retrofit2.Call;

/**
 * The bookmarked tests and quizzes under the tag of arg "tag_id", shown like the test bookmarks.
 */
public class TestAndQuizFrag extends Fragment implements NetworkCall.MyNetworkCallBack {

    private static final String BOOKMARK_LIST_URL = "http://203.0.113.10/portal/index.php/data_model/fanwall/Fan_wall/bookmark_list";

    Activity activity;
    /**
     * Stays "" when no tag_id is given, so the request then sends an empty tag.
     */
    String tagId = "";
    RecyclerView listRV;
    TextView emptyTV;
    ArrayList<BookmarkTestData> bookmarkDataList = new ArrayList<>();

    /**
     * The framework needs a public no-argument constructor to recreate the fragment.
     */
    public TestAndQuizFrag() {
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        activity = getActivity();
        if (getArguments() != null && getArguments().getString("tag_id") != null) {
            tagId = getArguments().getString("tag_id");
        }
    }

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        return inflater.inflate(R.layout.scr_fragment_list, container, false);
    }

    @Override
    public void onViewCreated(@NonNull View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        listRV = view.findViewById(R.id.listRV);
        emptyTV = view.findViewById(R.id.listEmptyTV);
        listRV.setLayoutManager(new LinearLayoutManager(activity));
        // No adapter is attached until the reply arrives, so the list stays blank meanwhile.
        new NetworkCall(this, activity).NetworkAPICall(BOOKMARK_LIST_URL, true);
    }

    @Override
    public Call<String> getAPIB(String url, APIInterface apiInterface) {
        switch (url) {
            case BOOKMARK_LIST_URL:
                // Type "test", with only the user id and tagId filled in.
                return apiInterface.getBookmarkLists(SharedPreference.getInstance().getLoggedInUser().getId(), "test", "", "", tagId, "", "");
        }
        return null;
    }

    @Override
    public void SuccessCallBack(JSONObject jsonObject, String url) throws JSONException {
        if (!jsonObject.optString("status").equals("true")) {
            ErrorCallBack(jsonObject.optString("message"), url);
            return;
        }
        // Cleared because onViewCreated runs again when the view is rebuilt, and the new reply
        // would otherwise be added after the old rows.
        bookmarkDataList.clear();
        JSONArray array = jsonObject.optJSONArray("data");
        if (array != null) {
            Gson gson = new Gson();
            for (int i = 0; i < array.length(); i++) {
                // Each element is turned back into text and parsed by Gson into a
                // BookmarkTestData, with fields matched by JSON key.
                bookmarkDataList.add(gson.fromJson(array.get(i).toString(), BookmarkTestData.class));
            }
        }
        emptyTV.setText("No bookmarks found.");
        emptyTV.setVisibility(bookmarkDataList.isEmpty() ? View.VISIBLE : View.GONE);
        // A fresh adapter is attached for each reply, bound to the same list.
        listRV.setAdapter(new TestBookmarkAdapter(activity, bookmarkDataList));
    }

    @Override
    public void ErrorCallBack(String errorMessage, String url) {
        // Shows only a toast; the list and the empty text keep their previous state.
        Toast.makeText(activity, errorMessage, Toast.LENGTH_SHORT).show();
    }
}
