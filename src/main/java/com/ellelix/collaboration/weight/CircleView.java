package com.ellelix.collaboration.weight;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.util.AttributeSet;
import android.view.View;

/**
 * A filled circle in one colour, centred in the view; used as a status or level dot.
 */
public class CircleView extends View {
    private final Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);

    public CircleView(Context context) {
        this(context, null);
    }

    public CircleView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public CircleView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        paint.setStyle(Paint.Style.FILL);
        paint.setColor(Color.GRAY);
    }

    /**
     * Takes a colour string such as "#FF0000"; the leading '#' may be left out. A string that is
     * not a colour leaves the colour as it was.
     */
    public void setColor(String color) {
        Integer parsed = parseColor(color);
        if (parsed != null) {
            paint.setColor(parsed);
            invalidate();
        }
    }

    /**
     * Takes a colour resource id.
     */
    public void setColorId(int colorRes) {
        paint.setColor(getResources().getColor(colorRes));
        invalidate();
    }

    static Integer parseColor(String color) {
        if (color == null) {
            return null;
        }
        String value = color.trim();
        if (value.length() == 0) {
            return null;
        }
        if (!value.startsWith("#")) {
            value = "#" + value;
        }
        try {
            return Color.parseColor(value);
        } catch (IllegalArgumentException e) {
            return null;
        }
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        int w = getWidth() - getPaddingLeft() - getPaddingRight();
        int h = getHeight() - getPaddingTop() - getPaddingBottom();
        float radius = Math.min(w, h) / 2f;
        canvas.drawCircle(getPaddingLeft() + w / 2f, getPaddingTop() + h / 2f, radius, paint);
    }
}
