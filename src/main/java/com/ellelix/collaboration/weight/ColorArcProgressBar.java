/*
 * Draws a percentage gauge as an open ring whose gap faces down. Each setter clamps or stores its
 * value and calls invalidate. onDraw then recomputes everything from the current view size: the
 * square bounds of the arc, the sweep in proportion to the value, and the centred texts. maxValues
 * stays positive, so the division in onDraw always has a non-zero divisor.
 */
package com.ellelix.collaboration.weight;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.RectF;
import android.util.AttributeSet;
import android.view.View;

/**
 * A 270 degree arc gauge for a percentage: a grey track, the coloured part for the current value,
 * the value in the middle and a hint line under it. With setTackBack(true) the coloured part runs
 * back from the end of the arc instead of forward from its start.
 */
public class ColorArcProgressBar extends View {
    /**
     * Canvas angles run clockwise from three o'clock, so the arc runs from the lower left (135)
     * over the top to the lower right (405, which is 45).
     */
    private static final float START_ANGLE = 135;
    private static final float SWEEP_ANGLE = 270;

    private final Paint trackPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final Paint arcPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final Paint valuePaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final Paint hintPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final RectF oval = new RectF();
    /**
     * Screen density, used to turn the dp sizes into pixels.
     */
    private final float density;
    private float maxValues = 100;
    private float currentValues;
    private String hintString = "";
    private boolean tackBack;

    public ColorArcProgressBar(Context context) {
        this(context, null);
    }

    public ColorArcProgressBar(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public ColorArcProgressBar(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        density = getResources().getDisplayMetrics().density;
        trackPaint.setStyle(Paint.Style.STROKE);
        trackPaint.setStrokeCap(Paint.Cap.ROUND);
        trackPaint.setStrokeWidth(8 * density);
        trackPaint.setColor(Color.rgb(0xE6, 0xE6, 0xE6));
        arcPaint.setStyle(Paint.Style.STROKE);
        arcPaint.setStrokeCap(Paint.Cap.ROUND);
        arcPaint.setStrokeWidth(8 * density);
        arcPaint.setColor(Color.rgb(0x02, 0x8B, 0xE6));
        valuePaint.setTextAlign(Paint.Align.CENTER);
        valuePaint.setColor(Color.BLACK);
        valuePaint.setTextSize(30 * density);
        hintPaint.setTextAlign(Paint.Align.CENTER);
        hintPaint.setColor(Color.GRAY);
        hintPaint.setTextSize(13 * density);
    }

    /**
     * The value out of 100 (or out of setMaxValues); it is held inside 0..max.
     */
    public void setCurrentValues(float currentValues) {
        // Math.min and Math.max pass NaN through, so NaN would otherwise reach the sweep; it is
        // treated as 0.
        if (Float.isNaN(currentValues)) {
            currentValues = 0;
        }
        // With max 100, an input of 130 becomes 100 and an input of -5 becomes 0.
        this.currentValues = Math.max(0, Math.min(currentValues, maxValues));
        invalidate();
    }

    public void setMaxValues(float maxValues) {
        if (maxValues > 0) {
            this.maxValues = maxValues;
            // Clamps the stored value again under the new maximum; for example, a value of 80
            // becomes 50 when the maximum drops to 50.
            setCurrentValues(currentValues);
        }
    }

    /**
     * Size of the value text, in dp.
     */
    public void setTextSize(int size) {
        valuePaint.setTextSize(size * density);
        invalidate();
    }

    /**
     * Size of the hint text, in dp.
     */
    public void setHintSize(int size) {
        hintPaint.setTextSize(size * density);
        invalidate();
    }

    public void setHintString(String hint) {
        this.hintString = hint == null ? "" : hint;
        invalidate();
    }

    public void setTackBack(boolean tackBack) {
        this.tackBack = tackBack;
        invalidate();
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        float stroke = trackPaint.getStrokeWidth();
        // Half of each stroke lies outside the oval, so shrinking by one full stroke keeps it on
        // screen; on a 200x300 view with a 16px stroke, size is 184, left 8 and top 58.
        float size = Math.min(getWidth(), getHeight()) - stroke;
        float left = (getWidth() - size) / 2f;
        float top = (getHeight() - size) / 2f;
        oval.set(left, top, left + size, top + size);
        canvas.drawArc(oval, START_ANGLE, SWEEP_ANGLE, false, trackPaint);
        // For example, a value of 25 out of 100 gives a sweep of 67.5 degrees.
        float sweep = SWEEP_ANGLE * currentValues / maxValues;
        if (sweep > 0) {
            if (tackBack) {
                // Ends the coloured part at the arc's end (405); a sweep of 67.5 starts it at
                // 337.5.
                canvas.drawArc(oval, START_ANGLE + SWEEP_ANGLE - sweep, sweep, false, arcPaint);
            } else {
                canvas.drawArc(oval, START_ANGLE, sweep, false, arcPaint);
            }
        }
        float cx = getWidth() / 2f;
        float cy = getHeight() / 2f;
        // The percentage is taken of the maximum and rounded by %.0f, so 30 of 60 shows "50%"; the
        // baseline sits on the centre, so the digits stand above it.
        canvas.drawText(String.format("%.0f%%", currentValues * 100 / maxValues), cx, cy, valuePaint);
        if (hintString.length() > 0) {
            // The hint baseline is 1.5 hint text sizes below the centre.
            canvas.drawText(hintString, cx, cy + hintPaint.getTextSize() * 1.5f, hintPaint);
        }
    }
}
