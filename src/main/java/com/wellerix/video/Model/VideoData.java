package com.wellerix.video.Model;

import com.google.gson.annotations.SerializedName;

import java.io.Serializable;
import java.util.List;

/**
 * The "data" of the video/PDF list call: the tabs and the items of the chosen tab.
 */
public class VideoData implements Serializable {
    @SerializedName("tab_content")
    private List<VideoTabContent> tabContent;
    private List<VideoList> list;

    public List<VideoTabContent> getTabContent() {
        return tabContent;
    }

    public List<VideoList> getList() {
        return list;
    }
}
