package com.wellerix.login.model;

import java.io.Serializable;

/**
 * One row of get_country "data"; rows show "name [sortname]".
 */
public class CountryNames implements Serializable {
    private String id;
    private String name;
    private String sortname;

    public String getId() {
        return id;
    }

    public String getName() {
        return name;
    }

    public String getSortname() {
        return sortname;
    }
}
