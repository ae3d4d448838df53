/*
 * Detects the soft keyboard opening or closing by comparing the height of an activity window's
 * visible display frame on each global layout pass. register creates a watcher, and its layout
 * callback reports height changes larger than 200 pixels through KeyboardListener.
 */
package com.ellelix.collaboration.utils;

import android.app.Activity;
import android.graphics.Rect;
import android.view.View;
import android.view.ViewTreeObserver;

public class KeyboardWatcher {

    private KeyboardListener listener;
    private View decorView;
    /**
     * Last recorded visible-frame height; it stays 0 until the first layout pass stores a
     * baseline.
     */
    int previousHeight;


    public static void register(Activity activity, KeyboardListener listener) {
        // The caller does not keep the watcher. The anonymous layout listener refers to it, so it
        // lives as long as the view tree observer holds that listener.
        new KeyboardWatcher(activity).setListener(listener);
    }

    public KeyboardWatcher(final Activity activity) {
        decorView = activity.getWindow().getDecorView();
        decorView.getViewTreeObserver().addOnGlobalLayoutListener(new ViewTreeObserver.OnGlobalLayoutListener() {

            @Override
            public void onGlobalLayout() {
                Rect rect = new Rect();
                decorView.getWindowVisibleDisplayFrame(rect);
                int currentHeight = rect.height();
                if (previousHeight != 0) {
                    // Only a change above 200 pixels counts as the keyboard. Smaller changes leave
                    // previousHeight untouched, so they are measured against the old baseline.
                    if (previousHeight == currentHeight) {
                        return;
                    } else if (previousHeight - currentHeight > 200) { //软键盘被显示出来
                        //监听回调
                        if (listener != null) {
                            listener.onKeyboardShown(previousHeight - currentHeight);
                        }
                        previousHeight = currentHeight;
                    } else if (currentHeight - previousHeight > 200) {
                        //软键盘被隐藏
                        if (listener != null) {
                            listener.onKeyboardHidden(currentHeight - previousHeight);
                        }
                        previousHeight = currentHeight;
                    }
                } else {
                    previousHeight = currentHeight;
                }
            }
        });
    }

    private void setListener(KeyboardListener listener) {
        this.listener = listener;
    }

    public interface KeyboardListener {
        void onKeyboardHidden(int height);

        void onKeyboardShown(int height);
    }
}
