/*
 * Draws a rounded rectangle behind the text: fillPaint fills it, borderPaint strokes its edge, and
 * the normal text is drawn on top. The setters parse colour strings with CircleView.parseColor and
 * ignore anything that doesn't parse. They only change the paints and invalidate, so the next draw
 * picks up the change.
 */
package com.ellelix.collaboration.weight;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.RectF;
import android.support.v7.widget.AppCompatTextView;
import android.util.AttributeSet;

/**
 * A TextView in a rounded frame. setBackgroundColor(color) colours the frame only;
 * setBackgroundColor(color, alpha) also fills it with the colour at that alpha ("ff" solid, "44"
 * light); setColor fills it with a plain colour.
 */
public class BorderTextView extends AppCompatTextView {
    private final Paint borderPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final Paint fillPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final RectF rect = new RectF();
    private final float strokeWidth;
    private final float radius;

    public BorderTextView(Context context) {
        this(context, null);
    }

    public BorderTextView(Context context, AttributeSet attrs) {
        this(context, attrs, android.R.attr.textViewStyle);
    }

    public BorderTextView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        float density = getResources().getDisplayMetrics().density;
        // At least one pixel wide. At density 2 the stroke is 2 px and the corner radius is 6 px.
        strokeWidth = Math.max(1f, density);
        radius = 3 * density;
        borderPaint.setStyle(Paint.Style.STROKE);
        borderPaint.setStrokeWidth(strokeWidth);
        // The frame starts in the text colour read here; later changes to the text colour are not
        // followed.
        borderPaint.setColor(getCurrentTextColor());
        fillPaint.setStyle(Paint.Style.FILL);
        fillPaint.setColor(Color.TRANSPARENT);
    }

    public void setBackgroundColor(String color) {
        Integer parsed = CircleView.parseColor(color);
        if (parsed != null) {
            borderPaint.setColor(parsed);
            fillPaint.setColor(Color.TRANSPARENT);
            invalidate();
        }
    }

    /**
     * alpha is two hex digits; the colour's own alpha, if any, is replaced.
     */
    public void setBackgroundColor(String color, String alpha) {
        Integer parsed = CircleView.parseColor(color);
        if (parsed == null) {
            return;
        }
        int a;
        try {
            // Only the low byte is kept, so "44" gives 0x44 and "1ff" gives 0xff. Null or non-hex
            // input falls back to fully opaque.
            a = Integer.parseInt(alpha, 16) & 0xff;
        } catch (RuntimeException e) {
            a = 0xff;
        }
        borderPaint.setColor(parsed);
        // Keeps the colour's RGB and puts a in the top byte: #FF0000 with "44" fills with
        // 0x44FF0000.
        fillPaint.setColor((parsed & 0x00ffffff) | (a << 24));
        invalidate();
    }

    public void setColor(String color) {
        Integer parsed = CircleView.parseColor(color);
        if (parsed != null) {
            fillPaint.setColor(parsed);
            invalidate();
        }
    }

    @Override
    protected void onDraw(Canvas canvas) {
        // Inset by half the stroke so the whole border line stays inside the view's bounds.
        float half = strokeWidth / 2f;
        rect.set(half, half, getWidth() - half, getHeight() - half);
        // Fill first, then the border over it, then the text last on top.
        canvas.drawRoundRect(rect, radius, radius, fillPaint);
        canvas.drawRoundRect(rect, radius, radius, borderPaint);
        super.onDraw(canvas);
    }
}
