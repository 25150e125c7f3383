/*
 * Stand-in for MultipleImageSelect (com.darsh.multipleimageselect), which is not served:
 * AlbumSelectActivity lists the images in the shared Pictures, DCIM and Download folders and lets
 * the user tick up to the "limit" extra (Constants.INTENT_EXTRA_LIMIT) of them. "Done" returns
 * RESULT_OK with ArrayList<Image> under Constants.INTENT_EXTRA_IMAGES; back returns
 * RESULT_CANCELED. Its views are built in code (FileListPickerActivity). Needs a manifest entry.
 */
package com.darsh.multipleimageselect.activities;

import android.os.Bundle;
import android.os.Environment;
import android.os.Parcelable;

import com.darsh.multipleimageselect.helpers.Constants;
import com.darsh.multipleimageselect.models.Image;
import com.wellerix.standin.FileListPickerActivity;

import java.io.File;

public class AlbumSelectActivity extends FileListPickerActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        showList("images", getIntent().getIntExtra(Constants.INTENT_EXTRA_LIMIT, 10), false, true);
    }

    @Override
    protected String[] folders() {
        return new String[]{Environment.DIRECTORY_PICTURES, Environment.DIRECTORY_DCIM, Environment.DIRECTORY_DOWNLOADS};
    }

    @Override
    protected boolean isShown(File file) {
        return IMAGE_EXT.contains(extension(file));
    }

    @Override
    protected Parcelable picked(int position, File file) {
        return new Image(position, file.getName(), file.getAbsolutePath(), true);
    }

    @Override
    protected String resultKey() {
        return Constants.INTENT_EXTRA_IMAGES;
    }
}
