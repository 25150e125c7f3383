package com.wellerix.test.model;

import com.google.gson.annotations.SerializedName;

import java.io.Serializable;
import java.util.List;

/**
 * The "data" of the test series call: the tabs and the tests of the chosen tab.
 */
public class FreeTestSeriesData implements Serializable {
    @SerializedName("tab_content")
    private List<TabContent> tabContent;
    private List<TestList> list;

    public List<TabContent> getTabContent() {
        return tabContent;
    }

    public List<TestList> getList() {
        return list;
    }
}
