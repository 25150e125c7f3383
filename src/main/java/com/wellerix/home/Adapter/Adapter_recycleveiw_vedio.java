/*
 * Lists timestamped points in a video, each row showing a time string and its info text. Tapping a
 * row seeks the player. The click handler parses the row's time as an offset, hands it to the
 * PlayerActivity as milliseconds, and then calls that activity's isVideoDownloaded method. The
 * activity given to the constructor must be a PlayerActivity, since the handler casts it.
 */
package com.wellerix.home.Adapter;

import android.app.Activity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.cardview.widget.CardView;
import androidx.recyclerview.widget.RecyclerView;

import com.wellerix.R;
import com.wellerix.home.Activity.PlayerActivity;
import com.wellerix.home.model.VideoTimeFramePojo;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.List;
import java.util.TimeZone;

public class Adapter_recycleveiw_vedio extends RecyclerView.Adapter<Adapter_recycleveiw_vedio.Viewholder> {

    private Activity con;
    private List<VideoTimeFramePojo> product;


    public Adapter_recycleveiw_vedio(Activity con, List<VideoTimeFramePojo> product) {
        this.con = con;
        this.product = product;
    }

    @Override
    public Adapter_recycleveiw_vedio.Viewholder onCreateViewHolder(ViewGroup parent, int viewType) {
        View v = LayoutInflater.from(con).inflate(R.layout.activity_cardview_vedio, null);

        return new Viewholder(v);
    }

    @Override
    public void onBindViewHolder(Adapter_recycleveiw_vedio.Viewholder viewholder, int position) {

        // Declared final so the click listener below can read this row's item after binding
        // returns.
        final VideoTimeFramePojo videoTimeFramePojo = product.get(position);
        viewholder.text.setText(videoTimeFramePojo.getTime().trim());
        viewholder.text2.setText(videoTimeFramePojo.getInfo().trim());

        viewholder.parentCV.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Date d = null;
                SimpleDateFormat df1 = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
                df1.setTimeZone(TimeZone.getTimeZone("UTC"));
                try {
                    // Putting the epoch date in front and parsing in UTC turns an "HH:mm:ss" time
                    // into milliseconds from zero, so "00:01:30" gives 90000.
                    d = df1.parse("1970-01-01 " + videoTimeFramePojo.getTime());
                } catch (ParseException ex) {
                    ex.printStackTrace();
                }
                // A time that fails to parse leaves d null, so the tap is ignored and the player
                // is not touched.
                if (d == null) {
                    return;
                }
                long time = d.getTime();

                ((PlayerActivity) con).setVideoTimeMS((int) d.getTime());
                ((PlayerActivity) con).isVideoDownloaded();
            }
        });

    }

    @Override
    public int getItemCount() {
        return product.size();
    }

    /**
     * Holds the time and info text views, plus the card that receives the tap.
     */
    public class Viewholder extends RecyclerView.ViewHolder {
        TextView text;
        TextView text2;
        private CardView parentCV;

        public Viewholder(View itemView) {
            super(itemView);
            text = itemView.findViewById(R.id.vediotime);
            text2 = itemView.findViewById(R.id.vediotitle);
            parentCV = itemView.findViewById(R.id.parentCV);

        }
    }

}
