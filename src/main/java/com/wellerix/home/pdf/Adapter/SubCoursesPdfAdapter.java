/*
 * Shows sub-course tabs as rows whose look depends on each item's clicked flag: a highlighted
 * background with primary-colour text when it is set, a plain background with white text
 * otherwise. A tap on a row sets the static IS_POSITION flag and hands the item's id and row
 * position to the fragment passed to the constructor. That fragment must be a PdfFragment because
 * of the cast. This adapter does not change the clicked flags itself, so the highlight reflects
 * the flags in tabContentList as they are when a row is bound.
 */
package com.wellerix.home.pdf.Adapter;

import android.app.Activity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.RecyclerView;

import com.wellerix.R;
import com.wellerix.home.pdf.PdfFragment;
import com.wellerix.video.Model.VideoTabContent;

import java.util.List;

public class SubCoursesPdfAdapter extends RecyclerView.Adapter<SubCoursesPdfAdapter.SubCoursesHolder> {
    Activity context;
    public SubCoursesPdfAdapter(Activity context, List<VideoTabContent> tabContentList, Fragment fragment) {
        this.context = context;
        this.tabContentList = tabContentList;
        this.fragment = fragment;
    }

    Fragment fragment;
    List<VideoTabContent> tabContentList;
  /**
   * Static, so every instance shares it; each tap sets it to true, and nothing in this class sets
   * it back to false.
   */
  public static Boolean IS_POSITION=false;
    @Override
    public SubCoursesHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(context).inflate(R.layout.single_item_sub_course, null);
        SubCoursesHolder subCoursesHolder=new SubCoursesHolder(view);
        return subCoursesHolder;
    }

    @Override
    public void onBindViewHolder(SubCoursesHolder holder, final int position) {
        holder.tv_cat_name.setText(tabContentList.get(position).getTitle());
        // Both branches set the background and the text colour because holders are recycled; a
        // reused holder would otherwise keep a previous row's highlight when shown for an
        // unselected item.
        if (tabContentList.get(position).isClicked()){
            holder.single_video_cat.setBackgroundDrawable(context.getResources().getDrawable(R.drawable.sub_course_color_curveds));
            holder.tv_cat_name.setTextColor(context.getResources().getColor(R.color.colorPrimary));
        }else{
            holder.single_video_cat.setBackgroundDrawable(context.getResources().getDrawable(R.drawable.sub_course_curveds));
            holder.tv_cat_name.setTextColor(context.getResources().getColor(R.color.white_color));
        }

        holder.single_video_cat.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                IS_POSITION=true;
                    ((PdfFragment)fragment).LoadTest(tabContentList.get(position).getId(),position);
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
            single_video_cat = (RelativeLayout)itemView.findViewById(R.id.single_video_cat);
            tv_cat_name = (TextView)itemView.findViewById(R.id.tv_cat_name);
        }
    }
}
