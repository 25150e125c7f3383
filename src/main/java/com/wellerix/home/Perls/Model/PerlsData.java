/*
 * Gson model wrapping the JSON "list" array of PerlsList items; the list stays null until that key
 * is parsed or setList runs.
 */
package com.wellerix.home.Perls.Model;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import java.util.List;

public class PerlsData {

    @SerializedName("list")
    @Expose
    private List<PerlsList> list = null;

    public List<PerlsList> getList() {
        return list;
    }

    public void setList(List<PerlsList> list) {
        this.list = list;
    }

}
