/*
 * Feeds a ViewPager fragments built around the same TestDataRes: position 0 gets a ResultFragment
 * and every other position a LeaderboardsFragment. The page count is the caller's totalTabs, so a
 * count above two repeats the leaderboard page.
 */
package com.wellerix.testmodule.adapter;

import android.app.Activity;

import androidx.annotation.NonNull;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentStatePagerAdapter;

import com.wellerix.home.model.TestDataRes;
import com.wellerix.testmodule.fragment.LeaderboardsFragment;
import com.wellerix.testmodule.fragment.ResultFragment;

/**
 * The two pages of a quiz result: 0 Result, 1 Leaderboard.
 */
public class ViewPagerAdapterResult extends FragmentStatePagerAdapter {

    Activity activity;
    int totalTabs;
    TestDataRes testDataRes;

    public ViewPagerAdapterResult(Activity activity, FragmentManager fm, int totalTabs, TestDataRes testDataRes) {
        // With this behavior, off-screen pages are started but not resumed, so their onResume runs
        // only when they are shown.
        super(fm, BEHAVIOR_RESUME_ONLY_CURRENT_FRAGMENT);
        this.activity = activity;
        this.totalTabs = totalTabs;
        this.testDataRes = testDataRes;
    }

    @NonNull
    @Override
    public Fragment getItem(int position) {
        if (position == 0) {
            return new ResultFragment(testDataRes);
        }
        return new LeaderboardsFragment(testDataRes);
    }

    @Override
    public int getCount() {
        return totalTabs;
    }
}
