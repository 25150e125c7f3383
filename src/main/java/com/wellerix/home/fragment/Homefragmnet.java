/*
 * Shows the home screen: an image carousel with dot indicators above a RecyclerView list. The list
 * adapter is set once the master feed request finishes, or at once when offline. onViewCreated
 * caches the activity, sets up the toolbar and pager, starts a Timer that advances the pager, and
 * then either calls the master endpoint through NetworkCall or builds the list directly.
 * NetworkCall gets the Retrofit call from getAPIB and reports to SuccessCallBack or ErrorCallBack,
 * and both of these end in InitLandingPageAdapter. A successful response is parsed into
 * MasterFeedsHitResponse, stored on the hosting BaseABNavActivity and saved in SharedPreference,
 * and onDestroyView cancels the timer.
 */
package com.wellerix.home.fragment;

import android.app.Activity;
import android.content.Context;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.Interpolator;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.Scroller;

import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewpager.widget.ViewPager;

import com.facebook.appevents.AppEventsLogger;
import com.google.gson.Gson;
import com.wellerix.R;
import com.wellerix.Utils.BaseABNavActivity;
import com.wellerix.Utils.Helper;
import com.wellerix.home.Adapter.HomeAdapter;
import com.wellerix.home.model.MasterFeedsHitResponse;
import com.wellerix.localstorage.SharedPreference;
import com.wellerix.login.model.User;
import com.wellerix.login_new.SlidingImageAdapter;
import com.wellerix.webinterface.APIInterface;
import com.wellerix.webinterface.NetworkCall;

import java.lang.reflect.Field;
import java.util.Timer;
import java.util.TimerTask;

import org.json.JSONException;
import org.json.JSONObject;

import retrofit2.Call;

public class Homefragmnet extends Fragment implements NetworkCall.MyNetworkCallBack {
    /**
     * Serves both as the request URL passed to NetworkCall and as the case label the callbacks
     * switch on, so getAPIB and SuccessCallBack act only when the URL they receive equals this
     * exact string.
     */
    private static final String MASTER_HIT = "http://203.0.113.10/stupire/index.php/data_model/fanwall/master_hit/content";

    /**
     * Set in onViewCreated and read later by the timer task and the network callbacks, which cast
     * it to BaseABNavActivity.
     */
    Activity activity;
    private HomeAdapter adapter;
    RecyclerView home_frament_main_recycler;
    LinearLayout dotsLayout;
    User user;
    Timer timer;
    ViewPager viewPager;
    SlidingImageAdapter slidingImageAdapter;
    /**
     * Page images for the carousel; its length sets the page count, the number of dots and the
     * wrap-around point in MyTimer.
     */
    int[] GalImages = new int[]{R.mipmap.onboarding_1, R.mipmap.onboarding_2};
    private ImageView[] dots;

    public static Homefragmnet newInstance() {
        Bundle args = new Bundle();
        Homefragmnet target = new Homefragmnet();
        target.setArguments(args);
        return target;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View rootView = inflater.inflate(R.layout.fragment_homefragmnet, container, false);
        return rootView;
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // Cached before initView and before any request, because initView, the timer and the
        // callbacks all read activity.
        activity = getActivity();
        AppEventsLogger.activateApp(activity.getApplication());
        ((BaseABNavActivity) activity).setvisibility(true, false);
        initView(getView());
        // Loaded before hit_master_api because getAPIB builds the request from user.getId().
        user = SharedPreference.getInstance().getLoggedInUser();
        if (Helper.isConnected(activity))
            hit_master_api();
        else {
            InitLandingPageAdapter();
        }

    }

    private void initView(View view) {
        if (activity instanceof BaseABNavActivity) {
            ((BaseABNavActivity) activity).toolbartitleTV.setText(R.string.app_name1);
            ((BaseABNavActivity) activity).getSupportActionBar().setDisplayShowHomeEnabled(false);
            ((BaseABNavActivity) activity).toolbar.setTitle(getString(R.string.home));
            ((BaseABNavActivity) activity).toolbar.setVisibility(View.VISIBLE);
            ((BaseABNavActivity) activity).swipeRefreshLayout.setEnabled(false);
        }

        home_frament_main_recycler = view.findViewById(R.id.home_frament_main_recycler);
        viewPager = (ViewPager) view.findViewById(R.id.ibt_frag_study_VP);
        dotsLayout = (LinearLayout) view.findViewById(R.id.layoutDots);


        home_frament_main_recycler.setLayoutManager(new LinearLayoutManager(activity));
        slidingImageAdapter = new SlidingImageAdapter(GalImages, activity);
        viewPager.setAdapter(slidingImageAdapter);

        timer = new Timer();
        // First advance after 4 seconds, then every 6 seconds, on the Timer's background thread;
        // MyTimer moves the page change onto the UI thread.
        timer.scheduleAtFixedRate(new MyTimer(), 4000, 6000);
        // Swaps in ViewPagerScroller so page change animations run with its fixed duration.
        changePagerScroller();
        // Draws the indicator for page 0 up front; later redraws come from the listener added in
        // setViewPager.
        createDots(0);
        setViewPager();
    }

    private void changePagerScroller() {
        try {
            // Reaches ViewPager's private mScroller field by reflection; if the lookup or the set
            // throws, the exception is swallowed and the pager keeps its default scroller.
            Field m = ViewPager.class.getDeclaredField("mScroller");
            m.setAccessible(true);

            ViewPagerScroller s = new ViewPagerScroller(viewPager.getContext());
            m.set(viewPager, s);//Set the new Scroller to ViewPager
        } catch (Exception e) {}
    }

