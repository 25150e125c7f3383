/*
 * Serializable data holder for one course entry in a feed response, keeping every value as a
 * String, including numeric-looking ones such as mrp, validity and course_sp. It also carries a
 * nested learner_list and a mutable Expanded flag, which is separate from the data fields. Java
 * serialization of an instance also serializes the learner_list elements, so each Learnerlist
 * object must be serializable at runtime or writing fails with NotSerializableException.
 */
package com.wellerix.Feeds.Response;

import java.io.Serializable;
import java.util.ArrayList;

public class Courselist implements Serializable {
    private String id;
    private String cover_image;
    private String title;
    private String course_sp;
    private String learner;
    private String desc_header_image;
    private String validity;
    private String color_code;
    private String mrp;
    private String course_attribute;
    private String view_type;
    private String skip_unit;
    private String is_live;
    private String skip_chapter;

    /**
     * Public field that can be read and written directly or through isSetExpanded and
     * setSetExpanded; it starts false and is left out of toString.
     */
    public boolean Expanded=false;


    /**
     * Stays null until setLearner_list is called; the getter hands back this same list reference,
     * so changes a caller makes to it show up in this object.
     */
    private ArrayList<Learnerlist> learner_list;

    public boolean isSetExpanded() {
        return Expanded;
    }

    public void setSetExpanded(boolean isExpanded) {
        this.Expanded = isExpanded;
    }

    public String getSkip_unit() {
        return skip_unit;
    }

    public void setSkip_unit(String skip_unit) {
        this.skip_unit = skip_unit;
    }

    public String getSkip_chapter() {
        return skip_chapter;
    }

    public void setSkip_chapter(String skip_chapter) {
        this.skip_chapter = skip_chapter;
    }


    public String getId() {
        return id;
    }

    public void setId(String id) {
        this.id = id;
    }

    /**
     * Reads the is_live field; the accessor name differs from the field name.
     */
    public String getIsLive() {
        return is_live;
    }

    public void setIsLive(String is_live) {
        this.is_live = is_live;
    }


    public String getCover_image() {
        return cover_image;
    }

    /**
     * Lower-case accessor pair for view_type; its setter is setview_type further down.
     */
    public String getview_type() {
        return view_type;
    }


    public void setCover_image(String cover_image) {
        this.cover_image = cover_image;
    }

    public String getTitle() {
        return title;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public void setview_type(String view_type) {
        this.view_type = view_type;
    }

    public ArrayList<Learnerlist> getLearner_list() {
        return learner_list;
    }

    public void setLearner_list(ArrayList<Learnerlist> learner_list) {
        this.learner_list = learner_list;
    }

    public String getCourse_sp() {
        return course_sp;
    }

    public void setCourse_sp(String course_sp) {
        this.course_sp = course_sp;
    }

    public String getLearner() {
        return learner;
    }

    public void setLearner(String learner) {
        this.learner = learner;
    }

    public String getDesc_header_image() {
        return desc_header_image;
    }

    public void setDesc_header_image(String desc_header_image) {
        this.desc_header_image = desc_header_image;
    }

    public String getValidity() {
        return validity;
    }

    public void setValidity(String validity) {
        this.validity = validity;
    }

    public String getColor_code() {
        return color_code;
    }

    public void setColor_code(String color_code) {
        this.color_code = color_code;
    }

    public String getMrp() {
        return mrp;
    }

    public void setMrp(String mrp) {
        this.mrp = mrp;
    }

    public String getCourse_attribute() {
        return course_attribute;
    }

    public void setCourse_attribute(String course_attribute) {
        this.course_attribute = course_attribute;
    }

    @Override
    public String toString() {
        // Lists every data field but not Expanded; learner_list is rendered through
        // ArrayList.toString, which calls each element's toString, and unset fields print as
        // "null".
        return "ClassPojo [id = " + id + ", cover_image = " + cover_image + ", title = " + title + ", learner_list = " + learner_list + ", course_sp = " + course_sp + ", learner = " + learner + ", desc_header_image = " + desc_header_image + ", validity = " + validity + ", color_code = " + color_code + ", mrp = " + mrp + ", course_attribute = " + course_attribute + ", view_type = " + view_type+", skip_unit = " + skip_unit+", is_live = " + is_live+", skip_chapter = " + skip_chapter+"]";
    }
}
