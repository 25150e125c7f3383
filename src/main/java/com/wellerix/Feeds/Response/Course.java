package com.wellerix.Feeds.Response;

import java.io.Serializable;

/**
 * A suggested course card in the feed.
 */
public class Course implements Serializable {
    private String title;
    private String description;
    private String cover_image;

    public String getTitle() {
        return title;
    }

    public String getDescription() {
        return description;
    }

    public String getCover_image() {
        return cover_image;
    }
}
