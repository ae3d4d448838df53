/*
 * Draws a pill-shaped on/off switch: green with the white knob at the right when opened, grey with
 * the knob at the left when not. performClick flips the flag and setChecked sets it directly; both
 * only redraw, and nothing but the click listener hears of a change.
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
 * An on/off switch drawn as a rounded track with a knob. A tap flips it before the click
 * listener runs, so the listener reads the new state with isOpened.
 */
public class SwitchView extends View {
    private final Paint trackPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final Paint knobPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final RectF rect = new RectF();
    private boolean opened;

    public SwitchView(Context context) {
        this(context, null);
    }

    public SwitchView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public SwitchView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        setClickable(true);
        knobPaint.setColor(Color.WHITE);
    }

    public boolean isOpened() {
        return opened;
    }

    /**
     * Sets the state and redraws without running the click listener.
     */
    public void setChecked(boolean checked) {
        if (opened != checked) {
            opened = checked;
            invalidate();
        }
    }

    @Override
    public boolean performClick() {
        opened = !opened;
        invalidate();
        return super.performClick();
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        float density = getResources().getDisplayMetrics().density;
        // The default size is 48 by 28 dp, fitted to the parent's measure specs by resolveSize.
        setMeasuredDimension(resolveSize((int) (48 * density), widthMeasureSpec),
                resolveSize((int) (28 * density), heightMeasureSpec));
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        float w = getWidth();
        float h = getHeight();
        // A corner radius of half the height makes both ends fully round; the knob leaves a gap of
        // h/14, so h 56 gives radius 28 and a knob of 24.
        float radius = h / 2f;
        trackPaint.setColor(opened ? Color.rgb(0x4C, 0xD9, 0x64) : Color.rgb(0xD6, 0xD6, 0xD6));
        rect.set(0, 0, w, h);
        canvas.drawRoundRect(rect, radius, radius, trackPaint);
        float knobRadius = radius - h / 14f;
        // The knob's centre sits one radius in from whichever end matches the state.
        float cx = opened ? w - radius : radius;
        canvas.drawCircle(cx, radius, knobRadius, knobPaint);
    }
}
