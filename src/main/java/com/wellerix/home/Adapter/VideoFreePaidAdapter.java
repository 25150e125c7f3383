/*
 * Lists course categories, each row holding a category name and a nested vertical list of that
 * category's courses. The type of the hosting fragment picks the child adapter: the free and paid
 * video fragments get ChildFreePaidVideoAdapter, and the two text fragments get text_adapter. Rows
 * are recycled, so each bind clears the inner list before filling it again.
 */
package com.wellerix.home.Adapter;

import android.app.Activity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.wellerix.R;
import com.wellerix.home.fragment.FreeVideoFragment;
import com.wellerix.home.fragment.PaidVideoFragment;
import com.wellerix.home.fragment.text_free_activity_fregment;
import com.wellerix.home.fragment.text_paid_fregment;
import com.wellerix.home.model.FreePaidVideoPojo;

import java.util.List;

public class VideoFreePaidAdapter extends RecyclerView.Adapter<VideoFreePaidAdapter.Viewholder> {

    public Activity con;
    private List<FreePaidVideoPojo> product;
    public Fragment fragment;

    public VideoFreePaidAdapter(Activity con, List<FreePaidVideoPojo> product, Fragment fragment) {
        this.con = con;
        this.product = product;
        this.fragment = fragment;
    }

    @Override
    public Viewholder onCreateViewHolder(@NonNull ViewGroup viewGroup, final int pos) {
        View v = LayoutInflater.from(con).inflate(R.layout.adapter_child_video, null);
        return new Viewholder(v);
    }

    @Override
    public void onBindViewHolder(@NonNull Viewholder holder, int position) {
        holder.setData(position);
    }

    @Override
    public int getItemCount() {
        return product.size();
    }

    public class Viewholder extends RecyclerView.ViewHolder {

        private RecyclerView recyclerView;
        TextView courseNameTV;
        TextView viewAllTV;

        /**
         * Layout manager and 20-unit spacing are set once per holder; calling addItemDecoration on
         * each bind would add another spacing decoration every time a row is reused.
         */
        public Viewholder(@NonNull View itemView) {
            super(itemView);
            recyclerView = itemView.findViewById(R.id.recyclerView);
            courseNameTV = itemView.findViewById(R.id.courseNameTV);
            viewAllTV = itemView.findViewById(R.id.viewAllTV);
            viewAllTV.setVisibility(View.GONE);
            recyclerView.setLayoutManager(new LinearLayoutManager(con, RecyclerView.VERTICAL, false));
            recyclerView.addItemDecoration(new VerticalSpaceItemDecoration(20));

        }


        /**
         * Clearing the adapter first keeps a reused row from showing the previous category's
         * courses when this category's list is null or empty, or when the fragment matches neither
         * group.
         */
        private void setData(int position) {
            courseNameTV.setText(product.get(position).getCategory_info().getName());
            recyclerView.setAdapter(null);
            if (product.get(position).getCourse_list() != null) {
                if (product.get(position).getCourse_list().length > 0) {
                    if (fragment instanceof FreeVideoFragment|| fragment instanceof PaidVideoFragment) {
                        recyclerView.setAdapter(new ChildFreePaidVideoAdapter(con, product.get(position).getCourse_list()));
                    } else if(fragment instanceof text_free_activity_fregment || fragment instanceof text_paid_fregment) {

                        recyclerView.setAdapter(new text_adapter(con, product.get(position).getCourse_list()));
                    }

                }
            }


        }


    }

}
