/*
 * Lists saved questions through SolutionAdapter without the user's answer. onCreate reads the
 * filter strings from the arguments and, when a question_list is present, turns each
 * BookmarkQuestion into a JSONObject by passing it through Gson; onViewCreated binds the adapter
 * to that list and asks the server only when the list is still empty. The server reply replaces
 * the list contents in place and notifies the adapter.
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
import com.wellerix.localstorage.SharedPreference;
import com.wellerix.testmodule.adapter.SolutionAdapter;
import com.wellerix.testmodule.model.BookmarkQuestion;
import com.wellerix.webinterface.APIInterface;
import com.wellerix.webinterface.NetworkCall;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONException;
import org.json.JSONObject;

import retrofit2.Call;

/**
 * Saved (bookmarked) questions of one tab: the "question_list" given, or, when none is given, the
 * ones the server lists for "tag_id", "test_series_id" and "q_type_dqb". Each shows its question,
 * options, right answer and explanation.
 */
public class SavedNotesFragment extends Fragment implements NetworkCall.MyNetworkCallBack {

    private static final String BOOKMARK_LIST_URL = "http://203.0.113.10/portal/index.php/data_model/fanwall/Fan_wall/bookmark_list";

    Activity activity;
    /**
     * The empty defaults mean the request sends "" for any argument not given, never null.
     */
    String tagId = "", testSeriesId = "", qTypeDqb = "";
    RecyclerView listRV;
    TextView emptyTV;
    ArrayList<JSONObject> questions = new ArrayList<>();

    public static SavedNotesFragment newInstance() {
        return new SavedNotesFragment();
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        activity = getActivity();
        Bundle args = getArguments();
        if (args != null) {
            // Each key is read on its own; a missing key keeps the empty default.
            if (args.getString("tag_id") != null) tagId = args.getString("tag_id");
            if (args.getString("test_series_id") != null) testSeriesId = args.getString("test_series_id");
            if (args.getString("q_type_dqb") != null) qTypeDqb = args.getString("q_type_dqb");
            // The stored Serializable is cast without a check, so it must have been put in as a
            // List of BookmarkQuestion.
            List<BookmarkQuestion> list = (List<BookmarkQuestion>) args.getSerializable("question_list");
            if (list != null) {
                Gson gson = new Gson();
                for (BookmarkQuestion question : list) {
                    try {
                        // Gson writes the fields under their JSON names so the adapter can read
                        // the same keys as server questions; a question whose JSON cannot be
                        // parsed is left out.
                        questions.add(new JSONObject(gson.toJson(question)));
                    } catch (JSONException e) {
                        e.printStackTrace();
                    }
                }
            }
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
        emptyTV.setText("No saved questions.");
        listRV.setLayoutManager(new LinearLayoutManager(activity));
        // false leaves out the user's answer, since saved questions carry none.
        listRV.setAdapter(new SolutionAdapter(questions, false));
        // An empty given list counts the same as none and falls back to the server.
        if (questions.isEmpty()) {
            new NetworkCall(this, activity).NetworkAPICall(BOOKMARK_LIST_URL, true);
        }
    }

    @Override
    public Call<String> getAPIB(String url, APIInterface apiInterface) {
        switch (url) {
            case BOOKMARK_LIST_URL:
                // Sends the user id, tagId, testSeriesId, qTypeDqb and the type "question", with
                // the other slots empty.
                return apiInterface.getBookmarkList(SharedPreference.getInstance().getLoggedInUser().getId(), "", "", tagId, "", testSeriesId, qTypeDqb, "question");
        }
        return null;
    }

    @Override
    public void SuccessCallBack(JSONObject jsonObject, String url) throws JSONException {
        if (!jsonObject.optString("status").equals("true")) {
            ErrorCallBack(jsonObject.optString("message"), url);
            return;
        }
        // Cleared in place because the adapter holds this same list.
        questions.clear();
        SolutionAdapter.addAll(jsonObject.optJSONArray("data"), questions);
        emptyTV.setVisibility(questions.isEmpty() ? View.VISIBLE : View.GONE);
        listRV.getAdapter().notifyDataSetChanged();
    }

    @Override
    public void ErrorCallBack(String errorMessage, String url) {
        Toast.makeText(activity, errorMessage, Toast.LENGTH_SHORT).show();
        // The empty text appears only when there is nothing to show, so questions given in the
        // arguments stay visible.
        emptyTV.setVisibility(questions.isEmpty() ? View.VISIBLE : View.GONE);
    }
}
