package com.wellerix.home.model;

import java.io.Serializable;

/**
 * The "data" of a course layer: which layer ("1", "2") and its entries.
 */
public class SuggestedVideoLayer2Pojo implements Serializable {
    private String layer;
    private List[] list;

    public String getLayer() {
        return layer;
    }

    public void setLayer(String layer) {
        this.layer = layer;
    }

    public List[] getList() {
        return list;
    }

    public void setList(List[] list) {
        this.list = list;
    }
}
