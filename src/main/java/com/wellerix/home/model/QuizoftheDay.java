/*
 * Describes one archived quiz with read-only string fields, numbers included, so noofques needs
 * parsing before any arithmetic.
 */
package com.wellerix.home.model;

import java.io.Serializable;

/**
 * One quiz of the quiz-of-the-day archive. is_report "1" means it was attempted.
 */
public class QuizoftheDay implements Serializable {
    private String id;
    private String lastupdated;
    private String noofques;
    /**
     * Compare with "1".equals(getIs_report()) so that a null value counts as not attempted.
     */
    private String is_report;
    private String test_segment_id;

    public String getId() {
        return id;
    }

    public String getLastupdated() {
        return lastupdated;
    }

    public String getNoofques() {
        return noofques;
    }

    public String getIs_report() {
        return is_report;
    }

    public String getTest_segment_id() {
        return test_segment_id;
    }
}
