/*
 * Writes warning and info messages to the Android log with a "===>>>" prefix, but only while the
 * static enabled flag is true; setEnabled switches it at runtime.
 */
package com.ellelix.collaboration.utils;

import android.util.Log;

/**
 * @类描述： log打印类，可设置是否打印
 */
public class LogUtils {
    /**
     * Also read by ShareUtils.launchMiniProgram to choose the preview or the release mini program
     * build.
     */
    public static boolean enabled = true;

    /**
     * 以警告级别打印
     */
    public static void warn(String tag, String msg) {
        try {
            if (enabled) {
                Log.w(tag, "===>>>" + msg);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    public static void info(String tag, String msg) {
        try {
            if (enabled) {
                Log.i(tag, "===>>>" + msg);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }


    public static void setEnabled(boolean enabled) {
        LogUtils.enabled = enabled;
    }
}
