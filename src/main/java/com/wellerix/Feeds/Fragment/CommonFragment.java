/*
 * onViewCreated picks the mode from frag_type, attaches adapters over lists the fragment owns, and
 * starts the first load. Every request goes through call(), which checks connectivity, sends the
 * Retrofit request, parses the body into a JSONObject and passes it to a Result only when its
 * status is true. Paged lists keep their own cursor (last_comment_id, last_like_id,
 * last_activity_id), and addPage either clears a list or appends to it. The URL constants also
 * serve as keys for the error layout, whose retry button comes back through retryApis to the
 * matching loader.
 */
package com.wellerix.Feeds.Fragment;

import android.app.Activity;
import android.content.Context;
import android.os.Bundle;
import android.text.TextUtils;
import android.text.format.DateUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.inputmethod.InputMethodManager;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.bumptech.glide.Glide;
import com.bumptech.glide.request.RequestOptions;
import com.google.gson.Gson;
import com.google.gson.JsonObject;
import com.wellerix.Feeds.Activity.FeedsActivity;
import com.wellerix.Feeds.Activity.PostActivity;
import com.wellerix.Feeds.Adapter.FeedRVAdapter;
import com.wellerix.Feeds.Adapter.NotificationRVAdapter;
import com.wellerix.Feeds.Adapter.PeopleRVAdapter;
import com.wellerix.Feeds.Response.NotificationResponse;
import com.wellerix.Feeds.Response.People;
import com.wellerix.Feeds.Response.PostResponse;
import com.wellerix.R;
import com.wellerix.Utils.Helper;
import com.wellerix.Utils.WebInterface;
import com.wellerix.localstorage.SharedPreference;
import com.wellerix.webinterface.BaseApplication;

import java.util.ArrayList;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

/**
 * Shown by PostActivity. frag_type "comment": one post (drawn by the feed's own row) with its
 * comments and a box to add one; "comment_list": the replies to one comment; "notification": the
 * user's notifications, paged by last_activity_id; "like_list": the people who liked a post;
 * "list_view_all" / "list_expert_view_all": the people list the feed row passed in; "profile":
 * another user (extra "user_id" of the activity) with a follow button, and that user's posts.
 */
public class CommonFragment extends Fragment {

    /**
     * These constants are passed to the error layout and matched in retryApis; LIKE_LIST_URL and
     * PROFILE_URL are also part of the requests themselves.
     */
    public static final String SINGLE_POST_URL = "http://203.0.113.10/stupire/index.php/data_model/fanwall/fan_wall/get_single_post_data_for_user";
    public static final String SINGLE_COMMENT_URL = "http://203.0.113.10/stupire/index.php/data_model/user/post_comment/get_single_comment_data";
    public static final String COMMENT_LIST_URL = "http://203.0.113.10/stupire/index.php/data_model/user/post_comment/get_post_comment";
    public static final String ADD_COMMENT_URL = "http://203.0.113.10/stupire/index.php/data_model/user/post_comment/add_comment";
    public static final String NOTIFICATION_URL = "http://203.0.113.10/stupire/index.php/data_model/notification_genrator/activity_logger/get_user_activities";
    public static final String PROFILE_URL = "http://203.0.113.10/stupire/index.php/data_model/user/user_follow/user_profile/";
    public static final String LIKE_LIST_URL = "http://203.0.113.10/stupire/index.php/data_model/user/post_like/get_post_like_users";

    /**
     * Captured in onCreate; it is used as the context for adapters, toasts and the keyboard, and
     * for the host intent's extras.
     */
    Activity activity;
    PostResponse post;
    String fragType, postId, commentId;
    /**
     * Cursor for notifications: an empty value asks for the first page.
     */
    public String last_activity_id = "";
    /**
     * Holds the id of the last comment loaded; the next request sends it to get the page after
     * that comment.
     */
    String last_comment_id = "";

    RecyclerView postRV, listRV;
    TextView emptyTV;
    LinearLayout commentInputLL;
    EditText writeCommentET;
    Button postCommentBtn;

    /**
     * Holds either the one post drawn at the top, or the profile user's posts shown in the lower
     * list.
     */
    ArrayList<PostResponse> postList = new ArrayList<>();
    /**
     * Comments are kept as raw JSONObjects, and CommentAdapter reads them by field name.
     */
    ArrayList<JSONObject> commentList = new ArrayList<>();
    ArrayList<NotificationResponse> notificationList = new ArrayList<>();
    /**
     * Holds the likers, the people passed in for a view-all list, or the single profile person,
     * depending on the mode.
     */
    ArrayList<People> peopleList = new ArrayList<>();
    /**
     * Cursor for the like list, set to the id of the last person loaded.
     */
    String last_like_id = "";
    CommentAdapter commentAdapter;
    NotificationRVAdapter notificationRVAdapter;
    PeopleRVAdapter peopleRVAdapter;

