/*
 * Gson model whose "list" array becomes VideoCourseList items; list stays null when the key is
 * absent. VideoCourseFragment caches it through SharedPreference.setVideoCoursedata.
 */
package com.wellerix.video.Model;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import java.io.Serializable;
import java.util.List;

public class VideoDataNew implements Serializable {

    @SerializedName("list")
    @Expose
    private List<VideoCourseList> list = null;

    public List<VideoCourseList> getList() {
        return list;
    }

    public void setList(List<VideoCourseList> list) {
        this.list = list;
    }

}
