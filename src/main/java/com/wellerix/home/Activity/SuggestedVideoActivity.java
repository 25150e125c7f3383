/*
 * Loads one course's content from the server and hosts the fragment that shows it. onCreate reads
 * the launching intent's extras into fields, derives the remaining-time and day-count strings from
 * purchase data, wires the toolbar and search view, and then sends a single request chosen by the
 * "type" extra. NetworkCall asks getAPIB for the Retrofit call and hands the parsed JSON to
 * SuccessCallBack. The "layer" value in the response picks which fragment replaces the container,
 * and the precomputed time and day values are passed into it. A fragment registers itself through
 * fragmentVisible, and submitted search queries are then forwarded to it.
 */
package com.wellerix.home.Activity;

import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.util.Log;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.SearchView;
import android.widget.TextView;
import android.widget.Toast;

import androidx.appcompat.app.AppCompatActivity;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentTransaction;

import com.google.gson.Gson;
import com.wellerix.R;
import com.wellerix.Utils.Helper;
import com.wellerix.home.fragment.ExamPrepLayer1;
import com.wellerix.home.fragment.ExamPrepLayer2;
import com.wellerix.home.inte.OnFragmentVisibleListener;
import com.wellerix.home.inte.SearchListener;
import com.wellerix.home.model.PriceandValidity;
import com.wellerix.home.model.SuggestedVideoLayer2Pojo;
import com.wellerix.home.model.TestPojo;
import com.wellerix.home.model.faq;
import com.wellerix.individualapp.fragment.frag.IndividualApp;
import com.wellerix.localstorage.SharedPreference;
import com.wellerix.webinterface.APIInterface;
import com.wellerix.webinterface.NetworkCall;

import java.sql.Timestamp;
import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.TimeUnit;

import org.json.JSONException;
import org.json.JSONObject;

import retrofit2.Call;

public class SuggestedVideoActivity extends AppCompatActivity implements NetworkCall.MyNetworkCallBack, OnFragmentVisibleListener {

    //search views
    public ImageView search;
    SearchListener searchListener1;
    SearchView searchView;
    public ArrayList<PriceandValidity> multiplevalidity = new ArrayList<>();
    public static int globalPosition = -1;
    public ArrayList<TestPojo> testPojoList;
    private ImageView ibt_toolbar_back;
    public TextView titleTV;
    private NetworkCall networkCall;
    public SuggestedVideoLayer2Pojo suggestedVideoLayer1Pojo;
    public SuggestedVideoLayer2Pojo suggestedVideoLayer2Pojo;
    /**
     * purchase_date, days, timeSS and timeSpent hold numeric strings from the extras; days and
     * purchase_date are epoch seconds, since days is compared against the current time in seconds.
     */
    private String time, timeSpent, Subjectid, Testtypeid, purchase_date, timeSS, purchase_date_new,dateIs;
    /**
     * Seconds left in the time allowance (timeSS minus timeSpent); it stays 0 when the intent
     * carries no "time_spent".
     */
    private Long remainingTime = 0l;
    /**
     * Both hold differences in seconds: daysCount is days minus purchase_date, and dayCount is
     * days minus the current time.
     */
    Long daysCount=0l,dayCount=0l;
    private String type;
    /**
     * Static, so all instances share it and each launch overwrites it with its own "course_sp"
     * extra.
     */
    public static String courseSP;
    public String byText, imageUrl, title, id, ratings, no0fusers, isPurchased, courseMRP, totalCourses, coursename, isfree, validity, Description;
    String date, date2;
    private String days;
    public int position;
    long seconds=0;
    String dateCount;
    /**
     * Whole days between the total span and the days left (date minus date2); it stays 0 unless
     * both strings are non-empty.
     */
    int date3 = 0;
    public List<faq> faq = new ArrayList<>();

