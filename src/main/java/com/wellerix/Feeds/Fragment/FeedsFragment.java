/*
 * Shows the signed-in user's feed in a RecyclerView and loads it page by page from the server
 * through Retrofit, turning each JSON post into a PostResponse with Gson. On a fresh view,
 * initializeViews resets the list state and first shows any cached page; API_GET_LIVE_STREAM then
 * may put a live-stream row at the top before chaining into API_GET_FEEDS_FOR_USER. That loader
 * appends the page, inserts placeholder card rows at the indexes held in numposition, and hands
 * the list to initFeedAdapter, which notifies, rebuilds, or falls back to the offline cache or an
 * error layout. Scrolling near the end records the last real post id in last_post_id and asks for
 * the next page, with isalreadyconnected allowing one such load at a time. ErrorCallBack routes
 * server errors by endpoint key, and onStart checks whether a course-payment dialog must be shown.
 */
package com.wellerix.Feeds.Fragment;

import android.app.Activity;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.os.Build;
import android.os.Bundle;
import android.text.TextUtils;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageButton;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import androidx.annotation.NonNull;
import androidx.appcompat.app.AlertDialog;
import androidx.fragment.app.DialogFragment;
import androidx.fragment.app.FragmentTransaction;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import com.google.android.material.bottomsheet.BottomSheetDialog;
import com.google.gson.Gson;
import com.google.gson.JsonObject;
import com.wellerix.Feeds.Activity.BaseABNoNavActivity;
import com.wellerix.Feeds.Activity.FeedsActivity;
import com.wellerix.Feeds.Activity.IBTPostIntro;
import com.wellerix.Feeds.Activity.PostActivity;
import com.wellerix.Feeds.Adapter.FeedRVAdapter;
import com.wellerix.Feeds.Adapter.RemainPaymentCourseListAdapter;
import com.wellerix.Feeds.Response.Course_Data;
import com.wellerix.Feeds.Response.Courselist;
import com.wellerix.Feeds.Response.MasterFeedsHitResponse2;
import com.wellerix.Feeds.Response.MasterRegistrationResponse;
import com.wellerix.Feeds.Response.OwnerInfo;
import com.wellerix.Feeds.Response.PostResponse;
import com.wellerix.Feeds.Response.SubStreamResponse;
import com.wellerix.Feeds.Response.Tags;
import com.wellerix.R;
import com.wellerix.Utils.AppPermissionsRunTime;
import com.wellerix.Utils.BaseABNavActivity;
import com.wellerix.Utils.CommonCC.CountryCodePicker;
import com.wellerix.Utils.Constants;
import com.wellerix.Utils.Helper;
import com.wellerix.Utils.RetrofitResponse;
import com.wellerix.Utils.WebInterface;
import com.wellerix.localstorage.SharedPreference;
import com.wellerix.login.model.User;
import com.wellerix.webinterface.APIInterface;
import com.wellerix.webinterface.BaseApplication;
import com.wellerix.webinterface.MainFragment;

import java.util.ArrayList;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

/**
 * Implements MainFragment's SuccessCallBack, ErrorCallBack and getAPIB hooks; all requests below
 * are made directly through WebInterface and answered in their own Retrofit callbacks.
 */
public class FeedsFragment extends MainFragment {
    /**
     * Taken from the host activity in initializeViews. Being static, one reference is shared by
     * every instance of this fragment, and the instance that most recently built its view sets it.
     */
    public static SwipeRefreshLayout swipeRefreshLayout;
    private static final String TAG = "FeedsFragment";
    LinearLayout upperPanelFeed;
    TextView errorTV;
    public RecyclerView feedRV;
    public FeedRVAdapter feedRVAdapter;
    MasterFeedsHitResponse2 masterFeedsHitResponse;
    LinearLayoutManager LM;
    /**
     * Empty means the next request fetches the first page. The scroll listener sets it to the id
     * of the last real post, RefreshFeedList(true) clears it, and initFeedAdapter uses it to
     * choose between notifying the current adapter and building a new one.
     */
    public String last_post_id;
    /**
     * The rows the adapter shows: server posts plus synthetic rows (live stream, cards, "let's
     * talk") that all carry the id "00".
     */
    ArrayList<PostResponse> feedArrayList;
    /**
     * Sent with both the master-hit request and every feed request.
     */
    public String tag_id = "";
    String id;
    Tags tg = null;
    Activity activity;
    public Activity activityy;
    public String acdData;
    DialogFragment dialogFragment;
    FragmentTransaction ft;
    /**
     * Filled by the scroll listener from the layout manager on every scroll event;
     * previousTotalItemCount is the row count seen when paging was last re-armed.
     */
    public int visibleItemCount, totalItemCount, firstVisibleItem, previousTotalItemCount;
    /**
     * Holds 1 while a scroll-triggered page load is running and 0 otherwise. The feed responses,
     * the network failure path and ErrorCallBack set it back to 0. The scroll listener starts a
     * load only at 0, and the refresh spinner is stopped only at 0.
     */
    int isalreadyconnected = 0;
    /**
     * Card type names that line up by index with numposition. A card is inserted for slot i only
     * when this list has a non-empty entry at index i.
     */
    ArrayList<String> feedType;
    /**
     * Mirrors whether RefreshFeedList turned the swipe spinner on; cleared whenever the spinner is
     * stopped.
     */
    public boolean isRefresh;
    /**
     * Set by the feed loaders to 1 for expert posts, 2 for mentor posts and 3 for following;
     * ErrorCallBack reads it to pick the empty-feed message.
     */
    int urlkeywords = 0;
    String feedPreference = "All";
    /**
     * Gap in rows between repeated cards of one slot; initializeViews raises it to 30 before any
     * page is loaded.
     */
    int Threshold = 20;
    String searchedQuery;
    String urlKeyword = "";
    /**
     * Both are written by ErrorCallBack. initFeedAdapter reads them to decide whether an empty
     * first page gets the error layout, and apiType is the key handed to that layout.
     */
    public String errorMessageforFeeds, apiType;

    /**
     * Absolute indexes in feedArrayList where the next card of each slot goes. The list starts as
     * [1]. The live-stream path sets slot 0 to 2 so the card lands below the stream row. Each
     * insertion moves the slot Threshold rows further, and the slot is kept across pages.
     */
    ArrayList<Integer> numposition;

    MasterRegistrationResponse masterRegistrationResponse;
    private BottomSheetDialog dialog;

    /**
     * The course-payment dialog built in showDialog; onResume dismisses it when it is showing.
     */
    AlertDialog alertDialog;
    /**
     * Endless-scroll state: loading stays true until the row count grows past
     * previousTotalItemCount. visibleThreshold is how many rows may remain below the visible ones
     * before the next page is requested.
     */
    private boolean loading = true;
    private int visibleThreshold = 5;
    /**
     * When false, initializeViews restores the saved scroll position instead of starting a load;
     * set through isFeedNewInstance.
     */
    private boolean isNewInstance = true;

    public FeedsFragment() {

    }

    /**
     * Takes no arguments; all state is read from SharedPreference and the host activity once the
     * view exists.
     */
    public static FeedsFragment newInstance() {
        return new FeedsFragment();
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        // Both activity and activityy keep the same host reference, so the network callbacks can
        // use it without calling getActivity again.
        super.onCreate(savedInstanceState);
        activity = getActivity();
        activityy = activity;
    }

    @Override
    public void onStart() {
        // Runs the app-common check each time the fragment starts, so the payment dialog can
        // reappear every time the user returns to this screen.
        super.onStart();
        API_GET_APP_Common();
    }

    @Override
    public void onResume() {
        super.onResume();
        // REFRESHPAGE is a shared string flag. It is reset before reloading so that the reload
        // from the first page happens once per "true".
        if (Constants.REFRESHPAGE.equals("true")) {
            Constants.REFRESHPAGE = "false";
            RefreshFeedList(true);
        }
        // The payment dialog cannot be cancelled, so resuming is the other way it gets closed
        // besides its close button.
        if(alertDialog != null) {
            if(alertDialog.isShowing()) {
                alertDialog.dismiss();
            }
        }
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // Only inflates the layout; the views are bound in onViewCreated once the view exists.
        return inflater.inflate(R.layout.fragment_feeds, container, false);
    }

