/*
 * A small stand-in for the Huawei HMS agent (com.huawei.android.hms.agent), a plain stand-in: no HMS service is present, written from this project's callers.
 */
package com.huawei.android.hms.agent;

import android.app.Activity;
import android.os.Handler;
import android.os.Looper;

import com.huawei.android.hms.agent.common.handler.ConnectHandler;
import com.huawei.android.hms.agent.push.handler.GetTokenHandler;

/** Connects to HMS and asks for push tokens; with no HMS present both report HMSAGENT_NO_INIT. */
public final class HMSAgent {

    /** Result codes. */
    public static final class AgentResultCode {
        public static final int HMSAGENT_SUCCESS = 0;
        public static final int HMSAGENT_NO_INIT = -1000;

        private AgentResultCode() {
        }
    }

    private static final Handler HANDLER = new Handler(Looper.getMainLooper());

    private HMSAgent() {
    }

    public static void connect(Activity activity, final ConnectHandler callback) {
        if (callback == null) {
            return;
        }
        HANDLER.post(new Runnable() {
            @Override
            public void run() {
                callback.onConnect(AgentResultCode.HMSAGENT_NO_INIT);
            }
        });
    }

    /** Push functions. */
    public static final class Push {
        private Push() {
        }

        public static void getToken(final GetTokenHandler handler) {
            if (handler == null) {
                return;
            }
            HANDLER.post(new Runnable() {
                @Override
                public void run() {
                    handler.onResult(AgentResultCode.HMSAGENT_NO_INIT);
                }
            });
        }
    }
}
