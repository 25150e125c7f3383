/*
 * Shows one level of course content (videos, PDFs or test series) in a RecyclerView list and opens
 * the right screen when a row is tapped. A tap either sends a locked item to the enrollment
 * screen, opens a PDF or result screen directly, or copies the row's details into adapter fields
 * and starts a network request. NetworkCall then calls back getAPIB with the same URL string to
 * build the Retrofit call and SuccessCallBack to handle the reply, which launches the player, the
 * live screen or the test screen. Because the reply handlers read the fields set at tap time,
 * those fields must be filled before each request is sent.
 */
package com.wellerix.home.Adapter;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.text.TextUtils;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.bumptech.glide.Glide;
import com.bumptech.glide.request.RequestOptions;
import com.google.gson.Gson;
import com.tonyodev.fetch.Fetch;
import com.wellerix.R;
import com.wellerix.decryption.AES;
import com.wellerix.home.Activity.Liveawsactivity;
import com.wellerix.home.Activity.PlayerActivity;
import com.wellerix.home.Activity.SuggestedVideoActivity;
import com.wellerix.home.Activity.WebViewActivity;
import com.wellerix.home.fragment.ExamPrepLayer2;
import com.wellerix.home.model.Child;
import com.wellerix.home.model.FileMeta;
import com.wellerix.home.model.QuizModel;
import com.wellerix.home.model.SuggestedVideoLayer2Pojo;
import com.wellerix.home.model.offlineData;
import com.wellerix.localstorage.SharedPreference;
import com.wellerix.localstorage.eMedicozDownloadManager;
import com.wellerix.payment.activity.activity.Enrollment;
import com.wellerix.testmodule.activity.DailyQuizResultActivity;
import com.wellerix.testmodule.activity.TestBaseActivity;
import com.wellerix.webinterface.APIInterface;
import com.wellerix.webinterface.NetworkCall;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

import org.jetbrains.annotations.NotNull;
import org.json.JSONException;
import org.json.JSONObject;

import pl.droidsonroids.gif.GifImageView;

import retrofit2.Call;

public class ExamPrepLayer2Adapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> implements NetworkCall.MyNetworkCallBack {

    /**
     * Every request key is this prefix plus an endpoint path, and the same string serves as the
     * callType that NetworkCall hands back to getAPIB, SuccessCallBack and ErrorCallBack.
     */
    private static final String BASE_URL = "http://203.0.113.10/app/index.php/data_model/";

    SuggestedVideoLayer2Pojo examPrepItem;
    Activity activity;
    ExamPrepLayer2 examPrepLayer1;
    int currentPosition;
    /**
     * One NetworkCall shared by the video and live-link requests. It is replaced each time a view
     * holder is created, so taps use whichever instance was built last.
     */
    private NetworkCall networkCall;
    /**
     * Rows bound and counted by this adapter. Only the second constructor sets it.
     */
    List<Child> child;

    //video
    private String multiBitvideoName = "";
    /**
     * Sent to the player screens as time_in_ms. Nothing in this adapter assigns it, so it stays 0.
     */
    private int videoTimeMS = 0;
    /**
     * These fields hold the details of the last tapped video row. onClick fills them before a
     * request, and getAPIB and SuccessCallBack read them when the call runs and when its reply
     * arrives. A second tap before the reply overwrites them.
     */
    private String id = "";
    private String token;
    private String videoName;
    private String subtitle;
    private String pdfurl;
    private String title;
    private String islive;
    private String chat_node;
    private String bookmark;

    /**
     * Id of the tapped test series, read by getAPIB when building the get_test_series_with_id
     * call.
     */
    private String quizId;

    String[] slider_images;
    String contentType;
    String video_type;
    ArrayList<FileMeta> fileMetaArrayList;

    public ExamPrepLayer2Adapter(Activity activity, SuggestedVideoLayer2Pojo examPrepItem, ExamPrepLayer2 examPrepLayer1, String contentType) {
        this.examPrepItem = examPrepItem;
        this.activity = activity;
        this.examPrepLayer1 = examPrepLayer1;
        this.contentType = contentType;
    }

    /**
     * contentType chooses both the row layout and the tap action: "video"/"individeo",
     * "pdf"/"indipdf", or any other value, which is treated as a test series.
     */
    public ExamPrepLayer2Adapter(Activity activity, List<Child> child, ExamPrepLayer2 examPrepLayer1, String contentType) {
        this.child = child;
        this.activity = activity;
        this.examPrepLayer1 = examPrepLayer1;
        this.contentType = contentType;
    }

