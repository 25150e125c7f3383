/*
 * Carries one video or PDF entry of a course list. Gson's SerializedName maps each JSON key that
 * differs from its field name. Every field is text, flags included, so callers compare strings
 * rather than booleans.
 */
package com.wellerix.video.Model;

import com.google.gson.annotations.SerializedName;

import java.io.Serializable;

/**
 * A video or PDF item. Flags are text ("1" = locked / bookmarked).
 */
public class VideoList implements Serializable {
    private String id;
    private String title;
    private String description;
    @SerializedName("thumbnail_url")
    private String thumbnailUrl;
    /**
     * Text, not boolean: a missing key leaves null, so comparing as "1".equals(flag) cannot throw.
     */
    @SerializedName("is_locked")
    private String isLocked;
    @SerializedName("is_bookmark")
    private String isBookmark;
    @SerializedName("file_url")
    private String fileUrl;
    @SerializedName("file_type")
    private String fileType;
    @SerializedName("live_url")
    private String liveUrl;
    @SerializedName("pdf_url")
    private String pdfUrl;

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

    public String getIsLocked() {
        return isLocked;
    }

    public String getIsBookmark() {
        return isBookmark;
    }

    /**
     * This is the only setter, so the bookmark flag is the one field that can be changed after
     * parsing.
     */
    public void setIsBookmark(String isBookmark) {
        this.isBookmark = isBookmark;
    }

    public String getFileUrl() {
        return fileUrl;
    }

    public String getFileType() {
        return fileType;
    }

    public String getLiveUrl() {
        return liveUrl;
    }

    public String getPdfUrl() {
        return pdfUrl;
    }
}
