package com.wellerix.video.Model;

import java.io.Serializable;

/**
 * A video tab. clicked is local UI state, not sent by the server.
 */
public class VideoTabContent implements Serializable {
    private String id;
    private String title;
    private boolean clicked;

    public String getId() {
        return id;
    }

    public String getTitle() {
        return title;
    }

    public boolean isClicked() {
        return clicked;
    }

    public void setClicked(boolean clicked) {
        this.clicked = clicked;
    }
}
