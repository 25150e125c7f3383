/*
 * Shows one course video item passed in as a Child: its title, thumbnail, bookmarked time frames,
 * download controls and, for locked items, the course time left. onViewCreated reads the Child,
 * binds the views, reflects any stored offline download state and requests the time frames.
 * getAPIB builds each Retrofit call from a URL constant, and SuccessCallBack sorts replies by the
 * same constants. Downloads run through eMedicozDownloadManager and Fetch, and progress comes back
 * through the SavedOfflineVideoCallBack methods. SharedPreference holds values shared across
 * screens, and playing uses a finished local file when there is one, otherwise a streaming link,
 * both opened in PlayerActivity.
 */
package com.wellerix.home.fragment;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Build;
import android.os.Bundle;
import android.util.Log;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.TextView;
import android.widget.Toast;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.cardview.widget.CardView;
import androidx.recyclerview.widget.DividerItemDecoration;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.bumptech.glide.Glide;
import com.bumptech.glide.request.RequestOptions;
import com.google.gson.Gson;
import com.tonyodev.fetch.Fetch;
import com.wellerix.R;
import com.wellerix.Utils.AppPermissionsRunTime;
import com.wellerix.Utils.Helper;
import com.wellerix.home.Activity.PlayerActivity;
import com.wellerix.home.Adapter.Adapter_recycleveiw_vedio;
import com.wellerix.home.model.Child;
import com.wellerix.home.model.VideoTimeFramePojo;
import com.wellerix.home.model.offlineData;
import com.wellerix.localstorage.SharedPreference;
import com.wellerix.localstorage.eMedicozDownloadManager;
import com.wellerix.webinterface.APIInterface;
import com.wellerix.webinterface.MainFragment;
import com.wellerix.webinterface.NetworkCall;
import com.tonyodev.fetch.request.RequestInfo;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import retrofit2.Call;

/**
 * Acts as its own network callback and download listener, so savedofflineListener and the listener
 * passed to downloadProgressUpdate both point back to this fragment.
 */
public class RelatedTimeFrameVideoFrag extends MainFragment implements NetworkCall.MyNetworkCallBack, eMedicozDownloadManager.SavedOfflineVideoCallBack {

    /**
     * The three endpoint constants also serve as request keys: getAPIB and SuccessCallBack switch
     * on them, which Java allows because they are compile-time constant strings.
     */
    private static final String UPDATE_COURSE_SPENT_TIME = "http://203.0.113.10/app/index.php/data_model/courses/course/update_course_spent_time";
    private static final String GET_VIDEO_TIME_FRAME_DATA = "http://203.0.113.10/app/index.php/data_model/courses/exam/get_video_timeframes";
    private static final String GET_VIDEO_PLAY_URL = "http://203.0.113.10/app/index.php/data_model/fanwall/fan_wall/aws_create_video_link";

    private ImageView textpdf, playIconIV, downloadIV, deleteIV, backicon, videoImage;
    private ProgressBar downloadPB;
    private TextView offlineTXT;

    private List<VideoTimeFramePojo> videoTimeFramePojoList;
    private String id, videoName, multiBitvideoName, courseId;
    private TextView title, subtitle, videoLeftTimeTV;
    private RecyclerView recyclerView;
    private Adapter_recycleveiw_vedio adapter;
    private CardView cv_pdf;
    private Child child;
    /**
     * Mirrors the persisted download_count: the download button refuses new downloads once it
     * reaches 3, it rises when a download finishes and falls when a finished download is deleted.
     */
    private int downloadCount;
    private ArrayList<AppPermissionsRunTime.MyPermissionConstants> myPermissionConstantsArrayList;
    /**
     * Static, so every instance shares one value; downloadStart sets it to 2 before checking
     * permissions.
     */
    public static int type;
    private eMedicozDownloadManager.SavedOfflineVideoCallBack savedofflineListener;
    /**
     * Request code handed to the storage permission check in downloadStart.
     */
    private final int REQUEST_CODE_PERMISSION_MULTIPLE = 123;
    /**
     * Start position passed to PlayerActivity and stored with offline records; it stays 0 unless
     * setVideoTimeMS is called.
     */
    private int videoTimeMS = 0, multiplePermissionCounter = 0;
    /**
     * Set to true in onResume when the item's is_locked value is "1", then passed to
     * PlayerActivity with every play.
     */
    private boolean isVideoPurchased = false;


