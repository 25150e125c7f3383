/*
 * Shows a list of Course entries as rows with a title, a description and a cover image loaded by
 * Ion, falling back to the courses_blue mipmap when loading fails. onBindViewHolder passes each
 * course to ViewHolder.setSuggestedCourseData, which does all the binding. The play icon in each
 * row is hidden once, when the holder is created.
 */
package com.wellerix.Feeds.Adapter;

import android.app.Activity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.koushikdutta.ion.Ion;
import com.wellerix.Feeds.Response.Course;
import com.wellerix.R;

import java.util.ArrayList;

public class SuggestedCourseRVAdapter extends RecyclerView.Adapter<SuggestedCourseRVAdapter.ViewHolder> {
    ArrayList<Course> courseArrayList;
    Activity activity;

    public SuggestedCourseRVAdapter(Activity activity, ArrayList<Course> courseArrayList) {
        this.activity = activity;
        this.courseArrayList = courseArrayList;
    }

    @NonNull
    @Override
    public ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        // Passing the parent with attachToRoot false applies the row layout's params without
        // adding the view, since RecyclerView attaches rows itself.
        View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.single_row_suggested_video_feeds, parent, false);
        return new ViewHolder(view);
    }

    @Override
    public void onBindViewHolder(@NonNull SuggestedCourseRVAdapter.ViewHolder holder, final int position) {
        final Course course = courseArrayList.get(position);
        holder.setSuggestedCourseData(course);
    }

    @Override
    public int getItemCount() {
        // The list passed to the constructor must be non-null, because its size is read directly.
        return courseArrayList.size();
    }

    public class ViewHolder extends RecyclerView.ViewHolder {
        View myview;
        TextView titleTV, descriptionTV;
        ImageView videoImage, playIconIV;

        public ViewHolder(@NonNull View itemView) {
            super(itemView);
            titleTV = itemView.findViewById(R.id.titleTV);
            descriptionTV = itemView.findViewById(R.id.descriptionTV);
            videoImage = itemView.findViewById(R.id.videoImage);
            playIconIV = itemView.findViewById(R.id.playIconIV);
            // Hidden once per holder rather than on each bind, since nothing here makes it visible
            // again.
            playIconIV.setVisibility(View.GONE);
            myview = itemView;
        }

        public void setSuggestedCourseData(Course course) {
            descriptionTV.setText(course.getDescription());
            titleTV.setText(course.getTitle());
            // Ion loads straight into the ImageView; when the load fails, the courses_blue mipmap
            // is shown instead.
            Ion.with(videoImage).error(R.mipmap.courses_blue).load(course.getCover_image());
            // A new listener is set on each bind and replaces the one left on the reused row.
            myview.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                }
            });


        }
    }
}
