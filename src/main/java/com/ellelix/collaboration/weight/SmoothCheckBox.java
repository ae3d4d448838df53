/*
 * Draws a round check box and holds its checked flag. Taps in performClick go through setChecked,
 * which is the one place that redraws and tells the OnCheckedChangeListener. Unchecked, it draws a
 * grey ring; checked, a filled blue disc with a white tick that scales with the radius.
 */
package com.ellelix.collaboration.weight;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Path;
import android.util.AttributeSet;
import android.view.View;
import android.widget.Checkable;

/**
 * A round check box. A tap toggles it (in single mode a tap on a checked box leaves it checked,
 * as a radio button does) and then the click listener runs; every change of state goes to the
 * OnCheckedChangeListener.
 */
public class SmoothCheckBox extends View implements Checkable {
    private final Paint borderPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final Paint fillPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final Paint tickPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final Path tick = new Path();
    private boolean checked;
    private boolean single;
    private OnCheckedChangeListener listener;

    public SmoothCheckBox(Context context) {
        this(context, null);
    }

    public SmoothCheckBox(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    /**
     * Stroke widths are multiplied by the display density, so the ring is 1dp and the tick 2dp on
     * every screen; setClickable(true) lets the view take taps without the caller enabling it.
     */
    public SmoothCheckBox(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        float density = getResources().getDisplayMetrics().density;
        setClickable(true);
        borderPaint.setStyle(Paint.Style.STROKE);
        borderPaint.setStrokeWidth(density);
        borderPaint.setColor(Color.rgb(0xDF, 0xDF, 0xDF));
        fillPaint.setColor(Color.rgb(0x02, 0x8B, 0xE6));
        tickPaint.setStyle(Paint.Style.STROKE);
        tickPaint.setStrokeWidth(2 * density);
        tickPaint.setStrokeCap(Paint.Cap.ROUND);
        tickPaint.setColor(Color.WHITE);
    }

    /**
     * In single mode a tap only checks the box and never clears it.
     */
    public void setSingle(boolean single) {
        this.single = single;
    }

    @Override
    public boolean isChecked() {
        return checked;
    }

    @Override
    public void setChecked(boolean checked) {
        // Setting the current state again returns here, so it neither redraws nor fires the
        // listener.
        if (this.checked == checked) {
            return;
        }
        this.checked = checked;
        invalidate();
        if (listener != null) {
            // The field is updated before the listener runs, so isChecked inside the callback
            // already gives the new state.
            listener.onCheckedChanged(this, checked);
        }
    }

    @Override
    public void toggle() {
        setChecked(!checked);
    }

    @Override
    public boolean performClick() {
        if (single) {
            // A checked box in single mode stays checked, and because setChecked returns early no
            // change event fires.
            setChecked(true);
        } else {
            toggle();
        }
        // The state changes before super.performClick runs the OnClickListener, so that listener
        // sees the new state.
        return super.performClick();
    }

    public void setOnCheckedChangeListener(OnCheckedChangeListener listener) {
        this.listener = listener;
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        // 22dp is the wanted size; resolveSize keeps it under UNSPECIFIED, caps it under AT_MOST
        // and takes the parent's size under EXACTLY.
        int size = (int) (22 * getResources().getDisplayMetrics().density);
        setMeasuredDimension(resolveSize(size, widthMeasureSpec), resolveSize(size, heightMeasureSpec));
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        float size = Math.min(getWidth(), getHeight());
        float cx = getWidth() / 2f;
        float cy = getHeight() / 2f;
        // Subtracting the stroke width keeps the ring's stroke inside the view: a 44px view with a
        // 2px stroke gives radius 20.
        float radius = size / 2f - borderPaint.getStrokeWidth();
        if (checked) {
            canvas.drawCircle(cx, cy, radius, fillPaint);
            tick.reset();
            // The tick's corners are fractions of the radius; with radius 20 they fall at (cx-9,
            // cy), (cx-2, cy+7) and (cx+10, cy-6).
            tick.moveTo(cx - radius * 0.45f, cy);
            tick.lineTo(cx - radius * 0.1f, cy + radius * 0.35f);
            tick.lineTo(cx + radius * 0.5f, cy - radius * 0.3f);
            canvas.drawPath(tick, tickPaint);
        } else {
            canvas.drawCircle(cx, cy, radius, borderPaint);
        }
    }

    public interface OnCheckedChangeListener {
        void onCheckedChanged(SmoothCheckBox checkBox, boolean isChecked);
    }
}
