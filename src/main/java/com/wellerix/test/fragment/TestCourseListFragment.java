/*
 * Loads the exam landing-page data and shows every course it contains in a vertical list, with a
 * title search over those courses. NetworkCall drives the request: hitapi passes it a URL,
 * NetworkCall asks getAPIB for the matching Retrofit call, and it hands the parsed JSON back to
 * SuccessCallBack under the same URL string. The success path flattens each group's course_list
 * into courseLists. It also refills the host activity's shared newVideoCoursePojos list, and
 * setAdapter then rebuilds the RecyclerView. onClickSearch filters courseLists without changing
 * it, so clearing the query brings back the full list.
 */
package com.wellerix.test.fragment;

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
import com.wellerix.localstorage.SharedPreference;
import com.wellerix.test.Adapter.TestCourseListAdapter;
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

public class TestCourseListFragment extends Fragment implements NetworkCall.MyNetworkCallBack,SearchListener {

    /**
     * Set in onCreate and again in onResume, then cast to BaseABNavActivity wherever it is used,
     * so the host must be that activity type.
     */
    Activity activity;
    /**
     * Flattened courses from all groups in server order; the list that is displayed and that
     * search runs over.
     */
    List<Course_list> courseLists = new ArrayList<Course_list>();
    RecyclerView recycler_video_course;
    VideoDataNew videoDataNew;
    List<VideoCourseList> videocourselist;
    TestCourseListAdapter videoCourseListAdapter;
    OnFragmentVisibleListener onFragmentVisibleListener;
    Boolean isAttach;

    public TestCourseListFragment() {
        // Required empty public constructor
    }

    /**
     * Both parameters are ignored and the arguments bundle stays empty.
     */
    public static TestCourseListFragment newInstance(String param1, String param2) {
        TestCourseListFragment fragment = new TestCourseListFragment();
        Bundle args = new Bundle();

        fragment.setArguments(args);
        return fragment;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        activity = getActivity();
        ((BaseABNavActivity) activity).setvisibility(true, true);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
        // Inflate the layout for this fragment
        return inflater.inflate(R.layout.fragment_test_course_list, container, false);
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        ((BaseABNavActivity) activity).toolbartitleTV.setText(R.string.test);
        videocourselist = new ArrayList<>();
        recycler_video_course = view.findViewById(R.id.recycler_video_course);

        // The request goes out only after recycler_video_course is found, because the success path
        // calls setAdapter, which uses it.
        hitapi();

        // Lets the host know the view is ready and hands it this fragment, which the host can keep
        // to route search text to onClickSearch.
        if (isAttach){
            Log.d("response", "setUserVisibleHint");
            onFragmentVisibleListener.fragmentVisible(true,TestCourseListFragment.this);

        }
    }

    private void hitapi() {
        NetworkCall networkCall = new NetworkCall(this, getContext());
        networkCall.NetworkAPICall("http://203.0.113.10/api/index.php/data_model/courses/course/get_landing_page_data_exam", true);

    }

    /**
     * Left empty, so a failed or false-status response keeps whatever list is already shown.
     */
    @Override
    public void ErrorCallBack(String error, String api) {

    }

    @Override
    public Call<String> getAPIB(String api, APIInterface apiInterface) {

        // The URL strings here must match hitapi and SuccessCallBack character for character; any
        // other string returns null.
        switch (api) {
            case "http://203.0.113.10/api/index.php/data_model/courses/course/get_course_list":
                return apiInterface.getVideoCourse(SharedPreference.getInstance().getLoggedInUser().getId());
            case "http://203.0.113.10/api/index.php/data_model/courses/course/get_landing_page_data_exam":
                return apiInterface.getTestVideoLandingData(SharedPreference.getInstance().getLoggedInUser().getId(), "0", "1", "COURSE", "135");

        }


        return null;

    }

