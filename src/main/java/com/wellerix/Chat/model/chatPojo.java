package com.wellerix.Chat.model;

import java.io.Serializable;

/**
 * One live-class chat message. "id" is the sender's user id; "type" "ADMIN" marks admin messages.
 */
public class chatPojo implements Serializable {
    private String id;
    private String type;
    private String date;
    private String name;
    private String message;
    private String profile_picture;

    public String getId() {
        return id;
    }

    public String getType() {
        return type;
    }

    public String getDate() {
        return date;
    }

    public String getName() {
        return name;
    }

    public String getMessage() {
        return message;
    }

    public String getProfile_picture() {
        return profile_picture;
    }
}
