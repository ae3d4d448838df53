/*
 * Plots ChartEntry values as a line chart, working out the whole layout again in each onDraw from
 * the view size, padding and text size. setData, setLineForm and setXyColor only store state and
 * invalidate. The highest value maps to the top of the plot area and zero to the x axis. Points
 * sit at equal steps, are joined by one path, and are then dotted and labelled.
 */
package com.ellelix.collaboration.weight.linechart;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Path;
import android.util.AttributeSet;
import android.view.View;

import java.util.ArrayList;
import java.util.List;

/**
 * A line chart of ChartEntry values: the axes in the axis colour, one point per entry spread
 * evenly over the width with its label under the x axis and its value over the point, joined by
 * straight lines (setLineForm(true)) or by a smooth curve.
 */
public class SuitLines extends View {
    private final List<ChartEntry> entries = new ArrayList<>();
    private final Paint axisPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final Paint linePaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final Paint pointPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final Paint textPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final Path path = new Path();
    private final float density;
    private boolean lineForm;

    public SuitLines(Context context) {
        this(context, null);
    }

    public SuitLines(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public SuitLines(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        density = getResources().getDisplayMetrics().density;
        axisPaint.setColor(Color.GRAY);
        axisPaint.setStrokeWidth(density);
        linePaint.setStyle(Paint.Style.STROKE);
        linePaint.setStrokeWidth(2 * density);
        linePaint.setColor(Color.rgb(0x02, 0x8B, 0xE6));
        pointPaint.setColor(Color.rgb(0x02, 0x8B, 0xE6));
        textPaint.setColor(Color.GRAY);
        textPaint.setTextSize(10 * density);
        textPaint.setTextAlign(Paint.Align.CENTER);
    }

    public void setData(List<ChartEntry> data) {
        entries.clear();
        if (data != null) {
            // The entries are added to this view's own list, so later changes to the caller's list
            // are not drawn until setData is called again.
            entries.addAll(data);
        }
        invalidate();
    }

    /**
     * true joins the points with straight lines, false with a curve.
     */
    public void setLineForm(boolean lineForm) {
        this.lineForm = lineForm;
        invalidate();
    }

    /**
     * Colour of the axes and the labels.
     */
    public void setXyColor(int color) {
        axisPaint.setColor(color);
        textPaint.setColor(color);
        invalidate();
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        float textHeight = textPaint.getTextSize();
        float left = getPaddingLeft() + 8 * density;
        float right = getWidth() - getPaddingRight() - 8 * density;
        // Two text heights are reserved at the top and at the bottom: room for value texts over
        // high points and for labels under the x axis.
        float top = getPaddingTop() + textHeight * 2;
        float bottom = getHeight() - getPaddingBottom() - textHeight * 2;
        canvas.drawLine(left, bottom, right, bottom, axisPaint);
        canvas.drawLine(left, top, left, bottom, axisPaint);
        int count = entries.size();
        // The axes are drawn even with no data; nothing else is drawn when the list is empty or
        // the padding leaves no room.
        if (count == 0 || right <= left || bottom <= top) {
            return;
        }
        float max = 0;
        for (ChartEntry entry : entries) {
            max = Math.max(max, entry.getValue());
        }
        // When no value is above zero the scale falls back to 1, so the divisor below is never
        // zero.
        if (max <= 0) {
            max = 1;
        }
        // Example: left 16, right 216 and 5 entries give a step of 50 and x positions 16, 66, 116,
        // 166, 216; a single entry is centred.
        float step = count > 1 ? (right - left) / (count - 1) : 0;
        float[] xs = new float[count];
        float[] ys = new float[count];
        for (int i = 0; i < count; i++) {
            xs[i] = count > 1 ? left + step * i : (left + right) / 2f;
            // Negative values are clamped to the axis; value 30 with max 60, top 40 and bottom 240
            // gives y = 240 - 200 * 0.5 = 140.
            ys[i] = bottom - (bottom - top) * Math.max(0, entries.get(i).getValue()) / max;
        }
        path.reset();
        path.moveTo(xs[0], ys[0]);
        for (int i = 1; i < count; i++) {
            if (lineForm) {
                path.lineTo(xs[i], ys[i]);
            } else {
                float midX = (xs[i - 1] + xs[i]) / 2f;
                // Both control points share the midpoint x, one at the previous height and one at
                // the next. The curve therefore leaves and enters each point level and never goes
                // above or below its two ends.
                path.cubicTo(midX, ys[i - 1], midX, ys[i], xs[i], ys[i]);
            }
        }
        canvas.drawPath(path, linePaint);
        for (int i = 0; i < count; i++) {
            ChartEntry entry = entries.get(i);
            canvas.drawCircle(xs[i], ys[i], 3 * density, pointPaint);
            float value = entry.getValue();
            // Whole numbers print without a fraction, so 12.0 shows as "12" while 12.5 stays
            // "12.5".
            String valueText = value == (long) value ? String.valueOf((long) value) : String.valueOf(value);
            canvas.drawText(valueText, xs[i], ys[i] - 6 * density, textPaint);
            if (entry.getLabel() != null) {
                canvas.drawText(entry.getLabel(), xs[i], bottom + textHeight * 1.5f, textPaint);
            }
        }
    }
}
