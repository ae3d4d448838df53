/*
 * A small stand-in for the CalendarView library (com.haibin.calendarview), written from this project's callers.
 */
package com.haibin.calendarview;

import android.icu.util.ChineseCalendar;

import java.util.GregorianCalendar;
import java.util.TimeZone;

/** Lunar day names, computed with the platform's Chinese calendar. */
final class LunarCalendar {

    private static final String[] MONTHS = {
            "正月", "二月", "三月", "四月", "五月", "六月", "七月", "八月", "九月", "十月", "冬月", "腊月"
    };
    private static final String[] DAYS = {
            "初一", "初二", "初三", "初四", "初五", "初六", "初七", "初八", "初九", "初十",
            "十一", "十二", "十三", "十四", "十五", "十六", "十七", "十八", "十九", "二十",
            "廿一", "廿二", "廿三", "廿四", "廿五", "廿六", "廿七", "廿八", "廿九", "三十"
    };

    private LunarCalendar() {
    }

    /**
     * Gives only lunar month and day names, with none of the solar terms or festivals the
     * library's lunar text shows.
     */
    static String getLunarText(int year, int month, int day) {
        GregorianCalendar g = new GregorianCalendar(TimeZone.getTimeZone("GMT+8"));
        g.clear();
        g.set(year, month - 1, day, 12, 0, 0);
        ChineseCalendar c = new ChineseCalendar();
        c.setTimeZone(android.icu.util.TimeZone.getTimeZone("GMT+8"));
        c.setTimeInMillis(g.getTimeInMillis());
        int lunarMonth = c.get(ChineseCalendar.MONTH);
        int lunarDay = c.get(ChineseCalendar.DAY_OF_MONTH);
        boolean leap = c.get(ChineseCalendar.IS_LEAP_MONTH) == 1;
        if (lunarDay == 1) {
            return (leap ? "闰" : "") + MONTHS[lunarMonth];
        }
        return DAYS[lunarDay - 1];
    }
}