    @NonNull
    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        // Built here rather than in the constructor because NetworkCall needs this adapter as its
        // callback.
        networkCall = new NetworkCall(this, activity);
        View itemView = LayoutInflater.from(activity).inflate(R.layout.single_video_new_list, null);
        return new ThirdLayerVH(itemView);
    }

    @Override
    public void onBindViewHolder(@NonNull RecyclerView.ViewHolder holder, final int position) {
        final ThirdLayerVH thirdLayer = (ThirdLayerVH) holder;
        // position is captured final so the listener below reads the same child that was bound to
        // this row.
        thirdLayer.setData(child.get(position), position);
        thirdLayer.rl_test_item.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Locked items of an unpurchased paid course open the enrollment screen instead
                if (activity instanceof SuggestedVideoActivity && contentType.equalsIgnoreCase("video") || activity instanceof SuggestedVideoActivity && contentType.equalsIgnoreCase("individeo")) {
                    if (child.get(position).getIs_locked().equalsIgnoreCase("0") || ((SuggestedVideoActivity) activity).isPurchased.equalsIgnoreCase("1") || SuggestedVideoActivity.courseSP.equalsIgnoreCase("0")) {
                        videoName = child.get(position).getFile_url();
                        multiBitvideoName = child.get(position).getLive_url();
                        id = child.get(position).getId();
                        pdfurl = child.get(position).getPdf_url();
                        title = child.get(position).getTitle();
                        islive = child.get(position).getIs_live();
                        subtitle = child.get(position).getDescription();
                        bookmark = child.get(position).getIs_bookmark();
                        slider_images = child.get(position).getSlider_images();
                        video_type = child.get(position).getVideo_status();
                        token = child.get(position).getToken();
                        chat_node = child.get(position).getChat_node();
                        // Both branches start a request whose reply is handled in SuccessCallBack,
                        // which reads the fields assigned just above.
                        if (islive.equalsIgnoreCase("0")) {
                            isVideoDownloaded();
                        } else if (islive.equalsIgnoreCase("1")) {
                            hit_pai_to_create_link();
                        }
                    } else {
                        // The enrollment screen gets the course details held by
                        // SuggestedVideoActivity, partly from instance fields and partly from the
                        // static courseSP, so it can show the price and validity options.
                        Intent intent = new Intent(activity, Enrollment.class);
                        intent.putExtra("course_price", SuggestedVideoActivity.courseSP);
                        intent.putExtra("type", contentType);
                        intent.putExtra("course_mrp", ((SuggestedVideoActivity) activity).courseMRP);
                        intent.putExtra(" Ratings", ((SuggestedVideoActivity) activity).ratings);
                        intent.putExtra("no_of_users", ((SuggestedVideoActivity) activity).no0fusers);
                        intent.putExtra("image_url", ((SuggestedVideoActivity) activity).imageUrl);
                        intent.putExtra("validity", ((SuggestedVideoActivity) activity).validity);
                        intent.putExtra("faq", (Serializable) ((SuggestedVideoActivity) activity).faq);
                        intent.putExtra("course_id", (Serializable) ((SuggestedVideoActivity) activity).id);
                        intent.putExtra("descriptiondata", ((SuggestedVideoActivity) activity).Description);
                        intent.putExtra("Coursename", ((SuggestedVideoActivity) activity).coursename);
                        intent.putExtra("MultipleValidity", ((SuggestedVideoActivity) activity).multiplevalidity);
                        activity.startActivity(intent);
                    }
                } else if (activity instanceof SuggestedVideoActivity && contentType.equalsIgnoreCase("pdf") || activity instanceof SuggestedVideoActivity && contentType.equalsIgnoreCase("indipdf")) {
                    if (child.get(position).getIs_locked().equalsIgnoreCase("0") || ((SuggestedVideoActivity) activity).isPurchased.equalsIgnoreCase("1") || SuggestedVideoActivity.courseSP.equalsIgnoreCase("0")) {
                        Intent intent = new Intent(activity, WebViewActivity.class);
                        intent.putExtra("url", child.get(position).getFile_url());
                        activity.startActivity(intent);
                    } else {
                        Intent intent = new Intent(activity, Enrollment.class);
                        intent.putExtra("course_price", SuggestedVideoActivity.courseSP);
                        intent.putExtra("type", contentType);
                        intent.putExtra("course_mrp", ((SuggestedVideoActivity) activity).courseMRP);
                        intent.putExtra(" Ratings", ((SuggestedVideoActivity) activity).ratings);
                        intent.putExtra("no_of_users", ((SuggestedVideoActivity) activity).no0fusers);
                        intent.putExtra("image_url", ((SuggestedVideoActivity) activity).imageUrl);
                        intent.putExtra("validity", ((SuggestedVideoActivity) activity).validity);
                        intent.putExtra("faq", (Serializable) ((SuggestedVideoActivity) activity).faq);
                        intent.putExtra("course_id", (Serializable) ((SuggestedVideoActivity) activity).id);
                        intent.putExtra("descriptiondata", ((SuggestedVideoActivity) activity).Description);
                        intent.putExtra("Coursename", ((SuggestedVideoActivity) activity).coursename);
                        intent.putExtra("MultipleValidity", ((SuggestedVideoActivity) activity).multiplevalidity);
                        activity.startActivity(intent);
                    }
                } else {
                    // Any contentType other than video or PDF is handled as a test series. The
                    // same unlock rule applies, and the activity is cast to SuggestedVideoActivity
                    // here as well.
                    if (child.get(position).getIs_locked().equalsIgnoreCase("0") || ((SuggestedVideoActivity) activity).isPurchased.equalsIgnoreCase("1") || SuggestedVideoActivity.courseSP.equalsIgnoreCase("0")) {
                        quizId = child.get(position).getId();
                        // A mock test that already has a report (is_mock "1" and is_report "1")
                        // only shows the submitted dialog. Any other reported test opens its
                        // result screen, and an unreported test fetches its full details so it can
                        // be started.
                        if (child.get(position).getIs_mock().equalsIgnoreCase("1") && child.get(position).getIs_report().equals("1"))
                            showDialog();
                        else if (child.get(position).getIs_report().equals("1")) {
                            // With a segment id, the result screen gets the id, segment and name.
                            // Without one, it also gets empty resultTestSeries and quiz extras.
                            if (!TextUtils.isEmpty(child.get(position).getTest_segment_id())) {
                                Intent intent = new Intent(activity, DailyQuizResultActivity.class);
                                intent.putExtra("test_series_id", child.get(position).getId());
                                intent.putExtra("segmentId", child.get(position).getTest_segment_id());
                                intent.putExtra("testSeriesName", child.get(position).getTest_series_name());
                                activity.startActivity(intent);
                            } else {
                                Intent intent = new Intent(activity, DailyQuizResultActivity.class);
                                intent.putExtra("test_series_id", child.get(position).getId());
                                intent.putExtra("segmentId", child.get(position).getTest_segment_id());
                                intent.putExtra("resultTestSeries", "");
                                intent.putExtra("quiz", "");
                                intent.putExtra("testSeriesName", child.get(position).getTest_series_name());
                                activity.startActivity(intent);
                            }
                        } else
                            hit_api_for_complete_test_series();
                    } else {
                        Intent intent = new Intent(activity, Enrollment.class);
                        intent.putExtra("course_price", SuggestedVideoActivity.courseSP);
                        intent.putExtra("type", contentType);
                        intent.putExtra("course_mrp", ((SuggestedVideoActivity) activity).courseMRP);
                        intent.putExtra(" Ratings", ((SuggestedVideoActivity) activity).ratings);
                        intent.putExtra("no_of_users", ((SuggestedVideoActivity) activity).no0fusers);
                        intent.putExtra("image_url", ((SuggestedVideoActivity) activity).imageUrl);
                        intent.putExtra("validity", ((SuggestedVideoActivity) activity).validity);
                        intent.putExtra("faq", (Serializable) ((SuggestedVideoActivity) activity).faq);
                        intent.putExtra("course_id", (Serializable) ((SuggestedVideoActivity) activity).id);
                        intent.putExtra("descriptiondata", ((SuggestedVideoActivity) activity).Description);
                        intent.putExtra("Coursename", ((SuggestedVideoActivity) activity).coursename);
                        intent.putExtra("MultipleValidity", ((SuggestedVideoActivity) activity).multiplevalidity);
                        activity.startActivity(intent);
                    }
                }
            }
        });
    }

    /**
     * Shows a modal notice for a mock test that was already submitted. It cannot be cancelled by
     * back or outside touch, so the OK button is the only way out, and it also closes the host
     * activity.
     */
    public void showDialog() {
        final Dialog dialog = new Dialog(activity);
        dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
        dialog.setCancelable(false);
        dialog.setCanceledOnTouchOutside(false);
        dialog.setContentView(R.layout.layout_mock_submit);
        // The window settings are applied after the content view is set, giving full width and a
        // transparent background so the layout's own shape is visible.
        dialog.getWindow().setLayout(WindowManager.LayoutParams.MATCH_PARENT, WindowManager.LayoutParams.WRAP_CONTENT);
        dialog.getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
        dialog.show();
        Button ok = dialog.findViewById(R.id.btn_ok);
        ok.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                dialog.dismiss();
                activity.finish();
            }
        });
    }

    /**
     * Requests a live stream link. getAPIB sends the row's token, and SuccessCallBack decrypts the
     * reply with keys derived from that same token.
     */
    private void hit_pai_to_create_link() {
        String url = BASE_URL + "fanwall/Fan_wall/create_link";
        networkCall.NetworkAPICall(url, true);
    }

    /**
     * Uses a new NetworkCall instead of the shared field; the reply still comes back to this
     * adapter by callType.
     */
    private void hit_api_for_complete_test_series() {
        String url = BASE_URL + "courses/test_series/get_test_series_with_id";
        new NetworkCall(this, activity).NetworkAPICall(url, true);
    }

    /**
     * Plays a finished download from local storage when there is one, and otherwise asks the
     * server for a streaming link. The local id copies the field so the same value is used for the
     * lookup and the player extras.
     */
    public void isVideoDownloaded() {
        String id = this.id;
        offlineData offlineDataIds = eMedicozDownloadManager.getOfflineDataIds(id, "video", activity, id);
        // A stored record may lack its download request info. It is looked up from the Fetch
        // instance by download id so the status check below can see it.
        if (offlineDataIds != null && offlineDataIds.getRequestInfo() == null) {
            offlineDataIds.setRequestInfo(eMedicozDownloadManager.getFetchInstance().get(offlineDataIds.getDownloadid()));
        }
        // Both a missing record and a download not in Fetch.STATUS_DONE (queued, running or
        // failed) fall back to streaming from the server.
        if (offlineDataIds == null) {
            String url = BASE_URL + "fanwall/fan_wall/aws_create_video_link";
            networkCall.NetworkAPICall(url, true);
        } else if (offlineDataIds.getRequestInfo() != null && offlineDataIds.getRequestInfo().getStatus() == Fetch.STATUS_DONE) {
            Intent intent = new Intent(activity, PlayerActivity.class);
            // Stored links are relative, so the path is built under the app's private files
            // directory, for example filesDir + "/" + the stored link.
            intent.putExtra("video_link", activity.getFilesDir() + "/" + offlineDataIds.getLink());
            intent.putExtra("time_in_ms", videoTimeMS);
            intent.putExtra("is_video_purchased", false);
            intent.putExtra("time_in_ms", videoTimeMS);
            intent.putExtra("id", id);
            intent.putExtra("title", title);
            intent.putExtra("description", subtitle);
            intent.putExtra("pdf_url", pdfurl);
            intent.putExtra("childvideo", videoName);
            intent.putExtra("isbookmark", bookmark);
            intent.putExtra("slider_images", slider_images);
            intent.putExtra("video_type", video_type);

            activity.startActivity(intent);
        } else {
            String url = BASE_URL + "fanwall/fan_wall/aws_create_video_link";
            networkCall.NetworkAPICall(url, true);
        }
    }

    /**
     * The count comes from the child list, the same list onBindViewHolder indexes.
     */
    @Override
    public int getItemCount() {
        return child.size();
    }

    /**
     * Holds the row views of single_video_new_list. setData decides which of them are shown for
     * the current content type.
     */
    public class ThirdLayerVH extends RecyclerView.ViewHolder {

        RelativeLayout rl_test_item;
        RelativeLayout ques_no_layout;
        RelativeLayout rating_layout;
        RelativeLayout duration_layout;
        TextView courseNameTV;
        TextView viewAllTV;
        private RecyclerView recyclerView;
        TextView tv_question_bank_heading;
        ImageView iv_videos;
        TextView tv_no_of_videos;
        TextView tv_rating;
        TextView duration;
        GifImageView liveImageView;
        View view_r;


        public ThirdLayerVH(@NonNull View itemView) {
            super(itemView);
            liveImageView = itemView.findViewById(R.id.liveIV);
            iv_videos = itemView.findViewById(R.id.iv_videos);
            tv_question_bank_heading = itemView.findViewById(R.id.tv_question_bank_heading);
            rl_test_item = itemView.findViewById(R.id.rl_test_item);
            tv_no_of_videos = itemView.findViewById(R.id.tv_no_of_videos);
            tv_rating = itemView.findViewById(R.id.tv_rating);
            ques_no_layout = itemView.findViewById(R.id.ques_no_layout);
            rating_layout = itemView.findViewById(R.id.rating_layout);
            duration_layout = itemView.findViewById(R.id.duration_layout);
            view_r = itemView.findViewById(R.id.view_r);
            duration = itemView.findViewById(R.id.duration);
        }

        /**
         * Video rows show a live badge unless is_live is "0", use the row title and thumbnail, and
         * show rating and duration while hiding the question count. PDF rows do the same using
         * pdf_title. Test rows use the series name and image, hide rating and duration, and show
         * the question layout. Every type then sets the description line.
         */
        public void setData(Child child, int position) {
            if (contentType.equalsIgnoreCase("video") || contentType.equalsIgnoreCase("individeo")) {
                if (child.getIs_live().equalsIgnoreCase("0"))
                    liveImageView.setVisibility(View.GONE);
                else
                    liveImageView.setVisibility(View.VISIBLE);
                tv_question_bank_heading.setText(child.getTitle());
                Glide.with(activity).load(child.getThumbnail_url())
                        .apply(new RequestOptions().placeholder(R.drawable.square_placeholder).error(R.drawable.square_placeholder))
                        .into(iv_videos);
                tv_rating.setText(child.getRatings());
                rating_layout.setVisibility(View.VISIBLE);
                duration_layout.setVisibility(View.VISIBLE);
                view_r.setVisibility(View.VISIBLE);
                ques_no_layout.setVisibility(View.GONE);
            } else if (contentType.equalsIgnoreCase("pdf") || contentType.equalsIgnoreCase("indipdf")) {
                tv_question_bank_heading.setText(child.getPdf_title());
                Glide.with(activity).load(child.getThumbnail_url())
                        .apply(new RequestOptions().placeholder(R.drawable.square_placeholder).error(R.drawable.square_placeholder))
                        .into(iv_videos);
                tv_rating.setText(child.getRatings());
                rating_layout.setVisibility(View.VISIBLE);
                duration_layout.setVisibility(View.VISIBLE);
                view_r.setVisibility(View.VISIBLE);
                ques_no_layout.setVisibility(View.GONE);
            } else {
                tv_question_bank_heading.setText(child.getTest_series_name());
                Glide.with(activity).load(child.getImage())
                        .apply(new RequestOptions().placeholder(R.drawable.square_placeholder).error(R.drawable.square_placeholder))
                        .into(iv_videos);
                tv_rating.setText(child.getRatings());
                tv_rating.setText(child.getRatings());
                rating_layout.setVisibility(View.GONE);
                duration_layout.setVisibility(View.GONE);
                // Builds the test summary, for example 50 questions and 60 minutes gives "50
                // Questions / 60 Minutes".
                duration.setText(child.getTotal_questions() + " Questions" + " / " + child.getTime_in_mins() + " Minutes");
                view_r.setVisibility(View.GONE);
                ques_no_layout.setVisibility(View.VISIBLE);
            }
            tv_no_of_videos.setText(child.getDescription());
        }
    }


    /**
     * Called by NetworkCall to build the Retrofit call for a callType. The case labels are
     * constant expressions only because BASE_URL is a static final String. An unknown callType
     * returns null.
     */
    @Override
    public Call<String> getAPIB(@NotNull String callType, APIInterface apiinterface) {
        switch (callType) {
            case BASE_URL + "fanwall/fan_wall/aws_create_video_link":
                // A non-empty live_url (multi-bitrate name) takes priority over file_url. The
                // chosen name is added as the query, giving BASE_URL + path + "?name=" + name.
                if (multiBitvideoName.isEmpty()) {
                    return apiinterface.getStreamingVideoUrl(String.format("%s%s%s", BASE_URL + "fanwall/fan_wall/aws_create_video_link", "?name=", videoName));
                } else {
                    return apiinterface.getStreamingVideoUrl(String.format("%s%s%s", BASE_URL + "fanwall/fan_wall/aws_create_video_link", "?name=", multiBitvideoName));
                }
            case BASE_URL + "fanwall/Fan_wall/create_link":
                return apiinterface.getlink(token);
            case BASE_URL + "courses/test_series/get_test_series_with_id":
                // Sends the logged-in user's id with the quizId saved at tap time.
                return apiinterface.getCompleteInfoTestSeries(SharedPreference.getInstance().getLoggedInUser().getId(), quizId);

        }
        return null;
    }

    /**
     * Handles a successful reply by the same callType keys as getAPIB. Each case starts the
     * matching screen using the fields saved when the row was tapped, and the reply is written to
     * the log first.
     */
    @Override
    public void SuccessCallBack(@NotNull JSONObject object, @NotNull String callType) throws JSONException {
        Gson gson = new Gson();
        Log.e("json", object.toString());
        switch (callType) {
            case BASE_URL + "fanwall/fan_wall/aws_create_video_link":
                // optString returns an empty string when status is missing, so a missing or
                // non-"true" status just falls through to the break and nothing opens.
                if (object.optString("status").equals("true")) {
                    // The data field holds the playable URL itself, which goes to the player
                    // together with the saved row details.
                    String url = object.getString("data");
                    Log.e("url_mila", "" + object);
                    Intent intent;
                    if (url.contains(".m3u8")) {
                        intent = new Intent(activity, PlayerActivity.class);
                    } else {
                        intent = new Intent(activity, PlayerActivity.class);
                    }
                    if (url != null) {
                        intent.putExtra("video_link", url);
                        intent.putExtra("time_in_ms", videoTimeMS);
                        intent.putExtra("is_video_purchased", false);
                        intent.putExtra("id", id);
                        intent.putExtra("title", title);
                        intent.putExtra("is_bookmark", "");
                        intent.putExtra("description", subtitle);
                        intent.putExtra("pdf_url", pdfurl);
                        intent.putExtra("childvideo", videoName);
                        intent.putExtra("isbookmark", bookmark);
                        intent.putExtra("slider_images", slider_images);
                        intent.putExtra("video_type", video_type);
                        activity.startActivity(intent);
                        break;
                    } else {
                        Toast.makeText(activity, "Video is not proper", Toast.LENGTH_LONG).show();
                    }
                    break;
                }
                break;
            case BASE_URL + "fanwall/Fan_wall/create_link":
                if (object.getString("status").equalsIgnoreCase("true")) {
                    // The live link arrives encrypted. Key and IV are both derived from the row's
                    // token, so the token saved at tap time must still belong to this request.
                    String decrypted = AES.decrypt(object.getString("data"), AES.generatekey(token), AES.generateVector(token));
                    Log.e("url_mila", "" + object);
                    Intent intent1;
                    if (decrypted.contains(".m3u8")) {
                        intent1 = new Intent(activity, Liveawsactivity.class);
                    } else {
                        intent1 = new Intent(activity, Liveawsactivity.class);
                    }
                    if (decrypted != null) {
                        // The live screen also gets the row's chat node, which the plain player
                        // intent does not carry.
                        intent1.putExtra("chatnode", chat_node);
                        intent1.putExtra("video_link", decrypted);
                        intent1.putExtra("time_in_ms", videoTimeMS);
                        intent1.putExtra("is_video_purchased", false);
                        intent1.putExtra("id", id);
                        intent1.putExtra("title", title);
                        intent1.putExtra("is_bookmark", "");
                        intent1.putExtra("description", subtitle);
                        intent1.putExtra("pdf_url", pdfurl);
                        intent1.putExtra("childvideo", videoName);
                        intent1.putExtra("isbookmark", bookmark);
                        intent1.putExtra("slider_images", slider_images);
                        intent1.putExtra("video_type", video_type);
                        activity.startActivity(intent1);
                        break;

                    }
                    break;
                }
                break;
            case BASE_URL + "courses/test_series/get_test_series_with_id":
                // Parses the data object with Gson into QuizModel and opens the test by its
                // basic_info id, passing the saved language preference as the id extra. Any status
                // other than "true" sends the server message to ErrorCallBack.
                if (object.optString("status").equals("true")) {
                    QuizModel model = gson.fromJson(object.getJSONObject("data").toString(), QuizModel.class);
                    Intent intent3 = new Intent(activity, TestBaseActivity.class);
                    intent3.putExtra("testseriesid", model.getBasic_info().getId());
                    intent3.putExtra("status", false);
                    intent3.putExtra("id", SharedPreference.getInstance().getInt("language"));
                    activity.startActivity(intent3);
                } else {
                    ErrorCallBack(object.optString("message"), callType);
                }
                break;

        }

    }

    /**
     * Every failure, and a test series reply whose status is not "true", ends here and only shows
     * the message as a short toast.
     */
    @Override
    public void ErrorCallBack(@NotNull String errormessage, @NotNull String callType) {
        Toast.makeText(activity, errormessage, Toast.LENGTH_SHORT).show();
    }
}
