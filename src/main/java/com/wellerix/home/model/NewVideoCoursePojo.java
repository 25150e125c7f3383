/*
 * Pairs one Category_info with courses held in an ArrayList rather than an array. Because of that,
 * toString prints each course through Course_list.toString instead of as an identity hash.
 */
package com.wellerix.home.model;

import java.util.ArrayList;

public class NewVideoCoursePojo {
    private Category_info category_info;

    /**
     * Starts as null; an absent value leaves it null, not empty.
     */
    private ArrayList<Course_list> course_list=null;

    public ArrayList<Course_list> getCourse_list() {
        return course_list;
    }

    public void setCourse_list(ArrayList<Course_list> course_list) {
        this.course_list = course_list;
    }

    public Category_info getCategory_info() {
        return category_info;
    }

    public void setCategory_info(Category_info category_info) {
        this.category_info = category_info;
    }

    @Override
    public String toString() {
        return "ClassPojo [category_info = " + category_info + ", course_list = " + course_list + "]";
    }
}
