package com.wellerix.Feeds.Response;

import java.io.Serializable;

/**
 * A video of the video channel. video_type "0" own file, "1" YouTube, "3" Vimeo; URL is the link.
 */
public class Video implements Serializable {
    private String id;
    private String video_title;
    private String thumbnail_url;
    private String video_type;
    private String URL;
    private String is_viewed;
    private String views;

    public String getId() {
        return id;
    }

    public String getVideo_title() {
        return video_title;
    }

    public String getThumbnail_url() {
        return thumbnail_url;
    }

    public String getVideo_type() {
        return video_type;
    }

    public String getURL() {
        return URL;
    }

    public String getIs_viewed() {
        return is_viewed;
    }

    public void setIs_viewed(String is_viewed) {
        this.is_viewed = is_viewed;
    }

    public String getViews() {
        return views;
    }

    public void setViews(String views) {
        this.views = views;
    }
}
