/*
 * Shows test-series entries as rows with a name, duration, question count, a lock or play icon and
 * a bookmark icon, and handles taps through network requests. Tapping an unlocked row fetches that
 * test's details and opens QuizWebView. Tapping the bookmark toggles it on the server and then in
 * the local list. Click handlers write quizId, bookmark_type and pos before they start a
 * NetworkCall with this adapter as the callback; getAPIB reads those fields to build the request
 * and SuccessCallBack reads them again to apply the result. Rows whose lock flag is "1" only show
 * a toast on either tap.
 */
package com.wellerix.test.Adapter;

import android.content.Context;
import android.content.Intent;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.RecyclerView;

import com.bumptech.glide.Glide;
import com.bumptech.glide.request.RequestOptions;
import com.google.gson.Gson;
import com.wellerix.R;
import com.wellerix.home.Activity.QuizWebView;
import com.wellerix.home.model.QuizModel;
import com.wellerix.localstorage.SharedPreference;
import com.wellerix.test.model.TestList;
import com.wellerix.webinterface.APIInterface;
import com.wellerix.webinterface.NetworkCall;

import java.util.List;

import org.json.JSONException;
import org.json.JSONObject;

import retrofit2.Call;

public class TestListAdapter extends RecyclerView.Adapter<TestListAdapter.TestViewHolder> implements NetworkCall.MyNetworkCallBack {
    // Full endpoint URLs, also used as callback codes
    private static final String TEST_SERIES_URL = "http://203.0.113.10/api/index.php/data_model/courses/test_series/get_test_series_with_id";
    /**
     * Switch cases on Strings compare with equals, so the key passed to NetworkAPICall must be
     * exactly one of these constants.
     */
    private static final String BOOKMARK_URL = "http://203.0.113.10/api/index.php/data_model/courses/course/bookmark_list";

    Context context;
    List<TestList> testListList;
    private NetworkCall networkCall;
    /**
     * Id of the test last tapped; getAPIB reads it when the request is built, so it reflects the
     * most recent click.
     */
    private String quizId;
    /**
     * Static, so it is shared by every instance of this adapter; it holds the row whose bookmark
     * request was last sent and is read back in SuccessCallBack.
     */
    public static int pos;
    /**
     * Becomes "add" or "remove" on a bookmark tap and decides both the request argument and which
     * flag SuccessCallBack writes locally.
     */
    private String bookmark_type = "";
    Fragment fragment;
    int current_pos;
    public TestListAdapter(Context context, List<TestList> testListList, Fragment fragment) {
        this.context = context;
        this.testListList = testListList;
        this.fragment= fragment;
    }

