/*
 * Shows the activity_over_all_calculation layout; no views are looked up and no listeners are
 * attached.
 */
package com.wellerix.home.Activity;

import android.os.Bundle;

import androidx.appcompat.app.AppCompatActivity;

import com.wellerix.R;

public class OverAllCalculation extends AppCompatActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_over_all_calculation);
    }
}
