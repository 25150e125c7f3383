/*
 * Lists suggested videos in a RecyclerView. Each row shows a title and a thumbnail, and the
 * thumbnail is visible only when the adapter was built with play set. Tapping a row picks how to
 * play it: a type "0" video plays a finished offline download from app storage or else asks the
 * server for a stream link, and a type "3" video opens its URL directly. Each row's holder owns a
 * NetworkCall that sends responses back to that holder, so getAPIB and SuccessCallBack read
 * whichever video the holder currently shows. Tapping an unviewed video also sends a view-counter
 * request; its success marks the item viewed and raises its view count.
 */
package com.wellerix.Feeds.Adapter;

import android.app.Activity;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.koushikdutta.ion.Ion;
import com.koushikdutta.ion.builder.Builders;
import com.tonyodev.fetch.Fetch;
import com.wellerix.Feeds.NetworkCall;
import com.wellerix.Feeds.Response.Video;
import com.wellerix.R;
import com.wellerix.Utils.Helper;
import com.wellerix.home.model.offlineData;
import com.wellerix.localstorage.SharedPreference;
import com.wellerix.localstorage.eMedicozDownloadManager;

import java.util.ArrayList;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import org.json.JSONException;
import org.json.JSONObject;

public class SuggestedVideoRVAdapter extends RecyclerView.Adapter<SuggestedVideoRVAdapter.ViewHolder> {
    Activity activity;
    ArrayList<Video> videoArrayList;
    boolean play;
    NetworkCall networkCall;
    /**
     * The list is stored by reference, so later changes to it appear only after the caller
     * notifies the adapter; play applies to every row alike.
     */
    public SuggestedVideoRVAdapter(Activity activity, ArrayList<Video> videoArrayList,boolean play) {
        this.activity = activity;
        this.videoArrayList = videoArrayList;
        this.play=play;
    }
    @NonNull
    @Override
    public ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        // Passing false lets RecyclerView attach the row view itself.
        View view= LayoutInflater.from(parent.getContext()).inflate(R.layout.single_row_suggested_video_feeds,parent,false);
        return new ViewHolder(view);
    }

    @Override
    public void onBindViewHolder(@NonNull ViewHolder holder, int position) {
        holder.setSuggestedVideoData(videoArrayList.get(position));
    }

    @Override
    public int getItemCount() {
        return videoArrayList.size();
    }

    /**
     * Implements the NetworkCall callback so each row builds and handles its own requests; data is
     * the Video last bound to this holder.
     */
    public class ViewHolder extends RecyclerView.ViewHolder implements NetworkCall.MyNetworkCallBack {
        View myview;
        TextView titleTV;
        TextView descriptionTV;
        ImageView videoImage;
        NetworkCall networkCall;
        Video data;
        public ViewHolder(@NonNull View itemView) {
            super(itemView);
            titleTV=itemView.findViewById(R.id.titleTV);
            descriptionTV=itemView.findViewById(R.id.descriptionTV);
            videoImage=itemView.findViewById(R.id.videoImage);
            this.myview=itemView;
            // Created once per holder with the holder as listener, so responses reach this
            // holder's SuccessCallBack.
            networkCall=new NetworkCall(this,activity);
        }
        public void setSuggestedVideoData(final Video data){
            // Kept in a field because getAPIB and SuccessCallBack read the bound video when a
            // request is built and when it is answered.
            this.data=data;
            titleTV.setText(data.getVideo_title());
            if(play){
                videoImage.setVisibility(View.VISIBLE);
            }else{
                videoImage.setVisibility(View.GONE);
            }
                // The thumbnail loads even when the image view is hidden; if the load fails, Ion
                // shows the default picture instead.
                Ion.with(videoImage)
                        .error(R.mipmap.default_pic)
                        .load(data.getThumbnail_url());
            myview.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // For type "0", a completed offline download is used first; otherwise a
                    // playable link is requested from the server.
                    if (data.getVideo_type().equals("0")) {
                        // Looks up the offline record under the "Videos" group by video id; null
                        // means the video was never stored offline.
                        offlineData offlinedata1 = eMedicozDownloadManager.getOfflineDataIds(data.getId(), "Videos", activity, data.getId());
                        // A stored record may have no request info, so it is read from the Fetch
                        // instance by download id before its status is checked.
                        if (offlinedata1 != null && offlinedata1.getRequestInfo() == null) {
                            offlinedata1.setRequestInfo(eMedicozDownloadManager.getFetchInstance().get(offlinedata1.getDownloadid()));
                        }
                        if (offlinedata1 == null) {
                            // The link arrives in SuccessCallBack, which opens the player with it.
                            networkCall.NetworkAPICall("http://203.0.113.10/stupire/index.php/data_model/fanwall/fan_wall/on_request_create_video_link", true);
                        } else {
                            // 903: the offline copy is stored locally and can be played from disk
                            if (offlinedata1.getRequestInfo() != null && offlinedata1.getRequestInfo().getStatus() == Fetch.STATUS_DONE) {
                                // The local path is the app files directory, a slash, then the
                                // stored link; for example, link "v12.mp4" plays from files
                                // directory + "/v12.mp4".
                                Helper.GoToVideoActivity(activity, activity.getFilesDir() + "/" + offlinedata1.getLink(),"stream");
                            } else {
                                // no usable offline copy, stream it instead
                                networkCall.NetworkAPICall("http://203.0.113.10/stupire/index.php/data_model/fanwall/fan_wall/on_request_create_video_link", true);
                            }
                        }
                    } else {
                        // Type "3" opens its URL with no request; any other type starts no
                        // playback.
                        if (data.getVideo_type().equals("3")) {
                            Helper.GoToVideoActivity(activity, data.getURL(),"vimeo_video_stream");
                        }
                    }
                    // Runs after any playback branch, so the first tap on an unviewed video both
                    // plays it and counts it; once SuccessCallBack sets is_viewed to "1", later
                    // taps skip the counter.
                    if(data.getIs_viewed().equals("0")) {
                        networkCall.NetworkAPICall("http://203.0.113.10/stupire/index.php/data_model/video/Video_channel/add_video_counter", false);
                    }
                }
            });
        }
        // Returns the video id from the first word of the text that looks like a video link.
        public String youtubevalidation(String toString) {
            // Splits on whitespace and tests each word in turn, returning the first match or null
            // if no word matches; blank input still gives one empty word, so videoId[0] exists.
            String[] videoId = toString.trim().split("\\s+");
            Log.d("Youtube Validation", "Enter");
            Log.d("String", videoId[0]);
            // The lookbehind keeps the prefix out of the match, so group() holds only the text
            // after it, up to the first #, &, ? or newline.
            String pattern = "(?<=watch\\?v=|/videos/|embed\\/|youtu.be\\/|\\/v\\/|watch\\?v%3D|\u200c\u200b%2Fvideos%2F|embed%2\u200c\u200bF|youtu.be%2F|%2Fv%2\u200c\u200bF)[^#\\&\\?\\n]*";
            Pattern compiledPattern = Pattern.compile(pattern, Pattern.MULTILINE);
            String url = null;
            for (int i = 0; i < videoId.length; i++) {
                Matcher matcher = compiledPattern.matcher(videoId[i]);
                Log.d("Youtube Validation", "Matching");
                if (matcher.find()) {

                    url = matcher.group();
                    Log.d("Youtube Validation", "Matched");
                    break;
                }
            }
            return url;
        }

        @Override
        public Builders.Any.B getAPIB(String APILink) {
            // Maps the link that was passed to NetworkAPICall to a prepared Ion request; any other
            // link yields null.
            switch (APILink) {
                case "http://203.0.113.10/stupire/index.php/data_model/video/Video_channel/add_video_counter":
                    // The view counter posts the logged-in user id and the bound video id as
                    // multipart fields, with a 15 second timeout.
                    return (Builders.Any.B) Ion.with(activity)
                            .load("http://203.0.113.10/stupire/index.php/data_model/video/Video_channel/add_video_counter")
                            .setTimeout(15000)
                            .setMultipartParameter("user_id", SharedPreference.getInstance().getLoggedInUser().getId())
                            .setMultipartParameter("video_id", data.getId());
                case "http://203.0.113.10/stupire/index.php/data_model/fanwall/fan_wall/on_request_create_video_link":
                    // The link request sends the video's URL as "name" and keeps Ion's default
                    // timeout.
                    return (Builders.Any.B) Ion.with(activity)
                            .load("http://203.0.113.10/stupire/index.php/data_model/fanwall/fan_wall/on_request_create_video_link")
                            .setMultipartParameter("name", data.getURL());
                default:
                    return null;
            }
        }
        @Override
        public void SuccessCallBack(JSONObject object, String APILink) throws JSONException {
            switch (APILink){
                case "http://203.0.113.10/stupire/index.php/data_model/video/Video_channel/add_video_counter":
                    // Only a status of "true" counts as success; anything else, including a
                    // missing status, goes to ErrorCallBack, and getString throws JSONException if
                    // "message" is absent.
                    if((object.optString("status").equals("true"))){
                        // The guard stops a repeat success from counting twice: views "41" becomes
                        // "42" once, and is_viewed "1" blocks further increments; Integer.valueOf
                        // throws on a non-numeric count.
                        if(!data.getIs_viewed().equals("1")) {
                            data.setIs_viewed("1");
                            data.setViews(String.valueOf(Integer.valueOf(data.getViews()) + 1));
                        }
                    }else{
                        ErrorCallBack(object.getString("message"),APILink);
                    }
                    break;
                case "http://203.0.113.10/stupire/index.php/data_model/fanwall/fan_wall/on_request_create_video_link":
                        // The catch covers a missing "data" object, where optJSONObject returns
                        // null and the optString call fails, and a missing message; either case is
                        // only printed.
                        try {
                            if ((object.optString("status").equals("true"))) {
                            JSONObject jsonObject1 = object.optJSONObject("data");
                            String url = jsonObject1.optString("link");
                            // If "link" is absent, optString gives an empty string, and that
                            // string is still passed to the player.
                            Helper.GoToVideoActivity(activity, url,"stream");
                        } else {
                            ErrorCallBack(object.getString("message"), APILink);
                        }
                    } catch (Exception e) {
                            e.printStackTrace();
                        }
                    break;
            }
        }
        @Override
        public void ErrorCallBack(String msg, String APILink) {

        }

    }
}
