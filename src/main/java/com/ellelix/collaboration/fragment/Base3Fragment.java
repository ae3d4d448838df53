/*
 * Adds three things to Base2Fragment: a shared message handler that forwards to handleSuccess and
 * handleFailure, a screenshot of an optional capture view, and a touch hook. While resumed inside
 * a BaseActivity, the touch events that activity dispatches reach handleTouch, with the listener
 * set in onResume and cleared in onPause.
 */
package com.ellelix.collaboration.fragment;

import android.graphics.Bitmap;
import android.os.Message;
import android.view.MotionEvent;
import android.view.View;

import com.ellelix.collaboration.activity.BaseActivity;
import com.ellelix.collaboration.utils.BaseMessageHandler;
import com.ellelix.collaboration.utils.ScreenshotUtils;

import java.util.ArrayList;
import java.util.List;

/**
 * 继承Base2Fragment，抽象主要为两个回调，一个成功，一个失败
 *
 */
public abstract class Base3Fragment extends Base2Fragment {

    /**
     * Returns a one-element list holding the capture of getCaptureView, or null when no view is
     * supplied, which is the default.
     */
    public List<Bitmap> getBitmaps() {
        if (getCaptureView() != null) {
            List<Bitmap> beans = new ArrayList<>();
            View view = getCaptureView();
            beans.add(ScreenshotUtils.captureView(getActivity(), view));

            return beans;
        } else
            return null;
    }

    public View getCaptureView() {
        return null;
    }

    public abstract void handleFailure(Message msg);

    public abstract void handleSuccess(Message msg);

    /**
     * Exceptions thrown by the subclass callbacks are caught and printed here, so they do not
     * escape the handler.
     */
    public BaseMessageHandler messageHandler = new BaseMessageHandler() {
        @Override
        public void onNetworkError(Message msg) {
            try {
                handleFailure(msg);
            } catch (Exception e) {
                e.printStackTrace();
            }
        }

        @Override
        public void onSuccess(Message msg) {
            try {
                handleSuccess(msg);
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
    };


    @Override
    public void onResume() {
        super.onResume();
        if (getActivity() instanceof BaseActivity) {
            ((BaseActivity) getActivity()).setOnDispatchTouchEventListener(new BaseActivity.TouchListener() {
                @Override
                public void onDispatchTouchEvent(MotionEvent ev) {
                    handleTouch(ev);
                }
            });
        }
    }

    @Override
    public void onPause() {
        // Cleared before super.onPause, so a paused fragment no longer receives touch events.
        if (getActivity() instanceof BaseActivity) {
            ((BaseActivity) getActivity()).setOnDispatchTouchEventListener(null);
        }
        super.onPause();
    }

    public void handleTouch(MotionEvent ev) {

    }

}
