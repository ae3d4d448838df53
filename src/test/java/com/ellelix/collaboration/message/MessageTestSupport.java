package com.ellelix.collaboration.message;

import android.view.View;
import android.view.ViewGroup;

import com.ellelix.collaboration.AppTestSupport;
import com.ellelix.collaboration.weight.SlidingTabLayout;

/** What the message, news and workflow tests share: taps on what a user taps. */
final class MessageTestSupport {

    private MessageTestSupport() {
    }

    /** Taps the view as a user does (AppTestSupport.tap), then lets the main looper run (which also accepts the next tap). */
    static void tap(View v) throws Exception {
        AppTestSupport.tap(v);
        AppTestSupport.waitFor(() -> true);
    }

    /** Taps the tab at index of a sliding tab row. */
    static void tapTab(SlidingTabLayout tabs, int index) throws Exception {
        tap(((ViewGroup) tabs.getChildAt(0)).getChildAt(index));
    }
}
