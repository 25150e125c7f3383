/*
 * Backs a RecyclerView of partner cards: each row is inflated from the partner item layout, and
 * its view holder looks up the card, image and download button once. The row count is fixed at ten
 * rather than read from the list given to the constructor.
 */
package com.wellerix.home.Adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageView;

import androidx.annotation.NonNull;
import androidx.cardview.widget.CardView;
import androidx.recyclerview.widget.RecyclerView;

import com.wellerix.R;
import com.wellerix.home.model.PartnerModel;

import java.util.List;

public class PartnerAdpter extends RecyclerView.Adapter<PartnerAdpter.PartnerViewHolder> {
    Context context;

    public PartnerAdpter(Context context, List<PartnerModel> partnerModelList) {
        this.context = context;
        this.partnerModelList = partnerModelList;
    }

    List<PartnerModel> partnerModelList;
    @NonNull
    @Override
    public PartnerViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        // Inflation uses the adapter's stored context, not the parent's, and attaches the row to
        // no root.
        PartnerViewHolder partnerViewHolder = new PartnerViewHolder(LayoutInflater.from(context).inflate(R.layout.sinngle_item_partner, null));
        return partnerViewHolder;
    }

    @Override
    public void onBindViewHolder(@NonNull PartnerViewHolder holder, int position) {

    }

    @Override
    public int getItemCount() {
        // Ten rows are laid out whatever partnerModelList holds, including when it is empty or
        // null.
        return 10;
    }

    public class PartnerViewHolder extends RecyclerView.ViewHolder {
        Button bt_download;
        CardView cv_partner;
        ImageView partner_image;
        public PartnerViewHolder(@NonNull View itemView) {
            super(itemView);
            cv_partner = itemView.findViewById(R.id.cv_partner);
            partner_image = itemView.findViewById(R.id.partner_image);
            bt_download = itemView.findViewById(R.id.bt_download);
        }
    }
}
