/*
 * Shows one individually bought course as three tabs: video, test and question bank. Each tab is
 * filled by its own network request and drawn by an IndividualVideo adapter in a matching mode.
 * NetworkCall asks getAPIB for the Retrofit call of an endpoint and hands the parsed reply to
 * SuccessCallBack, which rebinds the list; pad remembers the mode so onClickSearch can redraw or
 * filter it. Each onResume also refetches the landing-page course data and turns the course at
 * SuggestedVideoActivity.globalPosition into remaining time and day strings kept in static fields.
 * The host must implement OnFragmentVisibleListener, and searching needs it to be a
 * SuggestedVideoActivity.
 */
package com.wellerix.individualapp.fragment.frag;

import android.app.Activity;
import android.content.Context;
import android.os.Bundle;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.core.content.ContextCompat;
import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.google.gson.Gson;
import com.wellerix.R;
import com.wellerix.home.Activity.SuggestedVideoActivity;
import com.wellerix.home.inte.OnFragmentVisibleListener;
import com.wellerix.home.inte.SearchListener;
import com.wellerix.home.model.Course_list;
import com.wellerix.home.model.NewVideoCoursePojo;
import com.wellerix.home.model.SuggestedVideoLayer2Pojo;
import com.wellerix.individualapp.fragment.adapetr.IndividualVideo;
import com.wellerix.localstorage.SharedPreference;
import com.wellerix.webinterface.APIInterface;
import com.wellerix.webinterface.NetworkCall;

import hiennguyen.me.circleseekbar.CircleSeekBar;

import java.sql.Timestamp;
import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.TimeUnit;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import retrofit2.Call;

/**
 * A simple {@link Fragment} subclass.
 */
public class IndividualApp extends Fragment implements NetworkCall.MyNetworkCallBack, SearchListener , CircleSeekBar.OnSeekBarChangedListener {

    RecyclerView rec;
    /**
     * Data of the tab shown last; every video, test or pdf response replaces it, and the
     * unfiltered adapters draw from it.
     */
    public SuggestedVideoLayer2Pojo suggestedVideoLayer1Pojo;
    TextView video, test, qbank;
    /**
     * Mode of the list currently bound, one of "video", "test" or "pdf"; onClickSearch branches on
     * it to pick the adapter mode.
     */
    String pad = "";
    Boolean isAttach;
    OnFragmentVisibleListener onFragmentVisibleListener;
    Activity activity;
    /**
     * Holder for search results; getdata fills its list and layer each time a non-empty search
     * runs.
     */
    SuggestedVideoLayer2Pojo dataaftersearch;
    /**
     * These static fields are shared by every instance of this fragment and are overwritten by the
     * argument constructor and by each landing-page response.
     */
    public static String time, timeSpent2;
    public static String date, dayRemaining;
    public static String hourTime;
    public static Long dateCount = 0L;
    private String timeSpent;
    long seconds;
    private Long remainingTime2 = 0L;
    public static Long remaiTime = 0L;
    private String timeSS;
    private String days;
    Long daysCount = 0L;
    private String purchase_date;
    private String purchase_date_new;
    Long dayCount = 0L;
    private String datee2;
    public static int date2 = 0;
    int date3 = 0;
    private String dateIs;
    private String type;
    /**
     * The dials, labels and panel are static, so they point at the views of whichever instance ran
     * onViewCreated last.
     */
    public static CircleSeekBar circle;
    public static CircleSeekBar remainingTime;
    public static TextView tvRemainingTime;
    public static TextView tvRemainingDays;
    public static RelativeLayout rl_test_item;
    String id,isPurchassed;
    public List<NewVideoCoursePojo> newVideoCoursePojos = new ArrayList<>();
    /**
     * Courses of all categories flattened in response order; SuggestedVideoActivity.globalPosition
     * indexes this list.
     */
    List<Course_list> courseLists = new ArrayList<>();



