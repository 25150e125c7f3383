/*
 * Shows the topics of one question bank as rows with a topic name, a second line and an image
 * loaded by Glide, and opens a QBankTestFragment for the tapped topic. onBindViewHolder fills the
 * row and attaches a click listener that captures the bound position. On a click, the topic's id
 * goes into a Bundle under "id", which becomes the new fragment's arguments. A transaction then
 * puts that fragment in fragment_container and adds the step to the "QBANK" back stack, so
 * pressing back returns to the topics. The context has to be a BaseABNavActivity for the cast that
 * reaches the fragment manager.
 */
package com.wellerix.test.Adapter;

import android.content.Context;
import android.os.Bundle;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.RecyclerView;

import com.bumptech.glide.Glide;
import com.bumptech.glide.request.RequestOptions;
import com.makeramen.roundedimageview.RoundedImageView;
import com.wellerix.R;
import com.wellerix.Utils.BaseABNavActivity;
import com.wellerix.test.fragment.QBankTestFragment;
import com.wellerix.test.model.QbanktopicList;

import java.util.List;

public class QbankTopicAdapter extends RecyclerView.Adapter<QbankTopicAdapter.QbanktopicHolder> {
    Context context;
    List<QbanktopicList> qbanktopicLists;
    /**
     * Holds the id of the topic clicked most recently; it is written in the click handler right
     * before being bundled.
     */
    String QbankTopicId;

    public QbankTopicAdapter(Context context, List<QbanktopicList> qbanktopicLists) {
        this.context = context;
        this.qbanktopicLists = qbanktopicLists;
    }

    @Override
    public QbanktopicHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        return new QbanktopicHolder(LayoutInflater.from(context).inflate(R.layout.singe_item_topic_list, null));
    }

    @Override
    public void onBindViewHolder(QbanktopicHolder holder, final int position) {
        holder.tv_question_bank_heading.setText(qbanktopicLists.get(position).getTopic());
        holder.tv_qbank_sub_heading.setText(qbanktopicLists.get(position).getTopic2());
        // The same square placeholder is shown during loading and on error. Because the request
        // targets the holder's view, Glide drops an older load for that view when the holder is
        // rebound.
        Glide.with(context)
                .load(qbanktopicLists.get(position).getImage())
                .apply(new RequestOptions()
                        .placeholder(R.drawable.square_placeholder)
                        .error(R.drawable.square_placeholder))
                .into(holder.iv_qbank);


        // The listener is set again on every bind, replacing the old one, so the captured position
        // matches the row the holder now shows.
        holder.rl_test_item.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                QbankTopicId=qbanktopicLists.get(position).getId();
                Fragment fragment = new QBankTestFragment();
                Bundle bundle = new Bundle();
                // "id" is the argument key under which the test fragment receives the topic id.
                bundle.putString("id", QbankTopicId);

                Log.d("position1", String.valueOf(QbankTopicId));
                //set Fragmentclass Arguments
                fragment.setArguments(bundle);

                ((BaseABNavActivity) context).getSupportFragmentManager().beginTransaction().addToBackStack("QBANK").replace(R.id.fragment_container, fragment).commit();

            }
        });
    }


    @Override
    public int getItemCount() {
        return qbanktopicLists.size();
    }

    public class QbanktopicHolder extends RecyclerView.ViewHolder {
        RelativeLayout rl_test_item;
        TextView tv_question_bank_heading, tv_qbank_sub_heading, tv_count_qbank;
        RoundedImageView iv_qbank;
        public QbanktopicHolder(View itemView) {
            super(itemView);
            rl_test_item = itemView.findViewById(R.id.rl_test_item);
            iv_qbank = itemView.findViewById(R.id.iv_qbank);
            tv_question_bank_heading = itemView.findViewById(R.id.tv_question_bank_heading);
            tv_qbank_sub_heading = itemView.findViewById(R.id.tv_qbank_sub_heading);
            tv_count_qbank = itemView.findViewById(R.id.tv_count_qbank);
        }
    }
}
