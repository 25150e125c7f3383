package com.wellerix.Feeds.Response;

/**
 * A sub-category of a stream (parent_id is the stream id). Used as a map key; see
 * CategoryResponse.equals.
 */
public class SubStreamResponse extends CategoryResponse {
    private String parent_id;
    private String subject_ids;

    public String getParent_id() {
        return parent_id;
    }

    public String getSubject_ids() {
        return subject_ids;
    }

    public void setSubject_ids(String subject_ids) {
        this.subject_ids = subject_ids;
    }
}
