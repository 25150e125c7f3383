package com.wellerix.home.model;

import java.io.Serializable;

/**
 * A test or video entry shown by the course layer adapters.
 */
public class TestPojo implements Serializable {
    private String id;
    private String description;
    private String image;
    private String is_locked;

    public String getId() {
        return id;
    }

    public String getDescription() {
        return description;
    }

    public String getImage() {
        return image;
    }

    public String getIs_locked() {
        return is_locked;
    }
}
