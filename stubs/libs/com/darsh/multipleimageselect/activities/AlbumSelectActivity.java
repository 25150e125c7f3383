/*
 * Stand-in for MultipleImageSelect (com.darsh.multipleimageselect), which is not served:
 * AlbumSelectActivity lists the images in the shared Pictures, DCIM and Download folders and lets
 * the user tick up to the "limit" extra (Constants.INTENT_EXTRA_LIMIT) of them. "Done" returns
 * RESULT_OK with ArrayList<Image> under Constants.INTENT_EXTRA_IMAGES; back returns
 * RESULT_CANCELED. Its views are built in code. Needs a manifest entry.
 */
package com.darsh.multipleimageselect.activities;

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

import com.darsh.multipleimageselect.helpers.Constants;
import com.darsh.multipleimageselect.models.Image;

import java.io.File;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import java.util.Locale;

public class AlbumSelectActivity extends Activity {

    private static final int REQUEST_PERMISSION = 1;
    private static final List<String> IMAGE_EXT = Arrays.asList("jpg", "jpeg", "png", "gif", "webp", "bmp");

    private final List<File> images = new ArrayList<>();
    private ArrayAdapter<String> adapter;
    private ListView listView;
    private TextView emptyView;
    private int limit;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        limit = getIntent().getIntExtra(Constants.INTENT_EXTRA_LIMIT, 10);
        LinearLayout root = new LinearLayout(this);
        root.setOrientation(LinearLayout.VERTICAL);
        emptyView = new TextView(this);
        emptyView.setText("No images found");
        emptyView.setPadding(32, 32, 32, 32);
        root.addView(emptyView);
        listView = new ListView(this);
        listView.setChoiceMode(AbsListView.CHOICE_MODE_MULTIPLE);
        adapter = new ArrayAdapter<>(this, android.R.layout.simple_list_item_multiple_choice);
        listView.setAdapter(adapter);
        listView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                if (listView.getCheckedItemCount() > limit) {
                    listView.setItemChecked(position, false);
                    Toast.makeText(AlbumSelectActivity.this, "You can pick up to " + limit + " images", Toast.LENGTH_SHORT).show();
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
        if (checkSelfPermission(permission) != PackageManager.PERMISSION_GRANTED) {
            requestPermissions(new String[]{permission}, REQUEST_PERMISSION);
        } else {
            loadImages();
        }
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        if (requestCode == REQUEST_PERMISSION) {
            loadImages();
        }
    }

    private void loadImages() {
        images.clear();
        for (String folder : new String[]{Environment.DIRECTORY_PICTURES, Environment.DIRECTORY_DCIM,
                Environment.DIRECTORY_DOWNLOADS}) {
            collect(Environment.getExternalStoragePublicDirectory(folder), 0);
        }
        adapter.clear();
        for (File image : images) {
            adapter.add(image.getName());
        }
        emptyView.setVisibility(images.isEmpty() ? View.VISIBLE : View.GONE);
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
            } else {
                String name = child.getName();
                int dot = name.lastIndexOf('.');
                if (dot >= 0 && IMAGE_EXT.contains(name.substring(dot + 1).toLowerCase(Locale.US))) {
                    images.add(child);
                }
            }
        }
    }

    private void finishWithSelection() {
        ArrayList<Image> picked = new ArrayList<>();
        for (int i = 0; i < images.size(); i++) {
            if (listView.isItemChecked(i)) {
                File file = images.get(i);
                picked.add(new Image(i, file.getName(), file.getAbsolutePath(), true));
            }
        }
        Intent data = new Intent();
        data.putParcelableArrayListExtra(Constants.INTENT_EXTRA_IMAGES, picked);
        setResult(RESULT_OK, data);
        finish();
    }
}
