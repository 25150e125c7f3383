/*
 * Holds one course record: mostly string fields, plus a list of faq entries and a list of
 * PriceandValidity options, each with plain accessors. Prices, validity, time spent and dates are
 * all text, so any arithmetic or comparison needs parsing first. Both lists start as null and stay
 * null when no value is set, so every caller must check before looping.
 */
package com.wellerix.home.model;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

/**
 * Being Serializable, writing a course out fails with NotSerializableException unless the faq
 * element type also serializes; PriceandValidity does.
 */
public class Course_list implements Serializable
{

    /**
     * Starts as null rather than as an empty list, so an absent value leaves callers with null to
     * check.
     */
    private java.util.List<faq> faq = null;

    private String is_live;

    private String description;

    /**
     * mrp and course_sp are text prices. Compare them after parsing, for example new
     * BigDecimal("499") against new BigDecimal("1999"), because a string comparison puts "1999"
     * before "499".
     */
    private String mrp;

    private String learner;

    private String course_attribute;

    private String title;

    private String desc_header_image;

    private String is_free;

    private String id;

    private String cover_image;

    private String validity;

    private String course_time;

    private String color_code;

    private String course_sp;

    private String is_purchased;

    private String course_time_spent;

    private String expiry_date;

    /**
     * Declared as the concrete ArrayList, so the setter accepts only ArrayList. The accessors are
     * named PriceandValidities while the field is price_and_validity, so code that maps by field
     * name and code that maps by bean property name see different keys.
     */
    private ArrayList<PriceandValidity> price_and_validity;
    private String ratings;

    private String no_of_users;

    private String purchased_date;

    public String getIs_live() {
        return is_live;
    }

    public void setIs_live(String is_live) {
        this.is_live = is_live;
    }

    public String getExpiry_date() {
        return expiry_date;
    }

    public void setExpiry_date(String expiry_date) {
        this.expiry_date = expiry_date;
    }

    /**
     * Returns the stored list itself, so any change a caller makes to it shows up in this course.
     */
    public ArrayList<PriceandValidity> getPriceandValidities() {
        return price_and_validity;
    }

    public void setPriceandValidities(ArrayList<PriceandValidity> price_and_validity) {
        this.price_and_validity = price_and_validity;
    }

    public List<com.wellerix.home.model.faq> getFaq() {
        return faq;
    }

    public void setFaq(List<com.wellerix.home.model.faq> faq) {
        this.faq = faq;
    }

    public String getRatings() {
        return ratings;
    }

    public void setRatings(String ratings) {
        this.ratings = ratings;
    }

    public String getNo_of_users() {
        return no_of_users;
    }

    public void setNo_of_users(String no_of_users) {
        this.no_of_users = no_of_users;
    }

    public String getDescription ()
    {
        return description;
    }

    public void setDescription (String description)
    {
        this.description = description;
    }



    public String getCourse_attribute() {
        return course_attribute;
    }

    public void setCourse_attribute(String course_attribute) {
        this.course_attribute = course_attribute;
    }

    public String getMrp ()
    {
        return mrp;
    }

    public void setMrp (String mrp)
    {
        this.mrp = mrp;
    }

    public String getTitle ()
    {
        return title;
    }

    public void setTitle (String title)
    {
        this.title = title;
    }

    public String getDesc_header_image ()
    {
        return desc_header_image;
    }

    public void setDesc_header_image (String desc_header_image)
    {
        this.desc_header_image = desc_header_image;
    }

    public String getLearner() {
        return learner;
    }

    public void setLearner(String learner) {
        this.learner = learner;
    }

    public String getIs_free ()
    {
        return is_free;
    }

    public void setIs_free (String is_free)
    {
        this.is_free = is_free;
    }

    public String getId ()
    {
        return id;
    }

    public void setId (String id)
    {
        this.id = id;
    }

    public String getCover_image ()
    {
        return cover_image;
    }

    public void setCover_image (String cover_image)
    {
        this.cover_image = cover_image;
    }

    public String getValidity ()
    {
        return validity;
    }

    public void setValidity (String validity)
    {
        this.validity = validity;
    }

    public String getCourse_time ()
    {
        return course_time;
    }

    public void setCourse_time (String course_time)
    {
        this.course_time = course_time;
    }

    public String getColor_code() {
        return color_code;
    }

    public void setColor_code(String color_code) {
        this.color_code = color_code;
    }

    public String getCourse_sp ()
    {
        return course_sp;
    }

    public void setCourse_sp (String course_sp)
    {
        this.course_sp = course_sp;
    }

    public String getIs_purchased ()
    {
        return is_purchased;
    }

    public void setIs_purchased (String is_purchased)
    {
        this.is_purchased = is_purchased;
    }

    public String getCourse_time_spent ()
    {
        return course_time_spent;
    }

    public void setCourse_time_spent (String course_time_spent)
    {
        this.course_time_spent = course_time_spent;
    }

    public String getPurchased_date() {
        return purchased_date;
    }

    public void setPurchased_date(String purchased_date) {
        this.purchased_date = purchased_date;
    }

    /**
     * Leaves out faq, is_live, expiry_date, price_and_validity, ratings, no_of_users and
     * purchased_date, so these never appear in logged output.
     */
    @Override
    public String toString()
    {
        return "ClassPojo [description = "+description+", course_attribute = "+course_attribute+", mrp = "+mrp+", title = "+title+", desc_header_image = "+desc_header_image+", learner = "+learner+", is_free = "+is_free+", id = "+id+", cover_image = "+cover_image+", validity = "+validity+", course_time = "+course_time+", color_code = "+color_code+", course_sp = "+course_sp+", is_purchased = "+is_purchased+", course_time_spent = "+course_time_spent+"]";
    }
}
