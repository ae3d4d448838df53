/*
 * Vibrates the device for the given number of milliseconds through the system Vibrator service
 * obtained from the activity; the app needs the VIBRATE permission.
 */
package com.ellelix.collaboration.utils;

import android.app.Activity;
import android.app.Service;
import android.os.Vibrator;

/**
 * 屏幕震动相关工具类<p>
 */
public class VibrateUtils {
    /**
     * 震动milliseconds毫秒
     *
     * @param activity     调用的Activity
     * @param milliseconds 震动时长，单位毫秒
     */
    public static void vibrate(Activity activity, long milliseconds) {
        Vibrator vib = (Vibrator) activity.getSystemService(Service.VIBRATOR_SERVICE);
        vib.vibrate(milliseconds);
    }
}
