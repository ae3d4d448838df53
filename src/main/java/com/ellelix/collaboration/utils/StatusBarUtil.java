/*
 * Styles the status bar of an Activity: on Lollipop and newer it may set the window's status bar
 * colour. On KitKat it makes the bar translucent, paints a tint behind it and pads chosen layouts
 * by the bar height, which getStatusBarHeight reads from a system resource.
 */
package com.ellelix.collaboration.utils;

import android.annotation.TargetApi;
import android.app.Activity;
import android.content.Context;
import android.graphics.Color;
import android.os.Build;
import android.support.v4.widget.DrawerLayout;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;

import com.ellelix.collaboration.R;
import com.ellelix.collaboration.activity.LoginActivity;
import com.ellelix.collaboration.activity.home.ProjectHtDetailActivity;
import com.ellelix.collaboration.activity.house.HouseDataActivity;
import com.ellelix.collaboration.activity.tools.CustomerChooseActivity;
import com.ellelix.collaboration.activity.tools.NewCustomerDataActivity;

/**
 * 状态栏工具
 */
public class StatusBarUtil {

    private static int statusBarColor = Color.parseColor("#00A1D9");

    public static void applyStatusBar(Activity activity) {
        // -1 means keep the colour on Lollipop and newer; the KitKat path applies the tint
        // resource whatever the argument.
        applyStatusBarColor(activity, -1);
    }

    @TargetApi(Build.VERSION_CODES.LOLLIPOP)
    public static void applyStatusBarColor(Activity activity, int statusBarColor) {
        // On Lollipop and newer the method returns here, so none of the KitKat steps below run.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
            // -1 表示保持状态栏颜色不变
            if (statusBarColor != -1) {
                activity.getWindow().setStatusBarColor(statusBarColor);
            }
            return;
        }
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT && Build.VERSION.SDK_INT < Build.VERSION_CODES.LOLLIPOP) {
            Window window = activity.getWindow();
            WindowManager.LayoutParams params = window.getAttributes();
            // The flag is OR-ed into the existing window flags so flags already set are kept.
            params.flags = (WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS | params.flags);

            window.setAttributes(params);
            //设置4.4系统的状态栏背景
            StatusBarTintManager tintManager = new StatusBarTintManager(activity);
            tintManager.setStatusBarTintEnabled(true);
            tintManager.setStatusBarTintResource(R.color.blue);
            if (activity instanceof LoginActivity) {
                tintManager.setStatusBarMode(true, activity);
            }
            ViewGroup contentView = ((ViewGroup) activity.findViewById(android.R.id.content));
            ViewGroup rootView = (ViewGroup) contentView.getChildAt(0);
            //设置合同详情，房源信息页面自身的titleBar高度和透明状态栏高度一致
            if (activity instanceof ProjectHtDetailActivity
                    || activity instanceof HouseDataActivity
                    || activity instanceof CustomerChooseActivity
                    || activity instanceof NewCustomerDataActivity
                    || rootView instanceof DrawerLayout) {
                // For the listed activities and for drawer layouts, each direct child gets top
                // padding equal to the bar height so its content starts below the translucent bar;
                // its other padding is set to 0.
                for (int i = 0; i < rootView.getChildCount(); i++) {
                    View childView = rootView.getChildAt(i);
                    int statusBarHeight = getStatusBarHeight(activity);
                    childView.setPadding(0, statusBarHeight, 0, 0);
                }
            }
            rootView.setFitsSystemWindows(true);
            rootView.setClipToPadding(true);
        }
    }

    /**
     * Accessing status bar height
     *
     * @param context
     * @return
     */
    public static int getStatusBarHeight(Context context) {
        int result = 0;
        // The height is looked up by name among the platform's own dimensions; when no such
        // resource exists the id is 0 and 0 is returned.
        int resourceId = context.getResources().getIdentifier("status_bar_height", "dimen", "android");
        if (resourceId > 0) {
            result = context.getResources().getDimensionPixelSize(resourceId);
        }
        LogUtils.warn("状态栏的高度", result + "");
        return result;
    }

}
