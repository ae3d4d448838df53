package com.zalvafen.airport.inspect.util;

import android.app.Activity;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.net.Uri;
import android.os.Build;
import android.provider.Settings;
import android.util.SparseArray;

import java.util.ArrayList;
import java.util.List;

/**
 * Asks for the permissions a screen needs and reports once: all granted, or some denied.
 */
public final class PermissionHelper {

    public interface PermissionCallback {
        void onGranted();

        void onDenied();
    }

    private static final SparseArray<PermissionCallback> PENDING = new SparseArray<>();

    private PermissionHelper() {
    }

    public static void requestPermissions(Activity activity, int requestCode, String[] permissions, PermissionCallback callback) {
        List<String> missing = new ArrayList<>();
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
            for (String permission : permissions) {
                if (activity.checkSelfPermission(permission) != PackageManager.PERMISSION_GRANTED) {
                    missing.add(permission);
                }
            }
        }
        if (missing.isEmpty()) {
            callback.onGranted();
            return;
        }
        PENDING.put(requestCode, callback);
        activity.requestPermissions(missing.toArray(new String[0]), requestCode);
    }

    public static void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        PermissionCallback callback = PENDING.get(requestCode);
        if (callback == null) {
            return;
        }
        PENDING.remove(requestCode);
        if (grantResults.length == 0) {
            callback.onDenied();
            return;
        }
        for (int result : grantResults) {
            if (result != PackageManager.PERMISSION_GRANTED) {
                callback.onDenied();
                return;
            }
        }
        callback.onGranted();
    }

    /** Tells the user the screen cannot work, opens the app's settings and closes the screen. */
    public static void handlePermissionDenied(Activity activity) {
        ToastUtil.showLong(activity, "缺少必要的权限,请在设置中开启定位、存储和相机权限");
        Intent intent = new Intent(Settings.ACTION_APPLICATION_DETAILS_SETTINGS,
                Uri.fromParts("package", activity.getPackageName(), null));
        activity.startActivity(intent);
        activity.finish();
    }
}
