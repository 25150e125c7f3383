/*
 * Shows the question-bank course list. When the view is created, the fragment asks NetworkCall to
 * fetch the landing-page data, and getAPIB supplies the matching Retrofit call. SuccessCallBack
 * then flattens the returned groups into courseLists, which setAdapter binds to the RecyclerView.
 * The host activity must be both a BaseABNavActivity and an OnFragmentVisibleListener, and it
 * receives the parsed groups. onClickSearch later rebinds the same view to either the full list or
 * a title-filtered copy.
 */
package com.wellerix.Qbank.Fragment;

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
import com.wellerix.Qbank.Adapter.QbankCourseListAdapter;
import com.wellerix.R;
import com.wellerix.Utils.BaseABNavActivity;
import com.wellerix.home.inte.OnFragmentVisibleListener;
import com.wellerix.home.inte.SearchListener;
import com.wellerix.home.model.Course_list;
import com.wellerix.home.model.NewVideoCoursePojo;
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

public class QBankCourseList extends Fragment implements NetworkCall.MyNetworkCallBack, SearchListener {
    private static final String VIDEO_COURSE_LIST_URL =
            "http://203.0.113.10/app/index.php/data_model/courses/course/get_course_list";
    private static final String QBANK_LANDING_PAGE_URL =
            "http://203.0.113.10/app/index.php/data_model/courses/course/get_landing_page_data_exam";

    Activity activity;
    List<VideoCourseList> videocourselist;
    OnFragmentVisibleListener onFragmentVisibleListener;
    /**
     * Set to true in onAttach, which runs before onViewCreated reads it.
     */
    Boolean isAttach;
    VideoDataNew videoDataNew;

    RecyclerView recycler_video_course;
    QbankCourseListAdapter qbankCourseListAdapter;

    /**
     * Flat list of every course across all landing-page groups; search filtering reads it but
     * never changes it.
     */
    List<Course_list> courseLists = new ArrayList<>();

    public QBankCourseList() {
        // Required empty public constructor
    }

