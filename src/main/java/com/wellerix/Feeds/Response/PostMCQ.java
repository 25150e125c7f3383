package com.wellerix.Feeds.Response;

import java.io.Serializable;

/**
 * Shared instance fetched by RemainPaymentCourseListAdapter; no member of it is read.
 */
public class PostMCQ implements Serializable {
    private static PostMCQ instance;

    public static PostMCQ getInstance() {
        if (instance == null) {
            instance = new PostMCQ();
        }
        return instance;
    }
}
