/*
 * Shows a course's videos with title, description, thumbnail, a lock or play icon and a bookmark
 * toggle. It also acts as the NetworkCall callback for bookmark requests. A bookmark tap on an
 * unlocked row stores the row index, the add or remove action and the video id in fields.
 * NetworkCall then asks getAPIB for the Retrofit call, which reads those fields, and
 * SuccessCallBack flips the row's bookmark flag and redraws the list. Tapping an unlocked row
 * copies the video into a Child and asks HomeActivity to show RelatedTimeFrameVideoFrag for it.
 * Locked rows only show a purchase toast.
 */
package com.wellerix.video.Adapter;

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

import androidx.recyclerview.widget.RecyclerView;

import com.bumptech.glide.Glide;
import com.bumptech.glide.request.RequestOptions;
import com.google.gson.Gson;
import com.wellerix.R;
import com.wellerix.home.Activity.HomeActivity;
import com.wellerix.home.Activity.QuizWebView;
import com.wellerix.home.fragment.RelatedTimeFrameVideoFrag;
import com.wellerix.home.model.Child;
import com.wellerix.home.model.QuizModel;
import com.wellerix.localstorage.SharedPreference;
import com.wellerix.video.Model.VideoList;
import com.wellerix.webinterface.APIInterface;
import com.wellerix.webinterface.NetworkCall;

import java.util.List;

import org.json.JSONException;
import org.json.JSONObject;

import retrofit2.Call;

public class VideoListAdapter extends RecyclerView.Adapter<VideoListAdapter.TestViewHolder> implements NetworkCall.MyNetworkCallBack {
    Context context;
    List<VideoList> testListList;
    /**
     * Static, so it is shared with every other VideoListAdapter. It holds the id of the video
     * whose bookmark request was sent most recently.
     */
    private static String quizId;
    private NetworkCall networkCall;
    /**
     * Static index of the row whose bookmark was last tapped; SuccessCallBack updates that row, so
     * if a second tap comes before the first reply, both replies apply to the later row.
     */
    public static int pos;
    /**
     * Holds "add" or "remove" for the request in flight; getAPIB sends it and SuccessCallBack
     * reads it again to choose which flag value and toast to apply.
     */
    private String bookmark_type = "";

    public VideoListAdapter(Context context, List<VideoList> testListList) {
        this.context = context;
        this.testListList = testListList;
    }

    @Override
    public TestViewHolder onCreateViewHolder(ViewGroup viewGroup, int i) {
        View view = LayoutInflater.from(context).inflate(R.layout.single_item_video, null);
        return new TestViewHolder(view);
    }

