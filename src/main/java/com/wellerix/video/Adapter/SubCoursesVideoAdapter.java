/*
 * Shows a horizontal set of sub-course chips, one per VideoTabContent, and hands each tap to the
 * hosting fragment. Each bind picks the highlighted or plain background and text colour from the
 * item's clicked flag. A tap sets the shared IS_POSITION flag and then calls LoadTest on the
 * fragment with the item id and its index. The clicked flags are not changed here, so the
 * highlight only moves when the caller updates those flags and rebinds.
 */
package com.wellerix.video.Adapter;

import android.app.Activity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.RecyclerView;

import com.wellerix.R;
import com.wellerix.video.Model.VideoTabContent;
import com.wellerix.video.fragment.VideoParentFragment;

import java.util.List;

public class SubCoursesVideoAdapter extends RecyclerView.Adapter<SubCoursesVideoAdapter.SubCoursesHolder> {
    Activity context;
    List<VideoTabContent> tabContentList;
    Fragment fragment;
    /**
     * Static, so one value is shared by every instance of this adapter; a chip tap sets it to true
     * just before LoadTest runs.
     */
    public static Boolean IS_POSITION = false;

    public SubCoursesVideoAdapter(Activity context, List<VideoTabContent> tabContentList, Fragment fragment) {
        this.context = context;
        this.tabContentList = tabContentList;
        this.fragment = fragment;
    }


    @Override
    public SubCoursesVideoAdapter.SubCoursesHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // Inflated with a null parent, so layout_ attributes on the item's root view are not
        // applied from the XML.
        View view = LayoutInflater.from(context).inflate(R.layout.single_item_sub_course, null);
        return new SubCoursesHolder(view);
    }


    @Override
    public void onBindViewHolder(SubCoursesVideoAdapter.SubCoursesHolder holder, final int position) {
        holder.tv_cat_name.setText(tabContentList.get(position).getTitle());
        // A clicked item gets the highlighted background with primary-coloured text, and any other
        // item gets the plain background with white text; both branches set both values because
        // holders are recycled.
        if (tabContentList.get(position).isClicked()) {
            holder.single_video_cat.setBackgroundDrawable(context.getResources().getDrawable(R.drawable.sub_course_color_curveds));
            holder.tv_cat_name.setTextColor(context.getResources().getColor(R.color.colorPrimary));
        } else {
            holder.single_video_cat.setBackgroundDrawable(context.getResources().getDrawable(R.drawable.sub_course_curveds));
            holder.tv_cat_name.setTextColor(context.getResources().getColor(R.color.white_color));
        }
        holder.single_video_cat.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The fragment passed in must be a VideoParentFragment or this cast throws
                // ClassCastException; the index is the one captured at bind time.
                IS_POSITION = true;
                ((VideoParentFragment) fragment).LoadTest(tabContentList.get(position).getId(), position);
            }
        });

    }

    @Override
    public int getItemCount() {
        return tabContentList.size();
    }

    public class SubCoursesHolder extends RecyclerView.ViewHolder {
        RelativeLayout single_video_cat;
        TextView tv_cat_name;

        public SubCoursesHolder(View itemView) {
            super(itemView);
            single_video_cat = (RelativeLayout) itemView.findViewById(R.id.single_video_cat);
            tv_cat_name = (TextView) itemView.findViewById(R.id.tv_cat_name);
        }
    }
}
