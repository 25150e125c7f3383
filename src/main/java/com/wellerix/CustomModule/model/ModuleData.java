package com.wellerix.CustomModule.model;

import java.io.Serializable;

/**
 * The custom question-bank module returned by check_qbank "data"; it travels as the "moduleData"
 * extra to CourseActivity, whose start screen shows it.
 */
public class ModuleData implements Serializable {
    private String id;
    private String test_series_name;
    private String total_questions;
    private String mode;
    private String defficulty_lvl;

    public String getId() {
        return id;
    }

    public String getTest_series_name() {
        return test_series_name;
    }

    public String getTotal_questions() {
        return total_questions;
    }

    public String getMode() {
        return mode;
    }

    public String getDefficulty_lvl() {
        return defficulty_lvl;
    }
}
