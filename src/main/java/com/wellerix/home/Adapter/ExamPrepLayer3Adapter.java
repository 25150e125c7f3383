/*
 * Lists either video entries (Child array) or tests (TestPojo list) in a RecyclerView, with the
 * mode picked by contentType "video" or "test". Each constructor fills only the collection for its
 * own mode. When the host is SuggestedVideoActivity and the item is open to the user, a tap copies
 * that item's fields into adapter fields. A video then plays from a finished offline download or
 * goes through a network request; a test always goes through a network request. NetworkCall calls
 * back getAPIB to build the request for a URL key and SuccessCallBack with its JSON, which reads
 * those same fields to open PlayerActivity or QuizWebView.
 */
package com.wellerix.home.Adapter;

import android.app.Activity;
import android.content.Intent;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import androidx.recyclerview.widget.RecyclerView;

import com.bumptech.glide.Glide;
import com.bumptech.glide.request.RequestOptions;
import com.google.gson.Gson;
import com.tonyodev.fetch.Fetch;
import com.wellerix.R;
import com.wellerix.home.Activity.PlayerActivity;
import com.wellerix.home.Activity.QuizWebView;
import com.wellerix.home.Activity.SuggestedVideoActivity;
import com.wellerix.home.model.Child;
import com.wellerix.home.model.FileMeta;
import com.wellerix.home.model.QuizModel;
import com.wellerix.home.model.SuggestedVideoLayer2Pojo;
import com.wellerix.home.model.TestPojo;
import com.wellerix.home.model.offlineData;
import com.wellerix.localstorage.SharedPreference;
import com.wellerix.localstorage.eMedicozDownloadManager;
import com.wellerix.webinterface.APIInterface;
import com.wellerix.webinterface.NetworkCall;

import java.util.ArrayList;

import org.json.JSONException;
import org.json.JSONObject;

import retrofit2.Call;

/**
 * Acts as its own NetworkCall callback, so request building, success and error handling for every
 * call made here all come back to this adapter.
 */
public class ExamPrepLayer3Adapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> implements NetworkCall.MyNetworkCallBack  {

    Activity activity;
    /**
     * Used only in "test" mode; in "video" mode it stays null.
     */
    private ArrayList<TestPojo> list;
    String contentType;
    /**
     * Used only in "video" mode; in "test" mode it stays null.
     */
    Child[] children;
    int currentPosition;
    private String videoName;
    /**
     * These fields, together with videoName and id, hold the last tapped item and are read later
     * by getAPIB and SuccessCallBack, so they must be set before a request is started.
     */
    private String multiBitvideoName = "", pdfurl, subtitle, title, quizId;
    /**
     * The two URLs also serve as request keys: they are compile-time constants so they can be case
     * labels in getAPIB and SuccessCallBack, which switch on the URL passed back by NetworkCall.
     */
    private static final String CONTENT_VIDEOS = "http://203.0.113.10/stupire/index.php/data_model/fanwall/fan_wall/aws_create_video_link",GET_TESTSERIES_INFO = "http://203.0.113.10/stupire/index.php/data_model/courses/test_series/get_test_series_with_id";
    SuggestedVideoLayer2Pojo examPrepItem;
    ArrayList<FileMeta> fileMetaArrayList;
    /**
     * Sent as the "time_in_ms" extra; nothing in this adapter changes it from 0.
     */
    private int videoTimeMS = 0;
    private NetworkCall networkCall;
    private String id = "";

