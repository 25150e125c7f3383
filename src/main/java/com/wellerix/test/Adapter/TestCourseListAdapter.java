/*
 * Binds a list of Course_list entries into course cards for a RecyclerView and opens
 * SuggestedVideoActivity when a card is tapped. Each bind fills in the title, user count, rating
 * and validity text, a struck-through list price, either the selling price or a free badge, and a
 * cover image. A tap on a purchased course first compares its expiry with the current time and
 * shows a toast instead if the expiry is not later. Courses not marked as purchased open directly.
 * Both paths send the same set of course extras, with type fixed to "test".
 */
package com.wellerix.test.Adapter;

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

/**
 * The list is kept by reference rather than copied, and getItemCount reads its size live, so
 * changes made to it by the caller appear after a notify call.
 */
public class TestCourseListAdapter extends RecyclerView.Adapter<TestCourseListAdapter.VideoHolder>{
    List<Course_list> videoCourseLists;
    Context context;
    /**
     * Set to the tapped course's id on each click that opens the detail screen; it lives on the
     * adapter, so it holds the most recent such tap across all rows.
     */
    String Course_id;
    /**
     * Scratch values for the expiry check in the click handler, kept on the adapter rather than
     * per row and overwritten on every purchased-course tap.
     */
    long upcooming_date,current_date;
    public TestCourseListAdapter(Context context, List<Course_list> videoCourseLists) {

        this.context = context;
        this.videoCourseLists = videoCourseLists;

    }

