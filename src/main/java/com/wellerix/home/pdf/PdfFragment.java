/*
 * Shows study material in two lists: a horizontal row of tabs and a vertical list of items for the
 * selected tab. Both lists live on the host BaseABNavActivity (videoTabContentList and
 * videoLists), which other fragments also fill. The same URL is requested twice, and the field
 * type tells getAPIB and SuccessCallBack which variant is running. With type 1 the code loads the
 * tab set and caches it in SharedPreference. With type 2 it loads the items of one tab. LoadTest
 * switches tabs, either from the cache for the first tab or through a type 2 request for the
 * others.
 */
package com.wellerix.home.pdf;

import android.app.Activity;
import android.os.Bundle;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;

import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.google.gson.Gson;
import com.wellerix.R;
import com.wellerix.Utils.BaseABNavActivity;
import com.wellerix.home.pdf.Adapter.PdfListAdapter;
import com.wellerix.home.pdf.Adapter.SubCoursesPdfAdapter;
import com.wellerix.localstorage.SharedPreference;
import com.wellerix.video.Model.VideoData;
import com.wellerix.video.Model.VideoTabContent;
import com.wellerix.webinterface.APIInterface;
import com.wellerix.webinterface.NetworkCall;

import org.json.JSONException;
import org.json.JSONObject;

import retrofit2.Call;

public class PdfFragment extends Fragment implements NetworkCall.MyNetworkCallBack {

    /**
     * type selects the request and response branch for the shared URL: 1 means the initial tab
     * load, 2 means a single-tab load, and 0 matches neither branch.
     */
    int type, type2;
    SubCoursesPdfAdapter subCoursesPdfAdapter;
    PdfListAdapter pdfListAdapter;
    Button free_button, paid_button;
    RecyclerView recycler_sub_course, recycler_video_data;
    VideoData response;
    Activity activity;
    /**
     * Static, so every PdfFragment instance shares the last selected tab id. getAPIB reads it when
     * type is 2.
     */
    public static String Video_tab_id;

    public static PdfFragment newInstance(String param1, String param2) {
        PdfFragment fragment = new PdfFragment();
        Bundle args = new Bundle();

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
        return inflater.inflate(R.layout.fragment_pdf, container, false);
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // Reset on each view creation, and then hitapi sets type to 1 before its request goes out.
        type = 0;
        type2 = 0;
        initveiw(view);
        hitapi();
    }

    private void hitapi() {
        // Must be set before NetworkAPICall, because getAPIB reads type to build the call.
        type = 1;
        new NetworkCall(this, getContext()).NetworkAPICall(
                "http://203.0.113.10/stupire/index.php/data_model/courses/exam/get_video_data", true);
    }

    private void setAdapter() {
        // The adapter receives this fragment, which lets it reach LoadTest. It also shares the
        // activity's tab list, so changes to that list show after notifyDataSetChanged.
        subCoursesPdfAdapter = new SubCoursesPdfAdapter(activity, ((BaseABNavActivity) activity).videoTabContentList, this);
        recycler_sub_course.setLayoutManager(new LinearLayoutManager(activity, LinearLayoutManager.HORIZONTAL, false));
        recycler_sub_course.setAdapter(subCoursesPdfAdapter);


    }

    private void setAdapter2() {

        // Binds the activity-wide videoLists, so whatever last filled that list is what appears
        // here.
        pdfListAdapter = new PdfListAdapter(activity, ((BaseABNavActivity) activity).videoLists);
        recycler_video_data.setLayoutManager(new LinearLayoutManager(activity, LinearLayoutManager.VERTICAL, false));
        recycler_video_data.setAdapter(pdfListAdapter);

    }

    private void initveiw(View view) {
        free_button = view.findViewById(R.id.free_button);
        paid_button = view.findViewById(R.id.paid_button);
        recycler_sub_course = view.findViewById(R.id.recycler_sub_course);
        recycler_video_data = view.findViewById(R.id.recycler_video_data);
    }




