package com.wellerix.home.model;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import java.io.Serializable;
import java.util.List;

public class BookMarkResponse implements Serializable {
    /**
     * Stays null when the payload has no "data" key, so callers must null-check before iterating.
     */
    @SerializedName("data")
    @Expose
    private List<BookmarkTestData> data = null;

    public List<BookmarkTestData> getData() {
        return data;
    }

    public void setData(List<BookmarkTestData> data) {
        this.data = data;
    }
}
