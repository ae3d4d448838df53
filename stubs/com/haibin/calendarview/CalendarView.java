/*
 * A small stand-in for the CalendarView library (com.haibin.calendarview), written from this project's callers.
 */
package com.haibin.calendarview;

import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.GradientDrawable;
import android.util.AttributeSet;
import android.view.GestureDetector;
import android.view.Gravity;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import java.util.HashMap;
import java.util.Map;

/**
 * A month calendar: a week header and six weeks of days from Sunday, with a year panel of the
 * twelve months. Tapping a day selects it; a horizontal fling or scrollToNext/scrollToPre pages
 * the months. Days found in the scheme map (keyed by Calendar.toString) show their scheme text
 * in their scheme colour, the others their lunar text.
 */
public class CalendarView extends LinearLayout {

    public interface OnCalendarSelectListener {
        void onCalendarOutOfRange(Calendar calendar);

        void onCalendarSelect(Calendar calendar, boolean isClick);
    }

    public interface OnYearChangeListener {
        void onYearChange(int year);
    }

    public interface OnMonthChangeListener {
        void onMonthChange(int year, int month);
    }

    private static final String[] WEEKS = {"日", "一", "二", "三", "四", "五", "六"};

    private int minYear = 1900, minMonth = 1, minDay = 1;
    private int maxYear = 2099, maxMonth = 12, maxDay = 31;

    private final Calendar current = new Calendar();
    private Calendar selected;
    private int shownYear;
    private int shownMonth;
    private final Calendar[] cells = new Calendar[42];
    private final TextView[] cellViews = new TextView[42];
    private final LinearLayout[] rows = new LinearLayout[6];
    private final LinearLayout monthPanel;
    private final LinearLayout yearPanel;
    private final TextView yearTitle;
    private final TextView[] monthViews = new TextView[12];
    private int yearPanelYear;
    private boolean weekMode;
    private Map<String, Calendar> schemeDates = new HashMap<>();

    private OnCalendarSelectListener calendarSelectListener;
    private OnYearChangeListener yearChangeListener;
    private OnMonthChangeListener monthChangeListener;
    private final GestureDetector gestureDetector;

    public CalendarView(Context context) {
        this(context, null);
    }

