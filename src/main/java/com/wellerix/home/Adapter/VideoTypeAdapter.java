/*
 * Shows suggested videos as cards and, on a tap, opens PlayerActivity either on a finished local
 * download or on a streaming link fetched from the server. The tap handler copies the chosen
 * video's fields into adapter fields, then isVideoDownloaded checks offline storage. Without a
 * completed download it has NetworkCall run the link request, which calls back into the holder's
 * getAPIB to build the query and SuccessCallBack to launch the player. Those adapter fields are
 * the only channel between tap and callbacks, so they must be set before isVideoDownloaded runs.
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

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.bumptech.glide.Glide;
import com.bumptech.glide.request.RequestOptions;
import com.tonyodev.fetch.Fetch;
import com.wellerix.R;
import com.wellerix.home.Activity.PlayerActivity;
import com.wellerix.home.model.Suggested_videos;
import com.wellerix.home.model.offlineData;
import com.wellerix.localstorage.eMedicozDownloadManager;
import com.wellerix.webinterface.APIInterface;
import com.wellerix.webinterface.NetworkCall;

import java.util.ArrayList;

import org.json.JSONException;
import org.json.JSONObject;

import retrofit2.Call;

public class VideoTypeAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {

    /**
     * Base endpoint for the streaming-link request; getAPIB appends "?name=" and a file name to
     * it.
     */
    private static final String API_AWS_GET_VIDEO_LINK = "http://203.0.113.10/stupire/index.php/data_model/fanwall/fan_wall/aws_create_video_link";

    Activity context;
    /**
     * Each VideoTypeVH constructor overwrites this, so it holds the NetworkCall of the most
     * recently created holder; the callbacks it reaches read only adapter fields, so any holder
     * gives the same result.
     */
    NetworkCall networkCall;
    String[] slider_images;
    /**
     * Passed to the player as time_in_ms; nothing in this class changes it from 0.
     */
    private int videoTimeMS = 0;
    private String videoName;
    private String id ="";
    private String multiBitvideoName = "";
    ArrayList<Suggested_videos> videos;
    private String title, subtitle, pdfurl, video_type, bookmark;

    public VideoTypeAdapter(Activity context, ArrayList<Suggested_videos> videos) {
        this.context = context;
        this.videos = videos;
    }

    @NonNull
    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        switch (viewType) {
            case 4:
                View view = LayoutInflater.from(context).inflate(R.layout.single_video_view, null);
                return new VideoTypeVH(view);
            default:
                return new RecyclerView.ViewHolder(new View(context)) {
                };
        }
    }

    @Override
    public void onBindViewHolder(@NonNull RecyclerView.ViewHolder holder, int position) {
        int viewType = getItemViewType(position);

        switch (viewType) {
            // getItemViewType always returns 4, so this cast holds: case 4 in onCreateViewHolder
            // always builds a VideoTypeVH, and its default placeholder branch is never taken.
            case 4:
                ((VideoTypeVH) holder).setData(videos.get(position), position);
                break;
        }
    }

    @Override
    public int getItemCount() {
        return videos.size();
    }

    public void isVideoDownloaded() {
        // Looks up the offline record for the tapped video's id under the "video" type; a null
        // result is handled as not downloaded.
        offlineData offlineDataIds = eMedicozDownloadManager.getOfflineDataIds(id, "video", context, id);
        if (offlineDataIds != null) {
            // A record may lack its request info; it is filled in from the Fetch instance by
            // download id so the status check below can see it.
            if (offlineDataIds.getRequestInfo() == null) {
                offlineDataIds.setRequestInfo(eMedicozDownloadManager.getFetchInstance().get(offlineDataIds.getDownloadid()));
            }
        }

        // With no offline record the link is fetched from the server, and the player opens later
        // from SuccessCallBack.
        if (offlineDataIds == null) {
            networkCall.NetworkAPICall(API_AWS_GET_VIDEO_LINK, true);
            return;
        }

        // Only a download whose Fetch status is STATUS_DONE plays from the app's files directory;
        // a pending, failed or absent request falls through to streaming.
        if (offlineDataIds.getRequestInfo() != null && offlineDataIds.getRequestInfo().getStatus() == Fetch.STATUS_DONE) {
            Intent intent = new Intent(context, PlayerActivity.class);
            intent.putExtra("video_link", context.getFilesDir() + "/" + offlineDataIds.getLink());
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
            context.startActivity(intent);
        } else {
            networkCall.NetworkAPICall(API_AWS_GET_VIDEO_LINK, true);
        }
    }

    @Override
    public int getItemViewType(int position) {
        return 4;
    }

    public class VideoTypeVH extends RecyclerView.ViewHolder implements NetworkCall.MyNetworkCallBack {
        ImageView video_image, video_icon;
        TextView tv_video_name, tv_doctor_name, tv_duration;
        RelativeLayout suggestedVideoRL;

        public VideoTypeVH(View view) {
            super(view);
            networkCall = new NetworkCall(this, context);
            video_image = view.findViewById(R.id.video_image);
            video_icon = view.findViewById(R.id.video_icon);
            tv_video_name = view.findViewById(R.id.tv_video_name);
            tv_doctor_name = view.findViewById(R.id.tv_doctor_name);
            tv_duration = view.findViewById(R.id.tv_duration);
            suggestedVideoRL = view.findViewById(R.id.suggestedVideoRL);
        }

        public void setData(Suggested_videos video, int position) {
            tv_video_name.setText(video.getTitle());
            tv_doctor_name.setText(video.getDescription());
            Glide.with(context).load(video.getThumbnailUrl()).apply(new RequestOptions().placeholder(R.drawable.square_placeholder).error(R.drawable.square_placeholder)).into(video_image);

            // The listener captures this bound video and position; the click, not the bind, copies
            // them into the adapter fields read later.
            suggestedVideoRL.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    videoName = video.getFileUrl();
                    multiBitvideoName = video.getLive_url();
                    id = video.getId();
                    pdfurl = video.getPdfUrl();
                    title = video.getTitle();
                    subtitle = video.getDescription();
                    bookmark = video.getIs_bookmark();
                    // Slider images come from the list by the bound position rather than from the
                    // captured video; both point at the same item while the list is unchanged.
                    slider_images = videos.get(position).getSlider_images();

                    isVideoDownloaded();
                }
            });
        }

        @Override
        public Call<String> getAPIB(String operationTag, APIInterface apiInterface) {

            // A non-empty live URL wins over the file URL: with live_url "" the query ends in
            // "?name=" plus getFileUrl(), otherwise live_url is sent.
            if (multiBitvideoName.isEmpty())
                return apiInterface.getStreamingVideoUrl(String.format("%s%s%s", API_AWS_GET_VIDEO_LINK, "?name=", videoName)
                );
            else
                return apiInterface.getStreamingVideoUrl(String.format("%s%s%s", API_AWS_GET_VIDEO_LINK, "?name=", multiBitvideoName));

        }

        @Override
        public void SuccessCallBack(JSONObject res, String operationTag) throws JSONException {

            // The status arrives as a string, so only the exact text "true" counts as success;
            // anything else, including a missing field, goes to ErrorCallBack with the server's
            // message.
            if (res.optString("status").equals("true")) {
                // getString throws JSONException if data is missing, and this method passes it on
                // to its caller.
                String url = res.getString("data");
                Intent intent;
                Log.e("url_mila", "" + res);

                if (url.contains(".m3u8")) {
                    intent = new Intent(context, PlayerActivity.class);
                } else {
                    intent = new Intent(context, PlayerActivity.class);
                }

                if (url != null) {
                    intent.putExtra("video_link", url);
                    intent.putExtra("time_in_ms", videoTimeMS);
                    intent.putExtra("is_video_purchased", false);
                    intent.putExtra("id", id);
                    intent.putExtra("title", title);
                    intent.putExtra("description", subtitle);
                    intent.putExtra("pdf_url", pdfurl);
                    intent.putExtra("childvideo", videoName);
                    intent.putExtra("isbookmark", bookmark);
                    intent.putExtra("slider_images", slider_images);
                    context.startActivity(intent);
                } else {
                    Toast.makeText(context, "Video is not proper", Toast.LENGTH_LONG).show();
                }

            } else {
                ErrorCallBack(res.optString("message"), operationTag);
            }
        }

        @Override
        public void ErrorCallBack(String error, String operationTag) {
            Toast.makeText(context, error, Toast.LENGTH_LONG).show();
        }
    }
}
