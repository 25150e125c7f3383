package com.wellerix.Feeds.Response;

import java.io.Serializable;

/**
 * A sub-category of a stream (parent_id is the stream id). Used as a map key; see equals.
 */
public class SubStreamResponse implements Serializable {
    private String id;
    private String parent_id;
    private String text_name;
    private String image;
    private String color;
    private String subject_ids;

    public String getId() {
        return id;
    }

    public String getParent_id() {
        return parent_id;
    }

    public String getText_name() {
        return text_name;
    }

    public void setText_name(String text_name) {
        this.text_name = text_name;
    }

    public String getImage() {
        return image;
    }

    public String getColor() {
        return color;
    }

    public String getSubject_ids() {
        return subject_ids;
    }

    public void setSubject_ids(String subject_ids) {
        this.subject_ids = subject_ids;
    }

    /**
     * Equal by id, so a copy that went through an Intent, Bundle or Gson still finds its map entry.
     * Objects without an id (the fixed categories built in ChooseCatToPost) stay equal only to
     * themselves, so they remain distinct keys.
     */
    @Override
    public boolean equals(Object o) {
        if (this == o) return true;
        if (o == null || getClass() != o.getClass()) return false;
        String otherId = ((SubStreamResponse) o).id;
        return id != null && id.equals(otherId);
    }

    @Override
    public int hashCode() {
        return id != null ? id.hashCode() : System.identityHashCode(this);
    }
}
