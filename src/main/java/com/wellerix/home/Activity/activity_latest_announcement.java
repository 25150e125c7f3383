/*
 * Shows a single announcement's image, title and HTML-formatted description, all taken from intent
 * extras. It applies the same proxy or VPN check on create and on resume, closing the screen when
 * the check reports one.
 */
package com.wellerix.home.Activity;

import android.os.Bundle;
import android.text.Html;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import androidx.appcompat.app.AppCompatActivity;

import com.bumptech.glide.Glide;
import com.bumptech.glide.request.RequestOptions;
import com.wellerix.R;
import com.wellerix.Utils.Helper;
import com.wellerix.home.model.Announcements;

import java.util.ArrayList;

public class activity_latest_announcement extends AppCompatActivity {
    ImageView imageView;
    TextView description,tittle;
    String image, text, title;
    ArrayList<Announcements> announcements;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_latest_announcement);
        if (Helper.check_proxy(activity_latest_announcement.this)){
            Toast.makeText(activity_latest_announcement.this, "Please remove proxy or vpn", Toast.LENGTH_SHORT).show();
            // finish() only schedules the close, so the extras and views below are still loaded.
            finish();
        }
        if (getIntent() != null) {
            image = getIntent().getStringExtra("image");
            text = getIntent().getStringExtra("text");
            title = getIntent().getStringExtra("title");


        }
        tittle = findViewById(R.id.tittle);
        description = findViewById(R.id.description);

        imageView = findViewById(R.id.imageView);

        // The same drawable is used for the placeholder and the error state, so a slow, missing or
        // failing image shows the same picture.
        RequestOptions options = new RequestOptions();
        options.placeholder(R.drawable.full_width_placeholder);
        options.error(R.drawable.full_width_placeholder);
        Glide.with(this).load(image).apply(options).into(imageView);
        // Html.fromHtml needs a string, so without a "text" extra the description keeps whatever
        // its layout defines.
        if (text!=null) {
            description.setText(Html.fromHtml(text));
        }
        // A missing "title" extra sets null, which leaves the TextView empty.
        tittle.setText(title);





    }


    @Override
    protected void onResume() {
        super.onResume();
        // Repeats the create-time check each time the screen comes back to the foreground.
        if (Helper.check_proxy(activity_latest_announcement.this)){
            Toast.makeText(activity_latest_announcement.this, "Please remove proxy or vpn", Toast.LENGTH_SHORT).show();
            finish();
        }
    }
}
