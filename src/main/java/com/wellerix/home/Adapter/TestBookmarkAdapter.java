/*
 * Lists bookmarked tests with their title and thumbnail, and acts as its own NetworkCall callback
 * for two requests keyed by API name. One request loads a test series by quiz id and the other
 * adds a bookmark. getAPIB chooses the Retrofit call from the name, using the logged-in user's id
 * and the static quizId. SuccessCallBack handles the same two names: a successful test-series
 * reply is parsed with Gson into QuizModel and opens QuizWebView, and a successful bookmark shows
 * a toast. Replies whose status is not "true" go to ErrorCallBack, whose body is empty.
 */
package com.wellerix.home.Adapter;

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

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.bumptech.glide.Glide;
import com.bumptech.glide.request.RequestOptions;
import com.google.gson.Gson;
import com.wellerix.R;
import com.wellerix.home.Activity.QuizWebView;
import com.wellerix.home.model.BookmarkTestData;
import com.wellerix.home.model.QuizModel;
import com.wellerix.localstorage.SharedPreference;
import com.wellerix.webinterface.APIInterface;
import com.wellerix.webinterface.NetworkCall;

import java.util.List;

import org.json.JSONException;
import org.json.JSONObject;

import retrofit2.Call;

public class TestBookmarkAdapter extends RecyclerView.Adapter<TestBookmarkAdapter.TestViewHolder> implements NetworkCall.MyNetworkCallBack {

    Context context;
    List<BookmarkTestData> bookmarkData;
    private NetworkCall networkCall;
    /**
     * Static, so one value is shared across every instance of this adapter; getAPIB reads it for
     * both requests.
     */
    private static String quizId;

    public TestBookmarkAdapter(Context context, List<BookmarkTestData> bookmarkData) {
        this.context = context;
        this.bookmarkData = bookmarkData;

    }

    @NonNull
    @Override
    public TestViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        View rootView = LayoutInflater.from(context).inflate(R.layout.single_item_test, null);
        return new TestViewHolder(rootView);
    }

    @Override
    public void onBindViewHolder(@NonNull TestViewHolder holder, int position) {
        holder.tv_test_heading.setText(bookmarkData.get(position).getTitle());
        Glide.with(context).load(bookmarkData.get(position).getThumbnailUrl())
                .apply(new RequestOptions()
                        .placeholder(R.drawable.square_placeholder)
                        .error(R.drawable.square_placeholder))
                .into(holder.iv_test);
    }

    @Override
    public int getItemCount() {
        return bookmarkData.size();
    }

    public class TestViewHolder extends RecyclerView.ViewHolder {
        TextView tv_test_heading;
        TextView tv_question_count;
        TextView tv_time_count;
        RelativeLayout rl_test_item;
        public ImageView iv_test, iv_test_count, iv_bookmark;

        public TestViewHolder(@NonNull View itemView) {
            super(itemView);
            tv_test_heading = itemView.findViewById(R.id.tv_test_heading);
            tv_question_count = itemView.findViewById(R.id.tv_question_count);
            tv_time_count = itemView.findViewById(R.id.tv_time_count);
            rl_test_item = itemView.findViewById(R.id.rl_test_item);
            iv_test = itemView.findViewById(R.id.iv_test);
            iv_test_count = itemView.findViewById(R.id.iv_test_count);
            iv_bookmark = itemView.findViewById(R.id.iv_bookmark);
            // Nothing in this adapter makes the icon visible again, so it stays hidden when
            // holders are recycled.
            iv_bookmark.setVisibility(View.GONE);
        }

    }

    @Override
    public Call<String> getAPIB(String APIName, APIInterface apiInterface) {
        // Cases match the full endpoint string, so APIName must equal it exactly for a call to be
        // built.
        switch (APIName) {
            case "http://203.0.113.10/app/index.php/data_model/courses/test_series/get_test_series_with_id":
                return apiInterface.getCompleteInfoTestSeries(SharedPreference.getInstance().getLoggedInUser().getId(), quizId);
            case "http://203.0.113.10/app/index.php/data_model/courses/course/bookmark_list":
                // Sends the user id, quizId, content type "test_series" and action "add".
                return apiInterface.doBookmark(SharedPreference.getInstance().getLoggedInUser().getId(), quizId, "test_series", "add");
        }
        // Any name other than the two endpoints yields no call.
        return null;
    }

    @Override
    public void SuccessCallBack(JSONObject jsonObject, String APIName) throws JSONException {
        Gson gson = new Gson();
        Log.e("json", jsonObject.toString());
        switch (APIName) {
            case "http://203.0.113.10/app/index.php/data_model/courses/test_series/get_test_series_with_id":
                if (jsonObject.optString("status").equals("true")) {
                    // getJSONObject throws JSONException if "data" is missing or is not an object.
                    QuizModel quizModel = gson.fromJson(jsonObject.getJSONObject("data").toString(), QuizModel.class);
                    Intent intent = new Intent(context, QuizWebView.class);
                    // The quiz id from basic_info travels under the key "quiz_status", and the
                    // saved language setting travels under "id".
                    intent.putExtra("quiz_status", quizModel.getBasic_info().getId());
                    intent.putExtra("status", false);
                    intent.putExtra("id", SharedPreference.getInstance().getInt("language"));
                    context.startActivity(intent);
                } else
                    ErrorCallBack(jsonObject.optString("message"), APIName);
                break;
            case "http://203.0.113.10/app/index.php/data_model/courses/course/bookmark_list":
                // Only a "true" status shows the confirmation; anything else falls through to the
                // empty ErrorCallBack.
                if (jsonObject.optString("status").equals("true"))
                    Toast.makeText(context, "Successfully Bookmarked", Toast.LENGTH_SHORT).show();
                else
                    ErrorCallBack(jsonObject.optString("message"), APIName);
                break;
        }
    }

    @Override
    public void ErrorCallBack(String message, String APIName) {

    }
}
