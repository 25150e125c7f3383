/*
 * Lists the bookmarks of a video, each row with a time and a title, and lets the user delete a
 * bookmark or jump to it. Both click handlers live in the view holder and call back into the
 * hosting PlayerActivity. The delete icon passes the bookmark to onDelete. A row tap converts the
 * bookmark's time to milliseconds, sets it with setVideoTimeMS, and then passes the bookmark to
 * onSeek. The activity must be a PlayerActivity for these casts to succeed.
 */
package com.wellerix.home.Adapter;

import android.app.Activity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.wellerix.R;
import com.wellerix.home.Activity.PlayerActivity;
import com.wellerix.home.model.Bookmark;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.List;
import java.util.TimeZone;

public class BookmarkAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {

    List<Bookmark> data;
    Activity activity;
    public int position;

    public BookmarkAdapter(Activity activity,List<Bookmark> data)
    {
        this.data=data;
        this.activity=activity;
    }


    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // Inflating against the parent with attachToRoot false gives the row layout params from
        // the RecyclerView without adding it to the parent yet.
        View view = LayoutInflater.from(parent.getContext())
                .inflate(R.layout.bookmark_index_row, parent, false);
        return new MyViewHolder(view);
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {

        BookmarkAdapter.MyViewHolder myViewHolder=(BookmarkAdapter.MyViewHolder)holder;
        myViewHolder.timeTV.setText(data.get(position).getTime());
        myViewHolder.tittleTV.setText(data.get(position).getInfo());
    }

    @Override
    public int getItemCount() {
        return data.size();
    }

    /**
     * Listeners are set once per holder and look up the bookmark by getAdapterPosition when the
     * click happens. They therefore act on the row's current position after the list changes, not
     * the position it had when the holder was made.
     */
    public class MyViewHolder extends RecyclerView.ViewHolder {
        ImageView deleteIV;
        TextView timeTV,tittleTV;

        public MyViewHolder(View view)
        {
            super(view);
            deleteIV=view.findViewById(R.id.del_iv);
            timeTV=view.findViewById(R.id.feed_time_tv);
            tittleTV=view.findViewById(R.id.feed_tittle);
            deleteIV.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {

                    ((PlayerActivity)activity).onDelete(data.get(getAdapterPosition()));
                }
            });
            view.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View arg0) {
                    Date d = null;
                    SimpleDateFormat df1 = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
                    df1.setTimeZone(TimeZone.getTimeZone("UTC"));
                    try {
                        // Parsing "1970-01-01 " plus an "HH:mm:ss" time in UTC gives the offset
                        // from zero, so "00:00:45" becomes 45000 ms. A time that fails to parse
                        // leaves d null, and the tap does nothing.
                        d = df1.parse("1970-01-01 " + data.get(getAdapterPosition()).getTime());
                    } catch (ParseException ex) {
                        ex.printStackTrace();
                    }
                    if (d == null) {
                        return;
                    }
                    long time = d.getTime();
                    ((PlayerActivity)activity).setVideoTimeMS((int) d.getTime());

                    ((PlayerActivity)activity).onSeek(data.get(getAdapterPosition()));
                }
            });

        }
    }
}
