/*
 * Shows the report reasons as radio buttons and keeps at most one of them checked by remembering a
 * single chosen position. A tap stores the row's position, passes that reason's id to the
 * SingleFeedView, and then redraws every row so that the earlier choice is unchecked.
 */
package com.wellerix.Feeds.Adapter;

import android.app.Activity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RadioButton;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.wellerix.Feeds.Response.Report_reasons;
import com.wellerix.Feeds.SingleFeedView;
import com.wellerix.R;

import java.util.ArrayList;

/**
 * Single-choice list of report reasons in the report dialog; the chosen reason's id goes to
 * SingleFeedView.setReportId.
 */
public class ReportAbuseListAdapter extends RecyclerView.Adapter<ReportAbuseListAdapter.ViewHolder> {

    Activity activity;
    ArrayList<Report_reasons> reasonsArrayList;
    SingleFeedView singleFeedView;
    /**
     * A value of -1 means nothing is chosen yet, so no row matches it and every radio button
     * starts unchecked.
     */
    int selectedPosition = -1;

    public ReportAbuseListAdapter(Activity activity, ArrayList<Report_reasons> reasonsArrayList, SingleFeedView singleFeedView) {
        this.activity = activity;
        this.reasonsArrayList = reasonsArrayList;
        this.singleFeedView = singleFeedView;
    }

    @NonNull
    @Override
    public ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.scr_item_report_reason, parent, false);
        return new ViewHolder(view);
    }

    @Override
    public void onBindViewHolder(@NonNull ViewHolder holder, int position) {
        Report_reasons reason = reasonsArrayList.get(position);
        holder.reasonRB.setText(reason.getReason());
        // This is set on every bind because holders are reused; without it, a recycled row could
        // keep the check from another reason.
        holder.reasonRB.setChecked(position == selectedPosition);
        holder.reasonRB.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The position is read from the holder at tap time rather than from the bound
                // position, so the index matches the row as it is now.
                selectedPosition = holder.getAdapterPosition();
                singleFeedView.setReportId(reasonsArrayList.get(selectedPosition).getId());
                // Redraws every row, so the row that was checked before is bound again with its
                // check cleared.
                notifyDataSetChanged();
            }
        });
    }

    @Override
    public int getItemCount() {
        // A null list is shown as an empty one instead of throwing.
        return reasonsArrayList == null ? 0 : reasonsArrayList.size();
    }

    class ViewHolder extends RecyclerView.ViewHolder {
        RadioButton reasonRB;

        ViewHolder(View itemView) {
            super(itemView);
            reasonRB = itemView.findViewById(R.id.reasonRB);
        }
    }
}
