/*
 * Fills a RecyclerView of subject cards from one of two sources: a plain TestPojo list, or the
 * array held by a SuggestedVideoLayer2Pojo, chosen by whether examPrepItem is null. For the array
 * source, contentType ("video", "test" or "pdf") decides the row count, the count label, the live
 * badge and which fragment a tap opens inside SuggestedVideoActivity. The adapter also passes
 * itself to NetworkCall as its callback. getAPIB builds the test-series request from quizId, and
 * SuccessCallBack turns the reply into a QuizModel and launches QuizWebView.
 */
package com.wellerix.home.Adapter;

import android.app.Activity;
import android.content.Intent;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.bumptech.glide.Glide;
import com.bumptech.glide.request.RequestOptions;
import com.google.gson.Gson;
import com.wellerix.R;
import com.wellerix.home.Activity.QuizWebView;
import com.wellerix.home.Activity.SuggestedVideoActivity;
import com.wellerix.home.fragment.ExamPrepLayer1;
import com.wellerix.home.fragment.ExamPrepLayer2;
import com.wellerix.home.fragment.NewVideoLayerFragment;
import com.wellerix.home.model.QuizModel;
import com.wellerix.home.model.SuggestedVideoLayer2Pojo;
import com.wellerix.home.model.TestPojo;
import com.wellerix.localstorage.SharedPreference;
import com.wellerix.webinterface.APIInterface;
import com.wellerix.webinterface.NetworkCall;

import java.util.ArrayList;

import org.json.JSONException;
import org.json.JSONObject;

import pl.droidsonroids.gif.GifImageView;

import retrofit2.Call;

public class ExamPrepLayer1Adapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> implements NetworkCall.MyNetworkCallBack {
    Activity activity;
    int DEFAULT_SPAN_COUNT = 2;
    /**
     * Row source only when examPrepItem is null; only the second constructor sets it.
     */
    private ArrayList<TestPojo> list;
    /**
     * Set only by the first constructor; a non-null value sends binding, counting and clicks down
     * the array branch.
     */
    SuggestedVideoLayer2Pojo examPrepItem;
    ExamPrepLayer1 examPrepLayer1;
    /**
     * getItemCount compares it exactly against lowercase "video", "test" and "pdf", so any other
     * spelling gives zero rows in array mode.
     */
    private String contentType;
    private NetworkCall networkCall;
    /**
     * Test-series id sent by getAPIB along with the logged-in user's id.
     */
    private String quizId;

    /**
     * Array mode: list stays null, so examPrepItem must be non-null or getItemCount fails on
     * list.size().
     */
    public ExamPrepLayer1Adapter(Activity activity, SuggestedVideoLayer2Pojo examPrepItem, ExamPrepLayer1 examPrepLayer1, String contentType) {
        this.examPrepItem = examPrepItem;
        this.activity = activity;
        this.examPrepLayer1 = examPrepLayer1;
        this.contentType = contentType;
        networkCall = new NetworkCall(this, activity);
    }
    /**
     * List mode: examPrepItem stays null, so every method takes the TestPojo branch; list must be
     * non-null.
     */
    public ExamPrepLayer1Adapter(Activity activity, ArrayList<TestPojo> list, ExamPrepLayer1 examPrepLayer1, String contentType) {
        this.list = list;
        this.activity = activity;
        this.examPrepLayer1 = examPrepLayer1;
        this.contentType = contentType;
        networkCall = new NetworkCall(this, activity);
    }

