/*
 * Shows the user's bookmarked videos as rows with a title, description and thumbnail, and opens
 * the player when a row is tapped. A tap copies that row's fields into adapter fields, then
 * isVideoDownloaded either starts PlayerActivity on the local file or asks the server, through
 * NetworkCall, for a streaming link. NetworkCall calls back into getAPIB to build the request and
 * into SuccessCallBack or ErrorCallBack with the reply. These callbacks read the same adapter
 * fields, so they always describe the row tapped last.
 */
package com.wellerix.home.Adapter;

import android.app.Activity;
import android.content.Context;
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
import com.google.gson.Gson;
import com.tonyodev.fetch.Fetch;
import com.wellerix.R;
import com.wellerix.home.Activity.PlayerActivity;
import com.wellerix.home.Activity.QuizWebView;
import com.wellerix.home.model.BookmarkVideoData;
import com.wellerix.home.model.QuizModel;
import com.wellerix.home.model.offlineData;
import com.wellerix.localstorage.SharedPreference;
import com.wellerix.localstorage.eMedicozDownloadManager;
import com.wellerix.webinterface.APIInterface;
import com.wellerix.webinterface.NetworkCall;

import java.util.List;

import org.json.JSONException;
import org.json.JSONObject;

import retrofit2.Call;

public class VideoBookmarkAdapter extends RecyclerView.Adapter<VideoBookmarkAdapter.TestViewHolder> implements NetworkCall.MyNetworkCallBack {
    Activity activity;
    Context context;
    List<BookmarkVideoData>bookmarkData;
    private NetworkCall networkCall;
    /**
     * Static, so it is shared by every instance of this adapter; getAPIB reads it only for the
     * test-series and bookmark requests.
     */
    private static String quizId;
    private String pdfurl;
    /**
     * Passed to the player as "isbookmark"; each tap sets it back to "1".
     */
    private String bookmark="1";
    private String title,videoName;
    /**
     * When this is empty, the streaming request is built from videoName instead.
     */
    private String multiBitvideoName="";
    /**
     * Sent to the player as "time_in_ms", the position to start playing from.
     */
    private int videoTimeMS=0;
    private String id="";
    private String subtitle;
    public VideoBookmarkAdapter(Activity activity, List<BookmarkVideoData> list) {
        this.activity = activity;
        this.context = activity;
        this.bookmarkData=list;
    }

