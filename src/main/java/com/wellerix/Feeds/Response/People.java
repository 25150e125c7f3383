package com.wellerix.Feeds.Response;

import java.io.Serializable;

/**
 * A person in the feed (tagged user, expert, people you may know). time is in milliseconds.
 */
public class People implements Serializable {
    private String id;
    private String user_id;
    private String name;
    private String profile_picture;
    private String followers_count;
    private String is_follow;
    private boolean watcher_following;
    private String time;

    public String getId() {
        return id;
    }

    public String getUser_id() {
        return user_id;
    }

    public void setUser_id(String user_id) {
        this.user_id = user_id;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public String getProfile_picture() {
        return profile_picture;
    }

    public String getFollowers_count() {
        return followers_count;
    }

    public void setFollowers_count(String followers_count) {
        this.followers_count = followers_count;
    }

    public String getIs_follow() {
        return is_follow;
    }

    public void setIs_follow(String is_follow) {
        this.is_follow = is_follow;
    }

    public boolean isWatcher_following() {
        return watcher_following;
    }

    public void setWatcher_following(boolean watcher_following) {
        this.watcher_following = watcher_following;
    }

    public String getTime() {
        return time;
    }
}
