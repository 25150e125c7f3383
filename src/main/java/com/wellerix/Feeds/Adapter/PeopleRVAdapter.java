/*
 * Shows a list of people as RecyclerView rows and lets the user follow or unfollow each one. The
 * type string picks one of two row layouts, and peopletype picks which views each row shows.
 * setPeopleData fills a row with the name, a remote picture or a letter drawable, the follower
 * count, the time and a styled follow button. A tap on the button stores the row in
 * currentPosition and requestPosition, then calls NetworkCall with a URL. That URL is the key that
 * getAPIB and SuccessCallBack switch on. On success, InitViewFollowUnfollow updates the People
 * item and FeedsActivity, then rebinds the row.
 */
package com.wellerix.Feeds.Adapter;

import android.app.Activity;
import android.graphics.Bitmap;
import android.text.TextUtils;
import android.text.format.DateUtils;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.amulyakhare.textdrawable.TextDrawable;
import com.koushikdutta.async.future.FutureCallback;
import com.koushikdutta.ion.Ion;
import com.koushikdutta.ion.builder.Builders;
import com.wellerix.Feeds.Activity.FeedsActivity;
import com.wellerix.Feeds.Activity.PostActivity;
import com.wellerix.Feeds.NetworkCall;
import com.wellerix.Feeds.Response.People;
import com.wellerix.R;
import com.wellerix.Utils.Constants;
import com.wellerix.Utils.Helper;
import com.wellerix.localstorage.SharedPreference;

import de.hdodenhof.circleimageview.CircleImageView;

import java.util.ArrayList;

import org.json.JSONException;
import org.json.JSONObject;

public class PeopleRVAdapter extends RecyclerView.Adapter<PeopleRVAdapter.ViewHolder> {
    private static final String TAG = "PeopleRVAdapter";
    Activity activity;
    /**
     * type sets the view type and layout. peopletype picks which views are hidden and whether
     * FeedsActivity.ChangeFollowingPeople or ChangeFollowingExpert gets the follow change.
     */
    String type,peopletype;
    /**
     * currentPosition sits on the adapter, so every holder shares it. check == 1 shows followersTV
     * and stops a row click from setting Constants.REFRESHPAGE.
     */
    int currentPosition,check;

    ArrayList<People> peopleArrayList;

    public PeopleRVAdapter(
            ArrayList<People> peopleArrayList,
            Activity activity,
            String type,
            String peopletype,
            int check
    ) {
        // The caller's list reference is kept, so changes made by follow and unfollow land in that
        // same list.
        this.peopleArrayList = peopleArrayList;
        this.activity = activity;
        this.type = type;
        this.peopletype = peopletype;
        this.check = check;

    }

    @NonNull
    @Override
    public ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        View view;
        //if viewtype is 1 then inflate single_row_expert_follower otherwise single_row_people

