/*
 * Builds a rounded-rectangle Path that matches the view's size each time the size changes, and
 * clips the canvas to it while the children draw. The radius is converted from dp to pixels once,
 * at construction. The same Path and RectF objects are reset and reused on every resize.
 */
package com.wellerix.Utils;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Path;
import android.graphics.RectF;
import android.util.AttributeSet;
import android.widget.FrameLayout;

/** FrameLayout whose children are clipped to a rectangle with rounded corners (12 dp). */
public class RoundedCornerLayout extends FrameLayout {

    private static final float CORNER_RADIUS_DP = 12f;

    private final Path path = new Path();
    private final RectF rect = new RectF();
    private float cornerRadius;

    public RoundedCornerLayout(Context context) {
        super(context);
        init(context);
    }

    public RoundedCornerLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
        init(context);
    }

    public RoundedCornerLayout(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        init(context);
    }

    private void init(Context context) {
        // At a density of 3.0, 12 dp becomes a 36 px radius.
        cornerRadius = CORNER_RADIUS_DP * context.getResources().getDisplayMetrics().density;
        setWillNotDraw(false);
    }

    @Override
    protected void onSizeChanged(int w, int h, int oldw, int oldh) {
        super.onSizeChanged(w, h, oldw, oldh);
        path.reset();
        rect.set(0, 0, w, h);
        path.addRoundRect(rect, cornerRadius, cornerRadius, Path.Direction.CW);
    }

    @Override
    protected void dispatchDraw(Canvas canvas) {
        // Saving and restoring to this count confines the clip to the children, so later drawing
        // on the same canvas is not clipped.
        int count = canvas.save();
        canvas.clipPath(path);
        super.dispatchDraw(canvas);
        canvas.restoreToCount(count);
    }
}
