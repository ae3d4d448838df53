/*
 * Base Handler for network replies: it drops messages once no activity is open, hides an optional
 * loading view, and toasts any server error carried in msg.obj. It then dispatches on msg.arg1 to
 * the abstract onSuccess or the overridable onNetworkError. Any exception in this path is printed
 * and swallowed.
 */
package com.ellelix.collaboration.utils;

import android.os.Handler;
import android.os.Message;
import android.view.View;

import com.ellelix.collaboration.R;
import com.ellelix.collaboration.application.BaseApplication;
import com.ellelix.collaboration.bean.ErrorInfoBean;

import app.core.net.common.ResponseCallback;

public abstract class BaseMessageHandler extends Handler {
    private View loadingView;

    public void setLoadingView(View loadingView) {
        this.loadingView = loadingView;
    }

    @Override
    public void handleMessage(Message msg) {
        try {
            // An empty BaseApplication.activitys means no screen is left to update, so the message
            // is dropped before the loading view or any callback is touched.
            if (BaseApplication.activitys.isEmpty()){
                LogUtils.warn("所有的的界面都已经finish关闭了","handleMessage");
                return;
            }
            if (loadingView != null) {
                loadingView.setVisibility(View.GONE);
            }
            try {
                Object obj = msg.obj;
                if (obj instanceof ErrorInfoBean) {//判断是否是服务器返回的错误异常类型
                    ErrorInfoBean b = (ErrorInfoBean) obj;
                    // The first result entry is shown when result is non-null, otherwise the first
                    // error entry; this toast appears whatever arg1 holds.
                    ViewUtils.showToastText(b.getResult() != null ? b.getResult().get(0) : b.getError().get(0), BaseApplication.context);
                }
            } catch (Exception e) {
                e.printStackTrace();
            }
            // arg1: 2 为成功, 1 为网络错误
            if (msg.arg1 == ResponseCallback.SUCCESS) {
                // An arg1 that matches neither constant reaches no callback.
                onSuccess(msg);
            } else if (msg.arg1 == ResponseCallback.FAILURE) {
                // On failure the generic network toast is shown first, so the hook below runs
                // after the user has already been told.
                ViewUtils.showToastResource(R.string.internet_error, BaseApplication.context);
                onNetworkError(msg);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }

    }

    /**
     * Empty by default; subclasses override it only when they must react beyond the toast.
     */
    public void onNetworkError(Message msg) {
    }

    public abstract void onSuccess(Message msg);
}
