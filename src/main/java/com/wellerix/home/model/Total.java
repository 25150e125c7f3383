package com.wellerix.home.model;

import java.io.Serializable;

/**
 * A count of a course layer entry; also passed as the "TEST_TYPE" extra.
 */
public class Total implements Serializable {
    private String count;

    public String getCount() {
        return count;
    }
}
