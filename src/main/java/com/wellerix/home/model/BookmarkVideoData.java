/*
 * Read-only record of a bookmarked video. Each SerializedName maps a snake_case JSON key to its
 * camel-case field, while id, title and description match by name. A record carries separate file,
 * live and PDF URLs along with an entity_type string.
 */
package com.wellerix.home.model;

import com.google.gson.annotations.SerializedName;

import java.io.Serializable;

/**
 * A bookmarked video.
 */
public class BookmarkVideoData implements Serializable {
    private String id;
    private String title;
    private String description;
    @SerializedName("thumbnail_url")
    private String thumbnailUrl;
    @SerializedName("file_url")
    private String fileUrl;
    @SerializedName("live_url")
    private String liveUrl;
    @SerializedName("pdf_url")
    private String pdfUrl;
    @SerializedName("entity_type")
    private String entityType;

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

    public String getLiveUrl() {
        return liveUrl;
    }

    public String getPdfUrl() {
        return pdfUrl;
    }

    public String getEntityType() {
        return entityType;
    }
}
