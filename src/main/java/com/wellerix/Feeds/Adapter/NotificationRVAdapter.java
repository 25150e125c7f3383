/*
 * Lists the user's notifications followed by one extra "load more" row, which is only present when
 * the list is not empty. Binding fills in the actor's avatar (remote picture, a letter drawable,
 * or a default image), the message text in bold while unviewed, and a relative time. Tapping an
 * unviewed row lowers the stored unread count and the launcher badge, marks the item viewed and
 * sends a request through NetworkCall, which asks the holder's getAPIB for the request; getAPIB
 * reads the notification at the holder's saved pos. The tap then opens the post, the comment or
 * the actor's profile. Load more hands the last item's id to CommonFragment as a cursor and asks
 * it to refresh.
 */
package com.wellerix.Feeds.Adapter;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Typeface;
import android.os.Build;
import android.text.Html;
import android.text.TextUtils;
import android.text.format.DateUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.amulyakhare.textdrawable.TextDrawable;
import com.koushikdutta.async.future.FutureCallback;
import com.koushikdutta.ion.Ion;
import com.koushikdutta.ion.builder.Builders;
import com.wellerix.Feeds.Activity.PostActivity;
import com.wellerix.Feeds.Fragment.CommonFragment;
import com.wellerix.Feeds.NetworkCall;
import com.wellerix.Feeds.Response.NotificationResponse;
import com.wellerix.R;
import com.wellerix.Utils.Helper;
import com.wellerix.localstorage.SharedPreference;

import java.util.ArrayList;

import me.leolin.shortcutbadger.ShortcutBadger;

import org.json.JSONException;
import org.json.JSONObject;

public class NotificationRVAdapter extends RecyclerView.Adapter<NotificationRVAdapter.ViewHolder> {

    /**
     * Also read by the footer button and by getAPIB, so it must stay in step with what the
     * RecyclerView shows.
     */
    ArrayList<NotificationResponse> notificationArrayList;
    Activity activity;
    CommonFragment commonFragment;


    // Provide a suitable constructor (depends on the kind of dataset)
    public NotificationRVAdapter(ArrayList<NotificationResponse> notificationArrayList, Activity activity, CommonFragment commonFragment) {
        this.activity = activity;
        this.commonFragment = commonFragment;
        this.notificationArrayList = notificationArrayList;
    }

    @Override
    public int getItemViewType(int position) {
        // The position just past the last item is the footer: with 3 notifications the count is 4
        // and position 3 gets type 1.
        if (position == notificationArrayList.size()) {
            return 1;
        }
        return 0;
    }


    // Create new views (invoked by the layout manager)
    @Override
    public NotificationRVAdapter.ViewHolder onCreateViewHolder(ViewGroup parent, int type) {
        // create a new view
        View view = null;
        if (type == 0) {
            view = LayoutInflater.from(parent.getContext()).inflate(R.layout.single_row_notification, parent, false);
        } else {
            view = LayoutInflater.from(parent.getContext()).inflate(R.layout.single_row_loadmore, parent, false);
        }

        return new NotificationRVAdapter.ViewHolder(view, activity, type);
    }

