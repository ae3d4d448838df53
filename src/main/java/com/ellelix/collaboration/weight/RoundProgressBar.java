/*
 * Draws a grey ring, then a coloured arc on the same oval that sweeps from the top by progress/max
 * of a full turn, then the whole-number percentage centred inside. progress and max are guarded by
 * the object's monitor so the setters can be called off the UI thread, and they repaint through
 * postInvalidate. onDraw copies both values under the same lock before drawing.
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
 * A ring that fills clockwise from the top with the progress, and the percentage in its middle.
 */
public class RoundProgressBar extends View {
    private final Paint ringPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final Paint progressPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final Paint textPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final RectF oval = new RectF();
    /**
     * Stays positive because setMax ignores zero or less, so onDraw can divide by it.
     */
    private int max = 100;
    private int progress;

    public RoundProgressBar(Context context) {
        this(context, null);
    }

    public RoundProgressBar(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public RoundProgressBar(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        float density = getResources().getDisplayMetrics().density;
        ringPaint.setStyle(Paint.Style.STROKE);
        ringPaint.setStrokeWidth(4 * density);
        ringPaint.setColor(Color.LTGRAY);
        progressPaint.setStyle(Paint.Style.STROKE);
        progressPaint.setStrokeWidth(4 * density);
        progressPaint.setStrokeCap(Paint.Cap.ROUND);
        progressPaint.setColor(Color.rgb(0x02, 0x8B, 0xE6));
        textPaint.setColor(Color.rgb(0x02, 0x8B, 0xE6));
        textPaint.setTextAlign(Paint.Align.CENTER);
        textPaint.setTextSize(14 * density);
    }

    public synchronized int getMax() {
        return max;
    }

    public synchronized void setMax(int max) {
        // A non-positive max is ignored; lowering max below the current progress clamps progress
        // to it.
        if (max > 0) {
            this.max = max;
            if (progress > max) {
                progress = max;
            }
            postInvalidate();
        }
    }

    public synchronized int getProgress() {
        return progress;
    }

    /**
     * May be called from any thread; the value is held between 0 and max.
     */
    public synchronized void setProgress(int progress) {
        this.progress = Math.max(0, Math.min(progress, max));
        postInvalidate();
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        float stroke = ringPaint.getStrokeWidth();
        float size = Math.min(getWidth(), getHeight());
        // Insets the oval by half the stroke so the stroke stays inside a centred square of the
        // shorter side. Example: a 200x100 view with an 8 px stroke gives size 100 and an oval
        // from (54,4) to (146,96).
        float left = (getWidth() - size) / 2f + stroke / 2f;
        float top = (getHeight() - size) / 2f + stroke / 2f;
        oval.set(left, top, left + size - stroke, top + size - stroke);
        canvas.drawArc(oval, 0, 360, false, ringPaint);
        int current;
        int total;
        // Both values are read under one lock so that a concurrent setMax cannot pair a new max
        // with an old progress.
        synchronized (this) {
            current = progress;
            total = max;
        }
        // -90 degrees is twelve o'clock, and the sweep is 360*current/total; for example, 30 of
        // 120 sweeps 90 degrees clockwise.
        canvas.drawArc(oval, -90, 360f * current / total, false, progressPaint);
        // Truncated, not rounded: 2 of 3 shows 66%.
        String text = (int) (100f * current / total) + "%";
        Paint.FontMetrics fm = textPaint.getFontMetrics();
        // Shifting the baseline by half of ascent plus descent centres the glyphs vertically on
        // the view's middle.
        canvas.drawText(text, getWidth() / 2f, getHeight() / 2f - (fm.ascent + fm.descent) / 2f, textPaint);
    }
}
