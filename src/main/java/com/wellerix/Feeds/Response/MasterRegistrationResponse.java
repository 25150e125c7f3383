package com.wellerix.Feeds.Response;

import java.io.Serializable;
import java.util.ArrayList;

/**
 * The registration master data: the main exam categories.
 */
public class MasterRegistrationResponse implements Serializable {
    private ArrayList<StreamResponse> main_category;

    public ArrayList<StreamResponse> getMain_category() {
        return main_category;
    }
}
