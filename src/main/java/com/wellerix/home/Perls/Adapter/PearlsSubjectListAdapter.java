/*
 * Shows a vertical list of subject entries, each with a title, a subtitle and an image, and opens
 * that subject's content screen when a row is tapped. The click handler reads the tapped entry's
 * id and puts it in a Bundle under the key "id". It then swaps a PerlsContentSubjectWiseFragment
 * into the activity's fragment_container and adds the change to the back stack, so Back returns to
 * this list. The context passed in must be a BaseABNavActivity, because the click handler casts it
 * to reach the fragment manager.
 */
package com.wellerix.home.Perls.Adapter;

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
import com.wellerix.home.Perls.Fragment.PerlsContentSubjectWiseFragment;
import com.wellerix.test.model.QBankData;

import java.util.List;

public class PearlsSubjectListAdapter extends RecyclerView.Adapter<PearlsSubjectListAdapter.PerlsSubjectHolder> {
   Context context;
   /**
    * Holds the id of the most recently tapped entry; each click overwrites it.
    */
   String QbankID;
   /**
    * Read by position for binding and counting; the caller passes this list in.
    */
   List<QBankData> qBankDataList;

   public PearlsSubjectListAdapter(Context context, List<QBankData> qBankDataList) {
      this.context = context;
      this.qBankDataList = qBankDataList;
   }

   @Override
   public PerlsSubjectHolder onCreateViewHolder(ViewGroup parent, int viewType) {
      // Inflated with no parent, so the row is not attached here; RecyclerView attaches it itself.
      View view = LayoutInflater.from(context).inflate(R.layout.single_item_qbank, null);
      return new PerlsSubjectHolder(view);
   }

   @Override
   public void onBindViewHolder(PerlsSubjectHolder holder, final int position) {
      holder.tv_question_bank_heading.setText(qBankDataList.get(position).getName());
      holder.tv_qbank_sub_heading.setText(qBankDataList.get(position).getName2());
      // Glide loads the image asynchronously and shows the same square placeholder while loading
      // and if the load fails.
      Glide.with(context)
         .load(qBankDataList.get(position).getImage())
         .apply(new RequestOptions()
            .placeholder(R.drawable.square_placeholder)
            .error(R.drawable.square_placeholder))
         .into(holder.iv_qbank);

      holder.rl_test_item.setOnClickListener(new View.OnClickListener() {
         @Override
         public void onClick(View view) {
            QbankID = qBankDataList.get(position).getId();
            Fragment fragment = new PerlsContentSubjectWiseFragment();
            Bundle bundle = new Bundle();
            // The key "id" is the one PerlsContentSubjectWiseFragment.getBundleData looks for.
            bundle.putString("id",QbankID);
            Log.d("position1",String.valueOf(QbankID));

            // Arguments are set before the transaction commits, so the new fragment already has
            // the id when its view is created.
            fragment.setArguments(bundle);
            ((BaseABNavActivity) context).getSupportFragmentManager().beginTransaction().addToBackStack("QBANK").replace(R.id.fragment_container, fragment).commit();


         }



      });

   }

   @Override
   public int getItemCount() {
      return qBankDataList.size();
   }

   /**
    * Looks up the row's child views once, so each bind only sets values on cached references.
    */
   public class PerlsSubjectHolder extends RecyclerView.ViewHolder {

      RelativeLayout rl_test_item;
      RoundedImageView iv_qbank;
      TextView tv_question_bank_heading, tv_qbank_sub_heading, tv_count_qbank;

      public PerlsSubjectHolder( View itemView) {
         super(itemView);

         rl_test_item = itemView.findViewById(R.id.rl_test_item);
         iv_qbank = itemView.findViewById(R.id.iv_qbank);
         tv_question_bank_heading = itemView.findViewById(R.id.tv_question_bank_heading);
         tv_qbank_sub_heading = itemView.findViewById(R.id.tv_qbank_sub_heading);
         tv_count_qbank = itemView.findViewById(R.id.tv_count_qbank);

      }
   }
}