    /**
     * Rebuilds every dot on each call: it clears the layout, creates one ImageView per image and
     * marks only the one at current_position active. For example, with two images and position 1,
     * dot 0 gets onboarding_default and dot 1 gets onboarding_active.
     */
    private void createDots(int current_position) {
        if (dotsLayout != null)
            dotsLayout.removeAllViews();

        dots = new ImageView[GalImages.length];
        for (int i = 0; i < GalImages.length; i++) {
            if (dots == null)
                continue;
            dots[i] = new ImageView(activity);
            if (i == current_position) {
                dots[i].setImageResource(R.mipmap.onboarding_active);
            } else {

                dots[i].setImageResource(R.mipmap.onboarding_default);

            }

            LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.WRAP_CONTENT, LinearLayout.LayoutParams.WRAP_CONTENT);
            // setMargins takes raw pixels, so the gap is 15 px on each side, not density-scaled.
            params.setMargins(15, 0, 15, 0);


            dotsLayout.addView(dots[i], params);
        }
    }

    class MyTimer extends TimerTask {

        @Override
        public void run() {


            activity.runOnUiThread(new Runnable() {

                public void run() {
                    // Wraps around with modulo: with two images, page 0 goes to 1 and page 1 goes
                    // back to 0, animated by the slow scroller.
                    viewPager.setCurrentItem((viewPager.getCurrentItem() + 1) % GalImages.length, true);


                }
            });

        }


    }

    private void setViewPager() {

        viewPager.addOnPageChangeListener(new ViewPager.OnPageChangeListener() {
            @Override
            public void onPageScrolled(int i, float v, int i2) {

            }

            @Override
            public void onPageSelected(int position) {
                // Keeps the dot row in step with the shown page, whether the change came from a
                // swipe or from MyTimer.
                createDots(position);
            }

            @Override
            public void onPageScrollStateChanged(int i) {

            }
        });

    }

    @Override
    public Call<String> getAPIB(String URL, APIInterface apiService) {
        Call<String> call;
        // Only the master URL is handled; any other URL yields null.
        switch (URL) {
            case MASTER_HIT:
                call = apiService.getMasterHitData(user.getId());
                return call;
            default:
                return null;
        }
    }

    @Override
    public void SuccessCallBack(JSONObject response, String URL) throws JSONException {
        Gson gson = new Gson();
        switch (URL) {
            case MASTER_HIT:
                // Status is compared as the string "true"; otherwise the server message is passed
                // to ErrorCallBack so the list is still built.
                if (response.optString("status").equals("true")) {
                    ((BaseABNavActivity) activity).masterFeedsHitResponse = gson.fromJson(response.optJSONObject("data").toString(), MasterFeedsHitResponse.class);
                    // The parsed feed is kept both on the activity and in SharedPreference before
                    // the adapter is created.
                    SharedPreference.getInstance().setMasterHitData(((BaseABNavActivity) activity).masterFeedsHitResponse);
                    InitLandingPageAdapter();
                } else {
                    ErrorCallBack(response.optString("message"), URL);
                }
                break;
        }
    }

    @Override
    public void ErrorCallBack(String error, String URL) {
        // The error text is ignored; the list adapter is built anyway so the screen always ends up
        // with one.
        InitLandingPageAdapter();
    }

    private void InitLandingPageAdapter() {
        // Creates a new HomeAdapter on every call, replacing any previous one.
        adapter = new HomeAdapter(activity);
        home_frament_main_recycler.setAdapter(adapter);
    }


    private void hit_master_api() {
        new NetworkCall(this, getContext()).NetworkAPICall(MASTER_HIT, true);
    }


    @Override
    public void onResume() {
        super.onResume();
        // Repeats the onViewCreated logic on each resume, so the master request is sent again
        // every time the fragment returns to the foreground, including right after it is first
        // created.
        if (Helper.isConnected(activity))
            hit_master_api();
        else {
            InitLandingPageAdapter();
        }
        // Highlights the home tab in the hosting activity.
        if (activity instanceof BaseABNavActivity)
            ((BaseABNavActivity) activity).ChangeTabColor("home");
    }

    @Override
    public void onDestroyView() {
        // Stops the timer so MyTimer no longer posts page changes once the view is gone; the null
        // check covers a view destroyed before initView ran.
        if (timer != null)
            timer.cancel();
        super.onDestroyView();
    }

    // Scroller that always uses a fixed duration so page changes animate slowly
    public class ViewPagerScroller extends Scroller {
        /**
         * Duration in milliseconds applied to every scroll this scroller starts.
         */
        private int mScrollDuration = 3000;

        public ViewPagerScroller(Context context) {
            super(context);
        }

        public ViewPagerScroller(Context context, Interpolator interpolator) {
            super(context, interpolator);
        }

        @Override
        public void startScroll(int startX, int startY, int dx, int dy) {
            super.startScroll(startX, startY, dx, dy, mScrollDuration);
        }

        @Override
        public void startScroll(int startX, int startY, int dx, int dy, int duration) {
            // The duration argument is discarded and replaced by mScrollDuration, so even
            // ViewPager's own computed durations become 3000 ms.
            super.startScroll(startX, startY, dx, dy, mScrollDuration);
        }
    }
}
