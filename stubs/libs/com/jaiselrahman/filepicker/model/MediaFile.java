/*
 * Stand-in for FilePicker (com.jaiselrahman.filepicker), which is not served: one picked file, as
 * returned by FilePickerActivity in the result's FilePickerActivity.MEDIA_FILES list.
 */
package com.jaiselrahman.filepicker.model;

import android.net.Uri;
import android.os.Parcel;
import android.os.Parcelable;

import java.io.File;

/**
 * Keeps only the path, parcelled as one string; the library's MediaFile also carries size, MIME
 * type and other media details.
 */
public class MediaFile implements Parcelable {

    private final String path;

    public MediaFile(String path) {
        this.path = path;
    }

    public String getPath() {
        return path;
    }

    public String getName() {
        return new File(path).getName();
    }

    public Uri getUri() {
        return Uri.fromFile(new File(path));
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(path);
    }

    @Override
    public int describeContents() {
        return 0;
    }

    public static final Creator<MediaFile> CREATOR = new Creator<MediaFile>() {
        @Override
        public MediaFile createFromParcel(Parcel in) {
            return new MediaFile(in.readString());
        }

        @Override
        public MediaFile[] newArray(int size) {
            return new MediaFile[size];
        }
    };
}
