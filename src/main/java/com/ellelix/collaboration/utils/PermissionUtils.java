/*
 * Grants runtime permissions by their index in a fixed list. requestPermission and
 * requestMissingPermissions first drop whatever is already granted, then send the system request
 * one of two ways: through a retained headless ResultFragment when the activity is a
 * FragmentActivity, or straight through ActivityCompat otherwise. ResultFragment keeps one
 * callback per request code, and a single-permission request uses the permission's index as that
 * code, so onGranted gets the index back. On the plain-Activity path the answer goes to that
 * activity's own onRequestPermissionsResult, and no callback here runs.
 */
package com.ellelix.collaboration.utils;

import android.Manifest;
import android.app.Activity;
import android.content.Context;
import android.content.pm.PackageManager;
import android.os.Bundle;
import android.support.v4.app.ActivityCompat;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentActivity;
import android.support.v4.app.FragmentManager;
import android.support.v4.content.ContextCompat;

import java.util.ArrayList;
import java.util.List;

/**
 * Runtime permissions. requestPermission runs the callback once the permission is granted (at
 * once when it already is); the answer of the system dialog is received by a headless fragment of
 * the activity, so screens need no onRequestPermissionsResult of their own. A refusal shows a toast.
 */
public class PermissionUtils {
    /** The dangerous permissions the app uses; a permission's code is its index here. */
    public static final String[] PERMISSIONS = {
            Manifest.permission.CAMERA,
            Manifest.permission.RECORD_AUDIO,
            Manifest.permission.WRITE_EXTERNAL_STORAGE,
            Manifest.permission.READ_EXTERNAL_STORAGE,
            Manifest.permission.ACCESS_FINE_LOCATION,
            Manifest.permission.ACCESS_COARSE_LOCATION,
            Manifest.permission.CALL_PHONE,
            Manifest.permission.READ_PHONE_STATE,
            Manifest.permission.READ_CALL_LOG,
            Manifest.permission.SEND_SMS,
            Manifest.permission.READ_SMS,
            Manifest.permission.READ_CONTACTS,
    };
    /**
     * Tag used by resultFragment to find the ResultFragment already attached to an activity, so
     * repeated requests reuse it instead of adding a second one.
     */
    private static final String FRAGMENT_TAG = "permission_utils";
    /**
     * Request code for batch requests. At 127 it lies beyond every index of PERMISSIONS, so it
     * cannot clash with a single-permission code, and it is registered with a null callback.
     */
    private static final int REQUEST_ALL = 0x7F;

    /**
     * Receives the code given to requestPermission. It is called synchronously when the permission
     * is already granted, or later by ResultFragment once every result is a grant.
     */
    public interface PermissionCallback {
        void onGranted(int code);
    }

    /** The code of a permission: its index in PERMISSIONS, or -1 if the app does not use it. */
    public static int indexOfPermission(String permission) {
        // Linear scan where the first match wins: RECORD_AUDIO gives 1, and a permission missing
        // from the array gives -1.
        for (int i = 0; i < PERMISSIONS.length; i++) {
            if (PERMISSIONS[i].equals(permission)) {
                return i;
            }
        }
        return -1;
    }

    public static boolean isGranted(Context context, String permission) {
        // Any answer other than PERMISSION_GRANTED counts as not granted.
        return ContextCompat.checkSelfPermission(context, permission) == PackageManager.PERMISSION_GRANTED;
    }

    public static void requestPermission(Activity activity, int code, PermissionCallback callback) {
        // A code outside 0..PERMISSIONS.length-1 (for example -1 from indexOfPermission) is
        // dropped silently, and the callback never fires.
        if (activity == null || code < 0 || code >= PERMISSIONS.length) {
            return;
        }
        String permission = PERMISSIONS[code];
        // Already granted: the callback runs at once on the caller's thread and no dialog appears.
        if (isGranted(activity, permission)) {
            if (callback != null) {
                callback.onGranted(code);
            }
            return;
        }
        // Only a FragmentActivity can host ResultFragment. Any other activity gets the platform
        // request with the index as request code, and the callback passed here is not kept.
        if (activity instanceof FragmentActivity) {
            resultFragment((FragmentActivity) activity).request(code, new String[]{permission}, callback);
        } else {
            ActivityCompat.requestPermissions(activity, new String[]{permission}, code);
        }
    }

