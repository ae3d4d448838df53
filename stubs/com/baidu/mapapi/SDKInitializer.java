/*
 * A small stand-in for the Baidu Map SDK (com.baidu.mapapi), a plain stand-in that keeps state and listeners, written from this project's callers.
 */
package com.baidu.mapapi;

import android.content.Context;

/** Keeps the application context and the settings the SDK was started with. */
public class SDKInitializer {

    private static Context appContext;
    private static boolean agreePrivacy;
    private static CoordType coordType = CoordType.BD09LL;

    public static void setAgreePrivacy(Context context, boolean agree) {
        agreePrivacy = agree;
    }

    public static boolean isAgreePrivacy() {
        return agreePrivacy;
    }

    public static void initialize(Context context) {
        appContext = context.getApplicationContext() != null ? context.getApplicationContext() : context;
    }

    public static void setCoordType(CoordType type) {
        coordType = type;
    }

    public static CoordType getCoordType() {
        return coordType;
    }

    /** The context given to initialize, or null before it. */
    public static Context getContext() {
        return appContext;
    }
}
