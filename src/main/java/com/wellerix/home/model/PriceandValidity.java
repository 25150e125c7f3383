/*
 * One price option, with mrp and validity kept as text and bound by Gson from the same-named keys.
 * It is Serializable, so Course_list and LiveDatam can serialize their price lists.
 */
package com.wellerix.home.model;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import java.io.Serializable;

public class PriceandValidity implements Serializable {
    @SerializedName("mrp")
    @Expose
    private String mrp;
    @SerializedName("validity")
    @Expose
    private String validity;

    public String getMrp() {
        return mrp;
    }

    public void setMrp(String mrp) {
        this.mrp = mrp;
    }

    public String getValidity() {
        return validity;
    }

    public void setValidity(String validity) {
        this.validity = validity;
    }
}
