/*
 * Holds the signed-in user's profile as plain fields that Gson fills by matching JSON keys to
 * field names, so renaming a field changes which key it reads and writes. Almost every value,
 * flags such as is_expert included, is kept as text; only expert_following is an int. newInstance
 * gives a fresh empty object, while getInstance returns one object shared by every caller in the
 * process, created on first use, so changes made through its setters are seen by every holder of
 * that reference.
 */
package com.wellerix.login.model;

import java.io.Serializable;

/**
 * The signed-in user. Filled by Gson from the "data" of the login, profile and registration calls
 * (field names are the JSON keys) and kept as JSON under "user_logged_in" by SharedPreference.
 */
public class User implements Serializable {
    /** Shared instance handed out by getInstance(); Gson skips static fields. */
    private static User instance;

    /**
     * Has no setter, so it only arrives through Gson; the test screens send it as the user id of
     * each request.
     */
    private String id;
    private String name;
    private String email;
    private String password;
    private String mobile;
    private String c_code;
    private String country;
    private String state;
    private String city;
    private String college;
    private String is_social;
    private String social_type;
    private String social_tokken;
    private String device_type;
    private String device_tokken;
    private String reg_course;
    private String reg_course_year;
    private String profile_picture;
    private String is_expert;
    private String is_mentor;
    private String is_moderate;
    private String dams_tokken;
    private String dams_username;
    /**
     * A missing key leaves 0, and text that is not a number makes Gson's parse fail.
     */
    private int expert_following;

    public String getId() {
        return id;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public String getEmail() {
        return email;
    }

    public void setEmail(String email) {
        this.email = email;
    }

    public String getPassword() {
        return password;
    }

    public void setPassword(String password) {
        this.password = password;
    }

    public String getMobile() {
        return mobile;
    }

    public void setMobile(String mobile) {
        this.mobile = mobile;
    }

    public String getC_code() {
        return c_code;
    }

    public void setC_code(String c_code) {
        this.c_code = c_code;
    }

    public String getCountry() {
        return country;
    }

    public void setCountry(String country) {
        this.country = country;
    }

    public String getState() {
        return state;
    }

    public void setState(String state) {
        this.state = state;
    }

    public String getCity() {
        return city;
    }

    public void setCity(String city) {
        this.city = city;
    }

    public String getCollege() {
        return college;
    }

    public void setCollege(String college) {
        this.college = college;
    }

    public String getIs_social() {
        return is_social;
    }

    public void setIs_social(String is_social) {
        this.is_social = is_social;
    }

    public String getSocial_type() {
        return social_type;
    }

    public void setSocial_type(String social_type) {
        this.social_type = social_type;
    }

    public String getSocial_tokken() {
        return social_tokken;
    }

    public void setSocial_tokken(String social_tokken) {
        this.social_tokken = social_tokken;
    }

    public String getDevice_type() {
        return device_type;
    }

    public void setDevice_type(String device_type) {
        this.device_type = device_type;
    }

    public String getDevice_tokken() {
        return device_tokken;
    }

    public void setDevice_tokken(String device_tokken) {
        this.device_tokken = device_tokken;
    }

    public String getReg_course() {
        return reg_course;
    }

    public void setReg_course(String reg_course) {
        this.reg_course = reg_course;
    }

    public String getReg_course_year() {
        return reg_course_year;
    }

    public void setReg_course_year(String reg_course_year) {
        this.reg_course_year = reg_course_year;
    }

    public String getProfile_picture() {
        return profile_picture;
    }

    public void setProfile_picture(String profile_picture) {
        this.profile_picture = profile_picture;
    }

    /**
     * These flags and the dams values have getters only, so they change only when Gson builds a
     * new object.
     */
    public String getIs_expert() {
        return is_expert;
    }

    public String getIs_mentor() {
        return is_mentor;
    }

    public String getIs_moderate() {
        return is_moderate;
    }

    public String getDams_tokken() {
        return dams_tokken;
    }

    public String getDams_username() {
        return dams_username;
    }

    public int getExpert_following() {
        return expert_following;
    }

    /** A new, empty user. */
    public static User newInstance() {
        return new User();
    }

    /** The shared user object, created empty on first use. */
    public static User getInstance() {
        // The null check creates the object once; later calls return the same reference, and that
        // object stays empty until code fills it through setters.
        if (instance == null) {
            instance = new User();
        }
        return instance;
    }
}
