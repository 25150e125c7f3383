/*
 * Lists the main categories of a MasterRegistrationResponse as tappable rows, each with an
 * Ion-loaded image, a colour circle and the category name. A subtitle under each row names the
 * sub-categories chosen for it. The chosen sub-categories are read at bind time from the
 * selectedExams map on the hosting ChooseCoursesActivity, so the host must be that activity. A tap
 * calls chooseSubCategory on the CourseSelectionFragmentIBT in the container, when that fragment
 * is present, and then closes the keyboard.
 */
package com.wellerix.Feeds.Adapter;

import android.app.Activity;
import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.koushikdutta.async.future.FutureCallback;
import com.koushikdutta.ion.Ion;
import com.wellerix.Feeds.Activity.ChooseCoursesActivity;
import com.wellerix.Feeds.Fragment.CourseSelectionFragmentIBT;
import com.wellerix.Feeds.Response.MasterRegistrationResponse;
import com.wellerix.Feeds.Response.StreamResponse;
import com.wellerix.Feeds.Response.SubStreamResponse;
import com.wellerix.R;
import com.wellerix.Utils.Helper;

import de.hdodenhof.circleimageview.CircleImageView;

import java.util.ArrayList;

public class CourseSelectionAdapter extends RecyclerView.Adapter<CourseSelectionAdapter.ViewHolder> {
    Activity activity;
    Context context;
    MasterRegistrationResponse masterRegistrationResponse;

    public CourseSelectionAdapter(Activity activity, MasterRegistrationResponse masterRegistrationResponse) {
        this.activity = activity;
        this.masterRegistrationResponse = masterRegistrationResponse;
    }

    @Override
    public ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View v = LayoutInflater.from(activity).inflate(R.layout.ibt_course_selection_single_item, null);
        return new ViewHolder(v);
    }

    @Override
    public void onBindViewHolder(ViewHolder holder, int position) {
        // Row position i always reads entry i of getMain_category(); the same index is reused for
        // the image, colour, subtitle and click below.
        holder.title.setText(masterRegistrationResponse.getMain_category().get(position).getText_name());

        if (!TextUtils.isEmpty(masterRegistrationResponse.getMain_category().get(position).getImage())) {
            final String imageUrl = masterRegistrationResponse.getMain_category().get(position).getImage();
            holder.imageView.setTag(imageUrl);
            // The placeholder goes in before the load starts, so a recycled view never shows the
            // previous row's bitmap while the new one downloads.
            holder.imageView.setImageResource(R.mipmap.thumbnail_placeholder);
            Ion.with(activity)
                    .load(imageUrl)
                    .withBitmap()
                    .placeholder(R.mipmap.thumbnail_placeholder)
                    .error(R.mipmap.thumbnail_placeholder)
                    .asBitmap()
                    .setCallback(new FutureCallback<Bitmap>() {
                        @Override
                        public void onCompleted(Exception e, Bitmap result) {
                            // A result is applied only if the view's tag still holds this URL; a
                            // holder rebound to another row ignores the late bitmap.
                            if (!imageUrl.equals(holder.imageView.getTag())) {
                                return;
                            }
                            if (e == null && result != null) {
                                holder.imageView.setImageBitmap(result);
                            } else {
                                holder.imageView.setImageResource(R.mipmap.thumbnail_placeholder);
                            }
                        }
                    });
        } else {
            // A null tag makes any older in-flight load fail its URL check, so the placeholder is
            // not overwritten.
            holder.imageView.setTag(null);
            holder.imageView.setImageResource(R.mipmap.thumbnail_placeholder);
        }
        if (!TextUtils.isEmpty(masterRegistrationResponse.getMain_category().get(position).getColor())) {
            holder.profileImageBG.setImageDrawable(new ColorDrawable(Color.parseColor(masterRegistrationResponse.getMain_category().get(position).getColor())));
        } else {
            holder.profileImageBG.setImageDrawable(null);
        }

        // The subtitle turns visible whenever any exam is selected, even for rows with no
        // selection of their own. Its text stays empty unless this row's entry has a non-empty list.
        if (!(((ChooseCoursesActivity) activity).selectedExams.isEmpty())) {
            // Cleared first so a recycled row never keeps another row's subtitle when this row has
            // no match.
            holder.subTitle.setText("");
            // selectedExams is matched by category id rather than by key identity. Only the first
            // key with an equal id is used, because of the break.
            for (StreamResponse docs : ((ChooseCoursesActivity) activity).selectedExams.keySet()) {
                if (docs.getId().equals(masterRegistrationResponse.getMain_category().get(position).getId())) {
                    ArrayList<SubStreamResponse> list = ((ChooseCoursesActivity) activity).selectedExams.get(docs);
                    if (null != list && !list.isEmpty()) {
                        // Only sub-categories whose parent id equals this row's id are joined. For
                        // a row with id "5" and a list holding Physics (parent "5") and Art
                        // (parent "7"), the subtitle reads "Physics".
                        holder.subTitle.setText(TextUtils.join(", ", getSubCategoryString(list, masterRegistrationResponse.getMain_category().get(position).getId())));
                    }
                    break;
                }
            }
            holder.subTitle.setVisibility(View.VISIBLE);
        } else {
            holder.subTitle.setVisibility(View.GONE);
        }
        // The handler captures the bind-time position. If the container holds any other fragment,
        // the tap only closes the keyboard.
        holder.parentLL.setOnClickListener(v -> {
            if (((ChooseCoursesActivity) activity).getSupportFragmentManager().findFragmentById(R.id.container_fragment_FL) instanceof CourseSelectionFragmentIBT) {
                ((CourseSelectionFragmentIBT) ((ChooseCoursesActivity) activity).getSupportFragmentManager().findFragmentById(R.id.container_fragment_FL)).chooseSubCategory(position);
            }
            Helper.closeKeyboard(activity);
        });
    }

    /**
     * Returns the names in list order, keeping duplicates; an empty result makes the caller's join
     * produce an empty subtitle.
     */
    private ArrayList<String> getSubCategoryString(ArrayList<SubStreamResponse> list, String id) {
        ArrayList<String> data = new ArrayList<>();
        for (SubStreamResponse person : list) {
            if (person.getParent_id().equals(id)) {
                data.add(person.getText_name());
            }
        }
        return data;
    }

    @Override
    public int getItemCount() {
        // One row per main category; selections never change the row count.
        return masterRegistrationResponse.getMain_category().size();
    }

    class ViewHolder extends RecyclerView.ViewHolder {

        CircleImageView imageView;
        TextView title, subTitle;
        LinearLayout parent;
        CircleImageView profileImageBG;
        /**
         * parentLL, not parent, is the view that receives the row's click listener.
         */
        RelativeLayout parentLL;
        View view;

        public ViewHolder(View view) {
            super(view);
            imageView = view.findViewById(R.id.profileImage);
            profileImageBG = view.findViewById(R.id.profileImageBG);
            title = view.findViewById(R.id.examsCategoryTitleTV);
            subTitle = view.findViewById(R.id.examsCategorySubtitleTV);
            parent = view.findViewById(R.id.examsCategoryMainLL);
            parentLL = view.findViewById(R.id.parentLL);
            this.view = view.findViewById(R.id.dividerV);

        }
    }
}
