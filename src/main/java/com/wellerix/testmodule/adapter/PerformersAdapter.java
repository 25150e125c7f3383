/*
 * Shows ranked performers in a RecyclerView: each row is inflated from the leader-board layout,
 * its views are looked up once in the holder, and on bind they are filled with name, rank, score
 * and a profile image loaded through Glide. The adapter keeps the caller's list reference, so
 * later changes to that list are read on the next count or bind.
 */
package com.wellerix.testmodule.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.bumptech.glide.Glide;
import com.bumptech.glide.request.RequestOptions;
import com.wellerix.R;
import com.wellerix.Utils.CircleImageView;
import com.wellerix.home.model.TopTenModel;

import java.util.ArrayList;

public class PerformersAdapter extends RecyclerView.Adapter<PerformersAdapter.MyViewHolder> {

    Context context;
    private ArrayList<TopTenModel> list;


    public PerformersAdapter(Context context, ArrayList<TopTenModel> list) {
        this.context = context;
        this.list = list;
    }

    @Override
    public MyViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // Passing the parent with attachToRoot false lets the row get proper layout params while
        // RecyclerView attaches it itself.
        View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.item_leader_board, parent, false);

        return new MyViewHolder(view);
    }

    @Override
    public void onBindViewHolder(MyViewHolder holder, int position) {
            holder.tv_name.setText((list.get(position).getName()));
            holder.tvRank.setText(("Rank " + list.get(position).getRank()));
            // For marks 7 and total_marks 10 this shows "Score 7/10".
            holder.tvScore.setText(("Score " + list.get(position).getMarks() + "/" + list.get(position).getTotal_marks()));

            // Glide shows the default drawable while loading and if the load fails.
            if (list.get(position).getProfile_picture() != null) {
                Glide.with(context)
                        .load(list.get(position).getProfile_picture())
                        .apply(new RequestOptions()
                                .placeholder(R.drawable.default_profile)
                                .error(R.drawable.default_profile))
                        .into(holder.img_profile);
            } else {
                // A recycled holder may still have a pending request from an earlier row; clearing
                // it stops that image from later replacing the default.
                Glide.with(context).clear(holder.img_profile);
                holder.img_profile.setImageResource(R.drawable.default_profile);
            }
    }

    @Override
    public int getItemCount() {
        // The list must not be null, or this throws.
        return list.size();
    }

    /**
     * Caches the row's views so binding does no repeated findViewById lookups.
     */
    public class MyViewHolder extends RecyclerView.ViewHolder {
        public TextView tv_name, tvScore, tvRank;
        public CircleImageView img_profile;

        public MyViewHolder(View view) {
            super(view);
            img_profile = view.findViewById(R.id.img_profile);
            tv_name = view.findViewById(R.id.tv_name);
            tvRank = view.findViewById(R.id.tvRank);
            tvScore = view.findViewById(R.id.tvScore);

        }
    }
}
