/*
 * A small stand-in for the Android-PickerView library (com.bigkoo.pickerview), written from this project's callers.
 */
package com.bigkoo.pickerview.lib;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.MotionEvent;
import android.view.View;

import com.bigkoo.pickerview.adapter.WheelAdapter;
import com.bigkoo.pickerview.listener.OnItemSelectedListener;

/**
 * A wheel of items: dragging it moves the current item by whole rows, and when the finger lifts
 * the listener gets the item it settled on. The current item is drawn in the centre with its
 * neighbours above and below.
 */
public class WheelView extends View {

    private static final int VISIBLE_ITEMS = 7;

    private WheelAdapter adapter;
    private OnItemSelectedListener onItemSelectedListener;
    private int currentItem;
    private boolean isLoop = true;
    private String label;
    private final Paint paintCenter = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final Paint paintOuter = new Paint(Paint.ANTI_ALIAS_FLAG);
    private float itemHeight;
    private float downY;
    private int downItem;

    public WheelView(Context context) {
        this(context, null);
    }

    public WheelView(Context context, AttributeSet attrs) {
        super(context, attrs);
        float textSize = TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_SP, 16, getResources().getDisplayMetrics());
        paintCenter.setColor(0xff2a2a2a);
        paintOuter.setColor(0xffa8a8a8);
        setTextSize(textSize);
        paintCenter.setTextAlign(Paint.Align.CENTER);
        paintOuter.setTextAlign(Paint.Align.CENTER);
    }

    private void setTextSize(float px) {
        paintCenter.setTextSize(px);
        paintOuter.setTextSize(px);
        itemHeight = px * 2.2f;
    }

    public final void setCyclic(boolean cyclic) {
        isLoop = cyclic;
    }

    public final void setAdapter(WheelAdapter adapter) {
        this.adapter = adapter;
        if (currentItem >= getItemsCount()) {
            currentItem = Math.max(0, getItemsCount() - 1);
        }
        requestLayout();
        invalidate();
    }

    public final WheelAdapter getAdapter() {
        return adapter;
    }

    public final void setCurrentItem(int currentItem) {
        this.currentItem = clampOrWrap(currentItem);
        invalidate();
    }

    public final int getCurrentItem() {
        return currentItem;
    }

    public final void setOnItemSelectedListener(OnItemSelectedListener listener) {
        onItemSelectedListener = listener;
    }

    public void setLabel(String label) {
        this.label = label;
    }

    public void setTextColorCenter(int color) {
        paintCenter.setColor(color);
    }

    public void setTextColorOut(int color) {
        paintOuter.setColor(color);
    }

    public int getItemsCount() {
        return adapter == null ? 0 : adapter.getItemsCount();
    }

    private int clampOrWrap(int index) {
        int count = getItemsCount();
        if (count == 0) {
            return 0;
        }
        if (isLoop) {
            return ((index % count) + count) % count;
        }
        return Math.max(0, Math.min(count - 1, index));
    }

    /** The text shown for an item: the adapter's item, then the label if one is set. */
    protected String getContentText(int index) {
        Object item = adapter.getItem(index);
        String text = item == null ? "" : item.toString();
        return label == null ? text : text + label;
    }

    /** Selects an item as a finished turn of the wheel does: the listener is told. */
    public void selectItem(int index) {
        currentItem = clampOrWrap(index);
        invalidate();
        if (onItemSelectedListener != null) {
            onItemSelectedListener.onItemSelected(currentItem);
        }
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        int height = (int) (itemHeight * VISIBLE_ITEMS);
        setMeasuredDimension(getDefaultSize(getSuggestedMinimumWidth(), widthMeasureSpec),
                resolveSize(height, heightMeasureSpec));
    }

    @Override
    protected void onDraw(Canvas canvas) {
        int count = getItemsCount();
        if (count == 0) {
            return;
        }
        float centerY = getHeight() / 2f;
        float x = getWidth() / 2f;
        int half = VISIBLE_ITEMS / 2;
        for (int i = -half; i <= half; i++) {
            int index = currentItem + i;
            if (isLoop) {
                index = clampOrWrap(index);
            } else if (index < 0 || index >= count) {
                continue;
            }
            Paint p = i == 0 ? paintCenter : paintOuter;
            float y = centerY + i * itemHeight - (p.descent() + p.ascent()) / 2f;
            canvas.drawText(getContentText(index), x, y, p);
        }
        canvas.drawLine(0, centerY - itemHeight / 2f, getWidth(), centerY - itemHeight / 2f, paintOuter);
        canvas.drawLine(0, centerY + itemHeight / 2f, getWidth(), centerY + itemHeight / 2f, paintOuter);
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        if (getItemsCount() == 0) {
            return super.onTouchEvent(event);
        }
        switch (event.getActionMasked()) {
            case MotionEvent.ACTION_DOWN:
                downY = event.getY();
                downItem = currentItem;
                return true;
            case MotionEvent.ACTION_MOVE:
                // A drag moves the current item by whole rows at once, with no pixel offset
                // between rows, whereas the library scrolls the wheel smoothly under the finger.
                currentItem = clampOrWrap(downItem - Math.round((event.getY() - downY) / itemHeight));
                invalidate();
                return true;
            // On release this stub jumps straight to the row and calls selectItem at once, with no
            // fling or settling animation, whereas the library keeps scrolling with inertia and
            // tells the listener only after the wheel has stopped.
            case MotionEvent.ACTION_UP:
                float dy = event.getY() - downY;
                if (Math.abs(dy) < itemHeight / 2f) {
                    // a tap above or below the centre row moves to that row
                    float offset = event.getY() - getHeight() / 2f;
                    selectItem(downItem + Math.round(offset / itemHeight));
                } else {
                    selectItem(downItem - Math.round(dy / itemHeight));
                }
                return true;
            case MotionEvent.ACTION_CANCEL:
                currentItem = downItem;
                invalidate();
                return true;
            default:
                return true;
        }
    }
}