    @Override
    public Call<String> getAPIB(String url, APIInterface apiInterface) {
        switch (url) {
            case "http://203.0.113.10/stupire/index.php/data_model/courses/exam/get_video_data":
                if (type == 1) {
                    // The initial load sends an empty tab id, while a tab load sends Video_tab_id.
                    return apiInterface.getVideoData(SharedPreference.getInstance().getLoggedInUser().getId(), "", "3");
                } else if (type == 2) {
                    return apiInterface.getVideoData(SharedPreference.getInstance().getLoggedInUser().getId(), Video_tab_id, "3");
                }
                break;

        }
        return null;
    }

    @Override
    public void SuccessCallBack(JSONObject response, String url) throws JSONException {
        Gson gson = new Gson();
        switch (url) {
            case "http://203.0.113.10/stupire/index.php/data_model/courses/exam/get_video_data":
                if (type == 1) {
                    if (response.optBoolean("status")) {
                        ((BaseABNavActivity) activity).videoDataResponse = gson.fromJson(response.optJSONObject("data").toString(), VideoData.class);
                        SharedPreference.getInstance().setVideodata(((BaseABNavActivity) activity).videoDataResponse);
                        ((BaseABNavActivity) activity).videoTabContentList.clear();
                        // The loop runs one more time than there are tabs so that a blank
                        // VideoTabContent can sit at index 0. Example: with 3 tabs the loop runs
                        // for i from 0 to 3, giving 4 entries, and entry i (for i of 1 or more) is
                        // tab i-1.
                        for (int i = 0; i < ((BaseABNavActivity) activity).videoDataResponse.getTabContent().size() + 1; i++) {
                            if (i == 0) {
                                ((BaseABNavActivity) activity).videoTabContentList.add(0, new VideoTabContent());
                            } else {
                                ((BaseABNavActivity) activity).videoTabContentList.add(((BaseABNavActivity) activity).videoDataResponse.getTabContent().get(i - 1));
                            }
                        }
                        ((BaseABNavActivity) activity).videoTabContentList.get(0).setClicked(true);
                        // setAdapter must run before LoadTest, because LoadTest calls
                        // notifyDataSetChanged on subCoursesPdfAdapter.
                        setAdapter();
                        // Selects the blank first tab, which shows the list from the VideoData
                        // just cached in SharedPreference without a second request.
                        LoadTest("0", 0);

                    } else {
                        ErrorCallBack(response.optString("message"), url);
                    }
                } else if (type == 2) {
                    // A tab response replaces videoLists with its list. When status is false,
                    // nothing on screen changes.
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
    }

    @Override
    public void ErrorCallBack(String error, String url) {

    }

    /**
     * Marks only the tab at position as clicked after clearing all the others. position must be a
     * valid index in videoTabContentList. Example: LoadTest("7", 2) clears every flag, sets the
     * flag on index 2, stores "7" in Video_tab_id and starts a type 2 request.
     */
    public void LoadTest(String id, int position) {
        Video_tab_id = id;
        for (int i = 0; i < ((BaseABNavActivity) activity).videoTabContentList.size(); i++) {
            ((BaseABNavActivity) activity).videoTabContentList.get(i).setClicked(false);
        }
        ((BaseABNavActivity) activity).videoTabContentList.get(position).setClicked(true);
        Log.d("position", String.valueOf(position));
        // Position 0 is the blank tab, so its items come from the cached VideoData list rather
        // than from the network.
        if (position == 0) {
            ((BaseABNavActivity) activity).videoLists.clear();
            ((BaseABNavActivity) activity).videoLists.addAll(SharedPreference.getInstance().getvideodata().getList());
            setAdapter2();
        } else {
            hit2api();

        }
        // Redraws the tab row so that the clicked flags set above are shown.
        subCoursesPdfAdapter.notifyDataSetChanged();
    }

    private void hit2api() {
        // type is set to 2 before the request so that getAPIB sends Video_tab_id and
        // SuccessCallBack takes the tab branch.
        type = 2;
        new NetworkCall(this, getContext()).NetworkAPICall(
                "http://203.0.113.10/stupire/index.php/data_model/courses/exam/get_video_data", true);
    }

    @Override
    public void onResume() {
        super.onResume();
        ((BaseABNavActivity) activity).setvisibility(true, false);
    }

}
