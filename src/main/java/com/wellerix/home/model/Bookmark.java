package com.wellerix.home.model;

import java.io.Serializable;

/**
 * A time-stamp bookmark inside a video ("bookmark" array); time is "HH:MM:SS".
 */
public class Bookmark implements Serializable {
    private String id;
    private String time;
    private String info;

    public String getId() {
        return id;
    }

    public String getTime() {
        return time;
    }

    public String getInfo() {
        return info;
    }
}
