/*
 * Binds VideoList entries as PDF rows with a title and thumbnail. Tapping an unlocked row opens
 * WebViewPDFActivity with the item's PDF address in the "url" extra, while a locked row only shows
 * a purchase toast. The adapter also acts as a NetworkCall.MyNetworkCallBack. getAPIB maps one
 * test-series endpoint string to a Retrofit call built from the logged-in user's id and quizId.
 * SuccessCallBack handles the reply for that same string by opening QuizWebView. quizId and pdfurl
 * are static, so every instance shares them.
 */
package com.wellerix.home.pdf.Adapter;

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
import com.wellerix.home.pdf.Activity.WebViewPDFActivity;
import com.wellerix.localstorage.SharedPreference;
import com.wellerix.video.Model.VideoList;
import com.wellerix.webinterface.APIInterface;
import com.wellerix.webinterface.NetworkCall;

import java.util.List;

import org.json.JSONException;
import org.json.JSONObject;

import retrofit2.Call;

public class PdfListAdapter extends RecyclerView.Adapter<PdfListAdapter.PdfViewHolder> implements NetworkCall.MyNetworkCallBack {

    Context context;
    List<VideoList> pdflist;
    private NetworkCall networkCall;
    /**
     * Static, so a value written through one adapter instance is seen by all the others.
     */
    private static String quizId, pdfurl;

    public PdfListAdapter(Context context, List<VideoList> pdflist) {
        this.context = context;
        this.pdflist = pdflist;
    }

    @NonNull
    @Override
    public PdfViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        return new PdfViewHolder(LayoutInflater.from(context).inflate(R.layout.single_item_pdf, null));
    }

    @Override
    public void onBindViewHolder(@NonNull PdfViewHolder holder, int position) {
        holder.tv_question_bank_heading.setText(pdflist.get(position).getTitle());
        Glide.with(context)
                .load(pdflist.get(position).getThumbnailUrl())
                .apply(new RequestOptions().placeholder(R.drawable.square_placeholder).error(R.drawable.square_placeholder))
                .into(holder.iv_videos);
        holder.rl_test_item.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Only the string "1" locks a row; any other value, including "0", opens the PDF.
                if (pdflist.get(position).getIsLocked().equalsIgnoreCase("1")) {
                    Toast.makeText(context, "Please purchase our premium pack", Toast.LENGTH_SHORT).show();
                } else {
                    // The address is also kept in the static pdfurl field before it goes out as
                    // the "url" extra that WebViewPDFActivity reads in onCreate.
                    pdfurl = pdflist.get(position).getPdfUrl();

                    Intent intent = new Intent(context, WebViewPDFActivity.class);
                    intent.putExtra("url", pdfurl);
                    context.startActivity(intent);
                }
            }
        });
    }

    @Override
    public int getItemCount() {
        return pdflist.size();
    }

    @Override
    public Call<String> getAPIB(String url, APIInterface apiInterface) {
        // The URL string acts as a request key. Any value other than the test-series endpoint
        // returns null.
        switch (url) {
            case "http://203.0.113.10/app/index.php/data_model/courses/test_series/get_test_series_with_id":
                return apiInterface.getCompleteInfoTestSeries(SharedPreference.getInstance().getLoggedInUser().getId(), quizId);
        }
        return null;
    }

    @Override
    public void SuccessCallBack(JSONObject jsonObject, String url) throws JSONException {
        Gson gson = new Gson();
        Log.e("json", jsonObject.toString());
        switch (url) {
            case "http://203.0.113.10/app/index.php/data_model/courses/test_series/get_test_series_with_id":
                // Only a status equal to the string "true" opens the quiz; any other status passes
                // the response message to ErrorCallBack.
                if (jsonObject.optString("status").equals("true")) {
                    // The data object is turned back into text so Gson can map it onto QuizModel.
                    // getJSONObject throws JSONException when "data" is missing, and this method
                    // declares that exception.
                    QuizModel alltestResponse = gson.fromJson(jsonObject.getJSONObject("data").toString(), QuizModel.class);
                    Intent intent = new Intent(context, QuizWebView.class);
                    // The quiz id from basic_info travels under the key "quiz_status", and the
                    // "id" extra carries the stored "language" integer.
                    intent.putExtra("quiz_status", alltestResponse.getBasic_info().getId());
                    intent.putExtra("status", false);
                    intent.putExtra("id", SharedPreference.getInstance().getInt("language"));
                    context.startActivity(intent);
                } else {
                    ErrorCallBack(jsonObject.optString("message"), url);
                }
                break;
        }
    }

    /**
     * Receives failure messages, including the one SuccessCallBack forwards; the body is empty, so
     * nothing is shown to the user.
     */
    @Override
    public void ErrorCallBack(String s, String url) {

    }


    /**
     * Looks up the row views once. Only the heading, the thumbnail and the clickable row are bound
     * by this adapter.
     */
    public class PdfViewHolder extends RecyclerView.ViewHolder {
        TextView tv_question_bank_heading, tv_question_count, tv_time_count;
        ImageView iv_videos, iv_test_count;
        RelativeLayout rl_test_item;

        public PdfViewHolder(@NonNull View itemView) {
            super(itemView);
            tv_question_bank_heading = itemView.findViewById(R.id.tv_question_bank_heading);
            tv_question_count = itemView.findViewById(R.id.tv_question_count);
            tv_time_count = itemView.findViewById(R.id.tv_time_count);
            rl_test_item = itemView.findViewById(R.id.rl_test_item);
            iv_videos = itemView.findViewById(R.id.iv_videos);
            iv_test_count = itemView.findViewById(R.id.iv_test_count);
        }
    }
}