    /**
     * Use this factory to create the fragment: getBundleExtra reads the Child back from the same
     * "object" key, and without arguments child stays null for every later step.
     */
    public static RelatedTimeFrameVideoFrag getInstance(Child child) {
        RelatedTimeFrameVideoFrag relatedVideoFrag = new RelatedTimeFrameVideoFrag();
        Bundle bundle = new Bundle();
        bundle.putSerializable("object", child);
        relatedVideoFrag.setArguments(bundle);
        return relatedVideoFrag;
    }



    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        return inflater.inflate(R.layout.fragment_related_time_frame_video, container, false);
    }

    @Override
    public void onViewCreated(@NonNull View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);

        // Order matters: child must be read before setData uses it, and initViews creates the
        // empty list that setAdapter binds; the time-frame reply fills that list later and
        // SuccessCallBack rebuilds the adapter.
        getBundleExtra();
        initViews(getView());

        setData();
        getTimeFrameData();
        setAdapter();
    }

    /**
     * Sends the played seconds for the current course; the reply either shows the minutes left or
     * sends the user home.
     */
    private void postPlayerTime() {
        String postPlayedTimeURL = UPDATE_COURSE_SPENT_TIME;
        NetworkAPICall(postPlayedTimeURL, false);
    }

    private void setData() {
        textpdf.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Only a null or empty PDF url triggers anything in this listener, a short toast.
                if (child.getPdf_url() == null || child.getPdf_url().equals(""))
                    Toast.makeText(activity, "url not found", Toast.LENGTH_SHORT).show();
            }
        });

        title.setText(child.getDescription().trim());
        subtitle.setText(child.getTitle().trim());

        Glide.with(activity).load(child.getThumbnail_url())
                .apply(new RequestOptions().placeholder(R.drawable.full_width_placeholder).error(R.drawable.full_width_placeholder)).
                into(videoImage);

        // Looks up the stored offline record for this video; a record without its Fetch
        // RequestInfo is refilled from Fetch by download id before its state is read.
        offlineData offlineData = eMedicozDownloadManager.getOfflineDataIds(child.getId(), "video", activity, child.getId());
        downloadIV.setImageResource(R.mipmap.download_video);
        if (offlineData != null && offlineData.getRequestInfo() == null) {
            offlineData.setRequestInfo(eMedicozDownloadManager.getFetchInstance().get(offlineData.getDownloadid()));
        }
        if (offlineData != null && offlineData.getRequestInfo() != null) {
            // The bar shows for any download under 100 percent. The branches then set the icons:
            // downloading or queued shows delete and re-attaches this fragment as progress
            // listener; done shows the offline label; paused keeps the bar at its last percent;
            // error offers download again. Other combinations keep the download icon set above.
            downloadPB.setVisibility(offlineData.getRequestInfo().getProgress() < 100 ? View.VISIBLE : View.GONE);
            // status values are the download states reported by Fetch
            if (offlineData.getRequestInfo().getStatus() == Fetch.STATUS_DOWNLOADING
                    || (offlineData.getRequestInfo().getStatus() == Fetch.STATUS_QUEUED && offlineData.getRequestInfo().getProgress() < 100)) {
                downloadIV.setVisibility(View.GONE);
                deleteIV.setVisibility(View.VISIBLE);
                eMedicozDownloadManager.getInstance().downloadProgressUpdate(offlineData.getDownloadid(), savedofflineListener);
            } else if (offlineData.getRequestInfo().getStatus() == Fetch.STATUS_DONE && offlineData.getRequestInfo().getProgress() == 100) {
                downloadIV.setVisibility(View.GONE);
                deleteIV.setVisibility(View.VISIBLE);
                offlineTXT.setVisibility(View.VISIBLE);
            } else if (offlineData.getRequestInfo().getStatus() == Fetch.STATUS_PAUSED && offlineData.getRequestInfo().getProgress() < 100) {
                downloadPB.setVisibility(View.VISIBLE);
                downloadPB.setProgress(offlineData.getRequestInfo().getProgress());
                deleteIV.setVisibility(View.VISIBLE);
                downloadIV.setVisibility(View.GONE);
            } else if (offlineData.getRequestInfo().getStatus() == Fetch.STATUS_ERROR && offlineData.getRequestInfo().getProgress() < 100) {
                deleteIV.setVisibility(View.GONE);
                downloadIV.setVisibility(View.VISIBLE);
                downloadIV.setImageResource(R.mipmap.download_video);
            }
        } else {
            downloadIV.setVisibility(View.VISIBLE);
            downloadIV.setImageResource(R.mipmap.download_video);
        }
        Log.d("check_course_id", SharedPreference.getInstance().getString("particular_course_id"));
        // courseId comes from the stored particular_course_id and is the course that
        // UPDATE_COURSE_SPENT_TIME reports time for.
        courseId = SharedPreference.getInstance().getString("particular_course_id");
    }

    private void getTimeFrameData() {
        String provideImageAndTimeURL = GET_VIDEO_TIME_FRAME_DATA;
        NetworkAPICall(provideImageAndTimeURL, true);
    }


    private void setAdapter() {
        // Builds a new adapter over the shared list on each call, so it shows whatever the list
        // holds at that moment.
        adapter = new Adapter_recycleveiw_vedio(activity, videoTimeFramePojoList);
        recyclerView.setAdapter(adapter);
        // setAdapter runs at least twice (on view creation and after time frames arrive); this
        // check keeps a second call from stacking another divider.
        if (recyclerView.getItemDecorationCount() == 0) {
            recyclerView.addItemDecoration(new DividerItemDecoration(activity, DividerItemDecoration.VERTICAL));
        }
    }

    @Override
    public void onResume() {
        super.onResume();
        // The time-left label stays hidden on each resume until a course-time reply shows it
        // again.
        videoLeftTimeTV.setVisibility(View.GONE);
        // Only locked items, marked "1", count as purchased and report played time on every
        // resume.
        if (child.getIs_locked().equalsIgnoreCase("1")) {
            isVideoPurchased = true;
            postPlayerTime();
        }
    }

    private void getBundleExtra() {
        // With no arguments, child, id and both video names stay null.
        if (getArguments() != null) {
            child = (Child) getArguments().getSerializable("object");
            id = child.getId();
            videoName = child.getFile_url();
            multiBitvideoName = child.getLive_url();
        }
    }

    private void initViews(View rootView) {
        textpdf = rootView.findViewById(R.id.textpdf);
        playIconIV = rootView.findViewById(R.id.playIconIV);
        downloadIV = rootView.findViewById(R.id.downloadicon);
        backicon = rootView.findViewById(R.id.backicon);
        cv_pdf = rootView.findViewById(R.id.cv_pdf);
        title = rootView.findViewById(R.id.title);
        subtitle = rootView.findViewById(R.id.subtitle);
        offlineTXT = rootView.findViewById(R.id.offlineTXT);
        videoLeftTimeTV = rootView.findViewById(R.id.videoLeftTimeTV);
        recyclerView = rootView.findViewById(R.id.vediorecycleview);
        videoImage = rootView.findViewById(R.id.videoImage);
        deleteIV = rootView.findViewById(R.id.deleteIV);
        downloadPB = rootView.findViewById(R.id.downloadPB);

        recyclerView.setLayoutManager(new LinearLayoutManager(activity, LinearLayoutManager.VERTICAL, false));
        videoTimeFramePojoList = new ArrayList<>();
        // Keeps this fragment as the progress listener handed to the download manager.
        savedofflineListener = this;
        // Loads the persisted finished-download count that the download button checks.
        downloadCount = SharedPreference.getInstance().getInt("download_count");

        backicon.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                activity.onBackPressed();
            }
        });

        playIconIV.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                isVideoDownloaded();
            }
        });

        downloadIV.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Two gates before starting: fewer than 3 finished downloads, and no download
                // already flagged as running through is_download_start.
                if (downloadCount < 3) {
                    if (!SharedPreference.getInstance().getBoolean("is_download_start")) {
                        downloadStart(child.getFile_url());
                    } else {
                        Toast.makeText(RelatedTimeFrameVideoFrag.this.activity, R.string.download_one_video, Toast.LENGTH_LONG).show();
                    }
                } else {
                    Toast.makeText(RelatedTimeFrameVideoFrag.this.activity, R.string.max_download, Toast.LENGTH_LONG).show();
                }
            }
        });

        deleteIV.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Asks for confirmation before any stored video or running download is removed.
                RelatedTimeFrameVideoFrag relatedTimeFrameVideoFrag1 = RelatedTimeFrameVideoFrag.this;
                relatedTimeFrameVideoFrag1.getdownloadcancelDialog(relatedTimeFrameVideoFrag1.activity, "Delete Download", "Are you sure you want to delete the download?");
            }
        });

    }

    /**
     * Requests a streaming link; SuccessCallBack opens the player once it arrives.
     */
    public void playVideo() {
        String videoPlayURL = GET_VIDEO_PLAY_URL;
        NetworkAPICall(videoPlayURL, true);
    }

    public void setVideoTimeMS(int videoTimeMS) {
        this.videoTimeMS = videoTimeMS;
    }

    @Override
    public void updateUIforDownloadedVideo(RequestInfo requestInfo, long completedInBytes) {
        downloadIV.setVisibility(View.GONE);
        deleteIV.setVisibility(View.VISIBLE);
        offlineTXT.setVisibility(View.VISIBLE);
        SharedPreference.getInstance().putBoolean("is_download_start", false);
        downloadCount++;
        SharedPreference.getInstance().putInt("download_count", downloadCount);

        eMedicozDownloadManager.addOfflineDataIds(child.getId(), child.getFile_url(), activity, false, true, "Feeds", requestInfo.getId(), child.getId(), child.getFile_url(), child.getTitle(), child.getDescription(), videoTimeMS, child.getPdf_url());

        if (downloadPB.getVisibility() != View.GONE) {
            downloadPB.setVisibility(View.GONE);
        }
    }

    @Override
    public void updateprogressUI(Integer num, int status, long completedInBytes) {
        downloadPB.setVisibility(View.VISIBLE);
        if (status == Fetch.STATUS_QUEUED) {
            downloadIV.setVisibility(View.GONE);
            deleteIV.setVisibility(View.VISIBLE);
        } else if (status == Fetch.STATUS_REMOVED) {
            downloadPB.setProgress(0);
            downloadPB.setVisibility(View.GONE);
            downloadIV.setVisibility(View.VISIBLE);
            downloadIV.setImageResource(R.mipmap.download_video);
            deleteIV.setVisibility(View.GONE);
            offlineTXT.setVisibility(View.GONE);
        } else if (status == Fetch.STATUS_ERROR) {
            downloadIV.setImageResource(R.mipmap.download_video);
            downloadIV.setVisibility(View.VISIBLE);
            deleteIV.setVisibility(View.GONE);
            offlineTXT.setVisibility(View.GONE);
        } else {
            if (status == Fetch.STATUS_DOWNLOADING) {
                downloadIV.setVisibility(View.GONE);
                deleteIV.setVisibility(View.VISIBLE);
            }
        }
        downloadPB.setProgress(num.intValue());
    }

    private void downloadStart(String key) {
        try {
            type = 2;
            // Runtime storage permissions are checked only on API 23 and up; if checkPermission
            // returns false, the download does not start from this call.
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
                myPermissionConstantsArrayList = new ArrayList<>();
                myPermissionConstantsArrayList.add(AppPermissionsRunTime.MyPermissionConstants.PERMISSION_READ_EXTERNAL_STORAGE);
                myPermissionConstantsArrayList.add(AppPermissionsRunTime.MyPermissionConstants.PERMISSION_WRITE_EXTERNAL_STORAGE);
                if (AppPermissionsRunTime.checkPermission(activity, myPermissionConstantsArrayList, REQUEST_CODE_PERMISSION_MULTIPLE)) {
                    downloadTask();
                }
            } else {
                downloadTask();
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    private void downloadTask() {
        // Marks a download as running first, so the download button refuses a second start.
        SharedPreference.getInstance().putBoolean("is_download_start", true);
        offlineData offlineData = eMedicozDownloadManager.getOfflineDataIds(child.getId(), "video", activity, child.getId());
        // True only when a record exists without RequestInfo; the record is then filled from Fetch
        // by its download id.
        if (!(offlineData == null || offlineData.getRequestInfo() != null || offlineData.getRequestInfo() != null)) {
            offlineData.setRequestInfo(eMedicozDownloadManager.getFetchInstance().get(offlineData.getDownloadid()));
        }
        // Start-or-recover path: either there is no record at all, or Fetch has no request for the
        // stored id.
        if (offlineData == null || offlineData.getRequestInfo() == null) {
            if (offlineData == null) {
                // The file name is the second slash-separated segment of file_url, e.g.
                // "videos/clip.mp4" gives "clip.mp4"; a value without a slash throws, and
                // downloadStart's catch absorbs it.
                String fileName = child.getFile_url().split("/")[1];
                downloadPB.setVisibility(View.VISIBLE);
                downloadIV.setVisibility(View.GONE);
                deleteIV.setVisibility(View.VISIBLE);
                // The download address is a fixed media base followed by file_url; the record also
                // keeps title, description, start time and PDF url for offline use.
                long downloadid = eMedicozDownloadManager.getInstance().createNewDownloadRequest(activity, child.getId(), "https://media.example/videos/" + child.getFile_url(), fileName, "video", child.getId(), child.getFile_url(), child.getTitle(), child.getDescription(), videoTimeMS, child.getPdf_url());
                // A returned id of 0 counts as failure, and the controls go back to their
                // not-downloading state.
                if (downloadid != 0) {
                    eMedicozDownloadManager.getInstance().downloadProgressUpdate(downloadid, savedofflineListener);
                } else {
                    downloadPB.setVisibility(View.GONE);
                    downloadIV.setVisibility(View.VISIBLE);
                    deleteIV.setVisibility(View.GONE);
                }
            } else if (!(offlineData == null || offlineData.getRequestInfo() != null || offlineData.getRequestInfo() != null)) {
                offlineData.setRequestInfo(eMedicozDownloadManager.getFetchInstance().get(offlineData.getDownloadid()));
                if (offlineData.getRequestInfo() == null) {
                    eMedicozDownloadManager.getInstance().removeOfflineData(child.getId(), "video", activity, child.getId());
                    Toast.makeText(activity, "Something Went Wrong", Toast.LENGTH_SHORT).show();
                } else {
                    downloadIV.performClick();
                }
            }
        } else if (offlineData.getRequestInfo().getStatus() == Fetch.STATUS_DOWNLOADING || offlineData.getRequestInfo().getStatus() == Fetch.STATUS_QUEUED) {
            Toast.makeText(activity, R.string.video_download_in_progress, Toast.LENGTH_SHORT).show();
        } else if (offlineData.getRequestInfo().getStatus() == Fetch.STATUS_PAUSED) {
            // A paused download is resumed in Fetch, and this fragment is attached again to
            // receive its progress.
            downloadPB.setVisibility(View.VISIBLE);
            downloadIV.setVisibility(View.GONE);
            deleteIV.setVisibility(View.VISIBLE);
            eMedicozDownloadManager.getFetchInstance().resume(offlineData.getRequestInfo().getId());
            eMedicozDownloadManager.getInstance().downloadProgressUpdate(offlineData.getDownloadid(), savedofflineListener);
        } else if (offlineData.getRequestInfo().getStatus() == Fetch.STATUS_ERROR) {
            // A failed download is retried by its download id and reports progress here again.
            downloadPB.setVisibility(View.VISIBLE);
            downloadIV.setVisibility(View.GONE);
            deleteIV.setVisibility(View.VISIBLE);
            eMedicozDownloadManager.getFetchInstance().retry(offlineData.getDownloadid());
            eMedicozDownloadManager.getInstance().downloadProgressUpdate(offlineData.getDownloadid(), savedofflineListener);
        }
    }

    public void isVideoDownloaded() {
        // A finished local download is preferred; a missing record, or any status other than done,
        // falls back to streaming.
        offlineData offlineData = eMedicozDownloadManager.getOfflineDataIds(child.getId(), "video", activity, child.getId());
        if (offlineData != null && offlineData.getRequestInfo() == null) {
            offlineData.setRequestInfo(eMedicozDownloadManager.getFetchInstance().get(offlineData.getDownloadid()));
        }

        if (offlineData == null) {
            playVideo();
            return;
        }
        if (offlineData.getRequestInfo() != null && offlineData.getRequestInfo().getStatus() == Fetch.STATUS_DONE) {
            Intent intent = new Intent(activity, PlayerActivity.class);
            // Offline files are addressed relative to the app's internal files directory, using
            // the link stored in the record.
            intent.putExtra("video_link", activity.getFilesDir() + "/" + offlineData.getLink());
            intent.putExtra("time_in_ms", videoTimeMS);
            intent.putExtra("is_video_purchased", isVideoPurchased);
            activity.startActivity(intent);
        } else {
            playVideo();
        }
    }

    @Override
    public Call<String> getAPIB(String url, APIInterface apiInterface) {
        switch (url) {
            case GET_VIDEO_PLAY_URL:
                // The live_url name is sent when present; the file_url name is used only when
                // live_url is empty. Either one is appended after "?name=".
                if (multiBitvideoName.isEmpty()) {
                    return apiInterface.getStreamingVideoUrl(String.format("%s%s%s",
                            GET_VIDEO_PLAY_URL, "?name=", videoName));
                } else {
                    return apiInterface.getStreamingVideoUrl(String.format("%s%s%s",
                            GET_VIDEO_PLAY_URL, "?name=", multiBitvideoName));
                }
            case GET_VIDEO_TIME_FRAME_DATA:
                // Time frames are requested for the logged-in user and this video's id.
                return apiInterface.getVideoBookmark(SharedPreference.getInstance().getLoggedInUser().getId(), id);
            case UPDATE_COURSE_SPENT_TIME:
                Log.e("Course", courseId);
                Log.e("time", String.valueOf(SharedPreference.getInstance().getInt("player_time_in_sec")));
                Log.e("userid", SharedPreference.getInstance().getLoggedInUser().getId());

                // The seconds sent come from player_time_in_sec, which SuccessCallBack resets to 0
                // as soon as the server replies.
                return apiInterface.putPlayerTime(courseId, SharedPreference.getInstance().getLoggedInUser().getId(), String.valueOf(SharedPreference.getInstance().getInt("player_time_in_sec")));
        }
        return null;
    }


    @Override
    public void ErrorCallBack(String message, String taskCode) {

    }

    @Override
    public void SuccessCallBack(JSONObject response, String taskCode) throws JSONException {
        // Each branch treats only the string "true" in status as success; anything else goes to
        // ErrorCallBack with the server's message.
        Gson gson = new Gson();

        switch (taskCode) {
            case GET_VIDEO_PLAY_URL:
                if (response.optString("status").equals("true")) {
                    String fest_url = response.getString("data");
                    Log.e("url_mila", "" + response);
                    Intent intent = new Intent(activity, PlayerActivity.class);
                    intent.putExtra("video_link", fest_url);
                    intent.putExtra("time_in_ms", videoTimeMS);
                    intent.putExtra("is_video_purchased", isVideoPurchased);
                    activity.startActivity(intent);
                } else {
                    String message = response.optString("message");
                    ErrorCallBack(message, taskCode);
                }
                break;
            case GET_VIDEO_TIME_FRAME_DATA:
                if (response.optString("status").equals("true")) {
                    // Each array element is converted with Gson and appended. The list is not
                    // cleared, so it holds every reply received since initViews created it.
                    JSONArray jsonArray = response.optJSONArray("data");
                    for (int i = 0; i < jsonArray.length(); i++) {
                        VideoTimeFramePojo videoTimeFramePojo = gson.fromJson(jsonArray.opt(i).toString(), VideoTimeFramePojo.class);
                        videoTimeFramePojoList.add(videoTimeFramePojo);
                    }
                    setAdapter();
                } else {
                    String message = response.optString("message");
                    ErrorCallBack(message, taskCode);
                }
                break;
            case UPDATE_COURSE_SPENT_TIME:
                // The counter is reset before the status check, so seconds already posted are not
                // sent again, even when the reply reports failure.
                SharedPreference.getInstance().putInt("player_time_in_sec", 0);
                if (response.optString("status").equals("true")) {
                    JSONObject object = response.optJSONObject("data");
                    int totalCourseTime = Integer.parseInt(object.optString("course_time"));
                    int courseTimeConsumed = Integer.parseInt(object.optString("course_time_spent"));
                    // Once spent time reaches the course total, the user is told and sent home;
                    // e.g. 3600 total with 3600 spent.
                    if (courseTimeConsumed >= totalCourseTime) {
                        Toast.makeText(activity, getString(R.string.video_time_expire), Toast.LENGTH_LONG).show();
                        Helper.GoToHomeActivity(activity);
                    } else {
                        // Remaining seconds are saved for other screens and shown in whole
                        // minutes. For example, 3600 total with 3000 spent leaves 600 seconds,
                        // shown as 10 min. Anything under 60 seconds rounds down to 0 and is shown
                        // as 1 min.
                        int leftSec = (totalCourseTime - courseTimeConsumed);

                        SharedPreference.getInstance().putInt("left_course_time", leftSec);

                        videoLeftTimeTV.setVisibility(View.VISIBLE);
                        int leftMin = (leftSec / 60);
                        if (leftMin == 0)
                            videoLeftTimeTV.setText("1 min are left");
                        else
                            videoLeftTimeTV.setText(String.format("%d min are left", leftMin));
                    }
                }
                break;
        }
    }


    /**
     * Confirmation dialog for deleting this item's download: Yes removes the offline record and
     * resets every download control, and No only closes the dialog.
     */
    public void getdownloadcancelDialog(final Activity ctx, String title, String message) {
        AlertDialog.Builder builder = new AlertDialog.Builder(ctx);
        builder.setTitle(title)
                .setMessage(message).setCancelable(true)
                .setPositiveButton("Yes", new DialogInterface.OnClickListener() {

                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        dialog.dismiss();
                        eMedicozDownloadManager.getInstance().removeOfflineData(child.getId(), "video", ctx, child.getId());
                        // A visible offline label means the download had finished, so the finished
                        // count drops; otherwise a running download is cancelled and the running
                        // flag is cleared so another may start.
                        if (offlineTXT.getVisibility() == View.VISIBLE) {
                            downloadCount--;
                            SharedPreference.getInstance().putInt("download_count", downloadCount);
                        } else {
                            SharedPreference.getInstance().putBoolean("is_download_start", false);
                        }
                        downloadIV.setVisibility(View.VISIBLE);
                        downloadIV.setImageResource(R.mipmap.download_video);
                        downloadPB.setVisibility(View.GONE);
                        downloadPB.setProgress(0);
                        offlineTXT.setVisibility(View.GONE);
                        deleteIV.setVisibility(View.GONE);
                    }
                }).setNegativeButton("No", new DialogInterface.OnClickListener() {

            @Override
            public void onClick(DialogInterface dialog, int which) {
                dialog.dismiss();
            }
        });
        AlertDialog dialog = builder.create();
        dialog.show();
        // The title view is found through the platform's alertTitle id after show(), because the
        // dialog's views only exist once it is shown, and is then centered.
        int titleId = ctx.getResources().getIdentifier("alertTitle", "id", "android");
        TextView textView = dialog.findViewById(titleId);
        textView.setGravity(Gravity.CENTER);
        textView.setGravity(Gravity.CENTER);
    }




}
