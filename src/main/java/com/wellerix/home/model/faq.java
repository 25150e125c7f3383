package com.wellerix.home.model;

import java.io.Serializable;

/**
 * A question and answer of a course.
 */
public class faq implements Serializable {
    private String question;
    private String description;

    public String getQuestion() {
        return question;
    }

    public String getDescription() {
        return description;
    }
}
