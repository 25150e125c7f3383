package com.wellerix.Feeds.Response;

import java.io.Serializable;

/**
 * What an exam category has, main (StreamResponse) or sub (SubStreamResponse). color is
 * "#RRGGBB". Used as a map key; see equals.
 */
public class CategoryResponse implements Serializable {
    private String id;
    private String text_name;
    private String image;
    private String color;

    public String getId() {
        return id;
    }

    public void setId(String id) {
        this.id = id;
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

    /**
     * Equal by id, so a copy that went through an Intent, Bundle or Gson still finds its map entry.
     * Objects without an id (the fixed categories built in ChooseCatToPost) stay equal only to
     * themselves, so they remain distinct keys. A main and a sub category are never equal.
     */
    @Override
    public boolean equals(Object o) {
        if (this == o) return true;
        if (o == null || getClass() != o.getClass()) return false;
        String otherId = ((CategoryResponse) o).id;
        return id != null && id.equals(otherId);
    }

    @Override
    public int hashCode() {
        return id != null ? id.hashCode() : System.identityHashCode(this);
    }
}
