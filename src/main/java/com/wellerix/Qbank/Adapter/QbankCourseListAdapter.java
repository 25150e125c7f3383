/*
 * RecyclerView adapter that binds each Course_list item into a card showing title, rating, user
 * count, a validity label, a struck-through MRP, either the selling price or a free badge, and a
 * cover image loaded with Glide. Binding reads values from the adapter's list by position, and
 * visibility is set in both directions so recycled holders do not keep an earlier item's state.
 * Tapping a card opens SuggestedVideoActivity with the course details as extras. For a purchased
 * course, the screen opens only while the expiry time is later than
 * DateConverter.convertCurrentDate(); otherwise a toast is shown. The date fields and Course_id
 * are adapter-wide state, overwritten on each tap.
 */
package com.wellerix.Qbank.Adapter;

import android.content.Context;
import android.content.Intent;
import android.text.Spannable;
import android.text.style.StrikethroughSpan;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import androidx.recyclerview.widget.RecyclerView;

import com.bumptech.glide.Glide;
import com.bumptech.glide.request.RequestOptions;
import com.wellerix.R;
import com.wellerix.Utils.DateConverter;
import com.wellerix.home.Activity.SuggestedVideoActivity;
import com.wellerix.home.model.Course_list;

import java.io.Serializable;
import java.util.List;

public class QbankCourseListAdapter  extends RecyclerView.Adapter<QbankCourseListAdapter.VideoHolder> {
    Context context;
    List<Course_list> videoCourseLists;
    /**
     * Shared by all holders and written only in the click handler, so they hold the values of the
     * latest tap on a purchased course.
     */
    long upcooming_date,current_date;
    /**
     * Holds the id of the most recently tapped course.
     */
    String Course_id;
    /**
     * Keeps the caller's list reference rather than a copy, so later changes to that list show
     * only after the adapter is notified.
     */
    public QbankCourseListAdapter(Context context, List<Course_list> videoCourseLists) {
        this.context = context;
        this.videoCourseLists = videoCourseLists;
    }

