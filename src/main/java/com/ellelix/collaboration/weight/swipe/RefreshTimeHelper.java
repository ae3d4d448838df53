/*
 * Stores the time of the last refresh as epoch milliseconds in a private preferences file and
 * turns it back into a label for the refresh header. saveRefreshTime writes the value, and
 * getRefreshTime reads it and hands it, with the current clock, to describe, which does all the
 * wording.
 */
package com.ellelix.collaboration.weight.swipe;

import android.content.Context;
import android.content.SharedPreferences;

import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;

/**
 * Keeps the time of the last completed pull-to-refresh and words it for the refresh header.
 */
public class RefreshTimeHelper {
    private static final String PREFS = "refresh_time";
    private static final String KEY = "last_refresh_time";

    private RefreshTimeHelper() {
    }

    public static void saveRefreshTime(Context context, Date date) {
        SharedPreferences prefs = context.getSharedPreferences(PREFS, Context.MODE_PRIVATE);
        prefs.edit().putLong(KEY, date.getTime()).apply();
    }

    /**
     * "上次更新：" and the saved time, said relative to now; "从未更新" before the first refresh.
     */
    public static String getRefreshTime(Context context) {
        // A missing key reads as 0, which describe takes to mean no refresh has happened yet.
        long last = context.getSharedPreferences(PREFS, Context.MODE_PRIVATE).getLong(KEY, 0);
        return describe(last, System.currentTimeMillis());
    }

    static String describe(long last, long now) {
        if (last <= 0) {
            return "从未更新";
        }
        // Whole seconds, truncated. For example, 150000 ms ago gives 150 s, which the minute
        // branch shows as 2 minutes. A clock set back makes the value negative, and that falls
        // into the first branch.
        long seconds = (now - last) / 1000;
        String text;
        if (seconds < 60) {
            text = "刚刚";
        } else if (seconds < 3600) {
            text = (seconds / 60) + "分钟前";
        } else if (seconds < 24 * 3600) {
            text = (seconds / 3600) + "小时前";
        } else {
            // From one full day on, the label shows the absolute time of the refresh instead of a
            // relative count.
            text = new SimpleDateFormat("yyyy-MM-dd HH:mm", Locale.CHINA).format(new Date(last));
        }
        return "上次更新：" + text;
    }
}
