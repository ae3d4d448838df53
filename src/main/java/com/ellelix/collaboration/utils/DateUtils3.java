package com.ellelix.collaboration.utils;

/**
 * The date range of a period picked by name in the job filters ("本周", "本月", ...; "全部" and
 * anything unknown give ""), as yyyy-MM-dd, by the same rules as DateUtils2.
 */
public class DateUtils3 {
    public static String getPeriodStart(String period) {
        return DateUtils2.getRangeStart(period);
    }

    public static String getPeriodEnd(String period) {
        return DateUtils2.getRangeEnd(period);
    }
}