    @Override
    public void onViewCreated(@NonNull View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // getView() returns the view just returned by onCreateView, so initializeViews can find
        // the layout's children.
        initializeViews(getView());
        // the cards' lists (people, experts, banner, suggested videos and courses), wherever the feed shows
        FeedsActivity.loadCardLists(getActivity());
    }

    /**
     * The request code is matched in onRequestPermissionsResult so that only this storage request
     * is handled there.
     */
    private final int REQUEST_CODE_PERMISSION_MULTIPLE = 123;

    private ArrayList<AppPermissionsRunTime.MyPermissionConstants> myPermissionConstantsArrayList;

    /**
     * Runtime permission prompts exist only from API 23; on older versions the call is skipped.
     * The list is kept in a field so a denied request can be repeated with the same permissions.
     */
    public void checkStoragePermission() {
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
            myPermissionConstantsArrayList = new ArrayList<>();
            myPermissionConstantsArrayList.add(AppPermissionsRunTime.MyPermissionConstants.PERMISSION_READ_EXTERNAL_STORAGE);
            myPermissionConstantsArrayList.add(AppPermissionsRunTime.MyPermissionConstants.PERMISSION_WRITE_EXTERNAL_STORAGE);
            AppPermissionsRunTime.checkPermission(activity, myPermissionConstantsArrayList, REQUEST_CODE_PERMISSION_MULTIPLE);
        }
    }

    /**
     * Counts denied rounds across all results for this fragment's lifetime; it is never reset.
     */
    private int multiplePermissionCounter = 0;

    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults)
    {
        // For this request, any denied entry counts one round. The first round asks again; from
        // the second round on, the helper's denial dialog is shown. Example: deny once, counter 1,
        // prompt again; deny again, counter 2, dialog. When every entry is granted, nothing
        // happens.
        switch (requestCode) {
            case REQUEST_CODE_PERMISSION_MULTIPLE:
                boolean flag = false;
                for (int i = 0; i < grantResults.length; i++) {
                    if (grantResults[i] != PackageManager.PERMISSION_GRANTED) {
                        multiplePermissionCounter++;
                        flag = true;
                        // Stops at the first denied entry, so one result can raise the counter by
                        // at most one.
                        break;
                    }
                }
                if (flag) {
                    if (multiplePermissionCounter >= 2) {
                        Helper.aDialogOnPermissionDenied(activity);
                    } else {
                        AppPermissionsRunTime.checkPermission(activity, myPermissionConstantsArrayList, REQUEST_CODE_PERMISSION_MULTIPLE);
                    }
                }
                break;
            default:
                super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        }
    }

    @Override
    public void onStop() {
        // Saves the adapter's position in the nav host, so a later instance created with
        // isFeedNewInstance(false) scrolls back to it. Other hosts keep no position.
        if (activity instanceof BaseABNavActivity) {
            ((BaseABNavActivity) activity).feedsRvPos = feedRVAdapter.position;
        }
        super.onStop();
    }

    /**
     * Chooses how the list reaches the screen. During paging (last_post_id set), rows were already
     * appended to the adapter's list, so a notify is enough. For a first page, two or more rows
     * plus master-hit data cache the page and get a new adapter; otherwise, the cached page is
     * shown if one exists; failing both, it shows either an error layout or an adapter over the
     * current list.
     */
    public void initFeedAdapter() {
        if (!TextUtils.isEmpty(last_post_id)) {
            feedRVAdapter.notifyDataSetChanged();
        } else {
            if (feedArrayList.size() > 1 && masterFeedsHitResponse != null) {
                errorTV.setVisibility(View.GONE);
                feedRV.setVisibility(View.VISIBLE);

                Log.d("check_size", String.valueOf(feedArrayList.size()));
                // Stores the first page under "offline_feeds", the same key that
                // setOfflineFeedAdapter and the branch below read back.
                Helper.getStorageInstance(activity).addRecordStore("offline_feeds", feedArrayList);
                Log.d("check_size_2", Helper.getStorageInstance(activity).getRecordObject("offline_feeds").toString());

                feedRVAdapter = new FeedRVAdapter(activity, feedArrayList, activity);
                feedRV.setAdapter(feedRVAdapter);
            } else if (Helper.getStorageInstance(activity).getRecordObject("offline_feeds") != null && masterFeedsHitResponse != null) {
                errorTV.setVisibility(View.GONE);
                feedRV.setVisibility(View.VISIBLE);

                setOfflineFeedAdapter();


            } else {
                // These two server messages and any active search all lead to the error layout
                // instead of an empty list; the 1, 2 arguments are the ones ErrorCallBack passes
                // for a no-result case.
                if (!TextUtils.isEmpty(errorMessageforFeeds)
                        && (errorMessageforFeeds.contains("Something went wrong")
                        || errorMessageforFeeds.contains("No Feeds found."))) {
                    Helper.showErrorLayoutForNav(apiType, activity, 1, 2);
                } else {
                    if (!TextUtils.isEmpty(searchedQuery)) {
                        Helper.showErrorLayoutForNav(apiType, activity, 1, 2);
                    } else {
                        // Reached when there are no messages and no search, for example on the
                        // first initializeViews call, so the RecyclerView gets an adapter over the
                        // (possibly empty) list.
                        feedRVAdapter = new FeedRVAdapter(activity, feedArrayList, activity);
                        feedRV.setAdapter(feedRVAdapter);
                    }
                }
            }
        }
    }

    /**
     * Asks the server for the app-wide flags of the current user. Only show_emi_due_popup equal to
     * "1" under data opens the payment dialog. A false status passes the auth_code to
     * RetrofitResponse.GetApiData instead.
     */
    private void API_GET_APP_Common() {
        if (!Helper.isConnected(activity)) {
            Toast.makeText(activity, R.string.Retry_with_Internet_connection, Toast.LENGTH_LONG).show();
            return;
        }
        WebInterface apiService = BaseApplication.getRetrofitInstance(WebInterface.class);
        Call<JsonObject> call = apiService.API_GET_APP_Common(SharedPreference.getInstance().getLoggedInUser().getId());

        call.enqueue(new Callback<JsonObject>() {
            @Override
            public void onResponse(@NonNull Call<JsonObject> call, @NonNull Response<JsonObject> response) {
                Gson gson = new Gson();
                if (response.body() != null) {
                    JsonObject jsonObject = response.body();
                    JSONObject jobj = null;
                    try {
                        jobj = new JSONObject(jsonObject.toString());
                    } catch (JSONException e) {
                        e.printStackTrace();
                    }

                    // optString on a JSON boolean true also yields "true", so this accepts either
                    // a boolean or a string status.
                    if (jobj.optString("status").equals("true")) {
                        // data present
                        if (jobj.optJSONObject("data").optString("show_emi_due_popup").equalsIgnoreCase("1")) {
                            showDialog();
                        }

                    } else {
                        RetrofitResponse.GetApiData(activity, jobj.optString("auth_code"));
                    }
                }
            }

            @Override
            public void onFailure(@NonNull Call<JsonObject> call, @NonNull Throwable t) {
                // Network failures only show the throwable's message; no retry is scheduled.
                Toast.makeText(activity, t.getMessage(), Toast.LENGTH_SHORT).show();
            }
        });
    }

    /**
     * Builds the payment dialog: a horizontal course list and a close button inside
     * switch_plan_dialog. The course request is started first, and the list gets its adapter
     * whenever that asynchronous response arrives.
     */
    private void showDialog() {

        RecyclerView ibt_practice_single_RV;
        ImageButton closedialog;

        AlertDialog.Builder builder = new AlertDialog.Builder(activity);
        ViewGroup viewGroup = activity.findViewById(android.R.id.content);

        View dialogView = LayoutInflater.from(activity).inflate(R.layout.switch_plan_dialog, viewGroup, false);

        builder.setView(dialogView);

        closedialog = dialogView.findViewById(R.id.close);

        ibt_practice_single_RV = dialogView.findViewById(R.id.ibt_practice_single_RV);
        ibt_practice_single_RV.setLayoutManager(new LinearLayoutManager(activity, RecyclerView.HORIZONTAL, false));
        // The list's size does not depend on its contents, so RecyclerView can skip re-measuring
        // it on adapter changes.
        ibt_practice_single_RV.setHasFixedSize(true);

        API_GET_MY_COURSE_DATA(ibt_practice_single_RV, alertDialog);
        // The listener reads the alertDialog field when it is clicked, and by then the field holds
        // the dialog created below.
        closedialog.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                alertDialog.dismiss();
            }
        });

        alertDialog = builder.create();
        // Back presses and outside taps are ignored, so only the close button, onResume or the
        // adapter can dismiss the dialog.
        alertDialog.setCancelable(false);
        if (!alertDialog.isShowing()) {
            alertDialog.show();
        }
    }

    /**
     * Rebuilt on each course response and handed to the dialog's adapter.
     */
    ArrayList<Courselist> courseArrayLists;

    /**
     * Fetches the user's course list with the fixed second argument "1" and fills the dialog's
     * list. The alertDialog parameter is not read; the adapter is given the field instead.
     */
    private void API_GET_MY_COURSE_DATA(RecyclerView ibt_practice_single_RV, AlertDialog alertDialog) {
        if (!Helper.isConnected(activity)) {
            Toast.makeText(activity, R.string.Retry_with_Internet_connection, Toast.LENGTH_LONG).show();
            return;
        }

        WebInterface apiService = BaseApplication.getRetrofitInstance(WebInterface.class);
        Call<JsonObject> call = apiService.API_GET_MY_COURSE_DATA(SharedPreference.getInstance().getLoggedInUser().getId(), "1");

        call.enqueue(new Callback<JsonObject>() {
            @Override
            public void onResponse(@NonNull Call<JsonObject> call, @NonNull Response<JsonObject> response) {
                Gson gson = new Gson();
                if (response.body() != null) {
                    JsonObject jsonObject = response.body();
                    JSONObject jobj = null;
                    try {
                        jobj = new JSONObject(jsonObject.toString());
                        Log.e("response", jobj.toString());


                        // Any successful parse clears the in-flight page flag, like the feed
                        // responses do.
                        isalreadyconnected = 0;

                        if (jobj.optString("status").equals("true")) {
                            // data present
                            JSONObject resultObject = jobj.getJSONObject("data");
                            // getJSONObject and getJSONArray throw when data or course_list is
                            // missing; the catch below only logs, so the dialog then keeps an
                            // empty list.
                            JSONArray Jarray = resultObject.getJSONArray("course_list");
                            courseArrayLists = new ArrayList<>();
                            for (int i = 0; i < Jarray.length(); i++) {
                                Courselist courselist =
                                        gson.fromJson(Jarray.get(i).toString(), Courselist.class);
                                courseArrayLists.add(courselist);
                            }
                            // the adapter gets the dialog that is current when the response arrives
                            RemainPaymentCourseListAdapter courseListAdapter = new RemainPaymentCourseListAdapter(activity, courseArrayLists, FeedsFragment.this.alertDialog);
                            ibt_practice_single_RV.setAdapter(courseListAdapter);

                        } else {

                            // This endpoint key matches none of ErrorCallBack's named cases, so
                            // only its default branch runs: an internet or "something went wrong"
                            // message gets an error layout, and any other message is ignored.
                            ErrorCallBack(jobj.optString("message"), "http://203.0.113.10/app/index.php/data_model/courses/my_courses/get_list_of_my_courses");
                            RetrofitResponse.GetApiData(activity, jobj.optString("auth_code"));
                        }

                    } catch (JSONException e) {
                        e.printStackTrace();
                    }
                }
            }

            @Override
            public void onFailure(@NonNull Call<JsonObject> call, @NonNull Throwable t) {
                Toast.makeText(activity, t.getMessage(), Toast.LENGTH_SHORT).show();
            }
        });
    }

    private ArrayList<Course_Data> coursesDataArrayList;


    /**
     * Maps the endpoint key stored by ErrorCallBack back to the request that refetches it; a key
     * not listed does nothing. The feed key runs the no-argument loader, which replaces the list
     * instead of appending to it.
     */
    public void retryApis(String apiType) {
        switch (apiType) {
            case "http://203.0.113.10/app/index.php/data_model/fanwall/master_hit/content":
                API_GET_MASTER_HIT();
                break;
            case "http://203.0.113.10/app/index.php/data_model/fanwall/fan_wall/get_fan_wall_for_user":
                API_GET_FEEDS_FOR_USER();
                break;
            case "http://203.0.113.10/app/index.php/data_model/user/Registration/get_active_user/":
                API_GET_USER();
                break;
            case "http://203.0.113.10/app/index.php/data_model/fanwall/live_stream/top_video_stream":
                API_GET_LIVE_STREAM();
                break;
        }
    }

    /**
     * Entry point of a fresh load. Either way it ends in API_GET_FEEDS_FOR_USER(false), which
     * appends to the list without clearing it, so a stream row placed at index 0 here stays at the
     * top of the feed.
     */
    private void API_GET_LIVE_STREAM() {
        if (!Helper.isConnected(activity)) {
            Toast.makeText(activity, R.string.Retry_with_Internet_connection, Toast.LENGTH_LONG).show();
            return;
        }
        WebInterface apiService = BaseApplication.getRetrofitInstance(WebInterface.class);
        Call<JsonObject> call = apiService.API_GET_LIVE_STREAM(SharedPreference.getInstance().getLoggedInUser().getId());

        call.enqueue(new Callback<JsonObject>() {
            @Override
            public void onResponse(@NonNull Call<JsonObject> call, @NonNull Response<JsonObject> response) {
                Gson gson = new Gson();
                if (response.body() != null) {
                    JsonObject jsonObject = response.body();
                    JSONObject jobj = null;
                    try {
                        jobj = new JSONObject(jsonObject.toString());

                        // Every successful status in these loaders calls the error-layout helper
                        // with 0, 0, unlike the 1, 1 and 1, 2 used for errors.
                        if (jobj.optBoolean("status")) {
                            Helper.showErrorLayoutForNav("http://203.0.113.10/app/index.php/data_model/user/registration/get_all_category_db", activity, 0, 0);
                        }

                        if (jobj.optBoolean("status")) {
                            // data present
                            feedArrayList = new ArrayList<>();
                            JSONObject resultObject = jobj.optJSONObject("data");
                            PostResponse postResponse = new PostResponse();
                            OwnerInfo ownerInfo = new OwnerInfo();
                            postResponse.setPost_type("user_post_type_livestream");
                            postResponse.setHlslink(resultObject.optString("hls"));
                            // The id "00" marks the row as synthetic; the scroll listener skips
                            // such rows when choosing last_post_id.
                            postResponse.setId("00");
                            ownerInfo.setId(resultObject.optString("id"));
                            ownerInfo.setName(resultObject.optString("name"));
                            ownerInfo.setProfile_picture(resultObject.optString("profile_picture"));
                            postResponse.setPost_owner_info(ownerInfo);
                            feedArrayList.add(postResponse);
                            // Row 0 is the stream, so the first card of slot 0 goes at index 2
                            // instead of 1.
                            numposition.set(0, 2);
                            API_GET_FEEDS_FOR_USER(false);
                        } else {
                            RetrofitResponse.GetApiData(activity, jobj.optString("auth_code"));
                            // Without a stream row, slot 0 goes back to index 1. The list is only
                            // reset for a first page, so an existing page is kept when paging.
                            numposition.set(0, 1);
                            if (TextUtils.isEmpty(last_post_id)) {
                                feedArrayList = new ArrayList<>();
                            }
                            API_GET_FEEDS_FOR_USER(false);
                        }

                    } catch (JSONException e) {
                        e.printStackTrace();
                    }
                }
            }

            @Override
            public void onFailure(@NonNull Call<JsonObject> call, @NonNull Throwable t) {
                Toast.makeText(activity, t.getMessage(), Toast.LENGTH_SHORT).show();
            }
        });
    }


    /**
     * Reached from retryApis. Loads the master-hit data for the user and tag_id, stores it in
     * SharedPreference (initializeViews reads it back), and then loads the feed. initFeedAdapter
     * needs this data to be non-null before it shows a page.
     */
    private void API_GET_MASTER_HIT() {
        if (!Helper.isConnected(activity)) {
            Toast.makeText(activity, R.string.Retry_with_Internet_connection, Toast.LENGTH_LONG).show();
            return;
        }

        WebInterface apiService = BaseApplication.getRetrofitInstance(WebInterface.class);
        Call<JsonObject> call = apiService.API_GET_MASTER_HIT(SharedPreference.getInstance().getLoggedInUser().getId(),
                tag_id);
        call.enqueue(new Callback<JsonObject>() {
            @Override
            public void onResponse(@NonNull Call<JsonObject> call, @NonNull Response<JsonObject> response) {
                Gson gson = new Gson();
                if (response.body() != null) {
                    JsonObject jsonObject = response.body();
                    JSONObject jobj = null;
                    try {
                        jobj = new JSONObject(jsonObject.toString());
                        Log.e("data", jobj.toString());

                        if (jobj.optBoolean("status")) {
                            Helper.showErrorLayoutForNav("http://203.0.113.10/app/index.php/data_model/user/registration/get_all_category_db", activity, 0, 0);
                        }

                        if (jobj.optString("status").equals("true")) {
                            // data present

                            masterFeedsHitResponse = gson.fromJson(jobj.optJSONObject("data").toString(), MasterFeedsHitResponse2.class);
                            SharedPreference.getInstance().setMasterHitData2(masterFeedsHitResponse);
                            // Resets slot 0 for a feed with no stream row on top.
                            numposition.set(0, 1);
                            if (TextUtils.isEmpty(last_post_id)) {
                                feedArrayList = new ArrayList<>();
                            }

                            API_GET_FEEDS_FOR_USER(false);

                        } else {
                            // A false status is reported under the feed key, so the first-page
                            // rules of ErrorCallBack apply.
                            ErrorCallBack(jobj.optString("message"), "http://203.0.113.10/app/index.php/data_model/fanwall/fan_wall/get_fan_wall_for_user");
                            RetrofitResponse.GetApiData(activity, jobj.optString("auth_code"));
                        }

                    } catch (JSONException e) {
                        e.printStackTrace();
                    }
                }
            }

            @Override
            public void onFailure(@NonNull Call<JsonObject> call, @NonNull Throwable t) {
                Toast.makeText(activity, t.getMessage(), Toast.LENGTH_SHORT).show();
            }
        });

    }

    /**
     * Fetches the current user with the id appended to the endpoint key as a path segment. On
     * success, the user and the running version code are stored and the feed is reloaded from its
     * first page.
     */
    private void API_GET_USER() {
        if (!Helper.isConnected(activity)) {
            Toast.makeText(activity, R.string.Retry_with_Internet_connection, Toast.LENGTH_LONG).show();
            return;
        }
        WebInterface apiService = BaseApplication.getRetrofitInstance(WebInterface.class);
        Call<JsonObject> call = apiService.API_GET_USER("http://203.0.113.10/app/index.php/data_model/user/Registration/get_active_user/" + SharedPreference.getInstance().getLoggedInUser().getId());

        call.enqueue(new Callback<JsonObject>() {
            @Override
            public void onResponse(@NonNull Call<JsonObject> call, @NonNull Response<JsonObject> response) {
                Gson gson = new Gson();
                if (response.body() != null) {
                    JsonObject jsonObject = response.body();
                    JSONObject jobj = null;
                    try {
                        jobj = new JSONObject(jsonObject.toString());

                        if (jobj.optBoolean("status")) {
                            Helper.showErrorLayoutForNav("http://203.0.113.10/app/index.php/data_model/user/registration/get_all_category_db", activity, 0, 0);
                        }


                        if (jobj.optString("status").equals("true")) {
                            JSONObject feeds = jobj.getJSONObject("data");
                            User userObj = gson.fromJson(feeds.toString(), User.class);
                            SharedPreference.getInstance().setLoggedInUser(userObj);
                            SharedPreference.getInstance().putInt("version_code", Helper.getVersionCode(activity));

                            // RefreshFeedList(true) clears last_post_id, so the following load
                            // clears the list and starts again from the first page.
                            RefreshFeedList(true);

                        } else {
                            ErrorCallBack(jobj.optString("message"), "http://203.0.113.10/app/index.php/data_model/user/Registration/get_active_user/");
                            RetrofitResponse.GetApiData(activity, jobj.optString("auth_code"));
                        }

                    } catch (JSONException e) {
                        e.printStackTrace();
                    }
                }
            }

            @Override
            public void onFailure(@NonNull Call<JsonObject> call, @NonNull Throwable t) {
                Toast.makeText(activity, t.getMessage(), Toast.LENGTH_SHORT).show();
            }
        });
    }

    /**
     * Stores the unread-notification counter. A positive counter is also written to the nav host's
     * badge; a counter of 0 leaves the badge as it was.
     */
    private void API_GET_NOTIFICATION_COUNT() {
        if (!Helper.isConnected(activity)) {
            Toast.makeText(activity, R.string.Retry_with_Internet_connection, Toast.LENGTH_LONG).show();
            return;
        }
        WebInterface apiService = BaseApplication.getRetrofitInstance(WebInterface.class);
        Call<JsonObject> call = apiService.API_GET_NOTIFICATION_COUNT(SharedPreference.getInstance().getLoggedInUser().getId());

        call.enqueue(new Callback<JsonObject>() {
            @Override
            public void onResponse(@NonNull Call<JsonObject> call, @NonNull Response<JsonObject> response) {
                Gson gson = new Gson();
                if (response.body() != null) {
                    JsonObject jsonObject = response.body();
                    JSONObject jobj = null;
                    try {
                        jobj = new JSONObject(jsonObject.toString());
                        if (jobj.optBoolean("status")) {
                            Helper.showErrorLayoutForNav("http://203.0.113.10/app/index.php/data_model/user/registration/get_all_category_db", activity, 0, 0);
                        }

                        if (jobj.optString("status").equals("true")) {
                            JSONObject feeds = jobj.optJSONObject("data");
                            // The counter arrives as a string under data and is parsed to an int
                            // before it is stored.
                            SharedPreference.getInstance().putInt("notification_count", Integer.parseInt(feeds.optString("counter")));

                            if (Integer.parseInt(feeds.optString("counter")) > 0) {
                                ((BaseABNavActivity) activity).notifyTV.setVisibility(View.VISIBLE);
                                ((BaseABNavActivity) activity).notifyTV.setText(feeds.optString("counter"));
                            }

                        } else {
                            RetrofitResponse.GetApiData(activity, jobj.optString("auth_code"));
                        }

                    } catch (JSONException e) {
                        e.printStackTrace();
                    }
                }
            }

            @Override
            public void onFailure(@NonNull Call<JsonObject> call, @NonNull Throwable t) {
                Toast.makeText(activity, t.getMessage(), Toast.LENGTH_SHORT).show();
            }
        });
    }

    /**
     * The retryApis variant of the feed loader. Unlike the boolean overload, it always clears the
     * list before adding the page, it lets a search keep the chosen feed URL, and it never touches
     * the refresh spinner.
     */
    private void API_GET_FEEDS_FOR_USER() {
        if (!Helper.isConnected(activity)) {
            Toast.makeText(activity, R.string.Retry_with_Internet_connection, Toast.LENGTH_LONG).show();
            return;
        }
        WebInterface apiService = BaseApplication.getRetrofitInstance(WebInterface.class);
        // Search text, feed preference and moderator stream are read from SharedPreference on
        // every call, so changes made elsewhere take effect on the next request.
        searchedQuery = SharedPreference.getInstance().getString("searched_query");

        // An empty stored preference means the all-feed label; all later comparisons ignore case.
        feedPreference = TextUtils.isEmpty(SharedPreference.getInstance().getString("feedpreference"))
                ? activity.getResources().getString(R.string.all_feed)
                : SharedPreference.getInstance().getString("feedpreference");
        moderator_selected_stream = SharedPreference.getInstance().getString("moderator_selected_stream");

        String feedUrl;
        // All feed sends the moderator stream as a query value. Expert, mentor and following feeds
        // each send their own flag and set urlkeywords to 1, 2 or 3. Any other preference uses the
        // bare endpoint.
        if (feedPreference.equalsIgnoreCase(activity.getResources().getString(R.string.all_feed))) {
            feedUrl = "http://203.0.113.10/app/index.php/data_model/fanwall/fan_wall/get_fan_wall_for_user?get_only_feed=" + moderator_selected_stream;
        } else if (feedPreference.equalsIgnoreCase(activity.getResources().getString(R.string.expert_post))) {
            feedUrl = "http://203.0.113.10/app/index.php/data_model/fanwall/fan_wall/get_fan_wall_for_user?get_expert_post=1";
            urlkeywords = 1;
        } else if (feedPreference.equalsIgnoreCase(activity.getResources().getString(R.string.mentor_post))) {
            feedUrl = "http://203.0.113.10/app/index.php/data_model/fanwall/fan_wall/get_fan_wall_for_user?get_mentor_post=1";
            urlkeywords = 2;
        } else if (feedPreference.equalsIgnoreCase(activity.getResources().getString(R.string.my_following))) {
            feedUrl = "http://203.0.113.10/app/index.php/data_model/fanwall/fan_wall/get_fan_wall_for_user?get_follower_post=1";
            urlkeywords = 3;
        } else {
            feedUrl = "http://203.0.113.10/app/index.php/data_model/fanwall/fan_wall/get_fan_wall_for_user";
        }

        // The request carries the user id, last_post_id (empty for the first page), tag_id and the
        // search text.
        Call<JsonObject> call = apiService.API_GET_FEEDS_FOR_USER(feedUrl,
                SharedPreference.getInstance().getLoggedInUser().getId(), last_post_id, tag_id, searchedQuery);
        call.enqueue(new Callback<JsonObject>() {
            @Override
            public void onResponse(@NonNull Call<JsonObject> call, @NonNull Response<JsonObject> response) {
                Gson gson = new Gson();
                if (response.body() != null) {
                    JsonObject jsonObject = response.body();
                    JSONObject jobj = null;
                    JSONArray Jarray;
                    try {
                        jobj = new JSONObject(jsonObject.toString());

                        if (jobj.optBoolean("status")) {
                            Helper.showErrorLayoutForNav(null, activity, 0, 0);
                        }


                        isalreadyconnected = 0;

                        if (jobj.optBoolean("status")) {

                            Jarray = jobj.optJSONArray("data");
                            // Clearing here means a retry replaces everything shown, including any
                            // live-stream row.
                            feedArrayList.clear();
                            if (Jarray.length() > 0) {
                                // A page of 25 posts gives 15, so the next page is requested once
                                // 15 or fewer rows remain below the visible ones. A page of fewer
                                // than 10 posts gives a negative value, which no remaining-row
                                // count can meet, so paging stops after a short page.
                                visibleThreshold = Jarray.length() - 10;

                                for (int i = 0; i < Jarray.length(); i++) {
                                    PostResponse postResponse =
                                            gson.fromJson(Jarray.optJSONObject(i).toString(),
                                                    PostResponse.class);
                                    feedArrayList.add(postResponse);
                                }
                            }
                            // insert the dynamic cards at their slots, then move each slot one Threshold further
                            if (TextUtils.isEmpty(searchedQuery)) {
                                // The outer loop makes size/Threshold + 1 passes. With Threshold
                                // 30, slot [1] and 75 rows, j runs 2, 1, 0, and a card goes in at
                                // 1, 31 and 61, leaving the slot at 91 for a later page. A slot at
                                // or past the list end is skipped without moving. A list of at
                                // most Threshold rows gets one pass.
                                if (feedArrayList.size() > Threshold) {
                                    for (int j = feedArrayList.size() / Threshold; j >= 0; j--) {
                                        for (int i = 0; i < numposition.size(); i++) {
                                            if (numposition.get(i) < feedArrayList.size() &&
                                                    feedType.size() > i && !feedType.get(i).isEmpty()) {
                                                int location = -1;
                                                // Turns the slot's type name into a location code; a
                                                // name not listed leaves -1, so nothing is inserted,
                                                // yet the slot still moves forward by Threshold.
                                                switch (feedType.get(i)) {
                                                    case "user_post_type_banner":
                                                        location = 1;
                                                        break;
                                                    case "user_post_type_people":
                                                        location = 0;
                                                        break;
                                                    case "user_post_type_suggested_videos":
                                                        location = 2;
                                                        break;
                                                    case "user_post_type_expert_people":
                                                        location = 3;
                                                        break;
                                                    case "user_post_type_suggested_courses":
                                                        location = 4;
                                                        break;
                                                }
                                                switch (location) {
                                                    case 0:
                                                        feedArrayList.add(numposition.get(i), getPeopleYouMayKnowType());
                                                        break;
                                                    case 1:
                                                        feedArrayList.add(numposition.get(i), getBannerType());
                                                        break;
                                                    case 2:
                                                        feedArrayList.add(numposition.get(i), getSuggestedVideoType());
                                                        break;
                                                    case 3:
                                                        feedArrayList.add(numposition.get(i), getMeetTheExpertType());
                                                        break;
                                                    case 4:
                                                        feedArrayList.add(numposition.get(i), getSuggestedCourseType());
                                                        break;
                                                }

                                                // Moving the slot after each insertion spaces each
                                                // card type Threshold rows apart and keeps the
                                                // position for the next page, since the indexes are
                                                // absolute.
                                                numposition.set(i, numposition.get(i) + Threshold);
                                            }
                                        }
                                    }
                                } else {
                                    for (int i = 0; i < numposition.size(); i++) {
                                        if (numposition.get(i) < feedArrayList.size() &&
                                                feedType.size() > i && !feedType.get(i).isEmpty()) {
                                            int location = -1;
                                            switch (feedType.get(i)) {
                                                case "user_post_type_banner":
                                                    location = 1;
                                                    break;
                                                case "user_post_type_people":
                                                    location = 0;
                                                    break;
                                                case "user_post_type_suggested_videos":
                                                    location = 2;
                                                    break;
                                                case "user_post_type_expert_people":
                                                    location = 3;
                                                    break;
                                                case "user_post_type_suggested_courses":
                                                    location = 4;
                                                    break;
                                            }

                                            switch (location) {
                                                case 0:
                                                    feedArrayList.add(numposition.get(i), getPeopleYouMayKnowType());
                                                    break;
                                                case 1:
                                                    feedArrayList.add(numposition.get(i), getBannerType());
                                                    break;
                                                case 2:
                                                    feedArrayList.add(numposition.get(i), getSuggestedVideoType());
                                                    break;
                                                case 3:
                                                    feedArrayList.add(numposition.get(i), getMeetTheExpertType());
                                                    break;
                                                case 4:
                                                    feedArrayList.add(numposition.get(i), getSuggestedCourseType());
                                                    break;
                                            }

                                            numposition.set(i, numposition.get(i) + Threshold);
                                        }
                                    }
                                }
                            }

                            // The list is complete, so initFeedAdapter now decides between notify,
                            // a new adapter, the cache and the error layout.
                            initFeedAdapter();

                        } else {
                            // The auth code is handled before ErrorCallBack records the feed key
                            // and shows any first-page error.
                            RetrofitResponse.GetApiData(activity, jobj.optString("auth_code"));
                            ErrorCallBack(jobj.optString("message"), "http://203.0.113.10/app/index.php/data_model/fanwall/fan_wall/get_fan_wall_for_user");
                        }

                    } catch (JSONException e) {
                        e.printStackTrace();
                    }
                }
            }

            @Override
            public void onFailure(@NonNull Call<JsonObject> call, @NonNull Throwable t) {
                Toast.makeText(activity, t.getMessage(), Toast.LENGTH_SHORT).show();
            }
        });
    }

    /**
     * Main page loader, used by the live-stream and master-hit chains, the refresh path and the
     * scroll listener. With isFrmRefresh true and no last_post_id, the list is cleared first;
     * otherwise the page is appended to the rows already there.
     */
    private void API_GET_FEEDS_FOR_USER(boolean isFrmRefresh) {
        if (!Helper.isConnected(activity)) {
            Toast.makeText(activity, R.string.Retry_with_Internet_connection, Toast.LENGTH_LONG).show();
            // Without a connection, the in-flight flag is cleared at once, so a later scroll can
            // try again.
            isalreadyconnected = 0;
            return;
        }
        WebInterface apiService = BaseApplication.getRetrofitInstance(WebInterface.class);

        searchedQuery = SharedPreference.getInstance().getString("searched_query");

        feedPreference = TextUtils.isEmpty(SharedPreference.getInstance().getString("feedpreference"))
                ? activity.getResources().getString(R.string.all_feed)
                : SharedPreference.getInstance().getString("feedpreference");
        moderator_selected_stream = SharedPreference.getInstance().getString("moderator_selected_stream");

        String feedUrl;
        // An active search always uses the all-feed URL, whatever the stored preference.
        if (feedPreference.equalsIgnoreCase(activity.getResources().getString(R.string.all_feed)) || !TextUtils.isEmpty(searchedQuery)) {
            feedUrl = "http://203.0.113.10/app/index.php/data_model/fanwall/fan_wall/get_fan_wall_for_user?get_only_feed=" + moderator_selected_stream;
        } else if (feedPreference.equalsIgnoreCase(activity.getResources().getString(R.string.expert_post))) {
            feedUrl = "http://203.0.113.10/app/index.php/data_model/fanwall/fan_wall/get_fan_wall_for_user?get_expert_post=1";
            urlkeywords = 1;
        } else if (feedPreference.equalsIgnoreCase(activity.getResources().getString(R.string.mentor_post))) {
            feedUrl = "http://203.0.113.10/app/index.php/data_model/fanwall/fan_wall/get_fan_wall_for_user?get_mentor_post=1";
            urlkeywords = 2;
        } else if (feedPreference.equalsIgnoreCase(activity.getResources().getString(R.string.my_following))) {
            feedUrl = "http://203.0.113.10/app/index.php/data_model/fanwall/fan_wall/get_fan_wall_for_user?get_follower_post=1";
            urlkeywords = 3;
        } else {
            feedUrl = "http://203.0.113.10/app/index.php/data_model/fanwall/fan_wall/get_fan_wall_for_user";
        }

        Call<JsonObject> call = apiService.API_GET_FEEDS_FOR_USER(feedUrl,
                SharedPreference.getInstance().getLoggedInUser().getId(), last_post_id, tag_id, searchedQuery);

        call.enqueue(new Callback<JsonObject>() {
            @Override
            public void onResponse(@NonNull Call<JsonObject> call, @NonNull Response<JsonObject> response) {
                Gson gson = new Gson();
                if (response.body() != null) {
                    JsonObject jsonObject = response.body();
                    Log.e("feed response", jsonObject.toString());
                    JSONObject jobj = null;
                    JSONArray Jarray;
                    try {
                        jobj = new JSONObject(jsonObject.toString());

                        // Only a true status clears the flag here; for a false status,
                        // ErrorCallBack clears it under the feed key.
                        if (jobj.optBoolean("status")) {
                            isalreadyconnected = 0;
                        }

                        if (jobj.optBoolean("status")) {
                            // Example: a pull-to-refresh arrives with last_post_id "" and true, so
                            // the old rows are dropped. A scroll load arrives with an id and
                            // false, so the page is appended.
                            if (TextUtils.isEmpty(last_post_id) && isFrmRefresh)
                                feedArrayList.clear();
                            Jarray = jobj.optJSONArray("data");

                            if (Jarray.length() > 0) {
                                // Same rule as in the retry loader: the value is the page length
                                // minus 10 and sets how close to the end the next page is
                                // requested.
                                visibleThreshold = Jarray.length() - 10;

                                for (int i = 0; i < Jarray.length(); i++) {
                                    PostResponse postResponse =
                                            gson.fromJson(Jarray.optJSONObject(i).toString(),
                                                    PostResponse.class);
                                    feedArrayList.add(postResponse);
                                }
                            }
                            // insert the dynamic cards at their slots, then move each slot one Threshold further
                            if (TextUtils.isEmpty(searchedQuery)) {
                                // Same insertion as in the retry loader. Because the slots
                                // persist, a page appended during paging gets its cards at indexes
                                // such as 91 and 121 without earlier rows being touched.
                                if (feedArrayList.size() > Threshold) {
                                    for (int j = feedArrayList.size() / Threshold; j >= 0; j--) {
                                        for (int i = 0; i < numposition.size(); i++) {
                                            if (numposition.get(i) < feedArrayList.size() &&
                                                    feedType.size() > i && !feedType.get(i).isEmpty()) {
                                                int location = -1;
                                                switch (feedType.get(i)) {
                                                    case "user_post_type_banner":
                                                        location = 1;
                                                        break;
                                                    case "user_post_type_people":
                                                        location = 0;
                                                        break;
                                                    case "user_post_type_suggested_videos":
                                                        location = 2;
                                                        break;
                                                    case "user_post_type_expert_people":
                                                        location = 3;
                                                        break;
                                                    case "user_post_type_suggested_courses":
                                                        location = 4;
                                                        break;
                                                }
                                                switch (location) {
                                                    case 0:
                                                        feedArrayList.add(numposition.get(i), getPeopleYouMayKnowType());
                                                        break;
                                                    case 1:
                                                        feedArrayList.add(numposition.get(i), getBannerType());
                                                        break;
                                                    case 2:
                                                        feedArrayList.add(numposition.get(i), getSuggestedVideoType());
                                                        break;
                                                    case 3:
                                                        feedArrayList.add(numposition.get(i), getMeetTheExpertType());
                                                        break;
                                                    case 4:
                                                        feedArrayList.add(numposition.get(i), getSuggestedCourseType());
                                                        break;
                                                }

                                                numposition.set(i, numposition.get(i) + Threshold);
                                            }
                                        }
                                    }
                                } else {
                                    for (int i = 0; i < numposition.size(); i++) {
                                        if (numposition.get(i) < feedArrayList.size() &&
                                                feedType.size() > i && !feedType.get(i).isEmpty()) {
                                            int location = -1;
                                            switch (feedType.get(i)) {
                                                case "user_post_type_banner":
                                                    location = 1;
                                                    break;
                                                case "user_post_type_people":
                                                    location = 0;
                                                    break;
                                                case "user_post_type_suggested_videos":
                                                    location = 2;
                                                    break;
                                                case "user_post_type_expert_people":
                                                    location = 3;
                                                    break;
                                                case "user_post_type_suggested_courses":
                                                    location = 4;
                                                    break;
                                            }

                                            switch (location) {
                                                case 0:
                                                    feedArrayList.add(numposition.get(i), getPeopleYouMayKnowType());
                                                    break;
                                                case 1:
                                                    feedArrayList.add(numposition.get(i), getBannerType());
                                                    break;
                                                case 2:
                                                    feedArrayList.add(numposition.get(i), getSuggestedVideoType());
                                                    break;
                                                case 3:
                                                    feedArrayList.add(numposition.get(i), getMeetTheExpertType());
                                                    break;
                                                case 4:
                                                    feedArrayList.add(numposition.get(i), getSuggestedCourseType());
                                                    break;
                                            }
                                            numposition.set(i, numposition.get(i) + Threshold);
                                        }
                                    }
                                }
                            }

                            // During paging, last_post_id is set, so this only notifies the
                            // adapter that already holds the appended rows.
                            initFeedAdapter();

                        } else {
                            RetrofitResponse.GetApiData(activity, jobj.optString("auth_code"));
                            ErrorCallBack(jobj.optString("message"), "http://203.0.113.10/app/index.php/data_model/fanwall/fan_wall/get_fan_wall_for_user");
                        }
                        // Runs after either branch, so the spinner also stops after a false status
                        // once ErrorCallBack has cleared the flag.
                        if (swipeRefreshLayout.isRefreshing() && isalreadyconnected == 0) {
                            swipeRefreshLayout.setRefreshing(false);
                            isRefresh = false;
                        }
                    } catch (JSONException e) {
                        e.printStackTrace();
                    }
                }
            }

            @Override
            public void onFailure(@NonNull Call<JsonObject> call, @NonNull Throwable t) {
                Toast.makeText(activity, t.getMessage(), Toast.LENGTH_SHORT).show();
                isalreadyconnected = 0;
                if (swipeRefreshLayout != null && swipeRefreshLayout.isRefreshing()) {
                    swipeRefreshLayout.setRefreshing(false);
                    isRefresh = false;
                }
            }
        });
    }

    /**
     * Builds a synthetic expert card row. Like the four builders below, it sets only the id "00"
     * and a post_type, which is all the insertion code and the paging skip rule look at.
     */
    public PostResponse getMeetTheExpertType() {
        PostResponse postResponse = new PostResponse();
        postResponse.setId("00");
        postResponse.setPost_type("user_post_type_expert_people");
        return postResponse;

    }

    /**
     * Synthetic suggested-videos card row with the id "00".
     */
    public PostResponse getSuggestedVideoType() {
        PostResponse postResponse = new PostResponse();
        postResponse.setId("00");
        postResponse.setPost_type("user_post_type_suggested_videos");
        return postResponse;

    }


    /**
     * Re-read from SharedPreference before each feed request and sent as the all-feed query value.
     */
    String moderator_selected_stream;

    /**
     * Synthetic suggested-courses card row with the id "00".
     */
    public PostResponse getSuggestedCourseType() {
        PostResponse postResponse = new PostResponse();
        postResponse.setId("00");
        postResponse.setPost_type("user_post_type_suggested_courses");
        return postResponse;

    }

    /**
     * Synthetic people card row with the id "00".
     */
    public PostResponse getPeopleYouMayKnowType() {
        PostResponse postResponse = new PostResponse();
        postResponse.setId("00");
        postResponse.setPost_type("user_post_type_people");
        return postResponse;

    }

    /**
     * Synthetic banner card row with the id "00".
     */
    public PostResponse getBannerType() {
        PostResponse postResponse = new PostResponse();
        postResponse.setId("00");
        postResponse.setPost_type("user_post_type_banner");
        return postResponse;
    }

    @Override
    public void SuccessCallBack(JSONObject responseObject, String apiType) throws JSONException {

    }

    @Override
    public void ErrorCallBack(String ErrorMessage, String apiType) {
        this.apiType = apiType;
        switch (apiType) {
            case "http://203.0.113.10/app/index.php/data_model/fanwall/fan_wall/get_fan_wall_for_user":
            case "http://203.0.113.10/app/index.php/data_model/fanwall/live_stream/top_video_stream":
            case "http://203.0.113.10/app/index.php/data_model/user/Registration/get_active_user/":
                // On the first page, a search with an error always gets the error layout, before
                // the message is looked at.
                if (!TextUtils.isEmpty(searchedQuery) && TextUtils.isEmpty(last_post_id)) {
                    Helper.showErrorLayoutForNav(apiType, activity, 1, 2);
                } else if (ErrorMessage.equals("No Feeds found.") && TextUtils.isEmpty(last_post_id)) {
                    // Example: with the following preference, urlkeywords is 3, so an empty feed
                    // shows the expertFollowingerror text instead of the server's message.
                    if (urlkeywords == 1 || urlkeywords == 2 || urlkeywords == 3)
                        errorMessageforFeeds = getString(R.string.expertFollowingerror);
                    else
                        errorMessageforFeeds = ErrorMessage;
                    Helper.showErrorLayoutForNav(apiType, activity, 1, 2);
                } else if (TextUtils.isEmpty(last_post_id)) {
                    errorMessageforFeeds = ErrorMessage;
                    // Other first-page errors let initFeedAdapter choose, so a cached page can
                    // still be shown.
                    initFeedAdapter();
                }
                // Cleared even on later pages, so scrolling can ask again.
                isalreadyconnected = 0;
                break;
            case "http://203.0.113.10/app/index.php/data_model/fanwall/master_hit/content":
                swipeRefreshLayout.setRefreshing(false);
                isRefresh = false;
                // Without master-hit data, the load restarts from the live-stream request, which
                // always goes on to the feed.
                API_GET_LIVE_STREAM();
                break;

            default:
                if (ErrorMessage.equalsIgnoreCase(getResources().getString(R.string.internet_error_message))) {
                    Helper.showErrorLayoutForNav(apiType, activity, 1, 1);
                } else if (ErrorMessage.contains(getResources().getString(R.string.something_went_wrong))) {
                    Helper.showErrorLayoutForNav(apiType, activity, 1, 2);
                }
                break;

        }

        // The spinner is stopped only for the stream and feed keys and only when no scroll load is
        // running.
        if (apiType.equals("http://203.0.113.10/app/index.php/data_model/fanwall/live_stream/top_video_stream") || apiType.equals("http://203.0.113.10/app/index.php/data_model/fanwall/fan_wall/get_fan_wall_for_user")) {
            if (swipeRefreshLayout.isRefreshing() && isalreadyconnected == 0) {
                swipeRefreshLayout.setRefreshing(false);
                isRefresh = false;
            }
        }


    }

    @Override
    public retrofit2.Call<String> getAPIB(String apiType, APIInterface apiService) {
        return null;
    }

    /**
     * Both requests run at once. When the user request succeeds, it calls RefreshFeedList(true),
     * which reloads the feed from the first page after this appending load.
     */
    public void refreshAPIDATA() {
        API_GET_FEEDS_FOR_USER(false);
        API_GET_USER();
    }


    /**
     * true means pull-to-refresh: last_post_id is cleared so the loader drops the list and fetches
     * the first page. false is the scroll path: last_post_id is kept so the page after it is
     * fetched. The spinner state is only changed when it is not already spinning.
     */
    public void RefreshFeedList(boolean isRefresh) {
        if (swipeRefreshLayout != null) {
            if (!swipeRefreshLayout.isRefreshing()) {
                swipeRefreshLayout.setRefreshing(isRefresh);
                this.isRefresh = isRefresh;
            }
        }
        if (isRefresh) {
            last_post_id = "";
        }
        API_GET_FEEDS_FOR_USER(isRefresh);
    }

    public void getFirstFeedData() {
        // Only when the list is empty or holds one row is the "let's talk" row put at the top. It
        // is built from the stored user and marked "00", so paging skips it.
        if (feedArrayList.size() <= 1) {
            PostResponse feed = new PostResponse();
            OwnerInfo ownerInfo = new OwnerInfo();
            ownerInfo.setId(SharedPreference.getInstance().getLoggedInUser().getId());
            ownerInfo.setName(SharedPreference.getInstance().getLoggedInUser().getName());
            ownerInfo.setProfile_picture(SharedPreference.getInstance().getLoggedInUser().getProfile_picture());
            Log.e("FeedsFragment", "Profile_picture: " + SharedPreference.getInstance().getLoggedInUser().getProfile_picture());
            feed.setPost_owner_info(ownerInfo);
            feed.setPost_type("user_post_type_lets_talk");
            feed.setId("00");
            feedArrayList.add(0, feed);
        }


    }

    /**
     * Returns the text names of the entries whose parent id equals post_id, in list order; the
     * result is empty when none match.
     */
    private ArrayList<String> getSubCategoryString(ArrayList<SubStreamResponse> subCategory, String post_id) {
        ArrayList<String> strings = new ArrayList<>();
        for (SubStreamResponse subCategoryListing : subCategory) {
            if (subCategoryListing.getParent_id().equals(post_id)) {
                strings.add(subCategoryListing.getText_name());
            }
        }
        return strings;
    }

    private void getSubCategoryString() {
        String string = SharedPreference.getInstance().getString("feedpreference");
        if (string.isEmpty()) {
        }
    }

    /**
     * Resets the list state before the first initFeedAdapter call: empty list, Threshold 30, one
     * slot at index 1, no card types, stored master-hit data and an empty last_post_id. It then
     * wires the post panel and the paging scroll listener, and finally opens a pending post,
     * restores the old position or starts a fresh load.
     */
    private void initializeViews(View view) {
        upperPanelFeed = view.findViewById(R.id.upperPanelFeed);
        feedArrayList = new ArrayList<>();
        Threshold = 30;
        numposition = new ArrayList<>();
        numposition.add(1);
        getSubCategoryString();
        feedType = new ArrayList<>();
        masterFeedsHitResponse = SharedPreference.getInstance().getMasterHitResponse2();

        last_post_id = "";
        // Hosts of neither base class leave the static swipeRefreshLayout reference unchanged.
        if (activity instanceof BaseABNavActivity) {
            swipeRefreshLayout = ((BaseABNavActivity) activity).swipeRefreshLayout;
        } else if (activity instanceof BaseABNoNavActivity) {
            swipeRefreshLayout = ((BaseABNoNavActivity) activity).swipeRefreshLayout;
        }

        errorTV = view.findViewById(R.id.errorTV);
        feedRV = view.findViewById(R.id.feedRV);

        LM = new LinearLayoutManager(activity, RecyclerView.VERTICAL, false);
        feedRV.setLayoutManager(LM);
        // With the list just emptied and last_post_id empty, this shows the cached page when both
        // cache and master-hit data exist, so content appears before the network answers.
        initFeedAdapter();

        upperPanelFeed.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // A new sheet is created on each tap and is shown only in the last branch.
                dialog = new BottomSheetDialog(activity);
                if (TextUtils.isEmpty(SharedPreference.getInstance().getLoggedInUser().getMobile().toString().trim())) {
                    // the feed's "let's talk" row (view type 7) asks for the number and goes on to the OTP step
                    new FeedRVAdapter(activity, feedArrayList, activity).onCreateViewHolder(feedRV, 7).itemView.performClick();
                } else if (!SharedPreference.getInstance().getBoolean("first_post")) {
                    // the first post: the posting intro first
                    startActivity(new Intent(activity, IBTPostIntro.class));
                } else {
                    // Each of the five rows opens the post screen with its own mode number (4, 1,
                    // 5, 3, 2) and then closes the sheet.
                    dialog.setContentView(R.layout.feed_bottom_sheet);

                    LinearLayout bs_post_a_query_LL, bs_share_mcq_LL, bs_share_info_LL,
                            bs_share_exam_exp_LL, bs_upload_videos_LL;
                    bs_post_a_query_LL = dialog.findViewById(R.id.bs_post_a_query_LL);
                    bs_share_mcq_LL = dialog.findViewById(R.id.bs_share_mcq_LL);
                    bs_share_info_LL = dialog.findViewById(R.id.bs_share_info_LL);
                    bs_share_exam_exp_LL = dialog.findViewById(R.id.bs_share_exam_exp_LL);
                    bs_upload_videos_LL = dialog.findViewById(R.id.bs_upload_videos_LL);

                    bs_post_a_query_LL.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View view) {
                            Helper.GoToPostActivity(activity, null, "post_frag", 4);
                            dialog.dismiss();
                        }
                    });

                    bs_share_mcq_LL.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View view) {
                            Helper.GoToPostActivity(activity, null, "post_frag", 1);
                            dialog.dismiss();
                        }
                    });

                    bs_share_info_LL.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View view) {
                            Helper.GoToPostActivity(activity, null, "post_frag", 5);
                            dialog.dismiss();
                        }
                    });

                    bs_share_exam_exp_LL.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View view) {
                            Helper.GoToPostActivity(activity, null, "post_frag", 3);
                            dialog.dismiss();
                        }
                    });

                    bs_upload_videos_LL.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View view) {
                            Helper.GoToPostActivity(activity, null, "post_frag", 2);
                            dialog.dismiss();
                        }
                    });


                    dialog.show();
                }
            }
        });
        feedRV.addOnScrollListener(new RecyclerView.OnScrollListener() {
            @Override
            public void onScrolled(@NonNull RecyclerView recyclerView, int dx, int dy) {
                // The child count is the number of rows laid out on screen, and the item count is
                // the adapter's row total.
                visibleItemCount = LM.getChildCount();
                totalItemCount = LM.getItemCount();
                firstVisibleItem = LM.findFirstVisibleItemPosition();

                // mentors and experts get the bottom panel back only when scrolling up
                if ((!TextUtils.isEmpty(SharedPreference.getInstance().getLoggedInUser().getIs_mentor())
                        && SharedPreference.getInstance().getLoggedInUser().getIs_mentor().equals("1"))
                        || (!TextUtils.isEmpty(SharedPreference.getInstance().getLoggedInUser().getIs_expert())
                        && SharedPreference.getInstance().getLoggedInUser().getIs_expert().equals("1"))) {
                    if (dy < 0 && activity instanceof BaseABNavActivity) {
                        ((BaseABNavActivity) activity).bottomPanelRL.setVisibility(View.VISIBLE);
                    }
                } else if (activity instanceof BaseABNavActivity) {
                    ((BaseABNavActivity) activity).bottomPanelRL.setVisibility(View.VISIBLE);
                }
                // Paging is off until the adapter holds more than 10 rows.
                if (totalItemCount > 10) {
                    // Re-arms paging only after the row count has grown since the last request.
                    // Example: first page of 25 rows, previous 0, so loading turns false and
                    // previous becomes 25. After the next request, loading is true again until 50
                    // rows arrive.
                    if (loading) {
                        if (totalItemCount > previousTotalItemCount) {
                            loading = false;
                            previousTotalItemCount = totalItemCount;
                        }
                    }

                    // near the end of the list: take the id of the last real post and load the next page
                    if (!loading && (totalItemCount - visibleItemCount) <= (firstVisibleItem + visibleThreshold)) {
                        // Walks back from the last row, skips synthetic "00" rows, and takes the
                        // first real post's id. Setting i to totalItemCount ends the loop. The
                        // size check skips positions the adapter counts but the list does not
                        // hold.
                        for (int i = 0; i < totalItemCount; i++) {

                            if (feedArrayList.size() > 0) {
                                if (feedArrayList.size() > (totalItemCount - 1 - i)) {
                                    if (feedArrayList.get(totalItemCount - 1 - i).getId().equals("00"))
                                        continue;
                                    last_post_id = feedArrayList.get(totalItemCount - 1 - i).getId();
                                    i = totalItemCount;
                                }
                            }
                        }

                        // Only one scroll-triggered load runs at a time; the flag is cleared by
                        // the feed response, the failure path or ErrorCallBack.
                        if (isalreadyconnected == 0) {
                            isalreadyconnected = 1;
                            RefreshFeedList(false);
                        }
                        // Set even when a load was already running, so nothing more is requested
                        // until the row count grows.
                        loading = true;
                    }
                }

            }

            @Override
            public void onScrollStateChanged(@NonNull RecyclerView recyclerView, int newState) {
                if ((TextUtils.isEmpty(SharedPreference.getInstance().getLoggedInUser().getIs_mentor())
                        || !SharedPreference.getInstance().getLoggedInUser().getIs_mentor().equals("1"))
                        || (TextUtils.isEmpty(SharedPreference.getInstance().getLoggedInUser().getIs_expert())
                        || !SharedPreference.getInstance().getLoggedInUser().getIs_expert().equals("1"))) {
                }
                super.onScrollStateChanged(recyclerView, newState);
            }
        });

        // A stored "postId" opens that post's comment screen instead of loading the feed.
        if (!TextUtils.isEmpty(SharedPreference.getInstance().getString("postId"))){
            Intent i = new Intent(activity, PostActivity.class);
            i.putExtra("frag_type", "comment");
            i.putExtra("post_id", SharedPreference.getInstance().getString("postId"));
            activity.startActivity(i);
        } else if (!isNewInstance){
            // A non-new instance restores the position saved in onStop and relies on the rows
            // already set up by initFeedAdapter; this branch casts the host to BaseABNavActivity.
            feedRV.scrollToPosition(((BaseABNavActivity) activity).feedsRvPos);
        }
        else {
            // A fresh instance starts the chain: live stream, then feed page, then
            // initFeedAdapter.
            API_GET_LIVE_STREAM();
        }
    }

    private void setOfflineFeedAdapter() {
        // The cached list itself becomes feedArrayList, so later pages and card insertions are
        // added to it.
        feedArrayList = (ArrayList<PostResponse>) Helper.getStorageInstance(activity).getRecordObject("offline_feeds");
        feedRVAdapter = new FeedRVAdapter(activity, feedArrayList, activity);
        feedRV.setAdapter(feedRVAdapter);
    }

    /**
     * Takes effect only when called before the view is created, because initializeViews reads the
     * flag once.
     */
    public void isFeedNewInstance(boolean b) {
        isNewInstance = b;
    }
}
