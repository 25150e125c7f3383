/*
 * Lists the material for one topic. newInstance stores the topic id and title. onViewCreated finds
 * the list view, reads the arguments, sets the PDFActivity toolbar title and requests video data
 * for that topic id. On success the response replaces the host BaseABNavActivity's shared
 * videoLists, which PdfListAdapter then shows vertically. The code casts the host to both
 * PDFActivity and BaseABNavActivity, so the host must be an instance of each.
 */
package com.wellerix.home.pdf;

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
import com.wellerix.home.pdf.Activity.PDFActivity;
import com.wellerix.home.pdf.Adapter.PdfListAdapter;
import com.wellerix.localstorage.SharedPreference;
import com.wellerix.video.Adapter.VideoListAdapter;
import com.wellerix.video.Model.VideoData;
import com.wellerix.webinterface.APIInterface;
import com.wellerix.webinterface.NetworkCall;

import org.json.JSONException;
import org.json.JSONObject;

import retrofit2.Call;

public class TopicWisePdfFragment extends Fragment implements NetworkCall.MyNetworkCallBack {
    String TOPIC_ID;
    PdfListAdapter pdfListAdapter;
    RecyclerView recycler_video_data;
    VideoData response;
    Activity activity;
    String title;
    VideoListAdapter videoListAdapter;

    /**
     * topic_id is saved under "id" and te under "title". getBundleData reads both back under those
     * keys.
     */
    public static Fragment newInstance(String topic_id, String te) {
        TopicWisePdfFragment fragment = new TopicWisePdfFragment();
        Bundle args = new Bundle();
        args.putString("id", topic_id);
        args.putString("title", te);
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
        // Inflate the layout for this fragment
        return inflater.inflate(R.layout.fragment_topicwise_video, container, false);
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // The view lookup comes before the request, because setAdapter2 in the success path uses
        // recycler_video_data. getBundleData must come before the title and the request, because
        // both use its fields.
        initveiw(view);
        getBundleData();
        ((PDFActivity) activity).setToolbarTitle(title,0);
        hitapi();
    }

    private void hitapi() {

        // Its response arrives in SuccessCallBack under the same URL.
        new NetworkCall(this, getContext()).NetworkAPICall(
                "http://203.0.113.10/stupire/index.php/data_model/courses/exam/get_video_data", true);
    }

    private void setAdapter2() {

        // videoLists belongs to the host activity and is shared with other fragments, so this
        // adapter shows what the latest response put there.
        pdfListAdapter = new PdfListAdapter(activity, ((BaseABNavActivity) activity).videoLists);
        recycler_video_data.setLayoutManager(new LinearLayoutManager(activity, LinearLayoutManager.VERTICAL, false));
        recycler_video_data.setAdapter(pdfListAdapter);

    }



    private void initveiw(View view) {
        recycler_video_data = view.findViewById(R.id.recycler_video_data);
    }

    private void getBundleData() {
        if (getArguments() != null) {
            getArguments();
            // Without arguments TOPIC_ID and title stay null, and the request then sends null as
            // the topic id.
            TOPIC_ID = getArguments().getString("id");
            title = getArguments().getString("title");
            Log.d("position2", String.valueOf(TOPIC_ID));

        }
    }

    @Override
    public Call<String> getAPIB(String url, APIInterface apiInterface) {
        switch (url) {
            case "http://203.0.113.10/stupire/index.php/data_model/courses/exam/get_video_data":
                // Sends the user id, the topic id and the fixed value "3".
                return apiInterface.getVideoData(SharedPreference.getInstance().getLoggedInUser().getId(), TOPIC_ID, "3");
        }

        return null;
    }

    @Override
    public void SuccessCallBack(JSONObject response, String url) throws JSONException {
        Gson gson = new Gson();
        switch (url) {
            case "http://203.0.113.10/stupire/index.php/data_model/courses/exam/get_video_data":
                // On a false status nothing is passed on and the list keeps its earlier contents.
                if (response.optBoolean("status")) {
                    ((BaseABNavActivity) activity).videoDataResponse = gson.fromJson(response.optJSONObject("data").toString(), VideoData.class);
                    ((BaseABNavActivity) activity).videoLists.clear();
                    for (int i = 0; i < ((BaseABNavActivity) activity).videoDataResponse.getList().size(); i++) {
                        ((BaseABNavActivity) activity).videoLists.add(((BaseABNavActivity) activity).videoDataResponse.getList().get(i));
                    }

                    setAdapter2();

                }
        }
    }

    @Override
    public void ErrorCallBack(String error, String url) {

    }

    @Override
    public void onResume() {
        // Runs on every resume, so returning to this fragment applies the host's
        // setvisibility(true, false) again.
        super.onResume();
        ((BaseABNavActivity) activity).setvisibility(true, false);
    }
}