    @Override
    public TestViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        // Rebuilt for each new holder; a tap can only come from a created holder, so networkCall
        // is set before isVideoDownloaded uses it.
        networkCall = new NetworkCall(this, activity);
        return new TestViewHolder(LayoutInflater.from(activity).inflate(R.layout.single_video_new_list, null));
    }

    @Override
    public void onBindViewHolder(@NonNull TestViewHolder holder, final int position) {
        holder.setData(bookmarkData.get(position),position);
        holder.rl_test_item.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Every field must be set before isVideoDownloaded, because getAPIB and
                // SuccessCallBack read them later when the network reply arrives.
                videoName = bookmarkData.get(position).getFileUrl();
                multiBitvideoName = bookmarkData.get(position).getLiveUrl();
                id = bookmarkData.get(position).getId();
                pdfurl = bookmarkData.get(position).getPdfUrl();
                title=bookmarkData.get(position).getTitle();
                subtitle = bookmarkData.get(position).getDescription();
                bookmark = "1";
                isVideoDownloaded();
            }
        });
    }

    // Plays the local copy when the download has completed (status 903), otherwise requests a streaming link
    public void isVideoDownloaded() {
        // Looks up the local download record for this bookmark id with type "video"; null means it
        // was never downloaded.
        offlineData data = eMedicozDownloadManager.getOfflineDataIds(id,"video",activity,id);

        // A record may lack its download info, so it is filled from the Fetch instance by download
        // id before the status check below.
        if (data != null && data.getRequestInfo() == null){
            data.setRequestInfo(eMedicozDownloadManager.getFetchInstance().get(data.getDownloadid()));
        }
        if(data==null){
            networkCall.NetworkAPICall("http://203.0.113.10/stupire/index.php/data_model/fanwall/fan_wall/aws_create_video_link",true);
        }else if (data.getRequestInfo()!=null && data.getRequestInfo().getStatus() == Fetch.STATUS_DONE) {
            Intent intent = new Intent(context, PlayerActivity.class);
            // The local path joins the app files directory and the stored link, e.g. link
            // "v/a.mp4" gives "<filesDir>/v/a.mp4".
            intent.putExtra("video_link", context.getFilesDir() + "/" + data.getLink());
            intent.putExtra("time_in_ms", videoTimeMS);
            intent.putExtra("is_video_purchased", false);
            intent.putExtra("time_in_ms", videoTimeMS);
            intent.putExtra("id",id);
            intent.putExtra("title", title);
            intent.putExtra("description",subtitle);
            intent.putExtra("pdf_url",pdfurl);
            intent.putExtra("childvideo",videoName);
            intent.putExtra("isbookmark",bookmark);
            context.startActivity(intent);

        } else {
            networkCall.NetworkAPICall("http://203.0.113.10/stupire/index.php/data_model/fanwall/fan_wall/aws_create_video_link", true);
        }
    }

    @Override
    public int getItemCount() {
        return bookmarkData.size();
    }

    @Override
    public void ErrorCallBack(String errorMsg, String Url) {
        Toast.makeText(activity, errorMsg, Toast.LENGTH_SHORT).show();
    }

    @Override
    public Call<String> getAPIB(String Url, APIInterface apiInterface) {
        // The URL string passed to NetworkAPICall chooses which request is built; an unknown URL
        // gets null.
        switch (Url) {
            case "http://203.0.113.10/stupire/index.php/data_model/courses/test_series/get_test_series_with_id":
                return apiInterface.getCompleteInfoTestSeries(SharedPreference.getInstance().getLoggedInUser().getId(), quizId);
            case "http://203.0.113.10/stupire/index.php/data_model/courses/course/bookmark_list":
                return apiInterface.doBookmark(SharedPreference.getInstance().getLoggedInUser().getId(), quizId, "1", "add");
            case "http://203.0.113.10/stupire/index.php/data_model/fanwall/fan_wall/aws_create_video_link":

                // The live URL wins when it is non-empty; with liveUrl "" and fileUrl "abc.mp4"
                // the request adds "?name=abc.mp4".
                if (multiBitvideoName.isEmpty())
                    return apiInterface.getStreamingVideoUrl(String.format("%s%s%s", "http://203.0.113.10/stupire/index.php/data_model/fanwall/fan_wall/aws_create_video_link", "?name=", videoName));
                else
                    return apiInterface.getStreamingVideoUrl(String.format("%s%s%s", "http://203.0.113.10/stupire/index.php/data_model/fanwall/fan_wall/aws_create_video_link", "?name=", multiBitvideoName));
            default:
                return null;
        }
    }

    @Override
    public void SuccessCallBack(JSONObject json, String Url) throws JSONException {
        Gson gson = new Gson();
        Log.e("json", json.toString());
        // Replies are routed by the same URL strings; a reply counts as success only when "status"
        // is the string "true", otherwise its "message" is shown as a toast.
        switch (Url) {
            case "http://203.0.113.10/stupire/index.php/data_model/courses/test_series/get_test_series_with_id":
                if (json.optString("status").equals("true")) {
                    // Opens QuizWebView with the quiz's basic info id as "quiz_status" and the
                    // saved language setting as "id".
                    QuizModel data = gson.fromJson(json.getJSONObject("data").toString(), QuizModel.class);
                    Intent intent = new Intent(activity, QuizWebView.class);
                    intent.putExtra("quiz_status", data.getBasic_info().getId());
                    intent.putExtra("status", false);
                    intent.putExtra("id", SharedPreference.getInstance().getInt("language"));
                    context.startActivity(intent);

                } else {
                    ErrorCallBack(json.optString("message"), Url);
                }
                break;
            case "http://203.0.113.10/stupire/index.php/data_model/fanwall/fan_wall/aws_create_video_link":
                if (json.optString("status").equals("true")) {
                    // getString throws JSONException when "data" is missing, and the exception
                    // leaves this method.
                    String url_link = json.getString("data");
                    Intent intent;
                    Log.e("url_mila",""+json);
                    // Both branches open PlayerActivity, so the ".m3u8" check does not change the
                    // target.
                    if (url_link.contains(".m3u8")) {
                        intent = new Intent(activity, PlayerActivity.class);
                    } else {
                        intent = new Intent(activity, PlayerActivity.class);
                    }
                    if (url_link != null) {
                        // Sends the same extras as the local-file path in isVideoDownloaded, plus
                        // an empty "is_bookmark", with the server link as the video source.
                        intent.putExtra("video_link", url_link);
                        intent.putExtra("time_in_ms", videoTimeMS);
                        intent.putExtra("is_video_purchased", false);
                        intent.putExtra("id", id);
                        intent.putExtra("title", title);
                        intent.putExtra("is_bookmark", "");
                        intent.putExtra("description", subtitle);
                        intent.putExtra("pdf_url", pdfurl);
                        intent.putExtra("childvideo",videoName);
                        intent.putExtra("isbookmark",bookmark);
                        activity.startActivity(intent);
                    } else {
                        Toast.makeText(activity, "Video is not proper", Toast.LENGTH_LONG).show();
                    }

                } else {
                    ErrorCallBack(json.optString("message"), Url);
                }
                break;
            case "http://203.0.113.10/stupire/index.php/data_model/courses/course/bookmark_list":
                if (json.optString("status").equals("true")) {

                    Toast.makeText(activity, "Successfully Bookmarked", Toast.LENGTH_SHORT).show();

                } else {
                    ErrorCallBack(json.optString("message"), Url);
                }
                break;
        }
    }

    public class TestViewHolder extends RecyclerView.ViewHolder {
        private RecyclerView recyclerView;
        TextView tv_question_bank_heading,tv_no_of_videos;
        TextView courseNameTV;
        TextView viewAllTV;
        RelativeLayout rl_test_item;
        ImageView iv_videos;
        public TestViewHolder(@NonNull View itemView) {
            super(itemView);
            iv_videos = itemView.findViewById(R.id.iv_videos);
            tv_question_bank_heading = itemView.findViewById(R.id.tv_question_bank_heading);
            rl_test_item=itemView.findViewById(R.id.rl_test_item);
            tv_no_of_videos=itemView.findViewById(R.id.tv_no_of_videos);
        }

        /**
         * Sets title and description text and loads the thumbnail with Glide, showing the square
         * placeholder while loading and on error.
         */
        public void setData(BookmarkVideoData data, final int posi) {
            tv_question_bank_heading.setText(data.getTitle());
            tv_no_of_videos.setText(data.getDescription());
            Glide.with(activity).load(bookmarkData.get(posi).getThumbnailUrl())
                    .apply(new RequestOptions()
                            .placeholder(R.drawable.square_placeholder).error(R.drawable.square_placeholder))
                    .into(iv_videos);


        }


    }
}
