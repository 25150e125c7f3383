/*
 * Shows TabContent items as selectable tabs. An item whose isClicked is true gets the highlighted
 * background and colorPrimary text; the others get the plain background and white text. Tapping a
 * tab sets the static IS_POSITION flag and calls LoadTest on the fragment passed in, with the
 * tab's id and position, so that fragment must be a TestFragmentNew. The adapter does not change
 * isClicked itself, so a tab's look changes only when the items' flags are updated and the row is
 * bound again.
 */
package com.wellerix.test.Adapter;

import android.app.Activity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.RecyclerView;

import com.wellerix.R;
import com.wellerix.test.fragment.TestFragmentNew;
import com.wellerix.test.model.TabContent;

import java.util.List;

public class SubCoursesAdapter extends RecyclerView.Adapter<SubCoursesAdapter.SubCoursesHolder>{
    Activity context;
    List<TabContent> tabContentList;
    /**
     * Static, so it is shared by every instance of the adapter and outlives each one. This class
     * only ever sets it to true.
     */
    public static Boolean IS_POSITION = false;
    Fragment fragment;
    public SubCoursesAdapter(Activity context, List<TabContent> tabContentList, Fragment fragment) {
        this.context = context;
        this.tabContentList = tabContentList;
        this.fragment = fragment;
    }

    @Override
    public SubCoursesHolder onCreateViewHolder(ViewGroup parent, int viewType) {

        View view = LayoutInflater.from(context).inflate(R.layout.single_item_sub_course, null);//Infalte ur View
        return  new SubCoursesHolder(view);
    }

    @Override
    public void onBindViewHolder(SubCoursesHolder holder, final int position) {
       holder.tv_cat_name.setText(tabContentList.get(position).getTitle());
        // Both branches set the background and the text color, so a reused row never keeps the
        // look of the row it showed before.
        if (tabContentList.get(position).isClicked()) {
            holder.single_video_cat.setBackgroundDrawable(context.getResources().getDrawable(R.drawable.sub_course_color_curveds));
            holder.tv_cat_name.setTextColor(context.getResources().getColor(R.color.colorPrimary));
        }else{
            holder.single_video_cat.setBackgroundDrawable(context.getResources().getDrawable(R.drawable.sub_course_curveds));
            holder.tv_cat_name.setTextColor(context.getResources().getColor(R.color.white_color));
        }

        holder.single_video_cat.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Set before LoadTest runs, so the flag is already true while the fragment loads
                // the tab's tests.
                IS_POSITION = true;
                ((TestFragmentNew) fragment).LoadTest(tabContentList.get(position).getId(),position);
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
        public SubCoursesHolder(View view) {
            super(view);

            single_video_cat = view.findViewById(R.id.single_video_cat);
            tv_cat_name =  view.findViewById(R.id.tv_cat_name);

        }
    }
}
