/*
 * A ViewPager whose height follows one chosen page. Callers hand that page to measureCurrentView,
 * which stores it and requests a new layout pass. onMeasure then measures the pager normally and
 * measures again with an exact height taken from that page, so the pager shrinks or grows to fit
 * it.
 */
package com.wellerix.Utils;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;

import androidx.viewpager.widget.ViewPager;

public class DynamicHeightViewPager extends ViewPager {

    public DynamicHeightViewPager(Context context) {
        super(context);
    }

    public DynamicHeightViewPager(Context context, AttributeSet attributeSet) {
        super(context, attributeSet);

    }

    private View mCurrentView;

    @Override
    public void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        super.onMeasure(widthMeasureSpec, heightMeasureSpec);

        if (mCurrentView !=null){
            // An UNSPECIFIED height lets the page report its full content height, not limited by
            // the pager's own height.
            mCurrentView.measure(widthMeasureSpec, MeasureSpec.makeMeasureSpec(0, MeasureSpec.UNSPECIFIED));
            heightMeasureSpec = MeasureSpec.makeMeasureSpec(Math.max(0, mCurrentView.getMeasuredHeight()), MeasureSpec.EXACTLY);
            super.onMeasure(widthMeasureSpec, heightMeasureSpec);
        }
    }

    public void measureCurrentView(View view){
        mCurrentView = view;
        requestLayout();
    }

}
