package com.wellerix.home.model;

import java.io.Serializable;

/**
 * A time frame of a video (get_video_timeframes "data"); time is "HH:MM:SS".
 */
public class VideoTimeFramePojo implements Serializable {
    private String time;
    private String info;

    public String getTime() {
        return time;
    }

    public String getInfo() {
        return info;
    }
}
