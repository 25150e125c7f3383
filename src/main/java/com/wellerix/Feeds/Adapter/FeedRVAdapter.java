/*
 * Feeds a RecyclerView from one list of PostResponse rows, mapping each row's post_type, or its
 * segment_type when post_type is null, to an integer view type. That integer picks both the layout
 * and the holder class. onCreateViewHolder inflates a layout for each type, and onBindViewHolder
 * casts the holder back to that class and fills it. Some rows are filled from the row itself; the
 * people, banner, video and course cards are filled from data FeedsActivity already loaded and
 * returns through its static getters. Some holders pass themselves to a NetworkCall, and their
 * getAPIB builds the request for the same endpoint string they pass to NetworkAPICall. Deleting a
 * post from a feed row comes back through PostHolder into ItemChangedatPostId, which edits the
 * shared list and notifies the view.
 */
package com.wellerix.Feeds.Adapter;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.text.Html;
import android.text.TextUtils;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.amulyakhare.textdrawable.TextDrawable;
import com.google.android.material.bottomsheet.BottomSheetDialog;
import com.koushikdutta.async.future.FutureCallback;
import com.koushikdutta.ion.Ion;
import com.koushikdutta.ion.builder.Builders;
import com.wellerix.Feeds.Activity.FeedsActivity;
import com.wellerix.Feeds.Activity.PostActivity;
import com.wellerix.Feeds.NetworkCall;
import com.wellerix.Feeds.Response.Banner;
import com.wellerix.Feeds.Response.Course;
import com.wellerix.Feeds.Response.People;
import com.wellerix.Feeds.Response.PostResponse;
import com.wellerix.Feeds.Response.Video;
import com.wellerix.Feeds.SingleFeedView;
import com.wellerix.R;
import com.wellerix.Utils.BaseABNavActivity;
import com.wellerix.Utils.CommonCC.CountryCodePicker;
import com.wellerix.Utils.Constants;
import com.wellerix.Utils.Helper;
import com.wellerix.home.Activity.QuizWebView;
import com.wellerix.localstorage.SharedPreference;

import de.hdodenhof.circleimageview.CircleImageView;

import java.util.ArrayList;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * One adapter serves every feed row. The view-type integers returned by getItemViewType are the
 * only link between the type checks in onCreateViewHolder and onBindViewHolder, so a new type has
 * to be added to all three in step.
 */
public class FeedRVAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {

    /**
     * Used for the placeholder view, banner image loading, the bottom sheet dialog and toasts;
     * activity is used for starting screens, reading string resources, layout managers and
     * NetworkCall.
     */
    Context context;
    /**
     * Overwritten with the position of the row being bound on every onBindViewHolder call, so it
     * reflects the most recent bind rather than any user selection.
     */
    public int position;
    /**
     * The list passed to the constructor is kept by reference, so the caller and
     * ItemChangedatPostId change the same rows. Every change must be followed by a notify call, or
     * the view goes out of step with getItemCount.
     */
    ArrayList<PostResponse> feedArrayList;
    Activity activity;

    /**
     * The adapter keeps all three references. The activity has to stay alive while rows are shown,
     * because holders start screens, build layout managers and send requests with it.
     */
    public FeedRVAdapter(Context context, ArrayList<PostResponse> feedArrayList, Activity activity) {
        this.context = context;
        this.feedArrayList = feedArrayList;
        this.activity = activity;
    }


    /**
     * Type 0 replaces the first row whose id equals the given post's id and notifies a change,
     * passing the new object as payload. Type 1 removes that row. A null post, any other type, no
     * match, or rows with null ids leave the list untouched. Example: with ids [a, b, c], type 1
     * with post b removes index 1, calls notifyItemRemoved(1) and leaves [a, c].
     */
    public void ItemChangedatPostId(PostResponse postResponseObj, int type) {
        if (postResponseObj != null) {
            if (type == 0) {
                for (int i = 0; i < feedArrayList.size(); i++) {
                    if (feedArrayList.get(i).getId() != null && feedArrayList.get(i).getId().equals(postResponseObj.getId())) {
                        feedArrayList.set(i, postResponseObj);
                        notifyItemChanged(i, postResponseObj);
                        // Setting i to the size ends the loop after the first match, so only one
                        // row is replaced even if ids repeat.
                        i = feedArrayList.size();
                    }
                }
            } else if (type == 1) {
                for (int i = 0; i < feedArrayList.size(); i++) {
                    if (feedArrayList.get(i).getId() != null && feedArrayList.get(i).getId().equals(postResponseObj.getId())) {
                        feedArrayList.remove(i);
                        notifyItemRemoved(i);
                        // Ends the loop right after the removal. The rows after i have shifted
                        // down by one, so i++ would step past the row that moved into slot i.
                        i = feedArrayList.size();
                    }
                }
            }
        }
    }


