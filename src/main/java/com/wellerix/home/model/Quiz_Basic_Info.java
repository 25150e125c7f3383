/*
 * Carries the basic facts of one test series as plain strings with getters only; nothing in the
 * class sets a field, so each stays null unless filled from parsed data.
 */
package com.wellerix.home.model;

import java.io.Serializable;

/**
 * Basic facts of a test series.
 */
public class Quiz_Basic_Info implements Serializable {
    private String id;
    private String test_series_name;
    /**
     * Numeric facts such as marks and negative marking are text, so callers must parse them and
     * cope with null.
     */
    private String marks_per_question;
    private String negative_marking;
    private String total_questions;
    private String total_marks;
    private String time_in_mins;

    public String getId() {
        return id;
    }

    public String getTest_series_name() {
        return test_series_name;
    }

    public String getMarks_per_question() {
        return marks_per_question;
    }

    public String getNegative_marking() {
        return negative_marking;
    }

    public String getTotal_questions() {
        return total_questions;
    }

    public String getTotal_marks() {
        return total_marks;
    }

    public String getTime_in_mins() {
        return time_in_mins;
    }
}
