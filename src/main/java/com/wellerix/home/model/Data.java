/*
 * Gson target whose "quiz_of_day" key holds a list of QuizoftheDay. The Java field name differs
 * from the key, so the annotation does the mapping; an absent key leaves it null.
 */
package com.wellerix.home.model;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import java.util.List;

public class Data {
    @SerializedName("quiz_of_day")
    @Expose
    private List<QuizoftheDay> quizoftheDayList = null;

    public List<QuizoftheDay> getQuizOfDay() {
        return quizoftheDayList;
    }

    public void setQuizOfDay(List<QuizoftheDay> quizoftheDayList) {
        this.quizoftheDayList = quizoftheDayList;
    }

}