    @NonNull
    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {

        RecyclerView.ViewHolder viewHolder;
        // All post-like types share single_row_feeds and a PostHolder. onBindViewHolder casts
        // without checking, so this grouping has to match the one there.
        if (viewType == 1 || viewType == 2 || viewType == 10 || viewType == 11 || viewType == 12 || viewType == 13 || viewType == 14 || viewType == 16) {
            View v = LayoutInflater.from(parent.getContext()).inflate(R.layout.single_row_feeds, parent, false);

            viewHolder = new PostHolder(v);
        } else if (viewType == 3 || viewType == 4 || viewType == 6) {
            View v = LayoutInflater.from(parent.getContext()).inflate(R.layout.layout_people_you_m_k, parent, false);
            viewHolder = new CardListHolder(v);
        } else if (viewType == 5) {//live video
            View v = LayoutInflater.from(parent.getContext()).inflate(R.layout.single_row_livestream, parent, false);
            viewHolder = new LiveStreamHolder(v);
        } else if (viewType == 7) {//lets talk
            View v = LayoutInflater.from(parent.getContext()).inflate(R.layout.single_row_lets_talk, parent, false);
            viewHolder = new LetstalkVHolder(v);
        }else if (viewType == 8) {
            View v = LayoutInflater.from(parent.getContext()).inflate(R.layout.layout_feeds_suggested_videos, parent, false);
            viewHolder = new SuggestedVideosHolder(v);
        }else if (viewType == 9) {
            View v = LayoutInflater.from(parent.getContext()).inflate(R.layout.layout_feeds_suggested_videos, parent, false);
            viewHolder = new SuggestedCoursesHolder(v);
        }else if (viewType == 15) {
            View v = LayoutInflater.from(parent.getContext()).inflate(R.layout.item_question, parent, false);
            viewHolder = new MyViewHolder(v);
        }else {
            viewHolder = new RecyclerView.ViewHolder(new View(context)) {
            };
        }
        return viewHolder;
    }

