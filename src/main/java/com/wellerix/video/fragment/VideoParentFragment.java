/*
 * Shows a horizontal row of video tabs above a vertical list of videos. The first request, type 1,
 * stores the parsed data on the host BaseABNavActivity and in SharedPreference, builds the tab
 * list with a blank entry at index 0, and selects that entry through LoadTest. LoadTest marks the
 * chosen tab. For tab 0 it refills videoLists from the cached data. For any other tab it records
 * the tab id and sends a type 2 request, whose list replaces the activity's videoLists. The type
 * must be set before each request, because getAPIB and SuccessCallBack both choose their branch
 * from it.
 */
package com.wellerix.video.fragment;

import android.app.Activity;
import android.os.Bundle;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.google.gson.Gson;
import com.wellerix.R;
import com.wellerix.Utils.BaseABNavActivity;
import com.wellerix.localstorage.SharedPreference;
import com.wellerix.video.Adapter.SubCoursesVideoAdapter;
import com.wellerix.video.Adapter.VideoListAdapter;
import com.wellerix.video.Model.VideoData;
import com.wellerix.video.Model.VideoTabContent;
import com.wellerix.webinterface.APIInterface;
import com.wellerix.webinterface.NetworkCall;

import org.json.JSONException;
import org.json.JSONObject;

import retrofit2.Call;

