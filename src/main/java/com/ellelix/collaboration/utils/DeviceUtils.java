package com.ellelix.collaboration.utils;

import android.content.ActivityNotFoundException;
import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.content.res.Configuration;
import android.net.Uri;
import android.os.Build;
import android.provider.Settings;

import java.util.Locale;

/**
 * The phone's maker and system, and the system screens where the user grants the app extra
 * rights (auto start, SMS/notification permissions) on the makers' own systems.
 */
public class DeviceUtils {

    /** The maker's Chinese name ("小米", "华为", "荣耀", "OPPO", "vivo", "魅族", "三星"), or Build.BRAND. */
    public static String getPhoneBrand() {
        String brand = (Build.BRAND == null ? "" : Build.BRAND).toLowerCase(Locale.ROOT);
        String maker = (Build.MANUFACTURER == null ? "" : Build.MANUFACTURER).toLowerCase(Locale.ROOT);
        if (brand.contains("xiaomi") || brand.contains("redmi") || maker.contains("xiaomi")) {
            return "小米";
        } else if (brand.contains("honor")) {
            return "荣耀";
        } else if (brand.contains("huawei") || maker.contains("huawei")) {
            return "华为";
        } else if (brand.contains("oppo") || brand.contains("realme") || brand.contains("oneplus")) {
            return "OPPO";
        } else if (brand.contains("vivo") || brand.contains("iqoo")) {
            return "vivo";
        } else if (brand.contains("meizu")) {
            return "魅族";
        } else if (brand.contains("samsung")) {
            return "三星";
        }
        return Build.BRAND;
    }

    /** "Android <release>,<maker> <model>," : the server keeps it with the app's version appended. */
    public static String getSystemInfo(Context context) {
        return "Android " + Build.VERSION.RELEASE + "," + Build.MANUFACTURER + " " + Build.MODEL + ",";
    }

    public static boolean isLandscape(Context context) {
        return context != null && context.getResources().getConfiguration().orientation == Configuration.ORIENTATION_LANDSCAPE;
    }

    /** The screen of the app's permissions: MIUI's own editor on Xiaomi phones, else app details. */
    public static Intent getPermissionSettingIntent(Context context) {
        if ("小米".equals(getPhoneBrand())) {
            Intent intent = new Intent("miui.intent.action.APP_PERM_EDITOR");
            intent.putExtra("extra_pkgname", context.getPackageName());
            if (intent.resolveActivity(context.getPackageManager()) != null) {
                return intent;
            }
        }
        return appDetails(context);
    }

    /** Opens the maker's auto-start manager, or the app's details where there is none. */
    public static void openAutoStartSetting(Context context) {
        String brand = getPhoneBrand();
        ComponentName component = null;
        if ("小米".equals(brand)) {
            component = new ComponentName("com.miui.securitycenter", "com.miui.permcenter.autostart.AutoStartManagementActivity");
        } else if ("华为".equals(brand) || "荣耀".equals(brand)) {
            component = new ComponentName("com.huawei.systemmanager", "com.huawei.systemmanager.startupmgr.ui.StartupNormalAppListActivity");
        } else if ("OPPO".equals(brand)) {
            component = new ComponentName("com.coloros.safecenter", "com.coloros.safecenter.permission.startup.StartupAppListActivity");
        } else if ("vivo".equals(brand)) {
            component = new ComponentName("com.vivo.permissionmanager", "com.vivo.permissionmanager.activity.BgStartUpManagerActivity");
        } else if ("魅族".equals(brand)) {
            component = new ComponentName("com.meizu.safe", "com.meizu.safe.permission.SmartBGActivity");
        }
        if (component != null) {
            Intent intent = new Intent();
            intent.setComponent(component);
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
            try {
                context.startActivity(intent);
                return;
            } catch (ActivityNotFoundException | SecurityException e) {
                e.printStackTrace();
            }
        }
        Intent details = appDetails(context);
        details.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        try {
            context.startActivity(details);
        } catch (ActivityNotFoundException e) {
            e.printStackTrace();
        }
    }

    private static Intent appDetails(Context context) {
        Intent intent = new Intent(Settings.ACTION_APPLICATION_DETAILS_SETTINGS);
        intent.setData(Uri.fromParts("package", context.getPackageName(), null));
        return intent;
    }
}
