/*
 * Shows suggested tests in a vertical list from master feed data cached in SharedPreference, with
 * a back button and a proxy or VPN check on create and on each resume. No network request is made
 * here, so the list reflects the last stored response.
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
import com.wellerix.home.Adapter.SuggestedTestTypeAdater;
import com.wellerix.home.model.MasterFeedsHitResponse;
import com.wellerix.localstorage.SharedPreference;

public class SuggestedTestViewAllActivity extends AppCompatActivity {
    ImageView backbuton;
    RecyclerView recyclerView;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_suggested_test_view_all);
        //checking proxy
        if (Helper.check_proxy(this)) {
            Toast.makeText(this, "Please remove proxy or vpn", Toast.LENGTH_SHORT).show();
            finish();
        }
        backbuton = findViewById(R.id.backbuton);
        recyclerView = findViewById(R.id.recyclerView_Suggested_tests);
        LinearLayoutManager layoutManager = new LinearLayoutManager(SuggestedTestViewAllActivity.this);
        // Used without a null check, so an earlier screen must have stored the master response
        // before this one starts.
        MasterFeedsHitResponse masterHitResponse = SharedPreference.getInstance().getMasterHitResponse();
        SuggestedTestTypeAdater adapter = new SuggestedTestTypeAdater(this,
                masterHitResponse.getSuggestedTests());
        // Setting the adapter before the layout manager is harmless; RecyclerView lays out once
        // both are present.
        recyclerView.setAdapter(adapter);
        recyclerView.setLayoutManager(layoutManager);
        backbuton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Behaves like the system back key.
                onBackPressed();

            }
        });

    }


    @Override
    protected void onResume() {
        super.onResume();
        // Re-checks on each return, so a proxy or VPN started in the background closes the screen.
        if (Helper.check_proxy(this)) {
            Toast.makeText(this, "Please remove proxy or vpn", Toast.LENGTH_SHORT).show();
            finish();
        }
    }
}
