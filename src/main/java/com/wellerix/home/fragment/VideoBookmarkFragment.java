/*
 * Shows the logged-in user's bookmarked videos as a vertical list. hitapi asks NetworkCall to run
 * the bookmark-list request, and NetworkCall gets the matching Retrofit call from getAPIB. The
 * JSON reply comes back through SuccessCallBack, which keeps only the "video" entries in
 * bookmarkDataList. setAdapter then binds a new adapter to that list. The request is sent from
 * onViewCreated and again from onResume, and onResume also runs after the view is first created.
 */
package com.wellerix.home.fragment;

import android.app.Activity;
import android.os.Bundle;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.google.gson.Gson;
import com.wellerix.R;
import com.wellerix.home.Adapter.VideoBookmarkAdapter;
import com.wellerix.home.model.BookmarkVideoData;
import com.wellerix.localstorage.SharedPreference;
import com.wellerix.webinterface.APIInterface;
import com.wellerix.webinterface.NetworkCall;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import retrofit2.Call;

public class VideoBookmarkFragment extends Fragment implements NetworkCall.MyNetworkCallBack {

    RecyclerView video_recycler;
    /**
     * Each fetch assigns a new list here instead of clearing the old one, so an adapter built
     * earlier keeps its old list until setAdapter replaces that adapter.
     */
    public List<BookmarkVideoData> bookmarkDataList;

    VideoBookmarkAdapter videoBookmarkAdapter;
    Activity activity;


    JSONObject jsonArray1;

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);


        // Kept from onCreate so that setAdapter can use it as the context for the adapter and the
        // layout manager.
        activity = getActivity();
    }

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        return inflater.inflate(R.layout.fragment_video_bookmark, container, false);
    }

    @Override
    public void onViewCreated(@NonNull View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);

        video_recycler = view.findViewById(R.id.video_recycler);

        bookmarkDataList = new ArrayList<>();
        hitapi();


    }

    private void hitapi() {
        new NetworkCall(this, getContext()).NetworkAPICall("http://203.0.113.10/app/index.php/data_model/courses/course/bookmark_list", true);
    }

    @Override
    public Call<String> getAPIB(String url, APIInterface apiInterface) {
        switch (url) {
            case "http://203.0.113.10/app/index.php/data_model/courses/course/bookmark_list":
                // The user id comes from the stored logged-in user. Any other URL falls through to
                // the null return below.
                return apiInterface.doBookmark(SharedPreference.getInstance().getLoggedInUser().getId(), "", "", "");
        }
        return null;

    }

    @Override
    public void SuccessCallBack(JSONObject jsonobject, String url) throws JSONException {


        Gson gson = new Gson();

        Log.e("json", jsonobject.toString());
        switch (url) {
            case "http://203.0.113.10/app/index.php/data_model/courses/course/bookmark_list":
                // optString returns an empty string when "status" is missing, so only the literal
                // string "true" takes the success branch.
                if (jsonobject.optString("status").equals("true")) {
                    bookmarkDataList = new ArrayList<>();

                    JSONArray classlist1 = jsonobject.optJSONArray("data");
                    for (int i = 0; i < classlist1.length(); i++) {
                        BookmarkVideoData productlist1 = new Gson().fromJson(classlist1.opt(i).toString(), BookmarkVideoData.class);
                        // Entries with a null type are skipped, and the match ignores case. For
                        // example, items typed "Video", "article" and null leave a list of one.
                        if (productlist1.getEntityType() != null && productlist1.getEntityType().equalsIgnoreCase("video")) {
                            bookmarkDataList.add(productlist1);
                        }

                    }
                    // A fresh adapter is built on each success, so no change notification is
                    // needed.
                    setAdapter();
                } else {
                    ErrorCallBack(jsonobject.optString("message"), url);
                }
        }

    }

    private void setAdapter() {
        videoBookmarkAdapter = new VideoBookmarkAdapter(activity, bookmarkDataList);
        // The layout manager is set again on every success, together with the new adapter.
        video_recycler.setLayoutManager(new LinearLayoutManager(activity, RecyclerView.VERTICAL, false));
        video_recycler.setAdapter(videoBookmarkAdapter);
    }

    /**
     * Nothing happens on failure, so the list already on screen stays as it is.
     */
    @Override
    public void ErrorCallBack(String messageCode, String url) {

    }

    @Override
    public void onResume() {
        super.onResume();
        // This runs when the user returns to the screen, so the list is fetched again and rebuilt
        // from the new response.
        bookmarkDataList = new ArrayList<>();
        hitapi();
    }
}
