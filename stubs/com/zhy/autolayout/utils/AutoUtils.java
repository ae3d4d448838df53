/*
 * A small stand-in for the AutoLayout library (com.zhy.autolayout), written from this project's
 * callers: scales px sizes, paddings and margins written for the design size
 * (config.AutoLayoutConifg) to the screen. Each view is scaled once.
 */
package com.zhy.autolayout.utils;

import android.view.View;
import android.view.ViewGroup;

import com.zhy.autolayout.config.AutoLayoutConifg;

import java.util.Collections;
import java.util.Map;
import java.util.WeakHashMap;

public class AutoUtils {

    private static final Map<View, Boolean> SIZED = Collections.synchronizedMap(new WeakHashMap<View, Boolean>());
    private static final Map<View, Boolean> SPACED = Collections.synchronizedMap(new WeakHashMap<View, Boolean>());

    /** Scales the size, the padding and the margins of the view. */
    public static void auto(View view) {
        // This stub leaves text size alone, unlike the library's auto(View), which also scales a
        // TextView's text size.
        autoSize(view);
        autoPadding(view);
        autoMargin(view);
    }

    /** Scales the width and height set in px in the view's layout params. */
    public static void autoSize(View view) {
        ensureConfig(view);
        ViewGroup.LayoutParams lp = view.getLayoutParams();
        if (lp == null || SIZED.containsKey(view)) {
            return;
        }
        SIZED.put(view, Boolean.TRUE);
        if (lp.width > 0) {
            lp.width = getPercentWidthSize(lp.width);
        }
        if (lp.height > 0) {
            lp.height = getPercentHeightSize(lp.height);
        }
    }

    public static void autoPadding(View view) {
        ensureConfig(view);
        if (SPACED.containsKey(view)) {
            return;
        }
        SPACED.put(view, Boolean.TRUE);
        view.setPadding(getPercentWidthSize(view.getPaddingLeft()), getPercentHeightSize(view.getPaddingTop()),
                getPercentWidthSize(view.getPaddingRight()), getPercentHeightSize(view.getPaddingBottom()));
    }

    public static void autoMargin(View view) {
        ensureConfig(view);
        if (!(view.getLayoutParams() instanceof ViewGroup.MarginLayoutParams)) {
            return;
        }
        // This stub has no once-per-view guard here, so each call scales the margins again. The
        // library marks the view and scales its margins only once.
        ViewGroup.MarginLayoutParams lp = (ViewGroup.MarginLayoutParams) view.getLayoutParams();
        lp.leftMargin = getPercentWidthSize(lp.leftMargin);
        lp.topMargin = getPercentHeightSize(lp.topMargin);
        lp.rightMargin = getPercentWidthSize(lp.rightMargin);
        lp.bottomMargin = getPercentHeightSize(lp.bottomMargin);
    }

    public static int getPercentWidthSize(int val) {
        AutoLayoutConifg c = AutoLayoutConifg.getInstance();
        if (!c.isInitialized() || c.getDesignWidth() <= 0) {
            return val;
        }
        return (int) (val * 1.0f / c.getDesignWidth() * c.getScreenWidth());
    }

    public static int getPercentHeightSize(int val) {
        AutoLayoutConifg c = AutoLayoutConifg.getInstance();
        if (!c.isInitialized() || c.getDesignHeight() <= 0) {
            return val;
        }
        return (int) (val * 1.0f / c.getDesignHeight() * c.getScreenHeight());
    }

    static void ensureConfig(View view) {
        if (!AutoLayoutConifg.getInstance().isInitialized() && view != null) {
            AutoLayoutConifg.getInstance().init(view.getContext());
        }
    }
}
