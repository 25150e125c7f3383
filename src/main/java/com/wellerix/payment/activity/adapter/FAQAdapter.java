/*
 * Lists FAQ entries as collapsible rows, each showing a question and, when expanded, its answer.
 * The expanded state lives in the adapter's SparseBooleanArray keyed by adapter position, not in
 * the views, so a recycled holder shows the right state. onBindViewHolder sets the texts and then
 * calls applyExpanded with the stored flag. A tap on the row's button flips the flag for the
 * holder's current position and applies it at once. A position that was never tapped reads as
 * false, so every row starts collapsed.
 */
package com.wellerix.payment.activity.adapter;

import android.content.Context;
import android.graphics.Color;
import android.util.SparseBooleanArray;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.github.chuross.library.ExpandableLayout;
import com.wellerix.R;
import com.wellerix.home.model.faq;

import java.util.List;

public class FAQAdapter extends RecyclerView.Adapter<FAQAdapter.FAQViewHolder> {
    Context context;
    List<faq> faqs;
    /**
     * Flags belong to an index, not to an entry: inserting or removing items does not move them to
     * other keys.
     */
    private final SparseBooleanArray expandedItems = new SparseBooleanArray();

    public FAQAdapter(Context context, List<faq> faqs) {
        this.context = context;
        this.faqs = faqs;
    }

    @Override
    public FAQViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.single_item_faq_item, parent, false);
        final FAQViewHolder myViewHolder = new FAQViewHolder(view);
        return myViewHolder;
    }
    @Override
    public void onBindViewHolder(@NonNull FAQViewHolder holder, int position) {
        // With a null list the texts are left unchanged, but the expansion state below is still
        // applied.
        if (faqs != null){
            holder.tv_faq_ques.setText(faqs.get(position).getQuestion());
            holder.tv_faq_ans.setText(faqs.get(position).getDescription());
        }
        // This must run on every bind, because a reused holder still shows the expansion of the
        // row it displayed last.
        holder.applyExpanded(expandedItems.get(position));
     }

    @Override
    public int getItemCount() {
        return faqs.size();
    }


    public class FAQViewHolder extends RecyclerView.ViewHolder {
        ImageView iv_up_arrow,iv_down_arrow;
        TextView tv_faq_ques,tv_faq_ans;
        ExpandableLayout layout_expendable;
        LinearLayout expandableButton;
        public FAQViewHolder(View itemView) {
            super(itemView);
            tv_faq_ques=itemView.findViewById(R.id.tv_faq_ques);
            tv_faq_ans=itemView.findViewById(R.id.tv_faq_ans);
            layout_expendable=itemView.findViewById(R.id.layout_expendable);
            expandableButton=itemView.findViewById(R.id.expandableButton);
            iv_up_arrow=itemView.findViewById(R.id.iv_up_arrow);
            iv_down_arrow=itemView.findViewById(R.id.iv_down_arrow);
            // The listener is attached once per holder, not per bind. The expanded state is kept
            // per position in the adapter and is applied again whenever the holder is bound.
            expandableButton.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // While the holder is being removed or laid out, getAdapterPosition returns
                    // NO_POSITION, so the tap is ignored and no flag is stored under that value.
                    int pos = getAdapterPosition();
                    if (pos == RecyclerView.NO_POSITION) return;
                    boolean expanded = !expandedItems.get(pos);
                    expandedItems.put(pos, expanded);
                    applyExpanded(expanded);
                }
            });
        }

        /**
         * The isCollapsed checks keep expand and collapse from running again on a row already in
         * the wanted state. For example, tapping a collapsed row stores true, expands the answer,
         * swaps to the up arrow and recolors the question; a second tap stores false and reverses
         * each step.
         */
        private void applyExpanded(boolean expanded) {
                    if (expanded) {
                        if (layout_expendable.isCollapsed()) layout_expendable.expand();

                        iv_down_arrow.setVisibility(View.INVISIBLE);
                        iv_up_arrow.setVisibility(View.VISIBLE);
                        tv_faq_ques.setTextColor(Color.parseColor("#073640"));
                    } else {
                        if (!layout_expendable.isCollapsed()) layout_expendable.collapse();

                        iv_up_arrow.setVisibility(View.INVISIBLE);
                        iv_down_arrow.setVisibility(View.VISIBLE);
                        tv_faq_ques.setTextColor(Color.parseColor("#000000"));
                    }
        }
    }
}
