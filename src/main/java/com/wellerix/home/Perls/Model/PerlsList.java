package com.wellerix.home.Perls.Model;

import com.google.gson.annotations.SerializedName;

import java.io.Serializable;

/**
 * A quick-link file; file_type is "pdf", "image" or "doc".
 */
public class PerlsList implements Serializable {
    private String title;
    @SerializedName("file_type")
    private String fileType;

    public String getTitle() {
        return title;
    }

    public String getFileType() {
        return fileType;
    }
}
