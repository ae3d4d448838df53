/*
 * A small stand-in for the CalendarView library (com.haibin.calendarview), written from this project's callers.
 */
package com.haibin.calendarview;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

/**
 * Holds a CalendarView, expanded (the whole month shown) or shrunk (only the week of the selected
 * day shown).
 */
public class CalendarLayout extends LinearLayout {

    /**
     * Flips at once with no animation and always returns true, while the library's CalendarLayout
     * animates between month and week view.
     */
    private boolean expand = true;

    public CalendarLayout(Context context) {
        super(context);
        setOrientation(VERTICAL);
    }

    public CalendarLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
        setOrientation(VERTICAL);
    }

    public boolean isExpand() {
        return expand;
    }

    public boolean expand() {
        expand = true;
        CalendarView cv = findCalendarView(this);
        if (cv != null) {
            cv.setWeekMode(false);
        }
        return true;
    }

    public boolean shrink() {
        expand = false;
        CalendarView cv = findCalendarView(this);
        if (cv != null) {
            cv.setWeekMode(true);
        }
        return true;
    }

    private static CalendarView findCalendarView(ViewGroup group) {
        for (int i = 0; i < group.getChildCount(); i++) {
            View child = group.getChildAt(i);
            if (child instanceof CalendarView) {
                return (CalendarView) child;
            }
            if (child instanceof ViewGroup) {
                CalendarView found = findCalendarView((ViewGroup) child);
                if (found != null) {
                    return found;
                }
            }
        }
        return null;
    }
}
