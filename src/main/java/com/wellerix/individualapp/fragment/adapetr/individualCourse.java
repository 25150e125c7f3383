/*
 * Binds a list of Course_list entries into RecyclerView rows, each showing title, validity, price
 * or a free badge, rating, user count, a live indicator and a Glide-loaded cover image.
 * onCreateViewHolder inflates a row, and onBindViewHolder passes the item and its index to
 * VideoHolder.setData, which fills the views and sets a click listener. On click, a purchased
 * course is first checked against its expiry time, while an unpurchased one opens
 * SuggestedVideoActivity directly. Before launching, the listener writes the course id and
 * position into static fields of Helper and SuggestedVideoActivity, so that shared state is set
 * alongside the intent extras.
 */
package com.wellerix.individualapp.fragment.adapetr;

import android.content.Context;
import android.content.Intent;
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
import com.wellerix.Utils.Helper;
import com.wellerix.home.Activity.SuggestedVideoActivity;
import com.wellerix.home.model.Course_list;

import java.io.Serializable;
import java.util.List;

import pl.droidsonroids.gif.GifImageView;

public class individualCourse extends RecyclerView.Adapter<individualCourse.VideoHolder> {
    Context context;
    List<Course_list> videoCourseLists;
    String Course_id;
    /**
     * Written by whichever row was clicked last, since every holder's listener assigns these
     * adapter-level fields rather than locals.
     */
    long upcooming_date;
    long current_date;
    GifImageView liveImageView;

    /**
     * Keeps the caller's list reference itself, so later changes to that list show up in
     * getItemCount and binding only after the adapter is notified.
     */
    public individualCourse(Context context, List<Course_list> videoCourseLists) {
        this.context = context;
        this.videoCourseLists = videoCourseLists;

    }

    @Override
    public VideoHolder onCreateViewHolder(ViewGroup viewGroup, int i) {
        // attachToRoot is false because RecyclerView attaches the returned row view itself.
        return new VideoHolder(LayoutInflater.from(context).inflate(R.layout.single_item_video_course_list, viewGroup, false));
    }

    @Override
    public void onBindViewHolder(VideoHolder videoHolder, int i) {
        // The item and its index are both passed: setData reads most display fields through the
        // index, while the click listener takes its extras from the item.
        videoHolder.setData(videoCourseLists.get(i), i);
    }

    @Override
    public int getItemCount() {
        return videoCourseLists.size();
    }

    /**
     * Declared as an inner class so each holder can use the adapter's context, list and shared
     * fields.
     */
    public class VideoHolder extends RecyclerView.ViewHolder {

        TextView tv_course_heading, tv_validity, tv_actual_price, tv_discounted_price, iv_view, tv_rating;
        RelativeLayout rl_video_course_list, rl_price, rl_free, rating_layout;

        ImageView iv_qbank;
        // Live indicator belongs to this row, not to the adapter
        GifImageView liveImageView;


        public VideoHolder(View itemView) {
            super(itemView);
            // Views are found once per holder and reused across every rebind of a recycled row.
            liveImageView = (GifImageView) itemView.findViewById(R.id.liveIV);
            rl_video_course_list = (RelativeLayout) itemView.findViewById(R.id.rl_video_course_list);
            tv_course_heading = (TextView) itemView.findViewById(R.id.tv_course_heading);
            tv_validity = (TextView) itemView.findViewById(R.id.tv_validity);
            iv_qbank = (ImageView) itemView.findViewById(R.id.iv_qbank);
            tv_actual_price = (TextView) itemView.findViewById(R.id.tv_actual_price);
            tv_discounted_price = (TextView) itemView.findViewById(R.id.tv_discounted_price);
            rl_price = (RelativeLayout) itemView.findViewById(R.id.rl_price);
            rl_free = (RelativeLayout) itemView.findViewById(R.id.rl_free);
            rating_layout = (RelativeLayout) itemView.findViewById(R.id.rating_layout);
            // Holds the user count from getNo_of_users, not an image.
            iv_view = (TextView) itemView.findViewById(R.id.tv_noofusers);
            tv_rating = (TextView) itemView.findViewById(R.id.tv_rating);

        }

