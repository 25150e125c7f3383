/*
 * What the picker stand-ins (AlbumSelectActivity, FilePickerActivity) share: a list, built in code,
 * of the files in some shared folders (and up to three folders below them) that the picker shows,
 * with a "Done" button that returns RESULT_OK with the ticked ones; back returns RESULT_CANCELED.
 */
package com.wellerix.standin;

import android.Manifest;
import android.app.Activity;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.os.Build;
import android.os.Environment;
import android.os.Parcelable;
import android.view.View;
import android.widget.AbsListView;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;
import android.widget.Toast;

import java.io.File;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import java.util.Locale;

public abstract class FileListPickerActivity extends Activity {

    private static final int REQUEST_PERMISSION = 1;
    protected static final List<String> IMAGE_EXT = Arrays.asList("jpg", "jpeg", "png", "gif", "webp", "bmp");

    private final List<File> files = new ArrayList<>();
    private ArrayAdapter<String> adapter;
    private ListView listView;
    private TextView emptyView;

    /** The shared folders (Environment.DIRECTORY_...) to look in. */
    protected abstract String[] folders();

    /** Whether the list shows this file. */
    protected abstract boolean isShown(File file);

    /** What the result holds for the ticked file at that position of the list. */
    protected abstract Parcelable picked(int position, File file);

    /** The result's extra that holds the picked list. */
    protected abstract String resultKey();

    /**
     * Builds the screen and lists the files. kind names them ("images", "files"); the user may tick
     * up to limit of them, or one only when single; checkPermission false lists them without
     * asking for the read permission.
     */
    protected void showList(final String kind, final int limit, boolean single, boolean checkPermission) {
        LinearLayout root = new LinearLayout(this);
        root.setOrientation(LinearLayout.VERTICAL);
        emptyView = new TextView(this);
        emptyView.setText("No " + kind + " found");
        emptyView.setPadding(32, 32, 32, 32);
        root.addView(emptyView);
        listView = new ListView(this);
        listView.setChoiceMode(single ? AbsListView.CHOICE_MODE_SINGLE : AbsListView.CHOICE_MODE_MULTIPLE);
        adapter = new ArrayAdapter<>(this, single
                ? android.R.layout.simple_list_item_single_choice : android.R.layout.simple_list_item_multiple_choice);
        listView.setAdapter(adapter);
        listView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                if (listView.getCheckedItemCount() > limit) {
                    listView.setItemChecked(position, false);
                    Toast.makeText(FileListPickerActivity.this, "You can pick up to " + limit + " " + kind, Toast.LENGTH_SHORT).show();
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

        String permission = Build.VERSION.SDK_INT >= 33 ? "android.permission.READ_MEDIA_IMAGES"
                : Manifest.permission.READ_EXTERNAL_STORAGE;
        if (checkPermission && checkSelfPermission(permission) != PackageManager.PERMISSION_GRANTED) {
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

    /** The file name's extension in lower case, "" when it has none. */
    protected static String extension(File file) {
        String name = file.getName();
        int dot = name.lastIndexOf('.');
        return dot < 0 ? "" : name.substring(dot + 1).toLowerCase(Locale.US);
    }

    private void loadFiles() {
        files.clear();
        for (String folder : folders()) {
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

    private void finishWithSelection() {
        ArrayList<Parcelable> picked = new ArrayList<>();
        for (int i = 0; i < files.size(); i++) {
            if (listView.isItemChecked(i)) {
                picked.add(picked(i, files.get(i)));
            }
        }
        Intent data = new Intent();
        data.putParcelableArrayListExtra(resultKey(), picked);
        setResult(RESULT_OK, data);
        finish();
    }
}
