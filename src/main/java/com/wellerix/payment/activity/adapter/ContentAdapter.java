/*
 * Shows a list of Course_list items in a RecyclerView, one content_layout row per item, with the
 * item's title and a fixed validity caption. The adapter keeps the activity and list it was given.
 * getItemCount sizes the list, onCreateViewHolder inflates the rows, and onBindViewHolder passes
 * each position to the holder's setData.
 */
package com.wellerix.payment.activity.adapter;

import android.app.Activity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.wellerix.R;
import com.wellerix.home.model.Course_list;

import java.util.List;

public class ContentAdapter extends RecyclerView.Adapter<ContentAdapter.VideoHolder> {
    Activity context;
    List<Course_list> videoCourseLists;
    String Course_id;
    public ContentAdapter(Activity context, List<Course_list> videoCourseLists) {
        this.context = context;
        this.videoCourseLists = videoCourseLists;
    }
    @Override
    public VideoHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // The parent is passed as root with attachToRoot false, so the row gets the parent's
        // layout params but is not added to it; RecyclerView adds the row itself.
        return new VideoHolder(LayoutInflater.from(context).inflate(R.layout.content_layout, parent, false));
    }

    @Override
    public void onBindViewHolder(VideoHolder holder, final int position) {
        holder.setData(videoCourseLists.get(position),position);

    }

    @Override
    public int getItemCount() {
        // The count is read from the list given to the constructor, so later changes to that list
        // show only after the adapter is notified.
        return videoCourseLists.size();
    }
    public class VideoHolder extends  RecyclerView.ViewHolder  {
        RelativeLayout rl_video_course_list,rl_price,rl_free;
        TextView tv_course_heading,tv_validity,tv_actual_price,tv_discounted_price;
        ImageView iv_qbank;
        public VideoHolder(View itemView) {
            super(itemView);
            rl_video_course_list= itemView.findViewById(R.id.rl_video_course_list);
            tv_course_heading=itemView.findViewById(R.id.tv_course_heading);
            tv_validity=itemView.findViewById(R.id.tv_validity);
            iv_qbank=itemView.findViewById(R.id.iv_qbank);  
            tv_actual_price=itemView.findViewById(R.id.tv_actual_price);
            tv_discounted_price=itemView.findViewById(R.id.tv_discounted_price);
            rl_price=itemView.findViewById(R.id.rl_price);
            rl_free=itemView.findViewById(R.id.rl_free);
        }

        /**
         * The title is read from the adapter's list at position rather than from the item
         * argument; from onBindViewHolder both are the same entry. Every row gets the same
         * validity string.
         */
        public void setData(Course_list single_payment_list, int position) {
            tv_course_heading.setText(videoCourseLists.get(position).getTitle());
            tv_validity.setText(" 1 Month validity"); 

        }
    }

}
