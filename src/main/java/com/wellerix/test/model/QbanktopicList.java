/*
 * Holds one question-bank topic as Gson fills it from JSON keys matching the field names; every
 * value, the id included, is text.
 */
package com.wellerix.test.model;

import java.io.Serializable;

/**
 * A question-bank topic.
 */
public class QbanktopicList implements Serializable {
    private String id;
    private String topic;
    private String topic2;
    private String image;

    public String getId() {
        return id;
    }

    public String getTopic() {
        return topic;
    }

    public String getTopic2() {
        return topic2;
    }

    public String getImage() {
        return image;
    }
}
