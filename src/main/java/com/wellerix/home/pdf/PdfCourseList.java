/*
 * Shows a vertical list of courses for the notes screen. onViewCreated sets the host's toolbar
 * title and starts a request through NetworkCall. NetworkCall asks getAPIB for the Retrofit call
 * that matches the URL and later passes the JSON result to SuccessCallBack with the same URL. The
 * landing-data response is stored in PDFActivity.newVideoCoursePojos, and the course_list of each
 * entry is flattened into courseLists, which setAdapter binds through PdfCourseListAdapter. The
 * host activity must be a PDFActivity, because the code casts it to that type.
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
import com.wellerix.home.model.Course_list;
import com.wellerix.home.model.NewVideoCoursePojo;
import com.wellerix.home.pdf.Activity.PDFActivity;
import com.wellerix.home.pdf.Adapter.PdfCourseListAdapter;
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

public class PdfCourseList extends Fragment implements NetworkCall.MyNetworkCallBack {
    Activity activity;
    RecyclerView recycler_pdf_course;
    PdfCourseListAdapter pdfcourselistAdapter;
    List<VideoCourseList> videocourselist;
    VideoDataNew videoDataNew;
    /**
     * Flattened courses from every landing-data entry, in response order. Each setAdapter call
     * hands this same list instance to a new adapter, so it is cleared and refilled rather than
     * replaced.
     */
    List<Course_list> courseLists = new ArrayList<>();

    /**
     * Builds the fragment with an argument Bundle that holds nothing; neither parameter is stored.
     */
    public static PdfCourseList newInstance(String param1, String param2) {
        PdfCourseList fragment = new PdfCourseList();
        Bundle args = new Bundle();


        fragment.setArguments(args);
        return fragment;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Captured here because onCreate runs before onViewCreated and before any network
        // callback, which use this field for casts and adapters.
        activity = getActivity();
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
        // Inflate the layout for this fragment
        return inflater.inflate(R.layout.fragment_pdf_subject_list, container, false);
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        videocourselist = new ArrayList<>();

        // Must be looked up before hitapi, because setAdapter in the success path writes to this
        // view.
        recycler_pdf_course = view.findViewById(R.id.recycler_pdf_course);
        ((PDFActivity) activity).setToolbarTitle("My Notes", 0);
        hitapi();
    }

    /**
     * Starts the landing-data request. Its response goes to the second case of SuccessCallBack.
     */
    private void hitapi() {
        new NetworkCall(this, getContext()).NetworkAPICall(
                "http://203.0.113.10/stupire/index.php/data_model/courses/course/get_landing_page_data_exam", true);
    }
    /**
     * Starts the course-list request. Its response goes to the first case of SuccessCallBack.
     */
    private void HitAPI() {
        new NetworkCall(this, getContext()).NetworkAPICall(
                "http://203.0.113.10/stupire/index.php/data_model/courses/course/get_course_list", true);
    }


    @Override
    public Call<String> getAPIB(String url, APIInterface apiInterface) {
        // Matches the exact URL string passed to NetworkAPICall, so the two places must use
        // identical text for a request to be built.
        switch (url) {
            case "http://203.0.113.10/stupire/index.php/data_model/courses/course/get_course_list":
                return apiInterface.getVideoCourse(SharedPreference.getInstance().getLoggedInUser().getId());

            case "http://203.0.113.10/stupire/index.php/data_model/courses/course/get_landing_page_data_exam":
                // Sends the logged-in user's id with fixed arguments. This needs a logged-in user
                // to be stored in SharedPreference.
                return apiInterface.getTestVideoLandingData(SharedPreference.getInstance().getLoggedInUser().getId(), "0", "2", "COURSE", "135");

        }
        // Any other URL gets no call object.
        return null;
    }

    @Override
    public void SuccessCallBack(JSONObject response, String url) throws JSONException {


        Gson gson = new Gson();
        switch (url) {
            case "http://203.0.113.10/stupire/index.php/data_model/courses/course/get_course_list":
                if (response.optBoolean("status")) {
                    videoDataNew = gson.fromJson(response.optJSONObject("data").toString(), VideoDataNew.class);
                    // Cleared before copying so that a repeated response does not add the same
                    // courses twice.
                    videocourselist.clear();
                    for (int i = 0; i < videoDataNew.getList().size(); i++) {
                        videocourselist.add(videoDataNew.getList().get(i));
                    }

                    setAdapter();

                } else {
                    ErrorCallBack(response.optString("message"), url);
                }
                break;
                case "http://203.0.113.10/stupire/index.php/data_model/courses/course/get_landing_page_data_exam":
                    // Here status is compared as the string "true", while the other case reads it
                    // with optBoolean.
                    if (response.optString("status").equals("true")) {
                        ((PDFActivity)activity).newVideoCoursePojos.clear();
                        courseLists.clear();
                        JSONArray js = response.optJSONArray("data");
                        // Example: if data holds two entries with 3 and 2 courses, the activity
                        // list ends with 2 entries and courseLists with 5 courses, which are the
                        // first entry's three followed by the second entry's two.
                        for (int i = 0; i < js.length(); i++) {
                            NewVideoCoursePojo su = gson.fromJson(js.opt(i).toString(), NewVideoCoursePojo.class);
                            ((PDFActivity)activity).newVideoCoursePojos.add(su);
                            for (int k=0;k<su.getCourse_list().size();k++){
                                courseLists.add(su.getCourse_list().get(k));
                            }

                        }

                        Log.d("sa", String.valueOf(courseLists));
                        setAdapter();
                    } else {
                        ErrorCallBack(response.optString("message"), url);
                    }
        }
    }

    @Override
    public void ErrorCallBack(String error, String url) {

    }

    private void setAdapter() {
        // Builds a new adapter and layout manager on every call instead of notifying the old
        // adapter, so the list is redrawn from the current courseLists.
        pdfcourselistAdapter = new PdfCourseListAdapter(activity, courseLists);
        recycler_pdf_course.setLayoutManager(new LinearLayoutManager(activity, LinearLayoutManager.VERTICAL, false));
        recycler_pdf_course.setAdapter(pdfcourselistAdapter);

    }
}
