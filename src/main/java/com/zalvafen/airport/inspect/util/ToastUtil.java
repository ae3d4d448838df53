package com.zalvafen.airport.inspect.util;

import android.content.Context;
import android.widget.Toast;

/**
 * Toasts of the inspection screens, all placed where setGravity says.
 */
public final class ToastUtil {

    private static int gravity = -1;
    private static int xOffset;
    private static int yOffset;

    private ToastUtil() {
    }

    public static void setGravity(int g, int x, int y) {
        gravity = g;
        xOffset = x;
        yOffset = y;
    }

    public static void showShort(Context context, String text) {
        show(context, text, Toast.LENGTH_SHORT);
    }

    public static void showLong(Context context, String text) {
        show(context, text, Toast.LENGTH_LONG);
    }

    private static void show(Context context, String text, int duration) {
        if (context == null || text == null) {
            return;
        }
        Toast toast = Toast.makeText(context.getApplicationContext(), text, duration);
        if (gravity != -1) {
            toast.setGravity(gravity, xOffset, yOffset);
        }
        toast.show();
    }
}