    /**
     * Builds the grid from plain TextViews and reads none of the library's XML attributes from
     * attrs, where the library draws its month and week views on a canvas and styles them from
     * those attributes.
     */
    public CalendarView(Context context, AttributeSet attrs) {
        super(context, attrs);
        setOrientation(VERTICAL);
        java.util.Calendar now = java.util.Calendar.getInstance();
        current.setYear(now.get(java.util.Calendar.YEAR));
        current.setMonth(now.get(java.util.Calendar.MONTH) + 1);
        current.setDay(now.get(java.util.Calendar.DAY_OF_MONTH));
        current.setCurrentDay(true);
        current.setCurrentMonth(true);

        monthPanel = new LinearLayout(context);
        monthPanel.setOrientation(VERTICAL);
        LinearLayout header = new LinearLayout(context);
        for (String w : WEEKS) {
            TextView tv = new TextView(context);
            tv.setText(w);
            tv.setGravity(Gravity.CENTER);
            header.addView(tv, new LayoutParams(0, ViewGroup.LayoutParams.WRAP_CONTENT, 1f));
        }
        monthPanel.addView(header);
        for (int r = 0; r < 6; r++) {
            rows[r] = new LinearLayout(context);
            for (int c = 0; c < 7; c++) {
                final int index = r * 7 + c;
                TextView tv = new TextView(context);
                tv.setGravity(Gravity.CENTER);
                tv.setOnClickListener(new OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        selectDay(copyOf(cells[index]), true);
                    }
                });
                cellViews[index] = tv;
                rows[r].addView(tv, new LayoutParams(0, ViewGroup.LayoutParams.WRAP_CONTENT, 1f));
            }
            monthPanel.addView(rows[r]);
        }
        addView(monthPanel, new LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT));

        yearPanel = new LinearLayout(context);
        yearPanel.setOrientation(VERTICAL);
        yearTitle = new TextView(context);
        yearTitle.setGravity(Gravity.CENTER);
        yearPanel.addView(yearTitle);
        for (int r = 0; r < 4; r++) {
            LinearLayout row = new LinearLayout(context);
            for (int c = 0; c < 3; c++) {
                final int month = r * 3 + c + 1;
                TextView tv = new TextView(context);
                tv.setText(month + "月");
                tv.setGravity(Gravity.CENTER);
                tv.setOnClickListener(new OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        closeYearSelectLayout();
                        pageTo(yearPanelYear, month);
                    }
                });
                monthViews[month - 1] = tv;
                row.addView(tv, new LayoutParams(0, ViewGroup.LayoutParams.WRAP_CONTENT, 1f));
            }
            yearPanel.addView(row);
        }
        yearPanel.setVisibility(GONE);
        addView(yearPanel, new LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT));

        // Pages the month at once on a fling, without the sliding ViewPager the library uses for
        // swiping months.
        gestureDetector = new GestureDetector(context, new GestureDetector.SimpleOnGestureListener() {
            @Override
            public boolean onFling(MotionEvent e1, MotionEvent e2, float velocityX, float velocityY) {
                if (e1 == null || yearPanel.getVisibility() == VISIBLE) {
                    return false;
                }
                float dx = e2.getX() - e1.getX();
                if (Math.abs(dx) > Math.abs(e2.getY() - e1.getY())) {
                    if (dx < 0) {
                        scrollToNext();
                    } else {
                        scrollToPre();
                    }
                    return true;
                }
                return false;
            }
        });

        selected = copyOf(current);
        shownYear = current.getYear();
        shownMonth = current.getMonth();
        refresh();
    }

    @Override
    public boolean dispatchTouchEvent(MotionEvent ev) {
        gestureDetector.onTouchEvent(ev);
        return super.dispatchTouchEvent(ev);
    }

    public int getCurYear() {
        return current.getYear();
    }

    public int getCurMonth() {
        return current.getMonth();
    }

    public int getCurDay() {
        return current.getDay();
    }

    public Calendar getSelectedCalendar() {
        return selected;
    }

    public void setRange(int minYear, int minYearMonth, int minYearDay, int maxYear, int maxYearMonth, int maxYearDay) {
        this.minYear = minYear;
        this.minMonth = minYearMonth;
        this.minDay = minYearDay;
        this.maxYear = maxYear;
        this.maxMonth = maxYearMonth;
        this.maxDay = maxYearDay;
    }

    /** Sets the listener and tells it the day selected now. */
    public void setOnCalendarSelectListener(OnCalendarSelectListener listener) {
        calendarSelectListener = listener;
        if (listener != null && selected != null && isInRange(selected)) {
            listener.onCalendarSelect(selected, false);
        }
    }

    public void setOnYearChangeListener(OnYearChangeListener listener) {
        yearChangeListener = listener;
    }

    public void setOnMonthChangeListener(OnMonthChangeListener listener) {
        monthChangeListener = listener;
    }

    /** Replaces all scheme marks; keys are Calendar.toString() ("yyyyMMdd"). */
    public void setSchemeDate(Map<String, Calendar> schemeDates) {
        this.schemeDates = schemeDates == null ? new HashMap<String, Calendar>() : schemeDates;
        if (selected != null) {
            selected.mergeScheme(this.schemeDates.get(selected.toString()));
        }
        refresh();
    }

    public void clearSchemeDate() {
        setSchemeDate(null);
    }

    public void scrollToCurrent() {
        scrollToCalendar(current.getYear(), current.getMonth(), current.getDay());
    }

    /** Shows the month of the day and selects it; a day out of range is ignored. */
    public void scrollToCalendar(int year, int month, int day) {
        Calendar c = new Calendar();
        c.setYear(year);
        c.setMonth(month);
        c.setDay(day);
        if (!isInRange(c) || !isValidDate(year, month, day)) {
            return;
        }
        selectDay(c, false);
    }

    public void scrollToNext() {
        int y = shownMonth == 12 ? shownYear + 1 : shownYear;
        int m = shownMonth == 12 ? 1 : shownMonth + 1;
        pageTo(y, m);
    }

    public void scrollToPre() {
        int y = shownMonth == 1 ? shownYear - 1 : shownYear;
        int m = shownMonth == 1 ? 12 : shownMonth - 1;
        pageTo(y, m);
    }

    /** Shows the twelve months of a year to pick one. */
    public void showYearSelectLayout(int year) {
        yearPanelYear = year;
        yearTitle.setText(year + "年");
        for (int i = 0; i < 12; i++) {
            boolean cur = year == current.getYear() && i + 1 == current.getMonth();
            monthViews[i].setTextColor(cur ? 0xFF028BE6 : Color.BLACK);
        }
        monthPanel.setVisibility(GONE);
        yearPanel.setVisibility(VISIBLE);
    }

    public void closeYearSelectLayout() {
        yearPanel.setVisibility(GONE);
        monthPanel.setVisibility(VISIBLE);
    }

    public boolean isYearSelectLayoutVisible() {
        return yearPanel.getVisibility() == VISIBLE;
    }

    /** Whole month, or only the week of the selected day (CalendarLayout shrunk). */
    void setWeekMode(boolean weekMode) {
        this.weekMode = weekMode;
        refresh();
    }

    /** Pages to a month and selects its first day, or today in the current month. */
    private void pageTo(int year, int month) {
        Calendar c = new Calendar();
        c.setYear(year);
        c.setMonth(month);
        c.setDay(year == current.getYear() && month == current.getMonth() ? current.getDay() : 1);
        if (!isInRange(c)) {
            return;
        }
        selectDay(c, false);
    }

    private void selectDay(Calendar c, boolean isClick) {
        if (!isInRange(c)) {
            if (calendarSelectListener != null) {
                calendarSelectListener.onCalendarOutOfRange(c);
            }
            return;
        }
        int oldYear = shownYear;
        boolean monthChanged = c.getYear() != shownYear || c.getMonth() != shownMonth;
        shownYear = c.getYear();
        shownMonth = c.getMonth();
        c.setCurrentMonth(true);
        c.setCurrentDay(c.equals(current));
        c.mergeScheme(schemeDates.get(c.toString()));
        selected = c;
        refresh();
        if (monthChanged) {
            if (monthChangeListener != null) {
                monthChangeListener.onMonthChange(shownYear, shownMonth);
            }
            if (shownYear != oldYear && yearChangeListener != null) {
                yearChangeListener.onYearChange(shownYear);
            }
        }
        if (calendarSelectListener != null) {
            calendarSelectListener.onCalendarSelect(selected, isClick);
        }
    }

    private Calendar copyOf(Calendar src) {
        Calendar c = new Calendar();
        c.setYear(src.getYear());
        c.setMonth(src.getMonth());
        c.setDay(src.getDay());
        return c;
    }

    private boolean isInRange(Calendar c) {
        int v = (c.getYear() * 100 + c.getMonth()) * 100 + c.getDay();
        int min = (minYear * 100 + minMonth) * 100 + minDay;
        int max = (maxYear * 100 + maxMonth) * 100 + maxDay;
        return v >= min && v <= max;
    }

    private static boolean isValidDate(int year, int month, int day) {
        return month >= 1 && month <= 12 && day >= 1 && day <= daysInMonth(year, month);
    }

    static int daysInMonth(int year, int month) {
        java.util.Calendar c = java.util.Calendar.getInstance();
        c.clear();
        c.set(year, month - 1, 1);
        return c.getActualMaximum(java.util.Calendar.DAY_OF_MONTH);
    }

    /** Fills the 42 cells from the Sunday on or before the first of the shown month. */
    private void refresh() {
        java.util.Calendar c = java.util.Calendar.getInstance();
        c.clear();
        c.set(shownYear, shownMonth - 1, 1);
        int lead = c.get(java.util.Calendar.DAY_OF_WEEK) - java.util.Calendar.SUNDAY;
        c.add(java.util.Calendar.DAY_OF_MONTH, -lead);
        int selectedRow = 0;
        for (int i = 0; i < 42; i++) {
            Calendar day = new Calendar();
            day.setYear(c.get(java.util.Calendar.YEAR));
            day.setMonth(c.get(java.util.Calendar.MONTH) + 1);
            day.setDay(c.get(java.util.Calendar.DAY_OF_MONTH));
            day.setWeek(c.get(java.util.Calendar.DAY_OF_WEEK) - 1);
            day.setCurrentMonth(day.getMonth() == shownMonth);
            day.setCurrentDay(day.equals(current));
            Calendar marked = schemeDates.get(day.toString());
            day.mergeScheme(marked);
            cells[i] = day;
            bindCell(cellViews[i], day);
            if (day.equals(selected)) {
                selectedRow = i / 7;
            }
            c.add(java.util.Calendar.DAY_OF_MONTH, 1);
        }
        for (int r = 0; r < 6; r++) {
            rows[r].setVisibility(!weekMode || r == selectedRow ? VISIBLE : GONE);
        }
    }

    private void bindCell(TextView tv, Calendar day) {
        String sub = day.hasScheme() && day.getScheme() != null ? day.getScheme() : day.getLunar();
        tv.setText(day.getDay() + "\n" + (sub == null ? "" : sub));
        int color = day.isCurrentMonth() ? Color.BLACK : Color.LTGRAY;
        if (day.hasScheme() && day.getSchemeColor() != 0) {
            color = day.getSchemeColor();
        }
        tv.setTextColor(color);
        if (day.equals(selected)) {
            GradientDrawable bg = new GradientDrawable();
            bg.setShape(GradientDrawable.OVAL);
            bg.setStroke(2, 0xFF028BE6);
            tv.setBackground(bg);
        } else {
            tv.setBackground(null);
        }
    }
}
