/*
 * Holds the id and description of the daily quiz as read-only strings.
 */
package com.wellerix.home.model;

import java.io.Serializable;

/**
 * Today's quiz on the home screen.
 */
public class Quiz_of_day implements Serializable {
    private String id;
    private String description;

    public String getId() {
        return id;
    }

    public String getDescription() {
        return description;
    }
}