    @Override
    public void SuccessCallBack(JSONObject response, String api) throws JSONException {
        Gson gson = new Gson();
        switch (api) {
            case "http://203.0.113.10/api/index.php/data_model/courses/course/get_course_list":
                // This branch reads status as a JSON boolean, while the landing-page branch
                // compares its string form with "true".
                if (response.optBoolean("status")) {
                    videoDataNew = gson.fromJson(response.optJSONObject("data").toString(), VideoDataNew.class);
                    SharedPreference.getInstance().setVideoCoursedata(videoDataNew);
                    videocourselist.clear();
                    for (int i = 0; i < videoDataNew.getList().size(); i++)
                        videocourselist.add(videoDataNew.getList().get(i));

                    setAdapter();

                } else {
                    ErrorCallBack(response.optString("message"), api);
                }
                break;

            case "http://203.0.113.10/api/index.php/data_model/courses/course/get_landing_page_data_exam":
                if (response.optString("status").equals("true")) {
                    ((BaseABNavActivity) activity).newVideoCoursePojos.clear();
                    courseLists.clear();
                    JSONArray dataarray = response.optJSONArray("data");
                    // Groups are added to the activity list as-is and their courses are appended
                    // in order, e.g. groups holding 3 and 2 courses yield five entries in
                    // courseLists.
                    for (int i = 0; i < dataarray.length(); i++) {
                        NewVideoCoursePojo newVideoCoursePojo = gson.fromJson(dataarray.opt(i).toString(), NewVideoCoursePojo.class);
                        ((BaseABNavActivity) activity).newVideoCoursePojos.add(newVideoCoursePojo);
                        for (int j = 0; j < newVideoCoursePojo.getCourse_list().size(); j++)
                            courseLists.add(newVideoCoursePojo.getCourse_list().get(j));
                    }
                    Log.d("sa", String.valueOf(courseLists));
                    setAdapter();

                } else {
                    ErrorCallBack(response.optString("message"), api);
                }
                break;
        }
    }

    /**
     * Each call creates a new adapter and a new layout manager over courseLists rather than
     * notifying an existing adapter.
     */
    private void setAdapter() {
        videoCourseListAdapter = new TestCourseListAdapter(activity, courseLists);
        recycler_video_course.setLayoutManager(
                new LinearLayoutManager(
                        activity,
                        RecyclerView.VERTICAL,
                        false
                )
        );
        recycler_video_course.setAdapter(videoCourseListAdapter);
    }

    @Override
    public void onResume() {
        super.onResume();
        activity = getActivity();
        ((BaseABNavActivity) activity).setvisibility(true, true);
    }

    @Override
    public void onClickSearch(String newText) {
        // An empty query restores the unfiltered courseLists through setAdapter.
        if (newText.equalsIgnoreCase("")) {
            setAdapter();
        } else {
            List<Course_list> newsearchlist = getdata(newText);
            videoCourseListAdapter = new TestCourseListAdapter(activity, newsearchlist);
            recycler_video_course.setLayoutManager(
                    new LinearLayoutManager(
                            activity,
                            RecyclerView.VERTICAL,
                            false
                    )
            );
            recycler_video_course.setAdapter(videoCourseListAdapter);
        }
    }

    /**
     * Case-insensitive substring match on each title, keeping the original order; e.g. "MATH"
     * keeps "Basic Mathematics" and drops "Physics".
     */
    public List<Course_list> getdata(String newString) {
        List<Course_list> newsearchlist = new ArrayList<>();
        for (int i = 0; i < courseLists.size(); i++) {
            if (courseLists.get(i).getTitle().toLowerCase().contains(newString.toLowerCase())) {
                newsearchlist.add(courseLists.get(i));

            }
        }
        return newsearchlist;
    }

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        isAttach = true;
        // The host context must implement OnFragmentVisibleListener, or this cast throws
        // ClassCastException.
        onFragmentVisibleListener = (OnFragmentVisibleListener) context;
    }
}
