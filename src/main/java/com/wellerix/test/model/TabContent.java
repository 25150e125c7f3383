package com.wellerix.test.model;

import java.io.Serializable;

/**
 * A test tab. clicked is local UI state, not sent by the server.
 */
public class TabContent implements Serializable {
    private String id;
    private String title;
    private boolean clicked;

    public String getId() {
        return id;
    }

    public String getTitle() {
        return title;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public boolean isClicked() {
        return clicked;
    }

    public void setClicked(boolean clicked) {
        this.clicked = clicked;
    }
}
