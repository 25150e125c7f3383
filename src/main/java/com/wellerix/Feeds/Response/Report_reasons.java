package com.wellerix.Feeds.Response;

import java.io.Serializable;

/**
 * One reason a post can be reported for (data.report_reasons[]).
 */
public class Report_reasons implements Serializable {
    private String id;
    private String reason;

    public String getId() {
        return id;
    }

    public String getReason() {
        return reason;
    }
}
