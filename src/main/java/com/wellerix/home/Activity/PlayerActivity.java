/*
 * Plays one lesson video in ExoPlayer and surrounds it with a moving watermark, download controls,
 * a bookmark toggle, index, bookmark, notes and slider tabs, mark-as-complete handling and time
 * tracking. onCreate reads the intent extras, binds views and listeners, asks the server for time
 * frames and bookmarks, and starts a timer that checks for mirroring. The player itself is built
 * in initializePlayer from onResume and released in onPause or onStop, depending on SDK level.
 * Each server request goes through NetworkCall: a method first sets fields such as isfor, info,
 * bookmark_type or status, then passes a URL; getAPIB turns that URL into a Retrofit call from
 * those fields, and SuccessCallBack dispatches on the same URL string. Download state comes from
 * the download manager's stored record and its Fetch request info, and is reflected in the icons
 * and in the shared preference keys "download_count" and "is_download_start".
 */
package com.wellerix.home.Activity;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.app.AlertDialog;
import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.content.pm.PackageManager;
import android.content.res.Configuration;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.hardware.display.DisplayManager;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.os.Environment;
import android.os.Handler;
import android.os.Looper;
import android.os.StrictMode;
import android.text.TextUtils;
import android.util.Log;
import android.view.Display;
import android.view.Gravity;
import android.view.KeyEvent;
import android.view.Menu;
import android.view.MenuItem;
import android.view.SurfaceView;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewTreeObserver;
import android.view.Window;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.PopupMenu;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import androidx.annotation.Nullable;
import androidx.appcompat.app.AppCompatActivity;
import androidx.core.content.ContextCompat;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewpager.widget.ViewPager;

import com.google.android.exoplayer2.C;
import com.google.android.exoplayer2.DefaultLoadControl;
import com.google.android.exoplayer2.DefaultRenderersFactory;
import com.google.android.exoplayer2.ExoPlaybackException;
import com.google.android.exoplayer2.ExoPlayer;
import com.google.android.exoplayer2.ExoPlayerFactory;
import com.google.android.exoplayer2.Format;
import com.google.android.exoplayer2.LoadControl;
import com.google.android.exoplayer2.PlaybackParameters;
import com.google.android.exoplayer2.SimpleExoPlayer;
import com.google.android.exoplayer2.Timeline;
import com.google.android.exoplayer2.drm.DefaultDrmSessionManager;
import com.google.android.exoplayer2.drm.DrmSessionManager;
import com.google.android.exoplayer2.drm.FrameworkMediaCrypto;
import com.google.android.exoplayer2.drm.FrameworkMediaDrm;
import com.google.android.exoplayer2.drm.HttpMediaDrmCallback;
import com.google.android.exoplayer2.drm.UnsupportedDrmException;
import com.google.android.exoplayer2.extractor.DefaultExtractorsFactory;
import com.google.android.exoplayer2.mediacodec.MediaCodecRenderer;
import com.google.android.exoplayer2.mediacodec.MediaCodecUtil;
import com.google.android.exoplayer2.source.AdaptiveMediaSourceEventListener;
import com.google.android.exoplayer2.source.BehindLiveWindowException;
import com.google.android.exoplayer2.source.ExtractorMediaSource;
import com.google.android.exoplayer2.source.MediaSource;
import com.google.android.exoplayer2.source.TrackGroupArray;
import com.google.android.exoplayer2.source.hls.HlsMediaSource;
import com.google.android.exoplayer2.trackselection.AdaptiveTrackSelection;
import com.google.android.exoplayer2.trackselection.DefaultTrackSelector;
import com.google.android.exoplayer2.trackselection.MappingTrackSelector;
import com.google.android.exoplayer2.trackselection.TrackSelectionArray;
import com.google.android.exoplayer2.ui.DebugTextViewHelper;
import com.google.android.exoplayer2.ui.PlaybackControlView;
import com.google.android.exoplayer2.ui.SimpleExoPlayerView;
import com.google.android.exoplayer2.upstream.DataSource;
import com.google.android.exoplayer2.upstream.DataSpec;
import com.google.android.exoplayer2.upstream.DefaultBandwidthMeter;
import com.google.android.exoplayer2.upstream.DefaultDataSourceFactory;
import com.google.android.exoplayer2.upstream.DefaultHttpDataSourceFactory;
import com.google.android.exoplayer2.upstream.FileDataSource;
import com.google.android.exoplayer2.upstream.HttpDataSource;
import com.google.android.exoplayer2.upstream.cache.CacheDataSink;
import com.google.android.exoplayer2.upstream.cache.CacheDataSource;
import com.google.android.exoplayer2.upstream.cache.LeastRecentlyUsedCacheEvictor;
import com.google.android.exoplayer2.upstream.cache.SimpleCache;
import com.google.android.exoplayer2.util.Util;
import com.google.android.material.bottomsheet.BottomSheetDialog;
import com.google.android.material.floatingactionbutton.FloatingActionButton;
import com.google.gson.Gson;
import com.tonyodev.fetch.Fetch;
import com.wellerix.R;
import com.wellerix.Utils.AppPermissionsRunTime;
import com.wellerix.Utils.EventLogger;
import com.wellerix.Utils.Helper;
import com.wellerix.Utils.TrackSelectionHelper;
import com.wellerix.home.Adapter.Adapter_recycleveiw_vedio;
import com.wellerix.home.Adapter.BookmarkAdapter;
import com.wellerix.home.Adapter.IndexAdapter;
import com.wellerix.home.Adapter.NotesAdapter;
import com.wellerix.home.Adapter.VideoSliderAdapter;
import com.wellerix.home.inte.IndexBookmarkClicks;
import com.wellerix.home.model.Bookmark;
import com.wellerix.home.model.VideoTimeFramePojo;
import com.wellerix.home.model.offlineData;
import com.wellerix.localstorage.SharedPreference;
import com.wellerix.localstorage.eMedicozDownloadManager;
import com.wellerix.webinterface.APIInterface;
import com.wellerix.webinterface.BaseApplication;
import com.wellerix.webinterface.NetworkCall;
import com.tonyodev.fetch.request.RequestInfo;

import java.io.File;
import java.io.IOException;
import java.net.CookieHandler;
import java.net.CookieManager;
import java.net.CookiePolicy;
import java.util.ArrayList;
import java.util.List;
import java.util.Locale;
import java.util.Timer;
import java.util.TimerTask;
import java.util.UUID;
import java.util.concurrent.ThreadLocalRandom;
import java.util.concurrent.TimeUnit;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import retrofit2.Call;

/**
 * The activity is its own click, controller-visibility, download-progress, bookmark-click, network
 * and player-event listener, so `this` is handed to each of those sources.
 */
@SuppressWarnings("ALL")
public class PlayerActivity extends AppCompatActivity implements View.OnClickListener, eMedicozDownloadManager.SavedOfflineVideoCallBack, com.google.android.exoplayer2.ui.PlaybackControlView.VisibilityListener, IndexBookmarkClicks, NetworkCall.MyNetworkCallBack, com.google.android.exoplayer2.ExoPlayer.EventListener {

    // Element & Adapter
    private SimpleExoPlayerView simpleExoPlayerView;
    private TextView tv_download;
    private IndexAdapter indexAdapter;
    private BookmarkAdapter bookmarkAdapter;
    private Adapter_recycleveiw_vedio adapter;
    private NotesAdapter notesAdapter;
    private RecyclerView recyclerChat;
    /**
     * indexBtn, bookmark_btn, notes and vodchat_btn act as tab buttons; disableAll resets all four
     * to the unselected colours and each set* method then highlights its own.
     */
    private TextView title, speedTV, floatingText, textOverLay, vodchat_btn, subtitle, indexBtn, bookmark_btn, notes, vodchatbtn, offlineTXT;
    private ImageView downloadIV, deleteIV, bookmark_icon;
    private ProgressBar downloadPB;
    private FloatingActionButton addBookmark;
    private Button retryButton;
    /**
     * "1" means the video is bookmarked. It is read from the "isbookmark" extra in onCreate and
     * flipped in SuccessCallBack after a successful toggle. Being static, it is shared by every
     * instance of the activity.
     */
    public static String video_bookmark = "";
    /**
     * Mirroring check timer, scheduled every 3000 ms from onCreate.
     */
    Timer timer2;
    /**
     * Mirroring dialog built by showdialog; the mirroring timer dismisses it once no presentation
     * display is found.
     */
    Dialog dialog;
    private ViewGroup adOverlayViewGroup;
    private DefaultTrackSelector trackSelector;
    private DefaultTrackSelector.Parameters trackSelectorParameters;
    private DebugTextViewHelper debugViewHelper;
    private TrackSelectionHelper trackSelectionHelper;
    /**
     * True while the mirroring dialog is up, so the timer ticks that still see a presentation
     * display do not open a second dialog.
     */
    boolean mirrorstatus = false;
    /**
     * Guards STATE_ENDED handling so the completion request is sent once per ending; the skip and
     * okay buttons of the feedback sheet reset it.
     */
    boolean completebottomsheet = false;
    @SuppressWarnings("FieldCanBeLocal")
    private LinearLayout laymid;
    @SuppressWarnings("FieldCanBeLocal")
    private eMedicozDownloadManager.SavedOfflineVideoCallBack savedofflineListener;
    View rootView;
    private TextView txtDesc;
    public static final String ACTION_VIEW = "com.google.android.exoplayer.demo.action.VIEW";
    public static final String ACTION_VIEW_LIST = "com.google.android.exoplayer.demo.action.VIEW_LIST";
    public static final String URI_LIST_EXTRA = "uri_list";
    public static final String EXTENSION_LIST_EXTRA = "extension_list";
    public static final String AD_TAG_URI_EXTRA = "ad_tag_uri";
    /**
     * PREFER_EXTENSION_DECODERS, EXTENSION_EXTRA, AD_TAG_URI_EXTRA and the three DRM keys are
     * intent extra names read by the non-HLS branch of initializePlayer.
     */
    public static final String PREFER_EXTENSION_DECODERS = "prefer_extension_decoders";
    public static final String EXTENSION_EXTRA = "extension";
    public static final String DRM_SCHEME_UUID_EXTRA = "drm_scheme_uuid";
    public static final String DRM_LICENSE_URL = "drm_license_url";
    public static final String DRM_KEY_REQUEST_PROPERTIES = "drm_key_request_properties";
    /**
     * Playback position formatted as "HH:MM:SS" by showAddBookmarkDialog and sent as the bookmark
     * time.
     */
    public String time;
    /**
     * info holds the bookmark title typed in the add dialog; bookmarkid is set by onDelete. Both
     * are read by getAPIB for set_video_bookmark.
     */
    String info = "", desc, titlee, bookmarkid;
    /**
     * Relative path of the video file. downloadTask appends it to the storage base URL and takes
     * the part after the first "/" as the file name.
     */
    public String childvideo;
    private boolean mExoPlayerFullscreen = false;
    private FrameLayout mFullScreenButton;
    private Long videoRemainingTime;
    /**
     * Both fields start at zero through a chained assignment. The one-second timer raises
     * videoRemainingTime and copies it into timeSpent, which update_course_spent_time sends in
     * seconds.
     */
    Long timeSpent = videoRemainingTime = 0L;
    private ImageView mFullScreenIcon;
    /**
     * Set to "1" by the add-bookmark dialog and to "2" by onDelete just before the
     * set_video_bookmark request, which sends it as a field.
     */
    String isfor = "1";
    /**
     * "add" or "remove", chosen from video_bookmark just before the bookmark_list request;
     * SuccessCallBack reads it to decide which icon and value to apply.
     */
    private String bookmark_type = "";
    /**
     * Passed to the storage permission check. onRequestPermissionsResult compares against it to
     * run downloadTask instead of initializePlayer.
     */
    private final int REQUEST_CODE_PERMISSION_MULTIPLE = 123;
    private ArrayList<AppPermissionsRunTime.MyPermissionConstants> myPermissionConstantsArrayList;
    /**
     * Set when a purchased video reaches STATE_ENDED, so onBackPressed does not add the last play
     * segment again.
     */
    private boolean isVideoEnd = false;
    //PDF
    String pdfurl;
    String url, id;
    /**
     * True once completion has been requested, either by the button or by the video ending.
     * getAPIB then sends "2" instead of "1", hit_api_for_pause stops sending, and a markComplete
     * success opens the feedback sheet.
     */
    public boolean status = false;
    /**
     * Time frames for the index tab and bookmarks for the bookmark tab. Both are cleared and
     * refilled on each successful get_video_timeframes response, so a reload does not duplicate
     * entries.
     */
    private List<VideoTimeFramePojo> videoTimeFramePojoList = new ArrayList<>();
    private List<Bookmark> videoTimeFramePojoList2 = new ArrayList<>();

