/*
 * Lists suggested tests by name with a Glide-loaded image, using the single_item_video_3 row
 * layout. Taps follow the same flow as SuggestedMCQTypeAdapter: the tapped row's id goes into
 * quizId, getAPIB builds the test-series request from the logged-in user's id and that id, and a
 * "true" reply opens QuizWebView while any other reply shows its message as a toast. Unlike that
 * adapter, rows carry no description text, and the tap target is the rl_test_item layout.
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
import com.wellerix.home.model.QuizModel;
import com.wellerix.home.model.Suggested_tests;
import com.wellerix.localstorage.SharedPreference;
import com.wellerix.webinterface.APIInterface;
import com.wellerix.webinterface.NetworkCall;

import java.util.ArrayList;

import org.json.JSONException;
import org.json.JSONObject;

import retrofit2.Call;

public class SuggestedTestTypeAdater extends RecyclerView.Adapter<SuggestedTestTypeAdater.ViewHolder> implements NetworkCall.MyNetworkCallBack {
    Context context;
    /**
     * The adapter keeps this reference and reads it at each bind and again at tap time by the
     * captured position, so a change to the list after binding changes which item a tap uses.
     */
    ArrayList<Suggested_tests> suggested_tests;

    public SuggestedTestTypeAdater(Context context, ArrayList<Suggested_tests> suggested_tests) {
        this.context = context;
        this.suggested_tests = suggested_tests;
    }

    @NonNull
    @Override
    public ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        View view= LayoutInflater.from(context).inflate(R.layout.single_item_video_3, null);
        return new SuggestedTestTypeAdater.ViewHolder(view);
    }

    @Override
    public void onBindViewHolder(@NonNull final ViewHolder holder, final int position) {
        holder.tv_video_name.setText(suggested_tests.get(position).getTestSeriesName());

        RequestOptions options = new RequestOptions()
                .placeholder(com.wellerix.R.drawable.square_placeholder)
                .error(com.wellerix.R.drawable.square_placeholder);
        // Glide loads into video_image, showing the square placeholder both while loading and on
        // error.
        Glide.with(context)
                .load(suggested_tests.get(position).getImage())
                .apply(options)
                .into(holder.video_image);

        holder.parentrl.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                // Sets the shared quizId right before the request so getAPIB picks up this row's
                // id; a later tap replaces it.
                quizId = suggested_tests.get(position).getId();
                hit_api_for_complete_test_series();

            }
        });

    }

    @Override
    public int getItemCount() {
        return suggested_tests.size();
    }

    public class ViewHolder extends RecyclerView.ViewHolder{
        ImageView video_image;
        ImageView video_icon;
        TextView tv_video_name, tv_doctor_name, tv_duration;
        RelativeLayout parentrl;
        public ViewHolder(@NonNull View itemView) {
            super(itemView);

            video_image = itemView.findViewById(com.wellerix.R.id.video_image);
            video_icon = itemView.findViewById(com.wellerix.R.id.video_icon);
            tv_video_name = itemView.findViewById(com.wellerix.R.id.tv_video_name);
            tv_doctor_name = itemView.findViewById(com.wellerix.R.id.tv_doctor_name);
            tv_duration = itemView.findViewById(com.wellerix.R.id.tv_duration);
            // parentrl is bound to the rl_test_item view, which takes the taps.
            parentrl = itemView.findViewById(com.wellerix.R.id.rl_test_item);
        }
    }
    private String quizId;

    /**
     * Builds the request only for the test-series URL tag, from the logged-in user's id and
     * quizId; other tags return null.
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

                // Success requires status to be the string "true"; the data object is then turned
                // into a QuizModel by Gson.
                if (filterResponse.optString("status").equals("true")) {
                    JSONObject dataOBJ = filterResponse.getJSONObject("data");
                    QuizModel quizModel = gson.fromJson(dataOBJ.toString(), QuizModel.class);

                    Intent intent = new Intent(context, QuizWebView.class);
                    // The id from basic_info goes to QuizWebView under "quiz_status", with a false
                    // status flag and the stored language int under "id".
                    intent.putExtra("quiz_status", quizModel.getBasic_info().getId());
                    intent.putExtra("status", false);
                    intent.putExtra("id", SharedPreference.getInstance().getInt("language"));
                    context.startActivity(intent);
                }else {
                    // Replies whose status is not "true" forward the server's message to
                    // ErrorCallBack.
                    ErrorCallBack(filterResponse.optString("message"), tag);
                }
                break;
        }

    }

    @Override
    public void ErrorCallBack(String str, String tag) {
        Toast.makeText(context, str, Toast.LENGTH_SHORT).show();
    }

    /**
     * Creates a new NetworkCall for each tap with this adapter as callback; the URL is also the
     * tag matched by getAPIB and SuccessCallBack.
     */
    private void hit_api_for_complete_test_series() {
        NetworkCall networkCall = new NetworkCall(this, context);
        networkCall.NetworkAPICall("http://203.0.113.10/stupire/index.php/data_model/courses/test_series/get_test_series_with_id", true);
    }
}
