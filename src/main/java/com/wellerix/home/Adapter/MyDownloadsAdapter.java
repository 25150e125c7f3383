/*
 * Lists downloaded videos numbered from 1 and plays one from local storage when its play icon is
 * tapped. The tap takes the second underscore-separated part of the item's id, stores it in the
 * adapter's id field and calls isVideoDownloaded. That method looks the record up through
 * eMedicozDownloadManager and fills in the Fetch request info when the record lacks it. It opens
 * PlayerActivity on the local file only when the download status is done. The ViewHolder also
 * carries NetworkCall callbacks that request a streaming link by video name and open
 * PlayerActivity with the returned link, reading the same adapter fields.
 */
package com.wellerix.home.Adapter;

import android.app.Activity;
import android.content.Intent;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.tonyodev.fetch.Fetch;
import com.wellerix.R;
import com.wellerix.home.Activity.PlayerActivity;
import com.wellerix.home.model.offlineData;
import com.wellerix.localstorage.eMedicozDownloadManager;
import com.wellerix.webinterface.APIInterface;
import com.wellerix.webinterface.NetworkCall;

import java.util.List;

import org.json.JSONException;
import org.json.JSONObject;

import retrofit2.Call;

public class MyDownloadsAdapter extends RecyclerView.Adapter<MyDownloadsAdapter.ViewHolder> {

    Activity context;
    List<offlineData> offlineData;
    private String multiBitvideoName = "";
    private String videoName;
    private int videoTimeMS = 0;
    private String id = "";
    private String title;
    private String subtitle;
    private String pdfurl;
    NetworkCall networkCall;


    public MyDownloadsAdapter(Activity context, List<com.wellerix.home.model.offlineData> offlineData) {
        this.context = context;
        this.offlineData = offlineData;
    }

    @NonNull
    @Override
    public ViewHolder onCreateViewHolder(@NonNull ViewGroup viewGroup, int i) {
        View view = LayoutInflater.from(context).inflate(R.layout.my_downloads_item, viewGroup, false);
        return new ViewHolder(view);
    }

