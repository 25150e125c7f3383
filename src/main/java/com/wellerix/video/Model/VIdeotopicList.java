/*
 * Holds one course topic as five private text fields exposed only through getters. Nothing in the
 * class sets them, so each stays null unless reflection-based parsing fills it.
 */
package com.wellerix.video.Model;

import java.io.Serializable;

/**
 * A topic of a video or PDF course.
 */
public class VIdeotopicList implements Serializable {
    private String id;
    private String topic;
    private String topic2;
    private String title;
    private String image;

    public String getId() {
        return id;
    }

    public String getTopic() {
        return topic;
    }

    public String getTopic2() {
        return topic2;
    }

    public String getTitle() {
        return title;
    }

    public String getImage() {
        return image;
    }
}
