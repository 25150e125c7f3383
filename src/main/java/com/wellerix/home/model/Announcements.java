/*
 * Read-only holder for a slider card's image, title and text; with no setters or constructor, its
 * fields can only be filled through reflection.
 */
package com.wellerix.home.model;

import java.io.Serializable;

/**
 * An announcement card of the home slider.
 */
public class Announcements implements Serializable {
    private String image;
    private String text;
    private String title;

    public String getImage() {
        return image;
    }

    public String getText() {
        return text;
    }

    public String getTitle() {
        return title;
    }
}
