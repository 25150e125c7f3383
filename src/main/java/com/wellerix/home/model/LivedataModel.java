package com.wellerix.home.model;

import java.io.Serializable;
import java.util.ArrayList;

/**
 * The whole live-videos response; only its data list is read.
 */
public class LivedataModel implements Serializable {
    private ArrayList<LiveDatam> data;

    public ArrayList<LiveDatam> getData() {
        return data;
    }
}
