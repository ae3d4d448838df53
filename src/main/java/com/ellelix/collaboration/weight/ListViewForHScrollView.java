package com.ellelix.collaboration.weight;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.ListView;

/**
 * A ListView for a HorizontalScrollView: it measures to the width set with setListwidth (rows
 * wider than the screen) and to the full height of its rows.
 */
public class ListViewForHScrollView extends ListView {
    private int listWidth;

    public ListViewForHScrollView(Context context) {
        super(context);
    }

    public ListViewForHScrollView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public ListViewForHScrollView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
    }

    /**
     * Width in pixels; 0 measures as a plain ListView would.
     */
    public void setListwidth(int width) {
        this.listWidth = width;
        requestLayout();
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        if (listWidth > 0) {
            widthMeasureSpec = MeasureSpec.makeMeasureSpec(listWidth, MeasureSpec.EXACTLY);
        }
        int expandSpec = MeasureSpec.makeMeasureSpec(Integer.MAX_VALUE >> 2, MeasureSpec.AT_MOST);
        super.onMeasure(widthMeasureSpec, expandSpec);
    }
}
