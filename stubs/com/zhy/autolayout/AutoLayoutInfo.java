/*
 * A small stand-in for the AutoLayout library (com.zhy.autolayout), written from this project's
 * callers: the px values read from a child's XML attributes, applied scaled to the child.
 */
package com.zhy.autolayout;

import android.util.TypedValue;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.zhy.autolayout.utils.AutoUtils;

public class AutoLayoutInfo {

    public static final int WIDTH = 0;
    public static final int HEIGHT = 1;
    public static final int TEXT_SIZE = 2;
    public static final int PADDING_LEFT = 3;
    public static final int PADDING_TOP = 4;
    public static final int PADDING_RIGHT = 5;
    public static final int PADDING_BOTTOM = 6;
    public static final int MARGIN_LEFT = 7;
    public static final int MARGIN_TOP = 8;
    public static final int MARGIN_RIGHT = 9;
    public static final int MARGIN_BOTTOM = 10;
    private static final int COUNT = 11;

    /** px values as written in XML; -1 where the attribute is absent or not in px. */
    private final int[] values = new int[COUNT];
    private boolean applied;

    public AutoLayoutInfo() {
        for (int i = 0; i < COUNT; i++) {
            values[i] = -1;
        }
    }

    public void set(int attr, int px) {
        values[attr] = px;
    }

    public int get(int attr) {
        return values[attr];
    }

    public boolean isEmpty() {
        for (int v : values) {
            if (v >= 0) {
                return false;
            }
        }
        return true;
    }

    /** Applies the scaled values to the view; only once per info. */
    public void fillAttrs(View view) {
        // This stub applies the values only once per info, so later measures leave the child as it
        // is. The library's fillAttrs applies every stored attribute again on each call.
        if (applied || isEmpty()) {
            return;
        }
        applied = true;
        ViewGroup.LayoutParams lp = view.getLayoutParams();
        if (lp != null) {
            if (values[WIDTH] > 0) {
                lp.width = AutoUtils.getPercentWidthSize(values[WIDTH]);
            }
            if (values[HEIGHT] > 0) {
                lp.height = AutoUtils.getPercentHeightSize(values[HEIGHT]);
            }
            if (lp instanceof ViewGroup.MarginLayoutParams) {
                ViewGroup.MarginLayoutParams mlp = (ViewGroup.MarginLayoutParams) lp;
                if (values[MARGIN_LEFT] >= 0) mlp.leftMargin = AutoUtils.getPercentWidthSize(values[MARGIN_LEFT]);
                if (values[MARGIN_TOP] >= 0) mlp.topMargin = AutoUtils.getPercentHeightSize(values[MARGIN_TOP]);
                if (values[MARGIN_RIGHT] >= 0) mlp.rightMargin = AutoUtils.getPercentWidthSize(values[MARGIN_RIGHT]);
                if (values[MARGIN_BOTTOM] >= 0) mlp.bottomMargin = AutoUtils.getPercentHeightSize(values[MARGIN_BOTTOM]);
            }
        }
        int l = values[PADDING_LEFT] >= 0 ? AutoUtils.getPercentWidthSize(values[PADDING_LEFT]) : view.getPaddingLeft();
        int t = values[PADDING_TOP] >= 0 ? AutoUtils.getPercentHeightSize(values[PADDING_TOP]) : view.getPaddingTop();
        int r = values[PADDING_RIGHT] >= 0 ? AutoUtils.getPercentWidthSize(values[PADDING_RIGHT]) : view.getPaddingRight();
        int b = values[PADDING_BOTTOM] >= 0 ? AutoUtils.getPercentHeightSize(values[PADDING_BOTTOM]) : view.getPaddingBottom();
        view.setPadding(l, t, r, b);
        if (values[TEXT_SIZE] > 0 && view instanceof TextView) {
            ((TextView) view).setTextSize(TypedValue.COMPLEX_UNIT_PX, AutoUtils.getPercentHeightSize(values[TEXT_SIZE]));
        }
    }
}
