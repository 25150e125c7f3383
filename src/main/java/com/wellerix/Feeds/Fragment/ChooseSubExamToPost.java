/*
 * Shows the sub-exams of one stream inside a ChooseCatToPost host, in one of two modes chosen by
 * which factory built the fragment. With a selection map, it lists check boxes whose changes go
 * into the host's selectedExams entry for the stream, and Done appends the chosen ids to the
 * host's subCatsSelected before going back. With a plain list, it shows tappable cards, and
 * tapping one ends the host activity with that sub-stream and a fresh subject as its result.
 * onViewCreated reads the arguments, binds views, fills the list and wires listeners, in that
 * order.
 */
package com.wellerix.Feeds.Fragment;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.koushikdutta.async.future.FutureCallback;
import com.koushikdutta.ion.Ion;
import com.wellerix.Feeds.Activity.ChooseCatToPost;
import com.wellerix.Feeds.Response.Course_subject_master;
import com.wellerix.Feeds.Response.StreamResponse;
import com.wellerix.Feeds.Response.SubStreamResponse;
import com.wellerix.R;
import com.wellerix.webinterface.APIInterface;
import com.wellerix.webinterface.MainFragment;

import de.hdodenhof.circleimageview.CircleImageView;

import java.util.ArrayList;
import java.util.LinkedHashMap;

import org.json.JSONException;
import org.json.JSONObject;

