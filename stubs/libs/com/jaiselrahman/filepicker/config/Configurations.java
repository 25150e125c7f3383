/*
 * Stand-in for FilePicker (com.jaiselrahman.filepicker), which is not served: the picker's
 * settings (which kinds of files to show, how many may be picked), made with its Builder and
 * passed to FilePickerActivity under FilePickerActivity.CONFIGS.
 */
package com.jaiselrahman.filepicker.config;

import android.os.Parcel;
import android.os.Parcelable;

/**
 * Holds only the kind filters, the selection limit, and the permission and capture flags. The
 * library's Configurations has many more options, such as file suffixes, a root path and
 * preselected files. The image-capture flag is stored and parcelled here, but no getter returns
 * it, unlike the library.
 */
public class Configurations implements Parcelable {

    private final boolean checkPermission;
    private final int maxSelection;
    private final boolean showImages;
    private final boolean imageCapture;
    private final boolean showVideos;
    private final boolean showAudios;
    private final boolean showFiles;

    private Configurations(Builder builder) {
        checkPermission = builder.checkPermission;
        maxSelection = builder.maxSelection;
        showImages = builder.showImages;
        imageCapture = builder.imageCapture;
        showVideos = builder.showVideos;
        showAudios = builder.showAudios;
        showFiles = builder.showFiles;
    }

    private Configurations(Parcel in) {
        checkPermission = in.readInt() != 0;
        maxSelection = in.readInt();
        showImages = in.readInt() != 0;
        imageCapture = in.readInt() != 0;
        showVideos = in.readInt() != 0;
        showAudios = in.readInt() != 0;
        showFiles = in.readInt() != 0;
    }

    public boolean isCheckPermission() {
        return checkPermission;
    }

    /** At most this many files may be picked; -1 for no limit. */
    public int getMaxSelection() {
        return maxSelection;
    }

    public boolean isShowImages() {
        return showImages;
    }

    public boolean isShowVideos() {
        return showVideos;
    }

    public boolean isShowAudios() {
        return showAudios;
    }

    public boolean isShowFiles() {
        return showFiles;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeInt(checkPermission ? 1 : 0);
        dest.writeInt(maxSelection);
        dest.writeInt(showImages ? 1 : 0);
        dest.writeInt(imageCapture ? 1 : 0);
        dest.writeInt(showVideos ? 1 : 0);
        dest.writeInt(showAudios ? 1 : 0);
        dest.writeInt(showFiles ? 1 : 0);
    }

    @Override
    public int describeContents() {
        return 0;
    }

    public static final Creator<Configurations> CREATOR = new Creator<Configurations>() {
        @Override
        public Configurations createFromParcel(Parcel in) {
            return new Configurations(in);
        }

        @Override
        public Configurations[] newArray(int size) {
            return new Configurations[size];
        }
    };

    public static class Builder {

        private boolean checkPermission;
        private int maxSelection = -1;
        private boolean showImages = true;
        private boolean imageCapture;
        private boolean showVideos = true;
        private boolean showAudios;
        private boolean showFiles;

        public Builder setCheckPermission(boolean checkPermission) {
            this.checkPermission = checkPermission;
            return this;
        }

        public Builder setMaxSelection(int maxSelection) {
            this.maxSelection = maxSelection;
            return this;
        }

        public Builder setShowImages(boolean showImages) {
            this.showImages = showImages;
            return this;
        }

        public Builder enableImageCapture(boolean imageCapture) {
            this.imageCapture = imageCapture;
            return this;
        }

        public Builder setShowVideos(boolean showVideos) {
            this.showVideos = showVideos;
            return this;
        }

        public Builder setShowAudios(boolean showAudios) {
            this.showAudios = showAudios;
            return this;
        }

        public Builder setShowFiles(boolean showFiles) {
            this.showFiles = showFiles;
            return this;
        }

        public Configurations build() {
            return new Configurations(this);
        }
    }
}
