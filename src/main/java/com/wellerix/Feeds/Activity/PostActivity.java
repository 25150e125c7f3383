/*
 * Hosts one screen chosen by the "frag_type" intent extra. initViews copies the intent extras into
 * fields, and getFragment then switches on frag_type to build the fragment. Permission results and
 * activity results are passed on to mFragment when it is one of the known fragment types.
 * Fragments share state through public fields, such as the deleted id list, and through static
 * lists that every instance shares. In "mobileverification" mode no fragment is built, and the
 * activity closes itself when it launches another screen.
 */
package com.wellerix.Feeds.Activity;

import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.widget.Toast;

import androidx.fragment.app.Fragment;

import com.darsh.multipleimageselect.activities.AlbumSelectActivity;
import com.koushikdutta.ion.Ion;
import com.wellerix.Feeds.Adapter.FeedRVAdapter;
import com.wellerix.Feeds.Fragment.CommonFragment;
import com.wellerix.Feeds.Fragment.FeedsFragment;
import com.wellerix.Feeds.Fragment.NewDoubtPostFragment;
import com.wellerix.Feeds.Fragment.NewPostFragment;
import com.wellerix.Feeds.Response.Course_subject_master;
import com.wellerix.Feeds.Response.People;
import com.wellerix.Feeds.Response.PostResponse;
import com.wellerix.Feeds.Response.StreamResponse;
import com.wellerix.Feeds.Response.SubStreamResponse;
import com.wellerix.R;
import com.wellerix.Utils.Constants;
import com.wellerix.login.framnent.OTPFragment;
import com.wellerix.Utils.MediaFile;
import com.wellerix.localstorage.SharedPreference;

import java.util.ArrayList;
import java.util.LinkedHashMap;

public class PostActivity extends BaseABNoNavActivity {

    /**
     * Set only when the "sub_cat" extra is present.
     */
    private String title;
    public ArrayList<People> peopleArrayList;
    public LinkedHashMap<StreamResponse, ArrayList<SubStreamResponse>> selectedExams;
    /**
     * Comma-joined ids, built up by addDeletedIdToMeta.
     */
    public String deleted_meta_ids;

    /**
     * This list and the other static lists belong to the class, not to one screen, so every
     * PostActivity instance sees the same lists.
     */
    public static ArrayList<People> mentorArrayList;

    Course_subject_master selectedPrefs;
    String postid;
    String RegType;
    String commentid;
    String frag_type;
    StreamResponse streamResponse;
    String youtubeid;
    String subCat;
    int postType;
    /**
     * Replaced with a new empty list each time initViews runs.
     */
    public static ArrayList<People> followResponseArrayList;
    public boolean isimageadded = false, isvideoadded = false, isyoutubevideoattached = false, isattachmentadded = false;
    public static ArrayList<People> mmeExpertArrayList;
    /**
     * Read once, when the activity object is constructed. Later changes to the stored user are not
     * seen here unless this field is updated.
     */
    public int followexpertcounter = SharedPreference.getInstance().getLoggedInUser().getExpert_following();
    PostResponse post;
    ArrayList<PostResponse> suggestedPostModelArrayList;
    /**
     * Keeps 0 when the extra is absent, because getInt returns 0 for a missing key.
     */
    public int common_people_type = 0;
    public boolean is_user_editing_comment = false;


