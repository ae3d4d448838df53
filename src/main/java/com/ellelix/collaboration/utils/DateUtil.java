/*
 * Date helpers that turn the current month, week and quarter into boundary strings and derive
 * month-end dates, previous months and quarters from month text. Calendar-based methods read the
 * device clock and default time zone. The string-based methods parse the month only to decide, and
 * echo it unpadded or as passed. The two shared formatters back getYear and getMonth; the other
 * methods create a formatter on each call.
 */
package com.ellelix.collaboration.utils;

import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Date;
import java.util.GregorianCalendar;

public class DateUtil {
    private static SimpleDateFormat yearFormat = new SimpleDateFormat("yyyy");
    private static SimpleDateFormat monthFormat = new SimpleDateFormat("MM");

    /**
     * 获取当前月的最后一天.
     */
    public static String getCurrentMonthEnd(){
        SimpleDateFormat format = new SimpleDateFormat("yyyy-MM-dd");
        // Day is set to 1 before the month is added: from Jan 31, adding a month first would clamp
        // to Feb 28 or 29, and stepping back a day would give Feb 27 or 28 instead of Jan 31.
        Calendar calendar = Calendar.getInstance();
        //设置为1号,当前日期既为本月第一天
        calendar.set(Calendar.DAY_OF_MONTH, 1);
        //将月份+1
        calendar.add(Calendar.MONTH, 1);
        //将当前日期-1
        calendar.add(Calendar.DAY_OF_MONTH, -1);
        return format.format(calendar.getTime());
    }

    /**
     * 获取当前月的第一天.
     */
    public static String getCurrentMonthStart(){
        SimpleDateFormat format = new SimpleDateFormat("yyyy-MM-dd");
        Calendar calendar = Calendar.getInstance();
        //设置为1号,当前日期既为本月第一天
        calendar.set(Calendar.DAY_OF_MONTH, 1);
        return format.format(calendar.getTime());
    }

    /**
     * 给定年份和月份，算出月份末尾日期
     */
    public static String getMonthEndDate(String year, String month) {
        // The month is parsed only to choose the day; the result keeps the text as given, so
        // ("2024", "02") gives "2024-02-29" while ("2023", "2") gives "2023-2-28". Any month not
        // listed below, including out-of-range ones, gets 31.
        int mon = Integer.valueOf(month);
        String lastDay = "31";

        switch (mon) {
            case 2:
                lastDay = isLeapYear(Integer.valueOf(year)) ? "29" : "28";
                break;
            case 4:
                lastDay = "30";
                break;
            case 6:
                lastDay = "30";
                break;
            case 9:
                lastDay = "30";
                break;
            case 11:
                lastDay = "30";
                break;
        }
        return year + "-" + month + "-" + lastDay;
    }

    public static boolean isLeapYear(int year) {
        // Gregorian rule: 2024 and 2000 are leap years, 1900 is not.
        return (year % 4 == 0 && year % 100 != 0) || (year % 400 == 0);
    }

    public static String getPreviousMonth(String month) {

        int mon = Integer.valueOf(month);
        // Only the month wraps; for "1" the caller must move the year back itself. Leading zeros
        // are lost, so "05" gives "4".
        return mon == 1 ? "12" : (mon - 1) + "";
    }

    public static int getYear(Date date) {
        return Integer.valueOf(yearFormat.format(date));
    }

    public static int getMonth(Date data) {
        return Integer.valueOf(monthFormat.format(data));
    }

    public static int getQuarter(Date date) {
        int quarter;
        // getMonth reads an "MM" pattern, so the value is 1 to 12 and August, for instance, maps
        // to quarter 3.
        switch (getMonth(date)) {
            case 1:
            case 2:
            case 3:
                quarter = 1;
                break;
            case 4:
            case 5:
            case 6:
                quarter = 2;
                break;
            case 7:
            case 8:
            case 9:
                quarter = 3;
                break;
            case 10:
            case 11:
            case 12:
                quarter = 4;
                break;
            default:
                quarter = 0;
                break;
        }
        return quarter;
    }

    public static String getQuarterStartMonth(String mon) {
        // "08" gives "7"; a month outside 1 to 12 leaves the result as "".
        int month = Integer.valueOf(mon);
        String startMonth = "";
        if (1 <= month && month <= 3) {
            startMonth = "1";
        }
        if (4 <= month && month <= 6) {
            startMonth = "4";

        }
        if (7 <= month && month <= 9) {
            startMonth = "7";
        }
        if (10 <= month && month <= 12) {
            startMonth = "10";
        }
        return startMonth;
    }

    public static String getQuarterEndMonth(String mon) {
        // "11" gives "12"; a month outside 1 to 12 leaves the result as "".
        int month = Integer.valueOf(mon);
        String endMonth = "";
        if (1 <= month && month <= 3) {
            endMonth = "3";
        }
        if (4 <= month && month <= 6) {
            endMonth = "6";

        }
        if (7 <= month && month <= 9) {
            endMonth = "9";
        }
        if (10 <= month && month <= 12) {
            endMonth = "12";
        }
        return endMonth;
    }

    public static String getCurrentYear() {
        SimpleDateFormat format = new SimpleDateFormat("yyyy");
        return format.format(new Date());
    }

    public static String getCurrentMonth() {
        // Zero-padded, e.g. "03", unlike the month strings from getPreviousMonth and the quarter
        // methods.
        SimpleDateFormat format = new SimpleDateFormat("MM");
        return format.format(new Date());
    }

    public static String getWeekStartDate() {
        // The offset added to today lands on this week's Monday.
        int mondayPlus = getWeekStartOffset();
        SimpleDateFormat format = new SimpleDateFormat("yyyy-MM-dd");
        GregorianCalendar currentDate = new GregorianCalendar();
        currentDate.add(GregorianCalendar.DATE, mondayPlus);
        Date monday = currentDate.getTime();
        return format.format(monday);
    }

    public static String getWeekEndDate() {
        int mondayPlus = getWeekStartOffset();
        GregorianCalendar currentDate = new GregorianCalendar();
        // Monday plus six days gives the Sunday that ends the week.
        currentDate.add(GregorianCalendar.DATE, mondayPlus + 6);
        Date sunday = currentDate.getTime();
        SimpleDateFormat format = new SimpleDateFormat("yyyy-MM-dd");
        return format.format(sunday);
    }

    private static int getWeekStartOffset() {
        int mondayPlus;
        Calendar cd = Calendar.getInstance();
        // DAY_OF_WEEK runs from 1 for Sunday to 7 for Saturday; minus one makes Monday 1, and
        // Sunday becomes 7 so it closes the week. On a Wednesday the offset is 1 - 3 = -2, and on
        // a Sunday it is 1 - 7 = -6.
        int currentDay = cd.get(Calendar.DAY_OF_WEEK) - 1;
        //周日按一周的第七天计算
        if (currentDay == 0) {
            currentDay = 7;
        }
        if (currentDay == 1) {
            mondayPlus = 0;
        } else {
            mondayPlus = 1 - currentDay;
        }
        return mondayPlus;
    }
}
