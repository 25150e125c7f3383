/*
 * Holds one top performer's name, rank, marks and picture as read-only text.
 */
package com.wellerix.home.model;

import java.io.Serializable;

/**
 * One of the top performers of a test.
 */
public class TopTenModel implements Serializable {
    private String name;
    /**
     * Rank and marks are text; sort them only after parsing, since "10" comes before "9" as a
     * string.
     */
    private String rank;
    private String marks;
    private String total_marks;
    private String profile_picture;

    public String getName() {
        return name;
    }

    public String getRank() {
        return rank;
    }

    public String getMarks() {
        return marks;
    }

    public String getTotal_marks() {
        return total_marks;
    }

    public String getProfile_picture() {
        return profile_picture;
    }
}