    /** Asks at once for every permission of the list that is not granted yet. */
    public static void requestMissingPermissions(Activity activity, List<String> permissions) {
        if (activity == null || permissions == null) {
            return;
        }
        List<String> missing = new ArrayList<>();
        for (String p : permissions) {
            // The contains check keeps duplicates out of the array shown in the dialog.
            if (!isGranted(activity, p) && !missing.contains(p)) {
                missing.add(p);
            }
        }
        // Nothing is missing, so no request is made and no fragment is attached.
        if (missing.isEmpty()) {
            return;
        }
        String[] array = missing.toArray(new String[0]);
        if (activity instanceof FragmentActivity) {
            // Null callback: a full grant does nothing further, and any refusal only shows the
            // toast.
            resultFragment((FragmentActivity) activity).request(REQUEST_ALL, array, null);
        } else {
            ActivityCompat.requestPermissions(activity, array, REQUEST_ALL);
        }
    }

    /** Asks for every permission of PERMISSIONS that is not granted yet. */
    public static void checkAndRequestPermissions(Activity activity) {
        // Copies the array into a list so that the grant and duplicate filter of
        // requestMissingPermissions applies.
        List<String> all = new ArrayList<>();
        for (String p : PERMISSIONS) {
            all.add(p);
        }
        requestMissingPermissions(activity, all);
    }

    private static ResultFragment resultFragment(FragmentActivity activity) {
        FragmentManager fm = activity.getSupportFragmentManager();
        ResultFragment fragment = (ResultFragment) fm.findFragmentByTag(FRAGMENT_TAG);
        if (fragment == null) {
            fragment = new ResultFragment();
            // commitNowAllowingStateLoss attaches the fragment synchronously, so it is already
            // added when request() calls requestPermissions right after. Later lookups by tag then
            // find it.
            fm.beginTransaction().add(fragment, FRAGMENT_TAG).commitNowAllowingStateLoss();
        }
        return fragment;
    }

    public static class ResultFragment extends Fragment {
        /**
         * Keyed by request code. A second request with the same code made before the first answer
         * arrives replaces the earlier callback.
         */
        private final android.util.SparseArray<PermissionCallback> callbacks = new android.util.SparseArray<>();

        @Override
        public void onCreate(Bundle savedInstanceState) {
            super.onCreate(savedInstanceState);
            // A retained instance keeps the callbacks map across configuration changes such as
            // rotation, so an answer that arrives afterwards still finds its callback.
            setRetainInstance(true);
        }

        void request(int code, String[] permissions, PermissionCallback callback) {
            callbacks.put(code, callback);
            requestPermissions(permissions, code);
        }

        @Override
        public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
            super.onRequestPermissionsResult(requestCode, permissions, grantResults);
            // The callback is taken and removed at once, so it fires at most once per request.
            PermissionCallback callback = callbacks.get(requestCode);
            callbacks.remove(requestCode);
            // An empty grantResults counts as a refusal. Example: results {GRANTED, DENIED} leave
            // allGranted false, so the toast shows and the callback is not run.
            boolean allGranted = grantResults.length > 0;
            for (int r : grantResults) {
                if (r != PackageManager.PERMISSION_GRANTED) {
                    allGranted = false;
                }
            }
            if (allGranted) {
                if (callback != null) {
                    callback.onGranted(requestCode);
                }
            } else if (getContext() != null) {
                ViewUtils.showToastText("未获得所需权限,请在系统设置中开启", getContext());
            }
        }
    }
}
