/*
 * Root activity for the app. It records the handler returned by bindHandler on each resume and
 * tracks, across all instances, whether the app is in the foreground. It also lays a watermark
 * over content views, applies the saved language, and blocks back and finish while
 * BaseApplication.lockScreen is set. For MainActivity, resume asks the server for a message count
 * and adds or removes a touch-swallowing lock overlay based on the answer. Stop writes the saved
 * message count to the launcher badge once the app has gone to the background.
 */
package com.ellelix.collaboration.activity;

import android.app.ActivityManager;
import android.content.Context;
import android.content.res.Configuration;
import android.content.res.Resources;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.os.PersistableBundle;
import android.support.annotation.LayoutRes;
import android.support.annotation.Nullable;
import android.text.TextUtils;
import android.util.DisplayMetrics;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;

import com.ellelix.collaboration.R;
import com.ellelix.collaboration.application.BaseApplication;
import com.ellelix.collaboration.bean.MailCountBean;
import com.ellelix.collaboration.bean.MyTag;
import com.ellelix.collaboration.utils.ActionUtils;
import com.ellelix.collaboration.utils.ApiRequests;
import com.ellelix.collaboration.utils.BaseMessageHandler;
import com.ellelix.collaboration.utils.DatePickerUtil;
import com.ellelix.collaboration.utils.JsonUtil;
import com.ellelix.collaboration.utils.LogUtils;
import com.ellelix.collaboration.utils.PrefsUtils;
import com.ellelix.collaboration.utils.WatermarkUtils;
import com.zhy.autolayout.AutoLayoutActivity;

import java.util.Date;
import java.util.List;
import java.util.Locale;

import org.json.JSONArray;
import org.json.JSONObject;

public abstract class BaseActivity extends AutoLayoutActivity {
    /**
     * Static, so it is shared by all activities. It starts true and turns false only in onStop,
     * when no foreground process of this package is found.
     */
    private static boolean appInForeground = true;
    /**
     * Null until the first onResume.
     */
    protected Handler currentHandler = null;
    /**
     * Optional observer of every touch event, set through setOnDispatchTouchEventListener.
     */
    private TouchListener touchListener;

    @Override
    public boolean dispatchTouchEvent(MotionEvent ev) {
        // The listener only observes; the event still goes through normal dispatch.
        if (null != touchListener) {
            touchListener.onDispatchTouchEvent(ev);
        }
        return super.dispatchTouchEvent(ev);
    }

    @Override
    public void finish() {
        // While the lock flag is set, finish is ignored, just as onBackPressed is.
        if (BaseApplication.lockScreen) {
            return;
        }
        super.finish();
    }

    public abstract Handler bindHandler();

    public Handler getHandler() {
        return currentHandler;
    }

    @Override
    public Resources getResources() {
        Resources res = super.getResources();
        return res;
    }

    /*
     * 判断是否存在前台应用
     */
    public boolean isAppOnForeground() {
        // Returns a list of application processes that are running on the
        // device

        ActivityManager activityManager = (ActivityManager) getApplicationContext().getSystemService(Context.ACTIVITY_SERVICE);
        String packageName = getApplicationContext().getPackageName();

        // Looks for a running process whose name equals the package name and whose importance is
        // IMPORTANCE_FOREGROUND; a null list counts as background.
        List<ActivityManager.RunningAppProcessInfo> appProcesses = activityManager.getRunningAppProcesses();
        if (appProcesses == null) {
            return false;
        }

        for (ActivityManager.RunningAppProcessInfo appProcess : appProcesses) {
            // The name of the process that this object is associated with.
            if (appProcess.processName.equals(packageName) && appProcess.importance == ActivityManager.RunningAppProcessInfo.IMPORTANCE_FOREGROUND) {
                return true;
            }
        }
        return false;
    }

    @Override
    public void onBackPressed() {
        if (BaseApplication.lockScreen) {
            return;
        }
        super.onBackPressed();
    }

