package com.wellerix.Feeds.Activity;

import android.os.Bundle;
import android.text.TextUtils;

import androidx.fragment.app.Fragment;

import com.wellerix.Feeds.Fragment.FeedsFragment;
import com.wellerix.Feeds.Response.Banner;
import com.wellerix.Feeds.Response.Course;
import com.wellerix.Feeds.Response.People;
import com.wellerix.Feeds.Response.Video;
import com.wellerix.R;
import com.wellerix.Utils.BaseABNavActivity;

import java.util.ArrayList;
import java.util.Collection;
import java.util.HashMap;

/**
 * The forum opened from the drawer: the shell with FeedsFragment in it. It also holds the lists
 * the feed's extra rows read (followed experts, people you may know, banners, suggested videos and
 * courses). Nothing in the app fills them yet, so those rows stay empty.
 */
public class FeedsActivity extends BaseABNavActivity {

    /**
     * Set by a post screen after it changed a post, so the feed knows to refresh.
     */
    public static boolean IS_COMMENT_REFRESHED = false;

    private static ArrayList<People> expertPeopleList = new ArrayList<>();
    private static ArrayList<People> peopleYMKList = new ArrayList<>();
    private final HashMap<String, Banner> bannerMap = new HashMap<>();
    private final ArrayList<Video> videoList = new ArrayList<>();
    private final ArrayList<Course> courseList = new ArrayList<>();

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        toolbartitleTV.setText(R.string.forum);
        setvisibility(false, false);
    }

    /**
     * Back leaves the forum for the screen that opened it (the base class would offer to close
     * the app, since FeedsFragment is a root screen there).
     */
    @Override
    public void onBackPressed() {
        finish();
    }

    @Override
    protected void InitViews() {

    }

    @Override
    protected Fragment getFragment() {
        return FeedsFragment.newInstance();
    }

    /**
     * follow 1 = followed, 0 = not followed; the person with the same id in the experts list gets
     * the state and follower count the caller has just set on it.
     */
    public static void ChangeFollowingExpert(People people, int follow) {
        changeFollowing(expertPeopleList, people, follow);
    }

    public static void ChangeFollowingPeople(People people, int follow) {
        changeFollowing(peopleYMKList, people, follow);
    }

    private static void changeFollowing(ArrayList<People> list, People people, int follow) {
        for (People p : list) {
            if (p != people && TextUtils.equals(p.getId(), people.getId())) {
                p.setIs_follow(people.getIs_follow());
                p.setFollowers_count(people.getFollowers_count());
                p.setWatcher_following(follow == 1);
            }
        }
    }

    public Banner getBannerData(String key) {
        return bannerMap.get(key);
    }

    /**
     * type 0: the list for the feed row, 1: the list for "view all"; both are the whole list.
     */
    public ArrayList<People> getExpertPeopleData(int type) {
        return expertPeopleList;
    }

    public ArrayList<People> getPeopleYMKData(int type) {
        return peopleYMKList;
    }

    public Collection<Video> getVideoData() {
        return videoList;
    }

    public Collection<Course> getCourseData() {
        return courseList;
    }
}
