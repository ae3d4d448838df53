package com.ellelix.collaboration.message;

import android.view.View;

import com.ellelix.collaboration.AppTestSupport;

import java.lang.reflect.Field;

/** What the message, news and workflow tests share. */
final class MessageTestSupport {

    private MessageTestSupport() {
    }

    /**
     * A fresh start for each test: the user allowed storage (where the app keeps its menu caches),
     * and taps are accepted again (butterknife ignores taps until the main looper re-enables them,
     * which a test that ended early never let happen).
     */
    static void freshStart() throws Exception {
        AppTestSupport.app().grantPermissions(android.Manifest.permission.WRITE_EXTERNAL_STORAGE);
        Field enabled = Class.forName("butterknife.internal.DebouncingOnClickListener").getDeclaredField("enabled");
        enabled.setAccessible(true);
        enabled.setBoolean(null, true);
    }

    /** Taps a view, then lets the main looper run (which also accepts the next tap). */
    static void tap(View v) throws Exception {
        v.performClick();
        AppTestSupport.waitFor(() -> true);
    }
}
