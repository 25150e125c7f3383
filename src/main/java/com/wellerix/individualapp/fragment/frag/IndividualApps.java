/*
 * Lists the user's individually bought courses. When the view is created, it requests the same
 * landing-page data as IndividualApp, flattens each category's course list into courseLists in
 * response order, and binds it to an individualCourse adapter in a vertical list. NetworkCall gets
 * the request from getAPIB and delivers the reply to SuccessCallBack, while failures go to an
 * empty ErrorCallBack. The host must be both a BaseABNavActivity and an OnFragmentVisibleListener.
 */
package com.wellerix.individualapp.fragment.frag;

import android.app.Activity;
import android.content.Context;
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
import com.wellerix.home.inte.OnFragmentVisibleListener;
import com.wellerix.home.inte.SearchListener;
import com.wellerix.home.model.Course_list;
import com.wellerix.home.model.NewVideoCoursePojo;
import com.wellerix.individualapp.fragment.adapetr.individualCourse;
import com.wellerix.localstorage.SharedPreference;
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

/**
 * A simple {@link Fragment} subclass.
 * Use the {@link IndividualApps#newInstance} factory method to
 * create an instance of this fragment.
 */
public class IndividualApps extends Fragment implements NetworkCall.MyNetworkCallBack , SearchListener{
    List<VideoCourseList>   videocourselist;
    RecyclerView recycler_video_course;
    Boolean isAttach;
    Activity activity;
    OnFragmentVisibleListener onFragmentVisibleListener;
    VideoDataNew videoDataNew;
    individualCourse individualCourses;
    public List<NewVideoCoursePojo> newVideoCoursePojos = new ArrayList<>();
    List<Course_list> courseLists = new ArrayList<>();

    public static IndividualApps newInstance(String param1, String param2) {
        IndividualApps fragment = new IndividualApps();

        return fragment;
    }

    public IndividualApps() {
        // Required empty public constructor
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        activity = getActivity();
        ((BaseABNavActivity)activity).setvisibility(false,false);
        // onAttach has already run, so the host is notified here, before the view exists.
        if (isAttach) {

            Log.d("response", "setUserVisibleHint");
            onFragmentVisibleListener.fragmentVisible(true,this);
        }
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
        // Inflate the layout for this fragment
        return inflater.inflate(R.layout.fragment_individual_apps, container, false);
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        videocourselist = new ArrayList<>();
        recycler_video_course =view.findViewById(R.id.recycler_video_course);
        // Each view creation sends a fresh request; the list appears once SuccessCallBack binds
        // it.
        hitapi();
        if (isAttach) {

            Log.d("response", "setUserVisibleHint");
        }



    }

    private void hitapi()

    {
        new NetworkCall(IndividualApps.this, getContext()).NetworkAPICall("http://203.0.113.10/portal/index.php/data_model/courses/course/get_landing_page_data_exam", true);
    }
    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        isAttach = true;
        // The cast fails with ClassCastException for a host that is not an
        // OnFragmentVisibleListener.
        onFragmentVisibleListener = (OnFragmentVisibleListener) context;
    }
    /**
     * Search text is ignored here, so this course list is never filtered.
     */
    @Override
    public void onClickSearch(String s) {

    }

    @Override
    public Call<String> getAPIB(String url, APIInterface apiInterface) {


        // Only the landing-page endpoint is known here; any other endpoint returns null.
        switch (url) {
            case "http://203.0.113.10/portal/index.php/data_model/courses/course/get_landing_page_data_exam":/* Calling getTestVideoLandingData API */

                Call<String> getVideoLandingData =
                        apiInterface.getTestVideoLandingData(
                                SharedPreference.getInstance().getLoggedInUser().getId(), "0", "2","INDIVIDUAL","135"
                        );

                return getVideoLandingData;
        }

        return null;
    }

    @Override
    public void SuccessCallBack(JSONObject jsonObject, String Url) throws JSONException {
        Gson gson = new Gson();
        switch (Url) {

            case "http://203.0.113.10/portal/index.php/data_model/courses/course/get_landing_page_data_exam":

                if (jsonObject.optString("status").equals("true")) {
                    // Clearing first keeps a repeated fetch from duplicating courses in the
                    // adapter.
                    newVideoCoursePojos.clear();
                    courseLists.clear();
                    {
                        JSONArray jsonSubCategory = jsonObject.optJSONArray("data");
                        for (int i = 0; i < jsonSubCategory.length(); i++) {
                            NewVideoCoursePojo newVideoCoursePojo = gson.fromJson(jsonSubCategory.opt(i).toString(), NewVideoCoursePojo.class);
                            newVideoCoursePojos.add(newVideoCoursePojo);
                            for (int j = 0; j < newVideoCoursePojo.getCourse_list().size(); j++) {
                                courseLists.add(newVideoCoursePojo.getCourse_list().get(j));
                            }
                        }
                        Log.d("sa", String.valueOf(courseLists));

                        setAdapter();
                    }
                } else {
                    ErrorCallBack(jsonObject.optString("message"), Url);
                }
                break;
        }
    }
    @Override
    public void ErrorCallBack(String message, String Url) {

    }

    /**
     * Builds a new adapter over courseLists on each response, using the Activity cached in
     * onCreate as context.
     */
    private void setAdapter() {

        individualCourses = new individualCourse(activity, courseLists);

        recycler_video_course.setLayoutManager(new LinearLayoutManager(activity, RecyclerView.VERTICAL, false));
        recycler_video_course.setAdapter(individualCourses);


    }
}