    /**
     * Leaves id and isPurchassed null; onViewCreated calls isPurchassed.equals, so the fragment
     * needs the argument constructor.
     */
    public IndividualApp() {
    }

    /**
     * Keeps the layer data, course id and purchase flag on the instance and copies the timing
     * values into the static fields.
     */
    public IndividualApp (SuggestedVideoLayer2Pojo suggestedVideoLayer1Pojo, String id,
                         String time, Long remaiTime, String hourTime, String date, Long dateCount, String isPurchassed, String timeSpent2, int date2, String dayRemaining) {
        this.suggestedVideoLayer1Pojo = suggestedVideoLayer1Pojo;
        this.id = id;
        IndividualApp.time = time;
        IndividualApp.remaiTime = remaiTime;
        IndividualApp.hourTime = hourTime;
        IndividualApp.date = date;
        IndividualApp.dateCount = dateCount;
        this.isPurchassed = isPurchassed;
        IndividualApp.timeSpent2 = timeSpent2;
        IndividualApp.date2 = date2;
        IndividualApp.dayRemaining = dayRemaining;

    }



    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Caches the host; onClickSearch and getdata later cast it to SuggestedVideoActivity.
        activity = getActivity();
    }


    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
        // Inflate the layout for this fragment
        return inflater.inflate(R.layout.fragment_individual_app, container, false);
    }

    @Override
    public Call<String> getAPIB(String url, APIInterface apiInterface) {
        // Picks the request for the endpoint NetworkCall passes in. Every request sends the
        // logged-in user's id, and the three tab requests also send this fragment's course id. Any
        // other endpoint gets null.
        switch (url) {
            case "http://203.0.113.10/portal/index.php/data_model/courses/course/get_landing_page_data_exam":/* Calling getTestVideoLandingData API */

                Call<String> getVideoLandingData =
                        apiInterface.getTestVideoLandingData(
                                SharedPreference.getInstance().getLoggedInUser().getId(), "0", "2","INDIVIDUAL","135"
                        );

                return getVideoLandingData;
                case "http://203.0.113.10/portal/index.php/data_model/courses/exam/get_test_data_individual":/* Calling getTestIndividual API */

                final Call<String> getV =
                        apiInterface.getTestIndividual(
                                SharedPreference.getInstance().getLoggedInUser().getId(), id, "2","135"
                        );

                return getV;
            case "http://203.0.113.10/portal/index.php/data_model/courses/exam/get_video_data_individual":/* Calling getVideoindiLayerData API */

                final Call<String> getP =
                        apiInterface.getVideoindiLayerData(
                                SharedPreference.getInstance().getLoggedInUser().getId(), id, "2","135"
                        );

                return getP;

            case "http://203.0.113.10/portal/index.php/data_model/courses/exam/get_pdf_data_individual":/* Calling getPdfIndividual API */

                final Call<String> getPdf =
                        apiInterface.getPdfIndividual(
                                SharedPreference.getInstance().getLoggedInUser().getId(), id, "2","135"
                        );

                return getPdf;
        }

        return null;
    }



    @Override
    public void SuccessCallBack(JSONObject jsonObject, String Url) throws JSONException {
        Gson gson = new Gson();
        switch (Url) {

            case "http://203.0.113.10/portal/index.php/data_model/courses/course/get_landing_page_data_exam":

                // A status other than "true" goes to ErrorCallBack, which does nothing, so the old
                // lists and times stay.
                if (jsonObject.optString("status").equals("true")) {
                    // Clearing first keeps repeated onResume fetches from piling up duplicate
                    // entries.
                    newVideoCoursePojos.clear();
                    courseLists.clear();
                    {
                        JSONArray jsonSubCategory = jsonObject.optJSONArray("data");
                        for (int i = 0; i < jsonSubCategory.length(); i++) {
                            NewVideoCoursePojo newVideoCoursePojo = gson.fromJson(jsonSubCategory.opt(i).toString(), NewVideoCoursePojo.class);
                            newVideoCoursePojos.add(newVideoCoursePojo);
                            // With two categories of 2 and 3 courses, courseLists gets indices 0
                            // to 4, first category first.
                            for (int j = 0; j < newVideoCoursePojo.getCourse_list().size(); j++) {
                                courseLists.add(newVideoCoursePojo.getCourse_list().get(j));
                            }
                        }
                        Log.d("sa", String.valueOf(courseLists));
                        // Any failure in this block, such as globalPosition beyond the end of
                        // courseLists or an unparseable number, is printed. The remaining
                        // assignments are then skipped, leaving the earlier static values in
                        // place.
                        try {

                            timeSS = courseLists.get(SuggestedVideoActivity.globalPosition).getCourse_time();


                            timeSpent = courseLists.get(SuggestedVideoActivity.globalPosition).getCourse_time_spent();

                            days = courseLists.get(SuggestedVideoActivity.globalPosition).getExpiry_date();


                            purchase_date = courseLists.get(SuggestedVideoActivity.globalPosition).getPurchased_date();
                            // With no purchase date, daysCount keeps its previous value, 0 at
                            // first. Otherwise it is expiry minus purchase in seconds, e.g.
                            // 2592000, which calculateDays turns into "30".
                            if (!purchase_date.equals("")) {
                                daysCount = (Long.parseLong(days) - Long.parseLong(purchase_date));
                            }

                            // Course time minus time spent, in seconds, e.g. 7200 - 3475 = 3725,
                            // which calculateTime shows as "1 : 2 : 5".
                            remainingTime2 = Long.parseLong(timeSS) - Long.parseLong(timeSpent);

                            Log.d("remaining_time", String.valueOf(remainingTime));


                            time = calculateTime(remainingTime2);
                            date = calculateDays(daysCount);
                            // Days left are only computed when an expiry value exists;
                            // getCurrentDateTimeStamp reads the days and date values set above.
                            if (!days.equals("")) {
                                getCurrentDateTimeStamp();
                            }


                            timeSpent2 = timeSpent;
                            hourTime = time;
                            date = date;


                        } catch (Exception e) {
                            e.printStackTrace();
                        }
                    }
                } else {
                    ErrorCallBack(jsonObject.optString("message"), Url);
                }
                break;

            case "http://203.0.113.10/portal/index.php/data_model/courses/exam/get_video_data_individual":
                if (jsonObject.optString("status").equals("true")) {
                    Log.d("Response", jsonObject + "");

                    // The data field is read as a JSON string and parsed into the layer object;
                    // setAdapter then rebinds the list in video mode.
                    suggestedVideoLayer1Pojo = gson.fromJson(jsonObject.optString("data"), SuggestedVideoLayer2Pojo.class);

                    setAdapter();
                } else {
                    ErrorCallBack(jsonObject.optString("message"), Url);
                }
                break;

            case "http://203.0.113.10/portal/index.php/data_model/courses/exam/get_test_data_individual":
                if (jsonObject.optString("status").equals("true")) {
                    Log.d("Response", jsonObject + "");

                    suggestedVideoLayer1Pojo = gson.fromJson(jsonObject.optString("data"), SuggestedVideoLayer2Pojo.class);

                    settestAdapter();
                } else {
                    ErrorCallBack(jsonObject.optString("message"), Url);
                }
                break;

            case "http://203.0.113.10/portal/index.php/data_model/courses/exam/get_pdf_data_individual":


                if (jsonObject.optString("status").equals("true")) {
                    Log.d("Response", jsonObject + "");

                    suggestedVideoLayer1Pojo = gson.fromJson(jsonObject.optString("data"), SuggestedVideoLayer2Pojo.class);

                    setpdfAdapter();
                } else {
                    ErrorCallBack(jsonObject.optString("message"), Url);
                }
                break;
        }

    }

    /**
     * Splits seconds into hours within the day, minutes and seconds, and joins the non-zero parts
     * with " : ". For 3725: day 0, hours 1, minute 62 - 60 = 2, second 3725 - 3720 = 5, giving "1
     * : 2 : 5". For 3605 the zero minute is dropped, giving "1 : 5". Whole days add nothing, and
     * zero or negative input gives an empty string.
     */
    public static String calculateTime(long seconds) {
        int day = (int) TimeUnit.SECONDS.toDays(seconds);
        long hours = TimeUnit.SECONDS.toHours(seconds) - (day * 24);
        long minute = TimeUnit.SECONDS.toMinutes(seconds) - (TimeUnit.SECONDS.toHours(seconds) * 60);
        long second = TimeUnit.SECONDS.toSeconds(seconds) -
                (TimeUnit.SECONDS.toMinutes(seconds) * 60);
        String displaytime = "";
        if (hours > 0)
            displaytime += hours + " : ";

        if (minute > 0)
            displaytime += minute + " : ";

        if (second > 0)
            displaytime += second;

        return displaytime;
    }
    /**
     * Returns only the whole-day count as text: 172800 seconds gives "2", while anything under one
     * day, zero or negative gives an empty string.
     */
    public static String calculateDays(long seconds) {
        int day = (int) TimeUnit.SECONDS.toDays(seconds);
        long hours = TimeUnit.SECONDS.toHours(seconds) - (day * 24);
        long minute = TimeUnit.SECONDS.toMinutes(seconds) - (TimeUnit.SECONDS.toHours(seconds) * 60);
        long second = TimeUnit.SECONDS.toSeconds(seconds) -
                (TimeUnit.SECONDS.toMinutes(seconds) * 60);
        String displaydays = "";
        if (day > 0)
            displaydays += day + "";


        return displaydays;
    }


    /**
     * Treats days as an expiry time in epoch seconds and the current clock, converted from
     * milliseconds to seconds, as now. dayCount is the seconds left, datee2 the whole days left,
     * and date3 the days already used out of the total in date. Example: date "30" and 864000
     * seconds left give datee2 "10" and date3 20.
     */
    private void getCurrentDateTimeStamp() {

        Timestamp newDate = new Timestamp(System.currentTimeMillis());
        dateIs = String.valueOf(newDate.getTime());
        seconds = TimeUnit.MILLISECONDS.toSeconds(Long.parseLong(dateIs));
        try {
            // If days is not a number, the error is printed and dayCount keeps its previous value.
            dayCount = (Long.parseLong(days) - seconds);

        } catch (NumberFormatException e) {
            e.printStackTrace();
        }
        datee2 = IndividualApp.calculateDays(dayCount);
        Log.d("timeStamp", String.valueOf(date2));
        // When less than a day remains, datee2 is empty and Integer.parseInt throws; the exception
        // reaches the catch in SuccessCallBack.
        if (!date.equals("")) {
            date3 = (Integer.parseInt(date) - Integer.parseInt(datee2));
        }
    }




    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // Starts in video mode; setVideo below requests the video tab data right away.
        pad = "video";
        rec = view.findViewById(R.id.rec);
        video = view.findViewById(R.id.video);
        test = view.findViewById(R.id.test);
        qbank = view.findViewById(R.id.qbank);
         circle =view.findViewById(R.id.circle);
        remainingTime =view.findViewById(R.id.remainingTime);
        tvRemainingTime =view.findViewById(R.id.tvRemainingTime);
        tvRemainingDays=view.findViewById(R.id.tvRemainingDays);
        rl_test_item=view.findViewById(R.id.rl_test_item);
        // The tab views must be found before this call, since setVideo restyles all three.
        setVideo();

        // Both dials are display-only; swallow touches
        circle.setOnTouchListener(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View v, MotionEvent event) {
                return true;
            }
        });

        remainingTime.setOnTouchListener(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View v, MotionEvent event) {
                return true;
            }
        });

        video.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                // Only a purchased course ("1") shows the rl_test_item panel; the test and qbank
                // tabs always hide it.
                if(isPurchassed.equals("1")){
                    rl_test_item.setVisibility(View.VISIBLE);

                }
                else{
                    rl_test_item.setVisibility(View.GONE);

                }
                setVideo();
            }
        });

        test.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                rl_test_item.setVisibility(View.GONE);
                setTest();
            }
        });

        qbank.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                rl_test_item.setVisibility(View.GONE);
                setQbank();
            }
        });

        // Created before any search can run, so getdata always has a holder to fill.
        dataaftersearch = new SuggestedVideoLayer2Pojo();
        // onAttach runs before this, so isAttach is true here and the host is told the fragment is
        // visible, with this fragment passed along.
        if (isAttach) {

            Log.d("response", "setUserVisibleHint");
            onFragmentVisibleListener.fragmentVisible(true, this);
        }

        // Applies the same purchase rule as the video tab to the initial view.
        if(isPurchassed.equals("1")){
            rl_test_item.setVisibility(View.VISIBLE);

        }
        else{
            rl_test_item.setVisibility(View.GONE);

        }

    }
    @Override
    public void onPointsChanged(CircleSeekBar circleSeekBar, int points, boolean fromUser) {

    }

    @Override
    public void onStartTrackingTouch(CircleSeekBar seekBar) {

    }

    @Override
    public void onStopTrackingTouch(CircleSeekBar seekBar) {

    }

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        isAttach = true;
        // The cast makes attaching to a host that is not an OnFragmentVisibleListener fail with
        // ClassCastException.
        onFragmentVisibleListener = (OnFragmentVisibleListener) context;
    }

    /**
     * Resets all three tabs to the unselected colours; each tab method calls it before
     * highlighting its own tab.
     */
    void disableAll() {
        qbank.setBackgroundColor(getResources().getColor(R.color.colorPrimary));
        qbank.setTextColor(getResources().getColor(R.color.white_color));
        video.setBackgroundColor(getResources().getColor(R.color.colorPrimary));
        video.setTextColor(getResources().getColor(R.color.white_color));
        test.setBackgroundColor(getResources().getColor(R.color.colorPrimary));
        test.setTextColor(getResources().getColor(R.color.white_color));
    }

    private void setVideo() {
        // The request goes out first, but the list is rebound only when SuccessCallBack gets the
        // reply, so the tab is highlighted before its data arrives.
        hit_api_for_video();
        disableAll();
        video.setBackground(ContextCompat.getDrawable(getContext(), R.drawable.clickcurveback));
        video.setTextColor(getResources().getColor(android.R.color.black));

    }

    private void setTest() {
        hit_api_for_test();
        disableAll();
        test.setBackground(ContextCompat.getDrawable(getContext(), R.drawable.clickcurveback));
        test.setTextColor(getResources().getColor(android.R.color.black));
    }

    private void setQbank() {
        hit_api_for_Pdf();
        disableAll();
        qbank.setBackground(ContextCompat.getDrawable(getContext(), R.drawable.clickcurveback));
        qbank.setTextColor(getResources().getColor(android.R.color.black));
    }

    /**
     * Each adapter method records its mode in pad and binds the latest response; the three differ
     * only in the mode string.
     */
    private void setAdapter() {
        pad = "video";
        rec.setLayoutManager(new LinearLayoutManager(getContext()));
        rec.setAdapter(new IndividualVideo(getActivity(), suggestedVideoLayer1Pojo,"video"));
    }
    private void settestAdapter() {
        pad = "test";
        rec.setLayoutManager(new LinearLayoutManager(getContext()));
        rec.setAdapter(new IndividualVideo(getActivity(), suggestedVideoLayer1Pojo, "test"));
    }
    private void setpdfAdapter() {
        pad = "pdf";
        rec.setLayoutManager(new LinearLayoutManager(getContext()));
        rec.setAdapter(new IndividualVideo(getActivity(), suggestedVideoLayer1Pojo, "pdf"));
    }

