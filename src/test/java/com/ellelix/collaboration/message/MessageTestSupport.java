package com.ellelix.collaboration.message;

import android.view.View;

import com.ellelix.collaboration.AppTestSupport;

/** What the message, news and workflow tests share. */
final class MessageTestSupport {

    private MessageTestSupport() {
    }

    /** Taps a view that is seen on the screen, then lets the main looper run (which also accepts the next tap). */
    static void tap(View v) throws Exception {
        AppTestSupport.shown(v).performClick();
        AppTestSupport.waitFor(() -> true);
    }
}
