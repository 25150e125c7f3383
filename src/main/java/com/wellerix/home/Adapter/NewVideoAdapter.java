/*
 * Lists the topics in examPrepItem's array, showing each topic's title, a count labelled as videos
 * or PDFs, a live marker for video topics and an icon. contentType is fixed at construction and
 * decides both the label and whether the live marker is handled. A tap replaces the current
 * fragment with a CoursePagerFragment for that topic's id and title, but only when the host is
 * SuggestedVideoActivity and the type is video or pdf.
 */
package com.wellerix.home.Adapter;

import android.app.Activity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.bumptech.glide.Glide;
import com.bumptech.glide.request.RequestOptions;
import com.wellerix.CoursePagerFragment;
import com.wellerix.R;
import com.wellerix.home.Activity.SuggestedVideoActivity;
import com.wellerix.home.fragment.ExamPrepLayer2;
import com.wellerix.home.fragment.NewVideoLayerFragment;
import com.wellerix.home.model.FileMeta;
import com.wellerix.home.model.List;
import com.wellerix.home.model.SuggestedVideoLayer2Pojo;

import java.util.ArrayList;

import pl.droidsonroids.gif.GifImageView;

public class NewVideoAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {

    Activity activity;
    SuggestedVideoLayer2Pojo examPrepItem;
    ExamPrepLayer2 examPrepLayer1;
    NewVideoLayerFragment newVideoLayerFragment;
    ArrayList<FileMeta> fileMetaArrayList;
    String contentType;
    int currentPosition;

    public NewVideoAdapter(Activity activity, SuggestedVideoLayer2Pojo examPrepItem, NewVideoLayerFragment
            newVideoLayerFragment, String contentType) {
        this.examPrepItem = examPrepItem;
        this.activity = activity;
        this.newVideoLayerFragment = newVideoLayerFragment;
        this.contentType = contentType;
    }

    @NonNull
    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(activity).inflate(R.layout.singe_item_topic_list, null);
        return new ThirdLayerVH(view);
    }

    @Override
    public void onBindViewHolder(@NonNull RecyclerView.ViewHolder holder, int position) {
        ThirdLayerVH vh = (ThirdLayerVH) holder;
        // The row is filled from the array entry at this position, and the click handler below
        // reads the same entry.
        vh.setData(examPrepItem.getList(), position);

        vh.rl_test_item.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // && binds tighter than ||, so this means the host is SuggestedVideoActivity and
                // the type is video or pdf in any letter case; otherwise a tap does nothing.
                if (activity instanceof SuggestedVideoActivity && contentType.equalsIgnoreCase("video")
                || activity instanceof SuggestedVideoActivity && contentType.equalsIgnoreCase("pdf")){
                    ((SuggestedVideoActivity)activity).replaceFragment(CoursePagerFragment.getInstance(examPrepItem.getList()[position].getId(),
                            contentType,examPrepItem.getList()[position].getTitle(), SuggestedVideoActivity.courseSP), true);
                }

            }
        });

    }
    @Override
    public int getItemCount() {
        // Reads the array length on each call, so the row count follows the item's current array.
        return examPrepItem.getList().length;
    }

    public class ThirdLayerVH extends RecyclerView.ViewHolder{

        GifImageView liveImageView;
        RelativeLayout rl_test_item;
        ImageView iv_qbank;
        TextView tv_question_bank_heading, tv_qbank_sub_heading,tv_count_qbank, tv_no_of_videos;

        public ThirdLayerVH(@NonNull View itemView) {
            super(itemView);

            liveImageView = itemView.findViewById(R.id.liveIV);
            rl_test_item = itemView.findViewById(R.id.rl_test_item);
            iv_qbank = itemView.findViewById(R.id.iv_qbank);
            tv_question_bank_heading = itemView.findViewById(R.id.tv_question_bank_heading);
            tv_qbank_sub_heading = itemView.findViewById(R.id.tv_qbank_sub_heading);
            tv_count_qbank = itemView.findViewById(R.id.tv_count_qbank);
            tv_no_of_videos = itemView.findViewById(R.id.tv_no_of_videos);
        }

        /**
         * Requires getTotal() to have at least one entry with a non-null count, since the first
         * entry is read without checks; video topics also need a non-null is_live.
         */
        public void setData(List[] list, int pos) {

            tv_question_bank_heading.setText(list[pos].getTitle());

            // This raw count remains only for content types other than video and pdf, since both
            // of those replace it below.
            tv_no_of_videos.setText(list[pos].getTotal().get(0).getCount());

            if (contentType.equalsIgnoreCase("video")) {
                // Visibility is set in both branches, so a recycled row never keeps the marker of
                // an earlier topic: "0" hides it and any other value shows it.
                if (list[pos].getIs_live().equalsIgnoreCase("0")) {
                    liveImageView.setVisibility(View.GONE);
                } else {
                    liveImageView.setVisibility(View.VISIBLE);
                }
                // The count is compared as text: "0" gives " 0 Video", "1" gives " 1 Video", and
                // e.g. "12" gives "12 Videos".
                if (list[pos].getTotal().get(0).getCount().equalsIgnoreCase("0")){
                  tv_no_of_videos.setText(" 0 Video");
              }
              else if (list[pos].getTotal().get(0).getCount().equalsIgnoreCase("1")){
                    tv_no_of_videos.setText(" 1 Video");
                } else {
                    tv_no_of_videos.setText(list[pos].getTotal().get(0).getCount()+" Videos");
                }
            }
            else if (contentType.equalsIgnoreCase("pdf")){

                // PDF labels use no plural: "0" gives " 0 PDF" and "5" gives "5 PDF".
                if (list[pos].getTotal().get(0).getCount().equalsIgnoreCase("0")){
                    tv_no_of_videos.setText(" 0 PDF");
                }
                else if (list[pos].getTotal().get(0).getCount().equalsIgnoreCase("1")){
                    tv_no_of_videos.setText(" 1 PDF");
                } else {
                    tv_no_of_videos.setText(list[pos].getTotal().get(0).getCount()+" PDF");
                }
            }

            // The thumbnail placeholder shows while the icon loads and if it fails.
            Glide.with(activity)
                       .load(list[pos].getImage_icon())
                       .apply(new RequestOptions()
                               .placeholder(R.mipmap.color_thumbnail)
                               .error(R.mipmap.color_thumbnail))
                       .into(iv_qbank);
        }

    }
}
