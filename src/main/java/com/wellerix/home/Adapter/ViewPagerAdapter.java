/*
 * Supplies the bookmark tabs to a ViewPager: position 0 builds a TestBookmarkFragment and position
 * 1 a VideoBookmarkFragment.
 */
package com.wellerix.home.Adapter;

import android.content.Context;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentPagerAdapter;

import com.wellerix.home.fragment.TestBookmarkFragment;
import com.wellerix.home.fragment.VideoBookmarkFragment;

public class ViewPagerAdapter extends FragmentPagerAdapter {

    private Context myContext;
    int totalTabs;

    public ViewPagerAdapter(Context context, FragmentManager fm, int totalTabs) {
        super(fm);
        myContext = context;
        this.totalTabs = totalTabs;
    }

    @Override
    public Fragment getItem(int position) {
        // A new fragment is built on each call; any position other than 0 or 1 returns null.
        if (position == 0) {
            return new TestBookmarkFragment();
        } else if (position == 1) {
            return new VideoBookmarkFragment();
        }
        return null;
    }

    @Override
    public int getCount() {
        // The tab count comes from the caller, not from the cases in getItem.
        return totalTabs;
    }
}
