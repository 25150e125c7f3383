package com.wellerix.home.model;

import java.io.Serializable;

/**
 * The "data" of a test-series call; only basic_info is read.
 */
public class QuizModel implements Serializable {
    private Quiz_Basic_Info basic_info;

    public Quiz_Basic_Info getBasic_info() {
        return basic_info;
    }
}
