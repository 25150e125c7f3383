/*
 * Binds multiple-choice options as rows lettered A, B, C and so on, and lets the user pick one at
 * a time. The chosen index lives in selectedPosition. A tap stores that index and rebinds every
 * row. onBindViewHolder then paints the chosen row green and restores the others to the look each
 * holder saved from its layout when it was created.
 */
package com.wellerix.home.Adapter;

import android.content.Context;
import android.content.res.ColorStateList;
import android.graphics.drawable.Drawable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.core.content.ContextCompat;
import androidx.recyclerview.widget.RecyclerView;

import com.wellerix.R;

import java.util.ArrayList;

public class McqOptionAdapter extends RecyclerView.Adapter<McqOptionAdapter.OptionHolder> {
   Context context;
   ArrayList<String> list;
   /**
    * Index of the chosen option; -1 means no choice yet, so no row starts green.
    */
   int selectedPosition = -1;

    public McqOptionAdapter(Context context, ArrayList<String> list) {
        this.context = context;
        this.list = list;
    }


    @NonNull
    @Override
    public OptionHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(context).inflate(R.layout.single_option_mcq_view,null);
        return new OptionHolder(view);
    }

    @Override
    public void onBindViewHolder(@NonNull OptionHolder holder, int position) {
        // Adds the ASCII code of 'A' to the position: 0 gives A, 1 gives B, 2 gives C.
        holder.optionIconTV.setText(String.valueOf((char) (position + 65)));
        holder.optionTextTV.setText(list.get(position).trim());

        // Every option except the last loses its final two characters before trimming, e.g.
        // "Paris, " becomes "Paris"; a non-last option shorter than two characters throws.
        if (position != list.size() - 1) {
            holder.optionTextTV.setText(list.get(position).substring(0, list.get(position).length() - 2).trim());
        } else {

            holder.optionTextTV.setText(list.get(position).trim());
        }

        // Only the tapped option is green; a recycled holder gets the layout's look back.
        if (position == selectedPosition) {
            holder.rl_mcq_option.setBackgroundDrawable(ContextCompat.getDrawable(context,R.drawable.curved_rectangle_background_green));
            holder.optionIconTV.setBackgroundDrawable(ContextCompat.getDrawable(context,R.drawable.circle_bg_outline_green));
            holder.optionIconTV.setTextColor(context.getResources().getColor(R.color.white_color));
        } else {
            holder.rl_mcq_option.setBackgroundDrawable(holder.optionBackground);
            holder.optionIconTV.setBackgroundDrawable(holder.iconBackground);
            holder.optionIconTV.setTextColor(holder.iconTextColors);
        }

        holder.rl_mcq_option.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // getAdapterPosition gives the row's current place even if items shifted since
                // binding, and the full rebind clears the green from the previously chosen row.
                selectedPosition = holder.getAdapterPosition();
                notifyDataSetChanged();
            }
        });
    }

    @Override
    public int getItemCount() {
        return list.size();
    }

    /**
     * Keeps the row's views, plus the background drawables and text colors read right after
     * inflation, before any green is applied, so unselected rows can be reset to them.
     */
    class OptionHolder extends RecyclerView.ViewHolder{

        RelativeLayout rl_mcq_option;
        TextView optionIconTV, optionTextTV;
        Drawable optionBackground, iconBackground;
        ColorStateList iconTextColors;

        public OptionHolder(@NonNull View itemView) {
            super(itemView);

            rl_mcq_option= itemView.findViewById(R.id.rl_mcq_option);
            optionIconTV = itemView.findViewById(R.id.optionIconTV);
            optionTextTV = itemView.findViewById(R.id.optionTextTV);
            optionBackground = rl_mcq_option.getBackground();
            iconBackground = optionIconTV.getBackground();
            iconTextColors = optionIconTV.getTextColors();
        }
    }
}
