/*
 * Shows a list of topics as rows, each with the topic text and an image that Glide loads from the
 * item's image address. Binding reads the list by row position. A tap on a row takes that item's
 * id and title and asks the hosting PDFActivity to swap in a TopicWisePdfFragment built from them.
 * The context given to the constructor is used for inflation and Glide, and it must be a
 * PDFActivity because the tap handler casts it.
 */
package com.wellerix.home.pdf.Adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.bumptech.glide.Glide;
import com.bumptech.glide.request.RequestOptions;
import com.wellerix.R;
import com.wellerix.home.pdf.Activity.PDFActivity;
import com.wellerix.home.pdf.TopicWisePdfFragment;
import com.wellerix.video.Model.VIdeotopicList;

import java.util.List;

public class PdfTopicAdapter extends RecyclerView.Adapter<PdfTopicAdapter.QbanktopicHolder> {
    Context context;
    List<VIdeotopicList> pdftopiclist;

    /**
     * Shared by all rows: each tap overwrites both fields before passing them on, so they only
     * hold the values from the latest tap.
     */
    String VideoTopicId,title;

    public PdfTopicAdapter(Context context, List<VIdeotopicList> pdftopiclist) {
        this.context = context;
        this.pdftopiclist = pdftopiclist;
    }

    @Override
    public QbanktopicHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // No parent is passed, so layout_* attributes on the row's root element get no parent
        // LayoutParams.
        View view= LayoutInflater.from(context).inflate(R.layout.singe_item_topic_list,null);
        QbanktopicHolder qbanktopicHolder=new QbanktopicHolder(view);
        return qbanktopicHolder;
    }

    @Override
    public void onBindViewHolder(QbanktopicHolder holder, final int position) {
        holder.tv_question_bank_heading.setText(pdftopiclist.get(position).getTopic());
        // The same thumbnail serves as placeholder and error image, so the slot shows it both
        // while loading and when the load fails.
        Glide.with(context).load(pdftopiclist.get(position).getImage())
                .apply(new RequestOptions()
                        .placeholder(R.mipmap.color_thumbnail)
                        .error(R.mipmap.color_thumbnail))
                .into(holder.iv_qbank);

        holder.rl_test_item.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                VideoTopicId=pdftopiclist.get(position).getId();
                title=pdftopiclist.get(position).getTitle();
                ((PDFActivity)context).replaceFragment(TopicWisePdfFragment.newInstance(VideoTopicId,title),true);
            }
        });

    }

    @Override
    public int getItemCount() {
        return pdftopiclist.size();
    }

    public class QbanktopicHolder extends RecyclerView.ViewHolder{
        RelativeLayout rl_test_item;
        ImageView iv_qbank;
        TextView tv_question_bank_heading,tv_count_qbank,tv_qbank_sub_heading,tv_no_of_videos;

        public QbanktopicHolder(View itemView) {
            super(itemView);

            rl_test_item=(RelativeLayout)itemView.findViewById(R.id.rl_test_item);
            iv_qbank=(ImageView)itemView.findViewById(R.id.iv_qbank);
            tv_question_bank_heading=(TextView) itemView.findViewById(R.id.tv_question_bank_heading);
            tv_qbank_sub_heading=(TextView)itemView.findViewById(R.id.tv_qbank_sub_heading);
            tv_count_qbank=(TextView)itemView.findViewById(R.id.tv_count_qbank);
            tv_no_of_videos=(TextView)itemView.findViewById(R.id.tv_no_of_videos);


        }
    }
}
