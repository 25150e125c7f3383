package com.wellerix.home.model;

/**
 * The whole quiz-of-the-day response, kept as JSON in SharedPreference. Not Serializable: its
 * Data is not.
 */
public class QuizoftheDayMaster {
    private Data data;

    public Data getData() {
        return data;
    }
}
