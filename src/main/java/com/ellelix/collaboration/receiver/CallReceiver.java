package com.ellelix.collaboration.receiver;

import android.app.Activity;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.telephony.TelephonyManager;

import com.ellelix.collaboration.activity.customer.NewTraceActivity;
import com.ellelix.collaboration.bean.SaleOppoBean;

import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;

/**
 * Follows one call to a customer placed from a sale opportunity. When the call ends (the line goes
 * back to idle after being off the hook) it opens a new follow-up (NewTraceActivity, type "去电")
 * for the opportunity, with the number, start time and length of the call, and unregisters itself.
 */
public class CallReceiver extends BroadcastReceiver {
    private final SaleOppoBean saleOppoBean;
    private final Activity activity;
    private String number;
    private long offHookAt;
    private boolean done;

    public CallReceiver(SaleOppoBean saleOppoBean, Activity activity) {
        this.saleOppoBean = saleOppoBean;
        this.activity = activity;
    }

    @Override
    public void onReceive(Context context, Intent intent) {
        if (done || intent == null) {
            return;
        }
        if (Intent.ACTION_NEW_OUTGOING_CALL.equals(intent.getAction())) {
            number = intent.getStringExtra(Intent.EXTRA_PHONE_NUMBER);
            return;
        }
        String state = intent.getStringExtra(TelephonyManager.EXTRA_STATE);
        if (TelephonyManager.EXTRA_STATE_OFFHOOK.equals(state)) {
            if (offHookAt == 0) {
                offHookAt = System.currentTimeMillis();
            }
        } else if (TelephonyManager.EXTRA_STATE_IDLE.equals(state) && offHookAt > 0) {
            done = true;
            long seconds = (System.currentTimeMillis() - offHookAt) / 1000;
            String content = "去电" + (number == null ? "" : " " + number)
                    + " 时间:" + new SimpleDateFormat("yyyy-MM-dd HH:mm", Locale.CHINA).format(new Date(offHookAt))
                    + " 时长:" + String.format(Locale.CHINA, "%02d:%02d", seconds / 60, seconds % 60);
            try {
                activity.unregisterReceiver(this);
            } catch (IllegalArgumentException e) {
                e.printStackTrace();
            }
            if (!activity.isFinishing()) {
                Intent trace = new Intent(activity, NewTraceActivity.class);
                trace.putExtra("saleOpporunity", saleOppoBean);
                trace.putExtra("type", "去电");
                trace.putExtra("content", content);
                activity.startActivity(trace);
            }
        }
    }
}
