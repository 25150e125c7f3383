/*
 * Carries one attempt's score, the average and best scores, the user's rank and the top
 * performers, with per-question totals in the nested Subject_dump. Every value is read-only and,
 * like the counts, kept as text.
 */
package com.wellerix.home.model;

import java.io.Serializable;
import java.util.ArrayList;

/**
 * The result of a test attempt ("data" of the result call). Numbers are text.
 */
public class TestDataRes implements Serializable {
    private String id;
    private String test_series_name;
    /**
     * marks and total_marks must be parsed before use, e.g. "45" of "60" gives 75 percent.
     */
    private String marks;
    private String total_marks;
    private String skip_rank;
    private String avg_score;
    private String best_score;
    private String total_user_attempt;
    private String user_rank;
    /**
     * No initializer, so both this list and subject_dump are null unless the parsed data supplies
     * them; check before use.
     */
    private ArrayList<TopTenModel> top_ten_list;
    private Subject_dump subject_dump;

    public String getId() {
        return id;
    }

    public String getTest_series_name() {
        return test_series_name;
    }

    public String getMarks() {
        return marks;
    }

    public String getTotal_marks() {
        return total_marks;
    }

    public String getSkip_rank() {
        return skip_rank;
    }

    public String getAvg_score() {
        return avg_score;
    }

    public String getBest_score() {
        return best_score;
    }

    public String getTotal_user_attempt() {
        return total_user_attempt;
    }

    public String getUser_rank() {
        return user_rank;
    }

    public ArrayList<TopTenModel> getTop_ten_list() {
        return top_ten_list;
    }

    public Subject_dump getSubject_dump() {
        return subject_dump;
    }

    /**
     * Totals of one attempt; numbers as text.
     */
    public static class Subject_dump implements Serializable {
        /**
         * Per-attempt counts as text; nothing in this class makes correct_question plus
         * incorrect_question plus unattempt equal total_question.
         */
        private String time_spent;
        private String total_question;
        private String unattempt;
        private String correct_question;
        private String incorrect_question;
        /**
         * Stored as received, not computed in this class from the counts.
         */
        private String accuracy;

        public String getTime_spent() {
            return time_spent;
        }

        public String getTotal_question() {
            return total_question;
        }

        public String getUnattempt() {
            return unattempt;
        }

        public String getCorrect_question() {
            return correct_question;
        }

        public String getIncorrect_question() {
            return incorrect_question;
        }

        public String getAccuracy() {
            return accuracy;
        }
    }
}
