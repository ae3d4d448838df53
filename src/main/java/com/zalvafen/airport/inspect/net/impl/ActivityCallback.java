package com.zalvafen.airport.inspect.net.impl;

import android.app.Activity;
import android.content.Context;

import com.zalvafen.airport.inspect.net.HttpClient;

/**
 * Delivers the inspection server's replies on the screen's UI thread, and drops them once the
 * screen is gone.
 */
public class ActivityCallback implements HttpClient.Dispatcher {

    private final Activity activity;

    public ActivityCallback(Activity activity) {
        this.activity = activity;
    }

    @Override
    public Context getContext() {
        return activity.getApplicationContext();
    }

    @Override
    public void dispatch(final Runnable runnable) {
        activity.runOnUiThread(new Runnable() {
            @Override
            public void run() {
                if (!activity.isDestroyed()) {
                    runnable.run();
                }
            }
        });
    }
}