    @NonNull
    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(activity).inflate(R.layout.singe_item_subject_list, null);
        return new SingleStudyVideoListHolder(view);
    }

    @Override
    public void onBindViewHolder(@NonNull final RecyclerView.ViewHolder holder, final int position) {
        // List mode binds only heading and image and sets no click listener, so these rows do
        // nothing when tapped.
        if (examPrepItem == null) {
            ((SingleStudyVideoListHolder) holder).setData(list.get(position), position);
            return;
        }
        // All three branches call the same setData; the per-type label differences are handled
        // inside the holder.
        if (contentType.equals("video")) {
            Log.d("Alex", String.valueOf(examPrepItem.getList().length));
            ((SingleStudyVideoListHolder) holder).setData(examPrepItem.getList(),position);
        }
        else if (contentType.equals("test")){
            ((SingleStudyVideoListHolder) holder).setData(examPrepItem.getList(),position);
        }
        else if(contentType.equalsIgnoreCase("pdf")){
            ((SingleStudyVideoListHolder) holder).setData(examPrepItem.getList(),position);
        }

        ((SingleStudyVideoListHolder) holder).rl_test_item.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Taps only act when the host is SuggestedVideoActivity. Video and pdf open
                // NewVideoLayerFragment with the item's id, type and title; test opens
                // ExamPrepLayer2 with an empty fourth argument. position is captured when the row
                // is bound.
                if ((activity instanceof SuggestedVideoActivity && contentType.equalsIgnoreCase("video"))||(activity instanceof SuggestedVideoActivity && contentType.equalsIgnoreCase("pdf"))){
                    ((SuggestedVideoActivity) activity).replaceFragment(NewVideoLayerFragment.getInstance(examPrepItem.getList()[position].getId(),contentType,examPrepItem.getList()[position].getTitle()),true);
                }
                else if (activity instanceof SuggestedVideoActivity && contentType.equalsIgnoreCase("test")){
                    ((SuggestedVideoActivity)activity).replaceFragment(ExamPrepLayer2.getInstance(examPrepItem.getList()[position].getId(),contentType,examPrepItem.getList()[position].getTitle(),""),true);
                }
            }
        });
    }

    @Override
    public int getItemCount() {
        // Mirrors the branch choice in onBindViewHolder so counts and bound rows agree.
        if (examPrepItem == null) {
            return list.size();
        }
        if (contentType.equals("video")){
            Log.d("alex_morgan", String.valueOf(examPrepItem.getList().length));
            return examPrepItem.getList().length;
        }
        else if (contentType.equals("test")){
            return examPrepItem.getList().length;
        }
        else if (contentType.equals("pdf")){
            return examPrepItem.getList().length;

        }
        // Any contentType other than the three known values shows an empty list.
        return 0;
    }

    public class SingleStudyVideoListHolder extends RecyclerView.ViewHolder {
        GifImageView liveImageView;
        RelativeLayout rl_test_item;
        ImageView iv_qbank;
        TextView tv_question_bank_heading,tv_no_of_videos,tv_qbank_sub_heading,tv_count_qbank;

        public SingleStudyVideoListHolder(@NonNull View itemView) {
            super(itemView);
            this.liveImageView= itemView.findViewById(R.id.liveIV);
            rl_test_item = itemView.findViewById(R.id.rl_test_item);
            iv_qbank = itemView.findViewById(R.id.iv_qbank);
            tv_question_bank_heading = itemView.findViewById(R.id.tv_question_bank_heading);
            tv_no_of_videos = itemView.findViewById(R.id.tv_no_of_videos);
            tv_qbank_sub_heading = itemView.findViewById(R.id.tv_qbank_sub_heading);
            tv_count_qbank = itemView.findViewById(R.id.tv_count_qbank);
        }

        /**
         * Reads the first entry of getTotal() as the count string, so that list must be non-empty.
         * The label depends on type. For example, a count of "5" with video gives "Contains 5
         * Videos", while "0" or "1" give a fixed text with a leading space.
         */
        public void setData(com.wellerix.home.model.List[] list, int position){
            tv_question_bank_heading.setText(list[position].getTitle());
            tv_no_of_videos.setText(list[position].getTotal().get(0).getCount());
            if (contentType.equalsIgnoreCase("video")) {
                // The live badge shows for any is_live value other than "0", so "1" or an
                // unexpected string both show it.
                if (list[position].getIs_live().equalsIgnoreCase("0"))
                    liveImageView.setVisibility(View.GONE);
                else
                    liveImageView.setVisibility(View.VISIBLE);
                if (list[position].getTotal().get(0).getCount().equalsIgnoreCase("0")){
                    tv_no_of_videos.setText(" Contains 0 Videos");
                }else if (list[position].getTotal().get(0).getCount().equalsIgnoreCase("1")){
                    tv_no_of_videos.setText(" Contains 1 Videos");
                }else{
                    tv_no_of_videos.setText("Contains "+list[position].getTotal().get(0).getCount()+" Videos");
                }
            }
            else if (contentType.equalsIgnoreCase("pdf")){
                if (list[position].getTotal().get(0).getCount().equalsIgnoreCase("0")){
                    tv_no_of_videos.setText(" Contains 0 PDF");
                }else if (list[position].getTotal().get(0).getCount().equalsIgnoreCase("1")){
                    tv_no_of_videos.setText(" Contains 1 PDF");
                }else{
                    tv_no_of_videos.setText("Contains "+list[position].getTotal().get(0).getCount()+" PDF");
                }
            }
            else {
                if (list[position].getTotal().get(0).getCount().equalsIgnoreCase("0")){
                    tv_no_of_videos.setText(" Contains 0 Test");
                }else if (list[position].getTotal().get(0).getCount().equalsIgnoreCase("1")){
                    tv_no_of_videos.setText(" Contains 1 Test");
                }else{
                    tv_no_of_videos.setText("Contains "+list[position].getTotal().get(0).getCount()+" Test");
                }
            }

            // Glide shows the colour thumbnail both while loading and when the icon URL fails.
            Glide.with(activity).load(list[position].getImage_icon())
                    .apply(new RequestOptions().placeholder(R.mipmap.color_thumbnail).error(R.mipmap.color_thumbnail))
                    .into(iv_qbank);
        }
        /**
         * Fills only the heading, from the description, and the image; position is accepted but
         * not read.
         */
        public void setData(TestPojo testPojo, int position){
            tv_question_bank_heading.setText(testPojo.getDescription());
            Glide.with(activity).load(testPojo.getImage())
                    .apply(new RequestOptions().placeholder(R.mipmap.color_thumbnail).error(R.mipmap.color_thumbnail))
                    .into(iv_qbank);

        }
    }

    @Override
    public Call<String> getAPIB(String url, APIInterface apiInterface) {
        // Builds a request only for the test-series-by-id endpoint, using the stored user's id and
        // quizId. Every other URL gets null.
        if (!url.equals("http://203.0.113.10/stupire/index.php/data_model/courses/test_series/get_test_series_with_id")){}
         else
            return apiInterface.getCompleteInfoTestSeries(SharedPreference.getInstance().getLoggedInUser().getId(), quizId);
        return null;
    }

    @Override
    public void SuccessCallBack(JSONObject jsonObject, String url) throws JSONException {
        // Handles only the test-series-by-id endpoint and ignores replies from any other URL.
        Gson gson = new Gson();
        Log.e("json",jsonObject.toString());
        // status must read as the string "true". optString also turns a JSON boolean true into
        // that string.
        if (!url.equals("http://203.0.113.10/stupire/index.php/data_model/courses/test_series/get_test_series_with_id")){}
        else if (jsonObject.optString("status").equals("true")) {
            // Maps the "data" object onto QuizModel; getJSONObject throws JSONException if "data"
            // is missing.
            QuizModel quizModel = gson.fromJson(jsonObject.getJSONObject("data").toString(), QuizModel.class);

            // QuizWebView gets the quiz's basic-info id under "quiz_status", false under "status"
            // and the stored "language" int under "id".
            Intent intent = new Intent(activity, QuizWebView.class);
            intent.putExtra("quiz_status", quizModel.getBasic_info().getId());
            intent.putExtra("status", false);
            intent.putExtra("id", SharedPreference.getInstance().getInt("language"));
            activity.startActivity(intent);
        }
        else
            ErrorCallBack(jsonObject.optString("message"),url);

    }

    /**
     * The body is empty, so messages passed here, including a non-"true" status from
     * SuccessCallBack, have no visible effect.
     */
    @Override
    public void ErrorCallBack(String message, String url) {

    }
}
