/*
 * Lists daily quizzes, labelling each row with its 1-based position, the part of its last-updated
 * text before the first space, and its question count. A tap stores the quiz id in quizId, then
 * either opens the result screen for quizzes flagged as reported or starts a NetworkCall with this
 * adapter as callback. getAPIB builds that request from the logged-in user's id and quizId, so
 * quizId must be set first. A "true" status in the reply opens TestBaseActivity, and any other
 * reply shows its message as a toast.
 */
package com.wellerix.home.Adapter;

import android.app.Activity;
import android.content.Intent;
import android.text.TextUtils;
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

import com.google.gson.Gson;
import com.wellerix.R;
import com.wellerix.home.model.QuizModel;
import com.wellerix.home.model.QuizoftheDay;
import com.wellerix.localstorage.SharedPreference;
import com.wellerix.testmodule.activity.DailyQuizResultActivity;
import com.wellerix.testmodule.activity.TestBaseActivity;
import com.wellerix.webinterface.APIInterface;
import com.wellerix.webinterface.NetworkCall;

import java.util.List;

import org.json.JSONException;
import org.json.JSONObject;

import retrofit2.Call;

public class QuizOfTheDayAdapter extends RecyclerView.Adapter<QuizOfTheDayAdapter.ViewHolder> implements NetworkCall.MyNetworkCallBack {
    Activity activity;
    List<QuizoftheDay> quizoftheDays;
    /**
     * Holds the split timestamp of the row being bound; all rows share it, so each bind resets it
     * first.
     */
    String[] date;
    public QuizOfTheDayAdapter(Activity activity, List<QuizoftheDay> quizoftheDays) {
        this.activity = activity;
        this.quizoftheDays = quizoftheDays;
    }

    @NonNull
    @Override
    public ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(activity).inflate(R.layout.layout_quiz_of_the_day, null);
        QuizOfTheDayAdapter.ViewHolder viewHolder = new ViewHolder(view);
        return viewHolder;
    }

    @Override
    public void onBindViewHolder(@NonNull ViewHolder holder, final int position) {
        // The label is the position plus one, so the first row reads "Quiz no.: 1"; the click
        // handler later passes this text on as the test series name.
        holder.tv_video_name.setText("Quiz no.: "+String.valueOf(position+1));
        date = null;
        if (quizoftheDays.get(position).getLastupdated() != null && !quizoftheDays.get(position).getLastupdated().isEmpty()){
            // Splitting on a single space keeps only the first part for display: "a b" gives ["a",
            // "b"], and "a" is shown.
            date= quizoftheDays.get(position).getLastupdated().split(" ");
        }
        // A value that begins with a space yields an empty first part, which leaves the date text
        // blank, as a missing value does.
        if (date != null && !date[0].isEmpty()){
            holder.tv_video_date.setText("Date-> "+date[0]);
        } else {
            holder.tv_video_date.setText("");
        }

        holder.tv_mcq_num.setText("Mcq: "+quizoftheDays.get(position).getNoofques());
        holder.cardView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Set before either branch so getAPIB reads this row's id; a later tap overwrites
                // it, so only the last tapped quiz is requested.
                quizId = quizoftheDays.get(position).getId();
                // Only "1", in any letter case, counts as reported; every other value goes to the
                // network request below.
                if (quizoftheDays.get(position).getIs_report().equalsIgnoreCase("1")){

                    if (!TextUtils.isEmpty(quizoftheDays.get(position).getTest_segment_id())){
                        Intent i=new Intent(activity, DailyQuizResultActivity.class);
                        i.putExtra("test_series_id",  quizoftheDays.get(position).getId());
                        i.putExtra("segmentId",  quizoftheDays.get(position).getTest_segment_id());
                        i.putExtra("testSeriesName", holder.tv_video_name.getText().toString());
                        activity.startActivity(i);
                    }else {
                        Intent i=new Intent(activity, DailyQuizResultActivity.class);
                        i.putExtra("test_series_id",  quizoftheDays.get(position).getId());
                        i.putExtra("segmentId",  quizoftheDays.get(position).getTest_segment_id());
                        i.putExtra("resultTestSeries",  "");
                        i.putExtra("quiz",  "");
                        i.putExtra("testSeriesName", holder.tv_video_name.getText().toString());
                        activity.startActivity(i);

                    }


                }else {
                    hit_api_for_complete_test_series();
                }

            }
        });

    }

    @Override
    public int getItemCount() {
        return quizoftheDays.size();
    }

    public class ViewHolder extends RecyclerView.ViewHolder {
        ImageView video_image;
        TextView tv_video_name, tv_video_date, tv_mcq_num;
        RelativeLayout cardView;

        public ViewHolder(@NonNull View itemView) {
            super(itemView);
            cardView = itemView.findViewById(R.id.cardView);
            video_image = itemView.findViewById(R.id.video_image);
            tv_video_name = itemView.findViewById(R.id.tv_video_name);
            tv_video_date = itemView.findViewById(R.id.tv_video_date);
            tv_mcq_num = itemView.findViewById(R.id.tv_mcq_num);
        }
    }

    private String quizId;
    /**
     * Returns the test-series request for its URL tag, passing the logged-in user's id and quizId;
     * any other tag gives null.
     */
    @Override
    public Call<String> getAPIB(String tag, APIInterface apiInterface) {

        switch (tag) {
            case   "http://203.0.113.10/stupire/index.php/data_model/courses/test_series/get_test_series_with_id":
                return apiInterface.getCompleteInfoTestSeries(SharedPreference.getInstance().getLoggedInUser().getId(), quizId);

        }

        return null;
    }

    @Override
    public void SuccessCallBack(JSONObject filterResponse, String tag) throws JSONException {

        Gson gson = new Gson();

        Log.e("json", filterResponse.toString());

        switch (tag) {
            case "http://203.0.113.10/stupire/index.php/data_model/courses/test_series/get_test_series_with_id":

                // Status is compared as text, so only the string "true" succeeds; the data object
                // is then mapped onto QuizModel by Gson.
                if (filterResponse.optString("status").equals("true")) {
                    JSONObject dataOBJ = filterResponse.getJSONObject("data");
                    QuizModel quizModel = gson.fromJson(dataOBJ.toString(), QuizModel.class);

                    Intent intent = new Intent(activity, TestBaseActivity.class);
                    // TestBaseActivity receives the id from basic_info rather than quizId, a false
                    // status flag, and the stored language int under "id".
                    intent.putExtra("testseriesid", quizModel.getBasic_info().getId());
                    intent.putExtra("status", false);
                    intent.putExtra("id", SharedPreference.getInstance().getInt("language"));
                    activity.startActivity(intent);
                }else {
                    ErrorCallBack(filterResponse.optString("message"), tag);
                }
                break;
        }

    }

    @Override
    public void ErrorCallBack(String str, String tag) {
        // Shows the given text as a short toast; the tag is ignored.
        Toast.makeText(activity, str, Toast.LENGTH_SHORT).show();
    }

    /**
     * Each call makes a fresh NetworkCall with this adapter as its callback; the URL also serves
     * as the tag matched in getAPIB and SuccessCallBack.
     */
    private void hit_api_for_complete_test_series() {
        NetworkCall networkCall = new NetworkCall(this, activity);
        networkCall.NetworkAPICall("http://203.0.113.10/stupire/index.php/data_model/courses/test_series/get_test_series_with_id", true);
    }
}
