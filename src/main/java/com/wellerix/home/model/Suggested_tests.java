/*
 * Holds one suggested test as read-only strings.
 */
package com.wellerix.home.model;

import com.google.gson.annotations.SerializedName;

import java.io.Serializable;

/**
 * A suggested test on the home screen.
 */
public class Suggested_tests implements Serializable {
    private String id;
    private String description;
    private String image;
    /**
     * Gson fills testSeriesName from the JSON key test_series_name, so the field may be renamed
     * but the annotation value may not.
     */
    @SerializedName("test_series_name")
    private String testSeriesName;

    public String getId() {
        return id;
    }

    public String getDescription() {
        return description;
    }

    public String getImage() {
        return image;
    }

    public String getTestSeriesName() {
        return testSeriesName;
    }
}
