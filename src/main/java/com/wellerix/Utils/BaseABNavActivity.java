/*
 * Hosts the app's main screen: a toolbar with search, a five-tab bottom bar, a side drawer and one
 * fragment container that subclasses fill. The tab and drawer clicks all pass through onClick. The
 * five bottom tabs go to CustomNavigationClick, which picks a fragment, sets the toolbar title,
 * highlights the tab through ChangeTabColor and swaps the fragment in with replaceFragment. The
 * activity also serves as the NetworkCall callback: getAPIB builds the Retrofit call for an
 * endpoint name, and SuccessCallBack and ErrorCallBack handle the replies. A search query goes to
 * whichever SearchListener a fragment last registered through fragmentVisible. Error and retry
 * handling works on the shared error layout and on the fragment currently in the container.
 */
package com.wellerix.Utils;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.Dialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.text.TextUtils;
import android.util.Log;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.SearchView;
import android.widget.TextView;
import android.widget.Toast;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.app.ActionBarDrawerToggle;
import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.widget.Toolbar;
import androidx.core.view.GravityCompat;
import androidx.drawerlayout.widget.DrawerLayout;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentTransaction;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import com.bumptech.glide.Glide;
import com.bumptech.glide.request.RequestOptions;
import com.google.android.material.navigation.NavigationView;
import com.google.gson.Gson;
import com.wellerix.Feeds.Activity.FeedsActivity;
import com.wellerix.Feeds.Fragment.CommonFragment;
import com.wellerix.Feeds.Fragment.FeedsFragment;
import com.wellerix.Feeds.Fragment.NewPostFragment;
import com.wellerix.Qbank.Fragment.QBankCourseList;
import com.wellerix.R;
import com.wellerix.home.Activity.MyLibrary;
import com.wellerix.home.Activity.QuizWebView;
import com.wellerix.home.fragment.Homefragmnet;
import com.wellerix.home.inte.OnFragmentVisibleListener;
import com.wellerix.home.inte.SearchListener;
import com.wellerix.home.model.BookMarkResponse;
import com.wellerix.home.model.BookmarkTestData;
import com.wellerix.home.model.FreePaidVideoPojo;
import com.wellerix.home.model.MasterFeedsHitResponse;
import com.wellerix.home.model.NewVideoCoursePojo;
import com.wellerix.home.model.QuizModel;
import com.wellerix.individualapp.fragment.frag.IndividualApps;
import com.wellerix.localstorage.SharedPreference;
import com.wellerix.login.LoginActivity;
import com.wellerix.login.Profile;
import com.wellerix.login.model.User;
import com.wellerix.test.fragment.QuestionBankFragment;
import com.wellerix.test.fragment.TestCourseListFragment;
import com.wellerix.test.fragment.TestFragmentNew;
import com.wellerix.test.model.FreeTestSeriesData;
import com.wellerix.test.model.TabContent;
import com.wellerix.test.model.TestList;
import com.wellerix.video.Model.VideoData;
import com.wellerix.video.Model.VideoList;
import com.wellerix.video.Model.VideoTabContent;
import com.wellerix.video.fragment.VideoCourseFragment;
import com.wellerix.video.fragment.VideoParentFragment;
import com.wellerix.webinterface.APIInterface;
import com.wellerix.webinterface.NetworkCall;

import java.util.ArrayList;
import java.util.List;
import java.util.Objects;

import org.json.JSONException;
import org.json.JSONObject;

import retrofit2.Call;

/**
 * Subclasses supply their views in InitViews and their first screen in getFragment. onCreate calls
 * both only after every shared view and listener here is bound.
 */
public abstract class BaseABNavActivity extends AppCompatActivity implements View.OnClickListener, SwipeRefreshLayout.OnRefreshListener, NetworkCall.MyNetworkCallBack,OnFragmentVisibleListener {

    /**
     * The fragment this activity last chose or found in the container. CustomNavigationClick,
     * replaceFragment, onCustomBackPress, onRefresh and retryApiButton all overwrite or read it,
     * so its value depends on which of these ran last.
     */
    public Fragment fragment;
    public LinearLayout videoLL, testLL,homeLL;
    /**
     * These fields are static, so they hold the views of whichever instance ran onCreate most
     * recently, and ChangeTabColor styles those views.
     */
    static public LinearLayout profileLL,forum;
    private FragmentManager fragmentManager;
    /**
     * Time in milliseconds of the last back press on a root screen. It starts at 0, so the first
     * press can never count as the second press of a double-tap.
     */
    long backPressed = 0;
    RelativeLayout mFragmentLayout;
    LinearLayout navheaderLL;
    public Toolbar toolbar;
    public TextView toolbartitleTV,streamTV;
    public LinearLayout bottomPanelRL;
    public ImageView profileImage,menu,search;
    public ImageView profileImageText;
    public NavigationView nav_view;
    SearchView searchView;
    ListView listView;
    public ImageView notificationiconIV;
    public TextView specialityTV,versionnameTV,damsidTV;
    String type;
    public String id;
    ActionBarDrawerToggle toggle;
    public Button medicalbtn,dentalbtn;
    public SwipeRefreshLayout swipeRefreshLayout;
    LinearLayout nav_buttonLL,navStreamLL;
    public  RelativeLayout feeds,individualapp,rate_us_RL;
    ImageView img_feeds,img_rate_us;
    TextView tv_feeds, tv_logOut,tv_rateus;
    ImageView forward_arrow;
    /**
     * Set from the stored master-hit response when the daily challenge row is tapped, and read by
     * getAPIB when it builds the test-series-by-id request.
     */
    private String quizId;

    /**
     * nav view
     */

    public RelativeLayout daily_challenge_RL,my_library_RL,live_video_RL,feedback_RL,settings_RL,logout_RL;
    ImageView img_daily,  img_lib, img_videos, img_feedback, img_setting;
    TextView tv_statistics, tv_myprepcash, tv_refer, tv_premium_plan, tv_settings;
    LinearLayout change_password;
    RelativeLayout rl_termCond, rl_privacy_policy;
    LinearLayout ll_log_out;
    public TextView profileName, notifyTV, tv_rate;
    public User user;
    Button tryAgainBtn;

    LinearLayout errorLayout;

    /**
     * Called from onCreate after all shared views are bound and before getFragment, so a subclass
     * may use the toolbar, panels and drawer here.
     */
    protected abstract void InitViews();

    /**
     * May return null, in which case onCreate puts nothing in the container.
     */
    protected abstract Fragment getFragment();

    public int feedsRvPos;

    /**
     * onCreate sets most of these lists to empty ArrayLists before any view work, so code that
     * reads them after creation finds empty lists rather than null. The freeTestSeriesData list is
     * not set there.
     */
    public List<FreePaidVideoPojo> productlistFreeVideo, productlistPaidVideo, productlistFreeTest,productlistPaidTest;
    public List<NewVideoCoursePojo> newVideoCoursePojos;

    public VideoData videoDataResponse,videoDataResponse2;

    public List<VideoData> videoData;

    public List<VideoList> videoLists;
    public FreeTestSeriesData freeTestSeriesResponse;
    public  List<FreeTestSeriesData> freeTestSeriesData;
    public  List<VideoTabContent> videoTabContentList;
    public BookMarkResponse BookmarkResponse;
    public List<BookmarkTestData> bookmarkData;
    public List<TabContent> tabContentList;
    public List<TestList> testLists;


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(com.wellerix.R.layout.activity_baseabnav);

