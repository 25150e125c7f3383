/*
 * Lists exam-prep groups as rows showing a title, an item-count label and an icon. The rows come
 * either from a SuggestedVideoLayer2Pojo's array or from a plain list of TestPojo, depending on
 * which constructor built the adapter. contentType, one of video, test or pdf, decides the row
 * count and the wording of the count label. The adapter also implements NetworkCall's callback
 * interface: getAPIB maps the test-series service key to a Retrofit request, and SuccessCallBack
 * turns that service's reply into a QuizWebView launch. Both constructors create the networkCall
 * helper with this adapter and the activity.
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
import com.wellerix.home.Activity.QuizWebView;
import com.wellerix.home.fragment.ExamPrepLayer1;
import com.wellerix.home.model.List;
import com.wellerix.home.model.QuizModel;
import com.wellerix.home.model.SuggestedVideoLayer2Pojo;
import com.wellerix.home.model.TestPojo;
import com.wellerix.localstorage.SharedPreference;
import com.wellerix.webinterface.APIInterface;
import com.wellerix.webinterface.NetworkCall;

import java.util.ArrayList;

import org.json.JSONException;
import org.json.JSONObject;

import retrofit2.Call;

public class IndividualTest extends RecyclerView.Adapter<RecyclerView.ViewHolder> implements NetworkCall.MyNetworkCallBack{
    Activity activity;
    SuggestedVideoLayer2Pojo examPrepItem;
    int DEFAULT_SPAN_COUNT = 2;
    /**
     * Read only when examPrepItem is null; it must then be non-null, since getItemCount calls size
     * on it.
     */
    private ArrayList<TestPojo> list;
    /**
     * getItemCount compares this with equals, so a value such as "PDF" gives zero rows even though
     * binding accepts pdf in any case.
     */
    private String contentType;
    private NetworkCall networkCall;
    /**
     * Sent together with the logged-in user's id in the test-series request that getAPIB builds.
     */
    private String quizId;

    /**
     * Rows come from this constructor's examPrepItem. getItemCount and onBindViewHolder read only
     * that object when it is set.
     */
    public IndividualTest(Activity activity, SuggestedVideoLayer2Pojo examPrepItem , String contentType) {
        this.examPrepItem = examPrepItem;
        this.activity = activity;
        this.contentType=contentType;
        networkCall = new NetworkCall(this, activity);
    }


    /**
     * With this constructor examPrepItem stays null and examPrepLayer1 is not kept. Rows come from
     * the given list for video, test or pdf; any other contentType yields an empty list.
     */
    public IndividualTest(Activity activity, ArrayList<TestPojo> list,ExamPrepLayer1 examPrepLayer1, String contentType) {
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
        // Without examPrepItem the given list is bound. All three types bind the same array the
        // same way. Any other type leaves the holder as inflated.
        if (examPrepItem == null) {
            ((SingleStudyVideoListHolder) holder).setData(list.get(position), position);
            return;
        }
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
        // Example: video with a four-entry array gives 4 rows; the array must be non-null because
        // its length is read directly.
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
        TextView tv_question_bank_heading,tv_qbank_sub_heading,tv_count_qbank,tv_no_of_videos;

        public SingleStudyVideoListHolder(View itemView) {
            super(itemView);

            rl_test_item=(RelativeLayout)itemView.findViewById(R.id.rl_test_item);
            iv_qbank=(ImageView)itemView.findViewById(R.id.iv_qbank);
            tv_question_bank_heading=(TextView) itemView.findViewById(R.id.tv_question_bank_heading);
            tv_no_of_videos=(TextView)itemView.findViewById(R.id.tv_no_of_videos);
            tv_qbank_sub_heading=(TextView)itemView.findViewById(R.id.tv_qbank_sub_heading);
            tv_count_qbank=(TextView)itemView.findViewById(R.id.tv_count_qbank);


        }

        /**
         * Fills only the heading, taken from the description, and the icon; the count label is
         * left as it is on this path.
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
         * Reads the entry at position and the first element of its getTotal() list, so each entry
         * needs a non-empty total list; an empty one throws IndexOutOfBoundsException.
         */
        public void setData(List[] list1, final int position) {

            tv_question_bank_heading.setText(list1[position].getTitle());

            // This raw count is shown first, and one of the three branches below always replaces
            // it with a worded label.
            tv_no_of_videos.setText(list1[position].getTotal().get(0).getCount());
            // Example: count "0" gives " Contains 0 PDF", "1" gives " Contains 1 PDF", and "7"
            // gives "Contains 7 PDF"; only the first two start with a space.
            if (contentType.equalsIgnoreCase("pdf")) {
                if (list1[position].getTotal().get(0).getCount().equalsIgnoreCase("0")) {
                    tv_no_of_videos.setText(" Contains 0 PDF");
                } else if (list1[position].getTotal().get(0).getCount()
                        .equalsIgnoreCase("1")) {
                    tv_no_of_videos.setText(" Contains 1 PDF");
                } else {
                    tv_no_of_videos.setText("Contains " + list1[position].getTotal().get(0).getCount() + " PDF");
                }

            }
            else if (contentType.equalsIgnoreCase("video")) {
                if (list1[position].getTotal().get(0).getCount().equalsIgnoreCase("0")) {
                    tv_no_of_videos.setText(" Contains 0 Videos");
                } else if (list1[position].getTotal().get(0).getCount()
                        .equalsIgnoreCase("1")) {
                    tv_no_of_videos.setText(" Contains 1 Videos");
                } else {
                    tv_no_of_videos.setText("Contains " + list1[position].getTotal().get(0).getCount() + " Videos");
                }
            }
            else {
            // Reached for test and for any type other than pdf or video, so all of those rows get
            // the Test wording.
            if (list1[position].getTotal().get(0).getCount().equalsIgnoreCase("0")) {
                tv_no_of_videos.setText(" Contains 0 Test");
            } else if (list1[position].getTotal().get(0).getCount()
                    .equalsIgnoreCase("1")) {
                tv_no_of_videos.setText(" Contains 1 Test");
            } else {
                tv_no_of_videos.setText("Contains " + list1[position].getTotal().get(0).getCount() + " Test");
            }
            }
            // The icon comes from the entry's image_icon, with the same thumbnail shown while
            // loading and on failure.
            Glide.with(activity).load(list1[position].getImage_icon())
                            .apply(new RequestOptions()
                            .placeholder(R.mipmap.color_thumbnail)
                            .error(R.mipmap.color_thumbnail)
                    ).into(iv_qbank);

        }
}
    @Override
    public Call<String> getAPIB(String serviceType, APIInterface apiInterface) {
        // Only the test-series service key yields a request; any other key returns null.
        switch (serviceType) {
            case "http://13.127.147.160/stupire/index.php/data_model/courses/test_series/get_test_series_with_id":
                return apiInterface.getCompleteInfoTestSeries(SharedPreference.getInstance().getLoggedInUser().getId(),quizId);
        }
        return null;
    }

    @Override
    public void SuccessCallBack(JSONObject jsonObject, String serviceType) throws JSONException {
        Gson gson=new Gson();
        // Logs the whole reply at error level on every call.
        Log.e("json",jsonObject.toString());
        switch (serviceType) {
            case "http://13.127.147.160/stupire/index.php/data_model/courses/test_series/get_test_series_with_id":
                // optString yields "" when status is absent and turns a JSON boolean true into
                // "true", so both a string and a boolean true take this branch.
                if (jsonObject.optString("status").equals("true")) {
                    // getJSONObject throws JSONException if data is missing; the exception leaves
                    // this method, which is declared to throw it.
                    QuizModel quizModel = gson.fromJson(jsonObject.getJSONObject("data").toString(), QuizModel.class);
                    Intent intent = new Intent(activity, QuizWebView.class);
                    // The quiz screen receives the quiz's basic-info id under quiz_status, false
                    // under status, and the stored language setting under id.
                    intent.putExtra("quiz_status",quizModel.getBasic_info().getId());
                    intent.putExtra("status",false);
                    intent.putExtra("id",SharedPreference.getInstance().getInt("language"));
                    activity.startActivity(intent);

                } else {
                    // Hands the server message to ErrorCallBack, whose body is empty here, so a
                    // false status opens nothing.
                    ErrorCallBack(jsonObject.optString("message"), serviceType);
                }

                break;


        }
    }


    @Override
    public void ErrorCallBack(String error, String serviceType) {

    }
}
