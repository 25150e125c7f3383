/*
 * Holds a live class video's token, text, file and PDF links and chat node as read-only strings.
 */
package com.wellerix.home.model;

import com.google.gson.annotations.SerializedName;

import java.io.Serializable;

/**
 * The video of a live class ("video_details").
 */
public class VideoDetails implements Serializable {
    private String token;
    private String title;
    private String description;
    @SerializedName("file_url")
    private String fileUrl;
    @SerializedName("pdf_url")
    private String pdfUrl;
    /**
     * chatNode, fileUrl and pdfUrl are filled by Gson from the snake_case keys in their
     * annotations; the other fields map by their own names.
     */
    @SerializedName("chat_node")
    private String chatNode;

    public String getToken() {
        return token;
    }

    public String getTitle() {
        return title;
    }

    public String getDescription() {
        return description;
    }

    public String getFileUrl() {
        return fileUrl;
    }

    public String getPdfUrl() {
        return pdfUrl;
    }

    public String getChatNode() {
        return chatNode;
    }
}
