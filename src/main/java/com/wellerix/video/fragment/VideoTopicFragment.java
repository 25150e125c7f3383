/*
 * Shows a vertical list of topics for one course. Once the view exists it reads the course id from
 * the arguments, stores it in shared preferences and starts the topic_lists request through
 * NetworkCall. NetworkCall calls back into getAPIB to build the Retrofit call from the logged-in
 * user's id and that course id, then into SuccessCallBack with the JSON reply. SuccessCallBack
 * turns each item into a VIdeotopicList and binds the list to the RecyclerView. The endpoint
 * string is the key that ties the request to both callbacks, so hitApi, getAPIB and
 * SuccessCallBack must use the same text.
 */
package com.wellerix.video.fragment;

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
import com.wellerix.localstorage.SharedPreference;
import com.wellerix.video.Adapter.VideoTopicAdapter;
import com.wellerix.video.Model.VIdeotopicList;
import com.wellerix.webinterface.APIInterface;
import com.wellerix.webinterface.NetworkCall;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import retrofit2.Call;

public class VideoTopicFragment extends Fragment implements NetworkCall.MyNetworkCallBack {

       RecyclerView video_topic_recycler;
       VideoTopicAdapter videoTopicAdapter;
       /**
        * Filled by SuccessCallBack and handed to the adapter; a new empty list is created in
        * onViewCreated before each request.
        */
       public List<VIdeotopicList> vIdeotopicLists;
       VIdeotopicList videotopicResponse;
       Activity activity;
       /**
        * Taken from the "id" argument and sent as course_id; it stays null when that key is
        * absent.
        */
       String COURSE_ID;

    public static VideoTopicFragment newInstance(String  courseName, String courseImage) {
        VideoTopicFragment fragment = new VideoTopicFragment();
        Bundle args = new Bundle();

        fragment.setArguments(args);

        return fragment;
    }



    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Cached here because setAdapter uses it as the context for the adapter and the layout
        // manager.
        activity = getActivity();
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {

        View view = inflater.inflate(R.layout.fragment_video_topic, container, false);
        return view;
    }


    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        video_topic_recycler  = view.findViewById(R.id.video_topic_recycler);

        // Must run before hitApi, because getAPIB reads COURSE_ID when NetworkCall asks for the
        // call.
        getBundleData();

        // The list has to exist before the reply arrives, since SuccessCallBack adds items to it.
        vIdeotopicLists = new ArrayList<>();
        hitApi();

    }

    private void getBundleData() {
        if (getArguments() != null) {
            Bundle bundle = getArguments();

            if (bundle.containsKey("id")) {
                COURSE_ID = bundle.getString("id");
                // Also written to the shared preference store under particular_course_id.
                SharedPreference.getInstance().putString("particular_course_id", COURSE_ID);
                Log.d("position2", String.valueOf(COURSE_ID));
            }
        }
    }

    private void hitApi() {
        NetworkCall networkCall = new NetworkCall(this, getContext());
        // The URL also serves as the apiName that NetworkCall passes back to getAPIB and
        // SuccessCallBack.
        networkCall.NetworkAPICall("http://203.0.113.10/portal/index.php/data_model/courses/course/topic_lists", true);
    }


    @Override
    public Call<String> getAPIB(String apiName, APIInterface apiInterface) {
        // Any apiName without a matching case returns null.
        Call<String> call = null;
        switch (apiName) {
            case "http://203.0.113.10/portal/index.php/data_model/courses/course/topic_lists":
                call = apiInterface.getVideoTopicData(SharedPreference.getInstance().getLoggedInUser().getId(), COURSE_ID);
                break;

        }

        return call;
    }

    @Override
    public void SuccessCallBack(JSONObject jsonObject, String apiName) throws JSONException {
        Gson gson = new Gson();
        switch (apiName) {
            case "http://203.0.113.10/portal/index.php/data_model/courses/course/topic_lists":
                // optString gives "" when status is missing, so a reply without it goes to the
                // error branch just as "false" does.
                if (jsonObject.optString("status").equals("true")) {

                    JSONArray jsonArray = jsonObject.optJSONArray("data");

                    for (int i = 0; i < jsonArray.length(); i++) {
                        // Each array element is turned back into JSON text and mapped onto
                        // VIdeotopicList by Gson, one object per element.
                        VIdeotopicList videotopicResponse = new Gson().fromJson(jsonArray.opt(i).toString(), VIdeotopicList.class);
                        vIdeotopicLists.add(videotopicResponse);
                    }
                    // The adapter is built once, after every item of this reply has been added.
                    setAdapter();
                }
                else {
                    ErrorCallBack(jsonObject.optString("message"), apiName);
                }


        }


    }

    private void setAdapter() {

        videoTopicAdapter = new VideoTopicAdapter(activity, vIdeotopicLists);
        video_topic_recycler.setLayoutManager(new LinearLayoutManager(activity, LinearLayoutManager.VERTICAL, false));
        video_topic_recycler.setAdapter(videoTopicAdapter);


    }

    @Override
    public void ErrorCallBack(String errorCallBack, String apiName) {

    }
}