public class VideoParentFragment extends Fragment implements NetworkCall.MyNetworkCallBack {
    Activity activity;
    Button free_button, paid_button;
    RecyclerView recycler_sub_course, recycler_video_data;
    SubCoursesVideoAdapter subCoursesVideoAdapter;
    VideoData response;
    VideoListAdapter videoListAdapter;
    /**
     * type is 0 before any request, 1 for the initial tab data request and 2 for a single tab's
     * request.
     */
    int                                  type, type2;
    /**
     * Static, so the value is shared by every instance; getAPIB sends it in type 2 requests.
     */
    public static String Video_tab_id;


    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate( savedInstanceState );
        activity = getActivity();
    }
    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        View view = inflater.inflate( R.layout.fragment_video_parent, container, false );
        return view;
    }
    @Override
    public void onViewCreated(@NonNull View view, @Nullable Bundle savedInstanceState) {

        super.onViewCreated( view, savedInstanceState );
        // Reset on each view creation so a recreated view starts again from the initial request.
        type = 0;
        type2 = 0;
        initveiw( view );
        hitapi();
    }

    private void hitapi() {
        type = 1;
        NetworkCall nc = new NetworkCall( this, getContext() );
        nc.NetworkAPICall( "http://203.0.113.10/app/index.php/data_model/courses/exam/get_video_data", true );
    }

    private void setAdapter() {
        // setAdapter must run before LoadTest, because LoadTest calls notifyDataSetChanged on
        // subCoursesVideoAdapter.
        subCoursesVideoAdapter = new SubCoursesVideoAdapter( activity, ((BaseABNavActivity) activity).videoTabContentList , this);
        recycler_sub_course.setLayoutManager( new LinearLayoutManager( activity, LinearLayoutManager.HORIZONTAL, false ) );
        recycler_sub_course.setAdapter( subCoursesVideoAdapter );

    }
    private void setAdapter2() {
        videoListAdapter = new VideoListAdapter( activity, ((BaseABNavActivity) activity).videoLists );
        recycler_video_data.setLayoutManager( new LinearLayoutManager( activity, LinearLayoutManager.VERTICAL, false ) );
        recycler_video_data.setAdapter( videoListAdapter );

    }
    private void initveiw(View view) {
        free_button = view.findViewById( R.id.free_button );
        paid_button = view.findViewById( R.id.paid_button );
        recycler_sub_course = view.findViewById( R.id.recycler_sub_course);
        recycler_video_data = view.findViewById( R.id.recycler_video_data );
    }

    @Override
    public Call <String> getAPIB(String url, APIInterface mInterface) {
        Call <String> call = null;
        switch (url) {
            case "http://203.0.113.10/app/index.php/data_model/courses/exam/get_video_data":

                // Any type other than 1 or 2 leaves the call null.
                if (type == 1){
                     call =mInterface.getVideoData( SharedPreference.getInstance().getLoggedInUser().getId(), "" , "3");
                }
                else if(type == 2){
                     call = mInterface.getVideoData( SharedPreference.getInstance().getLoggedInUser().getId(), Video_tab_id, "3" );
                }
                break;

        }
        return call;
    }

    @Override
    public void SuccessCallBack(JSONObject obj, String url) throws JSONException {
        Gson gson = new Gson();
        switch (url) {
            case "http://203.0.113.10/app/index.php/data_model/courses/exam/get_video_data":

                if (type == 1){
                    if (obj.optBoolean( "status" )) {
                        ((BaseABNavActivity) activity).videoDataResponse = gson.fromJson( obj.optJSONObject( "data" ).toString(), VideoData.class );
                        SharedPreference.getInstance().setVideodata(  ((BaseABNavActivity) activity).videoDataResponse );
                        ((BaseABNavActivity) activity).videoTabContentList.clear();
                        // index 0 holds an empty tab for the default list, the real tabs follow
                        for (int i = 0; i <  ((BaseABNavActivity) activity).videoDataResponse.getTabContent().size() + 1; i++) {
                            // Example: with 3 server tabs the loop runs for i from 0 to 3, giving
                            // [blank, tab0, tab1, tab2], so server tab k sits at index k + 1.
                            if (i == 0) {
                                ((BaseABNavActivity) activity).videoTabContentList.add( 0, new VideoTabContent() );
                            }
                            else {
                                ((BaseABNavActivity) activity).videoTabContentList.add( ((BaseABNavActivity) activity).videoDataResponse.getTabContent().get( i - 1 ) );
                            }
                        }

                        ((BaseABNavActivity) activity).videoTabContentList.get( 0 ).setClicked( true );
                        // The tab adapter is set before LoadTest so its notifyDataSetChanged has
                        // an adapter to act on.
                        setAdapter();

                        // Selects the blank tab; its list comes from the data cached just above by
                        // setVideodata, so no second request is sent.
                        LoadTest( "0" ,0);
                    } else {
                        ErrorCallBack( obj.optString( "message" ), url );
                    }
                }
                else if (type == 2){
                    // When the type 2 status is false, nothing changes and the previous list stays
                    // on screen.
                    if (obj.optBoolean( "status" )) {

                        ((BaseABNavActivity) activity).videoDataResponse = gson.fromJson( obj.optJSONObject( "data" ).toString(), VideoData.class );
                        ((BaseABNavActivity) activity).videoLists.clear();
                        for (int i = 0; i < ((BaseABNavActivity) activity).videoDataResponse.getList().size(); i++) {
                            ((BaseABNavActivity) activity).videoLists.add( ((BaseABNavActivity) activity).videoDataResponse.getList().get( i ) );
                        }
                        setAdapter2();
                    }
                   break;

                }
        }
    }

    /**
     * position must be a valid index into videoTabContentList. Every clicked flag is cleared
     * before one is set, so exactly one tab is marked.
     */
    public void LoadTest(String id , int position) {
        // Stored before hit2api so getAPIB can send it in the type 2 request.
        Video_tab_id = id;

        for (int i = 0; i < ((BaseABNavActivity) activity).videoTabContentList.size(); i++) {
            ((BaseABNavActivity) activity).videoTabContentList.get( i ).setClicked( false );
        }
        ((BaseABNavActivity) activity).videoTabContentList.get(position).setClicked( true );
        Log.d("position", String.valueOf( position ));
        if (position == 0){
            // the first tab shows the cached list from the initial request
            ((BaseABNavActivity) activity).videoLists.clear();
            ((BaseABNavActivity) activity).videoLists.addAll( SharedPreference.getInstance().getvideodata().getList() );
            // Builds a new list adapter over the refilled shared videoLists.
            setAdapter2();

        }
        else {
            hit2api();
        }
        // Redraws the tab row so the new selection shows immediately; the list itself updates
        // later, when a type 2 response arrives.
        subCoursesVideoAdapter.notifyDataSetChanged();
    }


    private void hit2api() {
        // type stays 2 after this call, so every later response is treated as a tab response until
        // hitapi sets it back to 1.
        type = 2;
        NetworkCall nc = new NetworkCall( this, getContext() );
        nc.NetworkAPICall( "http://203.0.113.10/app/index.php/data_model/courses/exam/get_video_data", true );
    }


    @Override
    public void ErrorCallBack(String errorMessage, String url) {

    }
    @Override
    public void onResume() {
        // Reapplies the activity's bar state each time the fragment resumes.
        super.onResume();
        ((BaseABNavActivity) activity).setvisibility( true,false );
    }
}
