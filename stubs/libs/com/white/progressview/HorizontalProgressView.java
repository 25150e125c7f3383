/*
 * Stand-in for ProgressView (com.white.progressview), which is not served: a horizontal progress
 * bar whose reached part has its own colour and thickness, and which can animate to a progress.
 */
package com.white.progressview;

import android.animation.ObjectAnimator;
import android.content.Context;
import android.content.res.ColorStateList;
import android.util.AttributeSet;
import android.widget.ProgressBar;

public class HorizontalProgressView extends ProgressBar {

    public HorizontalProgressView(Context context) {
        this(context, null);
    }

    public HorizontalProgressView(Context context, AttributeSet attrs) {
        super(context, attrs, android.R.attr.progressBarStyleHorizontal);
    }

    public void setReachBarColor(int color) {
        setProgressTintList(ColorStateList.valueOf(color));
    }

    /** Sets the height of the unreached bar (here the bar's minimum height, in px). */
    public void setNormalBarSize(int size) {
        setMinimumHeight(size);
        requestLayout();
    }

    /** Sets the height of the reached bar (drawn at the bar's height, in px). */
    public void setReachBarSize(int size) {
        setMinimumHeight(Math.max(getMinimumHeight(), size));
        requestLayout();
    }

    /** Animates the progress from startProgress to progress over duration ms. */
    public void setProgressInTime(int startProgress, int progress, long duration) {
        setProgress(startProgress);
        ObjectAnimator animator = ObjectAnimator.ofInt(this, "progress", startProgress, progress);
        animator.setDuration(duration);
        animator.start();
    }
}
