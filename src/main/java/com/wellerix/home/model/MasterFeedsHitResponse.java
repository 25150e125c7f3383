/*
 * Aggregates one home-feed response: banners, announcements, subjects, test types, suggested tests
 * and videos, one quiz object, expert names and a course type array, plus six progress and visual
 * strings. Each part has plain accessors and no logic. Only suggestedTests carries Gson
 * annotations; every other field binds solely by its exact field name. None of the collections is
 * initialised, so any part missing from the input stays null.
 */
package com.wellerix.home.model;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import java.util.ArrayList;

public class MasterFeedsHitResponse {

    /**
     * These six strings are public, so code can assign them directly and bypass the setters. The
     * progress values are text and must be parsed before any arithmetic.
     */
    public String is_report;
    public String test_segment_id;
    public String test_progress;
    public String daily_visual;
    public String daily_visual_text;

    public String course_progress;
    @SerializedName("suggested_tests")
    @Expose
    private ArrayList<Suggested_tests> suggestedTests = null;
    /**
     * These fields have no annotations, so each binds only when the key matches its field name
     * exactly.
     */
    private ArrayList<Banner_list> banner_list;
    private ArrayList<Announcements> announcements;
    private ArrayList<Subject_list> subject_list;
    private ArrayList<Test_type_list> test_type_list;
    /**
     * A single object, unlike the list fields around it.
     */
    private Quiz_of_day quiz_of_day;

    private ArrayList<String> expert_list;

    private ArrayList<Suggested_videos> suggested_videos;

    /**
     * An array rather than an ArrayList, so toString prints it by identity, not by its entries.
     */
    private Course_type_master[] course_type_master;

    public String getDaily_visual_text() {
        return daily_visual_text;
    }

    public void setDaily_visual_text(String daily_visual_text) {
        this.daily_visual_text = daily_visual_text;
    }

    public String getDaily_visual() {
        return daily_visual;
    }

    public void setDaily_visual(String daily_visual) {
        this.daily_visual = daily_visual;
    }

    public ArrayList<Announcements> getAnnouncements() {
        return announcements;
    }

    public void setAnnouncements(ArrayList<Announcements> announcements) {
        this.announcements = announcements;
    }

    public ArrayList<Test_type_list> getTest_type_list() {
        return test_type_list;
    }

    public void setTest_type_list(ArrayList<Test_type_list> test_type_list) {
        this.test_type_list = test_type_list;
    }

    public ArrayList<Subject_list> getSubject_list() {
        return subject_list;
    }

    public void setSubject_list(ArrayList<Subject_list> subject_list) {
        this.subject_list = subject_list;
    }


    public ArrayList<Banner_list> getBanner_list() {
        return banner_list;
    }

    public void setBanner_list(ArrayList<Banner_list> banner_list) {
        this.banner_list = banner_list;
    }

    public ArrayList<Suggested_tests> getSuggestedTests() {
        return suggestedTests;
    }

    public void setSuggestedTests(ArrayList<Suggested_tests> suggestedTests) {
        this.suggestedTests = suggestedTests;
    }

    public Quiz_of_day getQuiz_of_day() {
        return quiz_of_day;
    }

    public void setQuiz_of_day(Quiz_of_day quiz_of_day) {
        this.quiz_of_day = quiz_of_day;
    }

    public ArrayList<String> getExpert_list() {
        return expert_list;
    }

    public void setExpert_list(ArrayList<String> expert_list) {
        this.expert_list = expert_list;
    }

    public ArrayList<Suggested_videos> getSuggested_videos() {
        return suggested_videos;
    }

    public void setSuggested_videos(ArrayList<Suggested_videos> suggested_videos) {
        this.suggested_videos = suggested_videos;
    }

    public Course_type_master[] getCourse_type_master() {
        return course_type_master;
    }

    public void setCourse_type_master(Course_type_master[] course_type_master) {
        this.course_type_master = course_type_master;
    }

    public String getIs_report() {
        return is_report;
    }

    public void setIs_report(String is_report) {
        this.is_report = is_report;
    }

    public String getTest_segment_id() {
        return test_segment_id;
    }

    public void setTest_segment_id(String test_segment_id) {
        this.test_segment_id = test_segment_id;
    }

    public String getTest_progress() {
        return test_progress;
    }

    public void setTest_progress(String test_progress) {
        this.test_progress = test_progress;
    }

    public String getCourse_progress() {
        return course_progress;
    }

    public void setCourse_progress(String course_progress) {
        this.course_progress = course_progress;
    }

    /**
     * Prints six fields. announcements, subject_list, test_type_list and all six public strings
     * are left out.
     */
    @Override
    public String toString() {
        return "ClassPojo [banner_list = " + banner_list + ", suggested_tests = " + suggestedTests + ", quiz_of_day = " + quiz_of_day + ", expert_list = " + expert_list + ", suggested_videos = " + suggested_videos + ", course_type_master = " + course_type_master + "]";
    }
}
