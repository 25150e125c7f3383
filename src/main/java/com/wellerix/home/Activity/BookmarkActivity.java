/*
 * Inflates the bookmark screen, adds two tabs and links them to a ViewPager in both directions.
 * The back icon delegates to onBackPressed.
 */
package com.wellerix.home.Activity;

import android.os.Bundle;
import android.view.View;

import androidx.appcompat.app.AppCompatActivity;
import androidx.viewpager.widget.ViewPager;

import com.google.android.material.tabs.TabLayout;
import com.wellerix.R;
import com.wellerix.home.Adapter.ViewPagerAdapter;

/**
 * The user's bookmarks in two tabs: tests (TestBookmarkFragment) and videos
 * (VideoBookmarkFragment).
 */
public class BookmarkActivity extends AppCompatActivity {

    TabLayout tabLayout;
    ViewPager viewPager;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.scr_activity_bookmark);
        tabLayout = findViewById(R.id.bookmarkTabLayout);
        viewPager = findViewById(R.id.bookmarkViewPager);
        findViewById(R.id.bookmarkBackIV).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                onBackPressed();
            }
        });
        // The tabs must exist before the adapter is created, because its page count comes from
        // getTabCount, which is 2 here.
        tabLayout.addTab(tabLayout.newTab().setText("Tests"));
        tabLayout.addTab(tabLayout.newTab().setText("Videos"));
        viewPager.setAdapter(new ViewPagerAdapter(this, getSupportFragmentManager(), tabLayout.getTabCount()));
        // Swiping the pager moves the tab indicator, and the tab listener below does the reverse,
        // so tapping a tab moves the pager. Unselect and reselect need no action.
        viewPager.addOnPageChangeListener(new TabLayout.TabLayoutOnPageChangeListener(tabLayout));
        tabLayout.addOnTabSelectedListener(new TabLayout.OnTabSelectedListener() {
            @Override
            public void onTabSelected(TabLayout.Tab tab) {
                viewPager.setCurrentItem(tab.getPosition());
            }

            @Override
            public void onTabUnselected(TabLayout.Tab tab) {

            }

            @Override
            public void onTabReselected(TabLayout.Tab tab) {

            }
        });
    }
}
