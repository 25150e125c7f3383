/*
 * Shows partner banners in a list, each row with the banner's title, a fixed "info" label and an
 * image loaded through Glide. getItemViewType returns 7 for every position. So onCreateViewHolder
 * inflates the partner layout for each row, and onBindViewHolder casts each holder to PartnerAppVH
 * and fills it from the matching Banner_list item.
 */
package com.wellerix.home.Adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.bumptech.glide.Glide;
import com.bumptech.glide.request.RequestOptions;
import com.wellerix.R;
import com.wellerix.home.model.Banner_list;

import java.util.ArrayList;

public class AppPartnerTypeAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {

    Context context;
    ArrayList<Banner_list> list;

    public AppPartnerTypeAdapter(final Context context, final ArrayList<Banner_list> list) {
        this.context = context;
        this.list = list;
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(final ViewGroup parent, final int viewType) {

        // Type 7 is the value getItemViewType returns. Any other value would get an empty plain
        // View with nothing bound to it.
        switch (viewType) {
            case 7:
                final View view1 = LayoutInflater.from(this.context).inflate(R.layout.partner_layout, null);
                return new PartnerAppVH(view1);
            default:
                return new RecyclerView.ViewHolder(new View(this.context)) {
                };
        }
    }

    @Override
    public int getItemCount() {
        return list.size();
    }

    @Override
    public void onBindViewHolder(final RecyclerView.ViewHolder holder, final int position) {

        // The cast below holds because view type 7 always gets a PartnerAppVH from
        // onCreateViewHolder.
        switch (this.getItemViewType(position)) {

            case 7:
                final PartnerAppVH partVH = (PartnerAppVH)holder;
                partVH.setData(partVH, list.get(position));
                break;
            default:
        }
    }

    @Override
    public int getItemViewType(final int position) {
        switch (7) {
            case 7:
                return 7;
            default:
        }
        return 7;
    }

    public class PartnerAppVH extends RecyclerView.ViewHolder {

        private TextView tv_partner_apps,info;
        LinearLayout ibt_single_item_LL;
        RelativeLayout ibt_test_tile_RL;
        private ImageView patherappimage;

        public PartnerAppVH(final View itemView) {
            super(itemView);
            patherappimage = itemView.findViewById(R.id.patherappimage);
            tv_partner_apps = itemView.findViewById(R.id.tv_partner_apps);
            info = itemView.findViewById(R.id.info);
        }

        /**
         * The texts are written through the holder argument, but the image goes into this holder's
         * own image view. Callers should pass the holder itself, as onBindViewHolder does.
         */
        public void setData(final AppPartnerTypeAdapter.PartnerAppVH holder, final Banner_list model) {
            holder.tv_partner_apps.setText(model.getBanner_title());
            holder.info.setText("info");
            // The placeholder drawable shows while the image loads and stays if loading fails.
            Glide.with(context).load(model.getImage_link())
                    .apply(new RequestOptions().placeholder(R.drawable.full_width_placeholder).error(R.drawable.full_width_placeholder)).into(patherappimage);
        }
    }
}