        if (viewType == 1) {
            view = LayoutInflater.from(parent.getContext()).inflate(R.layout.single_row_expert_follower, parent, false);

            return new ViewHolder(view);
        } else {
            view = LayoutInflater.from(parent.getContext()).inflate(R.layout.single_row_people, parent, false);
            return new ViewHolder(view);
        }
    }

    @Override
    public int getItemViewType(int position) {
        // The result depends only on type, so every row of one adapter has the same view type.
        if (type.equals("people_list_feed"))
            return 1;
        else if (type.equals("people_list_feeds_common"))
            return 2;
        return 0;
    }

    @Override
    public void onBindViewHolder(@NonNull ViewHolder holder, int position) {

        People people = peopleArrayList.get(position);

        Log.e(TAG, "onBindViewHolder: " + type);
        // The view type is passed on so setPeopleData knows whether to copy id into user_id and
        // whether to show the date.
        holder.setPeopleData(type, people, getItemViewType(position));
    }

    //change background according to following/follow
    public Button changeBackgroundColor(Button followbtn, int position) {


        // The position argument is a follow state, not an adapter position: 1 styles the button as
        // following and any other value as follow. The view-all branch and the other branch apply
        // the same text, icon, background and color for a given state.
        followbtn.invalidate();
        if (!TextUtils.isEmpty(peopletype) && (peopletype.equals("list_expert_view_all") || peopletype.equals("list_view_all"))) {
            if (position == 1) {
                followbtn.setText(R.string.following);
                followbtn.setCompoundDrawablesWithIntrinsicBounds(R.mipmap.follow_white, 0, 0, 0);
                followbtn.setBackgroundResource(R.drawable.follow_gradient);
                followbtn.setTextColor(activity.getResources().getColor(R.color.white_color));

            } else {
                followbtn.setCompoundDrawablesWithIntrinsicBounds(R.mipmap.follow_gray, 0, 0, 0);

                followbtn.setBackgroundResource(R.drawable.gray_border_bg);
                followbtn.setText(R.string.follow);
                followbtn.setTextColor(activity.getResources().getColor(R.color.follow_text_color));
            }
        } else {
            if (position == 1) {
                followbtn.setCompoundDrawablesWithIntrinsicBounds(R.mipmap.follow_white, 0, 0, 0);
                followbtn.setText(R.string.following);
                followbtn.setBackgroundResource(R.drawable.follow_gradient);
                followbtn.setTextColor(activity.getResources().getColor(R.color.white_color));
            } else {
                followbtn.setCompoundDrawablesWithIntrinsicBounds(R.mipmap.follow_gray, 0, 0, 0);
                followbtn.setBackgroundResource(R.drawable.gray_border_bg);
                followbtn.setText(R.string.follow);
                followbtn.setTextColor(activity.getResources().getColor(R.color.follow_text_color));
            }
        }
        // The same Button instance is returned, so callers that assign the result back leave the
        // field unchanged.
        return followbtn;
    }


    @Override
    public int getItemCount() {
        return peopleArrayList.size();
    }

    public class ViewHolder extends RecyclerView.ViewHolder implements NetworkCall.MyNetworkCallBack {
        TextView NameTV;
        TextView dateTV, specialisationTV, followersTV;
        /**
         * Each holder has its own NetworkCall, with the holder as the callback target for getAPIB,
         * SuccessCallBack and ErrorCallBack.
         */
        NetworkCall networkCall = new NetworkCall(this, activity);
        CircleImageView ImageIV;
        ImageView ImageIVText,iv_check,iv_check_alphabat;

        Button followbtn;
        /**
         * requestPosition keeps the row this holder sent a request for. The shared currentPosition
         * can be overwritten by a tap on another row before the response arrives.
         */
        int requestPosition;
        RelativeLayout profile_rl, alphabat_profile_rl;

        //action 1 marks the person as followed, any other value as unfollowed
        public void InitViewFollowUnfollow(int action) {
            if (action == 1) {
                followbtn = changeBackgroundColor(followbtn, action);
                // When a follower count exists, a follow sets watcher_following and adds one to
                // the string count, so "12" becomes "13". Is_follow is left as it was, because the
                // bind treats either flag as following. Without a count, only is_follow is set to
                // "1".
                if(peopleArrayList.get(currentPosition).getFollowers_count()!=null){
                    peopleArrayList.get(currentPosition).setWatcher_following(true);
                    peopleArrayList.get(currentPosition).setFollowers_count(String.valueOf(Integer.parseInt(peopleArrayList.get(currentPosition).getFollowers_count())+1));
                }else{
                    peopleArrayList.get(currentPosition).setIs_follow("1");
                }

                // list_view_all goes to ChangeFollowingPeople, and every other peopletype, empty
                // included, goes to ChangeFollowingExpert.
                if(!TextUtils.isEmpty(peopletype) && peopletype.equalsIgnoreCase("list_expert_view_all")){
                    FeedsActivity.ChangeFollowingExpert(peopleArrayList.get(currentPosition), 1);

                }else if(!TextUtils.isEmpty(peopletype) && peopletype.equalsIgnoreCase("list_view_all")){
                    FeedsActivity.ChangeFollowingPeople(peopleArrayList.get(currentPosition),1);

                }else{
                    FeedsActivity.ChangeFollowingExpert(peopleArrayList.get(currentPosition), 1);
                }
                notifyItemChanged(currentPosition);

            } else {
                followbtn = changeBackgroundColor(followbtn, action);
                // Unfollow clears both flags, since either one alone would still show the row as
                // followed. With a count, "13" becomes "12".
                if(peopleArrayList.get(currentPosition).getFollowers_count()!=null){
                    peopleArrayList.get(currentPosition).setWatcher_following(false);
                    peopleArrayList.get(currentPosition).setIs_follow("0");
                        peopleArrayList.get(currentPosition).setFollowers_count(String.valueOf(Integer.parseInt(peopleArrayList.get(currentPosition).getFollowers_count())-1));

                }else{
                    peopleArrayList.get(currentPosition).setIs_follow("0");

                }

                if(!TextUtils.isEmpty(peopletype) && peopletype.equalsIgnoreCase("list_expert_view_all")){
                    FeedsActivity.ChangeFollowingExpert(peopleArrayList.get(currentPosition), 0);

                }else if(!TextUtils.isEmpty(peopletype) && peopletype.equalsIgnoreCase("list_view_all")){
                    FeedsActivity.ChangeFollowingPeople(peopleArrayList.get(currentPosition), 0);

                }else{
                    FeedsActivity.ChangeFollowingExpert(peopleArrayList.get(currentPosition), 0);
                }
                notifyItemChanged(currentPosition);

            }
        }

        public ViewHolder(View itemView) {
            super(itemView);

            NameTV = itemView.findViewById(R.id.nameTV);
            dateTV = itemView.findViewById(R.id.dateTV);
            specialisationTV = itemView.findViewById(R.id.specialisationTV);
            followersTV = itemView.findViewById(R.id.followersTV);
            ImageIV = itemView.findViewById(R.id.imageIV);
            iv_check=itemView.findViewById(R.id.iv_check);
            iv_check_alphabat=itemView.findViewById(R.id.iv_check_alphabat);
            ImageIVText = itemView.findViewById(R.id.imageIVText);
            followbtn = itemView.findViewById(R.id.followBtn);
            profile_rl = itemView.findViewById(R.id.profile_rl);
            alphabat_profile_rl = itemView.findViewById(R.id.alphabat_profile_rl);

            // A row tap opens the profile of the person at the row's current adapter position. It
            // also stores that person's picture in Constants.IMAGEPATH after the navigation call.
            itemView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    if(check!=1)
                    Constants.REFRESHPAGE="true";
                    Helper.GoToProfileActivity(activity, peopleArrayList.get(getAdapterPosition()).getUser_id(),false);
                    Constants.IMAGEPATH=peopleArrayList.get(getAdapterPosition()).getProfile_picture();
                }
            });
        }

        @Override
        public Builders.Any.B getAPIB(String called) {
            Builders.Any.B ii = null;


            switch (called) {
                case "http://203.0.113.10/app/index.php/data_model/user/user_follow/follow_user":
                    ii = (Builders.Any.B) Ion.with(activity)
                            .load("http://203.0.113.10/app/index.php/data_model/user/user_follow/follow_user")
                            .setTimeout(10000).setMultipartParameter("user_id", peopleArrayList.get(currentPosition).getUser_id())
                            .setMultipartParameter("follower_id", SharedPreference.getInstance().getLoggedInUser().getId());
                    break;
                case "http://203.0.113.10/app/index.php/data_model/user/user_follow/unfollow_user":
                    ii = (Builders.Any.B) Ion.with(activity)
                            .load("http://203.0.113.10/app/index.php/data_model/user/user_follow/unfollow_user")
                            .setTimeout(10000).setMultipartParameter("user_id", peopleArrayList.get(currentPosition).getUser_id())
                            .setMultipartParameter("follower_id", SharedPreference.getInstance().getLoggedInUser().getId());
                    break;
            }
            return ii;
        }

        @Override
        public void SuccessCallBack(JSONObject result, String called) throws JSONException {
            if (result.optString("status").equals("true")) {
                // Points the shared position back at this holder's tapped row before the model is
                // changed.
                currentPosition = requestPosition;
                switch (called) {
                    case "http://203.0.113.10/app/index.php/data_model/user/user_follow/follow_user": {
                            // On a PostActivity the follow counter rises on follow. It falls on
                            // unfollow only while above zero, so it never goes negative.
                            if(activity instanceof PostActivity){
                                ((PostActivity)activity).followexpertcounter++;
                            }
                        InitViewFollowUnfollow(1);
                    }
                    break;
                    case "http://203.0.113.10/app/index.php/data_model/user/user_follow/unfollow_user": {
                            if(activity instanceof PostActivity && ((PostActivity)activity).followexpertcounter>0){
                                ((PostActivity)activity).followexpertcounter--;
                            }
                        InitViewFollowUnfollow(0);
                    }
                    break;
                }
            } else
                ErrorCallBack(result.getString("message"), called);
        }

        @Override
        public void ErrorCallBack(String msg, String called) {

            // Only a short toast is shown. The model and button keep their state from before the
            // tap.
            Toast.makeText(activity, msg, Toast.LENGTH_SHORT).show();

        }

        /**
         * Changes the People object itself: the name is stored capitalised, and for view types 1
         * and 2 user_id is overwritten with id. Later clicks, the own-profile check and the
         * request parameters all read that user_id.
         */
        public void setPeopleData(String type, People person, int viewtype) {
            person.setName(Helper.CapitalizeText(person.getName()));


            if (viewtype != 0) {
                person.setUser_id(person.getId());
            }


            NameTV.setText(person.getName());
            // The default picture is set first so a recycled row does not keep the previous
            // person's image while the new one loads.
            ImageIV.setImageResource(R.mipmap.default_pic);
            if(type.equalsIgnoreCase("people_list_feed")){
                iv_check.setVisibility(View.VISIBLE);
                iv_check_alphabat.setVisibility(View.VISIBLE);
            }else{
                iv_check.setVisibility(View.GONE);
                iv_check_alphabat.setVisibility(View.GONE);
            }
            if (!TextUtils.isEmpty(person.getProfile_picture())) {

                ImageIV.setVisibility(View.VISIBLE);
                profile_rl.setVisibility(View.VISIBLE);
                alphabat_profile_rl.setVisibility(View.GONE);
                ImageIVText.setVisibility(View.GONE);

                // The load runs asynchronously. A null bitmap (a failed load) puts the default
                // picture back.
                Ion.with(ImageIV.getContext())
                        .load(person.getProfile_picture())
                        .asBitmap().setCallback(new FutureCallback<Bitmap>() {
                    @Override
                    public void onCompleted(Exception e, Bitmap result) {
                        if (result != null) {
                            ImageIV.setImageBitmap(result);
                        } else {
                            ImageIV.setImageResource(R.mipmap.default_pic);

                        }
                    }
                });
            } else {

                // With no picture URL, a letter drawable built from the name and id is shown in
                // the alphabet layout. If that drawable is null, the default picture layout is
                // used instead.
                TextDrawable drawable = Helper.GetDrawable(person.getName(), activity, person.getId());

                if (drawable != null) {
                    alphabat_profile_rl.setVisibility(View.VISIBLE);
                    profile_rl.setVisibility(View.GONE);
                    ImageIV.setVisibility(View.GONE);
                    ImageIVText.setVisibility(View.VISIBLE);
                    ImageIVText.setImageDrawable(drawable);
                } else {
                    ImageIV.setVisibility(View.VISIBLE);
                    profile_rl.setVisibility(View.VISIBLE);
                    alphabat_profile_rl.setVisibility(View.GONE);
                    ImageIVText.setVisibility(View.GONE);
                    ImageIV.setImageResource(R.mipmap.default_pic);
                }

            }
            // View-all lists hide specialisationTV. Other lists show the follower count there,
            // followed by the followers string, or "0 " when the count is empty.
            if(!TextUtils.isEmpty(peopletype) && (peopletype.equals("list_expert_view_all") || peopletype.equals("list_view_all"))){
                specialisationTV.setVisibility(View.GONE);

            }
            else{
                if(!TextUtils.isEmpty(person.getFollowers_count())){
                    specialisationTV.setText(String.format("%s %s", person.getFollowers_count(),
                            activity.getResources().getString(R.string.followers)));
                } else {
                    specialisationTV.setText(String.format("%s %s", "0 ",
                            activity.getResources().getString(R.string.followers)));
                }
            }


            // Only view type 0 shows the time. The time is parsed as a long and turned into a
            // relative span. A span of "0 minutes ago" is replaced by "Just Now".
            if (viewtype == 0) {
                if (!TextUtils.isEmpty(person.getTime())) {
                    dateTV.setVisibility(View.VISIBLE);
                    dateTV.setText(DateUtils.getRelativeTimeSpanString(Long.parseLong(person.getTime())).equals("0 minutes ago")?"Just Now" :DateUtils.getRelativeTimeSpanString(Long.parseLong(person.getTime())));
                } else
                    dateTV.setVisibility(View.GONE);
            }

            // When check is 1, followersTV shows the count and followers string. It is hidden when
            // the count is empty.
            if (check == 1) {
                if (!TextUtils.isEmpty(person.getFollowers_count())) {
                    followersTV.setVisibility(View.VISIBLE);
                    followersTV.setText(String.format("%s %s", person.getFollowers_count(),
                            activity.getResources().getString(R.string.followers)));
                } else {
                    followersTV.setVisibility(View.GONE);
                }
            }

            // The user's own row gets the view text and no follow styling. Other rows are styled
            // as following when watcher_following is true or is_follow is "1".
            if (!TextUtils.isEmpty(person.getUser_id()) && person.getUser_id().equals(
                    SharedPreference.getInstance().getLoggedInUser().getId())) {
                followbtn.setText(R.string.view);

            } else {
                if((person.isWatcher_following() || person.getIs_follow().equals("1"))){

                    followbtn=changeBackgroundColor(followbtn,1);
                }else{
                    followbtn=changeBackgroundColor(followbtn,0);

                }
            }

             // Visibility is set on every bind because holders are recycled.
             // list_doubt_expert_view_all hides the button, and doubt_experts hides both the
             // button and specialisationTV. Every other case shows the button and shows
             // specialisationTV unless it is a view-all list.
             if (!TextUtils.isEmpty(peopletype) && peopletype.equals("list_doubt_expert_view_all"))
            {
                followbtn.setVisibility(View.GONE);
            }

            else if (!TextUtils.isEmpty(peopletype) && peopletype.equals("doubt_experts"))
            {
                specialisationTV.setVisibility(View.GONE);
                followbtn.setVisibility(View.GONE);
            }
            else {
                if (TextUtils.isEmpty(peopletype) || !(peopletype.equals("list_expert_view_all") || peopletype.equals("list_view_all")))
                    specialisationTV.setVisibility(View.VISIBLE);
                followbtn.setVisibility(View.VISIBLE);
            }



            // The listener is set again on each bind and replaces the earlier one. It reads the
            // row through getAdapterPosition at tap time, so it follows list changes made after
            // the bind.
            followbtn.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // Both positions are set together: currentPosition serves getAPIB at request
                    // time, and requestPosition restores it in SuccessCallBack.
                    currentPosition = requestPosition = getAdapterPosition();
                    if (!peopleArrayList.get(currentPosition).getUser_id().equals(
                            SharedPreference.getInstance().getLoggedInUser().getId())) {
                        // A followed person gets an unfollow request and anyone else gets a follow
                        // request. The user's own row opens the profile instead.
                        if((peopleArrayList.get(currentPosition).isWatcher_following() || peopleArrayList.get(currentPosition).getIs_follow().equals("1")) ) {
                            networkCall.NetworkAPICall("http://203.0.113.10/app/index.php/data_model/user/user_follow/unfollow_user", false);
                        }
                        else
                            networkCall.NetworkAPICall("http://203.0.113.10/app/index.php/data_model/user/user_follow/follow_user", false);
                    } else {
                        Helper.GoToProfileActivity(activity, peopleArrayList.get(currentPosition).getUser_id(),false);
                    }
                }

            });
        }

    }

}
