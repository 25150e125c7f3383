/*
 * Shows a library menu of three cards that open the downloads list, the bookmarks screen and the
 * PDF screen. Each card starts its activity with no extras, and nothing is returned to this
 * screen.
 */
package com.wellerix.home.Activity;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;

import androidx.appcompat.app.AppCompatActivity;
import androidx.cardview.widget.CardView;

import com.wellerix.R;
import com.wellerix.home.pdf.Activity.PDFActivity;

public class MyLibrary extends AppCompatActivity {
    CardView my_downloads_cardView,my_Bookmarks_cardView,my_notes_cardView;
    /**
     * Holds this activity so the anonymous click listeners can build intents and start activities
     * without HlsPlayer.this-style qualification.
     */
    Activity activity;
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_my_library);
        activity = this;

        my_downloads_cardView=findViewById(R.id.my_downloads_cardView);
        my_Bookmarks_cardView=findViewById(R.id.my_Bookmarks_cardView);
        my_notes_cardView=findViewById(R.id.my_notes_cardView);

        my_downloads_cardView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Opens MyDowloads, which reads the offline data itself, so no extras are needed.
                Intent intent = new Intent(activity, MyDowloads.class);
                activity.startActivity(intent);
            }
        });
        my_Bookmarks_cardView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent = new Intent(activity, BookmarkActivity.class);
                activity.startActivity(intent);
            }
        });
        my_notes_cardView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The notes card opens PDFActivity.
                Intent intent = new Intent(activity, PDFActivity.class);
                activity.startActivity(intent);
            }
        });

    }
}
