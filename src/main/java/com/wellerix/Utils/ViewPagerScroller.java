/*
 * Overrides both startScroll forms to pass mScrollDuration, so each scroll started through either
 * one takes 3000 ms, whatever duration the caller asks for.
 */
package com.wellerix.Utils;

import android.content.Context;
import android.view.animation.Interpolator;
import android.widget.Scroller;

/** Scroller that always uses a fixed duration so page changes animate slowly. */
public class ViewPagerScroller extends Scroller {
    /**
     * Milliseconds; nothing in this class changes it.
     */
    private int mScrollDuration = 3000;

    public ViewPagerScroller(Context context) {
        super(context);
    }

    public ViewPagerScroller(Context context, Interpolator interpolator) {
        super(context, interpolator);
    }

    @Override
    public void startScroll(int startX, int startY, int dx, int dy) {
        super.startScroll(startX, startY, dx, dy, mScrollDuration);
    }

    @Override
    public void startScroll(int startX, int startY, int dx, int dy, int duration) {
        super.startScroll(startX, startY, dx, dy, mScrollDuration);
    }
}
