/*
 * Shows suggested videos in a RecyclerView and, on a tap, plays either a finished local download
 * or a streaming link fetched from the server. A click copies the tapped item's fields into
 * adapter-level fields and calls isVideoDownloaded. That method checks the offline record and its
 * Fetch download status: a finished download opens PlayerActivity on the local file, and anything
 * else starts a NetworkCall. The NetworkCall uses a ViewHolder as its callback, whose getAPIB
 * builds the request and whose SuccessCallBack opens the player from the same shared fields. Those
 * fields hold the most recent tap, so the callbacks see whatever item was tapped last.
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

public class SuggestedVideoTypeAdater extends RecyclerView.Adapter<SuggestedVideoTypeAdater.ViewHolder> {
    Activity context;
    ArrayList<Suggested_videos> videos;
    /**
     * These fields are filled from the tapped item on each click and shared by every row, and both
     * isVideoDownloaded and the ViewHolder callbacks read them. multiBitvideoName starts empty, so
     * getAPIB falls back to videoName until an item supplies a live URL.
     */
    private String videoName, multiBitvideoName = "",title,subtitle,pdfurl,bookmark,video_type;
    NetworkCall networkCall;
    /**
     * Private and never reassigned here, so the player always receives 0 as the start time.
     */
    private int videoTimeMS = 0;
    private String id = "";
    String[] slider_images;
    public SuggestedVideoTypeAdater(Activity context, ArrayList<Suggested_videos> videos) {
        this.context = context;
        this.videos = videos;
    }

    @NonNull
    @Override
    public ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(context).inflate(R.layout.single_item_video_2, null);
        return new ViewHolder(view);
    }


    @Override
    public void onBindViewHolder(@NonNull final ViewHolder holder, final int position) {
        holder.tv_video_name.setText(videos.get(position).getTitle());
        holder.tv_doctor_name.setText(videos.get(position).getDescription());
        Glide.with(context).load(videos.get(position).getThumbnailUrl())
                .apply(new RequestOptions().placeholder(R.drawable.full_width_placeholder)
                        .error(R.drawable.full_width_placeholder))
                .into(holder.video_image);

        // The listener captures the bound position and reads the item at that index when the click
        // happens.
        holder.suggestedVideoRL.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                videoName = videos.get(position).getFileUrl();
                multiBitvideoName = videos.get(position).getLive_url();
                id=videos.get(position).getId();
                pdfurl=videos.get(position).getPdfUrl();
                title=videos.get(position).getTitle();
                subtitle=videos.get(position).getDescription();
                bookmark=videos.get(position).getIs_bookmark();
                 slider_images=videos.get(position).getSlider_images();
                video_type=videos.get(position).getVideo_status();
                // The fields above must be assigned first, because isVideoDownloaded and the later
                // network callback read them instead of taking parameters.
                isVideoDownloaded();
            }
        });
    }

    @Override
    public int getItemCount() {
        return videos.size();
    }

    /**
     * Looks up the offline record by id with type "video", then picks one of three outcomes. With
     * no record, it requests a streaming link. With a record whose Fetch status is STATUS_DONE, it
     * plays the local file. Any other record, such as one still downloading or one with no request
     * info, also requests a streaming link.
     */
    public void isVideoDownloaded() {
        offlineData offlineData = eMedicozDownloadManager.getOfflineDataIds(id, "video", context, id);
        // A stored record may lack its request info, so it is reloaded from the Fetch instance by
        // download id before the status is checked.
        if (offlineData != null && offlineData.getRequestInfo() == null)
            offlineData.setRequestInfo(eMedicozDownloadManager.getFetchInstance().get(offlineData.getDownloadid()));
        if (offlineData == null) {
            networkCall.NetworkAPICall("http://203.0.113.10/app/index.php/data_model/fanwall/fan_wall/aws_create_video_link", true);
        } else if (offlineData.getRequestInfo() != null && offlineData.getRequestInfo().getStatus() == Fetch.STATUS_DONE) {
            // play the locally stored file
            Intent intent = new Intent(context, PlayerActivity.class);
            // The local path is the app's private files directory plus "/" plus the stored link; a
            // link of "v/12.mp4" becomes "<filesDir>/v/12.mp4".
            intent.putExtra("video_link", context.getFilesDir() + "/" + offlineData.getLink());
            intent.putExtra("time_in_ms", videoTimeMS);
            intent.putExtra("is_video_purchased", false);
            intent.putExtra("time_in_ms", videoTimeMS);
            intent.putExtra("id", id);
            intent.putExtra("title",title);
            intent.putExtra("description",subtitle);
            intent.putExtra("pdf_url",pdfurl);
            intent.putExtra("childvideo",videoName);
            intent.putExtra("isbookmark",bookmark);
            intent.putExtra("slider_images",slider_images);
            intent.putExtra("video_type",video_type);
            context.startActivity(intent);
        } else {
            networkCall.NetworkAPICall("http://203.0.113.10/app/index.php/data_model/fanwall/fan_wall/aws_create_video_link", true);
        }
    }

    /**
     * Each holder also acts as the network callback. Its constructor replaces the adapter's shared
     * networkCall, so the holder created most recently receives the responses.
     */
    public class ViewHolder extends RecyclerView.ViewHolder implements NetworkCall.MyNetworkCallBack {
        TextView tv_video_name;
        TextView tv_doctor_name;
        TextView tv_duration;
        ImageView video_icon;
        ImageView video_image;
     RelativeLayout suggestedVideoRL;
        public ViewHolder(@NonNull View itemView) {
            super(itemView);
            networkCall = new NetworkCall(ViewHolder.this, context);
            video_image = itemView.findViewById(R.id.video_image);
            video_icon = itemView.findViewById(R.id.video_icon);
           suggestedVideoRL = itemView.findViewById(R.id.rl_test_item);
            tv_video_name = itemView.findViewById(R.id.tv_video_name);
            tv_doctor_name = itemView.findViewById(R.id.tv_doctor_name);
            tv_duration = itemView.findViewById(R.id.tv_duration);
        }

        @Override
        public Call<String> getAPIB(String APIName, APIInterface apiInterface) {
            // The name query uses the live URL when one is set and the file URL otherwise; a live
            // URL "abc.m3u8" produces "...aws_create_video_link?name=abc.m3u8".
            if (multiBitvideoName.isEmpty())
                return apiInterface.getStreamingVideoUrl(String.format("%s%s%s", "http://203.0.113.10/app/index.php/data_model/fanwall/fan_wall/aws_create_video_link", "?name=", videoName));
            else
                return apiInterface.getStreamingVideoUrl(String.format("%s%s%s", "http://203.0.113.10/app/index.php/data_model/fanwall/fan_wall/aws_create_video_link", "?name=", multiBitvideoName));
        }

        @Override
        public void SuccessCallBack(JSONObject jsonObject, String APIName) throws JSONException {
            // Status is compared as the string "true". Any other value, or a missing one, sends
            // the server's message to ErrorCallBack.
            if (jsonObject.optString("status").equals("true")) {
                String url;
                Intent intent;
                // getString throws JSONException when "data" is absent, which this method declares
                // rather than catches.
                url = jsonObject.getString("data");
                Log.e("url_mila", "" + jsonObject);
                if (url.contains(".m3u8"))
                    intent = new Intent(context, PlayerActivity.class);
                else
                    intent = new Intent(context, PlayerActivity.class);
                if (url != null) {
                    intent.putExtra("video_link", url);
                    intent.putExtra("time_in_ms", videoTimeMS);
                    intent.putExtra("is_video_purchased", false);
                    intent.putExtra("id", id);
                    intent.putExtra("title",title);
                    intent.putExtra("description",subtitle);
                    intent.putExtra("pdf_url",pdfurl);
                    intent.putExtra("childvideo",videoName);
                    intent.putExtra("isbookmark",bookmark);
                    intent.putExtra("slider_images",slider_images);
                    intent.putExtra("video_type",video_type);
                    context.startActivity(intent);

                } else {
                    Toast.makeText(context, "Video is not proper", Toast.LENGTH_LONG).show();
                }
            } else
                ErrorCallBack(jsonObject.optString("message"), APIName);
        }

        @Override
        public void ErrorCallBack(String message, String APIName) {
            // Shows the server's message, or an empty toast if it had none, whenever the status
            // check fails.
            Toast.makeText(context, message, Toast.LENGTH_SHORT).show();
        }
    }
}
