package com.zalvafen.airport.inspect.util;

import android.app.Activity;
import android.content.Context;
import android.view.WindowManager;

/**
 * Keeps the screen on while an inspection is in progress (scanning, rating), and lets it sleep
 * again once the review is submitted.
 */
public final class ProgressHelper {

    private ProgressHelper() {
    }

    public static void start(Context context) {
        if (context instanceof Activity) {
            ((Activity) context).getWindow().addFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON);
        }
    }

    public static void stop(Context context) {
        if (context instanceof Activity) {
            ((Activity) context).getWindow().clearFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON);
        }
    }
}