    public ExamPrepLayer3Adapter(Activity activity, ArrayList<TestPojo> list, String contentType) {
        this.list = list;
        this.activity = activity;
        this.contentType = contentType;
        // Registers this adapter as the callback target for every request issued through
        // networkCall.
        this.networkCall = new NetworkCall(this, activity);

    }
    public ExamPrepLayer3Adapter(Activity activity, Child[] child, String contentType) {
        this.activity = activity;
        this.children = child;
        this.contentType = contentType;
        this.networkCall = new NetworkCall(this, activity);

    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View v = LayoutInflater.from(activity).inflate(R.layout.study_single_item,null);
        return new SingleStudyListHolder(v);
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {

        // Matching is case-sensitive here and in getItemCount, so any other contentType binds no
        // rows and reports a count of 0.
        if (contentType.equals("video")) {
            SingleStudyListHolder singleViewHolder = (SingleStudyListHolder) holder;
            singleViewHolder.setData(children[position], position);
        } else if (contentType.equals("test")) {
            SingleStudyListHolder singleViewHolder = (SingleStudyListHolder) holder;
            singleViewHolder.setData(list.get(position), position);
        }

        ((ExamPrepLayer3Adapter.SingleStudyListHolder)holder).parentLAY.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {

                if (activity instanceof SuggestedVideoActivity && ((ExamPrepLayer3Adapter.this.contentType).equalsIgnoreCase("video"))) {
                    // CHECK FOR PURCHASE
                    if (children[position].getIs_locked().equalsIgnoreCase("0") || ((SuggestedVideoActivity) activity).isPurchased.equalsIgnoreCase("1") || SuggestedVideoActivity.courseSP.equalsIgnoreCase("0")){

                        // Copied before isVideoDownloaded because both the offline path and the
                        // later network callbacks read these fields rather than the Child itself.
                        videoName = children[position].getFile_url();
                        multiBitvideoName = children[position].getLive_url();
                        id = children[position].getId();
                        pdfurl = children[position].getPdf_url();
                        title = children[position].getTitle();
                        subtitle = children[position].getDescription();

                        isVideoDownloaded();
                    }



                } else if (activity instanceof SuggestedVideoActivity && (ExamPrepLayer3Adapter.this.contentType).equalsIgnoreCase("test")) {
                    // quizId is stored before the lock check, so it changes even when a locked
                    // test is tapped and no request is sent.
                    quizId = list.get(position).getId();
                    // CHECK FOR PURCHASE
                    if (list.get(position).getIs_locked().equalsIgnoreCase("0") || ((SuggestedVideoActivity) activity).isPurchased.equalsIgnoreCase("1") || SuggestedVideoActivity.courseSP.equalsIgnoreCase("0")){
                        networkCall.NetworkAPICall(GET_TESTSERIES_INFO, true);
                    }


                }

            }
        });



    }

    /**
     * Looks up an offline record for the current id. If the record has no request info, it is
     * filled from the Fetch instance using the record's download id. A status of Fetch.STATUS_DONE
     * plays the local file directly. A missing record or any other status falls back to requesting
     * a streaming link from CONTENT_VIDEOS.
     */
    public void isVideoDownloaded(){

        offlineData offlineData = eMedicozDownloadManager.getOfflineDataIds(id, "video", activity, id);

        // CHECK IF CONTENT IS AVAILABLE FOR OFFLINE ACCESS OR NOT
        if (offlineData != null) {
            if (offlineData.getRequestInfo() == null) {
                // Caches the Fetch request info on the record so the status check below can read
                // it.
                offlineData.setRequestInfo(eMedicozDownloadManager.getFetchInstance().get(offlineData.getDownloadid()));
            }

            // VIDEO DOWNLOAD IS COMPLETE
            if (offlineData.getRequestInfo() != null && offlineData.getRequestInfo().getStatus() == Fetch.STATUS_DONE) {

                Intent intent = new Intent(activity, PlayerActivity.class);
                // The local path is the app's internal files directory joined with the stored
                // link; for a link "a.mp4" this gives "<filesDir>/a.mp4".
                intent.putExtra("video_link", activity.getFilesDir() + "/" + offlineData.getLink());
                intent.putExtra("time_in_ms", videoTimeMS);
                intent.putExtra("is_video_purchased",false);
                intent.putExtra("time_in_ms", videoTimeMS);
                intent.putExtra("id", id);
                intent.putExtra("title", title);
                intent.putExtra("description", subtitle);
                intent.putExtra("pdf_url", pdfurl);
                intent.putExtra("childvideo", videoName);
                activity.startActivity(intent);

            }
            else {

                // PLAY VIDEO FROM INTERNET
                networkCall.NetworkAPICall(CONTENT_VIDEOS, true);
            }
        } else {

            // PLAY VIDEO FROM INTERNET
            networkCall.NetworkAPICall(CONTENT_VIDEOS, true);
        }
    }

    @Override
    public int getItemCount() {

        // Size comes from whichever collection the current mode uses.
        if (contentType.equals("video")) {
            return children.length;
        } else if (contentType.equals("test")) {
            return list.size();
        }

        return 0;
    }

    @Override
    public Call<String> getAPIB(String url, APIInterface apiinterface) {

        // A String switch compares with equals, so the URL handed back by NetworkCall only has to
        // match the constant's text.
        switch (url) {
            case CONTENT_VIDEOS:

                    // multiBitvideoName (the item's live_url) is preferred; the file_url in
                    // videoName is used only when it is empty. With live_url "" and file_url "v1",
                    // the request is CONTENT_VIDEOS followed by "?name=v1".
                    if (multiBitvideoName.isEmpty()){
                        return apiinterface.getStreamingVideoUrl(String.format("%s%s%s", CONTENT_VIDEOS, "?name=", videoName));
                    }
                    else{
                        return apiinterface.getStreamingVideoUrl(String.format("%s%s%s", CONTENT_VIDEOS, "?name=", multiBitvideoName));
                    }

            case GET_TESTSERIES_INFO:
                // Asks for the test series by the logged-in user's id and the quizId saved on tap.
                return apiinterface.getCompleteInfoTestSeries(SharedPreference.getInstance().getLoggedInUser().getId(), quizId);

            default:
                // Any other URL yields no call.
                return null;
        }
    }

    /**
     * Routes a successful response by its request URL. The video branch opens PlayerActivity with
     * the link from "data". The test branch parses "data" into a QuizModel and opens QuizWebView.
     */
    @Override
    public void SuccessCallBack(JSONObject json, String url) throws JSONException {

        Gson gson = new Gson();
        Log.e("json", json.toString());
        switch (url) {
            case CONTENT_VIDEOS:

                // Status is compared as the text "true"; any other value for a video request ends
                // here with no message to the user.
                if (json.optString("status").equals("true")) {

                    // getString throws JSONException when "data" is absent, and the exception
                    // leaves this method through its throws clause.
                    String urlmila = json.getString("data");

                    Log.e("url_mila", "" + json);

                    String urlstring = urlmila;

                    Intent intent;
                    if (urlstring.contains(".m3u8")) {
                        intent = new Intent(activity, PlayerActivity.class);
                    } else {
                        intent = new Intent(activity, PlayerActivity.class);
                    }
                    if (urlmila != null) {
                        // Extras match those of the offline path in isVideoDownloaded, except that
                        // here video_link is the remote URL.
                        intent.putExtra("video_link", urlmila);
                        intent.putExtra("time_in_ms", videoTimeMS);
                        intent.putExtra("is_video_purchased", false);
                        intent.putExtra("id", id);
                        intent.putExtra("title", title);
                        intent.putExtra("description", subtitle);
                        intent.putExtra("pdf_url", pdfurl);
                        intent.putExtra("childvideo", videoName);
                        activity.startActivity(intent);
                    } else {
                        Toast.makeText(activity, "Video is not proper", Toast.LENGTH_LONG).show();
                    }

                }
                break;



            case GET_TESTSERIES_INFO:

                if (json.optString("status").equals("true")) {
                    // Gson maps the "data" object onto QuizModel; only its basic_info id is passed
                    // on, under the key "quiz_status".
                    JSONObject basicInfo = json.getJSONObject("data");
                    QuizModel model = gson.fromJson(basicInfo.toString(), QuizModel.class);

                    Intent intent = new Intent(activity, QuizWebView.class);
                    intent.putExtra("quiz_status", model.getBasic_info().getId());
                    intent.putExtra("status", false);
                    // The "id" extra carries the stored "language" integer preference, not a quiz
                    // id.
                    intent.putExtra("id", SharedPreference.getInstance().getInt("language"));
                    activity.startActivity(intent);

                } else {
                    // A non-"true" status shows the server's "message" through the same toast used
                    // for network errors.
                    ErrorCallBack(json.optString("message"), url);

                }
                break;


        }
    }


    @Override
    public void ErrorCallBack(String error, String url) {
        // Shows the message for every failure, whichever request it came from.
        Toast.makeText(activity, error, Toast.LENGTH_SHORT).show();
    }


    /**
     * Holds the views of one study_single_item row and binds either a Child or a TestPojo to them.
     */
    public class SingleStudyListHolder extends RecyclerView.ViewHolder {
        ImageView study_item_logoIV, lockIV;
        TextView study_item_titleTV,circularET;
        RelativeLayout parentLAY;


        public SingleStudyListHolder(View itemView) {
            super(itemView);
            lockIV = itemView.findViewById(R.id.lockIV);
            study_item_logoIV = itemView.findViewById(R.id.study_item_logoIV);
            study_item_titleTV = itemView.findViewById(R.id.study_item_titleTV);
            circularET = itemView.findViewById(R.id.circularET);
            parentLAY = itemView.findViewById(R.id.parentLAY);
        }

        /**
         * The row number is 1-based: position 0 shows "1".
         */
        public void setData(Child child, int position) {

            study_item_titleTV.setText(child.getTitle());
            circularET.setText(String.valueOf(position + 1));
            // The same square placeholder shows while loading and when the load fails.
            Glide.with(activity).load(child.getThumbnail_url()).apply(new RequestOptions().placeholder(R.drawable.square_placeholder).error(R.drawable.square_placeholder)).into(study_item_logoIV);


            // The lock icon is handled only when the host is SuggestedVideoActivity; otherwise its
            // visibility is left unchanged.
            if (activity instanceof SuggestedVideoActivity){
                // Mirrors the click rule: the lock flag matters only while the course is not
                // purchased and courseSP is not "0"; in every other case the icon is hidden.
                if (((SuggestedVideoActivity) activity).isPurchased.equalsIgnoreCase("0") && !SuggestedVideoActivity.courseSP.equalsIgnoreCase("0")){


                    // A lock value other than "1" or "0" leaves the icon as it was.
                    if (child.getIs_locked().equalsIgnoreCase("1")){
                        lockIV.setVisibility(View.VISIBLE);
                    }
                    else if (child.getIs_locked().equalsIgnoreCase("0")){
                        lockIV.setVisibility(View.GONE);
                    }

                }
                else{
                    lockIV.setVisibility(View.GONE);
                }
            }

        }

        /**
         * Binds a test row; the description, not a title, is shown as the row text.
         */
        public void setData(TestPojo testPojo, int position) {

            study_item_titleTV.setText(testPojo.getDescription());
            circularET.setText(String.valueOf(position + 1));
            Glide.with(activity).load(testPojo.getImage()).apply(new RequestOptions().placeholder(R.drawable.square_placeholder).error(R.drawable.square_placeholder)).into(study_item_logoIV);

            if (activity instanceof SuggestedVideoActivity){
                if (((SuggestedVideoActivity) activity).isPurchased.equalsIgnoreCase("0") && !SuggestedVideoActivity.courseSP.equalsIgnoreCase("0")){


                    if (testPojo.getIs_locked().equalsIgnoreCase("1")){
                        lockIV.setVisibility(View.VISIBLE);
                    }
                    else if (testPojo.getIs_locked().equalsIgnoreCase("0")){
                        lockIV.setVisibility(View.GONE);
                    }

                }

                else{
                    lockIV.setVisibility(View.GONE);
                }
            }

        }
    }
}
