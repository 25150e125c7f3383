package com.wellerix.login.model;

import java.io.Serializable;

/**
 * One row of the cities list "data".
 */
public class Cities implements Serializable {
    private String id;
    private String name;

    public String getId() {
        return id;
    }

    public String getName() {
        return name;
    }
}
