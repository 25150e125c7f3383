package com.wellerix.Utils;

import android.graphics.Bitmap;

import java.io.Serializable;

/**
 * An attachment: a local image (Bitmap) to upload, or an uploaded/remote file. file is the URL or
 * S3 name, file_type image, video, pdf, doc or xls, id the meta id of an existing attachment.
 * The Bitmap is transient: it does not go through Java serialization.
 */
public class MediaFile implements Serializable {
    private String id;
    private String file;
    private String file_type;
    private String file_name;
    private transient Bitmap image;

    public String getId() {
        return id;
    }

    public void setId(String id) {
        this.id = id;
    }

    public String getFile() {
        return file;
    }

    public void setFile(String file) {
        this.file = file;
    }

    public String getFile_type() {
        return file_type;
    }

    public void setFile_type(String file_type) {
        this.file_type = file_type;
    }

    public String getFile_name() {
        return file_name;
    }

    public void setFile_name(String file_name) {
        this.file_name = file_name;
    }

    public Bitmap getImage() {
        return image;
    }

    public void setImage(Bitmap image) {
        this.image = image;
    }
}
