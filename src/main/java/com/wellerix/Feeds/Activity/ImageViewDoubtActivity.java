/*
 * Shows the bitmap passed in the launching intent under "BitmapImage" in a zoomable
 * TouchImageView.
 */
package com.wellerix.Feeds.Activity;

import android.graphics.Bitmap;
import android.os.Bundle;

import androidx.appcompat.app.AppCompatActivity;

import com.wellerix.R;
import com.wellerix.Utils.TouchImageView;

public class ImageViewDoubtActivity extends AppCompatActivity {

    Bitmap imageBitmap = null;
    TouchImageView IV;
    private static final String TAG = "Touch";

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.fragment_blank);

        if (getIntent() != null) {
            // If the extra is missing, getParcelableExtra returns null, so the view is given a
            // null bitmap.
            imageBitmap = getIntent().getParcelableExtra("BitmapImage");
        }

        IV = findViewById(R.id.imageIV);
        IV.setImageBitmap(imageBitmap);
    }
}
