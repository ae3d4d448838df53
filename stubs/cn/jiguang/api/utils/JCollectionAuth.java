/*
 * A small stand-in for the JCore SDK's JCollectionAuth (cn.jiguang.api.utils), a plain stand-in, written from this project's callers.
 */
package cn.jiguang.api.utils;

import android.content.Context;

/** Whether the user allowed the SDK's data collection. */
public class JCollectionAuth {

    private static boolean auth;

    public static void setAuth(Context context, boolean isAuth) {
        auth = isAuth;
    }

    public static boolean getAuth(Context context) {
        return auth;
    }
}