public void hit_api_for_test() {
        // The reply comes back through this fragment's getAPIB and SuccessCallBack; the three
        // request methods differ only in endpoint.
        new NetworkCall(IndividualApp.this, getContext()).NetworkAPICall("http://203.0.113.10/portal/index.php/data_model/courses/exam/get_test_data_individual", true);
        }

public void hit_api_for_video() {
        new NetworkCall(IndividualApp.this, getContext()).NetworkAPICall("http://203.0.113.10/portal/index.php/data_model/courses/exam/get_video_data_individual", true);
        }

public void hit_api_for_Pdf() {
        new NetworkCall(IndividualApp.this, getContext()).NetworkAPICall("http://203.0.113.10/portal/index.php/data_model/courses/exam/get_pdf_data_individual", true);
        }


    @Override
    public void onClickSearch(String s) {
        // An empty search restores the full list of the current mode from
        // suggestedVideoLayer1Pojo.
        if (s.equalsIgnoreCase("")) {
            if (pad.equalsIgnoreCase("video"))
                setAdapter();
            else if (pad.equalsIgnoreCase("test"))
                settestAdapter();
            else if (pad.equalsIgnoreCase("pdf"))
                setpdfAdapter();
        } else {
            // Otherwise the filtered results in dataaftersearch are bound in the same mode. The
            // filter reads the host SuggestedVideoActivity's data, not this fragment's latest
            // response.
            getdata(s);
            dataaftersearch.setLayer(((SuggestedVideoActivity) activity).suggestedVideoLayer1Pojo.getLayer());
            if (pad.equalsIgnoreCase("video")) {
                rec.setLayoutManager(new LinearLayoutManager(getContext()));
                rec.setAdapter(new IndividualVideo(getActivity(), dataaftersearch, "video"));
            } else if (pad.equalsIgnoreCase("test")) {
                rec.setLayoutManager(new LinearLayoutManager(getContext()));
                rec.setAdapter(new IndividualVideo(getActivity(), dataaftersearch, "test"));
            } else if (pad.equalsIgnoreCase("pdf")) {
                rec.setLayoutManager(new LinearLayoutManager(getContext()));
                rec.setAdapter(new IndividualVideo(getActivity(), dataaftersearch, "pdf"));
            }
        }
    }


    /**
     * Keeps, in order, the entries of the host's list whose title contains searchkey, ignoring
     * case, so "bio" matches "Biology Basics". Stores the result and the host's layer in
     * dataaftersearch and returns the array, which is empty when nothing matches.
     */
    public com.wellerix.home.model.List[] getdata(String searchkey) {
        List<com.wellerix.home.model.List> list = new ArrayList<>();

        for (int i = 0; i < ((SuggestedVideoActivity) activity).suggestedVideoLayer1Pojo.getList().length; i++) {

            if (((SuggestedVideoActivity) activity).suggestedVideoLayer1Pojo.getList()[i].getTitle().toLowerCase().contains(searchkey.toLowerCase())) {
                list.add(((SuggestedVideoActivity) activity).suggestedVideoLayer1Pojo.getList()[i]);

            }

        }


        com.wellerix.home.model.List[] list1 = new com.wellerix.home.model.List[list.size()];
        for (int i = 0; i < list.size(); i++) {
            list1[i] = list.get(i);


        }

        dataaftersearch.setList(list1);
        dataaftersearch.setLayer(((SuggestedVideoActivity) activity).suggestedVideoLayer1Pojo.getLayer());


        return list1;
    }


    /**
     * Does nothing, so failed or rejected requests leave the list and times as they were.
     */
    @Override
    public void ErrorCallBack(String message, String Url) {
    }

    public void hitapi()
    {
    }


    @Override
    public void onResume() {
        super.onResume();
        // Runs on every resume, so the remaining time and days are recalculated each time the
        // fragment returns to the foreground.
        hitapiforcourse();
    }


    private void hitapiforcourse()

    {
        new NetworkCall(IndividualApp.this, getContext()).NetworkAPICall("http://203.0.113.10/portal/index.php/data_model/courses/course/get_landing_page_data_exam", true);
    }

}
