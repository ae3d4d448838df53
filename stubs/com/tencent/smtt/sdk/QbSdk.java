/*
 * A small stand-in for the Tencent TBS SDK (com.tencent.smtt.sdk), a plain stand-in on Android's own WebView and viewers, written from this project's callers.
 */
package com.tencent.smtt.sdk;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;

/** Starts the browser core; here there is no X5 core, so pages use the system WebView. */
public class QbSdk {

    public interface PreInitCallback {
        void onCoreInitFinished();

        void onViewInitFinished(boolean isX5Core);
    }

    private static boolean initialized;

    /** Tells the callback, on the main thread, that the core is ready and is not X5. */
    public static void initX5Environment(Context context, final PreInitCallback callback) {
        initialized = true;
        if (callback == null) {
            return;
        }
        new Handler(Looper.getMainLooper()).post(new Runnable() {
            @Override
            public void run() {
                callback.onCoreInitFinished();
                callback.onViewInitFinished(false);
            }
        });
    }

    public static boolean isTbsCoreInited() {
        return initialized;
    }
}
