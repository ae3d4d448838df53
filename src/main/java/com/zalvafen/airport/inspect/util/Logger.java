package com.zalvafen.airport.inspect.util;

import android.util.Log;

/**
 * Log output of the inspection screens, written only while debug is on (errors always).
 */
public final class Logger {

    private static final String TAG = "inspect";
    private static boolean debug;

    private Logger() {
    }

    public static void setDebug(boolean enabled) {
        debug = enabled;
    }

    public static void debug(String msg) {
        if (debug) {
            Log.d(TAG, String.valueOf(msg));
        }
    }

    public static void error(String msg) {
        Log.e(TAG, String.valueOf(msg));
    }
}
