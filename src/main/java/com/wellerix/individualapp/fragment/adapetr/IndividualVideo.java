/*
 * Lists exam-prep groups as rows for video, test or pdf content, fed either by a
 * SuggestedVideoLayer2Pojo's array or by a plain TestPojo list, depending on the constructor. Rows
 * bound from the array get a worded count label and an icon. Video rows also toggle a live GIF
 * marker and refresh progress widgets held as static fields of IndividualApp. A tap on an
 * array-bound row pushes an ExamPrepLayer2 screen when the host is a SuggestedVideoActivity. As a
 * NetworkCall callback, getAPIB builds the test-series request and SuccessCallBack opens
 * TestBaseActivity from a successful reply.
 */
package com.wellerix.individualapp.fragment.adapetr;

import android.app.Activity;
import android.content.Intent;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.bumptech.glide.Glide;
import com.bumptech.glide.request.RequestOptions;
import com.google.gson.Gson;
import com.wellerix.R;
import com.wellerix.home.Activity.SuggestedVideoActivity;
import com.wellerix.home.fragment.ExamPrepLayer1;
import com.wellerix.home.fragment.ExamPrepLayer2;
import com.wellerix.home.model.List;
import com.wellerix.home.model.QuizModel;
import com.wellerix.home.model.SuggestedVideoLayer2Pojo;
import com.wellerix.home.model.TestPojo;
import com.wellerix.individualapp.fragment.frag.IndividualApp;
import com.wellerix.localstorage.SharedPreference;
import com.wellerix.testmodule.activity.TestBaseActivity;
import com.wellerix.webinterface.APIInterface;
import com.wellerix.webinterface.NetworkCall;

import java.util.ArrayList;

import org.json.JSONException;
import org.json.JSONObject;

import pl.droidsonroids.gif.GifImageView;

import retrofit2.Call;

public class IndividualVideo extends RecyclerView.Adapter<RecyclerView.ViewHolder> implements NetworkCall.MyNetworkCallBack {
    Activity activity;
    SuggestedVideoLayer2Pojo examPrepItem;
    int DEFAULT_SPAN_COUNT = 2;
    private ArrayList<TestPojo> list;
    private String contentType;
    private NetworkCall networkCall;
    /**
     * Passed with the logged-in user's id to the test-series request in getAPIB.
     */
    private String quizId;

    /**
     * With a non-null examPrepItem, rows come from its array, and list, left null here, is not
     * read.
     */
    public IndividualVideo(Activity activity, SuggestedVideoLayer2Pojo examPrepItem , String contentType) {
        this.examPrepItem = examPrepItem;
        this.activity = activity;
        this.contentType=contentType;
        networkCall = new NetworkCall(this, activity);
    }


    /**
     * examPrepItem stays null here. Rows come from the given list for video, test or pdf; any
     * other contentType gives zero rows.
     */
    public IndividualVideo(Activity activity, ArrayList<TestPojo> list,ExamPrepLayer1 examPrepLayer1, String contentType) {
        this.list = list;
        this.activity = activity;
        this.contentType=contentType;
        networkCall = new NetworkCall(this, activity);
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view= LayoutInflater.from(activity).inflate(R.layout.singe_item_subject_list,null);
        SingleStudyVideoListHolder singleStudyVideoListHolder=new SingleStudyVideoListHolder(view);
        return singleStudyVideoListHolder;
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        // Without examPrepItem the given list is bound.
        if (examPrepItem == null) {
            ((SingleStudyVideoListHolder) holder).setData(list.get(position), position);
            return;
        }
        // All three types pass the same array to the same setData, which branches on contentType
        // itself; any other type leaves the holder as inflated.
        if (contentType.equals("video")){
            ((SingleStudyVideoListHolder)holder).setData(examPrepItem.getList(),position);
        }else if (contentType.equals("test")){
            ((SingleStudyVideoListHolder) holder).setData(examPrepItem.getList(),position);
        }else if (contentType.equalsIgnoreCase("pdf")){
            ((SingleStudyVideoListHolder) holder).setData(examPrepItem.getList(),position);
        }
    }