    @Override
    public void onBindViewHolder(TestViewHolder testViewHolder, final int i) {
        testViewHolder.tv_test_heading.setText(testListList.get(i).getTitle());
        testViewHolder.tv_time_count.setText(testListList.get(i).getTitle());
        // This second setText replaces the title set on the line above, so the row shows the
        // description.
        testViewHolder.tv_time_count.setText(testListList.get(i).getDescription());
        // An is_locked value of "1" shows the lock icon, and both listeners below then refuse to
        // act; any other value shows the play icon.
        if (testListList.get(i).getIsLocked().equalsIgnoreCase("1")) {
            testViewHolder.iv_test_count.setImageResource(R.mipmap.lock);
        } else {
            testViewHolder.iv_test_count.setImageResource(R.mipmap.play);
        }
        RequestOptions options = new RequestOptions()
                .placeholder(R.drawable.square_placeholder)
                .error(R.drawable.square_placeholder);
        Glide.with(context)
                .load(testListList.get(i).getThumbnailUrl())
                .apply(options)
                .into(testViewHolder.iv_test);
        if (testListList.get(i).getIsBookmark().equalsIgnoreCase("1")) {
            testViewHolder.iv_bookmark.setImageResource(R.mipmap.bookmark_active);
        } else {
            testViewHolder.iv_bookmark.setImageResource(R.mipmap.bookmark_default);
        }
        testViewHolder.iv_bookmark.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (testListList.get(i).getIsLocked().equalsIgnoreCase("1")) {
                    Toast.makeText(context, "Please purchase our premium pack", Toast.LENGTH_SHORT).show();
                } else {
                    // The index, the action and the id must all be stored before NetworkAPICall,
                    // because getAPIB and SuccessCallBack read them from fields and not from this
                    // click.
                    pos = i;
                    if (testListList.get(pos).getIsBookmark().equalsIgnoreCase("1")) {
                        bookmark_type = "remove";
                    } else {
                        bookmark_type = "add";
                    }
                    quizId = testListList.get(i).getId();
                    // The URL passed here is also the request code: getAPIB and SuccessCallBack
                    // switch on this exact string, so all three places must match.
                    new NetworkCall(VideoListAdapter.this, context).NetworkAPICall("http://203.0.113.10/app/index.php/data_model/courses/course/bookmark_list", true);
                }
            }
        });
        testViewHolder.rl_test_item.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (testListList.get(i).getIsLocked().equalsIgnoreCase("1")) {
                    Toast.makeText(context, "Please purchase our premium pack", Toast.LENGTH_SHORT).show();
                } else {
                    // Only these eight fields are copied into the Child; the context must be a
                    // HomeActivity or the cast below throws ClassCastException.
                    Child child = new Child();
                    child.setDescription(testListList.get(i).getDescription());
                    child.setId(testListList.get(i).getId());
                    child.setIs_locked(testListList.get(i).getIsLocked());
                    child.setFile_url(testListList.get(i).getFileUrl());
                    child.setFile_type(testListList.get(i).getFileType());
                    child.setLive_url(testListList.get(i).getLiveUrl());
                    child.setThumbnail_url(testListList.get(i).getThumbnailUrl());
                    child.setTitle(testListList.get(i).getTitle());
                    ((HomeActivity) context).replaceFragment2(RelatedTimeFrameVideoFrag.getInstance(child), true);
                }
            }
        });
    }

    @Override
    public int getItemCount() {
        return testListList.size();
    }

    public class TestViewHolder extends RecyclerView.ViewHolder {
        TextView tv_question_count;
        TextView tv_time_count;
        ImageView iv_test;
        RelativeLayout rl_test_item;
        TextView tv_test_heading;
        ImageView iv_bookmark, iv_bookmark_active, iv_test_count;

        public TestViewHolder(View itemView) {
            super(itemView);
            tv_test_heading = (TextView) itemView.findViewById(R.id.tv_test_heading);
            tv_question_count = (TextView) itemView.findViewById(R.id.tv_question_count);
            tv_time_count = (TextView) itemView.findViewById(R.id.tv_time_count);
            rl_test_item = (RelativeLayout) itemView.findViewById(R.id.rl_test_item);
            iv_test = (ImageView) itemView.findViewById(R.id.iv_test);
            iv_bookmark = (ImageView) itemView.findViewById(R.id.iv_bookmark);
            iv_bookmark_active = (ImageView) itemView.findViewById(R.id.iv_bookmark_active);
            iv_test_count = (ImageView) itemView.findViewById(R.id.iv_test_count);
        }
    }

    @Override
    public Call<String> getAPIB(String urlCode, APIInterface apiInterface) {
        // Only the bookmark code builds a request. It sends the logged-in user's id, the stored
        // video id, the fixed value "1" and the add or remove action.
        switch (urlCode) {
            case "http://203.0.113.10/app/index.php/data_model/courses/course/bookmark_list":
                return apiInterface.doBookmark(SharedPreference.getInstance().getLoggedInUser().getId(), quizId, "1", bookmark_type);
        }
        // Any other request code gets null back from here.
        return null;
    }

    @Override
    public void SuccessCallBack(JSONObject jsonObject, String urlCode) throws JSONException {
        Gson gson = new Gson();
        Log.e("json", jsonObject.toString());
        String statusS;
        // Each case needs a status of exactly "true"; anything else, including a missing status
        // (optString gives ""), passes the server's message to ErrorCallBack.
        switch (urlCode) {
            case "http://203.0.113.10/app/index.php/data_model/courses/test_series/get_test_series_with_id":
                statusS = jsonObject.optString("status");
                if (statusS.equals("true")) {
                    QuizModel quizModel = gson.fromJson(jsonObject.getJSONObject("data").toString(), QuizModel.class);
                    Intent i = new Intent(context, QuizWebView.class);
                    i.putExtra("quiz_status", quizModel.getBasic_info().getId());
                    i.putExtra("status", false);
                    i.putExtra("id", SharedPreference.getInstance().getInt("language"));
                    context.startActivity(i);
                } else {
                    ErrorCallBack(jsonObject.optString("message"), urlCode);
                }
                break;
            case "http://203.0.113.10/app/index.php/data_model/courses/course/bookmark_list":
                statusS = jsonObject.optString("status");
                if (statusS.equals("true")) {
                    // On an "add" reply the row is marked "1" and on "remove" it is marked "0", so
                    // the next bind shows the other icon, and the next tap sends the other action.
                    if (bookmark_type.equalsIgnoreCase("add")) {
                        testListList.get(pos).setIsBookmark("1");
                        Toast.makeText(context, "Successfully Bookmarked", Toast.LENGTH_SHORT).show();
                    } else if (bookmark_type.equalsIgnoreCase("remove")) {
                        testListList.get(pos).setIsBookmark("0");
                        Toast.makeText(context, "Successfully UnBookmarked", Toast.LENGTH_SHORT).show();
                    }
                    // notifyItemChanged redraws the one row, and notifyDataSetChanged then rebinds
                    // every visible row.
                    notifyItemChanged(pos);
                    notifyDataSetChanged();
                } else {
                    ErrorCallBack(jsonObject.optString("message"), urlCode);
                }
                break;

        }
    }

    @Override
    public void ErrorCallBack(String message, String urlCode) {
        Toast.makeText(context, message, Toast.LENGTH_SHORT).show();
    }
}
