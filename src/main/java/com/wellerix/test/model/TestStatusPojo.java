/*
 * Gson model for a JSON status response with a boolean status, a message, a data object and an
 * is_ios_price integer, each field read and written through plain getters and setters.
 */
package com.wellerix.test.model;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

public class TestStatusPojo {
    @Expose
    @SerializedName("status")
    private Boolean status;

    @Expose
    @SerializedName("message")
    private String message;
    @Expose
    @SerializedName("data")
    private FreeTestSeriesData freeTestSeriesData;

    /**
     * A boxed Integer stays null when is_ios_price is missing from the JSON, so callers must check
     * for null before unboxing.
     */
    @Expose
    @SerializedName("is_ios_price")
    private Integer isIosPrice;

    @SerializedName("error")
    public Boolean getStatus() {
        return status;
    }

    public void setStatus(Boolean status) {
        this.status = status;
    }

    public String getMessage() {
        return message;
    }

    public void setMessage(String message) {
        this.message = message;
    }

    public FreeTestSeriesData getFreeTestSeriesData() {
        return freeTestSeriesData;
    }

    /**
     * Writes the same field that getFreeTestSeriesData returns, which Gson fills from the data
     * key.
     */
    public void setData(FreeTestSeriesData freeTestSeriesData) {
        this.freeTestSeriesData = freeTestSeriesData;
    }

    public Integer getIsIosPrice() {
        return isIosPrice;
    }

    public void setIsIosPrice(Integer isIosPrice) {
        this.isIosPrice = isIosPrice;
    }
}
