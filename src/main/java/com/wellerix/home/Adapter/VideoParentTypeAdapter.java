/*
 * Shows a row of filter labels, highlights the selected one, and tells the ExamPrepLayer2 fragment
 * which list to show. The field pos holds the selected index and starts at 0, so the first label
 * begins highlighted. A tap stores the new index and rebinds every row, which moves the highlight.
 */
package com.wellerix.home.Adapter;

import android.app.Activity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.RecyclerView;

import com.wellerix.R;
import com.wellerix.home.fragment.ExamPrepLayer2;

public class VideoParentTypeAdapter extends RecyclerView.Adapter<VideoParentTypeAdapter.ViewHolder> {
    Activity activity;
    String[] listName;
    Fragment fragment;
    /**
     * Index of the highlighted label; defaults to 0.
     */
    int pos;

    /**
     * The fragment is cast to ExamPrepLayer2 whenever a label is matched, so any other fragment
     * type throws ClassCastException.
     */
    public VideoParentTypeAdapter(Activity activity, String[] listName, Fragment fragment) {
        this.activity = activity;
        this.listName = listName;
        this.fragment = fragment;
    }

    @NonNull
    @Override
    public VideoParentTypeAdapter.ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(activity).inflate(R.layout.item_video_parent_list, parent, false);
        VideoParentTypeAdapter.ViewHolder viewHolder = new VideoParentTypeAdapter.ViewHolder(view);
        return viewHolder;
    }

    @Override
    public void onBindViewHolder(@NonNull final VideoParentTypeAdapter.ViewHolder holder, final int position) {
        holder.textView_video_list.setText(listName[position]);
        holder.textView_video_list.setBackgroundResource(R.color.colorPrimary);
        // A rebind of the selected row calls setRecyclerView(0) again when its label is "All", so
        // the fragment reloads after every notifyDataSetChanged.
        if (position == pos) {
            holder.textView_video_list.setBackgroundResource(R.color.yellow);
            if (holder.textView_video_list.getText().toString().equalsIgnoreCase("All")) {
                ((ExamPrepLayer2) fragment).setRecyclerView(0);
            }
        }
        holder.textView_video_list.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Labels map case-insensitively: All to 0, Pause to 1, Completed to 2, Unattempted
                // to 3; any other label only moves the highlight.
                pos = position;
                if (holder.textView_video_list.getText().toString().equalsIgnoreCase("All")) {
                    ((ExamPrepLayer2) fragment).setRecyclerView(0);
                }
                if (holder.textView_video_list.getText().toString().equalsIgnoreCase("Completed")) {
                    ((ExamPrepLayer2) fragment).setRecyclerView(2);
                }
                if (holder.textView_video_list.getText().toString().equalsIgnoreCase("Unattempted")) {
                    ((ExamPrepLayer2) fragment).setRecyclerView(3);
                }
                if (holder.textView_video_list.getText().toString().equalsIgnoreCase("Pause")) {
                    ((ExamPrepLayer2) fragment).setRecyclerView(1);
                }
                // Rebinding all rows clears the old highlight and paints the new one, since each
                // bind first resets to the primary colour.
                notifyDataSetChanged();
            }
        });
    }

    @Override
    public int getItemCount() {
        return listName.length;
    }

    public class ViewHolder extends RecyclerView.ViewHolder {
        TextView textView_video_list;

        public ViewHolder(@NonNull View itemView) {
            super(itemView);
            textView_video_list = itemView.findViewById(R.id.textView_video_list);
        }
    }
}