    @Override
    public void onBindViewHolder(@NonNull ViewHolder viewHolder, final int position) {

        // This local shadows the id field and is only the 1-based row number shown, e.g. position
        // 0 shows "1".
        String id = String.valueOf(position + 1);


        viewHolder.numbers_downloads.setText(id);
        viewHolder.tv_video_name.setText(offlineData.get(position).getTitle());

        viewHolder.play_downloads.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Takes the second underscore-separated part, e.g. "v_42" gives "42"; an id with
                // no underscore throws ArrayIndexOutOfBoundsException.
                String ID = offlineData.get(position).getId();
                String[] parts = ID.split("_");
                // Stored on the adapter before the call because isVideoDownloaded reads the id
                // field, not a parameter.
                MyDownloadsAdapter.this.id = parts[1];
                isVideoDownloaded();
            }
        });


    }

    @Override
    public int getItemCount() {
        return offlineData.size();
    }


    public class ViewHolder extends RecyclerView.ViewHolder implements NetworkCall.MyNetworkCallBack {
        TextView numbers_downloads;
        TextView tv_video_name;
        ImageView play_downloads;

        public ViewHolder(@NonNull View itemView) {
            super(itemView);

            numbers_downloads = itemView.findViewById(R.id.numbers_downloads);
            tv_video_name = itemView.findViewById(R.id.tv_video_name);
            play_downloads = itemView.findViewById(R.id.play_downloads);
        }


        @Override
        public Call<String> getAPIB(String url, APIInterface apiInterface) {
            Call<String> call;
            // Uses multiBitvideoName as the name query parameter when it is non-empty, and
            // videoName otherwise.
            if (multiBitvideoName.isEmpty()) {
                call = apiInterface.getStreamingVideoUrl
                        (String.format("%s%s%s", "http://203.0.113.10/stupire/index.php/data_model/fanwall/fan_wall/aws_create_video_link", "?name=", videoName));
            } else {
                call = apiInterface.getStreamingVideoUrl
                        (String.format("%s%s%s", "http://203.0.113.10/stupire/index.php/data_model/fanwall/fan_wall/aws_create_video_link", "?name=", multiBitvideoName));
            }
            return call;
        }

        @Override
        public void SuccessCallBack(JSONObject jsonObject, String url) throws JSONException {

            // optString yields an empty string for a missing status, so only an exact lowercase
            // "true" reaches the success path.
            if (jsonObject.optString("status").equals("true")) {

                String url_mila = jsonObject.getString("data");
                Log.e("url_mila", "" + jsonObject);
                Intent intent = null;
                if (url_mila.contains(".m3u8")) {

                    intent = new Intent(context, PlayerActivity.class);
                } else {
                    intent = new Intent(context, PlayerActivity.class);

                }

                if (url_mila != null) {
                    intent.putExtra("video_link", url_mila);
                    intent.putExtra("time_in_ms", videoTimeMS);
                    intent.putExtra("is_video_purchased", false);
                    intent.putExtra("id", id);
                    intent.putExtra("title", title);
                    intent.putExtra("description", subtitle);
                    intent.putExtra("pdf_url", pdfurl);
                    intent.putExtra("childvideo", videoName);
                    context.startActivity(intent);
                } else {
                    Toast.makeText(context, "Video is not proper", Toast.LENGTH_LONG).show();
                }

            } else {
                // Any other status hands the server's message, or an empty string when there is
                // none, to ErrorCallBack.
                ErrorCallBack(jsonObject.optString("message"), url);
            }
        }

        @Override
        public void ErrorCallBack(String error, String url) {

        }
    }

    /**
     * Looks up the offline video record for the current id field, and does nothing when there is
     * no record or no request info.
     */
    public void isVideoDownloaded() {
        offlineData offlineData = eMedicozDownloadManager.getOfflineDataIds(id, "video", context,id);
        if (offlineData != null) {
            if (offlineData.getRequestInfo() == null) {
                // The Fetch status is loaded on demand by download id and stored on the record, so
                // the check below has it.
                offlineData.setRequestInfo(eMedicozDownloadManager.getFetchInstance().get(offlineData.getDownloadid()));
            }
        }
        if (offlineData != null) {
            if (offlineData.getRequestInfo() != null) {
                // 903: download finished, 901: still downloading
                if (offlineData.getRequestInfo().getStatus() == Fetch.STATUS_DONE) {
                    // Copies the record's details into the adapter fields before building the
                    // intent.
                    videoTimeMS = offlineData.getVideotime();
                    title = offlineData.getTitle();
                    subtitle = offlineData.getDescription();
                    videoName = offlineData.getVideoname();
                    pdfurl = offlineData.getPdfurl();

                    Intent intent = new Intent(context, PlayerActivity.class);
                    // The stored link is a path relative to the app's internal files directory,
                    // e.g. "abc.mp4" becomes filesDir + "/abc.mp4".
                    intent.putExtra("video_link", context.getFilesDir() + "/" + offlineData.getLink());
                    intent.putExtra("time_in_ms", videoTimeMS);
                    intent.putExtra("is_video_purchased", false);
                    intent.putExtra("time_in_ms", videoTimeMS);
                    intent.putExtra("id", id);
                    intent.putExtra("title", title);
                    intent.putExtra("description", subtitle);
                    intent.putExtra("pdf_url", pdfurl);
                    intent.putExtra("childvideo", videoName);
                    intent.putExtra("isbookmark", "1");
                    context.startActivity(intent);


                } else if (offlineData.getRequestInfo().getStatus() != Fetch.STATUS_DOWNLOADING) {
                    offlineData.getRequestInfo().getStatus();
                }
            }
        }
    }
}
