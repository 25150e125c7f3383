package com.wellerix.Feeds.Response;

import java.io.Serializable;

/**
 * One entry of the user's notification list. view_state is "0" unread, "1" read; creation_time in milliseconds.
 */
public class NotificationResponse implements Serializable {
    private String id;
    private String activity_type;
    private String view_state;
    private String creation_time;
    private String message;
    private String post_id;
    private String comment_id;
    private OwnerInfo action_performed_by;

    public String getId() {
        return id;
    }

    public String getActivity_type() {
        return activity_type;
    }

    public String getView_state() {
        return view_state;
    }

    public void setView_state(String view_state) {
        this.view_state = view_state;
    }

    public String getCreation_time() {
        return creation_time;
    }

    public String getMessage() {
        return message;
    }

    public String getPost_id() {
        return post_id;
    }

    public String getComment_id() {
        return comment_id;
    }

    public OwnerInfo getAction_performed_by() {
        return action_performed_by;
    }
}
