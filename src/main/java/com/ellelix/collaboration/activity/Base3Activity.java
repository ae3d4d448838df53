/*
 * Base for screens that make network requests. Each resume stores its BaseMessageHandler as the
 * current handler; the handler forwards network errors to onRequestFail and successes to
 * onRequestSuccess, and only logs any exception either one throws.
 */
package com.ellelix.collaboration.activity;

import android.os.Handler;
import android.os.Message;

import com.ellelix.collaboration.utils.BaseMessageHandler;

/**
 * Activity基类，处理获取网络消息的回调
 *
 */


public abstract class Base3Activity extends Base2Activity {

    /**
     * Exceptions from the subclass callbacks are caught here, so they do not propagate out of the
     * handler's message dispatch.
     */
    public BaseMessageHandler handler = new BaseMessageHandler() {
        @Override
        public void onNetworkError(Message msg) {
            try {
                onRequestFail(msg);
            } catch (Exception e) {
                e.printStackTrace();
            }
        }

        @Override
        public void onSuccess(Message msg) {
            try {
                onRequestSuccess(msg);
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
    };

    @Override
    public Handler bindHandler() {
        return handler;
    }

    public abstract void onRequestFail(Message msg);

    public abstract void onRequestSuccess(Message msg);

}