    @Override
    public int getItemCount() {
        // Rows are counted from examPrepItem's array, or from the given list when it is absent.
        // Any unrecognised contentType gives zero rows.
        if (examPrepItem == null && (contentType.equals("video") || contentType.equals("test")
                || contentType.equals("pdf"))) {
            return list.size();
        }
        // Example: test with a three-entry array gives 3 rows; matching is case-sensitive, so
        // "Video" gives 0.
        if (contentType.equals("video")) {
            return examPrepItem.getList().length;
        } else if (contentType.equals("test")) {
            return examPrepItem.getList().length;
        }
        else if (contentType.equals("pdf")){
            return examPrepItem.getList().length;
        }
        else {
            return 0;
        }
    }

    public class SingleStudyVideoListHolder extends RecyclerView.ViewHolder {




        RelativeLayout rl_test_item;
        ImageView iv_qbank;
        /**
         * Looked up by the liveIV id; video rows show or hide it according to the entry's is_live
         * flag.
         */
        GifImageView liveImageView;
        TextView tv_question_bank_heading,tv_qbank_sub_heading,tv_count_qbank,tv_no_of_videos;

        public SingleStudyVideoListHolder(View itemView) {
            super(itemView);
            liveImageView = (GifImageView) itemView.findViewById(R.id.liveIV);
            rl_test_item=(RelativeLayout)itemView.findViewById(R.id.rl_test_item);
            iv_qbank=(ImageView)itemView.findViewById(R.id.iv_qbank);
            tv_question_bank_heading=(TextView) itemView.findViewById(R.id.tv_question_bank_heading);
            tv_no_of_videos=(TextView)itemView.findViewById(R.id.tv_no_of_videos);
            tv_qbank_sub_heading=(TextView)itemView.findViewById(R.id.tv_qbank_sub_heading);
            tv_count_qbank=(TextView)itemView.findViewById(R.id.tv_count_qbank);


        }

