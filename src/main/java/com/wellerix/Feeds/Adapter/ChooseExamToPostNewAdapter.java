/*
 * Shows one row per main exam category, with the category image loaded asynchronously by Ion, a
 * coloured circle behind it and the category name. Each row's holder binds a StreamResponse, and a
 * tap stores that category on the hosting ChooseCatToPost activity. The tap then swaps a
 * ChooseSubExamToPost fragment into the container, adding it to the back stack. Which sub-category
 * list goes to that fragment depends on the constructor used: the list mapped to the tapped
 * category, or one shared list for every row.
 */
package com.wellerix.Feeds.Adapter;

import android.app.Activity;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.koushikdutta.async.future.FutureCallback;
import com.koushikdutta.ion.Ion;
import com.wellerix.Feeds.Activity.ChooseCatToPost;
import com.wellerix.Feeds.Fragment.ChooseSubExamToPost;
import com.wellerix.Feeds.Response.StreamResponse;
import com.wellerix.Feeds.Response.SubStreamResponse;
import com.wellerix.R;

import de.hdodenhof.circleimageview.CircleImageView;

import java.util.ArrayList;
import java.util.LinkedHashMap;

public class ChooseExamToPostNewAdapter extends RecyclerView.Adapter<ChooseExamToPostNewAdapter.ViewHolder> {
    Activity context;
    /**
     * Filled only by the first constructor; on tap it is looked up with the tapped row's own
     * StreamResponse object as the key.
     */
    LinkedHashMap<StreamResponse, ArrayList<SubStreamResponse>> subCats;
    ArrayList<StreamResponse> mainCats;
    /**
     * Filled only by the second constructor; it is passed unchanged for every row, because the
     * click handler falls back to it only when subCats is null.
     */
    ArrayList<SubStreamResponse> subCats2;

    public ChooseExamToPostNewAdapter(Activity context, ArrayList<StreamResponse> mainCats, LinkedHashMap<StreamResponse, ArrayList<SubStreamResponse>> subCats) {
        this.context = context;
        this.mainCats = mainCats;
        this.subCats = subCats;
    }

    public ChooseExamToPostNewAdapter(Activity context, ArrayList<StreamResponse> mainCats, ArrayList<SubStreamResponse> subCats) {
        this.context = context;
        this.mainCats = mainCats;
        this.subCats2 = subCats;
    }

    @Override
    public ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View v = LayoutInflater.from(context).inflate(R.layout.ibt_course_selection_single_item, null);
        return new ViewHolder(v);
    }

    @Override
    public void onBindViewHolder(ViewHolder holder, int position) {
        StreamResponse mainCat = mainCats.get(position);
        holder.setData(mainCat);

    }

    @Override
    public int getItemCount() {
        // Rows map one-to-one onto mainCats; sub-categories never add rows here.
        return mainCats.size();
    }

    class ViewHolder extends RecyclerView.ViewHolder {

        CircleImageView imageView;
        TextView title, subTitle;
        LinearLayout parent;
        CircleImageView profileImageBG;
        View view;

        public ViewHolder(View view) {
            super(view);
            imageView = view.findViewById(R.id.profileImage);
            profileImageBG = view.findViewById(R.id.profileImageBG);
            title = view.findViewById(R.id.examsCategoryTitleTV);
            subTitle = view.findViewById(R.id.examsCategorySubtitleTV);
            parent = view.findViewById(R.id.examsCategoryMainLL);
            this.view = view.findViewById(R.id.dividerV);
        }

        public void setData(StreamResponse mainCat) {

            if (!TextUtils.isEmpty(mainCat.getImage())) {
                // The URL is stored as the view's tag so a load started for an earlier item can
                // tell, when it finishes, whether this recycled view still shows the same
                // category.
                imageView.setTag(mainCat.getImage());
                Ion.with(context)
                        .load(mainCat.getImage())
                        .withBitmap()
                        .placeholder(R.mipmap.thumbnail_placeholder)
                        .error(R.mipmap.thumbnail_placeholder)
                        .asBitmap()
                        .setCallback(new FutureCallback<Bitmap>() {
                            @Override
                            public void onCompleted(Exception e, Bitmap result) {
                                // Compares the captured category's URL with the current tag. If
                                // the holder was rebound to another category meanwhile, the late
                                // result is dropped instead of overwriting the newer image.
                                if (!mainCat.getImage().equals(imageView.getTag())) {
                                    return;
                                }
                                if (e == null && result != null) {
                                    imageView.setImageBitmap(result);
                                } else {
                                    imageView.setImageResource(R.mipmap.thumbnail_placeholder);
                                }
                            }
                        });
            } else {
                // Clearing the tag makes any pending load from the previous binding fail the
                // equality check in its callback, so only the placeholder stays.
                imageView.setTag(null);
                imageView.setImageResource(R.mipmap.thumbnail_placeholder);
            }

            if (!TextUtils.isEmpty(mainCat.getColor())) {
                // Color.parseColor accepts forms such as "#RRGGBB" or "#AARRGGBB" and throws
                // IllegalArgumentException for anything it cannot parse.
                profileImageBG.setImageDrawable(new ColorDrawable(Color.parseColor(mainCat.getColor())));
            } else {
                // Reset explicitly so a recycled row does not keep the previous category's colour.
                profileImageBG.setImageDrawable(null);
            }
            title.setText(mainCat.getText_name());

            // The context is cast to ChooseCatToPost, so tapping a row throws ClassCastException
            // under any other activity. The back-stack entry lets the back button return to this
            // list.
            parent.setOnClickListener(v -> {

                ((ChooseCatToPost) context).selectedMainExam = mainCat;
                ((ChooseCatToPost) context).getSupportFragmentManager().beginTransaction()
                        .replace(R.id.container_fragment_FL, ChooseSubExamToPost.newInstance(mainCat, mainCat.getText_name(), subCats != null ? subCats.get(mainCat) : subCats2))
                        .addToBackStack("sub_cat")
                        .commit();
            });
        }
    }
}