    //Image Slider
    String[] slider_images;
    public static int type;

    //Mark_As_Complete
    TextView mark_as_complete;
    /**
     * Only read by updateMarqueeTextViewPosition, as the base for its top margin.
     */
    private int height;
    private int width;
    /**
     * 1 until feedback is submitted, then 2. The star listeners are attached only when a sheet is
     * built while this is still 1.
     */
    int tag = 1;
    /**
     * Number of completed downloads, mirrored to "download_count". The download icon allows a new
     * download only while this is below 1.
     */
    private int downloadCount;


    private SimpleExoPlayer player;
    /**
     * Play-when-ready flag saved by releasePlayer and applied by the non-HLS branch when it
     * creates the next player.
     */
    private boolean shouldAutoPlay;
    /**
     * Set by onPlayerError and cleared after a successful prepare. It decides retry button
     * visibility, bookmark seeking, the add-bookmark button and position saving on
     * discontinuities.
     */
    private boolean inErrorState;
    /**
     * Resume point saved by updateResumePosition and reset by clearResumePosition;
     * initializePlayer seeks here when resumeWindow is not C.INDEX_UNSET.
     */
    private int resumeWindow;
    private long resumePosition;
    /**
     * Compared by reference in onTracksChanged, so the unsupported-track toasts appear once for
     * each new track group array and not on every selection change.
     */
    private TrackGroupArray lastSeenTrackGroupArray;
    private LinearLayout debugRootView;
    private TextView debugTextView;
    /**
     * Shared by every track selection factory built here and by buildDataSourceFactory(true), so
     * one bandwidth estimate feeds adaptive selection.
     */
    private static final DefaultBandwidthMeter BANDWIDTH_METER = new DefaultBandwidthMeter();

    /**
     * Counts watched seconds. onPlayerStateChanged cancels the previous one before starting a new
     * one, so only one counts at a time.
     */
    private Timer videoValidityUpdate_timer;

    public static final String TAG = com.wellerix.home.Activity.PlayerActivity.class.getSimpleName();

    /**
     * A single static manager with the ACCEPT_ORIGINAL_SERVER policy. onCreate installs it as the
     * process-wide default cookie handler if another one is set.
     */
    private static final CookieManager DEFAULT_COOKIE_MANAGER;
    static {
        DEFAULT_COOKIE_MANAGER = new CookieManager();
        DEFAULT_COOKIE_MANAGER.setCookiePolicy(CookiePolicy.ACCEPT_ORIGINAL_SERVER);
    }

    /**
     * Only source errors qualify. It walks the whole cause chain of the source exception, because
     * a BehindLiveWindowException may arrive wrapped inside other exceptions.
     */
    private static boolean isBehindLiveWindow(ExoPlaybackException e) {
        if (e.type != ExoPlaybackException.TYPE_SOURCE) {
            return false;
        }
        Throwable cause = e.getSourceException();
        while (cause != null) {
            if (cause instanceof com.google.android.exoplayer2.source.BehindLiveWindowException) {
                return true;
            }
            cause = cause.getCause();
        }
        return false;
    }