    @Override
    protected void initViews() {
        setToolbarTitle(getString(R.string.new_post));
        // With no extras, every field stays null or 0. That includes frag_type, which getFragment
        // switches on.
        if (getIntent().getExtras() != null) {
            post = null;
            frag_type = getIntent().getExtras().getString("frag_type");
            postid = getIntent().getExtras().getString("post_id");
            post = (PostResponse) getIntent().getExtras().getSerializable("post");
            RegType = getIntent().getExtras().getString("type");
            youtubeid = getIntent().getExtras().getString("youtube_id");
            peopleArrayList = (ArrayList<People>) getIntent().getExtras().getSerializable("people_list_common");
            suggestedPostModelArrayList = (ArrayList<PostResponse>) getIntent().getExtras().getSerializable("suggested_arraylist");
            common_people_type = getIntent().getExtras().getInt("common_people_type");
            commentid = getIntent().getExtras().getString("comment_id");
            // The containsKey check matters because getFragment tests the same key to decide
            // whether the postType overload is used.
            if(getIntent().getExtras().containsKey("new_post_type")){
                postType = getIntent().getExtras().getInt("new_post_type");
            }
            if (getIntent().getExtras().containsKey("sub_cat")) {
                subCat = getIntent().getExtras().getString("sub_cat");
                title = getIntent().getExtras().getString("title");
            }
            // The "stream" extra is read only when a "subject" extra exists.
            if (getIntent().getExtras().containsKey("subject")) {
                streamResponse = (StreamResponse) getIntent().getExtras().getSerializable("stream");
                selectedPrefs = (Course_subject_master) getIntent().getExtras().getSerializable("subject");
            }
        }
        followResponseArrayList = new ArrayList<>();
    }