        /**
         * List-fed rows get only the description as heading and the image; this path sets no count
         * label, live marker or click listener.
         */
        public void setData(TestPojo testPojo, final int position) {

            tv_question_bank_heading.setText(testPojo.getDescription());
            Glide.with(activity).load(testPojo.getImage())
                    .apply(new RequestOptions()
                            .placeholder(R.mipmap.color_thumbnail)
                            .error(R.mipmap.color_thumbnail))
                            .into(iv_qbank);

        }
        /**
         * Each entry needs a non-empty getTotal() list because the first element's count is read;
         * the click listener below captures list1 and position, so a tap reads the same array
         * instance given at bind time.
         */
        public void setData(List[] list1, final int position) {

            tv_question_bank_heading.setText(list1[position].getTitle());

            // One of the three branches below always overwrites this raw count.
            tv_no_of_videos.setText(list1[position].getTotal().get(0).getCount());
            if (contentType.equalsIgnoreCase("video")) {
                // "0" hides the marker and any other value, such as "1", shows it; a null is_live
                // throws NullPointerException.
                if (list1[position].getIs_live().equalsIgnoreCase("0")) {
                    liveImageView.setVisibility(View.GONE);
                } else {
                    liveImageView.setVisibility(View.VISIBLE);
                }
                // Example: count "0" gives " Contains 0 Videos" and "12" gives "Contains 12
                // Videos"; only the 0 and 1 forms begin with a space.
                if (list1[position].getTotal().get(0).getCount().equalsIgnoreCase("0")) {
                    tv_no_of_videos.setText(" Contains 0 Videos");
                } else if (list1[position].getTotal().get(0).getCount()
                        .equalsIgnoreCase("1")) {
                    tv_no_of_videos.setText(" Contains 1 Videos");
                } else {
                    tv_no_of_videos.setText("Contains " + list1[position].getTotal().get(0).getCount() + " Videos");
                }

                // Refresh the progress widgets shown by the hosting screen
                IndividualApp.circle.setProgressDisplayAndInvalidate(IndividualApp.date2);
                // Integer.valueOf parses the text form of timeSpent2, so that text must be a plain
                // integer: 42 becomes 42, while 42.0 throws NumberFormatException. These widget
                // updates run on each video-row bind and need every IndividualApp static used here
                // to be set already.
                IndividualApp.remainingTime.setProgressDisplayAndInvalidate(Integer.valueOf(String.valueOf(IndividualApp.timeSpent2)));
                IndividualApp.tvRemainingTime.setText(IndividualApp.hourTime);
                IndividualApp.tvRemainingDays.setText(IndividualApp.dayRemaining);
            }
            else if (contentType.equalsIgnoreCase("pdf")){
                if (list1[position].getTotal().get(0).getCount().equalsIgnoreCase("0")) {
                    tv_no_of_videos.setText(" Contains 0 PDF");
                } else if (list1[position].getTotal().get(0).getCount()
                        .equalsIgnoreCase("1")) {
                    tv_no_of_videos.setText(" Contains 1 PDF");
                } else {
                    tv_no_of_videos.setText("Contains " + list1[position].getTotal().get(0).getCount() + " PDF");
                }

            }
            else {
                // Handles test and every type besides video and pdf, so all of those get the Test
                // wording.
                if (list1[position].getTotal().get(0).getCount().equalsIgnoreCase("0")) {
                    tv_no_of_videos.setText(" Contains 0 Test");
                } else if (list1[position].getTotal().get(0).getCount()
                        .equalsIgnoreCase("1")) {
                    tv_no_of_videos.setText(" Contains 1 Test");
                } else {
                    tv_no_of_videos.setText("Contains " + list1[position].getTotal().get(0).getCount() + " Test");
                }
            }
            Glide.with(activity).load(list1[position].getImage_icon())
                            .apply(new RequestOptions()
                            .placeholder(R.mipmap.color_thumbnail)
                            .error(R.mipmap.color_thumbnail)
                    )
                    .into(iv_qbank);

            // Set on every array-bound row; the new listener replaces the one a recycled holder
            // carried.
            rl_test_item.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // Taps do nothing unless the hosting activity is a SuggestedVideoActivity.
                    if (activity instanceof SuggestedVideoActivity) {
                         // Each type passes the entry's id and title plus its own tag (individeo,
                         // inditest or indipdf) and an empty fourth argument; only video passes
                         // true as the second replaceFragment argument.
                         if (contentType.equalsIgnoreCase("video")) {
                            ((SuggestedVideoActivity) activity).replaceFragment(ExamPrepLayer2.getInstance(list1[position].getId(), "individeo"
                                    , list1[position].getTitle(),""), true);
                        }
                        else if (contentType.equalsIgnoreCase("test")){
                            ((SuggestedVideoActivity) activity).replaceFragment(ExamPrepLayer2.getInstance(list1[position].getId(), "inditest"
                                    , list1[position].getTitle(),""), false);
                        }
                        else if (contentType.equalsIgnoreCase("pdf")){
                            ((SuggestedVideoActivity) activity).replaceFragment(ExamPrepLayer2.getInstance(list1[position].getId(), "indipdf"
                                    , list1[position].getTitle(),""), false);
                        }
                    }

                }

            });
        }
}
    @Override
    public Call<String> getAPIB(String serviceType, APIInterface apiInterface) {
        // Only the test-series service key builds a request; other keys return null.
        switch (serviceType) {

            case "http://13.127.147.160/stupire/index.php/data_model/courses/test_series/get_test_series_with_id":
                return apiInterface.getCompleteInfoTestSeries(SharedPreference.getInstance().getLoggedInUser().getId(),quizId);




        }
        return null;
    }

    @Override
    public void SuccessCallBack(JSONObject jsonObject, String serviceType) throws JSONException {
        Gson gson=new Gson();
        // Logs the full reply at error level on each call.
        Log.e("json",jsonObject.toString());
        switch (serviceType) {
            case "http://13.127.147.160/stupire/index.php/data_model/courses/test_series/get_test_series_with_id":
                // optString returns "" for a missing status and "true" for a JSON boolean true, so
                // only a true status, whether string or boolean, opens the test.
                if (jsonObject.optString("status").equals("true")) {
                    // A missing data object makes getJSONObject throw JSONException, which
                    // propagates out of this method.
                    QuizModel quizModel = gson.fromJson(jsonObject.getJSONObject("data").toString(), QuizModel.class);
                    Intent intent = new Intent(activity, TestBaseActivity.class);
                    // TestBaseActivity receives the basic-info id under testseriesid, false under
                    // status, and the stored language int under id.
                    intent.putExtra("testseriesid",quizModel.getBasic_info().getId());
                    intent.putExtra("status",false);
                    intent.putExtra("id",SharedPreference.getInstance().getInt("language"));
                    activity.startActivity(intent);

                } else {
                    // ErrorCallBack has an empty body, so a failed status ends here with nothing
                    // shown.
                    ErrorCallBack(jsonObject.optString("message"), serviceType);
                }

                break;


        }
    }


    @Override
    public void ErrorCallBack(String error, String serviceType) {

    }
}
