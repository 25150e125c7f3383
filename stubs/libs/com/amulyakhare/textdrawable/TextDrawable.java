/*
 * Stand-in for TextDrawable (com.amulyakhare.textdrawable), which is not served: a round drawable
 * of one colour with a short text (a letter) in the middle, made through its builder:
 * TextDrawable.builder()[.beginConfig().withBorder(px).textColor(color).endConfig()].buildRound(text, color).
 */
package com.amulyakhare.textdrawable;

import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Rect;
import android.graphics.drawable.ShapeDrawable;
import android.graphics.drawable.shapes.OvalShape;

/**
 * Paints an oval in the given colour with the text centred, fake-bold, at half the shorter side,
 * plus a border at three quarters of the colour when its thickness is above zero. Only round
 * shapes with border and text colour can be built here, whereas the library's builder also makes
 * rectangles and sets fonts and sizes.
 */
public class TextDrawable extends ShapeDrawable {

    public interface IConfigBuilder {

        IConfigBuilder withBorder(int thickness);

        IConfigBuilder textColor(int color);

        IShapeBuilder endConfig();
    }

    public interface IShapeBuilder {

        IConfigBuilder beginConfig();

        TextDrawable buildRound(String text, int color);
    }

    private static final class Builder implements IConfigBuilder, IShapeBuilder {

        private int borderThickness;
        private int textColor = Color.WHITE;

        @Override
        public IConfigBuilder beginConfig() {
            return this;
        }

        @Override
        public IConfigBuilder withBorder(int thickness) {
            borderThickness = thickness;
            return this;
        }

        @Override
        public IConfigBuilder textColor(int color) {
            textColor = color;
            return this;
        }

        @Override
        public IShapeBuilder endConfig() {
            return this;
        }

        @Override
        public TextDrawable buildRound(String text, int color) {
            return new TextDrawable(text, color, textColor, borderThickness);
        }
    }

    private final String text;
    private final Paint textPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final Paint borderPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final int borderThickness;

    private TextDrawable(String text, int color, int textColor, int borderThickness) {
        super(new OvalShape());
        this.text = text;
        this.borderThickness = borderThickness;
        getPaint().setColor(color);
        textPaint.setColor(textColor);
        textPaint.setTextAlign(Paint.Align.CENTER);
        textPaint.setFakeBoldText(true);
        borderPaint.setStyle(Paint.Style.STROKE);
        borderPaint.setStrokeWidth(borderThickness);
        borderPaint.setColor(Color.argb(0xFF, Color.red(color) * 3 / 4, Color.green(color) * 3 / 4, Color.blue(color) * 3 / 4));
    }

    public static IShapeBuilder builder() {
        return new Builder();
    }

    @Override
    public void draw(Canvas canvas) {
        super.draw(canvas);
        Rect r = getBounds();
        if (borderThickness > 0) {
            float half = borderThickness / 2f;
            canvas.drawOval(r.left + half, r.top + half, r.right - half, r.bottom - half, borderPaint);
        }
        textPaint.setTextSize(Math.min(r.width(), r.height()) / 2f);
        canvas.drawText(text, r.centerX(), r.centerY() - (textPaint.descent() + textPaint.ascent()) / 2, textPaint);
    }
}
