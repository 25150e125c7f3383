/*
 * Lists the video courses on the landing screen and filters them by search text. onViewCreated
 * sets the toolbar title, finds the RecyclerView and requests the landing page data. That response
 * is an array of groups: each group is parsed into a NewVideoCoursePojo and stored on the host
 * activity, and its course_list entries are appended to courseLists. setAdapter shows courseLists
 * in full. onClickSearch shows either that full list again or a new adapter over the
 * case-insensitive title matches from getdata. The host must implement OnFragmentVisibleListener
 * and be a BaseABNavActivity, since both casts are made.
 */
package com.wellerix.video.fragment;

import android.app.Activity;
import android.content.Context;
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
import com.wellerix.Utils.BaseABNavActivity;
import com.wellerix.home.inte.OnFragmentVisibleListener;
import com.wellerix.home.inte.SearchListener;
import com.wellerix.home.model.Course_list;
import com.wellerix.home.model.NewVideoCoursePojo;
import com.wellerix.localstorage.SharedPreference;
import com.wellerix.video.Adapter.VideoCourseListAdapter;
import com.wellerix.video.Model.VideoCourseList;
import com.wellerix.video.Model.VideoDataNew;
import com.wellerix.webinterface.APIInterface;
import com.wellerix.webinterface.NetworkCall;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import retrofit2.Call;

public class VideoCourseFragment extends Fragment implements NetworkCall.MyNetworkCallBack, SearchListener {

    Activity activity;
    RecyclerView recycler_video_course;
    /**
     * Filled only by the get_course_list response; setAdapter and search both work on courseLists
     * instead.
     */
    List<VideoCourseList> videocourselist;
    VideoCourseListAdapter videoCourseListAdapter;
    VideoDataNew videoDataNew;
    OnFragmentVisibleListener onFragmentVisibleListener;
    /**
     * Set in onAttach and read in onViewCreated to decide whether to notify the listener.
     */
    Boolean isAttach;
    /**
     * Flattened courses from every group, in group order; this is the list shown and searched.
     */
    List<Course_list> courseLists=new ArrayList<>();

    public VideoCourseFragment() {
    }

