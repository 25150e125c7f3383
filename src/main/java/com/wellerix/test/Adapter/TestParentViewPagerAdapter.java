/*
 * Supplies a fixed number of pages to a ViewPager, each a new TestChildFragment given its page
 * index under the "position" argument. It also remembers which fragment the pager last made
 * primary.
 */
package com.wellerix.test.Adapter;

import android.app.Activity;
import android.os.Bundle;
import android.util.Log;
import android.view.ViewGroup;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentPagerAdapter;

import com.wellerix.test.fragment.TestChildFragment;

public class TestParentViewPagerAdapter extends FragmentPagerAdapter {
    int num;
    Activity activity;
    String searchContent;
    private Fragment mCurrentFragment;
    public TestParentViewPagerAdapter(FragmentManager fm, Activity activity, int num) {
        super(fm);
        this.activity = activity;
        this.num = num;
    }

    public Fragment getCurrentFragment() {
        return mCurrentFragment;
    }

    @Override
    public Fragment getItem(int position) {
        // FragmentPagerAdapter calls this only when no fragment for the page is already held by
        // the manager.
        Fragment fragment = new TestChildFragment();
        Bundle args = new Bundle();
        args.putInt("position", position);
        Log.d("position1",String.valueOf(position));
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    public int getCount() {
        return num;
    }

    @Override
    public void setPrimaryItem(ViewGroup container, int position, Object object) {
        super.setPrimaryItem(container, position, object);
        // Updated on every primary-item change, so getCurrentFragment returns null until the first
        // call.
        mCurrentFragment = (Fragment) object;
    }
}
