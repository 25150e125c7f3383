/*
 * Holds one subject's id, name and question count as strings; the subject step shows the name and
 * count and sends the id.
 */
package com.wellerix.CustomModule.model;

import java.io.Serializable;

/**
 * One subject row of get_qbank_subject_v2 "data".
 */
public class SubjectData implements Serializable {
    private String id;
    private String name;
    private String total_questions;

    public String getId() {
        return id;
    }

    public String getName() {
        return name;
    }

    public String getTotal_questions() {
        return total_questions;
    }
}
