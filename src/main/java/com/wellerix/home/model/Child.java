/*
 * Holds one content item as string fields, with a getter and a setter for each and no logic. Flags
 * such as is_locked, is_live, is_mock, is_report and is_bookmark are strings rather than booleans.
 * Counts and durations are text as well, so callers must parse them and decide what null or
 * non-numeric values mean. The only non-string field is the slider_images array.
 */
package com.wellerix.home.model;

import java.io.Serializable;

/**
 * Because this implements Serializable, every field type must stay serializable; String and
 * String[] both are.
 */
public class Child implements Serializable {

    private String live_url;

    /**
     * The is_* fields are text flags, so compare their contents with equals rather than ==, and
     * treat null as a separate case.
     */
    private String is_locked;

    private String file_type;

    private String description;

    private String id;

    private String thumbnail_url;

    private String title;

    private String video_type;

    private String is_report;

    private String test_segment_id;

    private String is_mock;

    private String chat_node;

    private String image;

    private String token;

    private String pdf_title;

    private String is_live;

    private String ratings;

    private String file_url;

    private String video_status;

    /**
     * Null until it is set. The setter stores the caller's array and the getter returns that same
     * array, so writing into it changes this object.
     */
    private String[] slider_images = null;

    /**
     * total_questions and time_in_mins are numbers kept as text: Integer.parseInt("30") gives 30,
     * but null or "30.5" throws NumberFormatException.
     */
    private String total_questions;

    private String time_in_mins;

    private String test_series_name;

    private String is_bookmark;
    private String pdf_url;

    public String getTest_series_name() {
        return test_series_name;
    }

    public void setTest_series_name(String test_series_name) {
        this.test_series_name = test_series_name;
    }

    public String getImage() {
        return image;
    }

    public void setImage(String image) {
        this.image = image;
    }

    public String getIs_bookmark() {
        return is_bookmark;
    }

    public void setIs_bookmark(String is_bookmark) {
        this.is_bookmark = is_bookmark;
    }

    public String getPdf_url() {
        return pdf_url;
    }

    public void setPdf_url(String pdf_url) {
        this.pdf_url = pdf_url;
    }

    public String getChat_node() {
        return chat_node;
    }

    public void setChat_node(String chat_node) {
        this.chat_node = chat_node;
    }

    public String getToken() {
        return token;
    }

    public void setToken(String token) {
        this.token = token;
    }

    public String getIs_live() {
        return is_live;
    }

    public void setIs_live(String is_live) {
        this.is_live = is_live;
    }

    public String getPdf_title() {
        return pdf_title;
    }

    public void setPdf_title(String pdf_title) {
        this.pdf_title = pdf_title;
    }

    public String[] getSlider_images() {
        return slider_images;
    }

    public void setSlider_images(String[] slider_images) {
        this.slider_images = slider_images;
    }

    public String getTotal_questions() {
        return total_questions;
    }

    public void setTotal_questions(String total_questions) {
        this.total_questions = total_questions;
    }

    public String getTime_in_mins() {
        return time_in_mins;
    }

    public void setTime_in_mins(String time_in_mins) {
        this.time_in_mins = time_in_mins;
    }

    public String getRatings() {
        return ratings;
    }

    public void setRatings(String ratings) {
        this.ratings = ratings;
    }

    public String getLive_url() {
        return live_url;
    }

    public void setLive_url(String live_url) {
        this.live_url = live_url;
    }

    public String getVideo_status() {
        return video_status;
    }

    public void setVideo_status(String video_status) {
        this.video_status = video_status;
    }

    public String getFile_url() {
        return file_url;
    }

    public void setFile_url(String file_url) {
        this.file_url = file_url;
    }

    public String getIs_locked() {
        return is_locked;
    }

    public void setIs_locked(String is_locked) {
        this.is_locked = is_locked;
    }

    public String getFile_type() {
        return file_type;
    }

    public void setFile_type(String file_type) {
        this.file_type = file_type;
    }

    public String getDescription() {
        return description;
    }

    public void setDescription(String description) {
        this.description = description;
    }

    public String getId() {
        return id;
    }

    public void setId(String id) {
        this.id = id;
    }

    public String getThumbnail_url() {
        return thumbnail_url;
    }

    public void setThumbnail_url(String thumbnail_url) {
        this.thumbnail_url = thumbnail_url;
    }

    public String getTitle() {
        return title;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public String getVideo_type() {
        return video_type;
    }

    public void setVideo_type(String video_type) {
        this.video_type = video_type;
    }

    public String getIs_report() {
        return is_report;
    }

    public void setIs_report(String is_report) {
        this.is_report = is_report;
    }

    public String getTest_segment_id() {
        return test_segment_id;
    }

    public void setTest_segment_id(String test_segment_id) {
        this.test_segment_id = test_segment_id;
    }

    public String getIs_mock() {
        return is_mock;
    }

    public void setIs_mock(String is_mock) {
        this.is_mock = is_mock;
    }

    /**
     * Prints only nine fields, file_url through video_type. The flags, the pdf fields, token,
     * chat_node and slider_images are left out, so logs of this object never show them.
     */
    @Override
    public String toString() {
        return "ClassPojo [file_url = " + file_url + ", live_url = " + live_url + ", is_locked = " + is_locked + ", file_type = " + file_type + ", description = " + description + ", id = " + id + ", thumbnail_url = " + thumbnail_url + ", title = " + title + ", video_type = " + video_type + "]";
    }
}
