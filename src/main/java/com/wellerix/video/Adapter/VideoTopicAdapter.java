/*
 * Binds a list of video topics to RecyclerView rows and opens a topic's videos when its row is
 * tapped. onCreateViewHolder inflates the row layout, and QbanktopicHolder looks up the row's
 * views once. onBindViewHolder fills those views from the list entry at the given position. A tap
 * reads that entry's id, passes it under the key "id" in the arguments of a new
 * TopicWiseVideoFragment, and replaces the content of fragment_container with that fragment. The
 * context is cast to BaseABNavActivity for that transaction, so it must be one.
 */
package com.wellerix.video.Adapter;

import android.content.Context;
import android.os.Bundle;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.RecyclerView;

import com.bumptech.glide.Glide;
import com.bumptech.glide.request.RequestOptions;
import com.wellerix.R;
import com.wellerix.Utils.BaseABNavActivity;
import com.wellerix.video.Model.VIdeotopicList;
import com.wellerix.video.fragment.TopicWiseVideoFragment;

import java.util.List;

public class VideoTopicAdapter extends RecyclerView.Adapter<VideoTopicAdapter.QbanktopicHolder> {
    /**
     * The caller's list is kept by reference, not copied, so later changes to it appear once the
     * adapter is notified.
     */
    Context context;
    List<VIdeotopicList> videotopiclist;

    public VideoTopicAdapter(Context context, List<VIdeotopicList> videotopiclist) {
        this.context = context;
        this.videotopiclist = videotopiclist;
    }

    /**
     * Holds the id of the topic tapped most recently; every row's listener writes this one field.
     */
    String VideoTopicId;

    @Override
    public QbanktopicHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        return new QbanktopicHolder(LayoutInflater.from(context).inflate( R.layout.singe_item_topic_list, null ));

    }

    @Override
    public void onBindViewHolder(@NonNull QbanktopicHolder holder, int position) {

        holder.tv_question_bank_heading.setText(videotopiclist.get(position).getTopic());
        holder.tv_qbank_sub_heading.setText(videotopiclist.get(position).getTopic2());
        holder.tv_no_of_videos.setText(videotopiclist.get(position).getTopic2());
        // Glide shows the same square placeholder while the image loads and again if the load
        // fails.
        Glide.with(context)
                .load(videotopiclist.get(position).getImage())
                .apply(new RequestOptions()
                        .placeholder(R.drawable.square_placeholder)
                        .error(R.drawable.square_placeholder))
                        .into(holder.iv_qbank);

        holder.rl_test_item.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The id is read when the row is tapped, using the position this listener captured
                // when the row was bound.
                VideoTopicId = videotopiclist.get(position).getId();
                Fragment fragment = new TopicWiseVideoFragment();
                Bundle bundle = new Bundle();
                bundle.putString("id", VideoTopicId);
                Log.d("position1", String.valueOf(VideoTopicId));
                // The arguments are attached before the transaction commits so
                // TopicWiseVideoFragment can read "id" in getBundleData. addToBackStack lets the
                // back button return to the topic list.
                fragment.setArguments(bundle);
                ((BaseABNavActivity) context).getSupportFragmentManager()
                        .beginTransaction()
                        .addToBackStack("Topicwise")
                        .replace(R.id.fragment_container, fragment)
                        .commit();



            }
        });
    }
    @Override
    public int getItemCount() {
        return videotopiclist.size();

    }

    /**
     * Resolves each row's views once at creation, so binding only sets their contents.
     */
    public class QbanktopicHolder extends RecyclerView.ViewHolder {
        RelativeLayout rl_test_item;
        ImageView iv_qbank;
        TextView tv_question_bank_heading, tv_qbank_sub_heading, tv_count_qbank,tv_no_of_videos;
        public QbanktopicHolder(@NonNull View itemView) {
            super( itemView );

            rl_test_item = itemView.findViewById( R.id.rl_test_item );
            iv_qbank = itemView.findViewById( R.id.iv_qbank );
            tv_question_bank_heading = itemView.findViewById( R.id.tv_question_bank_heading );
            tv_qbank_sub_heading = itemView.findViewById( R.id.tv_qbank_sub_heading );
            tv_count_qbank = itemView.findViewById( R.id.tv_count_qbank );
            tv_no_of_videos = itemView.findViewById( R.id.tv_no_of_videos );


        }
    }
}
