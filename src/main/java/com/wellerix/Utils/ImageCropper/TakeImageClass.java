/*
 * Runs one image pick at a time. The dialog starts the camera or a gallery chooser for a result,
 * and the host activity must forward its onActivityResult here. A successful result is turned into
 * an absolute path to a file in the cache's images folder and passed to the callback. The camera
 * target is kept both in a field and in the activity's preferences, so it can be recovered if this
 * instance is rebuilt before the result arrives.
 */
package com.wellerix.Utils.ImageCropper;

import android.app.Activity;
import android.content.ActivityNotFoundException;
import android.content.DialogInterface;
import android.content.Intent;
import android.net.Uri;
import android.provider.MediaStore;
import android.util.Log;
import android.widget.Toast;

import androidx.appcompat.app.AlertDialog;
import androidx.core.content.FileProvider;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;

/**
 * Lets the user take a picture with the camera or pick one from the gallery, and hands the
 * picture's file path to the callback. The camera writes into a file shared through
 * Utils.IBTFileProvider (authority: package name + ".fileprovider"); a gallery picture is copied
 * into the cache directory first.
 */
public class TakeImageClass {

    /**
     * The host passes these codes back through onActivityResult; they must not clash with the
     * host's own request codes.
     */
    public static final int REQUEST_CAMERA = 7001;
    public static final int REQUEST_GALLERY = 7002;

    private final Activity activity;
    private final imagefromcropper callback;
    /**
     * Set by openCamera; after recreation it is null until onActivityResult restores it from the
     * preferences.
     */
    private File cameraFile;

    public TakeImageClass(Activity activity, imagefromcropper callback) {
        this.activity = activity;
        this.callback = callback;
    }

    /**
     * Results arrive at this activity, which must hand them to onActivityResult of this instance.
     */
    public void getImagePickerDialog(final Activity activity, String title, String message) {
        new AlertDialog.Builder(activity)
                .setTitle(title)
                .setMessage(message)
                .setPositiveButton("Camera", new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        openCamera(activity);
                    }
                })
                .setNegativeButton("Gallery", new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        openGallery(activity);
                    }
                })
                .show();
    }

    private void openCamera(Activity activity) {
        try {
            File dir = new File(activity.getCacheDir(), "images");
            dir.mkdirs();
            // The timestamped name gives each capture its own file.
            cameraFile = new File(dir, "IMG_" + System.currentTimeMillis() + ".jpg");
            // Saved before launching, because the activity can be recreated while the camera runs
            // and the field would then be lost.
            activity.getPreferences(Activity.MODE_PRIVATE).edit().putString("camera_file", cameraFile.getAbsolutePath()).apply();
            // Throws IllegalArgumentException when the cache path is not covered by that
            // authority, and the catch below turns this into a toast.
            Uri uri = FileProvider.getUriForFile(activity, activity.getPackageName() + ".fileprovider", cameraFile);
            Intent intent = new Intent(MediaStore.ACTION_IMAGE_CAPTURE);
            intent.putExtra(MediaStore.EXTRA_OUTPUT, uri);
            // Gives the camera app write access to the URI so it can save the picture into
            // cameraFile.
            intent.addFlags(Intent.FLAG_GRANT_WRITE_URI_PERMISSION | Intent.FLAG_GRANT_READ_URI_PERMISSION);
            activity.startActivityForResult(intent, REQUEST_CAMERA);
        } catch (IllegalArgumentException | ActivityNotFoundException e) {
            Log.e("TakeImageClass", "camera", e);
            Toast.makeText(activity, "Camera is not available", Toast.LENGTH_SHORT).show();
        }
    }

    private void openGallery(Activity activity) {
        Intent intent = new Intent(Intent.ACTION_GET_CONTENT);
        intent.setType("image/*");
        try {
            activity.startActivityForResult(Intent.createChooser(intent, "Select picture"), REQUEST_GALLERY);
        } catch (ActivityNotFoundException e) {
            Toast.makeText(activity, "Gallery is not available", Toast.LENGTH_SHORT).show();
        }
    }

    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        // Cancelled or failed picks are ignored, and the callback is not called.
        if (resultCode != Activity.RESULT_OK) return;
        if (requestCode == REQUEST_CAMERA) {
            if (cameraFile == null) {
                // Restores the path from this activity's preferences when the field was lost.
                String saved = activity.getPreferences(Activity.MODE_PRIVATE).getString("camera_file", null);
                if (saved != null) cameraFile = new File(saved);
            }
            // exists() covers a camera app that reported OK without writing the file.
            if (cameraFile != null && cameraFile.exists()) {
                callback.imagePath(cameraFile.getAbsolutePath());
            }
        } else if (requestCode == REQUEST_GALLERY && data != null && data.getData() != null) {
            // A gallery content URI gives no usable file path, so its data is copied into a cache
            // file first.
            String path = copyToCache(data.getData());
            if (path != null) {
                callback.imagePath(path);
            }
        }
    }

    private String copyToCache(Uri uri) {
        File dir = new File(activity.getCacheDir(), "images");
        dir.mkdirs();
        File file = new File(dir, "IMG_" + System.currentTimeMillis() + ".jpg");
        try (InputStream in = activity.getContentResolver().openInputStream(uri);
             OutputStream out = new FileOutputStream(file)) {
            // A null stream gives null, although the empty target file has already been created.
            if (in == null) return null;
            byte[] buffer = new byte[8192];
            int n;
            // Copies in 8 KB chunks until read returns -1 at the end of the stream.
            while ((n = in.read(buffer)) > 0) {
                out.write(buffer, 0, n);
            }
            return file.getAbsolutePath();
        } catch (IOException e) {
            Log.e("TakeImageClass", "gallery", e);
            return null;
        }
    }

    public interface imagefromcropper {
        void imagePath(String path);
    }
}
