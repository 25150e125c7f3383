/*
 * Stand-in for FilePicker (com.jaiselrahman.filepicker), which is not served: FilePickerActivity
 * lists the files of the kinds the Configurations (extra CONFIGS) allow, found in the shared
 * Pictures, DCIM, Download, Movies, Music and Documents folders, and lets the user pick up to
 * getMaxSelection() of them. "Done" returns RESULT_OK with ArrayList<MediaFile> under MEDIA_FILES;
 * back returns RESULT_CANCELED. Its views are built in code. Needs a manifest entry.
 */
package com.jaiselrahman.filepicker.activity;

import android.Manifest;
import android.app.Activity;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.os.Build;
import android.os.Bundle;
import android.os.Environment;
import android.view.View;
import android.widget.AbsListView;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;
import android.widget.Toast;

import com.jaiselrahman.filepicker.config.Configurations;
import com.jaiselrahman.filepicker.model.MediaFile;

import java.io.File;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import java.util.Locale;

public class FilePickerActivity extends Activity {

    public static final String CONFIGS = "CONFIGS";
    public static final String MEDIA_FILES = "MEDIA_FILES";

    private static final int REQUEST_PERMISSION = 1;
    private static final List<String> IMAGE_EXT = Arrays.asList("jpg", "jpeg", "png", "gif", "webp", "bmp");
    private static final List<String> VIDEO_EXT = Arrays.asList("mp4", "3gp", "mkv", "webm");
    private static final List<String> AUDIO_EXT = Arrays.asList("mp3", "m4a", "aac", "ogg", "wav");

    private Configurations configs;
    private final List<File> files = new ArrayList<>();
    private ArrayAdapter<String> adapter;
    private ListView listView;
    private TextView emptyView;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        configs = getIntent().getParcelableExtra(CONFIGS);
        if (configs == null) {
            configs = new Configurations.Builder().build();
        }
        LinearLayout root = new LinearLayout(this);
        root.setOrientation(LinearLayout.VERTICAL);
        emptyView = new TextView(this);
        emptyView.setText("No files found");
        emptyView.setPadding(32, 32, 32, 32);
        root.addView(emptyView);
        listView = new ListView(this);
        listView.setChoiceMode(configs.getMaxSelection() == 1
                ? AbsListView.CHOICE_MODE_SINGLE : AbsListView.CHOICE_MODE_MULTIPLE);
        adapter = new ArrayAdapter<>(this, configs.getMaxSelection() == 1
                ? android.R.layout.simple_list_item_single_choice : android.R.layout.simple_list_item_multiple_choice);
        listView.setAdapter(adapter);
        listView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                int max = configs.getMaxSelection();
                if (max > 1 && listView.getCheckedItemCount() > max) {
                    listView.setItemChecked(position, false);
                    Toast.makeText(FilePickerActivity.this, "You can pick up to " + max + " files", Toast.LENGTH_SHORT).show();
                }
            }
        });
        root.addView(listView, new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, 0, 1));
        Button done = new Button(this);
        done.setText("Done");
        done.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finishWithSelection();
            }
        });
        root.addView(done);
        setContentView(root);

        String permission = readPermission();
        if (configs.isCheckPermission() && checkSelfPermission(permission) != PackageManager.PERMISSION_GRANTED) {
            requestPermissions(new String[]{permission}, REQUEST_PERMISSION);
        } else {
            loadFiles();
        }
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        if (requestCode == REQUEST_PERMISSION) {
            loadFiles();
        }
    }

    private static String readPermission() {
        return Build.VERSION.SDK_INT >= 33 ? "android.permission.READ_MEDIA_IMAGES"
                : Manifest.permission.READ_EXTERNAL_STORAGE;
    }

    private void loadFiles() {
        files.clear();
        String[] folders = {Environment.DIRECTORY_PICTURES, Environment.DIRECTORY_DCIM, Environment.DIRECTORY_DOWNLOADS,
                Environment.DIRECTORY_MOVIES, Environment.DIRECTORY_MUSIC, Environment.DIRECTORY_DOCUMENTS};
        for (String folder : folders) {
            collect(Environment.getExternalStoragePublicDirectory(folder), 0);
        }
        adapter.clear();
        for (File file : files) {
            adapter.add(file.getName());
        }
        emptyView.setVisibility(files.isEmpty() ? View.VISIBLE : View.GONE);
    }

    private void collect(File dir, int depth) {
        File[] children = dir != null ? dir.listFiles() : null;
        if (children == null) {
            return;
        }
        Arrays.sort(children);
        for (File child : children) {
            if (child.isDirectory()) {
                if (depth < 3) {
                    collect(child, depth + 1);
                }
            } else if (isShown(child)) {
                files.add(child);
            }
        }
    }

    private boolean isShown(File file) {
        String name = file.getName();
        int dot = name.lastIndexOf('.');
        String ext = dot < 0 ? "" : name.substring(dot + 1).toLowerCase(Locale.US);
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

    private void finishWithSelection() {
        ArrayList<MediaFile> picked = new ArrayList<>();
        for (int i = 0; i < files.size(); i++) {
            if (listView.isItemChecked(i)) {
                picked.add(new MediaFile(files.get(i).getAbsolutePath()));
            }
        }
        Intent data = new Intent();
        data.putParcelableArrayListExtra(MEDIA_FILES, picked);
        setResult(RESULT_OK, data);
        finish();
    }
}