    @Override
    public void onCreate(Bundle savedInstanceState, PersistableBundle persistentState) {
        LogUtils.warn("BaseActivity", this.toString());
        try {
            super.onCreate(savedInstanceState, persistentState);
            showLanguage();
        } catch (Exception e) {
            e.printStackTrace();
            finish();
        }
    }

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        try {
            super.onCreate(savedInstanceState);
            showLanguage();
        } catch (Exception e) {
            e.printStackTrace();
            finish();
        }
    }

    @Override
    protected void onDestroy() {
        BaseApplication.activitys.remove(this);
        super.onDestroy();
    }

    @Override
    protected void onPause() {
        super.onPause();
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Refreshed on every resume, so getHandler returns this activity's handler once the
        // activity has resumed at least once.
        currentHandler = bindHandler();
        if (!appInForeground) {
            appInForeground = true;
            LogUtils.warn("APP运行状态", "APP从后台转入前台运行");
        }
        // Only MainActivity re-checks the lock on each resume.
        if (this instanceof MainActivity) {
            requestLockScreen();
        }
    }

    @Override
    protected void onStop() {

        super.onStop();
        // Checked after super.onStop. The badge is set only from MainActivity, using the count
        // stored under messageCount, which defaults to 0 when missing.
        if (!isAppOnForeground()) {
            appInForeground = false;
            int messageCount = PrefsUtils.getIntPref(this, "messageCount", 0);
            if (this instanceof MainActivity) {
                LogUtils.warn("APP运行状态", "APP转入后台运行BadgeNum" + messageCount);
                ActionUtils.setBadgeCount(this, messageCount);
            }
        }
    }

    public void requestLockScreen() {
        // 锁屏
        if (BaseApplication.loginModel && (PrefsUtils.getIntPref(this, "apiversion", 0) >= 14 || PrefsUtils.getIntPref(this, "apiversion", 0) == 8)) {
            // The request body is a one-element array asking the MessageCenter service for the
            // lock count.
            JSONArray parList = new JSONArray();
            JSONObject page_json1 = new JSONObject();
            JsonUtil.putString(page_json1, "code", "MessageCenter");
            JsonUtil.putString(page_json1, "lockNumber", "true");
            parList.put(page_json1);
            MyTag param = new MailCountBean();
            param.tag = "lockNumber";

            ApiRequests.invokeService(this, "getMsgCount", parList, param, new BaseMessageHandler() {
                @Override
                public void onSuccess(Message msg) {
                    Object object = msg.obj;
                    if (object instanceof MailCountBean) {
                        MailCountBean result = (MailCountBean) object;

                        // The overlay is kept as a tag on the content view under the layout id.
                        // This lets a later response find it, and prevents a second overlay from
                        // being added.
                        ViewGroup decorView = (ViewGroup) findViewById(android.R.id.content);
                        View sView = (View) decorView.getTag(R.layout.layout_lock);
                        // The flag is reset first, so any count that is not above zero unlocks. A
                        // count of 3 sets the flag again and adds the overlay if it is missing,
                        // while 0 removes an existing one.
                        BaseApplication.lockScreen = false;
                        if (result.getResult() > 0) {
                            BaseApplication.lockScreen = true;
                            if (sView == null) {
                                View lockview = LayoutInflater.from(BaseActivity.this).inflate(R.layout.layout_lock, null);
                                lockview.setOnTouchListener(new View.OnTouchListener() {
                                    @Override
                                    public boolean onTouch(View v, MotionEvent event) {

                                        // Returning true consumes every touch, so the views
                                        // underneath receive none.
                                        return true;
                                    }
                                });
                                decorView.addView(lockview);
                                decorView.setTag(R.layout.layout_lock, lockview);
                            }
                        } else {
                            if (sView != null) {
                                decorView.removeView(sView);
                                decorView.setTag(R.layout.layout_lock, null);
                            }
                        }
                    }
                }
            });
        }
    }

    @Override
    public void setContentView(@LayoutRes int layoutResID) {
        // The layout is set first, because the watermark is added on top of the content view it
        // fills.
        super.setContentView(layoutResID);
        try {
            ViewGroup decorView = (ViewGroup) findViewById(android.R.id.content);
            String updateDate = PrefsUtils.getStringPref(this, "waterMark", "");
            String backgoundColor = PrefsUtils.getStringPref(this, "waterMarkColor", "");
            // A watermark is added only when a waterMark text is saved; that text and the saved
            // waterMarkColor are passed to WatermarkUtils.
            if (!TextUtils.isEmpty(updateDate)) {

                View sView = LayoutInflater.from(this).inflate(R.layout.layout_watermark, null);
                WatermarkUtils.getInstance().applyWatermark(sView, this, TextUtils.isEmpty(updateDate) ? DatePickerUtil.formatDate(new Date()) + "  " + PrefsUtils.getStringPref(BaseActivity.this, "staffname", "") : updateDate, backgoundColor);
                decorView.addView(sView);
            }
        } catch (Exception e) {
            // Watermark failures are logged, and the layout stays as set.
            e.printStackTrace();
        }
    }

    public void setOnDispatchTouchEventListener(TouchListener listener) {
        this.touchListener = listener;
    }

    public void showLanguage() {
        // A saved value of 1 selects traditional Chinese; 2, 0 and any other value select
        // simplified Chinese. updateConfiguration changes this activity's Resources, so it has to
        // run before inflation for the views to use the locale.
        int sel = PrefsUtils.getIntPref(this, "language", 0);
        Resources resources = getResources();// 获得res资源对象
        Configuration config = resources.getConfiguration();// 获得设置对象
        DisplayMetrics dm = resources.getDisplayMetrics();// 获得屏幕参数：主要是分辨率，像素等。
        if (1 == sel) {
            config.locale = Locale.TRADITIONAL_CHINESE;
        } else if (2 == sel) {
            config.locale = Locale.SIMPLIFIED_CHINESE; // 简体中文
        } else {
            config.locale = Locale.SIMPLIFIED_CHINESE;
        }
        resources.updateConfiguration(config, dm);
    }

    /**
     * Receives every touch event before the activity dispatches it.
     */
    public interface TouchListener {
        void onDispatchTouchEvent(MotionEvent ev);
    }


}