    // Replace the contents of a view (invoked by the layout manager)
    @Override
    public void onBindViewHolder(final NotificationRVAdapter.ViewHolder holder, final int position) {
        // Footer rows have nothing to bind; their button is wired in the ViewHolder constructor.
        if (getItemViewType(position) == 0) {
            final NotificationResponse response = notificationArrayList.get(position);
            // Writes the capitalized name back into the model, so later binds and clicks use the
            // changed name.
            response.getAction_performed_by().setName(Helper.CapitalizeText(response.getAction_performed_by().getName()));
            // Tags the image with the bound item so the async callback can tell whether the row
            // still shows it.
            holder.ImageIV.setTag(response);
            if (!TextUtils.isEmpty(response.getAction_performed_by().getProfile_picture())) {
                holder.ImageIV.setVisibility(View.VISIBLE);
                holder.ImageIVText.setVisibility(View.GONE);
                Ion.with(holder.ImageIV.getContext())
                        .load(response.getAction_performed_by().getProfile_picture())
                        .asBitmap()
                        .setCallback(new FutureCallback<Bitmap>() {
                            @Override
                            public void onCompleted(Exception e, Bitmap result) {
                                // The row was recycled for another notification while the picture
                                // loaded.
                                if (holder.ImageIV.getTag() != response) {
                                    return;
                                }
                                // A failed load leaves result null, so the default picture is
                                // shown.
                                if (result != null) {
                                    holder.ImageIV.setImageBitmap(result);

                                } else {
                                    holder.ImageIV.setImageResource(R.mipmap.default_pic);
                                }

                            }
                        });
            } else {
                // With no picture URL, a drawable is made from the name and user id; if that
                // yields null, the default picture is used instead.
                TextDrawable CloneDrawable = Helper.GetDrawable(response.getAction_performed_by().getName(), activity, response.getAction_performed_by().getId());
                if (CloneDrawable != null) {
                    holder.ImageIV.setVisibility(View.GONE);
                    holder.ImageIVText.setVisibility(View.VISIBLE);
                    holder.ImageIVText.setImageDrawable(CloneDrawable);
                } else {
                    holder.ImageIV.setVisibility(View.VISIBLE);
                    holder.ImageIVText.setVisibility(View.GONE);
                    holder.ImageIV.setImageResource(R.mipmap.default_pic);
                }
            }

            final String notify = getNotificationText(response, response.getActivity_type(), response.getAction_performed_by().getName(), response.getView_state());

            /**
             * view_state:
             * 0 - not viewed
             * 1 - viewed
             * **/
            holder.notifyRL.setTag(holder);
            // Unviewed notifications (view_state "0") are drawn in bold.
            if (response.getView_state().equalsIgnoreCase("0")) {
                holder.DescriptionTV.setTypeface(null, Typeface.BOLD);
            } else {
                holder.DescriptionTV.setTypeface(null, Typeface.NORMAL);
            }
            // The text is parsed as HTML, which is why getNotificationText escapes the user name
            // first.
            holder.DescriptionTV.setText(Html.fromHtml(notify));

            // creation_time is a string of epoch milliseconds; a non-numeric value makes parseLong
            // throw.
            CharSequence getTime = DateUtils.getRelativeTimeSpanString(Long.parseLong(response.getCreation_time()));
            // A notification less than a minute old reads "Just Now" instead of "0 minutes ago".
            holder.TimeTV.setText(getTime.equals("0 minutes ago") ? "Just Now" : DateUtils.getRelativeTimeSpanString(Long.parseLong(response.getCreation_time())));
        }
    }

    /**
     * Builds the line shown for a notification: the actor's name followed by the phrase for the
     * given action type.
     */
    public String getNotificationText(NotificationResponse response, String action, String username, String view_state) {
        String Text = "";
        // Escaping stops characters like < or & in a name from being read as markup by
        // Html.fromHtml.
        if (username != null) {
            username = TextUtils.htmlEncode(username);
        }
        switch (action) {
            case "post_like":
                Text = username + activity.getString(R.string.liked_your_post);
                break;
            case "post_comment":
                Text = username + activity.getString(R.string.commented_your_post);
                break;
            case "post_share":
                Text = username + activity.getString(R.string.shared_your_post);
                break;
            case "post_tagged_on":
                Text = username + activity.getString(R.string.tagged_in_post);
                break;
            case "comment_tagged_on":
                Text = username + activity.getString(R.string.tagged_in_comment);
                break;
            case "following":
                Text = username + activity.getString(R.string.following_you);
                break;
            // Unknown action types fall back to the name, a newline and the server's message text.
            default:
                Text = username + "\n" + response.getMessage();
        }
        return Text;
    }

    @Override
    public int getItemCount() {
        // An empty list returns 0 so no lone footer is shown; otherwise one row is added for the
        // footer.
        return notificationArrayList.isEmpty() ? 0 : notificationArrayList.size() + 1;
    }

    // Provide a reference to the views for each data item
    // Complex data items may need more than one view per item, and
    // you provide access to all the views for a data item in a view holder
    public class ViewHolder extends RecyclerView.ViewHolder implements NetworkCall.MyNetworkCallBack {
        /**
         * Position of the last tapped row, saved before the network call because getAPIB reads it
         * to choose which notification to mark.
         */
        int pos;
        TextView DescriptionTV, TimeTV;
        RelativeLayout notifyRL;
        ImageView ImageIV, ImageIVText;
        Button loadMoreBtn;
        /**
         * Set only for notification rows; footer holders leave it and networkCall null.
         */
        Activity activity;
        NetworkCall networkCall;

