/*
 * A small stand-in for the JPush SDK (cn.jpush.android), a plain stand-in: no push service is reached, written from this project's callers.
 */
package cn.jpush.android.api;

import android.content.Context;

/** Push set-up; without the push service the device is never registered. */
public class JPushInterface {

    private static boolean initialized;
    private static boolean smartPushEnabled = true;

    public static void init(Context context) {
        initialized = true;
    }

    public static boolean isInited() {
        return initialized;
    }

    public static void setSmartPushEnable(Context context, boolean enable) {
        smartPushEnabled = enable;
    }

    /** The id the push service gave this device: empty, as no registration happens. */
    public static String getRegistrationID(Context context) {
        return "";
    }
}
