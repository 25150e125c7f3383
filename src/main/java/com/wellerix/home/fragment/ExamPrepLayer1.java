/*
 * Fragment that lists one course's first-layer items (videos, tests or PDFs) taken from the host
 * SuggestedVideoActivity, and shows either a buy card or two progress rings for a purchased
 * course. getBundleArgument fills fields from the launch arguments. initView and setAdapter then
 * bind the host activity's shared price, validity and list fields, so the host must be a
 * SuggestedVideoActivity that also implements OnFragmentVisibleListener. Each onResume posts a
 * landing-page request through NetworkCall: getAPIB builds it, and SuccessCallBack picks the
 * course at SuggestedVideoActivity.globalPosition to recompute remaining time and days. Search
 * text arrives through onClickSearch, which filters the host's list into dataaftersearch.
 */
package com.wellerix.home.fragment;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.cardview.widget.CardView;
import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.google.gson.Gson;
import com.wellerix.R;
import com.wellerix.Utils.Helper;
import com.wellerix.home.Activity.SuggestedVideoActivity;
import com.wellerix.home.Adapter.ExamPrepLayer1Adapter;
import com.wellerix.home.inte.OnFragmentVisibleListener;
import com.wellerix.home.inte.SearchListener;
import com.wellerix.home.model.Course_list;
import com.wellerix.home.model.NewVideoCoursePojo;
import com.wellerix.home.model.SuggestedVideoLayer2Pojo;
import com.wellerix.localstorage.SharedPreference;
import com.wellerix.payment.activity.activity.Enrollment;
import com.wellerix.webinterface.APIInterface;
import com.wellerix.webinterface.NetworkCall;

import hiennguyen.me.circleseekbar.CircleSeekBar;

import java.io.Serializable;
import java.sql.Timestamp;
import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.TimeUnit;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import retrofit2.Call;

public class ExamPrepLayer1 extends Fragment implements SearchListener, NetworkCall.MyNetworkCallBack {

    /**
     * Serves both as the request URL handed to NetworkCall and as the tag that getAPIB and
     * SuccessCallBack switch on; being a compile-time constant lets it appear as a case label.
     */
    private static final String URL_COURSE_LANDING_PAGE_TEST =
            "http://203.0.113.10/app/index.php/data_model/courses/course/get_landing_page_data_exam";

    RelativeLayout parentLL;
    RecyclerView examPrepLayerRV;
    Activity activity;
    TextView titleExamPrep;
    ExamPrepLayer1Adapter examPrepLayer1Adapter;
    SuggestedVideoLayer2Pojo dataaftersearch;
    public String title, contentType, from;
    CardView parentBuyCV;
    TextView rating;
    TextView coursename;
    TextView amount;
    TextView crossamount;
    TextView usercount;
    TextView tv_validity;
    LinearLayout llayout2;
    Button enroll;
    public CircleSeekBar circle, remainingTimeSeek;
    OnFragmentVisibleListener onFragmentVisibleListener;
    Boolean isAttach;
    private String id;
    private String purchase_date;
    String time;
    String date2;
    String isPurchased = "";
    RelativeLayout rl_test_item;
    public TextView tvRemainingTime, tvRemainingDays;
    /**
     * Filled from the optional "remainingTime" and "dateCount" arguments and left at 0 when those
     * keys are absent; SuccessCallBack later overwrites daysCount with expiry minus purchase
     * seconds.
     */
    Long remainingTime = 0l;
    Long daysCount = 0l;
    String timeSpent;
    String timeSS;

    /**
     * Builds the fragment for the list-only entry point; initView checks "from" to hide the
     * progress block for Qbank tests.
     */
    public static ExamPrepLayer1 getInstance(String id, String s, String title, String from) {
        ExamPrepLayer1 examPrepLayer1Fragment = new ExamPrepLayer1();
        Bundle bundle = new Bundle();
        bundle.putString("id", id);
        bundle.putString("type", s);
        bundle.putString("title", title);
        bundle.putString("from", from);
        examPrepLayer1Fragment.setArguments(bundle);
        return examPrepLayer1Fragment;
    }

