/*
 * Lists courses as cards with title, attribute line, description, header image and a price area,
 * and opens SuggestedVideoActivity with the course's details when the card or its button is
 * tapped. setData picks the price display from the selling price and MRP strings: "0" shows free,
 * an equal pair shows one price, and a different pair shows the selling price beside a
 * struck-through MRP. A purchased course always shows "view" on its button, whatever the price.
 */
package com.wellerix.home.Adapter;

import android.content.Context;
import android.content.Intent;
import android.text.Spannable;
import android.text.style.StrikethroughSpan;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.bumptech.glide.Glide;
import com.bumptech.glide.request.RequestOptions;
import com.wellerix.R;
import com.wellerix.home.Activity.SuggestedVideoActivity;
import com.wellerix.home.model.Course_list;

public class text_adapter extends RecyclerView.Adapter<text_adapter.viewholder> {

    /**
     * Array supplied by the caller; its length is the item count and adapter positions index it
     * directly.
     */
    private Course_list[] courseLists;
    private Context con = null;

    public text_adapter(Context context, Course_list[] courseLists) {
        this.con = context;
        this.courseLists = courseLists;
    }

    @NonNull
    @Override
    public viewholder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(con).inflate(R.layout.activity_text_cardview, null);
        return new viewholder(view);
    }

    @Override
    public void onBindViewHolder(@NonNull text_adapter.viewholder holder, int position) {
        // The position is passed so the click handlers can forward it to the next screen.
        holder.setData(courseLists[position],position);
    }

    @Override
    public int getItemCount() {
        return courseLists.length;
    }

    class viewholder extends RecyclerView.ViewHolder {

        private TextView titleTV, desByTV, noOfCourseTV, mrpCutTV, priceTV;
        private RelativeLayout parentLAY;
        private ImageView videoImage;
        private Button buyBTN;

        public viewholder(@NonNull View itemView) {
            super(itemView);

            titleTV = itemView.findViewById(R.id.titleTV);
            desByTV = itemView.findViewById(R.id.desByTV);
            noOfCourseTV = itemView.findViewById(R.id.noOfCourseTV);
            mrpCutTV = itemView.findViewById(R.id.mrpCutTV);
            priceTV = itemView.findViewById(R.id.priceTV);
            parentLAY = itemView.findViewById(R.id.parentLAY);
            videoImage = itemView.findViewById(R.id.videoImage);
            buyBTN = itemView.findViewById(R.id.buyBTN);
        }

        public void setData(Course_list course_list,int position) {

            titleTV.setText(course_list.getTitle());
            // Attribute and description are trimmed for display only; the intent extras below
            // carry the untrimmed values.
            desByTV.setText(course_list.getCourse_attribute().trim());
            noOfCourseTV.setText(course_list.getDescription().trim());
            Glide.with(con).load(course_list.getDesc_header_image()).apply(new RequestOptions().placeholder(R.drawable.square_placeholder).error(R.drawable.square_placeholder)).into(videoImage);

            // Prices are compared as strings, so only the exact text "0" counts as free; "0.00"
            // takes the paid branch.
            if (course_list.getCourse_sp().equals("0")) {
                buyBTN.setText("view");
                priceTV.setText("free");
                mrpCutTV.setVisibility(View.GONE);
            } else {
                buyBTN.setText("buy");

                // Equality ignores case; when selling price and MRP are both "499", only "rs499"
                // is shown and the cut MRP stays hidden.
                if (course_list.getCourse_sp().equalsIgnoreCase(course_list.getMrp())) {
                    mrpCutTV.setVisibility(View.GONE);
                    priceTV.setText("rs" + course_list.getMrp());

                } else {

                    // Example: selling price "399" and MRP "499" show "rs399" alongside "rs 499"
                    // with its digits struck.
                    priceTV.setText("rs" + course_list.getCourse_sp());

                    // BufferType.SPANNABLE makes getText return a Spannable, which the cast below
                    // depends on.
                    mrpCutTV.setText("rs" + " " + course_list.getMrp(), TextView.BufferType.SPANNABLE);
                    StrikethroughSpan STRIKE_THROUGH_SPAN = new StrikethroughSpan();
                    Spannable spannable = (Spannable) mrpCutTV.getText();
                    // Visibility is turned back on because a recycled holder may have hidden this
                    // view in an earlier bind.
                    mrpCutTV.setVisibility(View.VISIBLE);
                    // strike only the MRP digits that follow the "rs " prefix
                    spannable.setSpan(STRIKE_THROUGH_SPAN, 3, new String(course_list.getMrp()).length() + 3, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
                }
            }

            // Checked after the price logic so a purchased course shows "view" even when it is
            // paid.
            if (course_list.getIs_purchased().equalsIgnoreCase("1")) {
                buyBTN.setText("view");
            }

            // Both listeners build the same intent, with type fixed to "test" and position taken
            // at bind time.
            parentLAY.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    Intent intent = new Intent(con, SuggestedVideoActivity.class);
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
                    con.startActivity(intent);
                }
            });

            // Same launch as the card click, so tapping buy opens the course screen rather than
            // any purchase step here.
            buyBTN.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    Intent intent = new Intent(con, SuggestedVideoActivity.class);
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
                    con.startActivity(intent);
                }
            });

        }

    }
}
