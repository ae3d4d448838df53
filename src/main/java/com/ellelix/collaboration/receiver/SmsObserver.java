package com.ellelix.collaboration.receiver;

import android.database.ContentObserver;
import android.net.Uri;
import android.os.Handler;

/**
 * Watches the phone's SMS store ("content://sms") once registered with the content resolver; each
 * change is passed to the handler as message MSG_SMS_CHANGED with the changed uri.
 */
public class SmsObserver extends ContentObserver {
    public static final Uri SMS_URI = Uri.parse("content://sms");
    public static final int MSG_SMS_CHANGED = 0x5350;
    private final Handler handler;

    public SmsObserver(Handler handler) {
        super(handler);
        this.handler = handler;
    }

    @Override
    public void onChange(boolean selfChange, Uri uri) {
        if (handler != null) {
            handler.obtainMessage(MSG_SMS_CHANGED, uri).sendToTarget();
        }
    }
}
