/*
 * A small stand-in for the AutoLayout library (com.zhy.autolayout), written from this project's
 * callers. Holds the design size (meta-data "design_width"/"design_height" of the application in
 * the manifest; the device's own size when none is given) and the screen size to scale against.
 */
package com.zhy.autolayout.config;

import android.content.Context;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageManager;
import android.os.Bundle;
import android.util.DisplayMetrics;

public class AutoLayoutConifg {

    private static final String KEY_DESIGN_WIDTH = "design_width";
    private static final String KEY_DESIGN_HEIGHT = "design_height";

    private static final AutoLayoutConifg INSTANCE = new AutoLayoutConifg();

    private int screenWidth;
    private int screenHeight;
    private int designWidth;
    private int designHeight;
    private boolean useDeviceSize;
    private boolean initialized;

    private AutoLayoutConifg() {
    }

    public static AutoLayoutConifg getInstance() {
        return INSTANCE;
    }

    /** Scale against the whole device screen (status bar included). */
    public AutoLayoutConifg useDeviceSize() {
        useDeviceSize = true;
        return this;
    }

    /** Sets the design size the app's px values were written for. */
    public AutoLayoutConifg setDesignSize(int width, int height) {
        designWidth = width;
        designHeight = height;
        return this;
    }

    /** Reads the screen size and, unless set already, the design size from the manifest. */
    public void init(Context context) {
        DisplayMetrics dm = context.getResources().getDisplayMetrics();
        screenWidth = dm.widthPixels;
        screenHeight = dm.heightPixels;
        if (!useDeviceSize) {
            int id = context.getResources().getIdentifier("status_bar_height", "dimen", "android");
            if (id > 0) {
                screenHeight -= context.getResources().getDimensionPixelSize(id);
            }
        }
        if (designWidth <= 0 || designHeight <= 0) {
            try {
                ApplicationInfo info = context.getPackageManager().getApplicationInfo(
                        context.getPackageName(), PackageManager.GET_META_DATA);
                Bundle meta = info.metaData;
                if (meta != null) {
                    designWidth = meta.getInt(KEY_DESIGN_WIDTH, 0);
                    designHeight = meta.getInt(KEY_DESIGN_HEIGHT, 0);
                }
            } catch (PackageManager.NameNotFoundException e) {
                // no meta-data: fall back to the screen size below
            }
        }
        if (designWidth <= 0) {
            designWidth = screenWidth;
        }
        if (designHeight <= 0) {
            designHeight = screenHeight;
        }
        initialized = true;
    }

    public void checkParams() {
        if (!initialized) {
            throw new IllegalStateException("AutoLayoutConifg.init(Context) has not been called");
        }
    }

    public boolean isInitialized() {
        return initialized;
    }

    public int getScreenWidth() {
        return screenWidth;
    }

    public int getScreenHeight() {
        return screenHeight;
    }

    public int getDesignWidth() {
        return designWidth;
    }

    public int getDesignHeight() {
        return designHeight;
    }
}
