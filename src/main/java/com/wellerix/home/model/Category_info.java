package com.wellerix.home.model;

import java.io.Serializable;

/**
 * The category of a course group.
 */
public class Category_info implements Serializable {
    private String name;

    public String getName() {
        return name;
    }
}
