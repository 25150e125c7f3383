/*
 * Read-only record of a bookmarked test. Gson's SerializedName annotations map the JSON keys
 * thumbnail_url and entity_type onto the camel-case fields, and title matches directly.
 */
package com.wellerix.home.model;

import com.google.gson.annotations.SerializedName;

import java.io.Serializable;

/**
 * A bookmarked test.
 */
public class BookmarkTestData implements Serializable {
    private String title;
    @SerializedName("thumbnail_url")
    private String thumbnailUrl;
    @SerializedName("entity_type")
    private String entityType;

    public String getTitle() {
        return title;
    }

    public String getThumbnailUrl() {
        return thumbnailUrl;
    }

    public String getEntityType() {
        return entityType;
    }
}
