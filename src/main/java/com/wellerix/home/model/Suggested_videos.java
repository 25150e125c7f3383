/*
 * Holds one suggested video as read-only values: its text, links to its file, PDF and live stream,
 * a bookmark flag, slider images and a status.
 */
package com.wellerix.home.model;

import com.google.gson.annotations.SerializedName;

import java.io.Serializable;

/**
 * A suggested video on the home screen.
 */
public class Suggested_videos implements Serializable {
    private String id;
    private String title;
    private String description;
    /**
     * The three annotated fields take snake_case JSON keys through Gson; the rest, such as
     * live_url and is_bookmark, map by field name, so renaming them leaves them null.
     */
    @SerializedName("thumbnail_url")
    private String thumbnailUrl;
    @SerializedName("file_url")
    private String fileUrl;
    @SerializedName("pdf_url")
    private String pdfUrl;
    private String live_url;
    private String is_bookmark;
    /**
     * An array with no initializer, so it stays null when the data omits it.
     */
    private String[] slider_images;
    private String video_status;

    public String getId() {
        return id;
    }

    public String getTitle() {
        return title;
    }

    public String getDescription() {
        return description;
    }

    public String getThumbnailUrl() {
        return thumbnailUrl;
    }

    public String getFileUrl() {
        return fileUrl;
    }

    public String getPdfUrl() {
        return pdfUrl;
    }

    public String getLive_url() {
        return live_url;
    }

    public String getIs_bookmark() {
        return is_bookmark;
    }

    public String[] getSlider_images() {
        return slider_images;
    }

    public String getVideo_status() {
        return video_status;
    }
}
