/*
 * Draws the image through a matrix made of two parts. baseMatrix fits and centres the drawable in
 * the view, and zoomMatrix holds the user's pinch, double-tap and drag changes on top of it. Every
 * touch event goes to a scale detector and a gesture detector, which change currentScale and
 * zoomMatrix through zoomBy or a translate. applyMatrix then combines both parts into drawMatrix,
 * pulls the picture back against any edge it has left, and sets the result on the view. fitImage
 * rebuilds the base and drops the zoom whenever the drawable or the view size changes.
 */
package com.wellerix.Utils;

import android.annotation.SuppressLint;
import android.content.Context;
import android.graphics.Matrix;
import android.graphics.RectF;
import android.graphics.drawable.Drawable;
import android.util.AttributeSet;
import android.view.GestureDetector;
import android.view.MotionEvent;
import android.view.ScaleGestureDetector;

import androidx.appcompat.widget.AppCompatImageView;

/**
 * Zoomable ImageView: the picture starts fitted to the view; pinch zooms (1x to 4x), a drag pans
 * a zoomed picture and a double tap toggles between fitted and 2.5x.
 */
public class TouchImageView extends AppCompatImageView {

    private static final float MIN_SCALE = 1f;
    private static final float MAX_SCALE = 4f;
    private static final float DOUBLE_TAP_SCALE = 2.5f;

    /**
     * Fit-to-view transform, set only by fitImage.
     */
    private final Matrix baseMatrix = new Matrix();
    /**
     * User zoom and pan, applied after baseMatrix and cleared whenever the scale returns to 1.
     */
    private final Matrix zoomMatrix = new Matrix();
    /**
     * Scratch result of base followed by zoom, passed to setImageMatrix.
     */
    private final Matrix drawMatrix = new Matrix();
    private float currentScale = 1f;
    private ScaleGestureDetector scaleDetector;
    private GestureDetector gestureDetector;

    public TouchImageView(Context context) {
        super(context);
        init(context);
    }

    public TouchImageView(Context context, AttributeSet attrs) {
        super(context, attrs);
        init(context);
    }

    public TouchImageView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        init(context);
    }

    private void init(Context context) {
        super.setScaleType(ScaleType.MATRIX);
        scaleDetector = new ScaleGestureDetector(context, new ScaleGestureDetector.SimpleOnScaleGestureListener() {
            @Override
            public boolean onScale(ScaleGestureDetector detector) {
                zoomBy(detector.getScaleFactor(), detector.getFocusX(), detector.getFocusY());
                return true;
            }
        });
        gestureDetector = new GestureDetector(context, new GestureDetector.SimpleOnGestureListener() {
            @Override
            public boolean onDoubleTap(MotionEvent e) {
                // Any zoom above 1 returns to fitted, and fitted goes to 2.5. From 3x the factor
                // is 1/3, so zoomBy lands exactly on 1 and clears the pan.
                float target = currentScale > MIN_SCALE ? MIN_SCALE : DOUBLE_TAP_SCALE;
                zoomBy(target / currentScale, e.getX(), e.getY());
                return true;
            }

            @Override
            public boolean onScroll(MotionEvent e1, MotionEvent e2, float distanceX, float distanceY) {
                // Drags are ignored at the fitted scale. The detector reports last position minus
                // current position, so negating it makes the picture follow the finger.
                if (currentScale > MIN_SCALE) {
                    zoomMatrix.postTranslate(-distanceX, -distanceY);
                    applyMatrix();
                }
                return true;
            }
        });
    }

    private void zoomBy(float factor, float focusX, float focusY) {
        // Clamps the requested scale, then recomputes the factor actually applied. At 3.5x a
        // factor of 1.5 would give 5.25, which is cut to 4, so the factor becomes 4/3.5, about
        // 1.14.
        float newScale = Math.max(MIN_SCALE, Math.min(MAX_SCALE, currentScale * factor));
        factor = newScale / currentScale;
        currentScale = newScale;
        zoomMatrix.postScale(factor, factor, focusX, focusY);
        // Clamping returns exactly 1f, so this equality test works. Resetting drops any pan, so
        // the fitted picture sits exactly where baseMatrix put it.
        if (currentScale == MIN_SCALE) {
            zoomMatrix.reset();
        }
        applyMatrix();
    }

    /** Keeps the zoomed picture covering the view where it is larger than the view. */
    private void applyMatrix() {
        drawMatrix.set(baseMatrix);
        drawMatrix.postConcat(zoomMatrix);
        Drawable d = getDrawable();
        if (d != null) {
            RectF rect = new RectF(0, 0, d.getIntrinsicWidth(), d.getIntrinsicHeight());
            drawMatrix.mapRect(rect);
            float dx = 0, dy = 0;
            // Only an axis where the picture is larger than the view is corrected. In a 1000 px
            // wide view, a 1500 px picture whose left edge maps to 100 gets dx = -100. A smaller
            // axis keeps the position that baseMatrix centred.
            if (rect.width() > getWidth()) {
                if (rect.left > 0) dx = -rect.left;
                else if (rect.right < getWidth()) dx = getWidth() - rect.right;
            }
            if (rect.height() > getHeight()) {
                if (rect.top > 0) dy = -rect.top;
                else if (rect.bottom < getHeight()) dy = getHeight() - rect.bottom;
            }
            // The correction also goes into zoomMatrix, so the next gesture starts from the
            // corrected position, and into drawMatrix for this frame.
            zoomMatrix.postTranslate(dx, dy);
            drawMatrix.postTranslate(dx, dy);
        }
        setImageMatrix(drawMatrix);
    }

    /** Fits the picture into the view, centred, and drops any zoom. */
    private void fitImage() {
        Drawable d = getDrawable();
        baseMatrix.reset();
        zoomMatrix.reset();
        currentScale = 1f;
        // Without a drawable with a size, or before layout, there is nothing to fit, so baseMatrix
        // stays identity.
        if (d != null && d.getIntrinsicWidth() > 0 && d.getIntrinsicHeight() > 0 && getWidth() > 0 && getHeight() > 0) {
            baseMatrix.setRectToRect(new RectF(0, 0, d.getIntrinsicWidth(), d.getIntrinsicHeight()),
                    new RectF(0, 0, getWidth(), getHeight()), Matrix.ScaleToFit.CENTER);
        }
        applyMatrix();
    }

    @Override
    public void setImageDrawable(Drawable drawable) {
        super.setImageDrawable(drawable);
        // The super constructor sets android:src before this class's fields exist.
        if (baseMatrix != null) {
            fitImage();
        }
    }

    @Override
    protected void onSizeChanged(int w, int h, int oldw, int oldh) {
        super.onSizeChanged(w, h, oldw, oldh);
        // A new size changes the fit, so any zoom is dropped and the picture is refitted.
        fitImage();
    }

    @SuppressLint("ClickableViewAccessibility")
    @Override
    public boolean onTouchEvent(MotionEvent event) {
        scaleDetector.onTouchEvent(event);
        gestureDetector.onTouchEvent(event);
        // Returning true keeps the rest of each gesture coming to this view.
        return true;
    }
}
