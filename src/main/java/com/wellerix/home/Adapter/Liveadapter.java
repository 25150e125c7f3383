/*
 * Shows each live course as a row with its cover image, course title, video title and description,
 * and turns a tap into a request for a playable stream link. A tap goes ahead only for a purchased
 * course whose expiry lies in the future. It copies the row's video details into adapter fields
 * and starts a NetworkCall with this adapter as the callback. NetworkCall then asks getAPIB for
 * the Retrofit call, which uses the stored token, and reports back through SuccessCallBack. On a
 * true status, SuccessCallBack decrypts the returned link with the same token and opens
 * Liveawsactivity with the stored details as extras.
 */
package com.wellerix.home.Adapter;

import android.app.Activity;
import android.content.Intent;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import androidx.recyclerview.widget.RecyclerView;

import com.bumptech.glide.Glide;
import com.bumptech.glide.request.RequestOptions;
import com.wellerix.R;
import com.wellerix.Utils.DateConverter;
import com.wellerix.decryption.AES;
import com.wellerix.home.Activity.Liveawsactivity;
import com.wellerix.home.model.LiveDatam;
import com.wellerix.webinterface.APIInterface;
import com.wellerix.webinterface.NetworkCall;

import java.util.ArrayList;

import org.json.JSONException;
import org.json.JSONObject;

import retrofit2.Call;

public class Liveadapter extends BaseAdapter implements NetworkCall.MyNetworkCallBack{
    public int position;
    ImageView imageView;
    TextView coursename,videoname,description;
    private String multiBitvideoName = "";
    /**
     * The click handler fills these fields from the tapped row, and getAPIB and SuccessCallBack
     * read them later, so they hold the most recent tap's values; a second tap before the response
     * arrives replaces them.
     */
    private String token;
    private String title;
    String[] slider_images;
    private String bookmark;
    private String videoName;
    private int videoTimeMS = 0;
    private String id = "";
    private String subtitle;
    private String pdfurl;
    private String islive;
    private String chat_node;
    RelativeLayout rl;
    Activity activity;
    String video_type;
    ArrayList<LiveDatam> data;
    /**
     * Expiry of the tapped course in milliseconds, compared against current_date, the clock value
     * taken at the same tap.
     */
    long  upcooming_date;
    long  current_date;
    public class MyViewHolder extends RecyclerView.ViewHolder {


        public MyViewHolder(View view) {
            super(view);
        }
    }

    /**
     * Keeps the caller's list by reference; getCount and getView read it on each call, so the
     * caller can change the list and then refresh the adapter.
     */
    public Liveadapter(Activity activity, ArrayList<LiveDatam> live_data) {

        data=live_data;
        this.activity=activity;


    }

    @Override
    public int getCount() {
        return data.size();
    }

    /**
     * getView reads rows from data by position; getItem returns null and getItemId returns 0 for
     * every position.
     */
    @Override
    public Object getItem(int position) {
        return null;
    }

