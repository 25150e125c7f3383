/*
 * Binds a list of Course_list entries into course cards showing title, validity, a struck-through
 * MRP, the selling price or a free badge, and a cover image. Tapping a card opens
 * SuggestedVideoActivity with the course's details packed as extras and the type fixed to "pdf". A
 * purchased course is first checked against its expiry time, and an expired one only shows a
 * toast. An unpurchased course opens without that check. The expiry comparison uses two adapter
 * fields that each purchased-item click overwrites.
 */
package com.wellerix.home.pdf.Adapter;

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

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.bumptech.glide.Glide;
import com.bumptech.glide.request.RequestOptions;
import com.wellerix.R;
import com.wellerix.Utils.DateConverter;
import com.wellerix.home.Activity.SuggestedVideoActivity;
import com.wellerix.home.model.Course_list;

import java.io.Serializable;
import java.util.List;

public class PdfCourseListAdapter extends RecyclerView.Adapter<PdfCourseListAdapter.VideoHolder> {
    Context context;
    List<Course_list> videoCourseLists;
    String Course_id;

    public PdfCourseListAdapter(Context context, List<Course_list> videoCourseLists) {
        this.context = context;
        this.videoCourseLists = videoCourseLists;
    }

    @NonNull
    @Override
    public VideoHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        return new VideoHolder(LayoutInflater.from(context).inflate(R.layout.single_item_video_course_list, parent, false));
    }

    @Override
    public void onBindViewHolder(@NonNull VideoHolder holder, int position) {
        holder.tv_course_heading.setText(videoCourseLists.get(position).getTitle());
        // Validity is a month count held as a string: "0" hides the label, "1" reads " 1 Month",
        // and any other value such as "6" reads "6 Months". Each branch sets visibility explicitly
        // because recycled holders keep the previous row's state.
        if (videoCourseLists.get(position).getValidity().equalsIgnoreCase("0")) {
            holder.tv_validity.setText( " 0 Month");
            holder.tv_validity.setVisibility(View.GONE);
        } else if (videoCourseLists.get(position).getValidity().equalsIgnoreCase("1")) {
            holder.tv_validity.setVisibility(View.VISIBLE);
            holder.tv_validity.setText( " 1 Month");
        } else {
            holder.tv_validity.setVisibility(View.VISIBLE);
            holder.tv_validity.setText( videoCourseLists.get(position).getValidity() + " Months");
        }

        // BufferType.SPANNABLE makes getText return a Spannable, which the cast below needs. The
        // leading space in the format shifts the price one character to the right.
        holder.tv_actual_price.setText(String.format(" %s", (videoCourseLists.get(position).getMrp())), TextView.BufferType.SPANNABLE);


        final StrikethroughSpan STRIKE_THROUGH_SPAN = new StrikethroughSpan();
        Spannable spannable = (Spannable) holder.tv_actual_price.getText();
        // The span runs from index 1 to the MRP length plus 1, so it covers just the price after
        // the leading space. For an MRP of "499" the text is " 499", and indices 1 up to 4 are
        // struck through.
        spannable.setSpan(
                STRIKE_THROUGH_SPAN,
                1,
                new String(videoCourseLists.get(position).getMrp()).length() + 1,
                Spannable.SPAN_EXCLUSIVE_EXCLUSIVE
        );






        holder.tv_discounted_price.setText(videoCourseLists.get(position).getCourse_sp());

        // A selling price of exactly "0" marks the course as free: the price block is hidden and
        // the free block shown. Both blocks are set in each branch so recycled rows switch
        // correctly.
        if (videoCourseLists.get(position).getCourse_sp().equalsIgnoreCase("0")) {
            holder.rl_price.setVisibility(View.GONE);
            holder.rl_free.setVisibility(View.VISIBLE);
        } else {
            holder.rl_free.setVisibility(View.GONE);
            holder.rl_price.setVisibility(View.VISIBLE);
        }

        // The same placeholder image shows while loading and on failure.
        Glide.with(context)
                .load(videoCourseLists.get(position).getCover_image())
                .apply(new RequestOptions().placeholder(R.drawable.full_width_placeholder).error(R.drawable.full_width_placeholder))
                .into(holder.iv_qbank);

        // The listener captures the position from this bind. A recycled view gets a new listener
        // when it is bound again.
        holder.rl_video_course_list.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                // Only the string "1" counts as purchased. Any other value takes the branch that
                // opens the course without an expiry check.
                if (videoCourseLists.get(position).getIs_purchased().equalsIgnoreCase("1")) {

                     // Expiry is scaled by 1000 before it is compared with the value from
                     // DateConverter.convertCurrentDate(); for example "86400" becomes 86400000. A
                     // non-numeric expiry makes Long.valueOf throw NumberFormatException inside
                     // the click handler.
                     upcooming_date = Long.valueOf(videoCourseLists.get(position).getExpiry_date()) * 1000;
                     current_date = DateConverter.convertCurrentDate();

                    // The test is strictly greater, so an expiry equal to the current value counts
                    // as expired.
                    boolean sD = upcooming_date > current_date;
                    if(sD) {

                        Course_id = videoCourseLists.get(position).getId();

                        // Both branches send the same set of extras. The receiver must read them
                        // with these exact keys, including " Ratings" with its leading space.
                        Intent intent = new Intent(context, SuggestedVideoActivity.class);
                        intent.putExtra("id", videoCourseLists.get(position).getId());
                        intent.putExtra("title", videoCourseLists.get(position).getTitle());
                        intent.putExtra("type", "pdf");
                        intent.putExtra("position", position);
                        intent.putExtra("course_sp", videoCourseLists.get(position).getCourse_sp());
                        intent.putExtra("course_mrp", videoCourseLists.get(position).getMrp());
                        intent.putExtra("image_url", videoCourseLists.get(position).getDesc_header_image());
                        intent.putExtra("by_txt", videoCourseLists.get(position).getCourse_attribute());
                        intent.putExtra("total_courses", videoCourseLists.get(position).getDescription());
                        intent.putExtra("purchase", videoCourseLists.get(position).getIs_purchased());
                        intent.putExtra(" Ratings", videoCourseLists.get(position).getRatings());
                        intent.putExtra("no_of_users", videoCourseLists.get(position).getNo_of_users());
                        intent.putExtra("validity", videoCourseLists.get(position).getValidity());
                        // The FAQ list is cast to Serializable, so its runtime type must implement
                        // that interface or the cast throws ClassCastException.
                        intent.putExtra("faq", (Serializable) videoCourseLists.get(position).getFaq());
                        intent.putExtra("description", videoCourseLists.get(position).getDescription());
                        intent.putExtra("Coursename", videoCourseLists.get(position).getTitle());
                         intent.putExtra("MultipleValidity",videoCourseLists.get(position).getPriceandValidities());
                         intent.putExtra("isfree",videoCourseLists.get(position).getIs_free());
                         context.startActivity(intent);
                    }else{
                        Toast.makeText(context, "Course is Expire", Toast.LENGTH_SHORT).show();
                    }


                } else {
                    // Same launch as the purchased branch, but reached with no expiry comparison.
                    Course_id = videoCourseLists.get(position).getId();
                    Intent intent = new Intent(context, SuggestedVideoActivity.class);
                    intent.putExtra("id", videoCourseLists.get(position).getId());
                    intent.putExtra("title", videoCourseLists.get(position).getTitle());
                    intent.putExtra("type", "pdf");
                    intent.putExtra("position", position);
                    intent.putExtra("course_sp", videoCourseLists.get(position).getCourse_sp());
                    intent.putExtra("course_mrp", videoCourseLists.get(position).getMrp());
                    intent.putExtra("image_url", videoCourseLists.get(position).getDesc_header_image());
                    intent.putExtra("by_txt", videoCourseLists.get(position).getCourse_attribute());
                    intent.putExtra("total_courses", videoCourseLists.get(position).getDescription());
                    intent.putExtra("purchase", videoCourseLists.get(position).getIs_purchased());
                    intent.putExtra(" Ratings", videoCourseLists.get(position).getRatings());
                    intent.putExtra("no_of_users", videoCourseLists.get(position).getNo_of_users());
                    intent.putExtra("validity", videoCourseLists.get(position).getValidity());
                    intent.putExtra("faq", (Serializable) videoCourseLists.get(position).getFaq());
                    intent.putExtra("description", videoCourseLists.get(position).getDescription());
                    intent.putExtra("Coursename", videoCourseLists.get(position).getTitle());
                    intent.putExtra("MultipleValidity",videoCourseLists.get(position).getPriceandValidities());
                    intent.putExtra("isfree",videoCourseLists.get(position).getIs_free());
                    context.startActivity(intent);

                }

            }
        });


    }

    @Override
    public int getItemCount() {
        // Reads the list passed to the constructor, so the row count follows whatever that list
        // holds when layout runs.
        return videoCourseLists.size();
    }

    String title;
    /**
     * Held on the adapter rather than as locals; each purchased-item click overwrites both before
     * comparing them.
     */
    long upcooming_date, current_date;

    /**
     * Resolves each row's child views once per holder, so binding does not repeat the lookups.
     */
    public class VideoHolder extends RecyclerView.ViewHolder {
        RelativeLayout rl_video_course_list,rl_price,rl_free;
        TextView tv_course_heading, tv_validity, tv_actual_price, tv_discounted_price;
        ImageView iv_qbank;
        public VideoHolder(@NonNull View itemView) {
            super(itemView);


            rl_video_course_list = itemView.findViewById(R.id.rl_video_course_list);
            tv_course_heading = itemView.findViewById(R.id.tv_course_heading);
            tv_validity = itemView.findViewById(R.id.tv_validity);
            iv_qbank = itemView.findViewById(R.id.iv_qbank);
            tv_actual_price = itemView.findViewById(R.id.tv_actual_price);
            tv_discounted_price = itemView.findViewById(R.id.tv_discounted_price);
            rl_price = itemView.findViewById(R.id.rl_price);
            rl_free = itemView.findViewById(R.id.rl_free);
        }
    }
}