    /**
     * Recomputes the view type from the row and casts the holder on that basis. It relies on
     * getItemViewType giving the same answer as when the holder was created; rows of type 69 are
     * left unbound.
     */
    @Override
    public void onBindViewHolder(@NonNull RecyclerView.ViewHolder holder, int pos) {
        //  for live video

        position = pos;
        PostResponse currentPostObj;
        int type = getItemViewType(pos);
        // Live stream rows show the owner's name in bold capitals followed by LIVE. The avatar is
        // the picture from the owner's link, a letter drawable from Helper, or the default
        // picture, in that order of preference.
        if (type == 5) {
            LiveStreamHolder vh2 = (LiveStreamHolder) holder;
            currentPostObj = feedArrayList.get(pos);
            vh2.mn_videoplayerRL.setVisibility(View.VISIBLE);
            vh2.video_image.setScaleType(ImageView.ScaleType.FIT_XY);

            // The capitalized name is written back into the row's owner info, so the model itself
            // holds the changed name after binding.
            currentPostObj.getPost_owner_info().setName(Helper.CapitalizeText(currentPostObj.getPost_owner_info().getName()));
            // htmlEncode escapes the name before it goes into the markup, so characters such as <
            // or & in a name show as text rather than being read as tags.
            vh2.nameTV.setText(Html.fromHtml("<b>" + TextUtils.htmlEncode(currentPostObj.getPost_owner_info().getName().toUpperCase()) + "</b>" + " LIVE"));
            if (!TextUtils.isEmpty(currentPostObj.getPost_owner_info().getProfile_picture())) {
                vh2.profilepicIV.setVisibility(View.VISIBLE);
                vh2.profilepicIVText.setVisibility(View.GONE);
                // Ion loads the picture asynchronously and the callback sets it. A load that ends
                // with a null bitmap shows default_pic instead.
                Ion.with(vh2.profilepicIV.getContext()).load(currentPostObj.getPost_owner_info().getProfile_picture()).asBitmap().setCallback(new FutureCallback<Bitmap>() {
                    @Override
                    public void onCompleted(Exception e, Bitmap result) {
                        if (result != null) {
                            vh2.profilepicIV.setImageBitmap(result);
                        } else {
                            vh2.profilepicIV.setImageResource(R.mipmap.default_pic);
                        }
                    }
                });
            } else {
                // With no picture link, Helper builds a letter drawable from the owner's name and
                // id. A null drawable falls back to default_pic in the picture view.
                TextDrawable myDrawable = Helper.GetDrawable(currentPostObj.getPost_owner_info().getName(), activity, currentPostObj.getPost_owner_info().getId());
                if (myDrawable != null) {
                    vh2.profilepicIV.setVisibility(View.GONE);
                    vh2.profilepicIVText.setVisibility(View.VISIBLE);
                    vh2.profilepicIVText.setImageDrawable(myDrawable);

                } else {
                    vh2.profilepicIV.setVisibility(View.VISIBLE);
                    vh2.profilepicIVText.setVisibility(View.GONE);
                    vh2.profilepicIV.setImageResource(R.mipmap.default_pic);
                }
            }

        }
        // for people you may know
        else if (type == 3) {
            CardListHolder cardListHolder = (CardListHolder) holder;
            // Type 3 passes 1 and shows people you may know, while type 6 below passes 0 and shows
            // experts, so the argument does not follow the view-type number.
            cardListHolder.setUpPeopleList(1);
        } else if (type == 6) {
            CardListHolder cardListHolder = (CardListHolder) holder;
            cardListHolder.setUpPeopleList(0);
        } else if (type == 4) {
            ((CardListHolder) holder).setUpBanner(FeedsActivity.getBannerData(Constants.Banner));
        } else if (type == 8) {
            SuggestedVideosHolder suggestedVideosHolder = (SuggestedVideosHolder) holder;
            suggestedVideosHolder.setUpSuggestedVideoList();
        } else if (type == 9) {
            SuggestedCoursesHolder suggestedCoursesHolder = (SuggestedCoursesHolder) holder;
            suggestedCoursesHolder.setUpSuggestedCourseList();
        } else if (type == 7) {

            PostResponse postResponse = feedArrayList.get(pos);
            LetstalkVHolder letsViewHolder = (LetstalkVHolder) holder;
            // The row is passed only so setUpImage can build a letter avatar from its owner when
            // the logged-in user has no picture.
            letsViewHolder.setUpImage(postResponse);
        } else if (type == 1 || type == 2 || type == 10 || type == 11 || type == 12 || type == 13 || type == 14 || type == 16) {
            PostResponse postResponse = feedArrayList.get(pos);
            PostHolder postHolder = (PostHolder) holder;
            // SetFeed receives the view type along with the row, because all the post-like types
            // share this one holder.
            postHolder.singleFeedView.SetFeed(postResponse, type);
        }
        else if (type == 15) {
            MyViewHolder myViewHolder = (MyViewHolder) holder;
            PostResponse postResponse = feedArrayList.get(pos);
            // The text gets the "Question:-  " prefix. The click opens QuizWebView with the report
            // and question ids of the row at the holder's current position.
            myViewHolder.textquestion.setText("Question:-  " + feedArrayList.get(pos).getQuestion());
            myViewHolder.textquestion.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // NO_POSITION means the row was removed, or the data changed and the holder is
                    // not laid out again yet; the click is then ignored.
                    int current = myViewHolder.getAdapterPosition();
                    if (current == RecyclerView.NO_POSITION) {
                        return;
                    }
                    Intent intent = new Intent(activity, QuizWebView.class);
                    intent.putExtra("report_id",feedArrayList.get(current).getReport_id());
                    intent.putExtra("q_id",feedArrayList.get(current).getQ_id());
                    activity.startActivity(intent);
                }
            });
        }


    }

    @Override
    public int getItemCount() {
        // Counts every row, including those that getItemViewType maps to the blank type 69.
        return feedArrayList.size();
    }


    /**
     * post_type is tested against fixed strings in order. A row with a null post_type is classed
     * only by segment_type, where concept gives 14 and question gives 15. Example:
     * user_post_type_video returns 2, the same as normal posts. A null post_type with segment_type
     * question returns 15. A row that matches nothing, or has both fields null, returns 69.
     */
    @Override
    public int getItemViewType(int position) {

        if (feedArrayList.get(position).getPost_type() != null && feedArrayList.get(position).getPost_type().equals("user_post_type_mcq")) {
            return 1;
        } else if (feedArrayList.get(position).getPost_type() != null && (feedArrayList.get(position).getPost_type().equals("user_post_type_normal") || feedArrayList.get(position).getPost_type().equals("user_post_type_video"))) {
            return 2;
        } else if (feedArrayList.get(position).getPost_type() != null && feedArrayList.get(position).getPost_type().equals("user_post_type_people")) {
            Log.e("TAG", "getItemViewType: 3----"+feedArrayList.get(position).getPost_type());
            return 3;
        } else if (feedArrayList.get(position).getPost_type() != null && feedArrayList.get(position).getPost_type().equals("user_post_type_livestream")) {
            return 5;
        } else if (feedArrayList.get(position).getPost_type() != null && feedArrayList.get(position).getPost_type().equals("user_post_type_expert_people")) {
            Log.e("TAG", "getItemViewType: 6----"+feedArrayList.get(position).getPost_type());
            return 6;
        } else if (feedArrayList.get(position).getPost_type() != null && feedArrayList.get(position).getPost_type().equals("user_post_type_lets_talk")) {
            return 7;
        } else if (feedArrayList.get(position).getPost_type() != null && feedArrayList.get(position).getPost_type().equals("user_post_type_suggested_courses")) {
            return 9;
        } else if (feedArrayList.get(position).getPost_type() != null && feedArrayList.get(position).getPost_type().equals("user_post_type_suggested_videos")) {
            return 8;
        } else if (feedArrayList.get(position).getPost_type() != null && feedArrayList.get(position).getPost_type().equals("user_post_type_banner")) {
            return 4;
        } else if (feedArrayList.get(position).getPost_type() != null && feedArrayList.get(position).getPost_type().equals("user_post_type_vocab")) {
            return 10;
        } else if (feedArrayList.get(position).getPost_type() != null && feedArrayList.get(position).getPost_type().equals("user_post_type_current_affair")) {
            return 11;
        } else if (feedArrayList.get(position).getPost_type() != null && feedArrayList.get(position).getPost_type().equals("user_post_type_article")) {
            return 12;
        } else if (feedArrayList.get(position).getPost_type() != null && feedArrayList.get(position).getPost_type().equals("user_post_type_quiz")) {
            return 13;
        } else if (feedArrayList.get(position).getPost_type() == null && feedArrayList.get(position).getSegment_type() != null && feedArrayList.get(position).getSegment_type().equals("concept")) {
            return 14;
        } else if (feedArrayList.get(position).getPost_type() == null &&feedArrayList.get(position).getSegment_type() != null && feedArrayList.get(position).getSegment_type().equals("question")) {
            return 15;
        } else if (feedArrayList.get(position).getPost_type() != null && feedArrayList.get(position).getPost_type().equals("user_post_type_doubt")) {
            return 16;
        } else {
            return 69;
        }
    }

    /**
     * Each holder owns one SingleFeedView, which finds its views in itemView once, at creation.
     * The holder is passed as the delete callback, so a post deleted in that view is removed from
     * this adapter's list.
     */
    public class PostHolder extends RecyclerView.ViewHolder implements SingleFeedView.DeletePostCallback {

        public SingleFeedView singleFeedView;

        public PostHolder(@NonNull View itemView) {
            super(itemView);
            singleFeedView = new SingleFeedView(activity,this);
            singleFeedView.InitViews(itemView);
        }

        @Override
        public void deletepost(PostResponse postResponseObj) {
            // Type 1 means remove. The row is found by post id, not by this holder's position.
            ItemChangedatPostId(postResponseObj,  1);
        }
    }

    /**
     * Shows the banner held by FeedsActivity and reports image clicks to the hit-count endpoint
     * through its NetworkCall.
     */
    public class BannerHolder extends RecyclerView.ViewHolder implements NetworkCall.MyNetworkCallBack {

        TextView peopleViewAll, peopleTV;
        ImageView imageIV;
        TextView advertiseText,adheading;
        RelativeLayout mainRelativeL, pymkRL;
        RelativeLayout rl_follow_expert;
        ArrayList<People> peopleArrayList;
        PeopleRVAdapter peopleRVAdapter;
        LinearLayout bannerLL;
        Button actionbtn;
        /**
         * Built together with the holder, with the holder passed in as the callback for its
         * requests.
         */
        NetworkCall networkCall = new NetworkCall(this, activity);
        /**
         * Set by the image click before the request is sent, because getAPIB reads its id to fill
         * banner_id.
         */
        Banner currentBanner;

        public BannerHolder(@NonNull View itemView) {
            super(itemView);
            imageIV = itemView.findViewById(R.id.imageIV);
            advertiseText =  itemView.findViewById(R.id.advertismentText);
            adheading = itemView.findViewById(R.id.adheading);
            bannerLL = itemView.findViewById(R.id.bannerLL);
            actionbtn = itemView.findViewById(R.id.actionbtn);

        }

        @Override
        public Builders.Any.B getAPIB(String API) {
            Builders.Any.B ionObj;
            switch (API) {
                case "http://203.0.113.10/api/index.php/data_model/fanwall/Fan_wall_banner/update_banner_hit_count":
                ionObj = (Builders.Any.B) Ion.with(activity).load("http://203.0.113.10/api/index.php/data_model/fanwall/Fan_wall_banner/update_banner_hit_count").setTimeout(10000)
                        .setMultipartParameter("banner_id", currentBanner.getId());
                return ionObj;
                default:
                    return null;
            }
        }

        /**
         * The banner FeedsActivity loaded; a null banner hides the banner layout.
         */
        public void setUpBanner() {
            Banner bannner = FeedsActivity.getBannerData(Constants.Banner);
            if (bannner != null) {
                bannerLL.setVisibility(View.VISIBLE);
                Helper.displayImageOriginal(context, imageIV, bannner.getImage_link());
                adheading.setText(bannner.getBanner_title());
                actionbtn.setText(bannner.getButton_text());
                advertiseText.setText(bannner.getText());
            } else {
                bannerLL.setVisibility(View.GONE);
            }
            // An image click opens the web link only when type_link is "1", but it always records
            // the banner and sends the hit count. The button below opens the link without
            // counting.
            imageIV.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (bannner.getType_link().equals("1")) {
                        Helper.GoToWebViewActivity(activity, bannner.getWeb_link());
                    }
                    // currentBanner must be assigned before NetworkAPICall, so that the request
                    // built in getAPIB carries this banner's id.
                    currentBanner = bannner;
                    networkCall.NetworkAPICall("http://203.0.113.10/api/index.php/data_model/fanwall/Fan_wall_banner/update_banner_hit_count", false);
                }
            });

            actionbtn.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (bannner.getType_link().equals("1")) {
                        Helper.GoToWebViewActivity(activity, bannner.getWeb_link());
                    }
                }
            });
        }

        /**
         * The hit-count response and any error are ignored.
         */
        @Override
        public void SuccessCallBack(JSONObject result, String API) throws JSONException {

        }

        @Override
        public void ErrorCallBack(String method, String err_msg) {

        }

    }

    /**
     * The listeners are attached once here and read the row at click time through
     * getAdapterPosition, so a recycled holder acts on the row it currently shows.
     */
    public class LiveStreamHolder extends RecyclerView.ViewHolder {

        RelativeLayout imageRL;
        CircleImageView profilepicIV;
        ImageView profilepicIVText;
        TextView nameTV;
        ImageView video_image;
        ImageView liveIV;
        RelativeLayout mn_videoplayerRL;

        public LiveStreamHolder(@NonNull View itemView) {
            super(itemView);
            imageRL = itemView.findViewById(R.id.imageRL);
            liveIV = itemView.findViewById(R.id.liveIV);
            video_image = itemView.findViewById(R.id.video_image);
            profilepicIV = itemView.findViewById(R.id.profilepicIV);
            profilepicIVText = itemView.findViewById(R.id.profilepicIVText);
            mn_videoplayerRL = itemView.findViewById(R.id.mn_videoplayer);
            nameTV = itemView.findViewById(R.id.nameTV);
            nameTV.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // Clicks on the name and on the avatar both open the owner's profile, with
                    // false as the last argument.
                    Helper.GoToProfileActivity(activity, feedArrayList.get(getAdapterPosition()).getPost_owner_info().getId(), false);
                }
            });

            imageRL.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    Helper.GoToProfileActivity(activity, feedArrayList.get(getAdapterPosition()).getPost_owner_info().getId(), false);
                }
            });

            mn_videoplayerRL.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // The video area and the live icon both open the row's HLS link in the video
                    // screen in live mode.
                    int pos = getAdapterPosition();
                    Helper.GoToVideoActivity(activity, feedArrayList.get(pos).getHlslink(),"live");
                }
            });

            liveIV.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    int pos = getAdapterPosition();
                    Helper.GoToVideoActivity(activity, feedArrayList.get(pos).getHlslink(),"live");
                }
            });
        }
    }

    /**
     * Serves the people-you-may-know, expert and banner rows from one layout. Each setUp method
     * shows its own section and hides or shows the others explicitly, because a recycled holder
     * keeps the visibility from its last bind.
     */
    public class CardListHolder extends RecyclerView.ViewHolder implements NetworkCall.MyNetworkCallBack {
        TextView peopleViewAll, peopleTV;
        ImageView imageIV;
        TextView advertiseText,adheading;
        RelativeLayout mainRelativeL, pymkRL;
        RelativeLayout rl_follow_expert;
        RecyclerView peopleRV;
        ArrayList<People> peopleArrayList;
        PeopleRVAdapter peopleRVAdapter;
        LinearLayout bannerLL;
        Button actionbtn;
        NetworkCall networkCall = new NetworkCall(this,activity);
        Banner currentBanner;
        public CardListHolder(@NonNull View itemView) {
            super(itemView);
            peopleTV = itemView.findViewById(R.id.peopleknownTV1);
            mainRelativeL = itemView.findViewById(R.id.mainRelativeL);
            imageIV = itemView.findViewById(R.id.imageIV);
            advertiseText =  itemView.findViewById(R.id.advertismentText);
            adheading = itemView.findViewById(R.id.adheading);
            peopleRV = itemView.findViewById(R.id.peopleRV);
            pymkRL = itemView.findViewById(R.id.pymkRL);
            rl_follow_expert = itemView.findViewById(R.id.rl_follow_expert);
            peopleViewAll = itemView.findViewById(R.id.peopleknownViewAll);
            bannerLL = itemView.findViewById(R.id.bannerLL);
            actionbtn = itemView.findViewById(R.id.actionbtn);
            // A horizontal layout manager lets the people cards scroll sideways inside the
            // vertical feed.
            peopleRV.setLayoutManager(new LinearLayoutManager(activity, LinearLayoutManager.HORIZONTAL, false));
            // The expert follow section starts hidden; setUpPeopleList shows it when the list is
            // not empty.
            rl_follow_expert.setVisibility(View.GONE);
        }

        /**
         * Same mapping as BannerHolder: the request carries currentBanner's id, so the click
         * listeners assign it first.
         */
        @Override
        public Builders.Any.B getAPIB(String API) {
            Builders.Any.B ionObj;
            switch (API) {
                case "http://203.0.113.10/api/index.php/data_model/fanwall/Fan_wall_banner/update_banner_hit_count":
                    ionObj = (Builders.Any.B) Ion.with(activity).load("http://203.0.113.10/api/index.php/data_model/fanwall/Fan_wall_banner/update_banner_hit_count").setTimeout(10000)
                            .setMultipartParameter("banner_id", currentBanner.getId());
                    return ionObj;
                default:
                    return null;
            }
        }
        /**
         * A non-null banner fills the banner views and hides the people heading, view-all and list
         * that share this layout. A null banner hides the banner block. Here both the image and
         * the button record currentBanner and send the hit count.
         */
        public void setUpBanner(Banner bannner){
            if (bannner != null) {
                bannerLL.setVisibility(View.VISIBLE);
                Helper.displayImageOriginal(context, imageIV, bannner.getImage_link());
                peopleTV.setVisibility(View.GONE);
                peopleViewAll.setVisibility(View.GONE);
                peopleRV.setVisibility(View.GONE);
                adheading.setText(bannner.getBanner_title());
                actionbtn.setText(bannner.getButton_text());
                advertiseText.setText(bannner.getText());
            } else {
                bannerLL.setVisibility(View.GONE);
            }
            imageIV.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (bannner.getType_link().equals("1")) {
                        Helper.GoToWebViewActivity(activity, bannner.getWeb_link());
                    }
                    // Assigned before the request so that getAPIB reads this banner's id.
                    currentBanner = bannner;
                    networkCall.NetworkAPICall("http://203.0.113.10/api/index.php/data_model/fanwall/Fan_wall_banner/update_banner_hit_count", false);
                }
            });

            actionbtn.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (bannner.getType_link().equals("1")) {
                        Helper.GoToWebViewActivity(activity, bannner.getWeb_link());
                    }
                    currentBanner = bannner;
                    networkCall.NetworkAPICall("http://203.0.113.10/api/index.php/data_model/fanwall/Fan_wall_banner/update_banner_hit_count", false);
                }
            });

        }

        /**
         * type 0 loads the followed experts and type 1 loads people you may know, each with its
         * own heading, from the lists FeedsActivity loaded. The argument 0 passed to the getters
         * selects the data for the feed row, and the view-all click asks again with 1.
         */
        public void setUpPeopleList(int type) {
            // Replaced by FeedsActivity's list for type 0 or 1. Any other type keeps this empty
            // list, which hides the card below.
            peopleArrayList = new ArrayList<>();
            if (type == 0) {
                peopleArrayList = FeedsActivity.getExpertPeopleData(0);
                peopleTV.setText(activity.getString(R.string.follow_experts));
            } else if (type == 1) {
                peopleArrayList = FeedsActivity.getPeopleYMKData(0);
                peopleTV.setText(activity.getString(R.string.people_you_may_know));

            }
            peopleViewAll.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // View-all opens PostActivity with the full list from the getter called with
                    // 1, a frag_type naming that list, and common_people_type 1.
                    // Constants.REFRESHPAGE is set to "true" before the screen starts.
                    Intent intent = new Intent(activity, PostActivity.class);
                    if (type == 0) {

                        intent.putExtra("frag_type", "list_expert_view_all");
                        ArrayList<People> call = FeedsActivity.getExpertPeopleData(1);
                        intent.putExtra("people_list_common", call);
                    } else if (type == 1) {
                        intent.putExtra("frag_type", "list_view_all");
                        ArrayList<People> call = FeedsActivity.getPeopleYMKData(1);
                        intent.putExtra("people_list_common", call);
                    }
                    intent.putExtra("common_people_type", 1);
                    Constants.REFRESHPAGE = "true";
                    activity.startActivity(intent);

                }
            });
            // These parts are shown on every bind, and then the emptiness check below can hide
            // them again.
            peopleTV.setVisibility(View.VISIBLE);
            peopleViewAll.setVisibility(View.VISIBLE);
            peopleRV.setVisibility(View.VISIBLE);

            // An empty list hides the whole card, including the expert section; any other list
            // shows it.
            if (peopleArrayList != null && peopleArrayList.size() == 0) {
                mainRelativeL.setVisibility(View.GONE);
                pymkRL.setVisibility(View.GONE);
                peopleViewAll.setVisibility(View.GONE);
                rl_follow_expert.setVisibility(View.GONE);
            } else {
                pymkRL.setVisibility(View.VISIBLE);
                peopleViewAll.setVisibility(View.VISIBLE);
                mainRelativeL.setVisibility(View.VISIBLE);
                rl_follow_expert.setVisibility(View.VISIBLE);
            }
            InitpeopleAdapter(peopleArrayList, type);

        }

        /**
         * Builds a new PeopleRVAdapter on every bind. Type 0 passes null where type 1 passes
         * list_view_all; both pass people_list_feed and 0. An empty list hides the card body and
         * heading instead.
         */
        protected void InitpeopleAdapter(ArrayList<People> peopleArrayList, int type) {
            if (peopleArrayList.size() > 0) {

                if (type == 0) {
                    peopleRVAdapter = new PeopleRVAdapter(peopleArrayList, activity, "people_list_feed", null,0);
                }
                if( type == 1){
                    peopleRVAdapter = new PeopleRVAdapter(peopleArrayList, activity, "people_list_feed", "list_view_all",0);
                }
                peopleRV.setAdapter(peopleRVAdapter);
                peopleTV.setVisibility(View.VISIBLE);
                mainRelativeL.setVisibility(View.VISIBLE);
            } else {
                mainRelativeL.setVisibility(View.GONE);
                peopleTV.setVisibility(View.GONE);
            }
        }

        @Override
        public void SuccessCallBack(JSONObject result, String API) throws JSONException {

        }

        @Override
        public void ErrorCallBack(String method, String err_msg) {

        }
    }

    /**
     * Lets-talk row. Its upper panel opens a bottom sheet that either asks for a mobile number and
     * requests an OTP, or, when the user already has a number, offers the five kinds of post.
     */
    public class LetstalkVHolder extends RecyclerView.ViewHolder implements  NetworkCall.MyNetworkCallBack {

        CircleImageView profilepicIV;
        ImageView profilepicIVText,iv_check_alphabat_text,iv_check_alphabat;
        RelativeLayout imageRL;
        LinearLayout upperPanelFeed;

        public LetstalkVHolder(@NonNull View itemView) {
            super(itemView);
            upperPanelFeed = itemView.findViewById(R.id.upperPanelFeed);
            imageRL = itemView.findViewById(R.id.imageRL);
            profilepicIV = itemView.findViewById(R.id.profilepicIV);
            profilepicIVText = itemView.findViewById(R.id.profilepicIVText);
            iv_check_alphabat_text = itemView.findViewById(R.id.iv_check_alphabat_text);
            iv_check_alphabat = itemView.findViewById(R.id.iv_check_alphabat);
            upperPanelFeed.setVisibility(View.VISIBLE);

            upperPanelFeed.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {

              // Without a mobile number ask for one first, otherwise show the post options
                    dialog = new BottomSheetDialog(context);

                    // A stored mobile number that is blank after trimming leads to the number
                    // dialog instead of the post options.
                    if (TextUtils.isEmpty(SharedPreference.getInstance().getLoggedInUser().getMobile().toString().trim())) {
                        dialog.setContentView(R.layout.dialog_change_mobile_number);

                        EditText editText = dialog.findViewById(R.id.mobileET);
                        Button verifyBtn = dialog.findViewById(R.id.verifyBtn);
                        Button cancelBtn = dialog.findViewById(R.id.cancelBtn);
                        CountryCodePicker ccp = dialog.findViewById(R.id.ccp);

                        verifyBtn.setOnClickListener(new View.OnClickListener() {
                            @Override
                            public void onClick(View v) {
                                if (TextUtils.isEmpty(editText.getText())) {
                                    Toast.makeText(activity, activity.getResources().getString(R.string.mobileverification_verificationmessage), Toast.LENGTH_SHORT).show();
                                } else {
                                    // Only the length is checked, from 10 to 13 characters
                                    // inclusive. Example: a 9-character entry is rejected with a
                                    // toast, while a 12-character one is accepted.
                                    if (editText.getText().toString().length() < 10 || editText.getText().toString().length() > 13) {
                                        Toast.makeText(activity, "Please enter valid mobile number", Toast.LENGTH_SHORT).show();
                                    } else {
                                        // The code and number go into fields before the call,
                                        // because getAPIB reads them to build the request.
                                        countryCode = ccp.getSelectedCountryCode();
                                        mobileNumber = editText.getText().toString();
                                        new NetworkCall(LetstalkVHolder.this,activity).NetworkAPICall("http://203.0.113.10/api/index.php/data_model/user/mobile_auth/send_otp_for_mobile_change", true);
                                        dialog.dismiss();
                                    }
                                }
                            }
                        });

                        cancelBtn.setOnClickListener(new View.OnClickListener() {
                            @Override
                            public void onClick(View v) {
                                dialog.dismiss();
                            }
                        });

                        dialog.show();
                    }else {

                        dialog.setContentView(R.layout.feed_bottom_sheet);
                        LinearLayout postQueryLL = dialog.findViewById(R.id.bs_post_a_query_LL);
                        LinearLayout shareMcqLL = dialog.findViewById(R.id.bs_share_mcq_LL);
                        LinearLayout shareInfoLL = dialog.findViewById(R.id.bs_share_info_LL);
                        LinearLayout shareExamExpLL = dialog.findViewById(R.id.bs_share_exam_exp_LL);
                        LinearLayout uploadVideosLL = dialog.findViewById(R.id.bs_upload_videos_LL);

                        postQueryLL.setOnClickListener(BSclick);
                        shareMcqLL.setOnClickListener(BSclick);
                        shareInfoLL.setOnClickListener(BSclick);
                        shareExamExpLL.setOnClickListener(BSclick);
                        uploadVideosLL.setOnClickListener(BSclick);

                        dialog.show();
                    }
                }
            });
        }

        /**
         * Shows the logged-in user's picture when one is stored; otherwise it builds a letter
         * drawable from the row owner's name and id. iv_check_alphabat and iv_check_alphabat_text
         * switch along with the picture and letter views, so the visible badge matches the visible
         * avatar.
         */
        public void setUpImage(PostResponse currentPostObj) {
            TextUtils.isEmpty(SharedPreference.getInstance().getString("profile_picture"));

            if(!TextUtils.isEmpty(SharedPreference.getInstance().getLoggedInUser().getProfile_picture())){
                profilepicIV.setVisibility(View.VISIBLE);
                profilepicIVText.setVisibility(View.GONE);
                iv_check_alphabat_text.setVisibility(View.GONE);
                iv_check_alphabat.setVisibility(View.VISIBLE);
                   // Loaded asynchronously by Ion. A load that ends with a null bitmap shows
                   // default_pic.
                   Ion.with(profilepicIV.getContext())
                        .load(SharedPreference.getInstance().getLoggedInUser().getProfile_picture())
                     .asBitmap()
                        .setCallback(new FutureCallback<Bitmap>() {
                            @Override
                            public void onCompleted(Exception e, Bitmap result) {
                                if (result != null) {
                                    profilepicIV.setImageBitmap(result);
                                } else {
                                    profilepicIV.setImageResource(R.mipmap.default_pic);
                                }
                            }
                        });
            }else {
                TextDrawable myDrawable = Helper.GetDrawable(currentPostObj.getPost_owner_info().getName(), activity, currentPostObj.getPost_owner_info().getId());
                if (myDrawable != null) {
                    profilepicIV.setVisibility(View.GONE);
                    profilepicIVText.setVisibility(View.VISIBLE);
                    iv_check_alphabat_text.setVisibility(View.VISIBLE);
                    iv_check_alphabat.setVisibility(View.GONE);
                    profilepicIVText.setImageDrawable(myDrawable);

                } else {
                    profilepicIV.setVisibility(View.VISIBLE);
                    profilepicIVText.setVisibility(View.GONE);
                    iv_check_alphabat_text.setVisibility(View.GONE);
                    iv_check_alphabat.setVisibility(View.VISIBLE);
                    profilepicIV.setImageResource(R.mipmap.default_pic);
                }
            }

        }

        /**
         * Set by each panel click. BSclick relies on it being the sheet that contains the clicked
         * row.
         */
        public BottomSheetDialog dialog;
        /**
         * Maps each bottom-sheet row to a post screen number: query 4, MCQ 1, info 5, exam
         * experience 3, videos 2, each passed with null and post_frag. A click on any other id
         * only dismisses the sheet.
         */
        View.OnClickListener BSclick = new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                int id = v.getId();
                if (id == R.id.bs_post_a_query_LL) {
                    Helper.GoToPostActivity(activity, null, "post_frag", 4);
                } else if (id == R.id.bs_share_mcq_LL) {
                    Helper.GoToPostActivity(activity, null, "post_frag", 1);
                } else if (id == R.id.bs_share_info_LL) {
                    Helper.GoToPostActivity(activity, null, "post_frag", 5);
                } else if (id == R.id.bs_share_exam_exp_LL) {
                    Helper.GoToPostActivity(activity, null, "post_frag", 3);
                } else if (id == R.id.bs_upload_videos_LL) {
                    Helper.GoToPostActivity(activity, null, "post_frag", 2);
                }
                dialog.dismiss();
            }
        };


        /**
         * Filled by the verify button just before the OTP request, and read by getAPIB and
         * SuccessCallBack.
         */
        private String countryCode;
        private String mobileNumber;

        @Override
        public Builders.Any.B getAPIB(String API) {
            Builders.Any.B ionObj;
            if (API.equalsIgnoreCase("http://203.0.113.10/api/index.php/data_model/user/mobile_auth/send_otp_for_mobile_change")) {
                ionObj = (Builders.Any.B) Ion.with(activity).load(API)
                        .setMultipartParameter("user_id", SharedPreference.getInstance().getLoggedInUser().getId())
                        .setMultipartParameter("mobile", mobileNumber)
                        .setMultipartParameter("c_code", countryCode);
                return ionObj;
            }
            return null;
        }

        @Override
        public void SuccessCallBack(JSONObject result, String API) throws JSONException {
            if (result.optString("status").equals("true")) {
                SharedPreference.getInstance().getLoggedInUser();
                Constants.CC = countryCode;
                Constants.MOBILE_NO = mobileNumber;

                JSONObject jobj = result.getJSONObject("data");
                Constants.OTP = jobj.optString("otp");

                Helper.GoToOtpVerificationActivity(activity, 3, "otpverification", false);

            } else {
                Toast.makeText(context, result.getString("message"), Toast.LENGTH_SHORT).show();
            }
        }

        @Override
        public void ErrorCallBack(String method, String err_msg) {

        }
    }

    /**
     * Every part of the card starts hidden in the constructor, so a card with no videos is never
     * shown.
     */
    public class SuggestedVideosHolder extends RecyclerView.ViewHolder {

        TextView textTV;
        ImageView imageIV;
        TextView ViewAll;
        RecyclerView commonRV;
        RelativeLayout mainRelativeL;
        ArrayList<Video> videoArrayList;

        public SuggestedVideosHolder(@NonNull View itemView) {
            super(itemView);
            mainRelativeL = itemView.findViewById(R.id.mainRelativeL);
            textTV = itemView.findViewById(R.id.textTV);
            imageIV = itemView.findViewById(R.id.imageIV);
            ViewAll = itemView.findViewById(R.id.ViewAll);
            commonRV = itemView.findViewById(R.id.commonRV);
            mainRelativeL.setVisibility(View.GONE);
            ViewAll.setVisibility(View.GONE);
            textTV.setVisibility(View.GONE);
            commonRV.setVisibility(View.GONE);

            commonRV.setLayoutManager(new LinearLayoutManager(activity, LinearLayoutManager.HORIZONTAL, false));
        }

        /**
         * The activity must be a BaseABNavActivity (for view-all), or the cast throws
         * ClassCastException. FeedsActivity's list is copied into a new list, so the row's adapter
         * does not hold FeedsActivity's own list.
         */
        public void setUpSuggestedVideoList() {
            ViewAll.setOnClickListener(new View.OnClickListener() {

                @Override
                public void onClick(View view) {
                    ((BaseABNavActivity) activity).CustomNavigationClick("Videos");
                    // Stores tag_video as true right after switching the host's navigation to
                    // Videos.
                    SharedPreference.getInstance().putBoolean("tag_video",true);
                }
            });
            videoArrayList = new ArrayList<>();
            // Copies FeedsActivity's videos into the holder's own list on every bind.
            videoArrayList.addAll(FeedsActivity.getVideoData());

            // Only an empty list hides the card. Otherwise the adapter is built, and the heading,
            // view-all and body are shown.
            if (videoArrayList != null && videoArrayList.size() == 0) {
                mainRelativeL.setVisibility(View.GONE);
                ViewAll.setVisibility(View.GONE);
            } else {
                InitSuggestedVideoAdapter(videoArrayList);
                mainRelativeL.setVisibility(View.VISIBLE);
                ViewAll.setVisibility(View.VISIBLE);
                textTV.setVisibility(View.VISIBLE);
            }

        }
        /**
         * Creates a new adapter with true as its third argument on every bind. An empty list hides
         * only the inner list.
         */
        protected void InitSuggestedVideoAdapter(ArrayList<Video> videoArrayList) {
            if (videoArrayList.size() > 0){
                SuggestedVideoRVAdapter suggestedVideoRVAdapter = new SuggestedVideoRVAdapter(activity,videoArrayList,true);
                commonRV.setAdapter(suggestedVideoRVAdapter);
                commonRV.setVisibility(View.VISIBLE);
            } else {
                commonRV.setVisibility(View.GONE);
            }
        }
    }

    /**
     * Follows the same pattern as the video card, but over FeedsActivity's course data.
     */
    public class SuggestedCoursesHolder extends RecyclerView.ViewHolder {

        TextView textTV,ViewAll;
        ImageView imageIV;
        RecyclerView commonRV;
        RelativeLayout mainRelativeL;
        ArrayList<Course> courseArrayList;

        public SuggestedCoursesHolder(@NonNull View itemView) {
            super(itemView);
            mainRelativeL = itemView.findViewById(R.id.mainRelativeL);
            textTV = itemView.findViewById(R.id.textTV);
            imageIV = itemView.findViewById(R.id.imageIV);
            ViewAll = itemView.findViewById(R.id.ViewAll);
            commonRV = itemView.findViewById(R.id.commonRV);
            mainRelativeL.setVisibility(View.GONE);
            ViewAll.setVisibility(View.GONE);
            textTV.setVisibility(View.GONE);
            commonRV.setVisibility(View.GONE);

            // The layout is shared with the video card, so the course heading is set in code.
            textTV.setText(activity.getResources().getString(R.string.suggested_courses));

            commonRV.setLayoutManager(new LinearLayoutManager(activity, LinearLayoutManager.HORIZONTAL, false));
        }

        /**
         * The activity must be a BaseABNavActivity. The course list is copied just as the video
         * list is.
         */
        public void setUpSuggestedCourseList() {
            // View-all for courses switches the host's navigation to PROFILE and sets no
            // preference flag.
            ViewAll.setOnClickListener(new View.OnClickListener() {

                @Override
                public void onClick(View view) {
                    ((BaseABNavActivity) activity).CustomNavigationClick("PROFILE");
                }
            });
            courseArrayList = new ArrayList<>();
            courseArrayList.addAll(FeedsActivity.getCourseData());

            if (courseArrayList != null && courseArrayList.size() == 0) {
                mainRelativeL.setVisibility(View.GONE);
                ViewAll.setVisibility(View.GONE);
            } else {
                // Called only for a non-empty list, so the empty branch inside the method is not
                // reached from here.
                InitSuggestedCourseAdapter(courseArrayList);
                mainRelativeL.setVisibility(View.VISIBLE);
                ViewAll.setVisibility(View.VISIBLE);
                textTV.setVisibility(View.VISIBLE);
            }

        }
        /**
         * Creates a new SuggestedCourseRVAdapter over the copied list on every bind. An empty list
         * hides only the inner list.
         */
        protected void InitSuggestedCourseAdapter(ArrayList<Course> courseArrayList) {
            if (courseArrayList.size() > 0){
                SuggestedCourseRVAdapter suggestedCourseRVAdapter = new SuggestedCourseRVAdapter(activity,courseArrayList);
                commonRV.setAdapter(suggestedCourseRVAdapter);
                commonRV.setVisibility(View.VISIBLE);
            } else {
                commonRV.setVisibility(View.GONE);
            }
        }

    }
    /**
     * Holds the question text for type 15 rows; its text and click handler are set in
     * onBindViewHolder.
     */
    public class MyViewHolder extends RecyclerView.ViewHolder {

        TextView textquestion;
        public SingleFeedView singleFeedView;

        public MyViewHolder(@NonNull View itemView) {
            super(itemView);
            textquestion = itemView.findViewById(R.id.textquestion);

        }

    }


}
