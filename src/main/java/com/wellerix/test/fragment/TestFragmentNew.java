/*
 * Builds the test-series screen: a horizontal strip of tabs above a pager that holds one page per
 * tab. A single request fetches the test data, which is saved both to the host activity's
 * freeTestSeriesResponse and to SharedPreference. The tab list on the activity is rebuilt with a
 * blank entry at position 0 followed by the server's tabs, so list positions line up with pager
 * pages. Swiping is turned off, and LoadTest switches pages by marking the chosen tab as clicked
 * and moving the pager to it. LoadTest needs the adapters created in SuccessCallBack.
 */
package com.wellerix.test.fragment;

import android.app.Activity;
import android.os.Bundle;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.Toast;

import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewpager.widget.ViewPager;

import com.google.gson.Gson;
import com.wellerix.R;
import com.wellerix.Utils.BaseABNavActivity;
import com.wellerix.Utils.CustomViewPager;
import com.wellerix.localstorage.SharedPreference;
import com.wellerix.test.Adapter.SubCoursesAdapter;
import com.wellerix.test.Adapter.TestParentViewPagerAdapter;
import com.wellerix.test.model.FreeTestSeriesData;
import com.wellerix.test.model.TabContent;
import com.wellerix.webinterface.APIInterface;
import com.wellerix.webinterface.NetworkCall;

import java.lang.reflect.Field;

import org.json.JSONException;
import org.json.JSONObject;

import retrofit2.Call;

public class TestFragmentNew extends Fragment implements NetworkCall.MyNetworkCallBack {


    RecyclerView recycler_sub_course;
    SubCoursesAdapter subCoursesAdapter;

    /**
     * Sized in SuccessCallBack to the server tab count plus one.
     */
    CustomViewPager main_test_container;
    TestParentViewPagerAdapter testParentViewPagerAdapter;

    Activity activity;
    Button paid_button, free_button;
    public TestFragmentNew() {
        // Required empty public constructor
    }


    /**
     * Both parameters are ignored and the arguments bundle stays empty.
     */
    public static TestFragmentNew newInstance(String param1, String param2) {
        TestFragmentNew fragment = new TestFragmentNew();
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
        return inflater.inflate(R.layout.fragment_test_new, container, false);
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // initveiw must run first because it assigns recycler_sub_course, which the next line
        // uses.
        initveiw(view);
        recycler_sub_course.setLayoutManager(new LinearLayoutManager(getActivity(), RecyclerView.HORIZONTAL, false));
        hitapi();
    }

    private void hitapi() {
        NetworkCall networkCall = new NetworkCall(this, getContext());
        networkCall.NetworkAPICall("http://203.0.113.10/api/index.php/data_model/courses/exam/get_test_data", true);
    }

    @Override
    public void ErrorCallBack(String error, String api) {
        // The toast is shown only while an activity reference exists.
        if (activity != null) {
            Toast.makeText(activity, error, Toast.LENGTH_SHORT).show();
        }
    }

    @Override
    public Call<String> getAPIB(String api, APIInterface apiInterface) {

        switch (api) {
            case "http://203.0.113.10/api/index.php/data_model/courses/exam/get_test_data":
                // The fixed arguments are passed exactly as written.
                return apiInterface.getTestSeriesData(SharedPreference.getInstance().getLoggedInUser().getId(), "135", "", "1");
        }


        return null;

    }


    @Override
    public void SuccessCallBack(JSONObject response, String api) throws JSONException {

        Gson gson = new Gson();
        switch (api) {
            case "http://203.0.113.10/api/index.php/data_model/courses/exam/get_test_data":
                if (response.optString("status").equals("true")) {
                    ((BaseABNavActivity) activity).freeTestSeriesResponse = gson.fromJson(response.optJSONObject("data").toString(), FreeTestSeriesData.class);
                    SharedPreference.getInstance().setFreeTestData(((BaseABNavActivity) activity).freeTestSeriesResponse);
                    ((BaseABNavActivity) activity).tabContentList.clear();
                    // The loop runs one more time than there are server tabs, e.g. 3 server tabs
                    // give 4 entries: a blank TabContent at 0, then server tabs 0..2 at positions
                    // 1..3.
                    for (int i = 0; i < ((BaseABNavActivity) activity).freeTestSeriesResponse.getTabContent().size()+1; i++){
                        if (i == 0){
                            ((BaseABNavActivity) activity).tabContentList.add(0,new TabContent());
                        }else {
                            ((BaseABNavActivity) activity).tabContentList.add(((BaseABNavActivity) activity).freeTestSeriesResponse.getTabContent().get(i-1));
                        }

                    }
                    ((BaseABNavActivity) activity).tabContentList.get(0).setClicked(true);
                    // The page count uses the same plus-one so every tab position has a matching
                    // page.
                    testParentViewPagerAdapter = new TestParentViewPagerAdapter(getChildFragmentManager(),activity,((BaseABNavActivity) activity).freeTestSeriesResponse.getTabContent().size()+1);
                    main_test_container.setAdapter(testParentViewPagerAdapter);
                    // Runs after the pager is set up; the strip shows the same tabContentList that
                    // LoadTest updates later.
                    setAdapter();
                } else {
                    ErrorCallBack(response.optString("message"), api);
                }
                break;
        }
    }
    private void setAdapter() {
        subCoursesAdapter = new SubCoursesAdapter(activity, ((BaseABNavActivity) activity).tabContentList,this);
        recycler_sub_course.setAdapter(subCoursesAdapter);
    }

    private void initveiw(View view) {
        free_button = view.findViewById(R.id.free_button);
        paid_button = view.findViewById(R.id.paid_button);
        recycler_sub_course = view.findViewById(R.id.recycler_sub_course);
        main_test_container = view.findViewById(R.id.main_test_container);

        // Try to turn off ViewPager's offscreen page preloading via reflection
        Field DEFAULT_OFFSCREEN_PAGES = null;
        // Reflection targets ViewPager's default offscreen page count; if the field is missing or
        // cannot be written, the stack trace is printed and setup continues.
        try {
            DEFAULT_OFFSCREEN_PAGES = ViewPager.class.getDeclaredField("DEFAULT_OFFSCREEN_PAGES");
        } catch (NoSuchFieldException e) {
            e.printStackTrace();
        }
        if (DEFAULT_OFFSCREEN_PAGES != null) {
            DEFAULT_OFFSCREEN_PAGES.setAccessible(true);
            try {
                DEFAULT_OFFSCREEN_PAGES.setInt(main_test_container, 0);
            } catch (IllegalAccessException e) {
                e.printStackTrace();
            }
        }

        // With paging disabled the user cannot swipe, so pages change only through setCurrentItem
        // in LoadTest.
        main_test_container.setOffscreenPageLimit(0);
        main_test_container.setPagingEnabled(false);
    }

    /**
     * position indexes both tabContentList and the pager, so it must lie between 0 and the tab
     * count; exactly one tab is left with clicked set, and the whole strip is redrawn.
     */
    public void LoadTest(String testId, int position){
        for(int i=0;i<((BaseABNavActivity) activity).tabContentList.size();i++){
            ((BaseABNavActivity) activity).tabContentList.get(i).setClicked(false);
        }
        ((BaseABNavActivity) activity).tabContentList.get(position).setClicked(true);
        main_test_container.setCurrentItem(position);
        Log.d("position", String.valueOf(position));
        subCoursesAdapter.notifyDataSetChanged();
    }
}