    private RelativeLayout activity_daily_dose_toolbar, fragment_container1;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        Helper.stopTakingScreenshot(this);
        setContentView(R.layout.activity_suggested_video);
        // Order matters: extras must be read before apiHit switches on type, and initViews must
        // create titleTV and networkCall before the next two calls use them.
        getBundleData();
        initViews();
        setToolbarTitle(title, View.VISIBLE);
        apiHit();
    }

    /**
     * Maps the type extra to an endpoint. The same URL string is later the switch key in getAPIB
     * and SuccessCallBack, so all three must match exactly. A null type throws
     * NullPointerException from the string switch, and an unknown type sends no request.
     */
    private void apiHit() {

        switch (type) {
            case "video":
                networkCall.NetworkAPICall("http://203.0.113.10/app/index.php/data_model/courses/exam/get_video_data", true);
                break;
            case "pdf":
                networkCall.NetworkAPICall("http://203.0.113.10/app/index.php/data_model/courses/exam/get_pdf_data", true);

                break;
            case "test":
                networkCall.NetworkAPICall("http://203.0.113.10/app/index.php/data_model/courses/exam/get_test_data", true);

                break;
            case "individual":
                networkCall.NetworkAPICall("http://203.0.113.10/app/index.php/data_model/courses/exam/get_video_data_individual", true);
                break;
        }

    }

    /**
     * Works out the days left until "days". Example: with days 3 days and 5 hours ahead of now,
     * dayCount is 277200 seconds, date2 becomes "3", and with date "30" date3 is 27.
     */
    private void getCurrentDateTimeStamp() {

        // here creating time stamp from system clock
        Timestamp tsTemp = new Timestamp(System.currentTimeMillis());


        //getting time from timestamp created from system clock
        dateIs = String.valueOf(tsTemp.getTime());
        // The millisecond timestamp goes through a String and back, then is truncated to whole
        // epoch seconds so it matches the unit of days.
        seconds = TimeUnit.MILLISECONDS.toSeconds(Long.parseLong(dateIs));
        try {
            dayCount = Long.parseLong(days) - seconds;

        }
        catch (NumberFormatException e){
            e.printStackTrace();
        }

        date2 = calculateDays(dayCount);
        Log.d("timeStamp", date2 + "");
        // calculateDays returns "" for anything under one day, including negative values, and
        // Integer.parseInt("") would throw, so the subtraction only runs when both strings hold
        // digits.
        if (!date.equals("") && !date2.equals("")) {
            date3 = Integer.parseInt(date) - Integer.parseInt(date2);
        }

    }



    /**
     * Copies the extras into fields. The timing block runs only when "time_spent" is present, and
     * in that case time, remainingTime, date and daysCount are filled. Without it they keep their
     * defaults.
     */
    private void getBundleData() {

        if (getIntent().getExtras() != null) {
            id = getIntent().getExtras().getString("id");
            title = getIntent().getExtras().getString("title");
            Log.d("title", title);
            type = getIntent().getExtras().getString("type");
            position = getIntent().getExtras().getInt("position");
            courseSP = getIntent().getExtras().getString("course_sp");
            courseMRP = getIntent().getExtras().getString("course_mrp");
            imageUrl = getIntent().getExtras().getString("image_url");
            byText = getIntent().getExtras().getString("by_txt");
            totalCourses = getIntent().getExtras().getString("total_courses");
            isPurchased = getIntent().getExtras().getString("purchase");
            Subjectid = getIntent().getExtras().getString("subject_id");
            Testtypeid = getIntent().getExtras().getString("test_type");
            ratings = getIntent().getExtras().getString(" Ratings");
            no0fusers = getIntent().getExtras().getString("no_of_users");
            validity = getIntent().getExtras().getString("validity");
            // Unchecked cast of the serialized list. A missing "faq" extra sets the field to null
            // and replaces the empty list it started with.
            faq = (List<com.wellerix.home.model.faq>) getIntent().getExtras().getSerializable("faq");
            Description = getIntent().getExtras().getString("description");
            coursename = getIntent().getExtras().getString("Coursename");
            isfree = getIntent().getExtras().getString("isfree");
            if (getIntent().getExtras().getString("time_spent") != null) {
                timeSpent = getIntent().getExtras().getString("time_spent");
                timeSS = getIntent().getExtras().getString("time");
                days = getIntent().getExtras().getString("days");
                purchase_date = getIntent().getExtras().getString("purchase_date");


                // With an empty purchase_date, daysCount stays 0 and date becomes "". Example:
                // days minus purchase_date of 2592000 seconds gives date "30".
                if(!purchase_date.equals("")){

                     daysCount = Long.parseLong(days) - Long.parseLong(purchase_date);
                }

                // Example: timeSS "7200" and timeSpent "1800" give 5400 seconds, which
                // calculateTime renders as "1 : 30 : ".
                remainingTime = Long.parseLong(timeSS) - Long.parseLong(timeSpent);
                Log.d("remaining_time",remainingTime+"");
                time = calculateTime(remainingTime);
                date = calculateDays(daysCount);
                // A days value of "0" skips the comparison with the clock, leaving date2 null and
                // date3 at 0.
                if (!days.equals("0")) {
                    getCurrentDateTimeStamp();
                }
            }

            multiplevalidity = (ArrayList<PriceandValidity>) getIntent().getExtras().getSerializable("MultipleValidity");
        }

    }

    /**
     * Splits a number of seconds into the hours, minutes and seconds left over within each larger
     * unit. Whole days are taken out of the hours and not printed, so 90000 seconds gives "1 : ".
     * Zero parts are left out, so 3605 gives "1 : 5" and 60 gives "1 : ". Zero or negative input
     * returns "".
     */
    public static String calculateTime(long secondsTime) {
        int day = (int) TimeUnit.SECONDS.toDays(secondsTime);
        long hours = TimeUnit.SECONDS.toHours(secondsTime) -
                (day * 24);
        long minute = TimeUnit.SECONDS.toMinutes(secondsTime) -
                (TimeUnit.SECONDS.toHours(secondsTime) * 60);
        long second = TimeUnit.SECONDS.toSeconds(secondsTime) -
                (TimeUnit.SECONDS.toMinutes(secondsTime) * 60);


        String Time = "";

        if (hours > 0) {
            Time = Time + hours + " : ";
        }

        if (minute > 0) {
            Time = Time + minute + " : ";
        }
        if (second > 0) {
            Time = Time + second;
        }

        return Time;
    }

    /**
     * Returns only the whole number of days as text, so 172800 seconds gives "2". Any value under
     * 86400, including zero and negatives, gives "".
     */
    public static String calculateDays(long secondsTime) {
        int day = (int) TimeUnit.SECONDS.toDays(secondsTime);
        long hours = TimeUnit.SECONDS.toHours(secondsTime) -
                (day * 24);
        long minute = TimeUnit.SECONDS.toMinutes(secondsTime) -
                (TimeUnit.SECONDS.toHours(secondsTime) * 60);
        long second = TimeUnit.SECONDS.toSeconds(secondsTime) -
                (TimeUnit.SECONDS.toMinutes(secondsTime) * 60);


        String Time = "";

        if (day > 0) {
            Time = Time + day;
        }

        return Time;
    }

    /**
     * The second argument is passed straight to setVisibility, so it takes a View visibility
     * constant. It is applied only while an ExamPrepLayer1 or ExamPrepLayer2 fragment is in the
     * container. When onCreate calls this, no fragment has been added yet, so only the title text
     * changes.
     */
    public void setToolbarTitle(String text, int isSearch) {
        Fragment pf = getSupportFragmentManager().findFragmentById(R.id.fragment_container1);
        if (pf instanceof ExamPrepLayer1) {
            activity_daily_dose_toolbar.setVisibility(isSearch);
        } else if (pf instanceof ExamPrepLayer2) {
            activity_daily_dose_toolbar.setVisibility(isSearch);
        }


        titleTV.setText(text);
    }

    private void initViews() {

        testPojoList = new ArrayList<>();
        activity_daily_dose_toolbar = findViewById(R.id.activity_daily_dose_toolbar);

        fragment_container1 = findViewById(R.id.fragment_container1);
        // The back button, title and search views are looked up inside the included toolbar layout
        // rather than the whole activity.
        ibt_toolbar_back = activity_daily_dose_toolbar.findViewById(R.id.ibt_toolbar_back);
        titleTV = activity_daily_dose_toolbar.findViewById(R.id.title);
        //searchView
        search = activity_daily_dose_toolbar.findViewById(R.id.search);
        searchView = activity_daily_dose_toolbar.findViewById(R.id.searchView);



        // The activity is both the context and the callback, so getAPIB and SuccessCallBack below
        // serve every request made through this instance.
        networkCall = new NetworkCall(this, this);

        ibt_toolbar_back.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                onBackPressed();
            }
        });

        // Expanding the SearchView and then clearing focus shows the text field without giving it
        // input focus.
        searchView.setIconified(false);
        searchView.clearFocus();

        // The SearchView's framework-owned text field and close button have no app ids, so they
        // are found by resource name in order to restyle them.
        int searchSrcTextId = searchView.getContext()
                .getResources()
                .getIdentifier("android:id/search_src_text", null, null);
        int closeButtonId = searchView.getContext()
                .getResources()
                .getIdentifier("android:id/search_close_btn", null, null);
        TextView searchEditText = searchView.findViewById(searchSrcTextId);
        searchEditText.setTextColor(Color.BLACK);
        searchEditText.setBackgroundColor(Color.WHITE);
        searchEditText.setHintTextColor(getResources().getColor(R.color.black));
        ImageView closeBtn = (ImageView)searchView.findViewById(closeButtonId);
        closeBtn.setImageResource(R.drawable.ic_baseline_clear_24);


        search.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // The icon only reveals the search view; hiding it again happens in setvisibility,
                // called from the close listener.
                searchView.setVisibility(View.VISIBLE);
            }
        });

        //Set the Listener  to get the OnClick event on Search
        searchView.setOnQueryTextListener(new SearchView.OnQueryTextListener() {
            @Override
            public boolean onQueryTextSubmit(String query) {
                // Queries reach whichever fragment last registered through fragmentVisible, and
                // submits before any registration are dropped. Returning false lets SearchView run
                // its default submit handling.
                if (searchListener1 != null) {
                    Log.d("response","searchListener !=null");
                    searchListener1.onClickSearch(query);

                }
                return false;
            }

            @Override
            public boolean onQueryTextChange(String newText) {
                return false;
            }
        });

        // Closing hides the search view, shows the icon again and sends an empty query so the
        // listening fragment can reset its results. Returning true stops the SearchView's own
        // collapse.
        searchView.setOnCloseListener(new SearchView.OnCloseListener() {
            @Override
            public boolean onClose() {
                searchView.setIconified(false);
                setvisibility(true, true);
                if (searchListener1 != null) {
                    searchListener1.onClickSearch("");
                }
                return true;
            }
        });


    }

    public void setvisibility(boolean showSearchView, boolean showSearchIcon) {
        // The search view is hidden in every case; only the icon follows showSearchIcon.
        searchView.setVisibility(View.GONE);
        if (showSearchIcon) {
            search.setVisibility(View.VISIBLE);
        } else {
            search.setVisibility(View.GONE);
        }
    }

    /**
     * When addtobackstack is set, the transaction is stored under the fragment's class name so
     * Back restores the previous fragment. All calls in this class pass false, so Back leaves the
     * activity.
     */
    public void replaceFragment(Fragment fragment, boolean addtobackstack) {
        FragmentManager fragmentManager = getSupportFragmentManager();
        FragmentTransaction fragmentTransaction = fragmentManager.beginTransaction();
        fragmentTransaction.replace(R.id.fragment_container1, fragment);
        if (addtobackstack) {
            fragmentTransaction.addToBackStack(fragment.getClass().getSimpleName());
        }
        fragmentTransaction.commit();
    }

    /**
     * Builds the Retrofit call for the URL that apiHit passed to NetworkCall, always with the
     * logged-in user's id and this course's id. A URL not listed here returns null.
     */
    @Override
    public Call<String> getAPIB(String url, APIInterface apiInterface) {
        switch (url) {
            case "http://203.0.113.10/app/index.php/data_model/courses/exam/get_pdf_data":
                return apiInterface.getPdfTopicData(SharedPreference.getInstance().getLoggedInUser().getId(), id, "1");
            case "http://203.0.113.10/app/index.php/data_model/courses/exam/get_test_data":
                return apiInterface.getTestSuggestedData2(SharedPreference.getInstance().getLoggedInUser().getId(), id, "1", "135");
            case "http://203.0.113.10/app/index.php/data_model/courses/exam/get_video_data":
                return apiInterface.getVideoLayerData(SharedPreference.getInstance().getLoggedInUser().getId(), id, "1", "");
            case "http://203.0.113.10/app/index.php/data_model/courses/exam/get_video_data_individual":
                return apiInterface.getVideoindiLayerData(SharedPreference.getInstance().getLoggedInUser().getId(), id, "2", "135");
        }

        return null;

    }

    /**
     * Each branch needs the "status" field to equal the string "true". It then parses "data" into
     * suggestedVideoLayer1Pojo and replaces the container according to its layer value. Any other
     * status goes to ErrorCallBack with the server's "message".
     */
    @Override
    public void SuccessCallBack(JSONObject response, String url) throws JSONException {
        Gson gson = new Gson();
        switch (url) {
            case "http://203.0.113.10/app/index.php/data_model/courses/exam/get_pdf_data":
                if (response.optString("status").equals("true")) {
                    Log.e("suggest:", response + "");
                    suggestedVideoLayer1Pojo = gson.fromJson(response.optString("data"), SuggestedVideoLayer2Pojo.class);
                    // A layer other than "1" or "2" leaves the container unchanged here and in the
                    // video branch; only the test branch shows a toast for it.
                    if (suggestedVideoLayer1Pojo.getLayer().equalsIgnoreCase("1")) {
                        replaceFragment(ExamPrepLayer1.getInstance(id, "pdf", title, ""), false);
                    } else if (suggestedVideoLayer1Pojo.getLayer().equalsIgnoreCase("2")) {
                        replaceFragment(ExamPrepLayer2.getInstance(null, "pdf", title, courseSP), false);
                    }
                } else {
                    ErrorCallBack(response.optString("message"), url);
                }
                break;
            case "http://203.0.113.10/app/index.php/data_model/courses/exam/get_video_data":
                if (response.optString("status").equals("true")) {
                    Log.e("suggest:", response + "");
                    suggestedVideoLayer1Pojo = gson.fromJson(response.optString("data"), SuggestedVideoLayer2Pojo.class);
                    if (suggestedVideoLayer1Pojo.getLayer().equalsIgnoreCase("1")) {
                        // Only the video layer-1 fragment receives the timing values (date3,
                        // timeSpent, time, date2) computed in getBundleData.
                        replaceFragment(ExamPrepLayer1.getInstance(id, "video", title, date3, timeSpent, time, date2), false);

                      Log.d("isPurchased", "2" + date3);
                    } else if (suggestedVideoLayer1Pojo.getLayer().equalsIgnoreCase("2")) {
                        replaceFragment(ExamPrepLayer2.getInstance(null, "video", title, courseSP), false);
                    }
                } else {
                    ErrorCallBack(response.optString("message"), url);
                }
                break;
            case "http://203.0.113.10/app/index.php/data_model/courses/exam/get_video_data_individual":
                if (response.optString("status").equals("true")) {
                    Log.e("suggest:", response + "");
                    suggestedVideoLayer1Pojo = gson.fromJson(response.optString("data"), SuggestedVideoLayer2Pojo.class);
                    // The individual endpoint ignores the layer and always shows IndividualApp,
                    // passing it every timing field, including the raw remainingTime and
                    // daysCount.
                    replaceFragment(new IndividualApp(suggestedVideoLayer1Pojo, id, timeSS, remainingTime, time, date, daysCount, isPurchased, timeSpent, date3, date2), false);
                } else {
                    ErrorCallBack(response.optString("message"), url);
                }
                break;
            case "http://203.0.113.10/app/index.php/data_model/courses/exam/get_test_data":
                if (response.optString("status").equals("true")) {
                    Log.d("Response", response + "");
                    suggestedVideoLayer1Pojo = gson.fromJson(response.optString("data"), SuggestedVideoLayer2Pojo.class);
                    if (suggestedVideoLayer1Pojo.getLayer().equalsIgnoreCase("1")) {
                        replaceFragment(ExamPrepLayer1.getInstance(id, "test", title, "Qbank"), false);
                    } else if (suggestedVideoLayer1Pojo.getLayer().equalsIgnoreCase("2")) {
                        replaceFragment(ExamPrepLayer2.getInstance(id, "test", title, courseSP), false);
                    } else {
                        Toast.makeText(this, "no data found", Toast.LENGTH_SHORT).show();
                    }
                } else {
                    ErrorCallBack(response.optString("message"), url);
                }
                break;
        }

    }

    @Override
    public void ErrorCallBack(String msg, String url) {

    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
    }


    @Override
    public void fragmentVisible(boolean iFragmentVisible, SearchListener searchListener1) {
        // Each call replaces the previously stored listener, so search events go only to the most
        // recent caller.
        this.searchListener1 = searchListener1;
        Log.d("response", "listener set successfully");

    }
}
