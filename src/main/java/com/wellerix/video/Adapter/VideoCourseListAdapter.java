/*
 * Lists video courses as cards and opens SuggestedVideoActivity with the course's details when one
 * is tapped. onBindViewHolder passes each Course_list to VideoHolder.setData, which sets the live
 * badge, rating, user count, title, validity text, price or free label and cover image. Purchased
 * courses open only while their expiry time is later than the current time from DateConverter, and
 * otherwise show a toast. Courses that are not purchased open straight away. On every open, the
 * course id goes into an adapter-level field and the row index into the static
 * SuggestedVideoActivity.globalPosition.
 */
package com.wellerix.video.Adapter;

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
import com.wellerix.home.Activity.SuggestedVideoActivity;
import com.wellerix.home.model.Course_list;

import java.io.Serializable;
import java.util.List;

import pl.droidsonroids.gif.GifImageView;

public class VideoCourseListAdapter extends RecyclerView.Adapter<VideoCourseListAdapter.VideoHolder>  {
    Context context;
    /**
     * Read by index in setData and in the click handler, so it must not shrink between binding and
     * a tap.
     */
    List<Course_list> videoCourseLists;

    public VideoCourseListAdapter(Context context, List<Course_list> videoCourseLists) {
        this.context = context;
        this.videoCourseLists = videoCourseLists;
    }

    @Override
    public VideoHolder onCreateViewHolder(ViewGroup viewGroup, int i) {
        View view = LayoutInflater.from(context).inflate(R.layout.single_item_video_course_list, viewGroup, false);
        return new VideoHolder(view);
    }


    @Override
    public void onBindViewHolder(VideoHolder videoHolder, int i) {
        videoHolder.setData(videoCourseLists.get(i),i);
    }

    @Override
    public int getItemCount() {
        return videoCourseLists.size();
    }

    public class VideoHolder extends RecyclerView.ViewHolder {

        RelativeLayout rl_video_course_list;
        RelativeLayout rl_price, rl_free;
        ImageView iv_qbank;
        TextView tv_course_heading, tv_validity, tv_actual_price, tv_discounted_price;
        GifImageView liveImageView;
        RelativeLayout rating_layout;
        TextView iv_view;
        TextView tv_rating;


        public VideoHolder(View itemView) {
            super(itemView);

            rl_video_course_list = (RelativeLayout) itemView.findViewById(R.id.rl_video_course_list);
            liveImageView = (GifImageView) itemView.findViewById(R.id.liveIV);
            tv_course_heading = (TextView) itemView.findViewById(R.id.tv_course_heading);
            tv_validity = (TextView) itemView.findViewById(R.id.tv_validity);
            iv_qbank = (ImageView) itemView.findViewById(R.id.iv_qbank);
            tv_actual_price = (TextView) itemView.findViewById(R.id.tv_actual_price);
            tv_discounted_price = (TextView) itemView.findViewById(R.id.tv_discounted_price);
            rl_price = (RelativeLayout) itemView.findViewById(R.id.rl_price);
            rl_free = (RelativeLayout) itemView.findViewById(R.id.rl_free);
            rating_layout = itemView.findViewById(R.id.rating_layout);
            iv_view = itemView.findViewById(R.id.tv_noofusers);
            tv_rating = itemView.findViewById(R.id.tv_rating);

        }

