/*
 * Stand-in for MultipleImageSelect (com.darsh.multipleimageselect), which is not served: one
 * picked image (its name and file path), returned by AlbumSelectActivity.
 */
package com.darsh.multipleimageselect.models;

import android.os.Parcel;
import android.os.Parcelable;

/**
 * Writes id, name, path and then the selected flag as an int to a Parcel; CREATOR reads them back
 * in that same order.
 */
public class Image implements Parcelable {

    public long id;
    public String name;
    public String path;
    public boolean isSelected;

    public Image(long id, String name, String path, boolean isSelected) {
        this.id = id;
        this.name = name;
        this.path = path;
        this.isSelected = isSelected;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeLong(id);
        dest.writeString(name);
        dest.writeString(path);
        dest.writeInt(isSelected ? 1 : 0);
    }

    @Override
    public int describeContents() {
        return 0;
    }

    public static final Creator<Image> CREATOR = new Creator<Image>() {
        @Override
        public Image createFromParcel(Parcel in) {
            return new Image(in.readLong(), in.readString(), in.readString(), in.readInt() != 0);
        }

        @Override
        public Image[] newArray(int size) {
            return new Image[size];
        }
    };
}
