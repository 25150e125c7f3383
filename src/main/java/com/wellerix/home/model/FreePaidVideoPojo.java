/*
 * Pairs one Category_info with an array of Course_list entries. The getter returns the stored
 * array itself, so writes through it alter this object.
 */
package com.wellerix.home.model;

public class FreePaidVideoPojo {
    private Category_info category_info;

    /**
     * A null value means no array was set, while length 0 means there are no courses.
     */
    private Course_list[] course_list;

    public Category_info getCategory_info() {
        return category_info;
    }

    public void setCategory_info(Category_info category_info) {
        this.category_info = category_info;
    }

    public Course_list[] getCourse_list() {
        return course_list;
    }

    public void setCourse_list(Course_list[] course_list) {
        this.course_list = course_list;
    }

    @Override
    public String toString() {
        // Arrays print by identity here, as "[Lcom.wellerix.home.model.Course_list;@1b6d3586", not
        // by their elements.
        return "ClassPojo [category_info = " + category_info + ", course_list = " + course_list + "]";
    }
}