    /**
     * Builds the fragment for a purchased course whose progress is already known. The int value,
     * used as the day ring's progress, is stored under "date3", the remaining-time text under
     * "time" and the day-count text under "date2", which are the keys getBundleArgument reads
     * back.
     */
    public static ExamPrepLayer1 getInstance(String id, String s, String title, int date2, String timeSpent, String remainingTime, String dateCounts) {
        ExamPrepLayer1 examPrepLayer1Fragment = new ExamPrepLayer1();
        Bundle bundle = new Bundle();
        bundle.putString("id", id);
        bundle.putString("type", s);
        bundle.putString("title", title);
        bundle.putInt("date3", date2);
        bundle.putString("timeSpent", timeSpent);
        bundle.putString("time", remainingTime);
        bundle.putString("date2", dateCounts);
        examPrepLayer1Fragment.setArguments(bundle);
        return examPrepLayer1Fragment;
    }


    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Caches the host activity; later code casts it to SuggestedVideoActivity to read shared
        // course data.
        activity = getActivity();

    }

    @Override
    public void onViewCreated(@NonNull View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // Arguments must be read first because initView tests from and contentType, and setAdapter
        // tests contentType.
        getBundleArgument();
        initView(view);
        setAdapter();
        // Runs after setAdapter and overrides the buy-card visibility it chose. A selling price of
        // "0" hides the card. A purchased course whose type is not "test" swaps the card for the
        // progress rings filled from the arguments. Any other case shows the card and hides the
        // rings.
        if (((SuggestedVideoActivity) activity).courseSP.equalsIgnoreCase("0")) {
            parentBuyCV.setVisibility(View.GONE);
        }
        else if ((((SuggestedVideoActivity) activity).isPurchased.equalsIgnoreCase("1") && contentType.equalsIgnoreCase("test") == false)) {
            parentBuyCV.setVisibility(View.GONE);
            rl_test_item.setVisibility(View.VISIBLE);
            circle.setProgressDisplayAndInvalidate(date3);
            Log.d("date2", String.valueOf(date3));
            // A null or non-numeric timeSpent argument raises NumberFormatException here; it is
            // caught, so the ring keeps its previous progress while the labels below are still
            // set.
            try {
                remainingTimeSeek.setProgressDisplayAndInvalidate(Integer.parseInt(timeSpent));
                Log.d("date3", String.valueOf(timeSpent));
            } catch (NumberFormatException e) {
                e.printStackTrace();
            }
            tvRemainingTime.setText(time);
            tvRemainingDays.setText(date2);
        }
        else {
            parentBuyCV.setVisibility(View.VISIBLE);
            rl_test_item.setVisibility(View.GONE);
        }
        // The search holder must exist before onClickSearch or getdata run, since both write into
        // it.
        dataaftersearch = new SuggestedVideoLayer2Pojo();
        // isAttach is set in onAttach, which the lifecycle runs before onViewCreated, so the host
        // listener is told this page is visible.
        if (isAttach) {
            Log.d("response", "setUserVisibleHint");
            //fragment is visible, load data
            onFragmentVisibleListener.fragmentVisible(true, this);
        }
    }

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        isAttach=true;
        // The cast throws ClassCastException if the host does not implement
        // OnFragmentVisibleListener.
        onFragmentVisibleListener = (OnFragmentVisibleListener) context;
    }

    /**
     * Copies launch arguments into fields, and keys absent from the bundle leave strings null.
     * remainingTime and daysCount are parsed only when present and otherwise keep 0, while getInt
     * gives 0 for a missing "date3".
     */
    private void getBundleArgument() {
        if (getArguments() != null) {
            id = getArguments().getString("id");
            contentType = getArguments().getString("type");
            title = getArguments().getString("title");
            from = getArguments().getString("from");
            if (getArguments().getString("remainingTime") != null) {
                remainingTime = Long.valueOf(getArguments().getString("remainingTime"));
            }
            if (getArguments().getString("dateCount") != null) {
                daysCount = Long.valueOf(getArguments().getString("dateCount"));
            }
            time = getArguments().getString("time");
            date2 = getArguments().getString("date2");
            isPurchased = getArguments().getString("isPurchase");
            timeSpent = getArguments().getString("timeSpent");
            date3 = getArguments().getInt("date3");
            dayRemaimimg = getArguments().getString("dayRemaimimg");
            Log.d("IsPurchased", "3" + date3);
        }
    }

    /**
     * Binds views and fills the buy card from the host activity's course fields; it relies on
     * getBundleArgument having run.
     */
    private void initView(View view) {
        titleExamPrep = view.findViewById(R.id.titleExamPrep);
        parentLL = view.findViewById(R.id.parentLL);
        examPrepLayerRV = view.findViewById(R.id.examPrepLayerRV);
        parentBuyCV = view.findViewById(R.id.parentBuyCV);
        crossamount = view.findViewById(R.id.crossamount);
        crossamount.setBackground(getResources().getDrawable(R.drawable.line));
        llayout2 = view.findViewById(R.id.llayout2);
        enroll = view.findViewById(R.id.enroll);
        rating = view.findViewById(R.id.rating);
        amount = view.findViewById(R.id.amount);
        usercount = view.findViewById(R.id.usercount);
        tv_validity = view.findViewById(R.id.tv_validity);
        coursename = view.findViewById(R.id.coursename);
        circle = view.findViewById(R.id.circle);
        remainingTimeSeek = view.findViewById(R.id.remainingTimeSeek);
        tvRemainingTime = view.findViewById(R.id.tvRemainingTime);
        tvRemainingDays = view.findViewById(R.id.tvRemainingDays);
        rl_test_item = view.findViewById(R.id.rl_test_item);
        // Consuming every touch makes both seek bars display-only, so their progress changes only
        // through setProgressDisplayAndInvalidate.
        circle.setOnTouchListener(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View v, MotionEvent event) {
                    return true;
            }
        });
        remainingTimeSeek.setOnTouchListener(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View v, MotionEvent event) {
                return true;
            }
        });

        // With a "from" argument, the progress block is hidden only for Qbank tests; without one,
        // the layout's visibility stands until onViewCreated decides.
        if (from != null) {
            if (from.equalsIgnoreCase("Qbank") && contentType.equalsIgnoreCase("test")){
                rl_test_item.setVisibility(View.GONE);}
            else{
                rl_test_item.setVisibility(View.VISIBLE);
            }
        }


        // Validity is a month count held as text: "0" hides the label, "1" reads singular, and any
        // other value, for example "6", reads "6 Months".
        if (((SuggestedVideoActivity) activity).validity.equalsIgnoreCase("0")) {
            tv_validity.setText(" 0 Month");
            tv_validity.setVisibility(View.GONE);
        }
        else if (((SuggestedVideoActivity) activity).validity.equalsIgnoreCase("1")) {
            tv_validity.setVisibility(View.VISIBLE);
            tv_validity.setText(" 1 Month");
        }
        else {
            tv_validity.setVisibility(View.VISIBLE);
            tv_validity.setText(((SuggestedVideoActivity) activity).validity + " Months");
        }

        // Prices, rating, user count and course name are copied straight from the host's string
        // fields with no formatting.
        amount.setText(((SuggestedVideoActivity) activity).courseSP);
        crossamount.setBackground(getResources().getDrawable(R.drawable.line));
        crossamount.setText(((SuggestedVideoActivity) activity).courseMRP);
        rating.setText(((SuggestedVideoActivity) activity).ratings);
        usercount.setText(((SuggestedVideoActivity) activity).no0fusers);
        coursename.setText(((SuggestedVideoActivity) activity).coursename);

        examPrepLayerRV.setLayoutManager(new LinearLayoutManager(activity));
    }

    /**
     * Runs only when the host already holds a layer-1 list, and picks the binding by contentType.
     * "video" hides the buy card, while "test" and "pdf" show it, and each clears the host's
     * suggestedVideoLayer2Pojo before binding. Other types leave the RecyclerView without a new
     * adapter. Each call also replaces the enroll click listener.
     */
    private void setAdapter() {
        if (activity instanceof SuggestedVideoActivity) {
            if (((SuggestedVideoActivity) activity).suggestedVideoLayer1Pojo != null && (contentType.equalsIgnoreCase("video"))) {
                ((SuggestedVideoActivity) activity).suggestedVideoLayer2Pojo = null;
                parentBuyCV.setVisibility(View.GONE);
                InitLayer1ListAdapter(((SuggestedVideoActivity) activity).suggestedVideoLayer1Pojo);
            } else if (((SuggestedVideoActivity) activity).suggestedVideoLayer1Pojo != null && (contentType.equalsIgnoreCase("test"))) {
                parentBuyCV.setVisibility(View.VISIBLE);
                ((SuggestedVideoActivity) activity).suggestedVideoLayer2Pojo = null;
                InitLayer1ListAdapter(((SuggestedVideoActivity) activity).suggestedVideoLayer1Pojo);
            } else if (((SuggestedVideoActivity) activity).suggestedVideoLayer1Pojo != null && (contentType.equalsIgnoreCase("pdf"))) {
                parentBuyCV.setVisibility(View.VISIBLE);
                ((SuggestedVideoActivity) activity).suggestedVideoLayer2Pojo = null;
                InitLayer1ListAdapter(((SuggestedVideoActivity) activity).suggestedVideoLayer1Pojo);
            }
        }
        // Course details are read from the host at click time, so values the host changes later
        // are the ones forwarded to Enrollment.
        enroll.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent = new Intent(getContext(), Enrollment.class);
                intent.putExtra("course_mrp", ((SuggestedVideoActivity) activity).courseMRP);
                intent.putExtra("course_price", ((SuggestedVideoActivity) activity).courseSP);
                intent.putExtra("type", contentType);
                intent.putExtra(" Ratings", ((SuggestedVideoActivity) activity).ratings);
                intent.putExtra("no_of_users", ((SuggestedVideoActivity) activity).no0fusers);
                intent.putExtra("image_url", ((SuggestedVideoActivity) activity).imageUrl);
                intent.putExtra("validity", ((SuggestedVideoActivity) activity).validity);
                intent.putExtra("faq", (Serializable) ((SuggestedVideoActivity) activity).faq);
                intent.putExtra("course_id", (Serializable) ((SuggestedVideoActivity) activity).id);
                intent.putExtra("descriptiondata", ((SuggestedVideoActivity) activity).Description);
                intent.putExtra("Coursename", ((SuggestedVideoActivity) activity).coursename);
                intent.putExtra("MultipleValidity", ((SuggestedVideoActivity) activity).multiplevalidity);
                getContext().startActivity(intent);
            }
        });
    }

    private void InitLayer1ListAdapter(SuggestedVideoLayer2Pojo contentTOExamPrepLayer1Pojo) {
        // Publishes this fragment's course id through the static Helper.couseid field, replacing
        // any id stored there before.
        Helper.couseid=id;
        if (parentLL.getVisibility() == View.GONE) {
            parentLL.setVisibility(View.VISIBLE);
        }
        // An empty list shows a toast and keeps whatever adapter was already set.
        if (contentTOExamPrepLayer1Pojo.getList().length > 0) {
            examPrepLayer1Adapter = new ExamPrepLayer1Adapter(activity, contentTOExamPrepLayer1Pojo, this, contentType);
            examPrepLayerRV.setAdapter(examPrepLayer1Adapter);
        } else {
            Toast.makeText(activity, "No Data Found", Toast.LENGTH_SHORT).show();
        }

    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        return inflater.inflate(R.layout.fragment_exam_prep_layer1, container, false);
    }

    @Override
    public void onResume() {
        super.onResume();
        if (activity instanceof SuggestedVideoActivity) {
            ((SuggestedVideoActivity) activity).setToolbarTitle(title, 0);
        }
        // Fetching on every resume refreshes the progress when the user returns from another
        // screen.
        hitapiforcourse();
    }

    private void hitapiforcourse() {
        // This fragment is passed as the MyNetworkCallBack, and its getAPIB and SuccessCallBack
        // are keyed by the URL tag.
        NetworkCall networkCall = new NetworkCall(this, getContext());
        networkCall.NetworkAPICall(URL_COURSE_LANDING_PAGE_TEST, true);
    }

    @Override
    public void onClickSearch(String s) {
        // An empty query rebuilds the full list through setAdapter; any other text filters the
        // host's list by title.
        if (s.equalsIgnoreCase("")) {
            setAdapter();
        } else {
            getdata(s);
            dataaftersearch.setLayer(((SuggestedVideoActivity) activity).suggestedVideoLayer1Pojo.getLayer());
            examPrepLayer1Adapter = new ExamPrepLayer1Adapter(activity, dataaftersearch, this, contentType);
            examPrepLayerRV.setAdapter(examPrepLayer1Adapter);
        }
    }

    /**
     * Matches each title of the host's layer-1 list by case-insensitive substring, keeping list
     * order; for example "alg" matches "Linear Algebra" and "ALGO". The matches replace
     * dataaftersearch's list and are returned as an array, which is empty when nothing matches.
     */
    public com.wellerix.home.model.List[] getdata(String name) {
        ArrayList<com.wellerix.home.model.List> testseriestest = new ArrayList<>();
        for (int i = 0; i < ((SuggestedVideoActivity) activity).suggestedVideoLayer1Pojo.getList().length; i++) {
            if (((SuggestedVideoActivity) activity).suggestedVideoLayer1Pojo.getList()[i].getTitle().toLowerCase().contains(name.toLowerCase())) {
                testseriestest.add(((SuggestedVideoActivity) activity).suggestedVideoLayer1Pojo.getList()[i]);
            }
        }
        // Copied element by element into an array because the model stores its list as an array.
        com.wellerix.home.model.List[] matches = new com.wellerix.home.model.List[testseriestest.size()];
        for (int i = 0; i < testseriestest.size(); i++) {
            matches[i] = testseriestest.get(i);
        }
        dataaftersearch.setList(matches);
        dataaftersearch.setLayer(((SuggestedVideoActivity) activity).suggestedVideoLayer1Pojo.getLayer());
        return matches;
    }

    /**
     * Rebuilt on each successful landing-page response with one entry per element of "data".
     * courseLists holds every course_list entry of all of them in response order, and
     * globalPosition indexes into that combined list.
     */
    public List<NewVideoCoursePojo> newVideoCoursePojos = new ArrayList<>();
    List<Course_list> courseLists = new ArrayList<>();

    @Override
    public Call<String> getAPIB(String tag_json_obj, APIInterface apiInterface) {
        // Only the landing-page tag builds a request; any other tag yields null.
        switch (tag_json_obj) {
            case URL_COURSE_LANDING_PAGE_TEST:
                // Uses the logged-in user's id from SharedPreference, followed by fixed remaining
                // arguments.
                return apiInterface.getTestVideoLandingData(SharedPreference.getInstance().getLoggedInUser().getId(),
                        "0", "2", "COURSE", "135");
        }
        return null;
    }

    @Override
    public void SuccessCallBack(JSONObject response, String section) throws JSONException {
        Gson gson = new Gson();
        switch (section) {
            case URL_COURSE_LANDING_PAGE_TEST:
                // The status must be the string "true"; anything else goes to ErrorCallBack with
                // the server's message.
                if (response.optString("status").equals("true")) {
                    // Clearing first keeps repeated onResume fetches from accumulating duplicate
                    // entries.
                    newVideoCoursePojos.clear();
                    courseLists.clear();
                    JSONArray jsonArray = response.optJSONArray("data");
                    for (int i = 0; i < jsonArray.length(); i++) {
                        NewVideoCoursePojo newVideoCoursePojo = gson.fromJson(jsonArray.opt(i).toString(), NewVideoCoursePojo.class);
                        newVideoCoursePojos.add(newVideoCoursePojo);
                        for (int j =0; j < newVideoCoursePojo.getCourse_list().size(); j++)
                            courseLists.add(newVideoCoursePojo.getCourse_list().get(j));
                    }
                    Log.d("sa",String.valueOf(courseLists));
                    try {
                        // All parsing sits in one try block. A missing course at globalPosition,
                        // or an empty or non-numeric field, stops the update at that step and
                        // leaves the later labels and rings unchanged.
                        timeSS = courseLists.get(SuggestedVideoActivity.globalPosition).getCourse_time();
                        timeSpent = courseLists.get(SuggestedVideoActivity.globalPosition).getCourse_time_spent();
                        days = (courseLists.get(SuggestedVideoActivity.globalPosition).getExpiry_date());
                        purchase_date = courseLists.get(SuggestedVideoActivity.globalPosition).getPurchased_date();
                        // Total validity in seconds is computed only when a purchase date exists;
                        // otherwise daysCount keeps its earlier value.
                        if (!purchase_date.equals("")) {
                            daysCount = (Long.parseLong(days) - Long.parseLong(purchase_date));
                        }
                        // Remaining study time in seconds; for example course_time "7200" and
                        // course_time_spent "3600" give 3600, which calculateTime renders as "1 :
                        // ".
                        remainingTime2 = (Long.parseLong(timeSS) - Long.parseLong(timeSpent));
                        Log.d("remaining_time", String.valueOf(remainingTime));
                        time = calculateTime(remainingTime2);
                        // Whole days between purchase and expiry, e.g. 2592000 seconds gives "30";
                        // it is "" when under one day.
                        date = calculateDays(daysCount);

                        // Remaining days and the day ring's progress are recomputed only when an
                        // expiry date exists.
                        if (!days.equals("")) {
                            getCurrentDateTimeStamp();
                        }
                        timeSpent = timeSpent;
                        date = date;
                        tvRemainingTime.setText(time);
                        // datee2 is the remaining-days text produced by getCurrentDateTimeStamp.
                        tvRemainingDays.setText(datee2);
                        circle.setProgressDisplayAndInvalidate(date3);
                        // Integer.parseInt throws for non-numeric or out-of-int-range text, and
                        // the catch below absorbs it.
                        remainingTimeSeek.setProgressDisplayAndInvalidate(Integer.parseInt(timeSpent));
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                } else {
                    ErrorCallBack(response.optString("message"), section);
                }
        }
    }
    /**
     * Course time minus time spent, in seconds, set in SuccessCallBack.
     */
    private Long remainingTime2 = 0l;
    /**
     * Formats a second count as hours, minutes and seconds joined by " : ", dropping whole days
     * and any zero part. Example: 3725 gives day 0, hours 1, minutes 62-60=2 and seconds
     * 3725-3720=5, so "1 : 2 : 5". 3605 gives "1 : 5", and zero or negative input gives "".
     */
    public static String calculateTime(long seconds) {
        int day = (int) TimeUnit.SECONDS.toDays(seconds);
        // Subtracting day * 24 keeps only the hours within the current day; 90000 seconds yields
        // day 1 and hours 25-24=1.
        long hours = TimeUnit.SECONDS.toHours(seconds) - (day * 24);
        long minute = TimeUnit.SECONDS.toMinutes(seconds) - (TimeUnit.SECONDS.toHours(seconds) * 60);
        long second = TimeUnit.SECONDS.toSeconds(seconds) - (TimeUnit.SECONDS.toMinutes(seconds) * 60);
        String timeis = "";
        if (hours > 0) {
            timeis = hours + " : ";
        }

        if (minute > 0) {
            timeis = timeis + minute + " : ";
        }

        if (second > 0) {
            timeis = timeis + second;
        }

        return timeis;
    }

    /**
     * Returns only the whole-day count as text, e.g. 172800 seconds gives "2" and 100000 gives
     * "1"; below one day, including zero or negative input, it returns "".
     */
    public static String calculateDays(long seconds) {
        int day = (int) TimeUnit.SECONDS.toDays(seconds);
        long hours = TimeUnit.SECONDS.toHours(seconds) - (day * 24);
        long minute = TimeUnit.SECONDS.toMinutes(seconds) - (TimeUnit.SECONDS.toHours(seconds) * 60);
        long second = TimeUnit.SECONDS.toSeconds(seconds) - (TimeUnit.SECONDS.toMinutes(seconds) * 60);
        String days = "";
        if (day > 0) {
            days = day + "";
        }
        return days;
    }
    String date;
    private String dateIs;
    private String type;
    private String days;
    Long dayCount = 0l;
    private String datee2;
    /**
     * Day ring progress: set from the "date3" argument and recomputed in getCurrentDateTimeStamp
     * as total validity days minus remaining days.
     */
    int date3 = 0;
    private String dayRemaimimg;

    /**
     * Takes the current time in epoch seconds, so the expiry date is compared as epoch seconds.
     * dayCount is expiry minus now, datee2 is its whole days, and date3 is the elapsed days, date
     * minus datee2. For example, date "30" with 12 days left gives date3 18. With under one day
     * left, datee2 is "", so parseInt throws to SuccessCallBack's catch and the labels there are
     * not updated.
     */
    private void getCurrentDateTimeStamp() {
        dateIs = String.valueOf(new Timestamp(System.currentTimeMillis()).getTime());
        seconds = TimeUnit.MILLISECONDS.toSeconds(Long.parseLong(dateIs));
        try {
            // A non-numeric expiry string leaves dayCount at its previous value.
            dayCount = (Long.parseLong(days)) - (seconds);
        } catch (NumberFormatException e) {
            e.printStackTrace();
        }

        datee2 = calculateDays(dayCount);
        if (!date.equals("")){
        date3 = Integer.parseInt(date) - Integer.parseInt(datee2);}
    }

    /**
     * Current time in epoch seconds, written by getCurrentDateTimeStamp.
     */
    long seconds = 0;

    @Override
    public void ErrorCallBack(String e, String section) {

    }
}