    // Activity lifecycle
    @Override
    public void onConfigurationChanged(Configuration newConfig) {
        // Portrait shows the bookmark button, mark-complete, tab bar and list, and gives the
        // player a fixed 250 dp height. Landscape hides them, turns on the fullscreen window flag
        // and lets the player fill the parent.
        super.onConfigurationChanged(newConfig);
        Log.e("COnfig Changed", newConfig.orientation + "");

        try {
            Log.e(TAG, "onConfigurationChanged: " + newConfig.orientation);
            if (newConfig.orientation == Configuration.ORIENTATION_PORTRAIT) {
                addBookmark.setVisibility(View.VISIBLE);
                mark_as_complete.setVisibility(View.VISIBLE);
                laymid.setVisibility(View.VISIBLE);
                recyclerChat.setVisibility(View.VISIBLE);
                getWindow().clearFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN);
                // Converts 250 dp to pixels and rounds. For example, with density 2.0: 250 × 2.0 +
                // 0.5 = 500.5, truncated to 500 px.
                int pixels = (int) (250 * getResources().getDisplayMetrics().density + 0.5f);
                RelativeLayout.LayoutParams layoutParams = new RelativeLayout.LayoutParams(
                        ViewGroup.LayoutParams.MATCH_PARENT, pixels);
                rootView.setLayoutParams(layoutParams);
            } else {
                addBookmark.setVisibility(View.GONE);
                recyclerChat.setVisibility(View.GONE);
                mark_as_complete.setVisibility(View.GONE);
                laymid.setVisibility(View.GONE);
                getWindow().clearFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN);
                // The flag is cleared above and then set again through the window attributes, so
                // it ends up on whatever its earlier state.
                WindowManager.LayoutParams attrs = getWindow().getAttributes();
                attrs.flags |= WindowManager.LayoutParams.FLAG_FULLSCREEN;
                getWindow().setAttributes(attrs);
                RelativeLayout.LayoutParams layoutParams = new RelativeLayout.LayoutParams(
                        ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);
                rootView.setLayoutParams(layoutParams);
            }
        } catch (Exception e) {
            // Any exception here is printed and swallowed, which can leave some views switched and
            // others not.
            e.printStackTrace();
        }
    }

    @SuppressLint("SetTextI18n")
    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Starts playing as soon as the first player is ready; releasePlayer later overwrites this
        // with the player's own state.
        shouldAutoPlay = true;

        // Refuse to play through a proxy or VPN
        if (Helper.check_proxy(com.wellerix.home.Activity.PlayerActivity.this)) {
            Toast.makeText(com.wellerix.home.Activity.PlayerActivity.this, "Please remove proxy or vpn", Toast.LENGTH_SHORT).show();
            finish();
        }
        // Without a saved window, initializePlayer prepares from the start, or seeks to
        // videoTimeMS when that is non-zero.
        clearResumePosition();
        // Used only as the data source for the ad media source built through reflection.
        mediaDataSourceFactory = buildDataSourceFactory(true);
        // Main-thread handler on which the HLS source and the DRM session manager deliver their
        // event callbacks.
        mainHandler = new Handler();
        // CookieHandler.getDefault is process-wide, so the check only replaces it when something
        // else is installed.
        CookieHandler currentHandler = CookieHandler.getDefault();
        if (currentHandler != DEFAULT_COOKIE_MANAGER) {
            CookieHandler.setDefault(DEFAULT_COOKIE_MANAGER);
        }

        // Replaces the calling thread's policy with one that permits network access; onCreate runs
        // on the main thread.
        StrictMode.setThreadPolicy(new StrictMode.ThreadPolicy.Builder().permitNetwork().build());
        Helper.stopTakingScreenshot(com.wellerix.home.Activity.PlayerActivity.this);

        setContentView(R.layout.activity_player);
        // Keeps the display on for as long as this window is visible.
        getWindow().addFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON);
        // Handed to downloadProgressUpdate, so progress and completion come back to
        // updateprogressUI and updateUIforDownloadedVideo.
        savedofflineListener = this;

        url = getIntent().getStringExtra("video_link");
        id = getIntent().getStringExtra("id");
        pdfurl = getIntent().getStringExtra("pdf_url");
        titlee = getIntent().getStringExtra("title");
        desc = getIntent().getStringExtra("description");
        childvideo = getIntent().getStringExtra("childvideo");
        // An empty string when the extra is missing, so the later equalsIgnoreCase calls never run
        // on null.
        video_bookmark = getIntent().getStringExtra("isbookmark") != null ? getIntent().getStringExtra("isbookmark") : "";
        slider_images = getIntent().getStringArrayExtra("slider_images");
        video_type = getIntent().getStringExtra("video_type");
        // Start position in milliseconds. Zero means no seek after prepare, and onSeek refuses
        // bookmark seeks while it is not positive.
        videoTimeMS = getIntent().getIntExtra("time_in_ms", 0);
        isVideoPurchased = getIntent().getBooleanExtra("is_video_purchased", false);
        Log.e(TAG, "URL: "+url );
        rootView = findViewById(R.id.root_new);
        debugRootView = findViewById(R.id.controls_root);
        notes = findViewById(R.id.notes);
        mark_as_complete = findViewById(R.id.mark_as_complete);
        downloadIV = findViewById(R.id.downloadicon);
        bookmark_icon = findViewById(R.id.bookmark_icon);
        addBookmark = findViewById(R.id.add_bookmark);
        offlineTXT = findViewById(R.id.offlineTXT);
        deleteIV = findViewById(R.id.deleteIV);
        laymid = findViewById(R.id.laymid);
        title = findViewById(R.id.title);
        subtitle = findViewById(R.id.subtitle);
        downloadPB = findViewById(R.id.downloadPB);
        tv_download = findViewById(R.id.tv_download);
        debugTextView = findViewById(R.id.debug_text_view);
        simpleExoPlayerView = findViewById(R.id.player_view);
        recyclerChat = findViewById(R.id.rec);
        indexBtn = findViewById(R.id.index_btn);
        bookmark_btn = findViewById(R.id.bookmark_btn);
        floatingText = findViewById(R.id.floatingText);
        vodchat_btn = findViewById(R.id.vodchat_btn);
        viewPagerSlider = findViewById(R.id.viewPagerSlider);

        // The watermark is the username, or the email when the username is empty, padded with long
        // runs of spaces on both sides. measure(0, 0) measures it with unspecified size specs
        // before it is laid out.
        if (!TextUtils.isEmpty(SharedPreference.getInstance().getLoggedInUser().getDams_username())) {
            floatingText.setText(String.format("%s%s%s", "                                                                              ", SharedPreference.getInstance().getLoggedInUser().getDams_username(), "                                                                              "));
        } else {
            floatingText.setText(String.format("%s%s%s", "                                                                              ", SharedPreference.getInstance().getLoggedInUser().getEmail(), "                                                                              "));
        }
        floatingText.measure(0, 0);
        // Reloaded on each start so the one-download limit holds across sessions.
        downloadCount = SharedPreference.getInstance().getInt("download_count");

        retryButton = findViewById(R.id.retry_button);
        retryButton.setOnClickListener(this);

        addBookmark.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                showAddBookmarkDialog(v);
            }
        });
        simpleExoPlayerView.setControllerVisibilityListener(this);
        simpleExoPlayerView.requestFocus();
        // Requested before any player exists. The response fills the index and bookmark lists and
        // switches to the bookmark tab.
        hitapi();
        if (savedInstanceState != null) {
            // Restores the fullscreen flag; onResume then requests landscape again when it is set.
            mExoPlayerFullscreen = savedInstanceState.getBoolean(STATE_PLAYER_FULLSCREEN);
        }

        // Built before initFullscreenButton, which applies it to the track selector it creates
        // there.
        trackSelectorParameters = new DefaultTrackSelector.ParametersBuilder().build();

        ((SurfaceView) this.simpleExoPlayerView.getVideoSurfaceView()).setSecure(true);

        // initFullscreenButton also creates the first trackSelector, so the quality button has a
        // selector before initializePlayer replaces it.
        initFullscreenDialog();
        initFullscreenButton();

        // Looks up the stored download record for this video id; null means the video was never
        // queued.
        offlineData offlineData = eMedicozDownloadManager.getOfflineDataIds(id, "video",
                this,id);
        {
            // Default icon, label and bookmark state, which the download-status block below may
            // override.
            downloadIV.setImageResource(R.mipmap.download_video);
            tv_download.setText(R.string.download_video);
            if (video_bookmark.equalsIgnoreCase("1"))
                bookmark_icon.setImageResource(R.mipmap.bookmark_active);
            else
                bookmark_icon.setImageResource(R.drawable.bookmark);
        }

        bookmark_icon.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Chooses the toggle direction from the current state; SuccessCallBack applies the
                // new icon only after the server confirms.
                if (video_bookmark.equalsIgnoreCase("1"))
                    bookmark_type = "remove";
                else
                    bookmark_type = "add";
                new NetworkCall(com.wellerix.home.Activity.PlayerActivity.this,
                        com.wellerix.home.Activity.PlayerActivity.this).NetworkAPICall
                        ("http://203.0.113.10/app/index.php/data_model/courses/course/bookmark_list", true);
            }
        });

        //Handling Mark As Complete Button:
        if (video_type == null) {
            // A null video_type or "2" hides the button; any other value shows it. The same values
            // decide in onPlayerStateChanged whether the ending is reported.
            mark_as_complete.setVisibility(View.INVISIBLE);
        } else if (video_type.equalsIgnoreCase("2")) {
            mark_as_complete.setVisibility(View.INVISIBLE);
        } else {
            mark_as_complete.setVisibility(View.VISIBLE);
        }

        mark_as_complete.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Setting status first makes getAPIB send "2" and lets the success response open
                // the feedback sheet.
                status = true;
                new NetworkCall(com.wellerix.home.Activity.PlayerActivity.this,
                        com.wellerix.home.Activity.PlayerActivity.this).NetworkAPICall
                        ("http://203.0.113.10/app/index.php/data_model/courses/exam/markComplete", true);
            }
        });

        if (offlineData != null) {
            // The stored record may lack request info, so it is fetched from Fetch by the stored
            // download id.
            if (offlineData.getRequestInfo() == null)
                offlineData.setRequestInfo(eMedicozDownloadManager.getFetchInstance().get(offlineData.getDownloadid()));
        }


        // Download status codes: 900 queued, 901 downloading, 902 paused, 903 done, 904 error
        if (offlineData != null) {
            if (offlineData.getRequestInfo() != null) {
                // Progress is visible while the stored request is below 100 percent.
                downloadPB.setVisibility(offlineData.getRequestInfo().getProgress() < 100 ? View.VISIBLE : View.GONE);

                // Active or queued and unfinished: offer delete and subscribe to progress so the
                // bar keeps moving while this screen is open.
                if (offlineData.getRequestInfo().getStatus() == Fetch.STATUS_DOWNLOADING ||
                        (offlineData.getRequestInfo().getStatus() == Fetch.STATUS_QUEUED && offlineData.getRequestInfo().getProgress() < 100)) {
                    downloadIV.setVisibility(View.GONE);
                    deleteIV.setVisibility(View.VISIBLE);
                    tv_download.setText(R.string.delete_video);
                    eMedicozDownloadManager.getInstance().downloadProgressUpdate(offlineData.getDownloadid(), savedofflineListener);
                } else if (offlineData.getRequestInfo().getStatus() == Fetch.STATUS_DONE && offlineData.getRequestInfo().getProgress() == 100) {
                    downloadIV.setVisibility(View.GONE);
                    deleteIV.setVisibility(View.VISIBLE);
                    tv_download.setText(R.string.delete_video);
                    offlineTXT.setVisibility(View.VISIBLE);
                } else if (offlineData.getRequestInfo().getStatus() == Fetch.STATUS_PAUSED && offlineData.getRequestInfo().getProgress() < 100) {
                    downloadPB.setVisibility(View.VISIBLE);
                    downloadPB.setProgress(offlineData.getRequestInfo().getProgress());
                    deleteIV.setVisibility(View.VISIBLE);
                    tv_download.setText(R.string.delete_video);
                    downloadIV.setVisibility(View.GONE);
                }else if (offlineData.getRequestInfo().getStatus() == Fetch.STATUS_ERROR && offlineData.getRequestInfo().getProgress() < 100) {
                    deleteIV.setVisibility(View.GONE);
                    tv_download.setText(R.string.download_video);
                    downloadIV.setVisibility(View.VISIBLE);
                    downloadIV.setImageResource(R.mipmap.download_video);
                }
            } else {
                // A record without request info is shown as not downloaded.
                downloadIV.setVisibility(View.VISIBLE);
                downloadIV.setImageResource(R.mipmap.download_video);
                tv_download.setText(R.string.download_video);
            }
        } else {
            downloadIV.setVisibility(View.VISIBLE);
            downloadIV.setImageResource(R.mipmap.download_video);
            tv_download.setText(R.string.download_video);
        }


        title.setText(titlee);
        subtitle.setText(desc);

        downloadIV.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Allows a download only when no finished download is counted and none is marked
                // as running. Any other state shows one of two toasts instead.
                if (downloadCount < 1) {
                    if (!SharedPreference.getInstance().getBoolean("is_download_start")) {
                        downloadStart(childvideo);
                    } else {
                        Toast.makeText(PlayerActivity.this, R.string.download_one_video, Toast.LENGTH_LONG).show();
                    }
                } else {
                    Toast.makeText(PlayerActivity.this, R.string.max_download, Toast.LENGTH_LONG).show();
                }
            }
        });

        deleteIV.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Removal happens only after the user confirms in the dialog.
                getdownloadcancelDialog(PlayerActivity.this, "Delete Download", "Are you sure you want to delete the download?");
            }
        });

        indexBtn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                setIndex();
            }
        });

        // The slider tab is wired only when the intent carried slider images; otherwise it is
        // hidden.
        if(slider_images != null)
        {
            vodchat_btn.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    setVideoSlider();
                }
            });
        }
        else
        {
            vodchat_btn.setVisibility(View.GONE);
        }


        bookmark_btn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                setBookMark();
            }
        });

        notes.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                setNotes();
            }
        });

        findViewById(R.id.qty).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // trackSelectionHelper is created only in initializePlayer and cleared by
                // releasePlayer, while trackSelector exists from initFullscreenButton on.
                if (trackSelector.getCurrentMappedTrackInfo() != null) {
                    com.wellerix.Utils.TrackSelectionHelper trackSelectionHelper1 = trackSelectionHelper;
                    com.wellerix.home.Activity.PlayerActivity videoPlayerActivity = com.wellerix.home.Activity.PlayerActivity.this;
                    // Renderer index 0 is passed as the one whose tracks the quality dialog lists.
                    trackSelectionHelper1.showSelectionDialog(videoPlayerActivity, "Quality", videoPlayerActivity.trackSelector.getCurrentMappedTrackInfo(), 0);
                    Log.e("Size:",trackSelector.getCurrentMappedTrackInfo().length+"");
                }
            }
        });

        floatingText.setVisibility(View.VISIBLE);
        // The first watermark move starts 3 s after creation; blink then schedules itself again.
        new Handler(Looper.getMainLooper()).postDelayed(new Runnable() {
            public void run() {
                blink();
            }
        },3000);


        //For Checking the Mirroring
        timer2 = new Timer();
        // Runs on the timer thread every 3000 ms, starting at once. With no presentation display
        // it clears mirrorstatus and dismisses any dialog; with one it calls onMirroring(true) on
        // every tick.
        timer2.schedule(new TimerTask() {
            @Override
            public void run() {
                DisplayManager mDisplayManager = (DisplayManager) getApplicationContext().getSystemService(Context.DISPLAY_SERVICE);
                Display[] displays = mDisplayManager.getDisplays(DisplayManager.DISPLAY_CATEGORY_PRESENTATION);
                if (displays.length == 0) { // not mirroring
                    if (dialog != null) {
                        mirrorstatus = false;
                        dialog.dismiss();
                    }

                } else { // is mirroring
                    onMirroring(true);

                }
            }
        }, 0, 3000);


    }



    /**
     * Switches to the UI thread. The dialog opens only on the first mirroring tick because of
     * mirrorstatus, but the player is paused on every tick, so playback cannot continue while a
     * presentation display exists.
     */
    public void onMirroring(final boolean isMirroring) {
        runOnUiThread(new Runnable() {
            @Override
            public void run() {
                if (isMirroring) {
                    if (!mirrorstatus) {
                        showdialog();
                    }
                    pausePlayer();
                } else {
                    resumePlayer();
                }
            }
        });
    }

    ViewPager viewPagerSlider;

    /**
     * Hides the list and the add button, shows the pager and highlights the slider tab.
     */
    private void setVideoSlider() {
        addBookmark.setVisibility(View.GONE);
        recyclerChat.setVisibility(View.GONE);
        viewPagerSlider.setVisibility(View.VISIBLE);
        disableAll();
        vodchat_btn.setBackground(ContextCompat.getDrawable(this, R.drawable.clickcurveback));
        vodchat_btn.setTextColor(getResources().getColor(android.R.color.black));
        slideImage();
    }

    private void slideImage() {
        // A new adapter is built from slider_images each time the tab is opened.
        VideoSliderAdapter ImageAdapter = new VideoSliderAdapter(com.wellerix.home.Activity.PlayerActivity.this, slider_images);
        viewPagerSlider.setAdapter(ImageAdapter);
    }

    /**
     * Sets play-when-ready; does nothing when no player exists.
     */
    private void resumePlayer() {
        if (player != null) {
            player.setPlayWhenReady(true);
            player.getPlaybackState();
        }
    }

    /**
     * The dialog cannot be cancelled by back or outside touch, so only the mirroring timer closes
     * it once the display is gone.
     */
    public void showdialog() {
        mirrorstatus = true;
        dialog = new Dialog(this);
        dialog.setCancelable(false);
        dialog.setCanceledOnTouchOutside(false);
        dialog.setContentView(R.layout.dialog);
        dialog.setTitle("Mirroring Message");
        dialog.show();
    }

    @SuppressLint("RestrictedApi")
    public void getdownloadcancelDialog(final Activity context, String title, String message) {
        AlertDialog.Builder builder = new AlertDialog.Builder(context);
        builder.setTitle(title).setMessage(message).setCancelable(true)
                .setPositiveButton("Yes", new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int id) {
                        dialog.dismiss();
                        eMedicozDownloadManager.getInstance().removeOfflineData(PlayerActivity.this.id, "video", context, PlayerActivity.this.id);
                        if (offlineTXT.getVisibility() == View.VISIBLE) {
                            downloadCount--;
                            SharedPreference.getInstance().putInt("download_count", downloadCount);
                        }else {
                            SharedPreference.getInstance().putBoolean("is_download_start",false);
                        }
                        downloadIV.setVisibility(View.VISIBLE);
                        tv_download.setText(R.string.download_video);
                        downloadIV.setImageResource(R.mipmap.download_video);
                        downloadPB.setVisibility(View.GONE);
                        downloadPB.setProgress(0);
                        offlineTXT.setVisibility(View.GONE);
                        deleteIV.setVisibility(View.GONE);
                    }
                })
                .setNegativeButton("No", new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int id) {
                        dialog.dismiss();
                    }
                });
        AlertDialog alert = builder.create();
        alert.show();
        // Looks up the platform's alertTitle view by resource name so the dialog title can be
        // centered.
        int textViewId = context.getResources().getIdentifier("alertTitle", "id", "android");
        TextView tv = alert.findViewById(textViewId);
        tv.setGravity(Gravity.CENTER);
    }


    /**
     * On M and later, downloadTask runs here only when checkPermission returns true. Otherwise it
     * runs from onRequestPermissionsResult once a result with REQUEST_CODE_PERMISSION_MULTIPLE
     * grants its first permission. Exceptions from downloadTask are printed here.
     */
    private void downloadStart(String link) {
        try {
            type = 2;
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
                myPermissionConstantsArrayList = new ArrayList<>();
                myPermissionConstantsArrayList.add(AppPermissionsRunTime.MyPermissionConstants.PERMISSION_READ_EXTERNAL_STORAGE);
                myPermissionConstantsArrayList.add(AppPermissionsRunTime.MyPermissionConstants.PERMISSION_WRITE_EXTERNAL_STORAGE);
                if (com.wellerix.Utils.AppPermissionsRunTime.checkPermission(com.wellerix.home.Activity.PlayerActivity.this, myPermissionConstantsArrayList, REQUEST_CODE_PERMISSION_MULTIPLE)) {
                    downloadTask();
                }
            } else {
                downloadTask();
            }
        } catch (Exception e) {
            e.printStackTrace();

        }

    }

    //FloatingTextView Animation
    private void blink() {
        // One cycle hides the watermark, waits for the next pre-draw of the player view, moves it
        // to a random spot, shows it after 1 s, and 3 s later starts again.
        try {
            floatingText.setVisibility(View.INVISIBLE);
            simpleExoPlayerView.getViewTreeObserver().addOnPreDrawListener(new ViewTreeObserver.OnPreDrawListener() {
                public boolean onPreDraw() {

                    // Removes the listener first, so each cycle moves the text only once.
                    simpleExoPlayerView.getViewTreeObserver().removeOnPreDrawListener(this);
                    try {
                        int finalHeight = simpleExoPlayerView.getMeasuredHeight();
                        int finalWidth = simpleExoPlayerView.getMeasuredWidth();

                        // Random position inside the player, 5 px from the corner when it can't be picked
                        int left = 5;
                        int top = 5;

                        if (floatingText.getWidth() > 0 && finalWidth - floatingText.getWidth() > 0) {

                            // The left edge is drawn from [text width, player width − text width).
                            // For example, with a player 1080 px wide and text 300 px wide, left
                            // falls in 300..779, so 300 + left never exceeds 1080 and setX(left)
                            // is used. When the text is wider than half the player, origin ≥
                            // bound, nextInt throws, and the catch below leaves the text where it
                            // was.
                            left = ThreadLocalRandom.current().nextInt(floatingText.getWidth(), finalWidth - floatingText.getWidth());
                        }
                        if (floatingText.getHeight() > 0 && finalHeight - floatingText.getHeight() > 0) {

                            top = ThreadLocalRandom.current().nextInt(floatingText.getHeight(), finalHeight - floatingText.getHeight());
                        }

                        if (floatingText.getWidth() + left > finalWidth) {
                            floatingText.setX(left - floatingText.getWidth());
                        } else {
                            floatingText.setX(left);
                        }
                        if (floatingText.getHeight() + top > finalHeight) {
                            floatingText.setY(top - floatingText.getHeight());
                        } else {
                            floatingText.setY(top);
                        }
                    } catch (IllegalArgumentException e) {
                        Log.e(TAG, "onPreDraw: " + e.getMessage());
                    }

                    // Created on the UI thread inside onPreDraw, so the post below returns to the
                    // UI thread after the background sleep.
                    final Handler handler = new Handler();
                    new Thread(new Runnable() {
                        @Override
                        public void run() {

                            try {
                                // The 1 s the watermark stays hidden before it reappears.
                                Thread.sleep(1000);
                            } catch (Exception e) {
                            }
                            handler.post(new Runnable() {
                                @Override
                                public void run() {
                                    floatingText.setVisibility(View.VISIBLE);
                                    new Handler(Looper.getMainLooper()).postDelayed(new Runnable() {
                                        public void run() {
                                            blink();
                                        }
                                    },3000);
                                }
                            });

                        }
                    }).start();
                    // Returning true lets the pending frame draw with the new position.
                    return true;
                }
            });
        } catch (IllegalArgumentException e) {
        } catch (Exception e) {
            e.printStackTrace();
        }


    }


    /**
     * Marks a download as started before anything else. It then resumes, retries or reports an
     * existing request, or creates a new request when no record exists.
     */
    private void downloadTask() {
        SharedPreference.getInstance().putBoolean("is_download_start", true);
        offlineData offlineData = eMedicozDownloadManager.getOfflineDataIds(id, "video", this,id);
        if (offlineData != null) {
            if (offlineData.getRequestInfo() == null)
                offlineData.setRequestInfo(eMedicozDownloadManager.getFetchInstance().get(offlineData.getDownloadid()));
        }

        /* Known download with a request: resume, retry or report progress */
        if (offlineData != null && offlineData.getRequestInfo() != null) {
            // Queued or downloading: only a toast, with no new request.
            if (offlineData.getRequestInfo().getStatus() == Fetch.STATUS_QUEUED || offlineData.getRequestInfo().getStatus() == Fetch.STATUS_DOWNLOADING) {
                Toast.makeText(this, R.string.video_download_in_progress, Toast.LENGTH_SHORT).show();
            } else if (offlineData.getRequestInfo().getStatus() == Fetch.STATUS_PAUSED) {
                downloadPB.setVisibility(View.VISIBLE);
                downloadIV.setVisibility(View.GONE);
                deleteIV.setVisibility(View.VISIBLE);
                // Paused requests are resumed by their Fetch id and the progress subscription is
                // renewed.
                eMedicozDownloadManager.getFetchInstance().resume(offlineData.getRequestInfo().getId());
                eMedicozDownloadManager.getInstance().downloadProgressUpdate(offlineData.getDownloadid(), savedofflineListener);
            } else if (offlineData.getRequestInfo().getStatus() == Fetch.STATUS_ERROR) {
                downloadPB.setVisibility(View.VISIBLE);
                downloadIV.setVisibility(View.VISIBLE);
                deleteIV.setVisibility(View.GONE);
                // Failed requests are retried by the stored download id.
                eMedicozDownloadManager.getFetchInstance().retry(offlineData.getDownloadid());
                eMedicozDownloadManager.getInstance().downloadProgressUpdate(offlineData.getDownloadid(), savedofflineListener);
            }
            //Checking if the model is null
        } else if (offlineData == null) {
            // Not stored yet: start a new download
            String fileName = childvideo.split("/")[1];
            // The file name is the part of childvideo after the first "/". For example,
            // "videos/lesson1.mp4" gives "lesson1.mp4". A childvideo without "/" throws, and
            // downloadStart's catch prints it.
            downloadPB.setVisibility(View.VISIBLE);
            downloadIV.setVisibility(View.GONE);
            deleteIV.setVisibility(View.VISIBLE);
            long downloadid = eMedicozDownloadManager.getInstance().createNewDownloadRequest
                    (this, PlayerActivity.this.id, "https://s3.ap-south-1.amazonaws.com/example-bucket/" + childvideo, fileName, "video",
                            PlayerActivity.this.id, childvideo,titlee,desc,videoTimeMS,pdfurl);
            // A returned id of 0 means no request was created, so the controls go back to the
            // download icon.
            if (downloadid != 0)
                eMedicozDownloadManager.getInstance().downloadProgressUpdate(downloadid, savedofflineListener);
            else {
                downloadPB.setVisibility(View.GONE);
                downloadIV.setVisibility(View.VISIBLE);
                deleteIV.setVisibility(View.GONE);
            }
        } else if (offlineData != null && offlineData.getRequestInfo() == null) {
            // The record exists but Fetch knows no request for it: the record is dropped with a
            // toast. If a request is found, the download icon is clicked again so the flow
            // restarts through its checks.
            offlineData.setRequestInfo(eMedicozDownloadManager.getFetchInstance().get(offlineData.getDownloadid()));
            if (offlineData.getRequestInfo() == null) {
                eMedicozDownloadManager.getInstance().removeOfflineData
                        (PlayerActivity.this.id, "video", PlayerActivity.this,PlayerActivity.this.id);
                Toast.makeText(PlayerActivity.this, "Something Went Wrong", Toast.LENGTH_SHORT).show();
            } else
                downloadIV.performClick();
        }
    }

    @SuppressLint("DefaultLocale")
    private String formattedTime(long milliSeconds) {
        if (milliSeconds < 1) {
            return "00:00:00";
        }
        @SuppressLint("DefaultLocale") String timer = String.format(Locale.getDefault(), "%02d:%02d:%02d",
                TimeUnit.MILLISECONDS.toHours(milliSeconds),
                TimeUnit.MILLISECONDS.toMinutes(milliSeconds) -
                        TimeUnit.HOURS.toMinutes(TimeUnit.MILLISECONDS.toHours(milliSeconds)),
                TimeUnit.MILLISECONDS.toSeconds(milliSeconds) -
                        TimeUnit.MINUTES.toSeconds(TimeUnit.MILLISECONDS.toMinutes(milliSeconds)));
        return timer;
    }

    /**
     * Clears play-when-ready; does nothing when no player exists.
     */
    private void pausePlayer() {
        if (player != null) {
            player.setPlayWhenReady(false);
            player.getPlaybackState();
        }
    }

    /**
     * Pauses playback and freezes the current position as the bookmark time before the dialog
     * opens. The dialog cannot be cancelled by outside touch.
     */
    public void showAddBookmarkDialog(final View v) {
        pausePlayer();

        time = formattedTime(player.getCurrentPosition());
        Log.d("timeee==", time);
        final Dialog dialog = new Dialog(this);
        dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
        dialog.setCancelable(false);
        dialog.setContentView(R.layout.add_book_dialog);
        TextView text = dialog.findViewById(R.id.text_dialog_time);
        text.setText("Time :" + time);
        final EditText name = dialog.findViewById(R.id.nameTV);
        dialog.findViewById(R.id.btn_dialog_cancel).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                dialog.dismiss();
            }
        });

        dialog.findViewById(R.id.btn_dialog_submit).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                info = name.getText().toString();
                // An empty title keeps the dialog open with a toast. Otherwise isfor is set to "1"
                // before the request, and success reloads both lists through hitapi.
                if (info.length() > 0) {
                    dialog.dismiss();
                    isfor = "1";
                    new NetworkCall(PlayerActivity.this,
                            PlayerActivity.this).NetworkAPICall
                            ("http://203.0.113.10/app/index.php/data_model/courses/exam/set_video_bookmark", true);

                } else
                    Toast.makeText(PlayerActivity.this, "Add Tittle", Toast.LENGTH_SHORT).show();

            }
        });

        dialog.show();
    }


    /**
     * Creates the first track selector, wires the speed label and makes the fullscreen button
     * toggle landscape orientation.
     */
    private void initFullscreenButton() {

        mFullScreenIcon = simpleExoPlayerView.findViewById(R.id.exo_fullscreen_icon);
        AdaptiveTrackSelection.Factory videoTrackSelectionFactory = new AdaptiveTrackSelection.Factory(BANDWIDTH_METER);
        trackSelector = new DefaultTrackSelector(videoTrackSelectionFactory);
        trackSelector.setParameters(trackSelectorParameters);
        lastSeenTrackGroupArray = null;

        speedTV = simpleExoPlayerView.findViewById(R.id.speedTV);

        if (speedTV != null) {
            speedTV.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    showSpeedOptions();
                }
            });
        }

        // speedx starts empty, so nothing is applied during onCreate. Where it is set, for example
        // "1.5x", the "x" is stripped and 1.5 becomes the speed with pitch 1.
        if (!TextUtils.isEmpty(speedx)) {
            player.setPlaybackParameters(new PlaybackParameters(Float.valueOf(speedx.replace("x", "")), 1));
        }

        mFullScreenButton = simpleExoPlayerView.findViewById(R.id.exo_fullscreen_button);
        mFullScreenButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if (!mExoPlayerFullscreen)
                    openFullscreenDialog();
                else
                    closeFullscreenDialog();
            }
        });
    }

    /**
     * Leaving fullscreen forces portrait; onConfigurationChanged then handles the layout.
     */
    private void closeFullscreenDialog() {
        mExoPlayerFullscreen = false;
        setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);
        mFullScreenIcon.setImageDrawable(ContextCompat.getDrawable(this, R.drawable.exo_controls_fullscreen_enter));
    }

    /**
     * Entering fullscreen forces landscape.
     */
    private void openFullscreenDialog() {
        mFullScreenIcon.setImageDrawable(ContextCompat.getDrawable(com.wellerix.home.Activity.PlayerActivity.this, R.drawable.exo_controls_fullscreen_exit));
        mExoPlayerFullscreen = true;
        setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_LANDSCAPE);
    }

    private void showSpeedOptions() {
        PopupMenu popup = new PopupMenu(this, speedTV, R.style.MyPopupMenu);
        final Menu menu = popup.getMenu();

        // Menu entries are the resource speed values with "x" appended. An empty array shows no
        // menu.
        String[] speedsList = getResources().getStringArray(R.array.speed_values);
        if (speedsList.length != 0) {
            for (String speed : speedsList) {
                menu.add(speed + "x");
            }

            popup.setOnMenuItemClickListener(new PopupMenu.OnMenuItemClickListener() {
                public boolean onMenuItemClick(MenuItem item) {
                    String speed = item.getTitle().toString();
                    if (player != null) {
                        com.wellerix.home.Activity.PlayerActivity.this.speedx = speed;
                        speedTV.setText(speed);
                        // The choice is stored in speedx and shown on the label only when a player
                        // exists.
                        player.setPlaybackParameters(new PlaybackParameters(Float.valueOf(speed.replace("x", "")), 1));
                    }
                    // Returning false leaves the click unconsumed, and the popup still closes.
                    return false;
                }
            });

            popup.show();
        }
    }

    private void initFullscreenDialog() {
        // The dialog's back handling leaves fullscreen before running the default back behaviour.
        mFullScreenDialog = new Dialog(this, android.R.style.Theme_Black_NoTitleBar_Fullscreen) {
            public void onBackPressed() {
                if (mExoPlayerFullscreen)
                    closeFullscreenDialog();
                super.onBackPressed();
            }
        };
    }

    /**
     * Requests the time frames and bookmarks; success rebuilds both adapters.
     */
    private void hitapi() {
        NetworkCall networkCall = new NetworkCall(com.wellerix.home.Activity.PlayerActivity.this, com.wellerix.home.Activity.PlayerActivity.this);
        networkCall.NetworkAPICall("http://203.0.113.10/app/index.php/data_model/courses/exam/get_video_timeframes", true);
    }

    /**
     * Shows the notes list built from pdfurl and highlights the notes tab; the add button stays
     * hidden.
     */
    private void setNotes()
    {
        viewPagerSlider.setVisibility(View.GONE);
        addBookmark.setVisibility(View.GONE);
        recyclerChat.setVisibility(View.VISIBLE);
        recyclerChat.setLayoutManager(new LinearLayoutManager(this));
        disableAll();
        notes.setBackground(ContextCompat.getDrawable(this, R.drawable.clickcurveback));
        notes.setTextColor(getResources().getColor(android.R.color.black));
        setNotesAdapter();
    }

    private void setNotesAdapter()
    {
        notesAdapter = new NotesAdapter(this, pdfurl);
        recyclerChat.setAdapter(notesAdapter);
    }

    /**
     * Resets the four tab buttons to the primary background and white text, before the caller
     * highlights its own tab.
     */
    void disableAll() {
        bookmark_btn.setBackgroundColor(getResources().getColor(R.color.colorPrimary));
        bookmark_btn.setTextColor(getResources().getColor(R.color.white_color));
        indexBtn.setBackgroundColor(getResources().getColor(R.color.colorPrimary));
        indexBtn.setTextColor(getResources().getColor(R.color.white_color));
        notes.setBackgroundColor(getResources().getColor(R.color.colorPrimary));
        notes.setTextColor(getResources().getColor(R.color.white_color));
        vodchat_btn.setBackgroundColor(getResources().getColor(R.color.colorPrimary));
        vodchat_btn.setTextColor(getResources().getColor(R.color.white_color));
    }

    /**
     * The add button is offered only when playback is not in error. Before the first time-frames
     * response bookmarkAdapter is still null, so the list stays empty.
     */
    private void setBookMark() {
        viewPagerSlider.setVisibility(View.GONE);
        recyclerChat.setVisibility(View.VISIBLE);
        recyclerChat.setLayoutManager(new LinearLayoutManager(this));
        if (inErrorState) {
            addBookmark.setVisibility(View.GONE);
        } else {
            addBookmark.setVisibility(View.VISIBLE);
        }
        disableAll();
        bookmark_btn.setBackground(ContextCompat.getDrawable(this,
                R.drawable.clickcurveback));
        bookmark_btn.setTextColor(getResources().getColor(android.R.color.black));
        recyclerChat.setAdapter(bookmarkAdapter);
    }


    /**
     * Rebuilds the index adapter from the latest time-frame list and highlights the index tab.
     */
    private void setIndex() {
        viewPagerSlider.setVisibility(View.GONE);
        addBookmark.setVisibility(View.GONE);
        recyclerChat.setVisibility(View.VISIBLE);
        recyclerChat.setLayoutManager(new LinearLayoutManager(this));
        disableAll();
        indexBtn.setBackground(ContextCompat.getDrawable(this, R.drawable.clickcurveback));
        indexBtn.setTextColor(getResources().getColor(android.R.color.black));
        setAdapter();
    }



    @Override
    public void onNewIntent(Intent intent) {
        super.onNewIntent(intent);
        releasePlayer();
        shouldAutoPlay = true;
        clearResumePosition();
        Log.e(TAG, "onNewIntent");
        setIntent(intent);
    }

    @Override
    public void onStart() {
        super.onStart();
    }

    @Override
    public void onResume() {
        super.onResume();

        // The proxy check runs again on each resume, not only at creation.
        if (Helper.check_proxy(com.wellerix.home.Activity.PlayerActivity.this)) {
            Toast.makeText(com.wellerix.home.Activity.PlayerActivity.this, "Please remove proxy or vpn", Toast.LENGTH_SHORT).show();
            finish();
        }

        // On SDK 23 and below, onPause releases the player, so it is rebuilt on every resume.
        // Newer versions rebuild only when onStop has released it.
        if ((Util.SDK_INT <= 23 || player == null)) {
            initializePlayer();
        }
        // Restores the landscape request for fullscreen after the activity comes back.
        if (mExoPlayerFullscreen) {
            mFullScreenIcon.setImageDrawable(ContextCompat.getDrawable(this, R.drawable.exo_controls_fullscreen_enter));
            setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_LANDSCAPE);
        }
    }

    @Override
    public void onPause() {
        // On SDK 23 and below the player is released; on newer versions it is only paused until
        // onStop. Application_Minimized stops the seconds counter.
        super.onPause();
        if (Util.SDK_INT <= 23) {
            releasePlayer();
        }
        if (player != null) {
            player.setPlayWhenReady(false);
        }

        Application_Minimized = true;
        // For video_type "0" only, pausing reports the video with status "1" as long as completion
        // was not already requested.
        hit_api_for_pause();

    }

    @Override
    public void onStop() {
        super.onStop();
        if (Util.SDK_INT > 23) {
            releasePlayer();
        }
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        releaseAdsLoader();
    }

    private void hit_api_for_pause() {
        // Because status is false here, getAPIB sends "1", and SuccessCallBack does not open the
        // feedback sheet.
        if (!status && video_type != null && video_type.equalsIgnoreCase("0")) {
            new NetworkCall(com.wellerix.home.Activity.PlayerActivity.this, com.wellerix.home.Activity.PlayerActivity.this).NetworkAPICall("http://203.0.113.10/app/index.php/data_model/courses/exam/markComplete", true);
        }
    }

    @Override
    public void onRequestPermissionsResult(
            int requestCode, String[] permissions, int[] grantResults) {
        // Only the first grant result is checked. A denial of any request finishes the activity.
        if (grantResults.length > 0
                && grantResults[0] == PackageManager.PERMISSION_GRANTED) {
            // Our download request code leads back to downloadTask. Any other code, such as the
            // player's own storage request, rebuilds the player.
            if (requestCode == REQUEST_CODE_PERMISSION_MULTIPLE)
                downloadTask();
            else
                initializePlayer();
        } else {
            showToast(R.string.storage_permission_denied);
            finish();
        }
    }

    @Override
    public boolean dispatchKeyEvent(KeyEvent event) {
        // The activity handles keys first, and the player view gets only the keys it left
        // unhandled.
        return super.dispatchKeyEvent(event) || simpleExoPlayerView.dispatchKeyEvent(event);
    }

    // OnClickListener methods
    @SuppressLint("SetTextI18n")
    @Override
    public void onClick(View view) {
        // Retry rebuilds the player. Other buttons placed in debugRootView open the track dialog,
        // with their tag as the renderer index and their text as the title.
        if (view == retryButton) {
            initializePlayer();
        } else if (view.getParent() == debugRootView) {
            MappingTrackSelector.MappedTrackInfo mappedTrackInfo = trackSelector.getCurrentMappedTrackInfo();
            if (mappedTrackInfo != null) {
                trackSelectionHelper.showSelectionDialog(this, ((Button) view).getText(),
                        trackSelector.getCurrentMappedTrackInfo(), (int) view.getTag());
            }
        }
    }

    // PlaybackControlView.VisibilityListener implementation

    @Override
    public void onVisibilityChange(int visibility) {
        // Shows and hides the button row together with the playback controller.
        debugRootView.setVisibility(visibility);
    }

    // Internal methods

    private void initializePlayer() {
        // A URL containing "m3u8" takes the HLS branch, which does work only when no player
        // exists. Other URLs get a renderer factory with optional DRM, and their source is
        // prepared on every call, so retry reuses an existing player.
        boolean needNewPlayer = player == null;
        if (url.contains("m3u8")) {
            Intent intent = getIntent();
            needNewPlayer = player == null;
            if (needNewPlayer) {
                AdaptiveTrackSelection.Factory videoTrackSelectionFactory =
                        new AdaptiveTrackSelection.Factory(BANDWIDTH_METER);
                trackSelector = new DefaultTrackSelector(videoTrackSelectionFactory);
                trackSelectionHelper = new TrackSelectionHelper(trackSelector, videoTrackSelectionFactory);
                lastSeenTrackGroupArray = null;
                eventLogger = new EventLogger(trackSelector);

                DefaultBandwidthMeter bandwidthMeter = new DefaultBandwidthMeter();
                DefaultDataSourceFactory dataSourceFactory =
                        new DefaultDataSourceFactory(this, Util.getUserAgent(this, "Exo2"), bandwidthMeter);
                DefaultExtractorsFactory extractorsFactory = new DefaultExtractorsFactory();
                // This is the MediaSource representing the media to be played.
                HlsMediaSource videoSource = new HlsMediaSource(Uri.parse(url),
                    dataSourceFactory, mainHandler, new AdaptiveMediaSourceEventListener() {
                    @Override
                    public void onLoadStarted(DataSpec dataSpec, int dataType, int trackType, Format trackFormat, int trackSelectionReason, Object trackSelectionData, long mediaStartTimeMs, long mediaEndTimeMs, long elapsedRealtimeMs) {

                    }

                    @Override
                    public void onLoadCompleted(DataSpec dataSpec, int dataType, int trackType, Format trackFormat, int trackSelectionReason, Object trackSelectionData, long mediaStartTimeMs, long mediaEndTimeMs, long elapsedRealtimeMs, long loadDurationMs, long bytesLoaded) {

                    }

                    @Override
                    public void onLoadCanceled(DataSpec dataSpec, int dataType, int trackType, Format trackFormat, int trackSelectionReason, Object trackSelectionData, long mediaStartTimeMs, long mediaEndTimeMs, long elapsedRealtimeMs, long loadDurationMs, long bytesLoaded) {

                    }

                    @Override
                    public void onLoadError(DataSpec dataSpec, int dataType, int trackType, Format trackFormat, int trackSelectionReason, Object trackSelectionData, long mediaStartTimeMs, long mediaEndTimeMs, long elapsedRealtimeMs, long loadDurationMs, long bytesLoaded, IOException error, boolean wasCanceled) {

                    }

                    @Override
                    public void onUpstreamDiscarded(int trackType, long mediaStartTimeMs, long mediaEndTimeMs) {

                    }

                    @Override
                    public void onDownstreamFormatChanged(int trackType, Format trackFormat, int trackSelectionReason, Object trackSelectionData, long mediaTimeMs) {

                    }
                });

                LoadControl loadControl = new DefaultLoadControl();
                // Default buffering through DefaultLoadControl; the track selector created just
                // above is the one the quality dialog uses.
                player = ExoPlayerFactory.newSimpleInstance(this,trackSelector,loadControl);
                simpleExoPlayerView.setPlayer(player);
                player.addListener(this);

                // The source is prepared right away, then prepared again after the resume seek.
                // The second call passes resetPosition false when a resume point exists, so the
                // seek holds.
                player.prepare(videoSource);
                simpleExoPlayerView.requestFocus();
                player.setPlayWhenReady(true);
                player.addListener(eventLogger);
                player.setAudioDebugListener(eventLogger);
                player.setVideoDebugListener(eventLogger);
                player.setMetadataOutput(eventLogger);
                debugViewHelper = new DebugTextViewHelper(player, debugTextView);
                debugViewHelper.start();
                boolean haveStartPosition = resumeWindow != C.INDEX_UNSET;
                if (haveStartPosition) {
                    player.seekTo(resumeWindow, resumePosition);
                }
                player.prepare(videoSource, !haveStartPosition, false);
                // A non-zero start time seeks after prepare and so wins over the resume point.
                if (videoTimeMS != 0)
                    player.seekTo(videoTimeMS);
                inErrorState = false;
                updateButtonVisibilities();
            }
        }else {
            Intent intent = getIntent();
            needNewPlayer = player == null;
            if (needNewPlayer) {
                AdaptiveTrackSelection.Factory videoTrackSelectionFactory =
                        new AdaptiveTrackSelection.Factory(BANDWIDTH_METER);
                trackSelector = new DefaultTrackSelector(videoTrackSelectionFactory);
                trackSelectionHelper = new TrackSelectionHelper(trackSelector, videoTrackSelectionFactory);
                lastSeenTrackGroupArray = null;
                eventLogger = new EventLogger(trackSelector);

                // The DRM scheme comes from a UUID string extra; a malformed string makes
                // UUID.fromString throw.
                UUID drmSchemeUuid = intent.hasExtra(DRM_SCHEME_UUID_EXTRA)
                        ? UUID.fromString(intent.getStringExtra(DRM_SCHEME_UUID_EXTRA)) : null;
                DrmSessionManager<FrameworkMediaCrypto> drmSessionManager = null;
                if (drmSchemeUuid != null) {
                    String drmLicenseUrl = intent.getStringExtra(DRM_LICENSE_URL);
                    String[] keyRequestPropertiesArray =
                            intent.getStringArrayExtra(DRM_KEY_REQUEST_PROPERTIES);
                    int errorStringId = R.string.error_drm_unknown;
                    // Without a session manager, because the platform is below API 18 or the
                    // scheme is unsupported, an error toast shows. The method returns before any
                    // player is created, so player stays null.
                    if (Util.SDK_INT < 18) {
                        errorStringId = R.string.error_drm_not_supported;
                    } else {
                        try {
                            drmSessionManager = buildDrmSessionManagerV18(drmSchemeUuid, drmLicenseUrl,
                                    keyRequestPropertiesArray);
                        } catch (UnsupportedDrmException e) {
                            errorStringId = e.reason == UnsupportedDrmException.REASON_UNSUPPORTED_SCHEME
                                    ? R.string.error_drm_unsupported_scheme : R.string.error_drm_unknown;
                        }
                    }
                    if (drmSessionManager == null) {
                        showToast(errorStringId);
                        return;
                    }
                }

                boolean preferExtensionDecoders = intent.getBooleanExtra(PREFER_EXTENSION_DECODERS, false);
                // Extension renderers are off unless the application allows them. When it does,
                // the intent extra picks PREFER over ON.
                @DefaultRenderersFactory.ExtensionRendererMode int extensionRendererMode =
                        ((BaseApplication) getApplication()).useExtensionRenderers()
                                ? (preferExtensionDecoders ? DefaultRenderersFactory.EXTENSION_RENDERER_MODE_PREFER
                                : DefaultRenderersFactory.EXTENSION_RENDERER_MODE_ON)
                                : DefaultRenderersFactory.EXTENSION_RENDERER_MODE_OFF;
                DefaultRenderersFactory renderersFactory = new DefaultRenderersFactory(this,
                        drmSessionManager, extensionRendererMode);
                player = ExoPlayerFactory.newSimpleInstance(renderersFactory, trackSelector);
                player.addListener(this);
                player.addListener(eventLogger);
                player.setAudioDebugListener(eventLogger);
                player.setVideoDebugListener(eventLogger);
                player.setMetadataOutput(eventLogger);

                simpleExoPlayerView.setPlayer(player);
                // Uses the saved flag, so a player paused at release stays paused after it is
                // rebuilt.
                player.setPlayWhenReady(shouldAutoPlay);
                debugViewHelper = new DebugTextViewHelper(player, debugTextView);
                debugViewHelper.start();
            }

            String action = intent.getAction();
            Uri[] uris;
            String[] extensions;

            // Exactly one URI, the intent's video link, paired with the optional extension extra.
            uris = new Uri[]{Uri.parse(url)};
            extensions = new String[]{intent.getStringExtra(EXTENSION_EXTRA)};

            // ExoPlayer asks for storage permission when a local URI cannot be read yet and then
            // returns true. The result comes back through onRequestPermissionsResult, which calls
            // initializePlayer again.
            if (Util.maybeRequestReadExternalStoragePermission(this, uris)) {
                // The player will be reinitialized if the permission is granted.
                return;
            }
            MediaSource[] mediaSources = new MediaSource[uris.length];
            for (int i = 0; i < mediaSources.length; i++) {
                mediaSources[i] = buildMediaSource(uris[i], extensions[i]);
            }
            MediaSource mediaSource = mediaSources[0];
            String adTagUriString = intent.getStringExtra(AD_TAG_URI_EXTRA);
            // A new ad tag releases the previous loader. If the ad source cannot be built, for
            // example because the IMA classes are missing, a toast shows and the plain source
            // plays.
            if (adTagUriString != null) {
                Uri adTagUri = Uri.parse(adTagUriString);
                if (!adTagUri.equals(loadedAdTagUri)) {
                    releaseAdsLoader();
                    loadedAdTagUri = adTagUri;
                }
                try {
                    mediaSource = createAdsMediaSource(mediaSource, Uri.parse(adTagUriString));
                } catch (Exception e) {
                    showToast(R.string.ima_not_loaded);
                }
            } else {
                releaseAdsLoader();
            }
            // Same resume logic as the HLS branch: seek to the saved window, and tell prepare not
            // to reset the position when there is one.
            boolean haveStartPosition = resumeWindow != C.INDEX_UNSET;
            if (haveStartPosition) {
                player.seekTo(resumeWindow, resumePosition);
            }
            player.prepare(mediaSource, !haveStartPosition, false);
            if (videoTimeMS != 0)
                player.seekTo(videoTimeMS);
            inErrorState = false;
            updateButtonVisibilities();
        }
    }

    private void updateMarqueeTextViewPosition(int position) {
        // Position 1 centers the watermark with a top margin of one third of height (900 px gives
        // 300 px). Position 2 centers it without a margin. Any other value leaves it unchanged.
        // Both use 30 percent opacity and 10 px padding.
        switch (position) {
            case 1:
                RelativeLayout.LayoutParams layoutParams1 = new RelativeLayout.LayoutParams(
                        RelativeLayout.LayoutParams.MATCH_PARENT, RelativeLayout.LayoutParams.WRAP_CONTENT);
                layoutParams1.addRule(RelativeLayout.CENTER_IN_PARENT, RelativeLayout.TRUE);
                layoutParams1.setMargins(0, height * 1 / 3, 0, 0);
                floatingText.setLayoutParams(layoutParams1);
                floatingText.setAlpha(0.3f);
                floatingText.setPadding(10, 10, 10, 10);

                break;
            case 2:
                RelativeLayout.LayoutParams layoutParams5 = new RelativeLayout.LayoutParams(
                        RelativeLayout.LayoutParams.MATCH_PARENT, RelativeLayout.LayoutParams.WRAP_CONTENT);
                layoutParams5.addRule(RelativeLayout.CENTER_IN_PARENT, RelativeLayout.TRUE);
                floatingText.setLayoutParams(layoutParams5);
                floatingText.setAlpha(0.3f);
                floatingText.setPadding(10, 10, 10, 10);

                break;

        }
    }

    @SuppressWarnings("unchecked")
    private MediaSource buildMediaSource(Uri uri, String overrideExtension) {
        int type = TextUtils.isEmpty(overrideExtension) ? Util.inferContentType(uri)
                : Util.inferContentType("." + overrideExtension);
        // 100 MB cache, 5 MB per file
        return new ExtractorMediaSource(uri,
                new CacheDataSourceFactory(this, 104857600L, 5242880L),
                new DefaultExtractorsFactory(), null, null);
    }

    private DrmSessionManager<FrameworkMediaCrypto> buildDrmSessionManagerV18(UUID uuid,
                                                                              String licenseUrl, String[] keyRequestPropertiesArray) throws UnsupportedDrmException {
        // License requests go over HTTP without the bandwidth meter.
        HttpMediaDrmCallback drmCallback = new HttpMediaDrmCallback(licenseUrl,
                buildHttpDataSourceFactory(false));
        if (keyRequestPropertiesArray != null) {
            // Properties come in name/value pairs; a trailing unpaired item is skipped. For
            // example, ["A","1","B"] gives length − 1 = 2, so only i = 0 runs and only A = 1 is
            // set.
            for (int i = 0; i < keyRequestPropertiesArray.length - 1; i += 2) {
                drmCallback.setKeyRequestProperty(keyRequestPropertiesArray[i],
                        keyRequestPropertiesArray[i + 1]);
            }
        }
        // eventLogger becomes the DRM event listener, so it must already exist; initializePlayer
        // creates it before calling here.
        return new DefaultDrmSessionManager<>(uuid, FrameworkMediaDrm.newInstance(uuid), drmCallback, null,
                mainHandler, eventLogger);
    }

    private void releasePlayer() {
        // Saves play-when-ready and the resume point before release, because both read the live
        // player. Clearing the selector, helper and logger makes the next initializePlayer rebuild
        // them.
        if (player != null) {
            debugViewHelper.stop();
            debugViewHelper = null;
            shouldAutoPlay = player.getPlayWhenReady();
            updateResumePosition();
            player.release();
            player = null;
            trackSelector = null;
            trackSelectionHelper = null;
            eventLogger = null;
        }
    }

    @Override
    public void onBackPressed() {
        // super runs first and closes the screen, and the time accounting follows. For a purchased
        // video still playing, the gap between the current position and the position at the last
        // READY is added. For example, 60,000 → 150,000 ms adds 90,000 ms, which is 90 s added to
        // "player_time_in_sec".
        super.onBackPressed();
        if (isVideoPurchased && !isVideoEnd) {
            if (lastVideoPlayInMS > player.getCurrentPosition())
                countVideoPlayInMS += lastVideoPlayInMS - player.getCurrentPosition();
            else
                countVideoPlayInMS += player.getCurrentPosition() - lastVideoPlayInMS;
        }
        // Purchased videos keep their time on the device. Other videos report timeSpent to the
        // server instead.
        if (isVideoPurchased)
            SharedPreference.getInstance().putInt("player_time_in_sec", SharedPreference.getInstance().getInt("player_time_in_sec") + (int) (countVideoPlayInMS / 1000));
        else
            update_course_spent_time();
        Log.e(TAG, String.valueOf(countVideoPlayInMS / 1000));
    }

    private void update_course_spent_time() {
        // The second NetworkAPICall argument is true here and false in postPlayerTime; both send
        // the same request through getAPIB.
        new NetworkCall(this, this).NetworkAPICall("http://203.0.113.10/app/index.php/data_model/courses/course/update_course_spent_time", true);
    }

    private void postPlayerTime() {
        new NetworkCall(this, this).NetworkAPICall("http://203.0.113.10/app/index.php/data_model/courses/course/update_course_spent_time", false);
    }

    private void updateResumePosition() {
        // Negative content positions are clamped to zero.
        resumeWindow = player.getCurrentWindowIndex();
        resumePosition = Math.max(0, player.getContentPosition());
    }

    private void clearResumePosition() {
        // C.INDEX_UNSET makes haveStartPosition false in initializePlayer.
        resumeWindow = C.INDEX_UNSET;
        resumePosition = C.TIME_UNSET;
    }

    /**
     * Returns a new DataSource factory.
     *
     * @param useBandwidthMeter Whether to set {@link #BANDWIDTH_METER} as a listener to the new
     *                          DataSource factory.
     * @return A new DataSource factory.
     */
    private DataSource.Factory buildDataSourceFactory(boolean useBandwidthMeter) {
        return ((BaseApplication) getApplication())
                .buildDataSourceFactory(useBandwidthMeter ? BANDWIDTH_METER : null);
    }

    /**
     * Returns a new HttpDataSource factory.
     *
     * @param useBandwidthMeter Whether to set {@link #BANDWIDTH_METER} as a listener to the new
     *                          DataSource factory.
     * @return A new HttpDataSource factory.
     */
    private HttpDataSource.Factory buildHttpDataSourceFactory(boolean useBandwidthMeter) {
        return ((BaseApplication) getApplication())
                .buildHttpDataSourceFactory(useBandwidthMeter ? BANDWIDTH_METER : null);
    }

    // The IMA extension is optional, so its classes are reached through reflection.
    private MediaSource createAdsMediaSource(MediaSource mediaSource, Uri adTagUri) throws Exception {
        // Class.forName throws when the IMA extension is not on the classpath, and the caller
        // catches it. The loader and its overlay frame are created once and then reused for later
        // sources until releaseAdsLoader.
        Class<?> imaAdsLoaderClass = Class.forName("com.google.android.exoplayer2.ext.ima.ImaAdsLoader");
        if (imaAdsLoader == null) {
            imaAdsLoader = imaAdsLoaderClass.getConstructor(Context.class, Uri.class).newInstance(this, adTagUri);
            adOverlayViewGroup = new FrameLayout(this);
            simpleExoPlayerView.getOverlayFrameLayout().addView(adOverlayViewGroup);
        }
        Class<?> imaAdsMediaSourceClass = Class.forName("com.google.android.exoplayer2.ext.ima.ImaAdsMediaSource");
        return (MediaSource) imaAdsMediaSourceClass
                .getConstructor(MediaSource.class, DataSource.Factory.class, imaAdsLoaderClass, ViewGroup.class)
                .newInstance(mediaSource, mediaDataSourceFactory, imaAdsLoader, adOverlayViewGroup);
    }

    private void releaseAdsLoader() {
        // Releases the loader through reflection. A failure here is rethrown as
        // IllegalStateException. The tag and overlay views are cleared so the next ad tag starts
        // fresh.
        if (imaAdsLoader != null) {
            try {
                Class<?> imaAdsLoaderClass = Class.forName("com.google.android.exoplayer2.ext.ima.ImaAdsLoader");
                imaAdsLoaderClass.getMethod("release").invoke(imaAdsLoader);
            } catch (Exception e) {
                throw new IllegalStateException(e);
            }
            imaAdsLoader = null;
            loadedAdTagUri = null;
            simpleExoPlayerView.getOverlayFrameLayout().removeAllViews();
        }
    }

    // ExoPlayer.EventListener implementation

    @Override
    public void onSeekProcessed() {

    }

    @Override
    public void onLoadingChanged(boolean isLoading) {
        // Do nothing.
    }

    @Override
    public void onPlayerStateChanged(boolean playWhenReady, int playbackState) {
        // Each READY, including after seeks and buffering, clears the minimized flag and restarts
        // the seconds counter.
        if (playbackState == ExoPlayer.STATE_READY) {
            Application_Minimized = false;

            if (videoValidityUpdate_timer != null) {
                videoValidityUpdate_timer.cancel();
            }
            startCountdownTimer();

            // For purchased videos, leaves the screen once the counted seconds reach the stored
            // "left_course_time". It also records the current position, so onBackPressed counts
            // only from the latest READY.
            if (isVideoPurchased) {
                if (SharedPreference.getInstance().getInt("left_course_time") <= countVideoPlayInMS / 1000)
                    onBackPressed();
                lastVideoPlayInMS = player.getCurrentPosition();
                isVideoEnd = false;
            }
        } else if (playbackState == ExoPlayer.STATE_ENDED) {
            // Reports completion once per ending, and only for a non-null video_type other than
            // "2" that is not already complete. Setting status makes the success response open the
            // feedback sheet.
            if (!completebottomsheet) {
                completebottomsheet = true;
                if (video_type != null && !video_type.equalsIgnoreCase("2") && !status) {
                    status = true;
                    new NetworkCall(com.wellerix.home.Activity.PlayerActivity.this, com.wellerix.home.Activity.PlayerActivity.this).NetworkAPICall("http://203.0.113.10/app/index.php/data_model/courses/exam/markComplete", true);
                }
            }

            if (isVideoPurchased) {
                isVideoEnd = true;
            }
            showControls();
        }
        // Runs for every state change, so the retry button follows inErrorState.
        updateButtonVisibilities();
    }

    @Override
    public void onRepeatModeChanged(int repeatMode) {

    }

    @Override
    public void onShuffleModeEnabledChanged(boolean shuffleModeEnabled) {

    }

    @Override
    public void onTimelineChanged(Timeline timeline, Object manifest, int reason) {

    }

    @Override
    public void onPositionDiscontinuity(int reason) {
        // While in error, position jumps update the saved resume point, so a retry starts there.
        if (inErrorState) {
            updateResumePosition();
        }
    }

    @Override
    public void onPlaybackParametersChanged(PlaybackParameters playbackParameters) {

    }

    @Override
    public void onPlayerError(ExoPlaybackException e) {
        String errorString = null;
        // Only decoder initialization failures get a specific message: a decoder query failure, a
        // missing secure decoder, a missing decoder for the MIME type, or a named decoder that
        // failed to start. Other errors show no toast.
        if (e.type == ExoPlaybackException.TYPE_RENDERER) {
            Exception cause = e.getRendererException();
            if (cause instanceof MediaCodecRenderer.DecoderInitializationException) {
                // Special case for decoder initialization failures.
                MediaCodecRenderer.DecoderInitializationException decoderInitializationException =
                        (MediaCodecRenderer.DecoderInitializationException) cause;
                if (decoderInitializationException.decoderName == null) {
                    if (decoderInitializationException.getCause() instanceof MediaCodecUtil.DecoderQueryException) {
                        errorString = getString(R.string.error_querying_decoders);
                    } else if (decoderInitializationException.secureDecoderRequired) {
                        errorString = getString(R.string.error_no_secure_decoder,
                                decoderInitializationException.mimeType);
                    } else {
                        errorString = getString(R.string.error_no_decoder,
                                decoderInitializationException.mimeType);
                    }
                } else {
                    errorString = getString(R.string.error_instantiating_decoder,
                            decoderInitializationException.decoderName);
                }
            }
        }
        if (errorString != null) {
            showToast(errorString);
        }
        inErrorState = true;
        // A source that fell behind the live window restarts from the default position. Any other
        // error saves the position and shows the retry button.
        if (isBehindLiveWindow(e)) {
            clearResumePosition();
            initializePlayer();
        } else {
            updateResumePosition();
            updateButtonVisibilities();
            showControls();
        }
    }

    private void showControls() {

    }

    @SuppressWarnings("ReferenceEquality")
    @Override
    public void onTracksChanged(TrackGroupArray trackGroups, TrackSelectionArray trackSelections) {
        // Called on every change; the unsupported-track toasts only follow when the track group
        // array is a new object.
        updateButtonVisibilities();
        if (trackGroups != lastSeenTrackGroupArray) {
            MappingTrackSelector.MappedTrackInfo mappedTrackInfo = trackSelector.getCurrentMappedTrackInfo();
            if (mappedTrackInfo != null) {
                if (mappedTrackInfo.getTrackTypeRendererSupport(C.TRACK_TYPE_VIDEO)
                        == MappingTrackSelector.MappedTrackInfo.RENDERER_SUPPORT_UNSUPPORTED_TRACKS) {
                    showToast(R.string.error_unsupported_video);
                }
                if (mappedTrackInfo.getTrackTypeRendererSupport(C.TRACK_TYPE_AUDIO)
                        == MappingTrackSelector.MappedTrackInfo.RENDERER_SUPPORT_UNSUPPORTED_TRACKS) {
                    showToast(R.string.error_unsupported_audio);
                }
            }
            lastSeenTrackGroupArray = trackGroups;
        }
    }

    // User controls

    @SuppressLint("SetTextI18n")
    private void updateButtonVisibilities() {
        // The row is rebuilt on each call and holds only the retry button, which is visible only
        // while inErrorState is true.
        debugRootView.removeAllViews();

        retryButton.setVisibility(inErrorState ? View.VISIBLE : View.GONE);
        debugRootView.addView(retryButton);

        if (player == null) {
            return;
        }

        MappingTrackSelector.MappedTrackInfo mappedTrackInfo = trackSelector.getCurrentMappedTrackInfo();
        if (mappedTrackInfo == null) {
            return;
        }
    }

    /**
     * Resolves the string resource and shows it through the String overload.
     */
    private void showToast(int messageId) {
        showToast(getString(messageId));
    }

    /**
     * Uses the application context and a long duration.
     */
    private void showToast(String message) {
        Toast.makeText(getApplicationContext(), message, Toast.LENGTH_LONG).show();
    }

    /**
     * Created in initializePlayer for each new player and cleared by releasePlayer. It serves as
     * player, audio, video, metadata and DRM listener.
     */
    private EventLogger eventLogger;

    public DataSource.Factory buildDataSourceFactory() {
        return new DataSource.Factory() {
            @Override public DataSource createDataSource() {
                LeastRecentlyUsedCacheEvictor cacheEvictor = new LeastRecentlyUsedCacheEvictor(52428800L);
                File cacheDir = Environment.getExternalStorageDirectory();
                SimpleCache cache = new SimpleCache(cacheDir, cacheEvictor);
                DataSource upstream = buildDataSourceFactory().createDataSource();
                return new CacheDataSource(cache, upstream, 5, 52428800L);
            }
        };
    }

    @Override
    public void onSeek(Bookmark model) {
        // Parses "HH:MM:SS" into seconds, despite the variable name, then multiplies by 1000. For
        // example, "00:01:30" gives 0 + 60 + 30 = 90, so seekTo(90,000). Non-numeric parts throw
        // NumberFormatException.
        String[] time = model.getTime().split(":");
        long milliseconds = (Integer.parseInt(time[0])) * 60 * 60;
        milliseconds += (Integer.parseInt(time[1])) * 60;
        milliseconds += (Integer.parseInt(time[2]));

        if (inErrorState) {
            Toast.makeText(this, "Unable to play video", Toast.LENGTH_SHORT).show();
        } else if (videoTimeMS <= 0) {
            Toast.makeText(this, "Video Time exhausted", Toast.LENGTH_SHORT).show();
        } else {
            player.seekTo(milliseconds * 1000L);
        }
    }

    @Override
    public void onDelete(Bookmark model) {
        // isfor "2" and the bookmark id go with the last time and info values into
        // set_video_bookmark; success reloads the lists.
        isfor = "2";
        bookmarkid = model.getId();
        new NetworkCall(this, this).NetworkAPICall("http://203.0.113.10/app/index.php/data_model/courses/exam/set_video_bookmark", true);
    }

    @Override
    public void ErrorCallBack(String message, String source) {
    }

    @Override
    public Call<String> getAPIB(String Url, APIInterface apiInterface) {
        // Builds the Retrofit call for a URL from the fields the caller set just before. An
        // unknown URL returns null.
        switch (Url) {
            case "http://203.0.113.10/app/index.php/data_model/courses/exam/set_video_bookmark":
                return apiInterface.setVideoBookmark(SharedPreference.getInstance().getLoggedInUser().getId(), id, time, info, isfor, bookmarkid);
            case "http://203.0.113.10/app/index.php/data_model/courses/exam/get_video_timeframes":
                return apiInterface.getVideoBookmark(SharedPreference.getInstance().getLoggedInUser().getId(), id);
            case "http://203.0.113.10/app/index.php/data_model/courses/course/update_course_spent_time":
                // Sends timeSpent, the whole seconds counted by the one-second timer, with the
                // course id held in Helper.couseid.
                return apiInterface.updateCourseSpendTime(SharedPreference.getInstance().getLoggedInUser().getId(), Helper.couseid, String.valueOf(timeSpent));
            case "http://203.0.113.10/app/index.php/data_model/courses/course/bookmark_list":
                return apiInterface.doBookmark(SharedPreference.getInstance().getLoggedInUser().getId(),
                        id, "1", bookmark_type);
            case "http://203.0.113.10/app/index.php/data_model/courses/exam/markComplete":
                // status false sends "1" (pause report) and status true sends "2" (completion).
                if (!status) {
                    return apiInterface.getMarkAsComplete(SharedPreference.getInstance().getLoggedInUser().getId(), id, "1");
                } else if (status) {
                    return apiInterface.getMarkAsComplete(SharedPreference.getInstance().getLoggedInUser().getId(), id, "2");
                }
        }
        return null;
    }

    @Override
    public void SuccessCallBack(JSONObject response, String source) throws JSONException {
        // The source argument is the request URL, so each case must match the string used in
        // getAPIB.
        switch (source) {
            case "http://203.0.113.10/app/index.php/data_model/courses/exam/set_video_bookmark":
                // After an add or delete, the lists are fetched again instead of being edited
                // locally.
                hitapi();
                break;
            case "http://203.0.113.10/app/index.php/data_model/courses/exam/get_video_timeframes":
                Gson gson = new Gson();
                // status is compared as the string "true". Each element of "data" and "bookmark"
                // is parsed with Gson. The bookmark tab is set last, so it ends up selected after
                // a reload.
                if (response.optString("status").equals("true")) {
                    videoTimeFramePojoList.clear();
                    videoTimeFramePojoList2.clear();
                    JSONArray jsonArray = response.optJSONArray("data");
                    for (int i = 0; i < jsonArray.length(); i++) {
                        VideoTimeFramePojo videoTimeFramePojo = gson.fromJson(jsonArray.opt(i).toString(), VideoTimeFramePojo.class);
                        videoTimeFramePojoList.add(videoTimeFramePojo);
                    }

                    JSONArray jsonArray2 = response.optJSONArray("bookmark");
                    for (int i = 0; i < jsonArray2.length(); i++) {
                        Bookmark bookmark = gson.fromJson(jsonArray2.opt(i).toString(), Bookmark.class);
                        videoTimeFramePojoList2.add(bookmark);
                    }
                    bookmarkAdapter = new BookmarkAdapter(this, videoTimeFramePojoList2);
                    setAdapter();
                    setBookMark();
                } else {
                    ErrorCallBack(response.optString("message"), source);
                }
                break;
            case "http://203.0.113.10/app/index.php/data_model/courses/course/update_course_spent_time":
                if (response.optString("status").equals("true")) {
                    JSONObject jsonObject = response.optJSONObject("data");
                    // Both values are parsed from strings. For example, a course time of 3600 with
                    // 1200 spent stores 2400 as "left_course_time". Once spent reaches the total,
                    // a toast shows instead.
                    int courseTime = Integer.parseInt(jsonObject.optString("course_time"));
                    int course_time_spent = Integer.parseInt(jsonObject.optString("course_time_spent"));
                    if (course_time_spent >= courseTime) {
                        Toast.makeText(this, getString(R.string.video_time_expire), Toast.LENGTH_LONG).show();
                    } else {
                        //Update Left Time
                        SharedPreference.getInstance().putInt("left_course_time", (courseTime - course_time_spent));
                    }
                }
                break;
            case "http://203.0.113.10/app/index.php/data_model/courses/course/bookmark_list":
                if (response.optString("status").equals("true")) {
                    // Applies the new icon and value only after the server confirms, following the
                    // direction chosen in the click handler.
                    if (bookmark_type.equalsIgnoreCase("add")) {
                        bookmark_icon.setImageResource(R.mipmap.bookmark_active);
                        video_bookmark = "1";
                        Toast.makeText(this, "Successfully Bookmarked", Toast.LENGTH_SHORT).show();
                    } else if (bookmark_type.equalsIgnoreCase("remove")) {
                        bookmark_icon.setImageResource(R.drawable.bookmark);
                        video_bookmark = "0";
                        Toast.makeText(this, "Successfully UnBookmarked", Toast.LENGTH_SHORT).show();
                    }
                } else {
                    ErrorCallBack(response.optString("message"), source);
                }
                break;
            case "http://203.0.113.10/app/index.php/data_model/courses/exam/markComplete":

                // Only completion requests, where status is true, open the sheet; pause reports
                // never do.
                if (response.optString("status").equals("true") && status && video_type != null)
                {
                    bottomSheetDialog();
                }
                break;
        }
    }


    /**
     * Replaces the start position used by later prepares and by playVideo.
     */
    public void setVideoTimeMS(int currentVideoTime) {
        videoTimeMS = currentVideoTime;
    }

    /**
     * Seeks the current player to videoTimeMS.
     */
    private void playVideo() {
        player.seekTo(videoTimeMS);
    }

    /**
     * With a finished download, this starts a new player screen on the local file under
     * getFilesDir, passing only the link, time, purchase flag and id. Otherwise it seeks the
     * current player.
     */
    public void isVideoDownloaded() {

        offlineData offlineData = eMedicozDownloadManager.getOfflineDataIds(id, "video", this,id);
        if (offlineData != null) {
            if (offlineData.getRequestInfo() == null)
                offlineData.setRequestInfo(eMedicozDownloadManager.getFetchInstance().get(offlineData.getDownloadid()));
        }

        if (offlineData == null) {
            playVideo();
        } else if (offlineData != null && offlineData.getRequestInfo() != null && offlineData.getRequestInfo().getStatus() == Fetch.STATUS_DONE) {
            Intent intent1 = new Intent(this, com.wellerix.home.Activity.PlayerActivity.class);
            intent1.putExtra("video_link", getFilesDir() + "/" + offlineData.getLink());
            intent1.putExtra("time_in_ms", videoTimeMS);
            intent1.putExtra("is_video_purchased", isVideoPurchased);
            intent1.putExtra("id", id);
            startActivity(intent1);
        } else {
            playVideo();
        }
    }


    /**
     * Rebuilds the index adapter from videoTimeFramePojoList and shows it.
     */
    private void setAdapter() {
        adapter = new Adapter_recycleveiw_vedio(this, videoTimeFramePojoList);
        recyclerChat.setAdapter(adapter);
    }


    /**
     * Each data source reads the network through a default HTTP factory, reads cache files through
     * FileDataSource and writes through a sink capped at maxFileSize. The shared "media" folder is
     * bounded by a least-recently-used evictor at maxCacheSize.
     */
    private class CacheDataSourceFactory implements DataSource.Factory {

        private final Context context;
        private final DefaultDataSourceFactory defaultDatasourceFactory;
        private final long maxFileSize, maxCacheSize;

        CacheDataSourceFactory(Context context, long maxCacheSize, long maxFileSize) {
            super();
            this.context = context;
            this.maxCacheSize = maxCacheSize;
            this.maxFileSize = maxFileSize;
            // The user agent is built from the app_name resource.
            String userAgent = Util.getUserAgent(context, context.getString(R.string.app_name));
            DefaultBandwidthMeter bandwidthMeter = new DefaultBandwidthMeter();
            defaultDatasourceFactory = new DefaultDataSourceFactory(this.context,
                    bandwidthMeter,
                    new DefaultHttpDataSourceFactory(userAgent, bandwidthMeter));
        }

        @Override
        public DataSource createDataSource() {
            LeastRecentlyUsedCacheEvictor evictor = new LeastRecentlyUsedCacheEvictor(maxCacheSize);
            SimpleCache simpleCache = new SimpleCache(new File(context.getCacheDir(), "media"), evictor);
            return new CacheDataSource(simpleCache, defaultDatasourceFactory.createDataSource(),
                    new FileDataSource(), new CacheDataSink(simpleCache, maxFileSize),
                    CacheDataSource.FLAG_BLOCK_ON_CACHE | CacheDataSource.FLAG_IGNORE_CACHE_ON_ERROR, null);
        }
    }


    @Override
    public void updateUIforDownloadedVideo(RequestInfo requestInfo, long downloadid) {
        downloadIV.setVisibility(View.GONE);
        tv_download.setText(R.string.download_video);
        deleteIV.setVisibility(View.VISIBLE);
        offlineTXT.setVisibility(View.VISIBLE);
        SharedPreference.getInstance().putBoolean("is_download_start", false);
        downloadCount++;
        SharedPreference.getInstance().putInt("download_count", downloadCount);

        eMedicozDownloadManager.addOfflineDataIds(id, childvideo, this, false,
                true, "video", requestInfo.getId(),id,childvideo,titlee,desc,videoTimeMS,pdfurl);

        if (downloadPB.getVisibility() != View.GONE)
            downloadPB.setVisibility(View.GONE);
    }

    @Override
    public void updateprogressUI(Integer progress, int status, long downloadid) {
        downloadPB.setVisibility(View.VISIBLE);

        // 900 queued, 905 removed, 904 error, 901 downloading
        if (status == Fetch.STATUS_QUEUED) {
            downloadIV.setVisibility(View.GONE);
            deleteIV.setVisibility(View.VISIBLE);
            tv_download.setText(R.string.download_video);
        } else if (status == Fetch.STATUS_REMOVED) {
            downloadPB.setProgress(0);
            downloadPB.setVisibility(View.GONE);
            downloadIV.setVisibility(View.VISIBLE);
            downloadIV.setImageResource(R.mipmap.download_video);
            tv_download.setText(R.string.download_video);
            deleteIV.setVisibility(View.GONE);
            offlineTXT.setVisibility(View.GONE);
        } else if (status == Fetch.STATUS_ERROR) {
            downloadIV.setImageResource(R.mipmap.download_video);
            downloadIV.setVisibility(View.VISIBLE);
            tv_download.setText(R.string.download_video);
            deleteIV.setVisibility(View.GONE);
            offlineTXT.setVisibility(View.GONE);
        } else if (status == Fetch.STATUS_DOWNLOADING) {
            downloadIV.setVisibility(View.GONE);
            deleteIV.setVisibility(View.VISIBLE);
            tv_download.setText(R.string.delete_video);
        }

        downloadPB.setProgress(progress);
    }

    BottomSheetDialog bottomSheetDialog;

    // Feedback sheet shown once the video is marked complete
    private void bottomSheetDialog() {

        pausePlayer();
        bottomSheetDialog = new BottomSheetDialog(PlayerActivity.this, R.style.BaseBottomSheetDialog);
        bottomSheetDialog.getWindow().setLayout(WindowManager.LayoutParams.WRAP_CONTENT, WindowManager.LayoutParams.WRAP_CONTENT);
        bottomSheetDialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
        bottomSheetDialog.getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
        bottomSheetDialog.setContentView(R.layout.bottomsheet_feedback_layout);
        bottomSheetDialog.setCanceledOnTouchOutside(false);
        ((TextView) bottomSheetDialog.findViewById(R.id.video_title)).setText(titlee);
        TextView tv_skip = bottomSheetDialog.findViewById(R.id.tv_skip);
        tv_skip.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                completebottomsheet = false;
                bottomSheetDialog.dismiss();
            }
        });
        ImageView star_1 = bottomSheetDialog.findViewById(R.id.star_1);
        ImageView star_2 = bottomSheetDialog.findViewById(R.id.star_2);
        ImageView star_3 = bottomSheetDialog.findViewById(R.id.star_3);
        ImageView star_4 = bottomSheetDialog.findViewById(R.id.star_4);
        ImageView star_5 = bottomSheetDialog.findViewById(R.id.star_5);
        // Each star fills itself and every star before it and clears the rest. These listeners
        // exist only on sheets built before any submit.
        if (tag == 1) {
            star_1.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    star_1.setImageResource(R.mipmap.active_star_feed);
                    star_2.setImageResource(R.mipmap.default_star_feed);
                    star_3.setImageResource(R.mipmap.default_star_feed);
                    star_4.setImageResource(R.mipmap.default_star_feed);
                    star_5.setImageResource(R.mipmap.default_star_feed);
                }
            });

            star_2.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    star_1.setImageResource(R.mipmap.active_star_feed);
                    star_2.setImageResource(R.mipmap.active_star_feed);
                    star_3.setImageResource(R.mipmap.default_star_feed);
                    star_4.setImageResource(R.mipmap.default_star_feed);
                    star_5.setImageResource(R.mipmap.default_star_feed);
                }
            });
            star_3.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    star_1.setImageResource(R.mipmap.active_star_feed);
                    star_2.setImageResource(R.mipmap.active_star_feed);
                    star_3.setImageResource(R.mipmap.active_star_feed);
                    star_4.setImageResource(R.mipmap.default_star_feed);
                    star_5.setImageResource(R.mipmap.default_star_feed);

                }
            });
            star_4.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    star_1.setImageResource(R.mipmap.active_star_feed);
                    star_2.setImageResource(R.mipmap.active_star_feed);
                    star_3.setImageResource(R.mipmap.active_star_feed);
                    star_4.setImageResource(R.mipmap.active_star_feed);
                    star_5.setImageResource(R.mipmap.default_star_feed);

                }
            });
            star_5.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    star_1.setImageResource(R.mipmap.active_star_feed);
                    star_2.setImageResource(R.mipmap.active_star_feed);
                    star_3.setImageResource(R.mipmap.active_star_feed);
                    star_4.setImageResource(R.mipmap.active_star_feed);
                    star_5.setImageResource(R.mipmap.active_star_feed);
                }
            });
        }
        TextView tv_submit = bottomSheetDialog.findViewById(R.id.tv_submit);
        EditText feedback_editText = bottomSheetDialog.findViewById(R.id.feedback_editText);
        TextView tv_okay = bottomSheetDialog.findViewById(R.id.tv_okay);
        TextView feedback_TextView = bottomSheetDialog.findViewById(R.id.feedback_TextView);
        feedback_editText.setVisibility(View.VISIBLE);
        tv_skip.setVisibility(View.VISIBLE);
        tv_submit.setVisibility(View.VISIBLE);
        tv_okay.setVisibility(View.GONE);
        feedback_TextView.setVisibility(View.GONE);
        tv_submit.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                feedback_editText.setVisibility(View.GONE);
                tv_skip.setVisibility(View.GONE);
                tv_submit.setVisibility(View.GONE);
                tv_okay.setVisibility(View.VISIBLE);
                feedback_TextView.setVisibility(View.VISIBLE);
                // Sheets built after this submit get no star listeners.
                tag = 2;
            }

        });

        tv_okay.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                bottomSheetDialog.dismiss();
                completebottomsheet = false;
            }
        });
        bottomSheetDialog.show();
    }

    /**
     * Drives mark-complete visibility and reporting: null or "2" never reports, "0" also reports
     * on pause.
     */
    private String video_type;
    /**
     * Chooses device-side time accounting in onBackPressed over the server spent-time update.
     */
    private boolean isVideoPurchased;
    private int videoTimeMS;
    /**
     * countVideoPlayInMS collects play segments in onBackPressed; lastVideoPlayInMS is the
     * position at the latest READY.
     */
    private long countVideoPlayInMS, lastVideoPlayInMS;
    private Dialog mFullScreenDialog;
    private Uri loadedAdTagUri;
    /**
     * Instance of the reflectively loaded IMA loader, held as Object because the class may not be
     * present.
     */
    private Object imaAdsLoader;
    /**
     * Bundle key read in onCreate for the fullscreen flag.
     */
    private final String STATE_PLAYER_FULLSCREEN = "playerFullscreen";
    private DataSource.Factory mediaDataSourceFactory;
    private Handler mainHandler;
    private TextView tvGoLive, tvHeading;
    /**
     * Last chosen speed label, for example "1.5x"; empty until the user picks one.
     */
    String speedx = "";
    /**
     * Set in onPause and cleared on READY. It stops the seconds counter without cancelling its
     * timer.
     */
    boolean Application_Minimized = false;

    /**
     * After 1 s and then every 1 s, adds one second on the UI thread while play-when-ready is set,
     * playback has not ended and the app is in front. Buffering time counts as well. For example,
     * 90 such ticks make timeSpent 90.
     */
    public void startCountdownTimer() {
        videoValidityUpdate_timer = new Timer();
        videoValidityUpdate_timer.scheduleAtFixedRate(new TimerTask() {
            @Override
            public void run() {
                runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        if (player != null && player.getPlayWhenReady() && player.getPlaybackState() != ExoPlayer.STATE_ENDED && !Application_Minimized) {
                            videoRemainingTime += 1;
                            timeSpent = videoRemainingTime;
                        }
                    }
                });
            }

        }, 1000, 1000);
    }
}
