package com.wellerix.Utils.AmazonUpload;

import com.wellerix.Utils.MediaFile;

import java.util.ArrayList;

/** Receives the uploaded files, each with its file URL set. */
public interface AmazonCallBack {
    void onS3UploadData(ArrayList<MediaFile> mediaFiles);
}
