/*
 * Shows courses from an array as cards, each with a title, attribute text, description, header
 * image, a price line and a button. setData chooses the price display from the selling price and
 * MRP strings: "0" means free, an equal MRP shows one price, and anything else shows the selling
 * price beside a struck-through MRP. A purchased course gets the "view" label on its button
 * whatever its price. Tapping the card or the button opens SuggestedVideoActivity with the same
 * extras describing the course, including its array position.
 */
package com.wellerix.home.Adapter;

import android.app.Activity;
import android.content.Intent;
import android.text.Spannable;
import android.text.style.StrikethroughSpan;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.cardview.widget.CardView;
import androidx.recyclerview.widget.RecyclerView;

import com.bumptech.glide.Glide;
import com.bumptech.glide.request.RequestOptions;
import com.wellerix.R;
import com.wellerix.home.Activity.SuggestedVideoActivity;
import com.wellerix.home.model.Course_list;

public class ChildFreePaidVideoAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {
    /**
     * Used to inflate rows, load images with Glide and start the detail activity.
     */
    Activity activity;
    Course_list[] courseLists;
    int currentPosition;

    public ChildFreePaidVideoAdapter(Activity activity, Course_list[] courseLists) {
        this.activity = activity;
        this.courseLists = courseLists;
    }


    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {

        View itemView = LayoutInflater.from(activity).inflate(R.layout.products, null);
        return new ChildFreePaidVideoAdapter.SingleStudyListHolder(itemView);
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, final int position) {
        // The cast holds because onCreateViewHolder only creates SingleStudyListHolder.
        ChildFreePaidVideoAdapter.SingleStudyListHolder singleStudyListHolder = (ChildFreePaidVideoAdapter.SingleStudyListHolder) holder;
        singleStudyListHolder.setData( courseLists[position], position);
    }

    @Override
    public int getItemCount() {
        return courseLists.length;
    }

    public class SingleStudyListHolder extends RecyclerView.ViewHolder {

        private CardView parentCV;

        // ImageView *
        ImageView image;
        // TextView *
        TextView titleTV;
        private TextView priceTV, mrpCutTV;
        private TextView pricevalueTV;
        TextView byTV;
        TextView noOfCourseTV;
        private Button buyBTN;

        public SingleStudyListHolder(View itemView) {
            super(itemView);

            parentCV = itemView.findViewById(R.id.parentCV);
            buyBTN = itemView.findViewById(R.id.buyBTN);
            // initialize ImageView
            image = itemView.findViewById(R.id.image);
            // initialize TextView
            titleTV = itemView.findViewById(R.id.titleTV);
            priceTV = itemView.findViewById(R.id.priceTV);
            mrpCutTV = itemView.findViewById(R.id.mrpCutTV);
            byTV = itemView.findViewById(R.id.byTV);
            noOfCourseTV = itemView.findViewById(R.id.noOfCourseTV);
        }

        /**
         * Both click listeners capture position and send it as the "position" extra. setData runs
         * on every bind, so a reused holder gets new listeners for its new course.
         */
        public void setData(final Course_list course_list, final int position) {

            titleTV.setText(course_list.getTitle().trim());
            byTV.setText(course_list.getCourse_attribute().trim());
            noOfCourseTV.setText(course_list.getDescription());

            Glide.with(activity).load(course_list.getDesc_header_image())
                    .apply(new RequestOptions().placeholder(R.drawable.full_width_placeholder).error(R.drawable.full_width_placeholder)).into(image);
            // The match is exact text on "0", so a selling price written as "0.00" takes the paid
            // branch.
            if (course_list.getCourse_sp().equals("0")) {
                buyBTN.setText("view");
                priceTV.setText("free");
                // mrpCutTV is hidden in both the free and equal-price cases and shown only in the
                // discounted branch. This matters because holders are reused across rows, and a
                // struck MRP from an earlier row must not linger.
                mrpCutTV.setVisibility(View.GONE);
            } else {
                buyBTN.setText("buy");
                // The prices are compared as text, so "499" and "499.0" count as different and
                // take the discounted branch.
                if (course_list.getCourse_sp().equalsIgnoreCase(course_list.getMrp())) {
                    mrpCutTV.setVisibility(View.GONE);
                    priceTV.setText("rs" + course_list.getMrp());
                }
                else {
                    priceTV.setText("rs"+course_list.getCourse_sp());
                    // With MRP "499" this sets "rs 499", and the span below covers characters 3 to
                    // 6. priceTV shows, for example, "rs299" with no space.
                    mrpCutTV.setText(String.format("%s %s", "rs", course_list.getMrp()), TextView.BufferType.SPANNABLE);
                    StrikethroughSpan strikethroughSpan = new StrikethroughSpan();
                    // This cast works because the text was just set with BufferType.SPANNABLE.
                    Spannable spannable = (Spannable) mrpCutTV.getText();
                    mrpCutTV.setVisibility(View.VISIBLE);
                    // strike through the MRP value after the "rs " prefix
                    spannable.setSpan(strikethroughSpan, 3, new String(course_list.getMrp()).length() + 3, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
                }

            }if (course_list.getIs_purchased().equalsIgnoreCase("1")){
                // This check runs after the price branch, so a purchased paid course shows "view"
                // while priceTV still shows its price.
                buyBTN.setText("view");}


            // The card and the button send identical extras, so either tap opens
            // SuggestedVideoActivity for this course in the same way, always with "type" set to
            // "video".
            parentCV.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // start new activity
                    Intent intent = new Intent(activity, SuggestedVideoActivity.class);
                    intent.putExtra("id", course_list.getId());
                    intent.putExtra("title", course_list.getTitle());
                    intent.putExtra("type", "video");
                    intent.putExtra("position", position);
                    // course_sp and course_mrp carry the same raw strings tested above, and
                    // "purchase" carries the is_purchased flag.
                    intent.putExtra("course_sp", course_list.getCourse_sp());
                    intent.putExtra("course_mrp", course_list.getMrp());
                    intent.putExtra("image_url", course_list.getDesc_header_image());
                    intent.putExtra("by_txt", course_list.getCourse_attribute());
                    intent.putExtra("total_courses", course_list.getDescription());
                    intent.putExtra("purchase", course_list.getIs_purchased());
                    activity.startActivity(intent);
                }
            });
            buyBTN.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    Intent intent = new Intent(activity, SuggestedVideoActivity.class);
                    intent.putExtra("id", course_list.getId());
                    intent.putExtra("title", course_list.getTitle());
                    intent.putExtra("type", "video");
                    intent.putExtra("position", position);
                    intent.putExtra("course_sp", course_list.getCourse_sp());
                    intent.putExtra("course_mrp", course_list.getMrp());
                    intent.putExtra("image_url", course_list.getDesc_header_image());
                    intent.putExtra("by_txt", course_list.getCourse_attribute());
                    intent.putExtra("total_courses", course_list.getDescription());
                    intent.putExtra("purchase", course_list.getIs_purchased());
                    activity.startActivity(intent);
                }
            });
        }
    }
}
