/*
 * Lists bookmarks as rows showing each one's time and info text, with the row's delete icon
 * hidden. The adapter must be created with a PlayerActivity, since a tap on a row casts the
 * activity to PlayerActivity and passes the tapped Bookmark to its onSeek method.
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

import java.util.List;

public class IndexAdapter extends RecyclerView.Adapter <RecyclerView.ViewHolder>
{

    List<Bookmark> data;
    public int position;
    Activity activity;

    public IndexAdapter(Activity activity, List<Bookmark> data)
    {
        this.data = data;
        this.activity = activity;
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {

        View view = LayoutInflater.from(parent.getContext())
                .inflate(R.layout.bookmark_index_row, parent, false);

        return new MyViewHolder(view);
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {

        MyViewHolder holder1 = (MyViewHolder) holder;

        holder1.timeTV.setText(data.get(position).getTime());
        holder1.tittleTV.setText(data.get(position).getInfo());
    }

    @Override
    public int getItemCount() {
        return data.size();
    }


    public class MyViewHolder extends RecyclerView.ViewHolder
    {
        ImageView deleteIV;
        TextView timeTV,tittleTV;

        public MyViewHolder(View itemView)
        {
            super(itemView);
            deleteIV = itemView.findViewById(R.id.del_iv);
            timeTV = itemView.findViewById(R.id.feed_time_tv);
            tittleTV = itemView.findViewById(R.id.feed_tittle);

            // The delete icon from the shared row layout is hidden because this list offers no
            // deletion.
            deleteIV.setVisibility(View.GONE);

            // The listener is set once per holder, and getAdapterPosition is read at click time,
            // so the Bookmark passed on matches the row's current binding.
            itemView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    //Index clicked
                    ((PlayerActivity)activity).onSeek(data.get(getAdapterPosition()));
                }
            });

        }
    }
}
