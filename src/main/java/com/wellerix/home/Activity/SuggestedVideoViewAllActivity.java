/*
 * Lists the suggested videos from the master feed response cached in SharedPreference, in a
 * vertical RecyclerView, with no network request. A proxy or VPN check runs on create and on every
 * resume and closes the screen if it reports one.
 */
package com.wellerix.home.Activity;

import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;
import android.widget.Toast;

import androidx.appcompat.app.AppCompatActivity;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.wellerix.R;
import com.wellerix.Utils.Helper;
import com.wellerix.home.Adapter.SuggestedVideoTypeAdater;
import com.wellerix.home.model.MasterFeedsHitResponse;
import com.wellerix.localstorage.SharedPreference;

public class SuggestedVideoViewAllActivity extends AppCompatActivity {
    RecyclerView recyclerView;
    ImageView backbuton;
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_suggested_video_view_all);
        // finish() does not stop onCreate, so the views and adapter below are still set up before
        // the activity closes.
        if (Helper.check_proxy(SuggestedVideoViewAllActivity.this)){
            Toast.makeText(SuggestedVideoViewAllActivity.this, "Please remove proxy or vpn", Toast.LENGTH_SHORT).show();
            finish();
        }
        recyclerView = findViewById(R.id.recyclerView_Suggested_tests);
        backbuton = findViewById(R.id.backbuton);
        LinearLayoutManager layoutManager = new LinearLayoutManager(this);

        // The adapter gets the list straight from the cached response, so the screen only shows
        // what was stored before this activity opened.
        MasterFeedsHitResponse masterHitResponse = SharedPreference.getInstance().getMasterHitResponse();
        recyclerView.setAdapter(new SuggestedVideoTypeAdater(this,masterHitResponse.getSuggested_videos()));
        recyclerView.setLayoutManager(layoutManager);
        backbuton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                onBackPressed();
            }
        });
    }




    @Override
    protected void onResume() {
        super.onResume();
        // The check repeats on every return to the foreground, catching a proxy turned on while
        // the screen was in the background.
        if (Helper.check_proxy(SuggestedVideoViewAllActivity.this)){
            Toast.makeText(SuggestedVideoViewAllActivity.this, "Please remove proxy or vpn", Toast.LENGTH_SHORT).show();
            finish();
        }
    }
}
