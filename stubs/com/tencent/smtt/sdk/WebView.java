/*
 * A small stand-in for the Tencent TBS SDK (com.tencent.smtt.sdk), a plain stand-in on Android's own WebView and viewers, written from this project's callers.
 */
package com.tencent.smtt.sdk;

import android.content.Context;
import android.util.AttributeSet;

/** The TBS web view, here Android's own WebView. */
public class WebView extends android.webkit.WebView {

    public WebView(Context context) {
        super(context);
    }

    public WebView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public WebView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }
}
