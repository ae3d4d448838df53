package com.ellelix.collaboration.message;

import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.os.Looper;
import android.support.v4.widget.DrawerLayout;
import android.view.Gravity;
import android.view.View;

import com.ellelix.collaboration.AppTestSupport;

import java.time.Duration;

import static org.robolectric.Shadows.shadowOf;

/** What the message, news and workflow tests share. */
final class MessageTestSupport {

    private MessageTestSupport() {
    }

    /** Taps a view that is seen on the screen, then lets the main looper run (which also accepts the next tap). */
    static void tap(View v) throws Exception {
        AppTestSupport.shown(v).performClick();
        AppTestSupport.waitFor(() -> true);
    }

    /**
     * Taps the view that opens the drawer at the end, then plays the drawer's slide frame by frame (the screen is
     * drawn as each frame draws it) until the drawer is open.
     */
    static void openDrawer(View opener, DrawerLayout drawer) throws Exception {
        tap(opener);
        Canvas frame = new Canvas(Bitmap.createBitmap(1080, 1920, Bitmap.Config.ARGB_8888));
        AppTestSupport.waitFor(() -> {
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(16));
            drawer.getRootView().draw(frame);
            return drawer.isDrawerOpen(Gravity.END);
        });
    }
}
