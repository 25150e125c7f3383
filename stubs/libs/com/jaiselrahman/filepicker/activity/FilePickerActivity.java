/*
 * Stand-in for FilePicker (com.jaiselrahman.filepicker), which is not served: FilePickerActivity
 * lists the files of the kinds the Configurations (extra CONFIGS) allow, found in the shared
 * Pictures, DCIM, Download, Movies, Music and Documents folders, and lets the user pick up to
 * getMaxSelection() of them. "Done" returns RESULT_OK with ArrayList<MediaFile> under MEDIA_FILES;
 * back returns RESULT_CANCELED. Its views are built in code (FileListPickerActivity). Needs a
 * manifest entry.
 */
package com.jaiselrahman.filepicker.activity;

import android.os.Bundle;
import android.os.Environment;
import android.os.Parcelable;

import com.jaiselrahman.filepicker.config.Configurations;
import com.jaiselrahman.filepicker.model.MediaFile;
import com.wellerix.standin.FileListPickerActivity;

import java.io.File;
import java.util.Arrays;
import java.util.List;

public class FilePickerActivity extends FileListPickerActivity {

    public static final String CONFIGS = "CONFIGS";
    public static final String MEDIA_FILES = "MEDIA_FILES";

    private static final List<String> VIDEO_EXT = Arrays.asList("mp4", "3gp", "mkv", "webm");
    private static final List<String> AUDIO_EXT = Arrays.asList("mp3", "m4a", "aac", "ogg", "wav");

    private Configurations configs;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        configs = getIntent().getParcelableExtra(CONFIGS);
        if (configs == null) {
            configs = new Configurations.Builder().build();
        }
        int max = configs.getMaxSelection();
        // one: a single choice; none or fewer than one: no limit
        showList("files", max > 1 ? max : Integer.MAX_VALUE, max == 1, configs.isCheckPermission());
    }

    @Override
    protected String[] folders() {
        return new String[]{Environment.DIRECTORY_PICTURES, Environment.DIRECTORY_DCIM, Environment.DIRECTORY_DOWNLOADS,
                Environment.DIRECTORY_MOVIES, Environment.DIRECTORY_MUSIC, Environment.DIRECTORY_DOCUMENTS};
    }

    @Override
    protected boolean isShown(File file) {
        String ext = extension(file);
        if (IMAGE_EXT.contains(ext)) {
            return configs.isShowImages();
        }
        if (VIDEO_EXT.contains(ext)) {
            return configs.isShowVideos();
        }
        if (AUDIO_EXT.contains(ext)) {
            return configs.isShowAudios();
        }
        return configs.isShowFiles();
    }

    @Override
    protected Parcelable picked(int position, File file) {
        return new MediaFile(file.getAbsolutePath());
    }

    @Override
    protected String resultKey() {
        return MEDIA_FILES;
    }
}
