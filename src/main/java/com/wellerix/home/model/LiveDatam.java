/*
 * Holds one live item. Gson @SerializedName annotations map snake_case keys such as video_id and
 * is_purchased onto camelCase fields, so a renamed field keeps binding as long as its annotation
 * stays. Flags, prices and the expiry date are text. The price options and the video details are
 * nested objects and stay null when their keys are missing.
 */
package com.wellerix.home.model;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import java.io.Serializable;
import java.util.ArrayList;

/**
 * Serializing this fails with NotSerializableException unless VideoDetails and every list element
 * can be serialized as well; PriceandValidity can.
 */
public class LiveDatam implements Serializable {

    @SerializedName("video_id")
    @Expose
    private String videoId;
    @SerializedName("title")
    @Expose
    private String title;
    @SerializedName("cover_image")
    @Expose
    private String coverImage;
    /**
     * A text flag, not a boolean: compare its contents with equals and handle null separately.
     */
    @SerializedName("is_live")
    @Expose
    private String isLive;
    @SerializedName("id")
    @Expose
    private String id;
    @SerializedName("course_sp")
    @Expose
    private String courseSp;
    @SerializedName("expiry_date")
    @Expose
    private String expiryDate;
    @SerializedName("is_purchased")
    @Expose
    private String isPurchased;
    /**
     * The concrete ArrayList type; it is null when the key is missing, so callers must check it
     * before reading the first price option.
     */
    @SerializedName("price_and_validity")
    @Expose
    private ArrayList<PriceandValidity> priceAndValidity;
    @SerializedName("video_details")
    @Expose
    private VideoDetails videoDetails;

    public String getIsLive() {
        return isLive;
    }

    public void setIsLive(String isLive) {
        this.isLive = isLive;
    }

    public String getVideoId() {
        return videoId;
    }

    public void setVideoId(String videoId) {
        this.videoId = videoId;
    }

    public String getTitle() {
        return title;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public String getCoverImage() {
        return coverImage;
    }

    public void setCoverImage(String coverImage) {
        this.coverImage = coverImage;
    }

    public String getId() {
        return id;
    }

    public void setId(String id) {
        this.id = id;
    }

    public ArrayList<PriceandValidity> getPriceAndValidity() {
        return priceAndValidity;
    }

    public void setPriceAndValidity(ArrayList<PriceandValidity> priceAndValidity) {
        this.priceAndValidity = priceAndValidity;
    }

    public String getCourseSp() {
        return courseSp;
    }

    public void setCourseSp(String courseSp) {
        this.courseSp = courseSp;
    }

    public String getExpiryDate() {
        return expiryDate;
    }

    public void setExpiryDate(String expiryDate) {
        this.expiryDate = expiryDate;
    }

    public String getIsPurchased() {
        return isPurchased;
    }

    public void setIsPurchased(String isPurchased) {
        this.isPurchased = isPurchased;
    }

    public VideoDetails getVideoDetails() {
        return videoDetails;
    }

    public void setVideoDetails(VideoDetails videoDetails) {
        this.videoDetails = videoDetails;
    }

}
