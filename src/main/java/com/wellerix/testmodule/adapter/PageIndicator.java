/*
 * Contract for a ViewPager-bound indicator that receives page-change callbacks, can start at a
 * given position, and refreshes when pages change.
 */
package com.wellerix.testmodule.adapter;

import androidx.viewpager.widget.ViewPager;

public interface PageIndicator extends ViewPager.OnPageChangeListener {

	void setViewPager(ViewPager viewPager);

	void setViewPager(ViewPager view, int initialPosition);

	void setCurrentItem(int item);

	void setOnPageChangeListener(ViewPager.OnPageChangeListener listener);

	void notifyDataSetChanged();
}
