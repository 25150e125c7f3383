package com.wellerix.Feeds.Response;

import java.io.Serializable;

/**
 * The author of a post, or the user who caused a notification.
 */
public class OwnerInfo implements Serializable {
    private String id;
    private String name;
    private String profile_picture;
    private String speciality;
    private String is_expert;
    private String is_mentor;

    public String getId() {
        return id;
    }

    public void setId(String id) {
        this.id = id;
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

    public void setProfile_picture(String profile_picture) {
        this.profile_picture = profile_picture;
    }

    public String getSpeciality() {
        return speciality;
    }

    public String getIs_expert() {
        return is_expert;
    }

    public String getIs_mentor() {
        return is_mentor;
    }
}
