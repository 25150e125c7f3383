/*
 * Shows the result of one quiz segment in two tabs, Result and Leaderboard. onCreate builds the
 * tabs, then initClass reads the segment id and series name from the launching intent and starts a
 * request through NetworkCall, passing the request URL as its code. getAPIB matches that code and
 * builds the Retrofit call from the logged-in user's id and the segment id. Only when the response
 * status is true does SuccessCallBack parse the data object into testResultModel, attach the pager
 * adapter and link tabs and pages both ways; errors only show a toast.
 */
package com.wellerix.testmodule.activity;

import android.content.Intent;
import android.os.Bundle;
import android.util.Log;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import androidx.appcompat.app.AppCompatActivity;
import androidx.viewpager.widget.ViewPager;

import com.google.android.material.tabs.TabLayout;
import com.google.gson.Gson;
import com.wellerix.R;
import com.wellerix.home.model.TestDataRes;
import com.wellerix.localstorage.SharedPreference;
import com.wellerix.testmodule.adapter.ViewPagerAdapterResult;
import com.wellerix.testmodule.model.ResultTestSeries;
import com.wellerix.webinterface.APIInterface;
import com.wellerix.webinterface.NetworkCall;

import org.json.JSONException;
import org.json.JSONObject;

import retrofit2.Call;

public class DailyQuizResultActivity extends AppCompatActivity implements NetworkCall.MyNetworkCallBack {
    TextView title;
    String testSegmentId,seriesName;
    ResultTestSeries resultTestSeries;
    public TestDataRes testResultModel;
    TabLayout tabLayout;
    ViewPager viewPager;
    NetworkCall myNetworkCall;
    ImageView backIV;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_daily_quiz_result);
        title = findViewById(R.id.title);
        tabLayout = findViewById(R.id.tabLayout);
        viewPager = findViewById(R.id.viewPager);
        backIV =findViewById(R.id.backIV);
        tabLayout.addTab(tabLayout.newTab().setText("Result"));
        tabLayout.addTab(tabLayout.newTab().setText("Leaderboard"));
        tabLayout.setTabGravity(TabLayout.GRAVITY_FILL);
        Log.e("tagggggg","lkjfbkjbjkfbhj");
        initClass();
        backIV.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                finish();
            }
        });

    }

    public void initClass(){
        // This activity is passed as both context and callback, so NetworkCall reports to getAPIB,
        // SuccessCallBack and ErrorCallBack here.
        myNetworkCall = new NetworkCall(this,this);
        Intent intent = getIntent();
        // Without the segmentId extra both fields stay null, and the title is set and the request
        // is still made with those values.
        if (intent.hasExtra("segmentId")){
            testSegmentId = intent.getStringExtra("segmentId");
            seriesName = intent.getStringExtra("testSeriesName");
        }
        title.setText(seriesName);
        networkCallForQuizResult();
    }

    public void networkCallForQuizResult(){
        // This string must equal the one compared in getAPIB; for any other code getAPIB returns
        // null and builds no call.
        myNetworkCall.NetworkAPICall("http://203.0.113.10/app/index.php/data_model/courses/test_series/get_test_series_basic_result", true);
    }

    @Override
    public Call<String> getAPIB(String api_code, APIInterface apiInterface) {
        Call<String> stringCall = null;
        if ("http://203.0.113.10/app/index.php/data_model/courses/test_series/get_test_series_basic_result".equals(api_code)) {
            stringCall = apiInterface.API_GET_USER_LEADER_BOARD_RESULT_V5(SharedPreference.getInstance().getLoggedInUser().getId(),testSegmentId);
        }
        return stringCall;
    }

    @Override
    public void SuccessCallBack(JSONObject response, String api_code) throws JSONException {
        // optString gives an empty string when status is missing and "true" for a JSON boolean
        // true, so only a true status fills the pager; otherwise the tabs stay without pages.
        if (response.optString("status").equals("true")) {
            Gson gson = new Gson();
            testResultModel = gson.fromJson(response.optString("data"), TestDataRes.class);
            // getTabCount is 2 here, from the two tabs added in onCreate, so the adapter gets one
            // page per tab and shares the parsed model.
            final ViewPagerAdapterResult adapter = new ViewPagerAdapterResult(DailyQuizResultActivity.this, getSupportFragmentManager(), tabLayout.getTabCount(), testResultModel);
            viewPager.setAdapter(adapter);
            // Swipes change the selected tab, and the listener below makes tab taps change the
            // page.
            viewPager.addOnPageChangeListener(new TabLayout.TabLayoutOnPageChangeListener(tabLayout));
            tabLayout.addOnTabSelectedListener(new TabLayout.OnTabSelectedListener() {
                @Override
                public void onTabSelected(TabLayout.Tab tab) {
                    viewPager.setCurrentItem(tab.getPosition());
                }

                @Override
                public void onTabUnselected(TabLayout.Tab tab) {

                }

                @Override
                public void onTabReselected(TabLayout.Tab tab) {

                }
            });
        }
    }

    @Override
    public void ErrorCallBack(String errorMessage, String api_code) {
        if (errorMessage.equalsIgnoreCase(getResources().getString(R.string.internet_error_message))) {
        }
        // Every error message, the no-internet one included, ends in this short toast.
        Toast.makeText(this, errorMessage, Toast.LENGTH_SHORT).show();
    }

    @Override
    public void onBackPressed() {
        super.onBackPressed();
        finish();
    }
}
