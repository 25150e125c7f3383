/*
 * Shows partner entries in a two-column grid backed by PartnerAdpter, after a proxy or VPN check
 * that finishes the screen on create and again on each resume.
 */
package com.wellerix.home.Activity;

import android.os.Bundle;
import android.widget.ImageView;
import android.widget.Toast;

import androidx.appcompat.app.AppCompatActivity;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.wellerix.R;
import com.wellerix.Utils.Helper;
import com.wellerix.home.Adapter.PartnerAdpter;
import com.wellerix.home.model.PartnerModel;

import java.util.ArrayList;
import java.util.List;

public class PartnerAppActivity extends AppCompatActivity {
    RecyclerView partner_recycler;
    List<PartnerModel> partnerModel;
    PartnerAdpter partnerAdpter;
    ImageView back;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        //checkng proxy
        if (Helper.check_proxy(this)) {
            Toast.makeText(this, "Please remove proxy or vpn", Toast.LENGTH_SHORT).show();
            finish();
        }
        setContentView(R.layout.activity_partner_app);
        partner_recycler=findViewById(R.id.partner_recycler);
        back=findViewById(R.id.back);
        // The adapter is handed this same list instance with no items added in this class, so
        // items added later need an adapter notify call to appear.
        partnerModel=new ArrayList<>();
        // Span count 2 places two items in each row.
        partner_recycler.setLayoutManager(new GridLayoutManager(this,2));
        partnerAdpter=new PartnerAdpter(this,partnerModel);
        partner_recycler.setAdapter(partnerAdpter);

    }

    /**
     * Re-checks on every return to the screen, so a proxy or VPN started in the background closes
     * it.
     */
    @Override
    protected void onResume() {
        super.onResume();
        if (Helper.check_proxy(this)) {
            Toast.makeText(this, "Please remove proxy or vpn", Toast.LENGTH_SHORT).show();
            finish();
        }
    }
}