        public void setData(Course_list course_list, final int position) {
            // A value of "0" hides the live indicator and any other value shows it; both branches
            // set visibility because a recycled row keeps whatever the previous item left.
            if (videoCourseLists.get(position).getIs_live().equalsIgnoreCase("0")) {
                liveImageView.setVisibility(View.GONE);
            } else {
                liveImageView.setVisibility(View.VISIBLE);
            }
            tv_rating.setText(videoCourseLists.get(position).getRatings());
            iv_view.setText(videoCourseLists.get(position).getNo_of_users());
            tv_course_heading.setText(videoCourseLists.get(position).getTitle());
            // Compared as text: "0" hides the field, "1" gives the singular label, and anything
            // else is appended, so "6" shows "6 Months" and "00" shows "00 Months".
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
            tv_actual_price.setText(videoCourseLists.get(position).getMrp());
            // Puts the line drawable behind the MRP text on every bind.
            tv_actual_price.setBackground(context.getResources().getDrawable(R.drawable.line));
            tv_discounted_price.setText(videoCourseLists.get(position).getCourse_sp());
            // A selling price of "0" swaps the price block for the free block and also hides the
            // rating; the discounted text is still set above, just not visible.
            if (videoCourseLists.get(position).getCourse_sp().equalsIgnoreCase("0")) {
                rl_price.setVisibility(View.GONE);
                rl_free.setVisibility(View.VISIBLE);
                rating_layout.setVisibility(View.GONE);
            } else {
                rl_free.setVisibility(View.GONE);
                rl_price.setVisibility(View.VISIBLE);
                rating_layout.setVisibility(View.VISIBLE);
            }
            // The same placeholder image is shown while loading and when loading fails.
            Glide.with(context).load(videoCourseLists.get(position).getCover_image()).apply(new RequestOptions().placeholder(R.drawable.full_width_placeholder).error(R.drawable.full_width_placeholder)).into(iv_qbank);
            // Each bind installs a fresh listener, replacing the one from the row's previous item,
            // and it captures this bind's position and item.
            rl_video_course_list.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    // Only an is_purchased value of "1" goes through the expiry check; every other
                    // value opens the course at once.
                    if (videoCourseLists.get(position).getIs_purchased().equalsIgnoreCase("1")) {
                        // The expiry string is read as seconds and scaled to milliseconds, so
                        // "1700000000" becomes 1700000000000; non-numeric text makes Long.valueOf
                        // throw NumberFormatException.
                        upcooming_date = Long.valueOf(course_list.getExpiry_date()) * 1000;
                        current_date = DateConverter.convertCurrentDate();
                        // The test is strict, so an expiry equal to the current value counts as
                        // expired and shows the toast.
                        if (upcooming_date > current_date) {
                            Course_id = videoCourseLists.get(position).getId();
                            // These statics are set before startActivity so the opened screen can
                            // read the course id and list position from them as well as from the
                            // extras.
                            Helper.couseid = Course_id;
                            SuggestedVideoActivity.globalPosition = position;
                            Intent courseDetails = new Intent(context, SuggestedVideoActivity.class);
                            courseDetails.putExtra("id", course_list.getId());
                            courseDetails.putExtra("title", course_list.getTitle());
                            courseDetails.putExtra("type", "individual");
                            courseDetails.putExtra("position", position);
                            courseDetails.putExtra("course_sp", course_list.getCourse_sp());
                            courseDetails.putExtra("course_mrp", course_list.getMrp());
                            courseDetails.putExtra("image_url", course_list.getDesc_header_image());
                            courseDetails.putExtra("by_txt", course_list.getCourse_attribute());
                            courseDetails.putExtra("total_courses", course_list.getDescription());
                            courseDetails.putExtra("purchase", course_list.getIs_purchased());
                            courseDetails.putExtra(" Ratings", course_list.getRatings());
                            courseDetails.putExtra("no_of_users", course_list.getNo_of_users());
                            courseDetails.putExtra("validity", course_list.getValidity());
                            // putExtra needs the Serializable overload here; if the FAQ object
                            // were not Serializable the cast would throw ClassCastException.
                            courseDetails.putExtra("faq", (Serializable) videoCourseLists.get(position).getFaq());
                            courseDetails.putExtra("description", course_list.getDescription());
                            courseDetails.putExtra("Coursename", course_list.getTitle());
                            courseDetails.putExtra("MultipleValidity", course_list.getPriceandValidities());
                            courseDetails.putExtra("isfree", course_list.getPriceandValidities());
                            courseDetails.putExtra("time", course_list.getCourse_time());
                            courseDetails.putExtra("time_spent", course_list.getCourse_time_spent());
                            courseDetails.putExtra("days", course_list.getExpiry_date());
                            courseDetails.putExtra("purchase_date", course_list.getPurchased_date());
                            context.startActivity(courseDetails);
                        } else {
                            // An expired course only shows a toast; no navigation happens and the
                            // static fields keep their earlier values.
                            Toast.makeText(context, "Course is Expire", Toast.LENGTH_SHORT).show();
                        }
                    } else {
                        // This branch sets the same statics and the same extras as the unexpired
                        // purchased branch, so the opened screen gets identical keys either way.
                        Course_id = videoCourseLists.get(position).getId();
                        Helper.couseid = Course_id;
                        SuggestedVideoActivity.globalPosition = position;
                        Intent courseDetails = new Intent(context, SuggestedVideoActivity.class);
                        courseDetails.putExtra("id", course_list.getId());
                        courseDetails.putExtra("title", course_list.getTitle());
                        courseDetails.putExtra("type", "individual");
                        courseDetails.putExtra("position", position);
                        courseDetails.putExtra("course_sp", course_list.getCourse_sp());
                        courseDetails.putExtra("course_mrp", course_list.getMrp());
                        courseDetails.putExtra("image_url", course_list.getDesc_header_image());
                        courseDetails.putExtra("by_txt", course_list.getCourse_attribute());
                        courseDetails.putExtra("total_courses", course_list.getDescription());
                        courseDetails.putExtra("purchase", course_list.getIs_purchased());
                        courseDetails.putExtra(" Ratings", course_list.getRatings());
                        courseDetails.putExtra("no_of_users", course_list.getNo_of_users());
                        courseDetails.putExtra("validity", course_list.getValidity());
                        courseDetails.putExtra("faq", (Serializable) videoCourseLists.get(position).getFaq());
                        courseDetails.putExtra("description", course_list.getDescription());
                        courseDetails.putExtra("Coursename", course_list.getTitle());
                        courseDetails.putExtra("MultipleValidity", course_list.getPriceandValidities());
                        courseDetails.putExtra("isfree", course_list.getPriceandValidities());
                        courseDetails.putExtra("time", course_list.getCourse_time());
                        // Course time, time spent, raw expiry string and purchase date go through
                        // as given, without the seconds-to-milliseconds scaling used for the check
                        // above.
                        courseDetails.putExtra("time_spent", course_list.getCourse_time_spent());
                        courseDetails.putExtra("days", course_list.getExpiry_date());
                        courseDetails.putExtra("purchase_date", course_list.getPurchased_date());
                        context.startActivity(courseDetails);
                    }

                }
            });
        }
    }

}
