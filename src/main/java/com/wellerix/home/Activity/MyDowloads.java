/*
 * Lists the offline items that the download manager has stored, or shows an empty message instead
 * of the list. The back button simply runs the normal back action.
 */
package com.wellerix.home.Activity;

import android.os.Bundle;
import android.util.Log;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.wellerix.R;
import com.wellerix.home.Adapter.MyDownloadsAdapter;
import com.wellerix.home.model.offlineData;
import com.wellerix.localstorage.eMedicozDownloadManager;

import java.util.ArrayList;
import java.util.List;

public class MyDowloads extends AppCompatActivity {
    RecyclerView recyclerView;

    /**
     * Replaced in onCreate by the list the download manager returns, so the initial empty list is
     * never shown.
     */
    List<offlineData> offlineData = new ArrayList<>();
    ImageView back;
    TextView textView_downloads;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_my_dowloads);
        recyclerView = findViewById(R.id.recyclerView);


        back=findViewById(R.id.back);
        back.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                onBackPressed();
            }
        });

        textView_downloads = findViewById(R.id.textView_downloads);

        if(offlineData.size()>0)
            offlineData.clear();

        // The returned list replaces the field entirely, so clearing the old list above has no
        // effect on what is shown.
        offlineData= eMedicozDownloadManager.getAllOfflineData(this);

        Log.d("offlineData", String.valueOf(offlineData));



           // Only null counts as no downloads; a non-null empty list still shows the RecyclerView,
           // with no rows, and the message stays hidden.
           if (offlineData == null) {


               recyclerView.setVisibility(View.GONE);
               textView_downloads.setVisibility(View.VISIBLE);
           } else {

               recyclerView.setVisibility(View.VISIBLE);
               textView_downloads.setVisibility(View.GONE);


               recyclerView.setLayoutManager(new LinearLayoutManager(this));
               // The adapter gets the list returned by the download manager, so it shows the items
               // present when the activity was created.
               recyclerView.setAdapter(new MyDownloadsAdapter(this, offlineData));
           }


    }
}
