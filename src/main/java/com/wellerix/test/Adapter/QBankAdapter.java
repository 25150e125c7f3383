/*
 * Shows question-bank entries as rows with a name, a second line and an image loaded by Glide, and
 * opens a QbankTopicFragment for the tapped entry. Each bind sets the texts, starts the image load
 * and attaches a click listener that captures that bind's position. On a click, the entry's id
 * goes into the fragment's arguments under "id". The fragment then replaces the content of
 * fragment_container and the step is added to the back stack named "QBANK", so pressing back
 * returns to this list. The context must be a BaseABNavActivity, because the click casts it to
 * reach the fragment manager.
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
import com.wellerix.test.fragment.QbankTopicFragment;
import com.wellerix.test.model.QBankData;

import java.util.List;

public class QBankAdapter extends RecyclerView.Adapter<QBankAdapter.QbankHolder> {
    Context context;
    List<QBankData> qBankDataList;
    /**
     * Set on each click just before it goes into the bundle, so it holds the id of the entry
     * tapped last.
     */
    String QbankID;


    public QBankAdapter(Context context, List<QBankData> qBankDataList) {
        this.context = context;
        this.qBankDataList = qBankDataList;

    }

    @Override
    public QbankHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        return new QbankHolder(LayoutInflater.from(context).inflate(R.layout.single_item_qbank, null));
    }

    @Override
    public void onBindViewHolder(QbankHolder holder, final int position) {

        holder.tv_question_bank_heading.setText(qBankDataList.get(position).getName());
        holder.tv_qbank_sub_heading.setText(qBankDataList.get(position).getName2());
        // The placeholder shows while the image loads and also replaces an image that fails to
        // load. Loading into the holder's view makes Glide drop the earlier request for that view
        // when the holder is reused.
        Glide.with(context)
                .load(qBankDataList.get(position).getImage())
                .apply(new RequestOptions()
                        .placeholder(R.drawable.square_placeholder)
                        .error(R.drawable.square_placeholder))
                .into(holder.iv_qbank);

        // Each bind replaces the previous listener, so a reused holder opens the entry for its
        // current position.
        holder.rl_test_item.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                QbankID=qBankDataList.get(position).getId();
                Fragment fragment = new QbankTopicFragment();
                Bundle bundle = new Bundle();
                // The opened fragment gets the id in its arguments under the key "id".
                bundle.putString("id", QbankID);

                Log.d("position1", String.valueOf(QbankID));
                //set Fragmentclass Arguments
                fragment.setArguments(bundle);

                ((BaseABNavActivity) context).getSupportFragmentManager().beginTransaction().addToBackStack("QBANK").replace(R.id.fragment_container, fragment).commit();

            }
        });


    }

    @Override
    public int getItemCount() {
        return qBankDataList.size();
    }

    public class QbankHolder extends RecyclerView.ViewHolder {
        RelativeLayout rl_test_item;
        TextView tv_question_bank_heading, tv_qbank_sub_heading, tv_count_qbank;
        RoundedImageView iv_qbank;

        public QbankHolder(View itemView) {
            super(itemView);
            rl_test_item = itemView.findViewById(R.id.rl_test_item);
            iv_qbank = itemView.findViewById(R.id.iv_qbank);
            tv_question_bank_heading = itemView.findViewById(R.id.tv_question_bank_heading);
            tv_qbank_sub_heading = itemView.findViewById(R.id.tv_qbank_sub_heading);
            tv_count_qbank = itemView.findViewById(R.id.tv_count_qbank);
        }


    }
}
