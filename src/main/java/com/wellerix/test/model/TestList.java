/*
 * Holds one test row filled by Gson, with @SerializedName mapping the server's snake_case keys
 * onto camel-case fields, so a field can be renamed freely while its annotation keeps the key.
 * Only the bookmark flag has a setter.
 */
package com.wellerix.test.model;

import com.google.gson.annotations.SerializedName;

import java.io.Serializable;

/**
 * A test of the test list. Numbers and flags are text ("1" = locked / bookmarked).
 */
public class TestList implements Serializable {
    private String id;
    private String image;
    @SerializedName("test_series_name")
    private String testSeriesName;
    /**
     * Minutes and question counts stay strings, so callers must parse them before doing
     * arithmetic; a missing key leaves null.
     */
    @SerializedName("time_in_mins")
    private String timeInMins;
    @SerializedName("total_questions")
    private String totalQuestions;
    @SerializedName("is_locked")
    private String isLocked;
    @SerializedName("is_bookmark")
    private String isBookmark;

    public String getId() {
        return id;
    }

    public String getImage() {
        return image;
    }

    public String getTestSeriesName() {
        return testSeriesName;
    }

    public String getTimeInMins() {
        return timeInMins;
    }

    public String getTotalQuestions() {
        return totalQuestions;
    }

    public String getIsLocked() {
        return isLocked;
    }

    public String getIsBookmark() {
        return isBookmark;
    }

    /**
     * Changes only this local copy; nothing here sends it to the server.
     */
    public void setIsBookmark(String isBookmark) {
        this.isBookmark = isBookmark;
    }
}
