package com.wellerix.home.model;

import java.io.Serializable;

/**
 * One entry of a course layer ("list" of SuggestedVideoLayer2Pojo). Code in this package that means
 * java.util.List must import it by name or spell it out.
 */
public class List implements Serializable {
    private String id;
    private String title;
    private String is_live;
    private String image_icon;
    private java.util.List<Total> total;

    public String getId() {
        return id;
    }

    public String getTitle() {
        return title;
    }

    public String getIs_live() {
        return is_live;
    }

    public String getImage_icon() {
        return image_icon;
    }

    public java.util.List<Total> getTotal() {
        return total;
    }
}