        // When Helper.check_proxy reports true, the user is told to remove the proxy or VPN and
        // the activity is finished. onResume repeats this check on every return to the screen.
        if (Helper.check_proxy(this)) {
            Toast.makeText(this, "Please remove proxy or vpn", Toast.LENGTH_SHORT).show();
            finish();
        }
        // A single NetworkCall is shared by this activity for the category retry and for the
        // progress dialog that onDestroy dismisses.
        networkCall=new NetworkCall(BaseABNavActivity.this,this);
        /** Inilizing View **/

        productlistFreeVideo = new ArrayList<>();
        // These lists are created empty before the layout is read, so they are never null once
        // onCreate has run.
        newVideoCoursePojos = new ArrayList<>();
        productlistPaidVideo = new ArrayList<>();
        productlistFreeTest = new ArrayList<>();
        tabContentList = new ArrayList<>();
        testLists = new ArrayList<>();
        videoData = new ArrayList<>();
        videoTabContentList = new ArrayList<>();
        videoLists = new ArrayList<>();
        bookmarkData = new ArrayList<>();
        productlistPaidTest = new ArrayList<>();


        toolbar = findViewById(com.wellerix.R.id.feeds_toolbar);
        searchView = findViewById(com.wellerix.R.id.searchView);
        setSupportActionBar(toolbar);
        /** loading complete data From local Memory **/

        user = SharedPreference.getInstance().getLoggedInUser();

        menu=findViewById(com.wellerix.R.id.menu);
        backbuton=findViewById(com.wellerix.R.id.backbuton);
        search=findViewById(com.wellerix.R.id.search);

        drawer=findViewById(com.wellerix.R.id.drawer_layout);
        /** specail managaent of nav Drawer **/
        toggle = new ActionBarDrawerToggle(this, drawer, toolbar, com.wellerix.R.string.navigation_drawer_open, com.wellerix.R.string.navigation_drawer_close);

        // The toggle still tracks the drawer, but its hamburger icon is turned off. The custom
        // menu image opens the drawer instead, and the custom back image handles back navigation.
        toggle.setDrawerIndicatorEnabled(false);
        drawer.setDrawerListener(toggle);
        toggle.syncState();

        toggle.getDrawerArrowDrawable().setColor(getResources().getColor(com.wellerix.R.color.white_color));

