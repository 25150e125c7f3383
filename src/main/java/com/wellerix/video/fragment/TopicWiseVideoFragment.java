/*
 * Shows the videos of one topic in a vertical list. onViewCreated finds the RecyclerView, reads
 * the topic id passed under "id" in the arguments, and then requests the video data. getAPIB turns
 * that request into getVideoData with the logged-in user's id, the topic id and "1". A successful
 * response is parsed into the host BaseABNavActivity's videoDataResponse, and its list is copied
 * into the activity's videoLists, which VideoListAdapter displays. VideoParentFragment uses the
 * same activity fields. An empty list shows a "No Data Found" toast instead.
 */
package com.wellerix.video.fragment;

import android.app.Activity;
import android.os.Bundle;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Toast;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.google.gson.Gson;
import com.wellerix.R;
import com.wellerix.Utils.BaseABNavActivity;
import com.wellerix.localstorage.SharedPreference;
import com.wellerix.video.Adapter.VideoListAdapter;
import com.wellerix.video.Model.VideoData;
import com.wellerix.webinterface.APIInterface;
import com.wellerix.webinterface.NetworkCall;

import org.json.JSONException;
import org.json.JSONObject;

import retrofit2.Call;

public class TopicWiseVideoFragment extends Fragment implements NetworkCall.MyNetworkCallBack {
    Activity activity;
    RecyclerView recycler_video_data;
    VideoData response;
    VideoListAdapter videoListAdapter;
    /**
     * Stays null when the arguments carry no "id", and is then sent as null in the request.
     */
    String TOPIC_ID;

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate( savedInstanceState );
        // Kept for the casts to BaseABNavActivity made later in responses and in onResume.
        activity = getActivity();

    }

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        View view = inflater.inflate( R.layout.fragment_topicwise_video, container, false );
        return view;
    }

    @Override
    public void onViewCreated(@NonNull View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated( view, savedInstanceState );
        // The order is needed: the RecyclerView must exist before a response sets an adapter, and
        // TOPIC_ID must be read before hitapi because getAPIB sends it.
        initveiw( view );
        getBundleData();
        hitapi();
    }

    private void hitapi() {

        // The fragment is its own callback, so getAPIB supplies the call and SuccessCallBack or
        // ErrorCallBack receives the outcome.
        NetworkCall nc = new NetworkCall( this, getContext() );
        nc.NetworkAPICall( "http://203.0.113.10/app/index.php/data_model/courses/exam/get_video_data", true );
    }

    private void setAdapter2() {
        // Each response builds a new adapter over the activity's shared videoLists rather than
        // notifying an existing one.
        videoListAdapter = new VideoListAdapter( activity, ((BaseABNavActivity) activity).videoLists );
        recycler_video_data.setLayoutManager( new LinearLayoutManager( activity, LinearLayoutManager.VERTICAL, false ) );
        recycler_video_data.setAdapter( videoListAdapter );
    }

    private void initveiw(View view) {
        recycler_video_data = view.findViewById( R.id.recycler_video_data );

    }

    private void getBundleData() {
        if (this.getArguments() != null) {
            Bundle args = this.getArguments();
            if (args.containsKey( "id" )) {
                TOPIC_ID = args.getString( "id" );
                Log.d("position2", String.valueOf( TOPIC_ID ));
            }
        }
    }

    @Override
    public Call<String> getAPIB(String url, APIInterface mInterface) {

        Call<String> call = null;
        // Only the video data endpoint yields a call; any other URL returns null.
        switch (url) {
            case "http://203.0.113.10/app/index.php/data_model/courses/exam/get_video_data":
                call = mInterface.getVideoData( SharedPreference.getInstance().getLoggedInUser().getId(), TOPIC_ID, "1" );
                break;
        }
        return call;
    }

    @Override
    public void SuccessCallBack(JSONObject obj, String url) throws JSONException {
        Gson gson = new Gson();
        switch (url) {
            case "http://203.0.113.10/app/index.php/data_model/courses/exam/get_video_data":
                // optBoolean gives false when "status" is missing or false, and since
                // ErrorCallBack is empty, nothing is shown in that case.
                if (obj.optBoolean( "status" )) {

                    ((BaseABNavActivity) activity).videoDataResponse = gson.fromJson( obj.optJSONObject( "data" ).toString(), VideoData.class );
                    ((BaseABNavActivity) activity).videoLists.clear();
                    // The activity's list was cleared just above, so entries left by an earlier
                    // screen are dropped before the new ones are copied in order.
                    if (((BaseABNavActivity) activity).videoDataResponse.getList().size() > 0) {
                        for (int i = 0; i < ((BaseABNavActivity) activity).videoDataResponse.getList().size(); i++) {
                            ((BaseABNavActivity) activity).videoLists.add( ((BaseABNavActivity) activity).videoDataResponse.getList().get( i ) );
                        }
                        setAdapter2();
                    }
                    else
                    {
                        Toast.makeText( activity, "No Data Found",Toast.LENGTH_SHORT ).show();
                    }
                }
                break;
        }

    }

    @Override
    public void ErrorCallBack(String errorMessage, String url) {

    }

    @Override
    public void onResume() {
        super.onResume();
        ((BaseABNavActivity) activity).setvisibility( true, false );
    }
}
