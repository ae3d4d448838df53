package com.ellelix.collaboration.utils;

import android.content.Context;
import android.util.DisplayMetrics;

/**
 * Conversions between dp/sp and pixels, and the screen size, from the context's display metrics.
 */
public class DensityUtils {

    /** dp to whole pixels, rounded: 10 dp on a 3.0 density screen gives 30 px. */
    public static int dp2px(Context context, float dp) {
        return Math.round(dp * context.getResources().getDisplayMetrics().density);
    }

    /** sp to whole pixels, rounded, following the user's font scale. */
    public static int spToPx(Context context, float sp) {
        return Math.round(sp * context.getResources().getDisplayMetrics().scaledDensity);
    }

    public static int getScreenWidth(Context context) {
        DisplayMetrics dm = context.getResources().getDisplayMetrics();
        return dm.widthPixels;
    }

    public static int getScreenHeight(Context context) {
        DisplayMetrics dm = context.getResources().getDisplayMetrics();
        return dm.heightPixels;
    }
}