        // The toolbar back image goes through onBackPressed, so it gets the same search-collapse
        // and double-tap-exit rules as the hardware back key.
        backbuton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                onBackPressed();
            }
        });
        // Opening the drawer hides the soft keyboard, so a keyboard left up by the search view
        // does not cover the drawer.
        drawer.addDrawerListener(new DrawerLayout.DrawerListener() {

            @Override
            public void onDrawerSlide(@NonNull View drawerView, float slideOffset) {

            }

            @Override
            public void onDrawerOpened(@NonNull View drawerView) {
                Helper.HideKeyboard(BaseABNavActivity.this);
            }

            @Override
            public void onDrawerClosed(@NonNull View drawerView) {

            }

            @Override
            public void onDrawerStateChanged(int newState) {

            }
        });

        /** SearchView  Listners**/

        searchView.setIconified(false);

        // The search view is expanded by default so its text field is ready when it is shown, and
        // clearing focus stops the keyboard from appearing at launch.
        searchView.clearFocus();


        // The platform SearchView has no public getters for its inner text field and close button,
        // so they are found by their android resource ids and restyled here: black text on white,
        // and a custom clear icon.
        int id_edittext = searchView.getContext().getResources().getIdentifier("android:id/search_src_text", null, null);
        int id_cross_btn_search = searchView.getContext().getResources().getIdentifier("android:id/search_close_btn", null, null);
        TextView textView = (TextView) searchView.findViewById(id_edittext);
        textView.setTextColor(Color.BLACK);
        textView.setBackgroundColor(Color.WHITE);
        textView.setHintTextColor(getResources().getColor(com.wellerix.R.color.black));
        ImageView crossSearchBtn = searchView.findViewById(id_cross_btn_search);
        crossSearchBtn.setImageResource(com.wellerix.R.drawable.ic_baseline_clear_24);

        errorLayout = findViewById(com.wellerix.R.id.errorLL);
        tryAgainBtn = findViewById(com.wellerix.R.id.tryAgainBtn);
        swipeRefreshLayout = findViewById(com.wellerix.R.id.swipeRefreshLayout);
        bottomPanelRL = findViewById(com.wellerix.R.id.RL1);

        swipeRefreshLayout.setOnRefreshListener(this);
        // Pull-to-refresh starts disabled. CustomNavigationClick turns it on only while a
        // FeedsFragment is the current fragment.
        swipeRefreshLayout.setEnabled(false);
        swipeRefreshLayout.setColorSchemeResources(com.wellerix.R.color.blue, com.wellerix.R.color.colorAccent, com.wellerix.R.color.colorPrimaryDark);

        notifyTV =findViewById(com.wellerix.R.id.notifyTV);
        profileName = findViewById(com.wellerix.R.id.profileName);
        specialityTV = findViewById(com.wellerix.R.id.specialityTV);
        damsidTV = findViewById(com.wellerix.R.id.damsidTV);
        logout_RL =  findViewById(com.wellerix.R.id.logout_RL);
        daily_challenge_RL =  findViewById(com.wellerix.R.id.daily_challenge_RL);
        my_library_RL =  findViewById(com.wellerix.R.id.my_library_RL);
        live_video_RL =  findViewById(com.wellerix.R.id.live_video_RL);
        feedback_RL =  findViewById(com.wellerix.R.id.feedback_RL);
        settings_RL =  findViewById(com.wellerix.R.id.settings_RL);
        feeds =  findViewById(com.wellerix.R.id.feeds);
        rate_us_RL =  findViewById(com.wellerix.R.id.rate_us_RL);

        img_daily = findViewById(com.wellerix.R.id.img_daily);
        img_lib = findViewById(com.wellerix.R.id.img_lib);
        img_videos = findViewById(com.wellerix.R.id.img_videos);
        img_feedback = findViewById(com.wellerix.R.id.img_feedback);
        img_setting = findViewById(com.wellerix.R.id.img_setting);
        img_rate_us = findViewById(com.wellerix.R.id.img_rate_us);



        tv_statistics = findViewById(com.wellerix.R.id.tv_statistics);
        tv_myprepcash = findViewById(com.wellerix.R.id.tv_myprepcash);
        tv_refer = findViewById(com.wellerix.R.id.tv_refer);
        tv_premium_plan = findViewById(com.wellerix.R.id.tv_premium_plan);
        tv_settings = findViewById(com.wellerix.R.id.tv_settings);
        tv_rateus = findViewById(com.wellerix.R.id.tv_rateus);
        tv_logOut = findViewById(com.wellerix.R.id.tv_logOut);
        individualapp = findViewById(com.wellerix.R.id.indivisual);
        tv_feeds = findViewById(com.wellerix.R.id.tv_feeds);
        forward_arrow = findViewById(com.wellerix.R.id.forward_arrow);
        img_feeds = findViewById(com.wellerix.R.id.img_feeds);
        /** Inilizing All the Views **/

        toolbartitleTV = findViewById(com.wellerix.R.id.toolbartitleTV);
        profileLL = findViewById(com.wellerix.R.id.profileLL);
        forum = findViewById(com.wellerix.R.id.forum);

        notificationiconIV = findViewById(com.wellerix.R.id.imageIV);
        homeLL = findViewById(com.wellerix.R.id.homeLL);
        videoLL = findViewById(com.wellerix.R.id.videoLL);
        testLL = findViewById(com.wellerix.R.id.testLL);
        profileImage = findViewById(com.wellerix.R.id.profileImage);
        profileImageText = findViewById(com.wellerix.R.id.profileImageText);
        navheaderLL = findViewById(com.wellerix.R.id.nav_headerLL);

        // Every bottom tab and drawer row shares this activity's onClick, which dispatches on the
        // view id.
        notificationiconIV.setOnClickListener(this);
        homeLL.setOnClickListener(this);
        testLL.setOnClickListener(this);
        navheaderLL.setOnClickListener(this);
        menu.setOnClickListener(this);
        videoLL.setOnClickListener(this);
        profileLL.setOnClickListener(this);
        forum.setOnClickListener(this);
        settings_RL.setOnClickListener(this);
        feedback_RL.setOnClickListener(this);
        live_video_RL.setOnClickListener(this);
        my_library_RL.setOnClickListener(this);
        individualapp.setOnClickListener(this);
        forward_arrow.setOnClickListener(this);
        daily_challenge_RL.setOnClickListener(this);
        logout_RL.setOnClickListener(this);
        rate_us_RL.setOnClickListener(this);
        feeds.setOnClickListener(this);

        // The toolbar search icon only reveals the search view. Hiding it again is done by
        // setvisibility, which every tab switch calls.
        search.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                searchView.setVisibility(View.VISIBLE);
            }
        });

        // A submitted query goes to the SearchListener that the visible fragment registered
        // through fragmentVisible. If no fragment registered one, the query is dropped. Returning
        // false lets the SearchView keep its default submit behaviour.
        searchView.setOnQueryTextListener(new SearchView.OnQueryTextListener() {
            @Override
            public boolean onQueryTextSubmit(String query) {
                if(searchListener!=null){
                    Log.d("response","searchListener !=null");
                    searchListener.onClickSearch(query);
                }
                return false;
            }
            @Override
            public boolean onQueryTextChange(String newText) {
                return false;
            }

        });


        // Closing keeps the field expanded for next time and hides the whole search view through
        // setvisibility(true, true), which shows the bottom panel and the search icon. It then
        // sends an empty query so the listener can clear its filter. Returning true replaces the
        // default close handling.
        searchView.setOnCloseListener(new SearchView.OnCloseListener() {
            @Override
            public boolean onClose() {
                searchView.setIconified(false);
                setvisibility(true, true);
                if (searchListener != null) {
                    searchListener.onClickSearch("");
                }
                return true;
            }
        });



        Log.d("profile", String.valueOf(user.getProfile_picture()));
        // The avatar is loaded only when a picture URL exists. Glide shows the default picture
        // while loading and again if the load fails, and onResume repeats this so a changed
        // picture shows after returning.
        if (user.getProfile_picture() != null) {
            Glide.with(BaseABNavActivity.this)
                    .load(user.getProfile_picture())
                    .apply(new RequestOptions()
                            .placeholder(com.wellerix.R.mipmap.default_pic)
                            .error(com.wellerix.R.mipmap.default_pic))
                    .into(profileImage);
        }

        // These tags are the keys that onClick passes to CustomNavigationClick and ChangeTabColor,
        // so they must match the switch cases there exactly, including case.
        homeLL.setTag("home");
        videoLL.setTag("Videos");
        testLL.setTag("test");
        profileLL.setTag("PROFILE");
        forum.setTag("FORUMJ");

        menu.setVisibility(View.VISIBLE);
        fragmentManager = getSupportFragmentManager();
        mFragmentLayout = findViewById(com.wellerix.R.id.fragment_container);
        profileName.setText(user.getName());
        specialityTV.setText(user.getEmail());

        // This must run after all shared views are bound above and before getFragment, since
        // subclasses may depend on both.
        InitViews();

        fragment = getFragment();
        if (fragment != null) {
            // A home fragment is not committed as returned. CustomNavigationClick("home") builds a
            // fresh Homefragmnet and also sets the title, tab highlight and panels. A
            // FeedsFragment is pushed under the back stack name "feeds", and any other fragment
            // replaces the container without a back stack entry.
            if (fragment instanceof Homefragmnet) {
                CustomNavigationClick("home");
            } else if (fragment instanceof FeedsFragment) {
                getSupportFragmentManager().beginTransaction().replace(com.wellerix.R.id.fragment_container, fragment).addToBackStack("feeds").commit();
            } else {
                getSupportFragmentManager().beginTransaction().replace(com.wellerix.R.id.fragment_container, fragment).commit();
            }
        }
        // Retry is delegated to retryApiButton, which hands the failed apiType to the fragment now
        // in the container.
        tryAgainBtn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                BaseABNavActivity.this.retryApiButton();
            }
        });

    }

    /**
     * This only turns off the drawer toggle's indicator. The custom back image's visibility is set
     * in setvisibility, not here.
     */
    public void hideBackbtn() {
        toggle.setDrawerIndicatorEnabled(false);
    }

    /**
     * This sets the action bar's own home display flags. The custom back image shown in the
     * toolbar is handled separately by setvisibility.
     */
    public void ShowBackbtn() {
        if (getSupportActionBar() != null) {
            getSupportActionBar().setDisplayHomeAsUpEnabled(false);
        }
        getSupportActionBar().setDisplayShowHomeEnabled(true);

    }

    public ImageView backbuton;

    /**
     * Routes a bottom-tab tag to its screen. Each known tag sets panel and search visibility,
     * shows the toolbar, picks a fragment and a title. The shared tail then highlights the tab,
     * sets the title, commits the fragment with a back stack entry, closes the drawer and enables
     * pull-to-refresh only for feeds.
     */
    public void CustomNavigationClick(String tag) {

        toolbar.setBackgroundColor(getResources().getColor(com.wellerix.R.color.colorPrimary));
        String titleTollbar = "";

        // The bottom panel is hidden first, and each known case shows it again. An unknown tag
        // therefore leaves it hidden.
        bottomPanelRL.setVisibility(View.GONE);
        switch (tag) {

            case "home":
                setvisibility(true, false);
                toolbar.setVisibility(View.VISIBLE);
                bottomPanelRL.setVisibility(View.VISIBLE);
                titleTollbar = getString(R.string.app_name1);
                this.fragment = Homefragmnet.newInstance();

                break;

            case "individual":
                setvisibility(false, true);
                bottomPanelRL.setVisibility(View.VISIBLE);
                toolbar.setVisibility(View.VISIBLE);
                toolbartitleTV.setVisibility(View.VISIBLE);
                notificationiconIV.setVisibility(View.INVISIBLE);
                this.fragment = new IndividualApps();
                titleTollbar = "Individual Apps";
                break;

            case "test":
                setvisibility(true, false);
                toolbar.setVisibility(View.VISIBLE);
                titleTollbar = getString(R.string.test);
                this.fragment = new TestCourseListFragment();
                bottomPanelRL.setVisibility(View.VISIBLE);
                break;


            // The "Videos" tag opens QBankCourseList under the qbank title, not a video screen,
            // and ChangeTabColor highlights the question-bank icon for it.
            case "Videos":
                setvisibility(true, false);
                toolbar.setVisibility(View.VISIBLE);
                titleTollbar = getString(R.string.qbank);
                this.fragment = new QBankCourseList();
                bottomPanelRL.setVisibility(View.VISIBLE);
                break;

            // The "PROFILE" tag opens VideoCourseFragment under the courses title, and
            // ChangeTabColor shows the course icon for it.
            case "PROFILE":
                setvisibility(true, true);
                bottomPanelRL.setVisibility(View.VISIBLE);
                toolbar.setVisibility(View.VISIBLE);
                toolbartitleTV.setVisibility(View.VISIBLE);
                notificationiconIV.setVisibility(View.INVISIBLE);
                titleTollbar = getString(R.string.courses);
                this.fragment = new VideoCourseFragment();
                break;

            case "FORUMJ":

                bottomPanelRL.setVisibility(View.VISIBLE);
                setvisibility(true, false);
                bottomPanelRL.setVisibility(View.VISIBLE);
                toolbar.setVisibility(View.VISIBLE);
                toolbartitleTV.setVisibility(View.VISIBLE);
                notificationiconIV.setVisibility(View.INVISIBLE);
                titleTollbar = getString(R.string.forum);

                // If the forum feed is already the current fragment, its list is scrolled back to
                // the top and the same instance is kept. Otherwise a new FeedsFragment is created.
                Fragment feedsFragment = this.fragment;
                if (feedsFragment != null && feedsFragment instanceof FeedsFragment) {
                    ((FeedsFragment) feedsFragment).feedRV.scrollToPosition(0);
                }
                else {
                    this.fragment = FeedsFragment.newInstance();
                }
        }

        // Each listed case sets a title, so an unrecognised tag skips the tab highlight, the title
        // change and the fragment transaction, and only the drawer and refresh steps below run.
        if (titleTollbar != "") {
            ChangeTabColor(tag);
            toolbartitleTV.setText(titleTollbar);
            replaceFragment(true);
        }

        if (drawer.isDrawerOpen(GravityCompat.START)) {
            drawer.closeDrawer(GravityCompat.START);
        }

        // Pull-to-refresh only makes sense for the feed, because onRefresh only reloads a
        // FeedsFragment. For every other screen it is disabled, and any spinner still running is
        // stopped.
        if (this.fragment instanceof FeedsFragment) swipeRefreshLayout.setEnabled(true);
        else {
            swipeRefreshLayout.setEnabled(false);
            swipeRefreshLayout.setRefreshing(false);
        }
    }

    /**
     * Dismisses the shared NetworkCall progress dialog if it is still showing, so it does not
     * outlive the activity window.
     */
    @Override
    public void onDestroy() {
        super.onDestroy();

            if(networkCall.mprogress.isShowing())networkCall.mprogress.dismiss();

    }

    /**
     * The root DrawerLayout. onClick, CustomNavigationClick and onBackPressed-driven paths all use
     * it to open or close the start-side drawer.
     */
    DrawerLayout drawer;

    @Override
    protected void onResume() {
        super.onResume();
        // The logged-in user is reloaded from SharedPreference on every resume, so edits made in
        // other screens, such as Profile, show up here.
        user = SharedPreference.getInstance().getLoggedInUser();

        if (Helper.check_proxy(this)) {
            Toast.makeText(this, "Please remove proxy or vpn", Toast.LENGTH_SHORT).show();
            finish();
        }

        Log.d("profile", String.valueOf(user.getProfile_picture()));
        if (user.getProfile_picture() != null) {
            Glide.with(BaseABNavActivity.this)
                    .load(user.getProfile_picture())
                    .apply(new RequestOptions()
                            .placeholder(com.wellerix.R.mipmap.default_pic)
                            .error(com.wellerix.R.mipmap.default_pic))
                    .into(profileImage);
        }

        // The badge reads the count that SuccessCallBack stores under notification_count. It is
        // shown only for a count above 0; zero or a missing value hides it.
        if (SharedPreference.getInstance().getInt("notification_count") > 0) {
            notifyTV.setVisibility(View.VISIBLE);
            notifyTV.setText(String.valueOf(SharedPreference.getInstance().getInt("notification_count")));
        } else {
            notifyTV.setVisibility(View.GONE);
        }
    }

    /**
     * A visible search view is collapsed instead of leaving the screen. Only when search is hidden
     * does back go through the double-tap-exit logic.
     */
    @Override
    public void onBackPressed() {
        if (searchView.getVisibility() == View.VISIBLE) {
            searchView.setIconified(true);
        } else {

            onCustomBackPress();
        }

    }
    /**
     * On a root screen (one of the eight fragment types below), back needs a second press within
     * 3000 ms to close the whole task with finishAffinity. On any other fragment, the normal back
     * behaviour pops the back stack or finishes.
     */
    public void onCustomBackPress() {
        fragmentManager = getSupportFragmentManager();
        fragment = fragmentManager.findFragmentById(com.wellerix.R.id.fragment_container);
        if (fragment instanceof Homefragmnet || fragment instanceof TestFragmentNew ||
                fragment instanceof QuestionBankFragment || fragment instanceof VideoParentFragment ||
                fragment instanceof VideoCourseFragment || fragment instanceof TestCourseListFragment ||
                fragment instanceof QBankCourseList || fragment instanceof FeedsFragment) {
            // Example: a press at t=10000 stores backPressed=10000 and shows the snackbar. A press
            // at 12500 passes because 13000 > 12500, and the app exits. A press at 13500 fails, so
            // a new stamp and snackbar follow.
            if (backPressed + 3000 > System.currentTimeMillis()) {
                finishAffinity();

            } else {
                backPressed = System.currentTimeMillis();
                Helper.showSnackBar(drawer, getString(com.wellerix.R.string.press_again_to_exit));
            }
        } else {
            super.onBackPressed();

        }

    }

    /**
     * Single click handler for the bottom tabs, the toolbar menu and notification icons, and every
     * drawer row. It dispatches on view id.
     */
    @Override
    public void onClick(View view) {


        switch (view.getId()) {
            case com.wellerix.R.id.homeLL:
            case com.wellerix.R.id.videoLL:
            case com.wellerix.R.id.testLL:
            case com.wellerix.R.id.profileLL:
            case com.wellerix.R.id.forum:
                // The tag set in onCreate is the route key, so the five tabs share one path into
                // CustomNavigationClick.
                CustomNavigationClick((String) view.getTag());
                break;

            case com.wellerix.R.id.menu:
                openDrawer();
                break;
            // The notification bell opens the post screen in notification mode, with no post
            // passed.
            case com.wellerix.R.id.imageIV:
                Helper.GoToPostActivity(this, null, "notification");
                break;
            case com.wellerix.R.id.indivisual:
                if (drawer.isDrawerOpen(GravityCompat.START)) {
                    drawer.closeDrawer(GravityCompat.START);
                }
                CustomNavigationClick("individual");
                break;
            /**new navigation view**/

            case com.wellerix.R.id.daily_challenge_RL:

                if (drawer.isDrawerOpen(GravityCompat.START)) {
                    drawer.closeDrawer(GravityCompat.START);
                }
                // The daily quiz id comes from the master-hit response kept in SharedPreference.
                // It must be stored before the request below, because getAPIB reads quizId when it
                // builds the call.
                quizId = SharedPreference.getInstance().getMasterHitResponse().getQuiz_of_day().getId();

                /** changing UI due to click **/

                daily_challenge_RL.setBackgroundResource(R.color.bg_yellow);
                // Each drawer row case repeats one pattern: its own row gets the bg_yellow
                // background, its active icon and yellow text, and each of the other six styled
                // rows is reset to transparent, its default icon and textview_color. A new row
                // must be added to every case.
                img_daily.setImageResource(R.mipmap.daily_challenge_active);
                tv_statistics.setTextColor(getResources().getColor(R.color.yellow));

                my_library_RL.setBackgroundResource(R.color.transparent);
                img_lib.setImageResource(R.mipmap.my_library_default);
                tv_myprepcash.setTextColor(getResources().getColor(R.color.textview_color));

                live_video_RL.setBackgroundResource(R.color.transparent);
                img_videos.setImageResource(R.mipmap.live_video_default);
                tv_refer.setTextColor(getResources().getColor(R.color.textview_color));

                feedback_RL.setBackgroundResource(R.color.transparent);
                img_feedback.setImageResource(R.mipmap.feedback_default);
                tv_premium_plan.setTextColor(getResources().getColor(R.color.textview_color));

                settings_RL.setBackgroundResource(R.color.transparent);
                img_setting.setImageResource(R.mipmap.settings_default);
                tv_settings.setTextColor(getResources().getColor(R.color.textview_color));

                feeds.setBackgroundResource(R.color.transparent);
                img_feeds.setImageResource(R.mipmap.forms_default);
                tv_feeds.setTextColor(getResources().getColor(R.color.textview_color));

                rate_us_RL.setBackgroundResource(R.color.transparent);
                img_rate_us.setImageResource(R.mipmap.rateus_default);
                tv_rateus.setTextColor(getResources().getColor(R.color.textview_color));


                // The reply arrives in SuccessCallBack, which opens QuizWebView for the daily
                // quiz.
                hit_api_for_complete_test_series();


                break;

            case com.wellerix.R.id.my_library_RL:

                if (drawer.isDrawerOpen(GravityCompat.START)) {
                    drawer.closeDrawer(GravityCompat.START);
                }

                /** changing UI due to click **/

                daily_challenge_RL.setBackgroundResource(R.color.transparent);
                img_daily.setImageResource(R.mipmap.daily_challenge_default);
                tv_statistics.setTextColor(getResources().getColor(R.color.textview_color));

                my_library_RL.setBackgroundResource(R.color.bg_yellow);
                img_lib.setImageResource(R.mipmap.my_library_active);
                tv_myprepcash.setTextColor(getResources().getColor(R.color.yellow));

                live_video_RL.setBackgroundResource(R.color.transparent);
                img_videos.setImageResource(R.mipmap.live_video_default);
                tv_refer.setTextColor(getResources().getColor(R.color.textview_color));

                feedback_RL.setBackgroundResource(R.color.transparent);
                img_feedback.setImageResource(R.mipmap.feedback_default);
                tv_premium_plan.setTextColor(getResources().getColor(R.color.textview_color));

                feeds.setBackgroundResource(R.color.transparent);
                img_feeds.setImageResource(R.mipmap.forms_default);
                tv_feeds.setTextColor(getResources().getColor(R.color.textview_color));

                settings_RL.setBackgroundResource(R.color.transparent);
                img_setting.setImageResource(R.mipmap.settings_default);
                tv_settings.setTextColor(getResources().getColor(R.color.textview_color));

                rate_us_RL.setBackgroundResource(R.color.transparent);
                img_rate_us.setImageResource(R.mipmap.rateus_default);
                tv_rateus.setTextColor(getResources().getColor(R.color.textview_color));

                // My Library opens as its own activity on top of this one, so back returns here.
                startActivity(new Intent(this, MyLibrary.class));
                break;

            case com.wellerix.R.id.live_video_RL:
                if (drawer.isDrawerOpen(GravityCompat.START)) {
                    drawer.closeDrawer(GravityCompat.START);
                }
                // Live video shows only the premium dialog and opens no screen.
                showPremiumDialog();

                /** changing UI due to click **/

                daily_challenge_RL.setBackgroundResource(R.color.transparent);
                img_daily.setImageResource(R.mipmap.daily_challenge_default);
                tv_statistics.setTextColor(getResources().getColor(R.color.textview_color));

                my_library_RL.setBackgroundResource(R.color.transparent);
                img_lib.setImageResource(R.mipmap.my_library_default);
                tv_myprepcash.setTextColor(getResources().getColor(R.color.textview_color));

                live_video_RL.setBackgroundResource(R.color.bg_yellow);
                img_videos.setImageResource(R.mipmap.live_video_active);
                tv_refer.setTextColor(getResources().getColor(R.color.yellow));

                feedback_RL.setBackgroundResource(R.color.transparent);
                img_feedback.setImageResource(R.mipmap.feedback_default);
                tv_premium_plan.setTextColor(getResources().getColor(R.color.textview_color));

                settings_RL.setBackgroundResource(R.color.transparent);
                img_setting.setImageResource(R.mipmap.settings_default);
                tv_settings.setTextColor(getResources().getColor(R.color.textview_color));

                feeds.setBackgroundResource(R.color.transparent);
                img_feeds.setImageResource(R.mipmap.forms_default);
                tv_feeds.setTextColor(getResources().getColor(R.color.textview_color));

                rate_us_RL.setBackgroundResource(R.color.transparent);
                img_rate_us.setImageResource(R.mipmap.rateus_default);
                tv_rateus.setTextColor(getResources().getColor(R.color.textview_color));


                break;

            case com.wellerix.R.id.feedback_RL:

                if (drawer.isDrawerOpen(GravityCompat.START)) {
                    drawer.closeDrawer(GravityCompat.START);
                }

                /** changing UI due to click **/

                daily_challenge_RL.setBackgroundResource(R.color.transparent);
                img_daily.setImageResource(R.mipmap.daily_challenge_default);
                tv_statistics.setTextColor(getResources().getColor(R.color.textview_color));

                my_library_RL.setBackgroundResource(R.color.transparent);
                img_lib.setImageResource(R.mipmap.my_library_default);
                tv_myprepcash.setTextColor(getResources().getColor(R.color.textview_color));

                live_video_RL.setBackgroundResource(R.color.transparent);
                img_videos.setImageResource(R.mipmap.live_video_default);
                tv_refer.setTextColor(getResources().getColor(R.color.textview_color));

                feedback_RL.setBackgroundResource(R.color.bg_yellow);
                img_feedback.setImageResource(R.mipmap.feedback_active);
                tv_premium_plan.setTextColor(getResources().getColor(R.color.yellow));

                settings_RL.setBackgroundResource(R.color.transparent);
                img_setting.setImageResource(R.mipmap.settings_default);
                tv_settings.setTextColor(getResources().getColor(R.color.textview_color));

                feeds.setBackgroundResource(R.color.transparent);
                img_feeds.setImageResource(R.mipmap.forms_default);
                tv_feeds.setTextColor(getResources().getColor(R.color.textview_color));

                rate_us_RL.setBackgroundResource(R.color.transparent);
                img_rate_us.setImageResource(R.mipmap.rateus_default);
                tv_rateus.setTextColor(getResources().getColor(R.color.textview_color));

                // Feedback opens on top of this activity.
                startActivity(new Intent(BaseABNavActivity.this, Feedback.class));

                break;

            case com.wellerix.R.id.settings_RL:

                if (drawer.isDrawerOpen(GravityCompat.START)) {
                    drawer.closeDrawer(GravityCompat.START);
                }

                /** changing UI due to click **/

                daily_challenge_RL.setBackgroundResource(R.color.transparent);
                img_daily.setImageResource(R.mipmap.daily_challenge_default);
                tv_statistics.setTextColor(getResources().getColor(R.color.textview_color));

                my_library_RL.setBackgroundResource(R.color.transparent);
                img_lib.setImageResource(R.mipmap.my_library_default);
                tv_myprepcash.setTextColor(getResources().getColor(R.color.textview_color));

                live_video_RL.setBackgroundResource(R.color.transparent);
                img_videos.setImageResource(R.mipmap.live_video_default);
                tv_refer.setTextColor(getResources().getColor(R.color.textview_color));

                feedback_RL.setBackgroundResource(R.color.transparent);
                img_feedback.setImageResource(R.mipmap.feedback_default);
                tv_premium_plan.setTextColor(getResources().getColor(R.color.textview_color));

                settings_RL.setBackgroundResource(R.color.bg_yellow);
                img_setting.setImageResource(R.mipmap.settings_active);
                tv_settings.setTextColor(getResources().getColor(R.color.yellow));

                feeds.setBackgroundResource(R.color.transparent);
                img_feeds.setImageResource(R.mipmap.forms_default);
                tv_feeds.setTextColor(getResources().getColor(R.color.textview_color));

                rate_us_RL.setBackgroundResource(R.color.transparent);
                img_rate_us.setImageResource(R.mipmap.rateus_default);
                tv_rateus.setTextColor(getResources().getColor(R.color.textview_color));

                // Settings goes to LoginActivity with the Profile extra set to "profileActivity",
                // and this activity is finished, so back from there does not return here.
                Intent intent = new Intent(BaseABNavActivity.this, LoginActivity.class);
                intent.putExtra("Profile", "profileActivity");
                this.startActivity(intent);
                finish();
                break;

            case com.wellerix.R.id.logout_RL:

                // Logout only asks for confirmation here. Signing out happens in the dialog's Yes
                // handler.
                getLogoutDialog(BaseABNavActivity.this, getString(com.wellerix.R.string.logout_title), getString(com.wellerix.R.string.logout_confirmation_message));

                break;


            case com.wellerix.R.id.rate_us_RL:

                if (drawer.isDrawerOpen(GravityCompat.START)) {
                    drawer.closeDrawer(GravityCompat.START);
                }
                // Rate-us hands off to Helper.rateapp and then highlights its row.
                Helper.rateapp(BaseABNavActivity.this);

                /** changing UI due to click **/

                daily_challenge_RL.setBackgroundResource(R.color.transparent);
                img_daily.setImageResource(R.mipmap.daily_challenge_default);
                tv_statistics.setTextColor(getResources().getColor(R.color.textview_color));

                my_library_RL.setBackgroundResource(R.color.transparent);
                img_lib.setImageResource(R.mipmap.my_library_default);
                tv_myprepcash.setTextColor(getResources().getColor(R.color.textview_color));

                live_video_RL.setBackgroundResource(R.color.transparent);
                img_videos.setImageResource(R.mipmap.live_video_default);
                tv_refer.setTextColor(getResources().getColor(R.color.textview_color));

                feedback_RL.setBackgroundResource(R.color.transparent);
                img_feedback.setImageResource(R.mipmap.feedback_default);
                tv_premium_plan.setTextColor(getResources().getColor(R.color.textview_color));

                settings_RL.setBackgroundResource(R.color.transparent);
                img_setting.setImageResource(R.mipmap.settings_default);
                tv_settings.setTextColor(getResources().getColor(R.color.textview_color));

                rate_us_RL.setBackgroundResource(R.color.bg_yellow);
                img_rate_us.setImageResource(R.mipmap.rateus_active);
                tv_rateus.setTextColor(getResources().getColor(R.color.yellow));

                feeds.setBackgroundResource(R.color.transparent);
                img_feeds.setImageResource(R.mipmap.forms_default);
                tv_feeds.setTextColor(getResources().getColor(R.color.textview_color));

                break;

            case com.wellerix.R.id.feeds:
                if (drawer.isDrawerOpen(GravityCompat.START)) {
                    drawer.closeDrawer(GravityCompat.START);
                }

                /** changing UI due to click **/

                daily_challenge_RL.setBackgroundResource(R.color.transparent);
                img_daily.setImageResource(R.mipmap.daily_challenge_default);
                tv_statistics.setTextColor(getResources().getColor(R.color.textview_color));

                my_library_RL.setBackgroundResource(R.color.transparent);
                img_lib.setImageResource(R.mipmap.my_library_default);
                tv_myprepcash.setTextColor(getResources().getColor(R.color.textview_color));

                feeds.setBackgroundResource(R.color.bg_yellow);
                img_feeds.setImageResource(R.mipmap.forms_active);
                tv_feeds.setTextColor(getResources().getColor(R.color.yellow));

                live_video_RL.setBackgroundResource(R.color.transparent);
                img_videos.setImageResource(R.mipmap.live_video_default);
                tv_refer.setTextColor(getResources().getColor(R.color.textview_color));

                feedback_RL.setBackgroundResource(R.color.transparent);
                img_feedback.setImageResource(R.mipmap.feedback_default);
                tv_premium_plan.setTextColor(getResources().getColor(R.color.textview_color));

                settings_RL.setBackgroundResource(R.color.transparent);
                img_setting.setImageResource(R.mipmap.settings_default);
                tv_settings.setTextColor(getResources().getColor(R.color.textview_color));

                rate_us_RL.setBackgroundResource(R.color.transparent);
                img_rate_us.setImageResource(R.mipmap.rateus_default);
                tv_rateus.setTextColor(getResources().getColor(R.color.textview_color));

                // The drawer feeds row opens FeedsActivity. This is separate from the forum bottom
                // tab, which shows FeedsFragment inside this activity.
                startActivity(new Intent(BaseABNavActivity.this, FeedsActivity.class));
                break;

            case com.wellerix.R.id.nav_headerLL:
                // Tapping the drawer header opens the Profile screen.
                startActivity(new Intent(BaseABNavActivity.this, Profile.class));
                break;
        }

    }

    /**
     * Shows the premium notice for the live video row. The dialog can be closed only through its
     * submit button.
     */
    private void showPremiumDialog() {

        final Dialog dialog = new Dialog(this);
        dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
        // Back and outside touches cannot dismiss the dialog, so btn_submit is its only way out.
        dialog.setCancelable(false);
        dialog.setCanceledOnTouchOutside(false);
        dialog.setContentView(R.layout.diolog_premium);
        dialog.getWindow().setLayout(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        // The window fills the screen width and wraps its height. The window background is
        // transparent, so only the dialog layout's own drawing shows.
        dialog.getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));


        Button btn_submit = (Button) dialog.findViewById(R.id.btn_submit);

        dialog.show();

        btn_submit.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {

                dialog.dismiss();

            }
        });
    }


    /**
     * Builds a Yes/No confirmation for the given activity. The dialog can be cancelled by back or
     * an outside touch, which leaves the user signed in.
     */
    public void getLogoutDialog(Activity mActivity, String title, String msg) {

        final AlertDialog.Builder alertDialogBuilder = new AlertDialog.Builder(mActivity);
        alertDialogBuilder.setTitle(title).setMessage(msg).setCancelable(true).setPositiveButton(getString(com.wellerix.R.string.yes), new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
                dialog.dismiss();
                // The dialog is dismissed before Helper.SignOutUser runs, so it is gone before
                // that call acts on this activity.
                Helper.SignOutUser(BaseABNavActivity.this);
            }
        }).setNegativeButton(getString(com.wellerix.R.string.no), new DialogInterface.OnClickListener() {

            @Override
            public void onClick(DialogInterface dialog, int which) {
                dialog.dismiss();

            }
        });

        final AlertDialog alertDialog = alertDialogBuilder.create();
        alertDialog.show();

        TextView msgTxt = alertDialog.findViewById(android.R.id.message);

    }


    /**
     * Opened from the custom menu image, since the toggle's own indicator is turned off in
     * onCreate.
     */
    private void openDrawer() {
        drawer.openDrawer(Gravity.LEFT);
    }

    /**
     * Each bottom tab layout must hold an ImageView at child 0 and a TextView at child 1, because
     * the casts here depend on that order. All five tabs are first reset to their default icon and
     * black text.
     */
    public void ChangeTabColor(String tag) {

        ((ImageView) homeLL.getChildAt(0)).setImageResource(R.mipmap.home_default);
        ((TextView) homeLL.getChildAt(1)).setTextColor(getResources().getColor(R.color.black));

        ((ImageView) videoLL.getChildAt(0)).setImageResource(R.mipmap.que_bank_default);
        ((TextView) videoLL.getChildAt(1)).setTextColor(getResources().getColor(R.color.black));

        ((ImageView) testLL.getChildAt(0)).setImageResource(R.mipmap.test_default);
        ((TextView) testLL.getChildAt(1)).setTextColor(getResources().getColor(R.color.black));

        ((ImageView) profileLL.getChildAt(0)).setImageResource(R.mipmap.course_default);
        ((TextView) profileLL.getChildAt(1)).setTextColor(getResources().getColor(R.color.black));

        ((ImageView) forum.getChildAt(0)).setImageResource(R.mipmap.forms_default);
        ((TextView) forum.getChildAt(1)).setTextColor(getResources().getColor(R.color.black));

        // Only the tab matching the tag is then given its active icon and colorPrimary text.
        // "individual" or any other tag leaves every tab at its default.
        switch (tag) {
            case "home":
                ((ImageView) homeLL.getChildAt(0)).setImageResource(R.mipmap.home_active);
                ((TextView) homeLL.getChildAt(1)).setTextColor(getResources().getColor(R.color.colorPrimary));
                break;

            case "test":
                ((ImageView) testLL.getChildAt(0)).setImageResource(R.mipmap.test_active);
                ((TextView) testLL.getChildAt(1)).setTextColor(getResources().getColor(R.color.colorPrimary));

                break;


            case "Videos":
                ((ImageView) videoLL.getChildAt(0)).setImageResource(R.mipmap.que_bank_active);
                ((TextView) videoLL.getChildAt(1)).setTextColor(getResources().getColor(R.color.colorPrimary));

                break;

            case "PROFILE":
                ((ImageView) profileLL.getChildAt(0)).setImageResource(R.mipmap.course_active);
                ((TextView) profileLL.getChildAt(1)).setTextColor(getResources().getColor(R.color.colorPrimary));
                break;

            case "FORUMJ":
                ((ImageView) forum.getChildAt(0)).setImageResource(R.mipmap.forms_active);
                ((TextView) forum.getChildAt(1)).setTextColor(getResources().getColor(R.color.colorPrimary));
                break;


        }

    }

    /**
     * Swipe-to-refresh handler. It is enabled only on the feed, but it still checks the
     * container's actual fragment before acting.
     */
    @Override
    public void onRefresh() {
        Log.d("respoponse121","onRefresh");
        // The field is re-read from the container, because the fragment field may be stale after
        // back stack pops.
        fragment = fragmentManager.findFragmentById(com.wellerix.R.id.fragment_container);
        if (fragment instanceof FeedsFragment) {
            Log.d("respoponse121","onRefresh:FeedsFragment");
            if (CheckConnection.isConnection(this)) {
                // Feed paging state is reset before the reload: the last post id is emptied, and
                // the visible and total item counters go to 0. This way RefreshFeedList(true)
                // loads from the first page instead of appending after the old last post.
                swipeRefreshLayout.setRefreshing(true);
                ((FeedsFragment) fragment).isRefresh = true;
                ((FeedsFragment) fragment).last_post_id = "";
                ((FeedsFragment) fragment).firstVisibleItem = 0;
                ((FeedsFragment) fragment).previousTotalItemCount = 0;
                ((FeedsFragment) fragment).visibleItemCount = 0;
                ((FeedsFragment) fragment).RefreshFeedList(true);
            } else {
                ((FeedsFragment) fragment).isRefresh = false;
                // Without a connection, the fragment's refresh flag is cleared and the spinner is
                // stopped at once, so it does not spin forever.
                swipeRefreshLayout.setRefreshing(false);
            }
        } else swipeRefreshLayout.setRefreshing(false);
    }

    /**
     * The endpoint name of the last failed call. retryApiButton does nothing while it is null or
     * empty.
     */
    public  String apiType;
    /**
     * Filled by SuccessCallBack from the master-hit content reply. It stays null until that reply
     * arrives with status "true".
     */
    public MasterFeedsHitResponse masterFeedsHitResponse;


    /**
     * Created in onCreate. ErrorCallBack reuses it for the category retry, and onDestroy uses it
     * to dismiss its progress dialog.
     */
    NetworkCall networkCall;
    /**
     * Tracks whether the category request has already been retried once. ErrorCallBack sets it
     * before a retry and clears it after giving up.
     */
    private boolean categoryRetried = false;
    /**
     * Maps an endpoint name to the Retrofit call that performs it. Only the test-series-by-id
     * endpoint builds a call here; every other name, including the notification counter, returns
     * null.
     */
    @Override
    public Call<String> getAPIB(String apiName, APIInterface apiInterface) {

        switch (apiName) {
            case "http://203.0.113.10/app/index.php/data_model/courses/test_series/get_test_series_with_id":
                // The request pairs the logged-in user's id with quizId, which the daily challenge
                // click must set beforehand.
                return apiInterface.getCompleteInfoTestSeries(SharedPreference.getInstance().getLoggedInUser().getId(), quizId);

            case "http://203.0.113.10/app/index.php/data_model/notification_genrator/activity_logger/all_notification_counter":
                break;

        }



        return null;
    }

    /**
     * Parses each reply by endpoint name. Every branch checks the "status" field for the string
     * "true" before using "data". The master-hit and test-series branches route a false status to
     * ErrorCallBack with the reply's message.
     */
    @Override
    public void SuccessCallBack(JSONObject jsonObject, String apiName) throws JSONException {
        Gson gson = new Gson();
        switch (apiName) {
            case "http://203.0.113.10/app/index.php/data_model/fanwall/master_hit/content":
                // On success, the data object is mapped onto MasterFeedsHitResponse with Gson and
                // kept in masterFeedsHitResponse.
                if(jsonObject.optString("status").equals("true")){
                    JSONObject dataobject=jsonObject.optJSONObject("data");
                    masterFeedsHitResponse = gson.fromJson(dataobject.toString(), MasterFeedsHitResponse.class);
                }else {
                    ErrorCallBack(jsonObject.optString("message"),apiName);
                }
                break;
            case "http://203.0.113.10/app/index.php/data_model/notification_genrator/activity_logger/all_notification_counter":
                if(jsonObject.optString("status").equals("true")){
                    JSONObject dataobject=jsonObject.optJSONObject("data");
                    // The counter arrives as a string and must be a decimal integer, or
                    // Integer.parseInt throws. It is stored for onResume and shown on the badge
                    // only when above 0. A false status leaves the badge unchanged.
                    SharedPreference.getInstance().putInt("notification_count", Integer.parseInt(dataobject.optString("counter")));
                    if (Integer.parseInt(dataobject.optString("counter")) > 0) {
                        notifyTV.setVisibility(View.VISIBLE);
                        notifyTV.setText(dataobject.optString("counter"));
                    } else {
                        notifyTV.setVisibility(View.GONE);
                    }


                }
                break;

            case "http://203.0.113.10/app/index.php/data_model/courses/test_series/get_test_series_with_id":

                if (jsonObject.optString("status").equals("true")) {
                    // The quiz model only supplies the basic-info id that QuizWebView receives as
                    // quiz_status. The status extra is fixed to false.
                    QuizModel quizModel = gson.fromJson(jsonObject.getJSONObject("data").toString(), QuizModel.class);
                    Intent intent = new Intent(this, QuizWebView.class);
                    intent.putExtra("quiz_status", quizModel.getBasic_info().getId());
                    intent.putExtra("status", false);
                    // The id extra carries the stored language setting as an int, not the quiz id.
                    intent.putExtra("id", SharedPreference.getInstance().getInt("language"));
                    this.startActivity(intent);
                } else {
                    ErrorCallBack(jsonObject.optString("message"), apiName);
                }

                break;
        }
    }

    /**
     * Triggered by the error layout's try-again button. The failed apiType is handed to the
     * fragment in the container when it is a CommonFragment, NewPostFragment or FeedsFragment. Any
     * other fragment gets no retry.
     */
    public void retryApiButton() {
        if (!TextUtils.isEmpty(apiType)) {
            fragment = fragmentManager.findFragmentById(com.wellerix.R.id.fragment_container);
            if (fragment instanceof CommonFragment) {
                ((CommonFragment) fragment).retryApis(apiType);
            }
            else if (fragment instanceof NewPostFragment) {
                ((NewPostFragment) fragment).retryApis(apiType);
            }
            else if (fragment instanceof FeedsFragment) {
                ((FeedsFragment) fragment).retryApis(apiType);
            }
        }
    }

    /**
     * The category endpoint gets one automatic retry, but only for the exact message "Something
     * went wrong" (case-insensitive). Every other endpoint and message is shown as a short toast.
     */
    @Override
    public void ErrorCallBack(String error, String apiName) {
        switch (apiName) {
            case "http://203.0.113.10/app/index.php/data_model/user/registration/get_all_category_db":
                // Example: the first failure sets the flag and repeats the request. A second
                // failure finds the flag set, clears it and shows the toast. The next round of
                // failures therefore gets one retry again.
                if (error.equalsIgnoreCase("Something went wrong") && !categoryRetried) {
                    categoryRetried = true;
                    networkCall.NetworkAPICall("http://203.0.113.10/app/index.php/data_model/user/registration/get_all_category_db", true);
                } else {
                    categoryRetried = false;
                    Toast.makeText(this, error, Toast.LENGTH_SHORT).show();
                }
                break;
            // Any other endpoint's error is only shown as a short toast, with no retry.
            default:
                Toast.makeText(BaseABNavActivity.this, error, Toast.LENGTH_SHORT).show();
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, @Nullable Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
    }

    /**
     * Shows a detail screen: the bottom panel, the menu and the search are hidden, and the back
     * image is shown before the given fragment replaces the container. The fragment field is not
     * updated.
     */
    public void replaceFragment2(Fragment fragment, boolean addToBackStack) {
        setvisibility(false, false);
        notificationiconIV.setVisibility(View.INVISIBLE);

        FragmentTransaction fragmentTransaction = getSupportFragmentManager().beginTransaction();
        fragmentTransaction.replace(R.id.fragment_container, fragment);
        if (addToBackStack) {
            // Back stack entries are named by the fragment's simple class name, so two screens of
            // the same class share a name.
            fragmentTransaction.addToBackStack(fragment.getClass().getSimpleName());
        }
        fragmentTransaction.commit();
    }

    /**
     * Commits the fragment field into the container, so callers such as CustomNavigationClick must
     * assign it first. A null field would make replace fail.
     */
    public void replaceFragment(boolean addToBackStack) {
        notificationiconIV.setVisibility(View.INVISIBLE);

        FragmentTransaction fragmentTransaction = getSupportFragmentManager().beginTransaction();
        fragmentTransaction.replace(R.id.fragment_container, fragment);
        if (addToBackStack) {
            fragmentTransaction.addToBackStack(fragment.getClass().getSimpleName());
        }
        fragmentTransaction.commit();
    }

    /**
     * The first flag switches between the tab mode (bottom panel and menu image shown, back image
     * hidden) and the detail mode (the reverse), so menu and back are never shown together. The
     * second flag shows or hides only the search icon.
     */
    public void setvisibility(boolean bottompanel, boolean searview) {
        // The search view itself is always hidden here, so any tab or screen change closes an open
        // search.
        searchView.setVisibility(View.GONE);
        if (searview) {
            search.setVisibility(View.VISIBLE);

        } else {
            search.setVisibility(View.GONE);

        }
        if (bottompanel) {
            bottomPanelRL.setVisibility(View.VISIBLE);
            menu.setVisibility(View.VISIBLE);
            backbuton.setVisibility(View.GONE);

        } else {

            bottomPanelRL.setVisibility(View.GONE);
            menu.setVisibility(View.GONE);
            backbuton.setVisibility(View.VISIBLE);
        }
    }

    /**
     * hit api for complete Test Series and Open Quiz at a time
     */

    private void hit_api_for_complete_test_series() {
        // This activity is passed as the NetworkCall.MyNetworkCallBack, and its getAPIB maps this
        // endpoint name to the test-series-by-id Retrofit call.
        new NetworkCall(this, this).NetworkAPICall("http://203.0.113.10/app/index.php/data_model/courses/test_series/get_test_series_with_id", true);
    }
    /**
     * The last listener a fragment registered. It stays set after that fragment leaves, until
     * another fragment calls fragmentVisible.
     */
    SearchListener searchListener;
    /**
     * Fragments call this to receive search submissions and the empty query sent when the search
     * view closes.
     */
    @Override
    public void fragmentVisible(boolean b, SearchListener listener) {
        searchListener=listener;
        Log.d("response","listener set successfully");
    }

    /**
     * Picks the error picture and message by errorType, then toggles between the content and the
     * error layout by progressState.
     */
    public void replaceErrorLayout(int progressState, int errorType) {
        // errorType 1: no internet, 2: api/exception error
        if (errorType == 1) {
            ((ImageView) findViewById(R.id.errorImageIV)).setImageResource(R.mipmap.no_internet);
            ((TextView) findViewById(R.id.errorMessageTV)).setText(getResources().getString(R.string.internet_error_message));
            ((TextView) findViewById(R.id.select_pref)).setVisibility(View.GONE);

        } else if (errorType == 2) {
            // A non-empty saved search query takes priority and shows the no-search-results
            // message. Failing that, the container's fragment must be a non-null FeedsFragment,
            // because its errorMessageforFeeds is read through a cast.
            if(!TextUtils.isEmpty(SharedPreference.getInstance().getString("searched_query"))){
                ((ImageView) findViewById(R.id.errorImageIV)).setImageResource(R.drawable.search_icon);
                ((TextView) findViewById(R.id.errorMessageTV)).setText(getResources().getString(R.string.searched_query_error));
                ((TextView) findViewById(R.id.select_pref)).setVisibility(View.VISIBLE);
            }
            else if(((FeedsFragment) Objects.requireNonNull(fragmentManager.findFragmentById(R.id.fragment_container))).errorMessageforFeeds.
                    equals("No Feeds found.")){
                ((TextView) findViewById(R.id.errorMessageTV)).setText("No Feeds found.\n if you do not select Preferences so Please Select");
                ((ImageView) findViewById(R.id.errorImageIV)).setImageResource(R.mipmap.something_went_wrong);
                ((TextView) findViewById(R.id.select_pref)).setVisibility(View.VISIBLE);
            }
            else if(((FeedsFragment) Objects.requireNonNull(fragmentManager.findFragmentById(R.id.fragment_container))).errorMessageforFeeds.
                    equals(getString(R.string.expertFollowingerror))){
            ((TextView) findViewById(R.id.errorMessageTV)).setText(getString(R.string.expertFollowingerror));
                ((ImageView) findViewById(R.id.errorImageIV)).setImageResource(R.mipmap.more);
            }
            else {
                ((TextView) findViewById(R.id.errorMessageTV)).setText(getResources().getString(R.string.exception_api_error_message));
                ((ImageView) findViewById(R.id.errorImageIV)).setImageResource(R.mipmap.something_went_wrong);
            }
        }
        // progressState 1 shows the error layout instead of the content
        swipeRefreshLayout.setVisibility(progressState == 1 ? View.GONE : View.VISIBLE);
        // The error layout and the swipe layout are always set opposite, so exactly one of them is
        // visible. An errorType other than 1 or 2 changes no picture or text and only flips this
        // visibility.
        errorLayout.setVisibility(progressState == 1 ? View.VISIBLE : View.GONE);
    }
}