        public void setData(final Course_list course_list, final int i) {
            // Any is_live value other than "0", including an empty one, shows the animated live
            // badge; getIs_live must not return null, or equalsIgnoreCase throws.
            if (videoCourseLists.get(i).getIs_live().equalsIgnoreCase("0")) {
                liveImageView.setVisibility(View.GONE);
            } else {
                liveImageView.setVisibility(View.VISIBLE);
            }
            tv_rating.setText(videoCourseLists.get(i).getRatings());
            iv_view.setText(videoCourseLists.get(i).getNo_of_users());
            tv_course_heading.setText(videoCourseLists.get(i).getTitle());
            // "0" hides the validity label and "1" shows " 1 Month"; any other string is appended
            // to " Months", so "6" shows "6 Months".
            if (videoCourseLists.get(i).getValidity().equalsIgnoreCase("0")) {
                tv_validity.setText(" 0 Month");
                tv_validity.setVisibility(View.GONE);
            }
            else if (videoCourseLists.get(i).getValidity().equalsIgnoreCase("1")) {
                tv_validity.setVisibility(View.VISIBLE);
                tv_validity.setText(" 1 Month");
            } else {
                tv_validity.setVisibility(View.VISIBLE);
                tv_validity.setText(videoCourseLists.get(i).getValidity() + " Months");
            }

            tv_actual_price.setText(videoCourseLists.get(i).getMrp());
            tv_actual_price.setBackground(context.getResources().getDrawable(R.drawable.line));
            tv_discounted_price.setText(videoCourseLists.get(i).getCourse_sp());
            // A course_sp of "0" means free: the price block and the rating row are hidden and the
            // free label is shown. Any other value shows the struck-through MRP next to course_sp,
            // along with the ratings.
            if (videoCourseLists.get(i).getCourse_sp().equalsIgnoreCase("0")) {
                rl_price.setVisibility(View.GONE);
                rl_free.setVisibility(View.VISIBLE);
                rating_layout.setVisibility(View.GONE);
            } else {
                rl_free.setVisibility(View.GONE);
                rl_price.setVisibility(View.VISIBLE);
                rating_layout.setVisibility(View.VISIBLE);
            }


            // Glide shows the same placeholder while the cover loads and again if the load fails.
            RequestOptions options = new RequestOptions()
                    .placeholder(R.drawable.full_width_placeholder)
                    .error(R.drawable.full_width_placeholder);
            Glide.with(context)
                    .load(videoCourseLists.get(i).getCover_image())
                    .apply(options)
                    .into(iv_qbank);

            rl_video_course_list.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // Only an is_purchased value of "1" goes through the expiry check; every other
                    // value falls to the branch that opens the course straight away.
                    if (videoCourseLists.get(i).getIs_purchased().equalsIgnoreCase("1")) {

                        // Expiry is read as a whole-number string and multiplied by 1000, so
                        // "1000" becomes 1000000. Long.valueOf throws NumberFormatException on any
                        // other text, including an empty string. The result is compared with
                        // DateConverter.convertCurrentDate(), so both must use the same unit.
                        upcooming_date = Long.valueOf(course_list.getExpiry_date()) * 1000;
                        current_date = DateConverter.convertCurrentDate();
                        // An expiry equal to the current time counts as expired and shows the
                        // toast.
                        if(upcooming_date > current_date){
                            Course_id = videoCourseLists.get(i).getId();
                            // The static globalPosition is written before the activity starts, so
                            // SuggestedVideoActivity can read the tapped row's index from it as
                            // well as from the "position" extra.
                            SuggestedVideoActivity.globalPosition = i;
                            Intent intent = new Intent(context, SuggestedVideoActivity.class);
                            intent.putExtra("id", course_list.getId());
                            intent.putExtra("title", course_list.getTitle());
                            intent.putExtra("type", "video");
                            intent.putExtra("position", i);
                            intent.putExtra("course_sp", course_list.getCourse_sp());
                            intent.putExtra("course_mrp", course_list.getMrp());
                            intent.putExtra("image_url", course_list.getDesc_header_image());
                            intent.putExtra("by_txt", course_list.getCourse_attribute());
                            intent.putExtra("total_courses", course_list.getDescription());
                            intent.putExtra("purchase", course_list.getIs_purchased());
                            intent.putExtra(" Ratings", course_list.getRatings());
                            intent.putExtra("no_of_users", course_list.getNo_of_users());
                            intent.putExtra("validity", course_list.getValidity());
                            // The faq list is cast to Serializable so it can go in the Intent; if
                            // the runtime list or its elements are not serializable, putExtra or
                            // the later parcelling of the extras fails.
                            intent.putExtra("faq", (Serializable) videoCourseLists.get(i).getFaq()); //As it is a class you should make it Serializable Pass
                            intent.putExtra("description", course_list.getDescription());
                            intent.putExtra("Coursename", course_list.getTitle());
                            intent.putExtra("MultipleValidity", course_list.getPriceandValidities());
                            intent.putExtra("isfree", course_list.getIs_free());
                            intent.putExtra("time", course_list.getCourse_time());
                            intent.putExtra("time_spent", course_list.getCourse_time_spent());
                            intent.putExtra("days", course_list.getExpiry_date());
                            intent.putExtra("purchase_date", course_list.getPurchased_date());

                            context.startActivity(intent);                        }
                        else {
                            Toast.makeText(context, "Course is Expire", Toast.LENGTH_SHORT).show();
                        }
                    } else {
                        // Courses that are not purchased get the same extras as the purchased
                        // branch, with no expiry check.
                        Course_id = videoCourseLists.get(i).getId();
                        SuggestedVideoActivity.globalPosition = i;
                        Intent intent = new Intent(context, SuggestedVideoActivity.class);
                        intent.putExtra("id", course_list.getId());
                        intent.putExtra("title", course_list.getTitle());
                        intent.putExtra("type", "video");
                        intent.putExtra("position", i);
                        intent.putExtra("course_sp", course_list.getCourse_sp());
                        intent.putExtra("course_mrp", course_list.getMrp());
                        intent.putExtra("image_url", course_list.getDesc_header_image());
                        intent.putExtra("by_txt", course_list.getCourse_attribute());
                        intent.putExtra("total_courses", course_list.getDescription());
                        intent.putExtra("purchase", course_list.getIs_purchased());
                        intent.putExtra(" Ratings", course_list.getRatings());
                        intent.putExtra("no_of_users", course_list.getNo_of_users());
                        intent.putExtra("validity", course_list.getValidity());
                        intent.putExtra("faq", (Serializable) videoCourseLists.get(i).getFaq()); //As it is a class you should make it Serializable Pass
                        intent.putExtra("description", course_list.getDescription());
                        intent.putExtra("Coursename", course_list.getTitle());
                        intent.putExtra("MultipleValidity", course_list.getPriceandValidities());
                        intent.putExtra("isfree", course_list.getIs_free());
                        intent.putExtra("time", course_list.getCourse_time());
                        intent.putExtra("time_spent", course_list.getCourse_time_spent());
                        intent.putExtra("days", course_list.getExpiry_date());
                        intent.putExtra("purchase_date", course_list.getPurchased_date());

                        context.startActivity(intent);}
                }
            });

        }
    }
    /**
     * These fields belong to the adapter, not to a holder, so every row shares them and each tap
     * overwrites them.
     */
    long upcooming_date,current_date;
    String Course_id;
}