        public ViewHolder(View itemView, final Activity activity, int type) {
            super(itemView);

            if (type == 0) {
                this.activity = activity;
                // This holder is the callback target, so NetworkCall gets its request from getAPIB
                // below.
                networkCall = new NetworkCall(ViewHolder.this, activity);
                DescriptionTV = (TextView) itemView.findViewById(R.id.descriptionTV);
                notifyRL = (RelativeLayout) itemView.findViewById(R.id.notifyRL);
                TimeTV = (TextView) itemView.findViewById(R.id.timeTV);
                ImageIV = (ImageView) itemView.findViewById(R.id.imageIV);
                ImageIVText = (ImageView) itemView.findViewById(R.id.imageIVText);

                itemView.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        pos = getAdapterPosition();
                        if (pos == RecyclerView.NO_POSITION) {
                            return;
                        }
                        // notifyRL's tag was set to this same holder in onBindViewHolder.
                        ViewHolder viewHolder = (ViewHolder) notifyRL.getTag();
                        NotificationResponse response = notificationArrayList.get(pos);
                        if (response.getView_state().equals("0")) {
                            // Unread count goes down by one and the launcher badge is redrawn with
                            // it, for example 5 becomes 4.
                            SharedPreference.getInstance().putInt("notification_count", SharedPreference.getInstance().getInt("notification_count") - 1);
                            ShortcutBadger.applyCount(activity.getApplicationContext(), SharedPreference.getInstance().getInt("notification_count"));

                            // response is this same object, so the check below already sees "1"
                            // and the text switches to normal weight.
                            notificationArrayList.get(pos).setView_state("1");

                            if (response.getView_state().equalsIgnoreCase("0")) {
                                viewHolder.DescriptionTV.setTypeface(null, Typeface.BOLD);
                            } else {
                                viewHolder.DescriptionTV.setTypeface(null, Typeface.NORMAL);
                            }
                            // API 24 and above use the fromHtml overload that takes flags.
                            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
                                viewHolder.DescriptionTV.setText(Html.fromHtml(getNotificationText(response, response.getActivity_type(), response.getAction_performed_by().getName(), "1"), Html.FROM_HTML_MODE_COMPACT));
                            } else {
                                viewHolder.DescriptionTV.setText(Html.fromHtml(getNotificationText(response, response.getActivity_type(), response.getAction_performed_by().getName(), "1")));
                            }
                            networkCall.NetworkAPICall("http://203.0.113.10/app/index.php/data_model/notification_genrator/activity_logger/make_activity_viewed", false);
                        }
                        // A comment tag opens PostActivity on that comment; "following" opens the
                        // actor's profile; every other type opens the post by id.
                        if (response.getActivity_type().equals("comment_tagged_on")) {
                            Intent i = new Intent(NotificationRVAdapter.this.activity, PostActivity.class);
                            i.putExtra("frag_type", "comment");
                            i.putExtra("comment_id", response.getComment_id());
                            NotificationRVAdapter.this.activity.startActivity(i);
                        } else if (response.getActivity_type().equals("following") || response.getActivity_type().equals("comment_tagged_on")) {
                            Helper.GoToProfileActivity(NotificationRVAdapter.this.activity, notificationArrayList.get(pos).getAction_performed_by().getId(), false);
                        } else {
                            Intent i = new Intent(NotificationRVAdapter.this.activity, PostActivity.class);
                            i.putExtra("frag_type", "comment");
                            i.putExtra("post_id", response.getPost_id());
                            NotificationRVAdapter.this.activity.startActivity(i);
                        }

                    }
                });
            } else {
                // Footer row: only the load more button is wired.
                loadMoreBtn = (Button) itemView.findViewById(R.id.loadMoreBtn);
                loadMoreBtn.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        // The last loaded notification's id is the cursor the fragment uses for
                        // its next refresh.
                        commonFragment.last_activity_id = notificationArrayList.get(notificationArrayList.size() - 1).getId();
                        commonFragment.RefreshCommon(false);
                    }
                });
            }
        }


        @Override
        public void SuccessCallBack(JSONObject response, String Tag) throws JSONException {

        }

        @Override
        public void ErrorCallBack(String error, String Tag) {

        }

        /**
         * Builds a multipart POST with a 5 second timeout, sending the logged-in user's id and the
         * id of the notification at pos.
         */
        @Override
        public Builders.Any.B getAPIB(String URL_Tag) {

            return (Builders.Any.B) Ion.with(activity).load("http://203.0.113.10/app/index.php/data_model/notification_genrator/activity_logger/make_activity_viewed").setTimeout(5 * 1000).
                    setMultipartParameter("user_id", SharedPreference.getInstance().getLoggedInUser().getId()).
                    setMultipartParameter("id", notificationArrayList.get(pos).getId());

        }
    }

}
