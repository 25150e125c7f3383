package com.wellerix.Feeds.Activity;

import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentActivity;

import com.google.gson.Gson;
import com.koushikdutta.ion.Ion;
import com.koushikdutta.ion.builder.Builders;
import com.wellerix.Feeds.Fragment.FeedsFragment;
import com.wellerix.Feeds.NetworkCall;
import com.wellerix.Feeds.Response.Banner;
import com.wellerix.Feeds.Response.Course;
import com.wellerix.Feeds.Response.People;
import com.wellerix.Feeds.Response.Video;
import com.wellerix.R;
import com.wellerix.Utils.BaseABNavActivity;
import com.wellerix.Utils.Constants;
import com.wellerix.Utils.Helper;
import com.wellerix.localstorage.SharedPreference;

import org.json.JSONArray;
import org.json.JSONObject;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collection;
import java.util.HashMap;

/**
 * The forum opened from the drawer: the shell with FeedsFragment in it. It also loads and holds the
 * lists the feed's card rows read (experts, people you may know, the banner, suggested videos and
 * courses); FeedsFragment has them loaded wherever it shows the feed, here or on the Forum tab.
 */
public class FeedsActivity extends BaseABNavActivity {

    /**
     * Set by a post screen after it changed a post, so the feed knows to refresh.
     */
    public static boolean IS_COMMENT_REFRESHED = false;

    public static final String PEOPLE_YOU_MAY_KNOW_URL = "http://203.0.113.10/stupire/index.php/data_model/fanwall/people_you_may_know/get_list";
    public static final String EXPERT_LIST_URL = "http://203.0.113.10/stupire/index.php/data_model/user/user_follow/mme_expert_list";
    public static final String BANNER_URL = "http://203.0.113.10/stupire/index.php/data_model/fanwall/Fan_wall_banner/get_fan_wall_banner";
    public static final String SUGGESTED_VIDEOS_URL = "http://203.0.113.10/stupire/index.php/data_model/video/Video_channel/get_videos_for_tag_list";
    public static final String SUGGESTED_COURSES_URL = "http://203.0.113.10/stupire/index.php/data_model/courses/course/get_course_list";

    private static ArrayList<People> expertPeopleList = new ArrayList<>();
    private static ArrayList<People> peopleYMKList = new ArrayList<>();
    private static final HashMap<String, Banner> bannerMap = new HashMap<>();
    private static final ArrayList<Video> videoList = new ArrayList<>();
    private static final ArrayList<Course> courseList = new ArrayList<>();

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        toolbartitleTV.setText(R.string.forum);
        setvisibility(false, false);
        if (Helper.getStorageInstance(this).getRecordObject("category") == null) {
            // the first visit: the exam preferences, which the feed then follows
            startActivity(new Intent(this, ChooseCoursesActivity.class));
        }
    }

    /**
     * Loads the cards' lists for the feed on the activity's screen (this one or Home's Forum tab);
     * each one that arrives replaces its list and redraws the feed.
     */
    public static void loadCardLists(final FragmentActivity activity) {
        NetworkCall lists = new NetworkCall(new NetworkCall.MyNetworkCallBack() {
            @Override
            public Builders.Any.B getAPIB(String url) {
                return (Builders.Any.B) Ion.with(activity).load(url)
                        .setMultipartParameter("user_id", SharedPreference.getInstance().getLoggedInUser().getId());
            }

            @Override
            public void SuccessCallBack(JSONObject response, String url) {
                JSONArray data = response.optJSONArray("data");
                if (!response.optString("status").equals("true") || data == null) {
                    return;
                }
                Gson gson = new Gson();
                switch (url) {
                    case PEOPLE_YOU_MAY_KNOW_URL:
                        peopleYMKList.clear();
                        peopleYMKList.addAll(Arrays.asList(gson.fromJson(data.toString(), People[].class)));
                        break;
                    case EXPERT_LIST_URL:
                        expertPeopleList.clear();
                        expertPeopleList.addAll(Arrays.asList(gson.fromJson(data.toString(), People[].class)));
                        break;
                    case BANNER_URL:
                        bannerMap.clear();
                        if (data.length() > 0) {
                            bannerMap.put(Constants.Banner, gson.fromJson(data.optJSONObject(0).toString(), Banner.class));
                        }
                        break;
                    case SUGGESTED_VIDEOS_URL:
                        videoList.clear();
                        videoList.addAll(Arrays.asList(gson.fromJson(data.toString(), Video[].class)));
                        break;
                    case SUGGESTED_COURSES_URL:
                        courseList.clear();
                        courseList.addAll(Arrays.asList(gson.fromJson(data.toString(), Course[].class)));
                        break;
                }
                Fragment feed = activity.getSupportFragmentManager().findFragmentById(R.id.fragment_container);
                if (feed instanceof FeedsFragment && ((FeedsFragment) feed).feedRVAdapter != null) {
                    ((FeedsFragment) feed).feedRVAdapter.notifyDataSetChanged();
                }
            }

            @Override
            public void ErrorCallBack(String message, String url) {
            }
        }, activity);
        for (String url : new String[]{PEOPLE_YOU_MAY_KNOW_URL, EXPERT_LIST_URL, BANNER_URL, SUGGESTED_VIDEOS_URL, SUGGESTED_COURSES_URL}) {
            lists.NetworkAPICall(url, false);
        }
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

    public static Banner getBannerData(String key) {
        return bannerMap.get(key);
    }

    /**
     * type 0: the list for the feed row, 1: the list for "view all"; both are the whole list.
     */
    public static ArrayList<People> getExpertPeopleData(int type) {
        return expertPeopleList;
    }

    public static ArrayList<People> getPeopleYMKData(int type) {
        return peopleYMKList;
    }

    public static Collection<Video> getVideoData() {
        return videoList;
    }

    public static Collection<Course> getCourseData() {
        return courseList;
    }
}