    @Override
    protected Fragment getFragment() {
        // A switch on a null String throws NullPointerException, so frag_type must have been set
        // by initViews.
        switch (frag_type) {
            case "post_frag":
                toolbar.setVisibility(View.GONE);
                setToolbarTitle(getString(R.string.new_post));
                // Same key test as in initViews, so the two-argument overload is used only when a
                // post type was really passed.
                if(getIntent().getExtras().containsKey("new_post_type")){
                    return NewPostFragment.newInstance(post, postType);
                }

                return NewPostFragment.newInstance(post);
            case "comment":
            case "reward_transaction_fragment":
                // With a comment id, no post is passed, and the comment id takes the third
                // argument. Without one, the post and the post id are passed.
                if(!TextUtils.isEmpty(commentid)){
                    return CommonFragment.newInstance(null, frag_type, commentid, null);
                }
                return CommonFragment.newInstance(post, frag_type,postid);
            case "comment_list":
                // Without a comment id, "comment_list" falls through the "reply" case into the
                // shared group. For example, an empty commentid skips the toast, hides the toolbar
                // and returns CommonFragment(post, "comment_list", postid).
                if(!TextUtils.isEmpty(commentid)){
                    return CommonFragment.newInstance(post, frag_type,commentid,postid);
                }
            case "reply":
                // The equals test is needed because "comment_list" also reaches this line by
                // falling through.
                if ("reply".equals(frag_type)) Toast.makeText(this,"reply",Toast.LENGTH_SHORT).show();
            case "notification":
            case "registration":
            case "like_list":
            case "list_view_all":
            case "list_expert_view_all":
            case "follow_the_expert_first":
            case "profile":
                toolbar.setVisibility(View.GONE);
                return CommonFragment.newInstance(post, frag_type, postid);
            // These cases have no break, so "sub_cat", "suggested_post", "congratulations" and
            // "post_mentor" all run on into "doubt_post_frag". Each one ends with the toolbar GONE
            // and a FeedsFragment, because the later setVisibility(GONE) overrides the VISIBLE
            // calls.
            case "sub_cat":
                toolbar.setVisibility(View.VISIBLE);
            case "suggested_post":
                toolbar.setVisibility(View.VISIBLE);
            case "congratulations":
                toolbar.setVisibility(View.VISIBLE);
            case "post_mentor":
                toolbar.setVisibility(View.VISIBLE);
            case "doubt_post_frag":
                toolbar.setVisibility(View.GONE);
                setToolbarTitle(getString(R.string.new_doubt_post));
                return FeedsFragment.newInstance();
            case "otpverification":
                // the OTP step of a new mobile number (Constants.CC, MOBILE_NO, OTP)
                toolbar.setVisibility(View.GONE);
                OTPFragment otpFragment = new OTPFragment();
                Bundle otpArgs = new Bundle();
                otpArgs.putString("otp", Constants.OTP);
                // Gives 0 when "otp_type" is absent.
                otpArgs.putInt("type", getIntent().getExtras().getInt("otp_type"));
                otpFragment.setArguments(otpArgs);
                return otpFragment;
            case "mobileverification":
                // the number is asked for as the feed's "let's talk" row (view type 7) asks, which goes on to the OTP step;
                // this screen closes with the number dialog, or, while the number is being sent, once the OTP step starts
                toolbar.setVisibility(View.GONE);
                // The adapter is built on an empty list only to produce this holder, with
                // swipeRefreshLayout as the parent. Clicking the holder's item view opens its
                // number dialog.
                FeedRVAdapter.LetstalkVHolder row = (FeedRVAdapter.LetstalkVHolder) new FeedRVAdapter(this, new ArrayList<>(), this).onCreateViewHolder(swipeRefreshLayout, 7);
                row.itemView.performClick();
                row.dialog.setOnDismissListener(dialog -> {
                    // When no Ion request is pending for this context, nothing else will close the
                    // screen, so it finishes here.
                    if (Ion.getDefault(this).getPendingRequestCount(this) == 0) finish();
                });
                // No fragment is shown; the dialog serves as the whole screen.
                return null;
            case "list_doubt_expert_view_all":
            default:
                return null;
        }

    }

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {

        return super.onCreateOptionsMenu(menu);
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {

        item.getItemId();
        // Returning false leaves menu selections to the default handling.
        return false;
    }

    @Override
    public void startActivity(Intent intent) {
        super.startActivity(intent);
        // In "mobileverification" mode, every screen launched from here replaces this activity.
        // This is how the OTP step takes over while the number is being sent.
        if ("mobileverification".equals(frag_type)) finish();
    }

    public void selectMultipleImages(ArrayList<MediaFile> mSelectedMedia) {
        Intent intent = new Intent(PostActivity.this, AlbumSelectActivity.class);
        //set limit on number of images that can be selected
        intent.putExtra("limit", 1 - mSelectedMedia.size());
        // The picker's result comes back through onActivityResult below and is passed on to the
        // current fragment.
        startActivityForResult(intent, 2222);
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        if (mFragment instanceof NewPostFragment) {
            ((NewPostFragment) mFragment).activity = this;
            mFragment.onRequestPermissionsResult(requestCode, permissions, grantResults);
        } else if (mFragment instanceof CommonFragment) {
            mFragment.onRequestPermissionsResult(requestCode, permissions, grantResults);
        }
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        // Results go only to NewPostFragment, CommonFragment or NewDoubtPostFragment; any other
        // fragment gets nothing here.
        super.onActivityResult(requestCode, resultCode, data);
        if (mFragment instanceof NewPostFragment) {
            mFragment.onActivityResult(requestCode, resultCode, data);
        } else if (mFragment instanceof CommonFragment) {
            mFragment.onActivityResult(requestCode, resultCode, data);
        } else if (mFragment instanceof NewDoubtPostFragment) {
            mFragment.onActivityResult(requestCode, resultCode, data);
        }
    }

    /**
     * Request codes are public so that fragments can start activities for result with them and
     * match the replies.
     */
    public int CHOOSE_SUB_EXAM = 2928;
    public int TAG_USER = 2929;
    public int CHECK_SUGGESTED_POST = 311;
    /**
     * Appends ids with commas. Starting from null, "a" gives "a", and adding "b" then gives "a,b".
     */
    public void addDeletedIdToMeta(String id) {
        if (TextUtils.isEmpty(deleted_meta_ids)) {
            deleted_meta_ids = id;
        } else {
            deleted_meta_ids = deleted_meta_ids + "," + id;
        }
    }

    @Override
    protected void onResumeFragments() {
        super.onResumeFragments();
    }

    @Override
    public void onBackPressed() {
        super.onBackPressed();
    }

    @Override
    protected boolean addBackButton() {
        return false;
    }

}
