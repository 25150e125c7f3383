/*
 * Stand-in for CircleSeekBar (hiennguyen.me.circleseekbar), which is not served: a ring whose arc
 * shows a progress of 0-100 points, with the change listener the app implements.
 */
package hiennguyen.me.circleseekbar;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.RectF;
import android.util.AttributeSet;
import android.view.View;

public class CircleSeekBar extends View {

    public interface OnSeekBarChangedListener {

        void onPointsChanged(CircleSeekBar circleSeekBar, int points, boolean fromUser);

        void onStartTrackingTouch(CircleSeekBar seekBar);

        void onStopTrackingTouch(CircleSeekBar seekBar);
    }

    private static final int MAX = 100;

    private final Paint trackPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final Paint arcPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final RectF bounds = new RectF();
    private int progressDisplay;

    public CircleSeekBar(Context context) {
        this(context, null);
    }

    public CircleSeekBar(Context context, AttributeSet attrs) {
        super(context, attrs);
        // Stroke width and colours are fixed here, and attrs is not read for them.
        float stroke = 6 * getResources().getDisplayMetrics().density;
        trackPaint.setStyle(Paint.Style.STROKE);
        trackPaint.setStrokeWidth(stroke);
        trackPaint.setColor(Color.LTGRAY);
        arcPaint.setStyle(Paint.Style.STROKE);
        arcPaint.setStrokeWidth(stroke);
        arcPaint.setColor(Color.rgb(0x1E, 0x88, 0xE5));
    }

    /** Shows progress (clamped to 0-100) and redraws. */
    public void setProgressDisplayAndInvalidate(int progress) {
        progressDisplay = Math.max(0, Math.min(MAX, progress));
        invalidate();
    }

    /**
     * Only draws the ring: there is no touch handling and no listener is ever called, unlike the
     * library, where dragging the arc changes the points.
     */
    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        float inset = trackPaint.getStrokeWidth() / 2;
        bounds.set(getPaddingLeft() + inset, getPaddingTop() + inset,
                getWidth() - getPaddingRight() - inset, getHeight() - getPaddingBottom() - inset);
        canvas.drawOval(bounds, trackPaint);
        canvas.drawArc(bounds, -90, 360f * progressDisplay / MAX, false, arcPaint);
    }
}
