/*
 * Stand-in for CircularProgressIndicator (antonkozyriatskyi.circularprogressindicator), which is
 * not served: a ring showing current/max as an arc, with the percentage in the middle.
 */
package antonkozyriatskyi.circularprogressindicator;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.RectF;
import android.util.AttributeSet;
import android.view.View;

/**
 * Draws a grey ring, then an arc clockwise from the top for current/max clamped to 0–100%, with
 * that percentage as text. The layout's attributes go only to View, so stroke width, colours and
 * text size stay fixed here, whereas the library styles the ring from them.
 */
public class CircularProgressIndicator extends View {

    private final Paint trackPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final Paint arcPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final Paint textPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final RectF bounds = new RectF();
    private double progress;
    private double maxProgress = 100;

    public CircularProgressIndicator(Context context) {
        this(context, null);
    }

    public CircularProgressIndicator(Context context, AttributeSet attrs) {
        super(context, attrs);
        float density = getResources().getDisplayMetrics().density;
        trackPaint.setStyle(Paint.Style.STROKE);
        trackPaint.setStrokeWidth(8 * density);
        trackPaint.setColor(Color.LTGRAY);
        arcPaint.setStyle(Paint.Style.STROKE);
        arcPaint.setStrokeWidth(8 * density);
        arcPaint.setColor(Color.rgb(0x3F, 0x51, 0xB5));
        textPaint.setTextAlign(Paint.Align.CENTER);
        textPaint.setTextSize(16 * density);
    }

    public void setCurrentProgress(double currentProgress) {
        progress = currentProgress;
        invalidate();
    }

    public void setProgress(double current, double max) {
        maxProgress = max;
        progress = current;
        invalidate();
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        float inset = trackPaint.getStrokeWidth() / 2;
        bounds.set(getPaddingLeft() + inset, getPaddingTop() + inset,
                getWidth() - getPaddingRight() - inset, getHeight() - getPaddingBottom() - inset);
        double fraction = maxProgress > 0 ? Math.max(0, Math.min(1, progress / maxProgress)) : 0;
        canvas.drawOval(bounds, trackPaint);
        canvas.drawArc(bounds, -90, (float) (360 * fraction), false, arcPaint);
        canvas.drawText(Math.round(fraction * 100) + "%", bounds.centerX(),
                bounds.centerY() - (textPaint.ascent() + textPaint.descent()) / 2, textPaint);
    }
}