    public static CommonFragment newInstance(PostResponse post, String fragType, String postId) {
        CommonFragment fragment = new CommonFragment();
        Bundle args = new Bundle();
        args.putSerializable("post", post);
        args.putString("frag_type", fragType);
        args.putString("post_id", postId);
        fragment.setArguments(args);
        return fragment;
    }

    /**
     * getArguments() is not null here because the other overload has just set the bundle.
     */
    public static CommonFragment newInstance(PostResponse post, String fragType, String commentId, String postId) {
        CommonFragment fragment = newInstance(post, fragType, postId);
        fragment.getArguments().putString("comment_id", commentId);
        return fragment;
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        activity = getActivity();
        if (getArguments() != null) {
            post = (PostResponse) getArguments().getSerializable("post");
            fragType = getArguments().getString("frag_type");
            postId = getArguments().getString("post_id");
            commentId = getArguments().getString("comment_id");
        }
        // A post passed without an id supplies postId, so the comment and post loaders still have
        // one to send.
        if (post != null && TextUtils.isEmpty(postId)) {
            postId = post.getId();
        }
    }

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        return inflater.inflate(R.layout.scr_fragment_common, container, false);
    }

    @Override
    public void onViewCreated(@NonNull View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        postRV = view.findViewById(R.id.commonPostRV);
        listRV = view.findViewById(R.id.commonListRV);
        emptyTV = view.findViewById(R.id.commonEmptyTV);
        commentInputLL = view.findViewById(R.id.commentInputLL);
        writeCommentET = view.findViewById(R.id.writeCommentET);
        postCommentBtn = view.findViewById(R.id.postCommentBtn);
        postRV.setLayoutManager(new LinearLayoutManager(activity));
        listRV.setLayoutManager(new LinearLayoutManager(activity));

        // In notification mode the comment box and the post area are hidden; only the paged
        // notification list remains.
        if ("notification".equals(fragType)) {
            commentInputLL.setVisibility(View.GONE);
            postRV.setVisibility(View.GONE);
            notificationRVAdapter = new NotificationRVAdapter(notificationList, activity, this);
            listRV.setAdapter(notificationRVAdapter);
            RefreshCommon(true);
            return;
        }
        // In profile mode, postRV holds the person's card and listRV holds their posts; getProfile
        // fills both lists.
        if ("profile".equals(fragType)) {
            commentInputLL.setVisibility(View.GONE);
            peopleRVAdapter = new PeopleRVAdapter(peopleList, activity, "people_list_feeds_common", null, 1);
            postRV.setAdapter(peopleRVAdapter);
            listRV.setAdapter(new FeedRVAdapter(activity, postList, activity));
            getProfile();
            return;
        }
        if ("like_list".equals(fragType) || "list_view_all".equals(fragType) || "list_expert_view_all".equals(fragType)) {
            commentInputLL.setVisibility(View.GONE);
            postRV.setVisibility(View.GONE);
            // The request answers later on the main thread, after the adapter below has been
            // attached, so peopleRVAdapter is set before it is notified.
            if ("like_list".equals(fragType)) {
                peopleRVAdapter = new PeopleRVAdapter(peopleList, activity, "like_list", null, 0);
                RefreshCommon(true);
            } else {
                // The view-all modes need a PostActivity host; they copy its peopleArrayList and
                // send no request.
                PostActivity host = (PostActivity) activity;
                if (host.peopleArrayList != null) {
                    peopleList.addAll(host.peopleArrayList);
                }
                peopleRVAdapter = new PeopleRVAdapter(peopleList, activity, "people_list_feeds_common", fragType, host.common_people_type);
            }
            listRV.setAdapter(peopleRVAdapter);
            return;
        }

        // Every other frag_type, including "comment" and "comment_list", uses the comment layout.
        commentAdapter = new CommentAdapter();
        listRV.setAdapter(commentAdapter);
        postCommentBtn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                addComment();
            }
        });
        // A post that was passed in is drawn at once; otherwise the post is fetched by id, and
        // that fetch then loads its comments. Otherwise the comment is fetched, which finds its
        // post. With none of the three, nothing loads.
        if (post != null) {
            showPost();
            RefreshCommon(true);
        } else if (!TextUtils.isEmpty(postId)) {
            getSinglePost();
        } else if (!TextUtils.isEmpty(commentId)) {
            getSingleComment();
        }
    }

    /**
     * Loads the first page again (true) or the next page (false) of the list this screen shows.
     */
    public void RefreshCommon(boolean refresh) {
        // Each mode has its own cursor; on a refresh it is cleared so the server sends the first
        // page, and on a next-page call it is sent as it stands.
        if ("notification".equals(fragType)) {
            if (refresh) {
                last_activity_id = "";
            }
            getNotifications(refresh);
        } else if ("like_list".equals(fragType)) {
            if (refresh) {
                last_like_id = "";
            }
            getLikes(refresh);
        } else {
            if (refresh) {
                last_comment_id = "";
            }
            getComments(refresh);
        }
    }

    /**
     * Called from the error layout's retry with the URL it was shown for. The list URLs start
     * again from the first page, and ADD_COMMENT_URL sends whatever text is in the box at that
     * moment.
     */
    public void retryApis(String apiType) {
        switch (apiType) {
            case SINGLE_POST_URL:
                getSinglePost();
                break;
            case SINGLE_COMMENT_URL:
                getSingleComment();
                break;
            case COMMENT_LIST_URL:
                RefreshCommon(true);
                break;
            case ADD_COMMENT_URL:
                addComment();
                break;
            case NOTIFICATION_URL:
                RefreshCommon(true);
                break;
            case LIKE_LIST_URL:
                RefreshCommon(true);
                break;
            case PROFILE_URL:
                getProfile();
                break;
        }
    }

    /**
     * Puts the cursor in the comment box and opens the keyboard.
     */
    public void CommentKeyboard() {
        // The box is null until onViewCreated has run, and then the call does nothing.
        if (writeCommentET == null) {
            return;
        }
        writeCommentET.requestFocus();
        InputMethodManager imm = (InputMethodManager) activity.getSystemService(Context.INPUT_METHOD_SERVICE);
        if (imm != null) {
            imm.showSoftInput(writeCommentET, InputMethodManager.SHOW_IMPLICIT);
        }
    }

    /**
     * A one-item list lets the post be drawn by the same FeedRVAdapter row that the feed uses; a
     * new adapter is attached on each call.
     */
    private void showPost() {
        postList.clear();
        postList.add(post);
        postRV.setAdapter(new FeedRVAdapter(activity, postList, activity));
    }

    /**
     * Requires a logged-in user to be stored.
     */
    private String userId() {
        return SharedPreference.getInstance().getLoggedInUser().getId();
    }

    private WebInterface api() {
        return BaseApplication.getRetrofitInstance(WebInterface.class);
    }

    private void getSinglePost() {
        // On success, post is replaced by the server's copy and the comments are loaded again from
        // the first page.
        call(SINGLE_POST_URL, api().API_SINGLE_POST_FOR_USER(userId(), postId), new Result() {
            @Override
            public void onData(JSONObject object) {
                JSONObject data = object.optJSONObject("data");
                if (data != null) {
                    post = new Gson().fromJson(data.toString(), PostResponse.class);
                    showPost();
                    RefreshCommon(true);
                }
            }
        });
    }

    /**
     * The fetched comment is shown on its own until its post arrives; getSinglePost then reloads
     * the comment list from the first page, which replaces it.
     */
    private void getSingleComment() {
        call(SINGLE_COMMENT_URL, api().API_SINGLE_COMMENT_DATA(commentId), new Result() {
            @Override
            public void onData(JSONObject object) {
                JSONObject data = object.optJSONObject("data");
                if (data != null) {
                    // optString gives an empty string when post_id is missing, and the isEmpty
                    // check below then skips the post fetch.
                    postId = data.optString("post_id");
                    commentList.clear();
                    commentList.add(data);
                    commentAdapter.notifyDataSetChanged();
                    if (!TextUtils.isEmpty(postId)) {
                        getSinglePost();
                    }
                }
            }
        });
    }

    private void getComments(final boolean refresh) {
        Call<JsonObject> request;
        // With a comment id in "comment_list" mode, the request asks for that comment's replies;
        // otherwise it asks for the post's comments.
        if ("comment_list".equals(fragType) && !TextUtils.isEmpty(commentId)) {
            request = api().API_GET_COMMENT_LIST(postId, commentId, last_comment_id);
        } else {
            request = api().API_GET_COMMENT_LIST(postId, last_comment_id);
        }
        call(COMMENT_LIST_URL, request, new Result() {
            @Override
            public void onData(JSONObject object) {
                addPage(object, refresh, commentList, JSONObject.class);
                if (!commentList.isEmpty()) {
                    // The cursor moves to the last item loaded: for example, a page ending with id
                    // "57" makes the next page request send "57". An empty list leaves it
                    // unchanged.
                    last_comment_id = commentList.get(commentList.size() - 1).optString("id");
                }
                commentAdapter.notifyDataSetChanged();
            }
        });
    }

    private void addComment() {
        // Empty text marks the field as invalid and sends nothing.
        String comment = Helper.GetText(writeCommentET);
        if (TextUtils.isEmpty(comment)) {
            Helper.DataNotValid(writeCommentET);
            return;
        }
        Call<JsonObject> request;
        if ("comment_list".equals(fragType) && !TextUtils.isEmpty(commentId)) {
            // The reply form adds commentId in front of the arguments that the plain comment form
            // sends.
            request = api().API_ADD_COMMENT(commentId, userId(), postId, comment, "");
        } else {
            request = api().API_ADD_COMMENT(userId(), postId, comment, "");
        }
        call(ADD_COMMENT_URL, request, new Result() {
            @Override
            public void onData(JSONObject object) {
                writeCommentET.setText("");
                Helper.closeKeyboard(activity);
                // Tells the feed that a post changed, so it refreshes.
                FeedsActivity.IS_COMMENT_REFRESHED = true;
                // the post again (its comment count) and then its comments
                getSinglePost();
            }
        });
    }

    private void getNotifications(final boolean refresh) {
        call(NOTIFICATION_URL, api().API_GET_USER_NOTIFICATIONS(userId(), last_activity_id), new Result() {
            @Override
            public void onData(JSONObject object) {
                addPage(object, refresh, notificationList, NotificationResponse.class);
                emptyTV.setText("No notifications found.");
                // The empty message shows only when the list is empty after this page.
                emptyTV.setVisibility(notificationList.isEmpty() ? View.VISIBLE : View.GONE);
                notificationRVAdapter.notifyDataSetChanged();
            }
        });
    }

    private void getLikes(final boolean refresh) {
        // LIKE_LIST_URL is passed as the request's URL, and postId and last_like_id select the
        // page.
        call(LIKE_LIST_URL, api().API_LIKES_COUNT_LIST(LIKE_LIST_URL, postId, last_like_id), new Result() {
            @Override
            public void onData(JSONObject object) {
                addPage(object, refresh, peopleList, People.class);
                if (!peopleList.isEmpty()) {
                    last_like_id = peopleList.get(peopleList.size() - 1).getId();
                }
                peopleRVAdapter.notifyDataSetChanged();
            }
        });
    }

    private void getProfile() {
        // The profile's user id comes from the host activity's intent, not from the fragment's
        // arguments.
        String userId = activity.getIntent().getStringExtra("user_id");
        call(PROFILE_URL, api().API_GET_USER(PROFILE_URL + userId), new Result() {
            @Override
            public void onData(JSONObject object) {
                JSONObject data = object.optJSONObject("data");
                if (data == null) {
                    return;
                }
                Gson gson = new Gson();
                peopleList.clear();
                // The single person parsed from "data" becomes the card on top, and the "posts"
                // array under the same object fills the lower list.
                peopleList.add(gson.fromJson(data.toString(), People.class));
                postList.clear();
                JSONArray posts = data.optJSONArray("posts");
                for (int i = 0; posts != null && i < posts.length(); i++) {
                    postList.add(gson.fromJson(posts.optJSONObject(i).toString(), PostResponse.class));
                }
                peopleRVAdapter.notifyDataSetChanged();
                // This is the FeedRVAdapter that onViewCreated attached for profile mode.
                listRV.getAdapter().notifyDataSetChanged();
            }
        });
    }

    /**
     * Adds the objects of the answer's "data" array to the list (cleared first on a refresh), as
     * they are (JSONObject) or read into the type.
     */
    private static <T> void addPage(JSONObject object, boolean refresh, ArrayList<T> list, Class<T> type) {
        // A refresh clears the list so that the first page replaces it; otherwise the page is
        // appended.
        if (refresh) {
            list.clear();
        }
        JSONArray data = object.optJSONArray("data");
        Gson gson = new Gson();
        if (data != null) {
            for (int i = 0; i < data.length(); i++) {
                JSONObject item = data.optJSONObject(i);
                // Entries in the array that are not objects are skipped.
                if (item != null) {
                    // With JSONObject as the type the item is kept as it is (the comments list);
                    // any other type is read by Gson.
                    list.add(type == JSONObject.class ? type.cast(item) : gson.fromJson(item.toString(), type));
                }
            }
        }
    }

    /**
     * onData may throw JSONException, which call() catches.
     */
    private interface Result {
        void onData(JSONObject object) throws JSONException;
    }

    /**
     * Sends one request; status true goes to the result, false is toasted, no internet or a
     * failure shows the error layout whose retry button calls retryApis(url).
     */
    private void call(final String url, Call<JsonObject> request, final Result result) {
        // With no connection the error layout is shown for this URL and the request is never sent.
        if (!Helper.isConnected(activity)) {
            Helper.showErrorLayoutForNoNav(url, activity, 1, 1);
            return;
        }
        request.enqueue(new Callback<JsonObject>() {
            @Override
            public void onResponse(@NonNull Call<JsonObject> call, @NonNull Response<JsonObject> response) {
                // An answer that arrives after the fragment has been detached is dropped, so it
                // never touches views or an activity that are gone.
                if (!isAdded()) {
                    return;
                }
                // A null body, such as from a non-2xx response, shows the generic error toast.
                if (response.body() == null) {
                    Toast.makeText(activity, R.string.exception_api_error_message, Toast.LENGTH_SHORT).show();
                    return;
                }
                try {
                    JSONObject object = new JSONObject(response.body().toString());
                    // optBoolean accepts both a true boolean and the string "true"; any other
                    // value shows the server's message.
                    if (object.optBoolean("status")) {
                        // On each successful answer the error layout helper is called with zeros
                        // for this URL before the data is handled.
                        Helper.showErrorLayoutForNoNav(url, activity, 0, 0);
                        result.onData(object);
                    } else {
                        Toast.makeText(activity, object.optString("message"), Toast.LENGTH_SHORT).show();
                    }
                } catch (JSONException e) {
                    e.printStackTrace();
                }
            }

            @Override
            public void onFailure(@NonNull Call<JsonObject> call, @NonNull Throwable t) {
                // A failure while the fragment is attached shows the error layout, whose retry
                // leads back to retryApis.
                if (isAdded()) {
                    Helper.showErrorLayoutForNoNav(url, activity, 1, 2);
                }
            }
        });
    }

    /**
     * One comment: name, text, relative time and picture.
     */
    class CommentAdapter extends RecyclerView.Adapter<CommentAdapter.ViewHolder> {

        @NonNull
        @Override
        public ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
            return new ViewHolder(LayoutInflater.from(parent.getContext()).inflate(R.layout.scr_item_comment, parent, false));
        }

        @Override
        public void onBindViewHolder(@NonNull ViewHolder holder, int position) {
            // Each field is read with an opt method, so a missing field gives an empty string or 0
            // instead of throwing.
            JSONObject comment = commentList.get(position);
            holder.nameTV.setText(Helper.CapitalizeText(comment.optString("name")));
            holder.textTV.setText(comment.optString("comment"));
            long time = comment.optLong("creation_time");
            // getRelativeTimeSpanString treats the value as milliseconds; a missing or zero
            // creation_time leaves the time blank.
            holder.timeTV.setText(time > 0 ? DateUtils.getRelativeTimeSpanString(time) : "");
            // default_pic shows while the picture loads and in place of a picture that fails, such
            // as an empty URL.
            Glide.with(activity).load(comment.optString("profile_picture"))
                    .apply(new RequestOptions().placeholder(R.mipmap.default_pic).error(R.mipmap.default_pic))
                    .into(holder.profileIV);
        }

        @Override
        public int getItemCount() {
            // This reads the fragment's commentList directly; the fragment calls
            // notifyDataSetChanged after each change to it.
            return commentList.size();
        }

        class ViewHolder extends RecyclerView.ViewHolder {
            TextView nameTV, textTV, timeTV;
            ImageView profileIV;

            ViewHolder(View itemView) {
                super(itemView);
                nameTV = itemView.findViewById(R.id.commentNameTV);
                textTV = itemView.findViewById(R.id.commentTextTV);
                timeTV = itemView.findViewById(R.id.commentTimeTV);
                profileIV = itemView.findViewById(R.id.commentProfileIV);
            }
        }
    }
}