    @Override
    public long getItemId(int position) {
        return 0;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        LayoutInflater inflater = (LayoutInflater) activity.getSystemService(Activity.LAYOUT_INFLATER_SERVICE);
        View gridView = convertView;

        // A recycled convertView is reused as is, so inflation happens only for a new row.
        if (gridView == null) {
            gridView = new View(activity);

            gridView = inflater.inflate(R.layout.liveadapter, null);
        }

            // The views are looked up on each bind and stored in shared fields, so these fields
            // refer only to the row bound last.
            imageView=(ImageView) gridView.findViewById(R.id.course_image);
            coursename=(TextView)gridView.findViewById(R.id.coursename);
            videoname=(TextView)gridView.findViewById(R.id.videoname);
            description=(TextView)gridView.findViewById(R.id.description);
            rl=(RelativeLayout)gridView.findViewById(R.id.rl);
            // A fresh listener is set on every bind, so a tap on a recycled row uses the position
            // that row is bound to now, not an earlier one.
            rl.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    // The purchase flag must be non-null: "1" in any letter case passes, and
                    // anything else shows the purchase toast.
                    if(data.get(position).getIsPurchased().equalsIgnoreCase("1")){

                    // Expiry arrives as epoch seconds in a string, and multiplying by 1000 gives
                    // milliseconds, e.g. "1700000000" becomes 1700000000000; a non-numeric value
                    // throws NumberFormatException.
                    upcooming_date = Long.valueOf(data.get(position).getExpiryDate()) * 1000L;
                    current_date = DateConverter.convertCurrentDate();
                    // The comparison is strict, so a course whose expiry equals the current time
                    // counts as expired.
                    if (upcooming_date > current_date) {
                        token = data.get(position).getVideoDetails().getToken();
                        videoName = data.get(position).getVideoDetails().getFileUrl();
                        id = data.get(position).getId();
                        pdfurl = data.get(position).getVideoDetails().getPdfUrl();
                        title = data.get(position).getVideoDetails().getTitle();
                        subtitle = data.get(position).getVideoDetails().getDescription();
                        token = data.get(position).getVideoDetails().getToken();
                        chat_node = data.get(position).getVideoDetails().getChatNode();
                        // Called only after every field is set, because the request and its
                        // response handler read token, id, title and the rest from these fields.
                        hit_pai_to_create_link();

                    }
                    else{
                        Toast.makeText(activity, "Course is expired", Toast.LENGTH_SHORT).show();
                    }}
                    else
                    Toast.makeText(activity,"Please Purchase this course first", Toast.LENGTH_SHORT).show();





                }
            });
            // getVideoDetails() is dereferenced unconditionally, so every row needs video details,
            // even a row that is not purchased.
            videoname.setText(data.get(position).getVideoDetails().getTitle());
            coursename.setText(data.get(position).getTitle());
            description.setText(data.get(position).getVideoDetails().getDescription());
            // The placeholder shows while the cover image loads and also when it fails to load.
            Glide.with(activity)
                            .load(data.get(position).getCoverImage())
                            .apply(new RequestOptions()
                                    .placeholder(R.drawable.full_width_placeholder)
                                    .error(R.drawable.full_width_placeholder))
                            .into(imageView);




        return gridView;
    }

    /**
     * Hands this adapter to NetworkCall as the callback; the URL passed here is the key that
     * getAPIB and SuccessCallBack switch on, so all three strings must match exactly.
     */
    private void hit_pai_to_create_link() {
        final String url_create_link_video = "http://203.0.113.10/stupire/index.php/data_model/fanwall/Fan_wall/create_link";
        new NetworkCall(this, activity)
                .NetworkAPICall(url_create_link_video, true);

    }

    @Override
    public Call<String> getAPIB(String url, APIInterface apiInterface) {
        // Any URL other than the create-link one yields a null call.
        switch (url) {
            case "http://203.0.113.10/stupire/index.php/data_model/fanwall/Fan_wall/create_link":
                // Sends the token of the last tapped row.
                return apiInterface.getlink(token);

        }
        return null;

    }

    @Override
    public void SuccessCallBack(JSONObject response, String url) throws JSONException {
        switch (url) {
            case "http://203.0.113.10/stupire/index.php/data_model/fanwall/Fan_wall/create_link":
                // A missing status or data key throws JSONException, which this method passes on
                // to its caller.
                if(response.getString("status").equalsIgnoreCase("true")){
                    // Key and IV are both derived from token, so token must still hold the value
                    // sent in the request for the decryption to match.
                    String url_mila = AES.decrypt(response.getString("data"), AES.generatekey(token), AES.generateVector(token));
                    Log.e("url_mila",""+response);
                    Intent intent = null;
                    if(url_mila.contains(".m3u8")){

                        intent = new Intent(activity, Liveawsactivity.class);
                    }
                    else {
                       intent = new Intent(activity, Liveawsactivity.class);

                    }
                    if(url_mila!=null){
                        // The extras carry the tapped row's details, copied from the fields the
                        // click handler set.
                        intent.putExtra("chatnode",chat_node);
                        intent.putExtra("video_link", url_mila);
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
                    }


                }
                break;
        }
    }

    @Override
    public void ErrorCallBack(String error, String url) {

    }
}