    @Override
    public TestViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        return new TestViewHolder(LayoutInflater.from(context).inflate(R.layout.single_item_test, null));
    }

    @Override
    public void onBindViewHolder(TestViewHolder holder, final int position) {
        holder.tv_test_heading.setText(testListList.get(position).getTestSeriesName());
        holder.tv_time_count.setText(testListList.get(position).getTimeInMins());
        // Singular or plural label built from the raw minute string: "0" gives "0 Minute", "1"
        // gives "1 Minute", "45" gives "45 Minutes". Matching is exact, so "00" falls into the
        // plural case.
        if(testListList.get(position).getTimeInMins().equals("0")) {
            holder.tv_time_count.setText("0 Minute");
        }else if(testListList.get(position).getTimeInMins().equals("1")){
            holder.tv_time_count.setText(testListList.get(position).getTimeInMins()+" Minute");
        }else{
            holder.tv_time_count.setText(testListList.get(position).getTimeInMins()+" Minutes");
        }
        // A lock flag of "1" shows the lock icon; any other value shows play.
        if(testListList.get(position).getIsLocked().equalsIgnoreCase("1")) {
            holder.iv_test_count.setImageResource(R.mipmap.lock);
        }else {
            holder.iv_test_count.setImageResource(R.mipmap.play);
        }
        // iv_test is set GONE in the holder's constructor, so this load fills a view that isn't
        // shown.
        Glide.with(context).load(testListList.get(position).getImage()).apply(new RequestOptions().placeholder(R.drawable.square_placeholder).error(R.drawable.square_placeholder)).into(holder.iv_test);
        if(testListList.get(position).getIsBookmark().equalsIgnoreCase("1")){
            holder.iv_bookmark.setImageResource(R.mipmap.bookmark_active);
        }else{
            holder.iv_bookmark.setImageResource(R.mipmap.bookmark_default);
        }
        // Same labelling rule as the minutes, applied to the question count.
        if (testListList.get(position).getTotalQuestions().equals("0")) {
            holder.tv_question_count.setText("0 Question");
        } else if (testListList.get(position).getTotalQuestions().equals("1")) {
            holder.tv_question_count.setText(testListList.get(position).getTotalQuestions() + " Question");
        } else {
            holder.tv_question_count.setText(testListList.get(position).getTotalQuestions() + " Questions");
        }
        holder.rl_test_item.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Set before the lock check; only unlocked rows go on to the request, which reads
                // quizId in getAPIB.
                quizId=testListList.get(position).getId();
                if (testListList.get(position).getIsLocked().equalsIgnoreCase("1")) {
                    Toast.makeText(context,"Please purchase our premium pack",Toast.LENGTH_SHORT).show();
                } else {
                    new NetworkCall(TestListAdapter.this, context).NetworkAPICall(TEST_SERIES_URL, true);
                }
            }
        });
        holder.iv_bookmark.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (testListList.get(position).getIsLocked().equalsIgnoreCase("1")) {
                    Toast.makeText(context,"Please purchase our premium pack",Toast.LENGTH_SHORT).show();
                } else {
                    // Stores the tapped position in the static pos so SuccessCallBack can update
                    // that row when the response arrives.
                    pos = position;
                    // The request asks for the opposite of the current flag: a bookmarked row
                    // ("1") sends "remove", and anything else sends "add".
                    if (testListList.get(pos).getIsBookmark().equalsIgnoreCase("1")) {
                        bookmark_type = "remove";
                    } else {
                        bookmark_type = "add";
                    }
                    quizId = testListList.get(position).getId();

                    new NetworkCall(TestListAdapter.this, context).NetworkAPICall(BOOKMARK_URL, true);
                }
            }
        });

    }

    @Override
    public int getItemCount() {
        return testListList.size();
    }

    public static class TestViewHolder extends RecyclerView.ViewHolder {
        RelativeLayout rl_test_item, rl_image;
        TextView tv_test_heading, tv_time_count, tv_question_count;
        public ImageView iv_test, iv_test_count, iv_bookmark, iv_bookmark_active;

        public TestViewHolder(View itemView) {
            super(itemView);
            tv_test_heading = itemView.findViewById(R.id.tv_test_heading);
            tv_question_count = itemView.findViewById(R.id.tv_question_count);
            tv_time_count = itemView.findViewById(R.id.tv_time_count);
            rl_test_item = itemView.findViewById(R.id.rl_test_item);
            iv_test = itemView.findViewById(R.id.iv_test);
            iv_test_count = itemView.findViewById(R.id.iv_test_count);
            rl_image = itemView.findViewById(R.id.rl_image);
            iv_bookmark = itemView.findViewById(R.id.iv_bookmark);
            iv_bookmark_active = itemView.findViewById(R.id.iv_bookmark_active);
            // Hidden once per holder; onBindViewHolder never makes these visible again.
            rl_image.setVisibility(View.GONE);
            iv_test.setVisibility(View.GONE);
        }
    }

    @Override
    public Call<String> getAPIB(String apiKey, APIInterface apiInterface) {
        Log.d("test_id_check",quizId);
        // Builds the request for the key given to NetworkAPICall; any other key returns null.
        switch (apiKey) {
            case TEST_SERIES_URL:
                return apiInterface.getCompleteInfoTestSeries(SharedPreference.getInstance().getLoggedInUser().getId(), quizId);
            case BOOKMARK_URL:
                // Sends the logged-in user's id, the tapped test id and the add or remove action
                // chosen on the click.
                return apiInterface.doBookmark(SharedPreference.getInstance().getLoggedInUser().getId(), quizId, "3", bookmark_type);
        }
        return null;
    }

    @Override
    public void SuccessCallBack(JSONObject jsonObject, String callBackCode) throws JSONException {
        Gson gson = new Gson();
        Log.e("json",jsonObject.toString());
        // The status is compared as the string "true". Anything else, including a missing status,
        // for which optString gives "", routes the message to ErrorCallBack.
        switch (callBackCode) {
            case TEST_SERIES_URL:
              if (jsonObject.optString("status").equals("true")) {
                    // getJSONObject throws JSONException if "data" is absent, which this method
                    // declares.
                    QuizModel model = gson.fromJson(jsonObject.getJSONObject("data").toString(), QuizModel.class);
                    Intent intent = new Intent(context, QuizWebView.class);
                    // The quiz's basic-info id goes under "quiz_status", and the stored language
                    // int goes under "id".
                    intent.putExtra("quiz_status", model.getBasic_info().getId());
                    intent.putExtra("status", false);
                    intent.putExtra("id", SharedPreference.getInstance().getInt("language"));
                    context.startActivity(intent);

                } else {
                    ErrorCallBack(jsonObject.optString("message"), callBackCode);
                }
                break;
            case BOOKMARK_URL:
                if (jsonObject.optString("status").equals("true")) {
                    // Writes the new flag into the local item at pos so the next bind draws the
                    // matching icon. An unrecognised bookmark_type changes nothing, but the list
                    // is still refreshed.
                    if (bookmark_type.equalsIgnoreCase("add")) {
                        testListList.get(pos).setIsBookmark("1");
                        Toast.makeText(context,"Successfully Bookmarked",Toast.LENGTH_SHORT).show();
                    } else if (bookmark_type.equalsIgnoreCase("remove")) {
                        testListList.get(pos).setIsBookmark("0");
                        Toast.makeText(context,"Successfully UnBookmarked",Toast.LENGTH_SHORT).show();
                    }
                    notifyItemChanged(pos);
                    notifyDataSetChanged();
                } else {
                    ErrorCallBack(jsonObject.optString("message"), callBackCode);
                }

                break;
        }

    }

    @Override
    public void ErrorCallBack(String message, String callBackCode) {
        // Shows the message as a short toast; the callback code is ignored.
        Toast.makeText(context, message, Toast.LENGTH_SHORT).show();
    }
}