import retrofit2.Call;

 public class ChooseSubExamToPost extends MainFragment {


    ArrayList<SubStreamResponse> subStreamResponseArrayList;
    Button doneBtn;
    LinearLayout linearLayout;
    StreamResponse streamResponses;
    String mainCatName;
    Context context;
    LinkedHashMap<SubStreamResponse, Boolean> subCatselection;
    TextView title, select_all_exams;
    ImageView back;
    /**
     * Check-box mode: the map holds each sub-stream and whether it starts checked, and its key
     * order sets the row order.
     */
    public static ChooseSubExamToPost newInstance(StreamResponse examCategory, String exam_cat_name, LinkedHashMap<SubStreamResponse, Boolean> subCatselection) {
        Bundle args = new Bundle();
        args.putSerializable("examcategory", examCategory);
        args.putString("exam_cat_name", exam_cat_name);
        args.putSerializable("sub_cat", subCatselection);
        ChooseSubExamToPost fragment = new ChooseSubExamToPost();
        fragment.setArguments(args);
        return fragment;
    }

    /**
     * Pick mode: each list entry becomes a card whose tap returns it straight to the caller.
     */
    public static ChooseSubExamToPost newInstance(StreamResponse examCategory, String exam_cat_name, ArrayList<SubStreamResponse> streamResponseList) {
        Bundle args = new Bundle();
        args.putSerializable("examcategory", examCategory);
        args.putString("exam_cat_name", exam_cat_name);
        args.putSerializable("sub_cat_list", streamResponseList);
        ChooseSubExamToPost fragment = new ChooseSubExamToPost();
        fragment.setArguments(args);
        return fragment;
    }
    @Override
    public void onAttach(@NonNull Context context) {
        super.onAttach(context);
        // Kept for the casts to ChooseCatToPost below, which throw ClassCastException under any
        // other host.
        this.context = context;
    }
    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {

        // Inflated with no parent, so the root's layout attributes are not resolved against the
        // container.
        return inflater.inflate(R.layout.ibt_fragment_choose_sub_exam,null);
    }
    @Override
    public void onViewCreated(@NonNull View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // Arguments must be read and views bound before setData, which fills title and
        // linearLayout; listeners come last because they need back and doneBtn.
        getBundleData();
        initView(view);
        setData();
        setListeners();
    }

    private void getBundleData() {
        Bundle bundle=getArguments();
        streamResponses = (StreamResponse) bundle.getSerializable("examcategory");
        mainCatName = bundle.getString("exam_cat_name");
        // If both keys are present, the map wins; if neither is present, both fields stay null and
        // showsubCat adds no rows.
        if(bundle.containsKey("sub_cat"))
        subCatselection = (LinkedHashMap<SubStreamResponse, Boolean>) bundle.getSerializable("sub_cat");
        else if(bundle.containsKey("sub_cat_list"))
            subStreamResponseArrayList = (ArrayList<SubStreamResponse>) bundle.getSerializable("sub_cat_list");
    }

    private void setData() {
        title.setText(getString(R.string.selectexam));
        showsubCat(getLayoutInflater());
    }


    private void showsubCat(LayoutInflater inflater) {
        // An empty map falls through to the list check, so a fragment built with an empty map and
        // no list shows no rows.
        if (subCatselection != null && subCatselection.size()>0) {
            doneBtn.setVisibility(View.VISIBLE);
            // Rows follow the LinkedHashMap's insertion order.
            for (final SubStreamResponse data : subCatselection.keySet()) {
                View im = inflater.inflate(R.layout.ibt_sub_cat_with_check_box,null);
                im.setTag(data);
                final CheckBox cb = im.findViewById(R.id.sub_cat_cb);
                cb.setText(data.getText_name());
                cb.setTag(data);
                // Unboxes the stored Boolean to set the box's starting state.
                if (subCatselection.get(data)) {
                    cb.setChecked(true);
                }
                cb.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        // Writes go to the host's selectedExams map under this stream, not to the
                        // local subCatselection; the host map must already hold an entry for
                        // streamResponses, or get() returns null.
                        if (cb.isChecked()) {
                            ((ChooseCatToPost) context).selectedExams.get(streamResponses).put((SubStreamResponse) cb.getTag(), true);
                        } else {
                            ((ChooseCatToPost) context).selectedExams.get(streamResponses).put((SubStreamResponse) cb.getTag(), false);
                        }
                    }
                });
                linearLayout.addView(im);
             }
        }else if (subStreamResponseArrayList != null && subStreamResponseArrayList.size()>0) {
            // Pick mode needs no Done button, since a tap ends the activity.
            doneBtn.setVisibility(View.GONE);

            for (final SubStreamResponse data : subStreamResponseArrayList) {
                View im = inflater.inflate(R.layout.ibt_course_selection_single_item,null);
                im.setTag(data);
                final CircleImageView imageView=im.findViewById(R.id.profileImage);
                CircleImageView profileImageBG=im.findViewById(R.id.profileImageBG);
                TextView titleTV=im.findViewById(R.id.examsCategoryTitleTV);
                TextView subtitleTV=im.findViewById(R.id.examsCategorySubtitleTV);
                LinearLayout mainLayout=im.findViewById(R.id.examsCategoryMainLL);

                titleTV.setText(data.getText_name());
                // An empty image URL skips the network load and shows the placeholder at once; a
                // failed load also falls back to the placeholder in the callback.
                if(!TextUtils.isEmpty(data.getImage())) {

                    Ion.with(context)
                            .load(data.getImage())
                            .withBitmap()
                            .placeholder(R.mipmap.thumbnail_placeholder)
                            .error(R.mipmap.thumbnail_placeholder)
                            .asBitmap()
                            .setCallback(new FutureCallback<Bitmap>() {
                                @Override
                                public void onCompleted(Exception e, Bitmap result) {
                                    if(e==null&&result!=null) {
                                        imageView.setImageBitmap(result);
                                    }else{
                                        imageView.setImageResource(R.mipmap.thumbnail_placeholder);
                                    }
                                }
                            });
                }else{
                    imageView.setImageResource(R.mipmap.thumbnail_placeholder);
                }
                // Color.parseColor throws IllegalArgumentException for a string it cannot parse,
                // such as "#12345" with five digits.
                if(!TextUtils.isEmpty(data.getColor())){
                    profileImageBG.setImageDrawable(new ColorDrawable(Color.parseColor(data.getColor())));
                }
                mainLayout.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        ((ChooseCatToPost) activity).selectedSubject = new Course_subject_master();
                        Intent intent = new Intent();
                        intent.putExtra("subCatsPrefs", data);
                        intent.putExtra("subject", ((ChooseCatToPost) activity).selectedSubject);
                        // RESULT_OK with both extras goes to whatever started the host activity
                        // for a result.
                        activity.setResult(Activity.RESULT_OK, intent);
                        activity.finish();
                    }
                });
                    linearLayout.addView(im);
            }
        }
    }
    private void setListeners() {
        back.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                getActivity().onBackPressed();
            }
        });
        doneBtn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Iterates the host's map for this stream, so it reflects every check-box change
                // made on this screen.
                for (SubStreamResponse data : ((ChooseCatToPost) context).selectedExams.get(streamResponses).keySet()) {
                    // Ids of checked entries are appended in map order with no separator; starting
                    // from "", ids "3" and "15" checked give "315".
                    if (((ChooseCatToPost) context).selectedExams.get(streamResponses).get(data)) {
                        ((ChooseCatToPost) context).subCatsSelected= ((ChooseCatToPost) context).subCatsSelected + data.getId();
                    }
                }
                // Goes back only after all checked ids have been appended.
                getActivity().onBackPressed();
            }
        });
    }

    private void initView(View view) {
        doneBtn = view.findViewById(R.id.btn_done);
        linearLayout = view.findViewById(R.id.ibt_frag_choose_sub_exam_LL);
        back= view.findViewById(R.id.back);
        title=view.findViewById(R.id.title);
        select_all_exams = view.findViewById(R.id.select_all_exams);
        // Hidden in this screen; the subject screen reuses the same view as its Skip link.
        select_all_exams.setVisibility(View.GONE);
    }
    /**
     * This screen issues no requests: the MainFragment request hook returns null and both
     * callbacks do nothing.
     */
    @Override
    public Call<String> getAPIB(String APILink, APIInterface apiService){
        return null;
    }

    @Override
    public void SuccessCallBack(JSONObject object, String APILink) throws JSONException {

    }

    @Override
    public void ErrorCallBack(String msg, String APILink) {

    }

}