    public static VideoCourseFragment newInstance() {
        return new VideoCourseFragment();
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate( savedInstanceState );
        // Cast as soon as the fragment is created, so a host that is not a BaseABNavActivity
        // throws here.
        activity = getActivity();
        ((BaseABNavActivity) activity).setvisibility( true,true );
    }

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        View view = inflater.inflate( R.layout.fragment_video_course, container, false );
        return view;
    }

    @Override
    public void onViewCreated(@NonNull View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated( view, savedInstanceState );
        ((BaseABNavActivity) activity).toolbartitleTV.setText( R.string.courses );
        Log.e("onViewCreated: ", String.valueOf( activity ));
        // Recreated on every view creation, so entries do not carry over from an earlier view.
        videocourselist=new ArrayList <>();
        recycler_video_course=view.findViewById( R.id.recycler_video_course );
        hitapi();
        // onAttach always runs before onViewCreated, so isAttach is true here and the host is told
        // that this fragment is visible.
        if (isAttach)
        {
            Log.d("response", "setUserVisibleHint");
            onFragmentVisibleListener.fragmentVisible( true,this );
        }
    }

    private void hitapi() {
        NetworkCall nc = new NetworkCall( this, getContext() );
        nc.NetworkAPICall( "http://203.0.113.10/app/index.php/data_model/courses/course/get_landing_page_data_exam", true );
    }
    @Override
    public void onAttach(@NonNull Context context) {
        super.onAttach( context );
        isAttach = true;
        // The cast throws ClassCastException if the host context does not implement
        // OnFragmentVisibleListener.
        onFragmentVisibleListener = (OnFragmentVisibleListener) context;

    }
    @Override
    public Call <String> getAPIB(String url, APIInterface mInterface) {
        Call <String> call = null;
        switch (url) {
            case "http://203.0.113.10/app/index.php/data_model/courses/course/get_course_list":
                // Requested by no method of this fragment, which only issues the landing page
                // request.
                call = mInterface.getVideoCourse( SharedPreference.getInstance().getLoggedInUser().getId() );
                break;

            case "http://203.0.113.10/app/index.php/data_model/courses/course/get_landing_page_data_exam" :
                // The same fixed arguments follow the user id on every landing page request.
                call = mInterface.getTestVideoLandingData( SharedPreference.getInstance().getLoggedInUser().getId(),"0","2","COURSE","135" );
                break;
        }
        return call;
    }

    @Override
    public void SuccessCallBack(JSONObject obj, String url) throws JSONException {
        Gson gson = new Gson();
        switch (url) {
            case "http://203.0.113.10/app/index.php/data_model/courses/course/get_course_list":
                if (obj.optBoolean( "status" )) {
                    // The parsed data is cached in SharedPreference before its entries are copied
                    // one by one into videocourselist.
                    videoDataNew = gson.fromJson( obj.optJSONObject( "data" ).toString(), VideoDataNew.class );
                    SharedPreference.getInstance().setVideoCoursedata( videoDataNew );
                    videocourselist.clear();
                    for (int i = 0; i < videoDataNew.getList().size(); i++) {
                        videocourselist.add( videoDataNew.getList().get( i ) );
                    }
                    setAdapter();
                }
                else {
                    ErrorCallBack( obj.optString( "message"), url );
                }
                break;

            case "http://203.0.113.10/app/index.php/data_model/courses/course/get_landing_page_data_exam":
                // optString turns a JSON boolean true into "true", so both true and the string
                // "true" pass this check.
                if ( obj.optString( "status" ).equals( "true" )) {

                    ((BaseABNavActivity) activity).newVideoCoursePojos.clear();
                    // Both lists are cleared first so a repeated response replaces the entries
                    // rather than duplicating them.
                    courseLists.clear();
                    JSONArray jsonArray = obj.optJSONArray( "data" );
                    // flatten the course lists of every group into one list
                    for (int i = 0; i < jsonArray.length(); i++) {
                        NewVideoCoursePojo newVideoCoursePojo = gson.fromJson( jsonArray.opt( i ).toString(), NewVideoCoursePojo.class );
                        ((BaseABNavActivity) activity).newVideoCoursePojos.add( newVideoCoursePojo );
                        // Example: two groups holding 3 and 2 courses leave courseLists with 5
                        // entries, those of the first group first.
                        for (int j = 0; j <newVideoCoursePojo.getCourse_list().size() ; j++) {
                            courseLists.add( newVideoCoursePojo.getCourse_list().get( j ));

                        }
                    }
                    Log.d("sa", String.valueOf( courseLists ));
                    setAdapter();
                } else {
                    ErrorCallBack( obj.optString( "message"), url );
                }
                break;
        }
    }

    @Override
    public void ErrorCallBack(String errorMessage, String url) {

    }

    /**
     * Matches titles by substring, ignoring case: "bio" matches both "Biology" and "Microbiology".
     * A new list is returned and courseLists is left unchanged. Empty text would match every
     * title, but onClickSearch handles that case separately.
     */
    public List<Course_list> getdata(String newText)
    {
        List<Course_list> course_lists=new ArrayList <>();
        for(int i=0;i<courseLists.size();i++)
        {
            if(courseLists.get(i).getTitle().toLowerCase().contains( newText.toLowerCase() ))
            {
                course_lists .add(courseLists.get(i));
            }
        }
        return course_lists;
    }

    /**
     * Builds a new adapter and layout manager on each call, which also replaces any filtered
     * adapter set by a search.
     */
    private void setAdapter() {
        videoCourseListAdapter = new VideoCourseListAdapter( activity, courseLists );
        recycler_video_course.setLayoutManager(new LinearLayoutManager(activity, LinearLayoutManager.VERTICAL, false));
        recycler_video_course.setAdapter( videoCourseListAdapter );
    }
    @Override
    public void onResume() {
        super.onResume();
        // Refreshes the activity reference on resume before reapplying the bar state.
        activity = getActivity();
        ((BaseABNavActivity) activity).setvisibility( true,true );
    }

    @Override
    public void onClickSearch(String newText) {
        // Empty search text restores the full course list.
        if (newText.equalsIgnoreCase( "" )) {
            setAdapter();
        }
        else {
            List<Course_list> course_lists1 = getdata( newText );
            // The filtered list is a separate list, so a later empty search can go back to the
            // full courseLists.
            videoCourseListAdapter = new VideoCourseListAdapter( activity, course_lists1 );
            recycler_video_course.setLayoutManager(new LinearLayoutManager(activity, LinearLayoutManager.VERTICAL, false));
            recycler_video_course.setAdapter( videoCourseListAdapter );
        }
    }
}