    public static QBankCourseList newInstance(String param1, String param2) {
        QBankCourseList fragment = new QBankCourseList();
        Bundle args = new Bundle();

        fragment.setArguments(args);
        return fragment;
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        activity = getActivity();
        ((BaseABNavActivity)activity).setvisibility(true, true);

    }



    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
        // Inflate the layout for this fragment
        return inflater.inflate(R.layout.fragment_q_bank_course_list, container, false);
    }

    @Override
    public void onViewCreated(@NonNull View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);

        videocourselist = new ArrayList<>();
        ((BaseABNavActivity)activity).toolbartitleTV.setText(R.string.qbank);
        // The RecyclerView is looked up before hitapi because the success callback's setAdapter
        // binds to it.
        recycler_video_course=view.findViewById(R.id.recycler_video_course);

        hitapi();

        if(isAttach)
            onFragmentVisibleListener.fragmentVisible(true,QBankCourseList.this);

    }


    private void hitapi()
    {
        // NetworkCall gets this fragment as its callback, and the URL string is the key that
        // getAPIB and SuccessCallBack switch on.
        new NetworkCall(QBankCourseList.this, getContext())
                .NetworkAPICall(QBANK_LANDING_PAGE_URL, true);

    }

    @Override
    public Call<String> getAPIB(String API, APIInterface apiService) {

        // A String switch matches with equals, so the API string must equal a URL constant
        // exactly; any other value yields null.
        switch (API) {


            case VIDEO_COURSE_LIST_URL:
                // Both requests carry the logged-in user's id from SharedPreference; the
                // landing-page request adds fixed arguments.
                return apiService.getVideoCourse(SharedPreference.getInstance().getLoggedInUser().getId());
            case QBANK_LANDING_PAGE_URL:
                return apiService.getTestVideoLandingData(SharedPreference.getInstance().getLoggedInUser().getId(), "0", "1","QUESTION","135");



        }

        return null;
    }

    @Override
    public void SuccessCallBack(JSONObject jsonObject, String API) throws JSONException {
        Gson gson = new Gson();

        switch (API) {

            case VIDEO_COURSE_LIST_URL:
                // optBoolean gives true for a boolean true or the text "true", and false
                // otherwise, including when the key is missing.
                if(jsonObject.optBoolean("status"))
                {
                    JSONObject dataobj = jsonObject.optJSONObject("data");
                    videoDataNew =gson.fromJson(dataobj.toString(),VideoDataNew.class);

                    SharedPreference.getInstance().setVideoCoursedata(videoDataNew);

                    // Cleared first so that a repeated response replaces the list instead of
                    // appending to it.
                    videocourselist.clear();
                    for(int i = 0; i< videoDataNew.getList().size(); i++){
                        videocourselist.add(videoDataNew.getList().get(i));
                    }

                    setAdapter();
                }
                else
                {
                    ErrorCallBack(jsonObject.optString("message"),API);
                }

                break;

            case QBANK_LANDING_PAGE_URL:
                // Here status is compared as text, so a boolean true also passes, because
                // optString renders it as "true".
                if(jsonObject.optString("status").equals("true"))
                {
                    ((BaseABNavActivity)activity).newVideoCoursePojos.clear();
                    // The activity's group list and the flat course list are both emptied first,
                    // so a second response does not duplicate entries.
                    courseLists.clear();
                    JSONArray jsonObject1= jsonObject.optJSONArray("data");
                    // Each array element becomes one NewVideoCoursePojo group kept on the
                    // activity, and its courses are appended in order; for example, groups holding
                    // 3 and 2 courses give a five-entry list.
                    for (int i = 0; i < jsonObject1.length(); i++) {
                        NewVideoCoursePojo group_list = gson.fromJson(jsonObject1.opt(i).toString(), NewVideoCoursePojo.class);
                        ((BaseABNavActivity)activity).newVideoCoursePojos.add(group_list);
                        for (int j=0; j<group_list.getCourse_list().size(); j++)
                        {
                            courseLists.add(group_list.getCourse_list().get(j));
                        }
                    }
                    Log.d("sa",String.valueOf(courseLists));
                    setAdapter();
                }
                else
                {
                    ErrorCallBack(jsonObject.optString("message"),API);
                }


                break;



        }
    }

    @Override
    public void ErrorCallBack(String Error, String API) {
    }

    /**
     * Builds a fresh adapter over the shared courseLists each time, so after this call the view
     * shows the full list.
     */
    private void setAdapter() {
        qbankCourseListAdapter = new QbankCourseListAdapter(activity, courseLists);
        recycler_video_course.setLayoutManager(new LinearLayoutManager(activity, LinearLayoutManager.VERTICAL, false));
        recycler_video_course.setAdapter(qbankCourseListAdapter);
    }

    @Override
    public void onResume() {
        super.onResume();
        activity = getActivity();
        ((BaseABNavActivity)activity).setvisibility(true, true);
    }

    @Override
    public void onClickSearch(String txt) {
        // Empty text restores the full list; otherwise a filtered copy is shown, leaving
        // courseLists intact for later searches.
        if (txt.equalsIgnoreCase("")){

            setAdapter();
        }

        else {
            List<Course_list> courseLists = getdata(txt);
            qbankCourseListAdapter = new QbankCourseListAdapter(activity, courseLists);
            recycler_video_course.setLayoutManager(new LinearLayoutManager(activity, LinearLayoutManager.VERTICAL, false));
            recycler_video_course.setAdapter(qbankCourseListAdapter);
        }
    }
    @Override
    public void onAttach(@NonNull Context context) {
        super.onAttach(context);
        isAttach = true;
        // The host must implement OnFragmentVisibleListener, or this cast throws
        // ClassCastException.
        onFragmentVisibleListener = (OnFragmentVisibleListener) context;
    }

    /**
     * Case-insensitive substring match on each title, keeping the original order; for example,
     * "anat" keeps "Human Anatomy".
     */
    public List<Course_list> getdata(String txt){
        List<Course_list> courseLists1 = new ArrayList<>();

        for (int i=0; i<courseLists.size(); i++)
        {
            if (courseLists.get(i).getTitle().toLowerCase().contains(txt.toLowerCase()))
            {
                courseLists1.add(courseLists.get(i));
            }
        }
        return courseLists1;
    }
}
