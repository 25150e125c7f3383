/*
 * Holds one question-bank subject as Gson fills it from JSON keys matching the field names; every
 * value, the id included, is text.
 */
package com.wellerix.test.model;

import java.io.Serializable;

/**
 * A question-bank subject.
 */
public class QBankData implements Serializable {
    private String id;
    private String name;
    private String name2;
    private String image;

    public String getId() {
        return id;
    }

    public String getName() {
        return name;
    }

    public String getName2() {
        return name2;
    }

    public String getImage() {
        return image;
    }
}
