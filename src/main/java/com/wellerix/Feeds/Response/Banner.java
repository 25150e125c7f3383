package com.wellerix.Feeds.Response;

import java.io.Serializable;

/**
 * A feed banner. type_link "1" opens web_link in a browser.
 */
public class Banner implements Serializable {
    private String id;
    private String image_link;
    private String banner_title;
    private String button_text;
    private String text;
    private String type_link;
    private String web_link;

    public String getId() {
        return id;
    }

    public String getImage_link() {
        return image_link;
    }

    public String getBanner_title() {
        return banner_title;
    }

    public String getButton_text() {
        return button_text;
    }

    public String getText() {
        return text;
    }

    public String getType_link() {
        return type_link;
    }

    public String getWeb_link() {
        return web_link;
    }
}
