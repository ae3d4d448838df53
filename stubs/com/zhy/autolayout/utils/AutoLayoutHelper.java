/*
 * A small stand-in for the AutoLayout library (com.zhy.autolayout), written from this project's
 * callers: reads the px values of a child's android: attributes and, before the parent measures,
 * applies them scaled to the screen.
 */
package com.zhy.autolayout.utils;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.view.ViewGroup;

import com.zhy.autolayout.AutoLayoutInfo;
import com.zhy.autolayout.config.AutoLayoutConifg;

public class AutoLayoutHelper {

    private static final String ANDROID_NS = "http://schemas.android.com/apk/res/android";

    private static final String[] ATTRS = {
            "layout_width", "layout_height", "textSize",
            "paddingLeft", "paddingTop", "paddingRight", "paddingBottom",
            "layout_marginLeft", "layout_marginTop", "layout_marginRight", "layout_marginBottom"
    };

    /** Params of a layout that carry an AutoLayoutInfo. */
    public interface AutoLayoutParams {
        AutoLayoutInfo getAutoLayoutInfo();
    }

    private final ViewGroup host;

    public AutoLayoutHelper(ViewGroup host) {
        this.host = host;
        if (!AutoLayoutConifg.getInstance().isInitialized()) {
            AutoLayoutConifg.getInstance().init(host.getContext());
        }
    }

    /** Applies each child's auto-layout info to it (not in the layout editor's preview). */
    public void adjustChildren() {
        if (host.isInEditMode()) {
            return;
        }
        for (int i = 0, n = host.getChildCount(); i < n; i++) {
            View child = host.getChildAt(i);
            ViewGroup.LayoutParams params = child.getLayoutParams();
            if (params instanceof AutoLayoutParams) {
                AutoLayoutInfo info = ((AutoLayoutParams) params).getAutoLayoutInfo();
                if (info != null) {
                    info.fillAttrs(child);
                }
            }
        }
    }

    /** Reads the attributes given in px (e.g. "96px" or "96.0px"); padding/margin also as a whole. */
    public static AutoLayoutInfo getAutoLayoutInfo(Context context, AttributeSet attrs) {
        AutoLayoutInfo info = new AutoLayoutInfo();
        if (attrs == null) {
            return info;
        }
        for (int i = 0; i < ATTRS.length; i++) {
            int px = readPx(attrs, ATTRS[i]);
            if (px < 0 && i >= AutoLayoutInfo.PADDING_LEFT && i <= AutoLayoutInfo.PADDING_BOTTOM) {
                px = readPx(attrs, "padding");
            }
            if (px < 0 && i >= AutoLayoutInfo.MARGIN_LEFT) {
                px = readPx(attrs, "layout_margin");
            }
            info.set(i, px);
        }
        return info;
    }

    private static int readPx(AttributeSet attrs, String name) {
        String value = attrs.getAttributeValue(ANDROID_NS, name);
        if (value == null || !value.endsWith("px")) {
            return -1;
        }
        try {
            return (int) Float.parseFloat(value.substring(0, value.length() - 2));
        } catch (NumberFormatException e) {
            return -1;
        }
    }
}