    @Override
    public VideoHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // Inflated against the parent without attaching, so the root's layout_ attributes are
        // resolved against the RecyclerView.
        return new QbankCourseListAdapter.VideoHolder(LayoutInflater.from(context).inflate(R.layout.single_item_video_course_list,parent,false));

    }

    @Override
    public void onBindViewHolder(VideoHolder holder, int position) {
        // Passes both the item and its position; setData reads most values back from the list by
        // position.
        holder.setData(videoCourseLists.get(position),position);
    }

    @Override
    public int getItemCount() {
        return videoCourseLists.size();
    }

    /**
     * Non-static inner class so holders can use the adapter's context and list directly.
     */
    public class VideoHolder extends RecyclerView.ViewHolder {
        android.widget.RelativeLayout rl_video_course_list,rl_price,rl_free;
        TextView tv_course_heading;
        TextView tv_validity;
        ImageView iv_qbank;
        TextView tv_actual_price;
        TextView tv_discounted_price;
        TextView tv_rating,tv_noofusers;


        /**
         * Views are looked up once per inflated row, so repeated binds reuse these references.
         */
        public VideoHolder(View itemView) {
            super(itemView);
            this.rl_video_course_list = (android.widget.RelativeLayout) itemView.findViewById(R.id.rl_video_course_list);
            this.tv_course_heading = (TextView) itemView.findViewById(R.id.tv_course_heading);
            this.tv_validity = (TextView) itemView.findViewById(R.id.tv_validity);
            this.iv_qbank = (ImageView) itemView.findViewById(R.id.iv_qbank);
            this.tv_actual_price = (TextView) itemView.findViewById(R.id.tv_actual_price);
            this.tv_discounted_price = (TextView) itemView.findViewById(R.id.tv_discounted_price);

            this.rl_price = (RelativeLayout) itemView.findViewById(R.id.rl_price);
            this.rl_free = (RelativeLayout) itemView.findViewById(R.id.rl_free);


            this.tv_rating = (TextView) itemView.findViewById(R.id.tv_rating);
            this.tv_noofusers= (TextView) itemView.findViewById(R.id.tv_noofusers);

        }

        public void setData(Course_list videoCourseList, int position) {

            tv_rating.setText(videoCourseLists.get(position).getRatings());
            tv_noofusers.setText(videoCourseLists.get(position).getNo_of_users());
            this.tv_course_heading.setText(videoCourseLists.get(position).getTitle());

            // Validity must be non-null or equalsIgnoreCase throws; "0" hides the label, "1" gives
            // " 1 Month", and any other value, e.g. "6", gives "6 Months".
            if (videoCourseLists.get(position).getValidity().equalsIgnoreCase("0")){
                tv_validity.setText(" 0 Month");
                this.tv_validity.setVisibility(View.GONE);
            }else if (videoCourseLists.get(position).getValidity().equalsIgnoreCase("1")){
                this.tv_validity.setVisibility(View.VISIBLE);
                tv_validity.setText( " 1 Month");
            }else{

                this.tv_validity.setVisibility(View.VISIBLE);
                tv_validity.setText( videoCourseLists.get(position).getValidity()+" Months");
            }
            // SPANNABLE buffer type makes getText return a Spannable, which the cast below relies
            // on; with mrp "999" the text is " 999" and the span covers [1, 4), striking the
            // digits but not the leading space.
            tv_actual_price.setText(String.format(" %s", videoCourseLists.get(position).getMrp()), TextView.BufferType.SPANNABLE);
            // A fresh span is created each bind so it attaches to the newly set text.
            StrikethroughSpan STRIKE_THROUGH_SPAN = new StrikethroughSpan();
            Spannable spannable = (Spannable) tv_actual_price.getText();
            spannable.setSpan(
                    STRIKE_THROUGH_SPAN, 1, new String(videoCourseLists.get(position).getMrp()).length() + 1, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE
            );
            this.tv_discounted_price.setText(videoCourseLists.get(position).getCourse_sp());

            // Only the exact string "0" shows the free badge; any other selling price, e.g. "499",
            // shows the price block instead.
            if (videoCourseLists.get(position).getCourse_sp().equalsIgnoreCase("0")){

                this.rl_price.setVisibility(View.GONE);
                this.rl_free.setVisibility(View.VISIBLE);
            }else{
                this.rl_free.setVisibility(View.GONE);
                this.rl_price.setVisibility(View.VISIBLE);
            }

            // The placeholder is shown while loading and also used when the load fails.
            Glide.with(context)
                    .load(videoCourseLists.get(position).getCover_image())
                    .apply(new RequestOptions().placeholder(R.drawable.full_width_placeholder).
                            error(R.drawable.full_width_placeholder))
                    .into(iv_qbank);

            // The listener is replaced on each bind and captures this bind's item and position, so
            // it goes stale if the list changes without a rebind.
            rl_video_course_list.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {

                    // Only is_purchased "1" triggers the expiry check; any other value opens the
                    // detail screen directly.
                    if (videoCourseList.getIs_purchased().equalsIgnoreCase("1")) {
                        // The expiry string is scaled by 1000 before comparing, e.g. "1700000000"
                        // becomes 1700000000000; a null or non-numeric value throws
                        // NumberFormatException.
                        upcooming_date = Long.valueOf(videoCourseList.getExpiry_date()) * 1000;
                        current_date = DateConverter.convertCurrentDate();
                        // Strictly greater, so an expiry equal to the current value counts as
                        // expired.
                        if (upcooming_date > current_date) {
                            Course_id = videoCourseLists.get(position).getId();
                            Intent intent = new Intent(context, SuggestedVideoActivity.class);
                            intent.putExtra("id", videoCourseList.getId());
                            intent.putExtra("title", videoCourseList.getTitle());
                            intent.putExtra("type", "test");
                            intent.putExtra("position", position);
                            intent.putExtra("course_sp", videoCourseList.getCourse_sp());
                            intent.putExtra("course_mrp", videoCourseList.getMrp());
                            intent.putExtra("image_url", videoCourseList.getDesc_header_image());
                            intent.putExtra("by_txt", videoCourseList.getCourse_attribute());
                            intent.putExtra("total_courses", videoCourseList.getDescription());
                            intent.putExtra("purchase", videoCourseList.getIs_purchased());
                            intent.putExtra("validity", videoCourseList.getValidity());
                            // The cast picks the Serializable putExtra overload and throws
                            // ClassCastException if the FAQ object is not Serializable.
                            intent.putExtra("faq", (Serializable) videoCourseLists.get(position).getFaq());
                            // The receiving screen must read this exact key, including its leading
                            // space and capital R.
                            intent.putExtra(" Ratings", videoCourseList.getRatings());
                            intent.putExtra("no_of_users", videoCourseList.getNo_of_users());
                            intent.putExtra("description", videoCourseList.getDescription());

                            intent.putExtra("Coursename", videoCourseList.getTitle());
                            intent.putExtra("MultipleValidity", videoCourseList.getPriceandValidities());
                            intent.putExtra("isfree",videoCourseList.getIs_free());

                            // No FLAG_ACTIVITY_NEW_TASK is set, so the context given to the
                            // adapter needs to be an Activity.
                            context.startActivity(intent);
                        } else {
                            Toast.makeText(context, "Course is Expire", Toast.LENGTH_SHORT).show();
                        }
                    } else {
                        // The unpurchased branch builds the same extras as the purchased branch,
                        // so any key change has to be made in both.
                        Course_id = videoCourseLists.get(position).getId();
                        Intent intent = new Intent(context, SuggestedVideoActivity.class);

                        intent.putExtra("id", videoCourseList.getId());
                        intent.putExtra("title", videoCourseList.getTitle());
                        intent.putExtra("type", "test");
                        intent.putExtra("position", position);
                        intent.putExtra("course_sp", videoCourseList.getCourse_sp());
                        intent.putExtra("course_mrp", videoCourseList.getMrp());
                        intent.putExtra("image_url", videoCourseList.getDesc_header_image());
                        intent.putExtra("by_txt", videoCourseList.getCourse_attribute());
                        intent.putExtra("total_courses", videoCourseList.getDescription());
                        intent.putExtra("purchase", videoCourseList.getIs_purchased());
                        intent.putExtra("validity", videoCourseList.getValidity());
                        intent.putExtra("faq", (Serializable) videoCourseLists.get(position).getFaq());
                        intent.putExtra(" Ratings", videoCourseList.getRatings());
                        intent.putExtra("no_of_users", videoCourseList.getNo_of_users());
                        intent.putExtra("description", videoCourseList.getDescription());

                        intent.putExtra("Coursename", videoCourseList.getTitle());
                        intent.putExtra("MultipleValidity", videoCourseList.getPriceandValidities());
                        intent.putExtra("isfree",videoCourseList.getIs_free());


                        context.startActivity(intent);
                    }

                }
            });

        }
    }
}