    @Override
    public VideoHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // Passes the parent so layout params resolve, but attachToRoot is false because
        // RecyclerView attaches the view itself.
        return new VideoHolder(LayoutInflater.from(context).inflate(R.layout.single_item_video_course_list, parent, false));
    }

    @Override
    public void onBindViewHolder(VideoHolder holder, int position) {
        // Passes both the item and its position; setData reads most fields back through the
        // position.
        holder.setData(videoCourseLists.get(position),position);
    }

    @Override
    public int getItemCount() {
        return videoCourseLists.size();
    }

    /**
     * Inner rather than static so it can reach the adapter's list and context.
     */
    public class VideoHolder extends RecyclerView.ViewHolder {
        RelativeLayout rl_video_course_list;
        TextView tv_course_heading,tv_validity;
        ImageView iv_qbank;
        TextView tv_actual_price;
        TextView tv_discounted_price;
        RelativeLayout rl_price,rl_free;
        TextView tv_noofusers,tv_rating;
        RelativeLayout rating_layout;
        public VideoHolder(View itemView) {
            super(itemView);
            rl_video_course_list = itemView.findViewById(R.id.rl_video_course_list);
            tv_course_heading= itemView.findViewById(R.id.tv_course_heading);
            tv_validity= itemView.findViewById(R.id.tv_validity);

            iv_qbank= itemView.findViewById(R.id.iv_qbank);
            tv_actual_price= itemView.findViewById(R.id.tv_actual_price);
            tv_discounted_price= itemView.findViewById(R.id.tv_discounted_price);
            rl_price= itemView.findViewById(R.id.rl_price);
            rl_free= itemView.findViewById(R.id.rl_free);
            tv_noofusers= itemView.findViewById(R.id.tv_noofusers);
            tv_rating= itemView.findViewById(R.id.tv_rating);
            rating_layout= itemView.findViewById(R.id.rating_layout);

        }

        /**
         * course_list is the same object as videoCourseLists.get(position) at bind time; the click
         * listener captures both it and position as finals.
         */
        public void setData(final Course_list course_list,final int position) {
            tv_rating.setText(videoCourseLists.get(position).getRatings());
            tv_noofusers.setText(videoCourseLists.get(position).getNo_of_users());
            tv_course_heading.setText(videoCourseLists.get(position).getTitle());

            // Validity is a month count held as a string: "0" hides the label, "1" gives " 1
            // Month", and any other value such as "6" gives "6 Months". Every branch sets
            // visibility, so a recycled row never keeps the previous row's state.
            if (videoCourseLists.get(position).getValidity().equalsIgnoreCase("0")) {
                tv_validity.setText(" 0 Month");
                tv_validity.setVisibility(View.GONE);
            } else if (videoCourseLists.get(position).getValidity().equalsIgnoreCase("1")) {
                tv_validity.setVisibility(View.VISIBLE);
                tv_validity.setText(" 1 Month");
            } else {
                tv_validity.setVisibility(View.VISIBLE);
                tv_validity.setText(videoCourseLists.get(position).getValidity() + " Months");
            }
            // BufferType.SPANNABLE makes getText return a Spannable, which the cast below depends
            // on.
            tv_actual_price.setText(String.format(" %s", videoCourseLists.get(position).getMrp()), TextView.BufferType.SPANNABLE);
            StrikethroughSpan STRIKE_THROUGH_SPAN = new StrikethroughSpan();
            Spannable spannable1 = (Spannable) tv_actual_price.getText();
            // The format adds one leading space, so the strike runs from offset 1 to length+1: an
            // MRP of "499" becomes " 499" and the span covers offsets 1 to 4, striking the digits
            // but not the space.
            spannable1.setSpan(
                    STRIKE_THROUGH_SPAN, 1, new String(videoCourseLists.get(position).getMrp()).length() + 1,
                    Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
            tv_discounted_price.setText(videoCourseLists.get(position).getCourse_sp());
            // A selling price of exactly "0" marks a free course: the price block and rating row
            // are hidden and the free badge is shown. Any other value does the reverse, and both
            // branches set all three views for recycling.
            if (videoCourseLists.get(position).getCourse_sp().equalsIgnoreCase("0")) {
                rl_price.setVisibility(View.GONE);
                rl_free.setVisibility(View.VISIBLE);
                rating_layout.setVisibility(View.GONE);
            } else {
                rl_free.setVisibility(View.GONE);
                rl_price.setVisibility(View.VISIBLE);
                rating_layout.setVisibility(View.VISIBLE);
            }
            // The same placeholder is shown while the image loads and if the load fails.
            Glide.with(context).load(videoCourseLists.get(position).getCover_image()).apply(new RequestOptions().placeholder(R.drawable.full_width_placeholder).error(R.drawable.full_width_placeholder)).into(iv_qbank);

            rl_video_course_list.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // Only an is_purchased value of "1" gets the expiry check; any other value
                    // goes straight to the detail screen.
                    if(course_list.getIs_purchased().equalsIgnoreCase("1")) {
                        // The expiry is read as seconds and scaled by 1000 before it is compared
                        // with DateConverter.convertCurrentDate(), e.g. "1000" becomes 1000000.
                        // Long.valueOf throws NumberFormatException on a non-numeric string.
                        upcooming_date= Long.valueOf(course_list.getExpiry_date())*1000L;
                        current_date= DateConverter.convertCurrentDate();
                        // The comparison is strictly greater, so an expiry equal to the current
                        // value counts as expired and shows the toast.
                        if (upcooming_date>current_date) {
                            Course_id = videoCourseLists.get(position).getId();
                            Intent intent = new Intent(context, SuggestedVideoActivity.class);
                            intent.putExtra("id", course_list.getId());
                            intent.putExtra("title", course_list.getTitle());
                            intent.putExtra("type", "test");
                            intent.putExtra("position", position);
                            intent.putExtra("course_sp", course_list.getCourse_sp());
                            intent.putExtra("course_mrp", course_list.getMrp());
                            intent.putExtra("image_url", course_list.getDesc_header_image());
                            intent.putExtra("by_txt", course_list.getCourse_attribute());
                            intent.putExtra("total_courses", course_list.getDescription());
                            intent.putExtra("purchase", course_list.getIs_purchased());
                            intent.putExtra("validity", course_list.getValidity());
                            intent.putExtra(" Ratings", course_list.getRatings());
                            intent.putExtra("no_of_users", course_list.getNo_of_users());
                            // The cast picks the Serializable overload of putExtra; the FAQ list's
                            // runtime type must implement Serializable, or the cast throws
                            // ClassCastException.
                            intent.putExtra("faq", (Serializable) videoCourseLists.get(position).getFaq());
                            intent.putExtra("description", course_list.getDescription());
                            intent.putExtra("Coursename", course_list.getTitle());
                            intent.putExtra("MultipleValidity", course_list.getPriceandValidities());
                            intent.putExtra("isfree", course_list.getIs_free());
                            intent.putExtra("time", course_list.getCourse_time());
                            intent.putExtra("time_spent", course_list.getCourse_time_spent());
                            intent.putExtra("days", course_list.getExpiry_date());
                            intent.putExtra("purchase_date", course_list.getPurchased_date());
                            context.startActivity(intent);
                        }else{
                            Toast.makeText(context,"Course is Expire",Toast.LENGTH_SHORT).show();
                        }
                    }
                    else {
                        // Unpurchased courses skip the expiry check and open the detail screen
                        // with the same extras as the purchased path.
                        Course_id = videoCourseLists.get(position).getId();
                        Intent intent = new Intent(context, SuggestedVideoActivity.class);
                        intent.putExtra("id", course_list.getId());
                        intent.putExtra("title", course_list.getTitle());
                        intent.putExtra("type", "test");
                        intent.putExtra("position", position);
                        intent.putExtra("course_sp", course_list.getCourse_sp());
                        intent.putExtra("course_mrp", course_list.getMrp());
                        intent.putExtra("image_url", course_list.getDesc_header_image());
                        intent.putExtra("by_txt", course_list.getCourse_attribute());
                        intent.putExtra("total_courses", course_list.getDescription());
                        intent.putExtra(" Ratings",course_list.getRatings());
                        intent.putExtra("purchase", course_list.getIs_purchased());
                        intent.putExtra("validity", course_list.getValidity());
                        intent.putExtra("no_of_users", course_list.getNo_of_users());
                        intent.putExtra("faq",(Serializable) videoCourseLists.get(position).getFaq());
                        intent.putExtra("description", course_list.getDescription());
                        intent.putExtra("Coursename", course_list.getTitle());
                        intent.putExtra("MultipleValidity",course_list.getPriceandValidities());
                        intent.putExtra("isfree", course_list.getIs_free());
                        intent.putExtra("time", course_list.getCourse_time());
                        intent.putExtra("time_spent", course_list.getCourse_time_spent());
                        intent.putExtra("days", course_list.getExpiry_date());
                        intent.putExtra("purchase_date", course_list.getPurchased_date());
                        context.startActivity(intent);
                    }
                    }
            });


        }
    }
}
