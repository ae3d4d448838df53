/*
 * Reads and writes app settings in SharedPreferences through static helpers. The typed get and put
 * helpers use the default preferences file, while base URL, nickname and user id each live in
 * their own private file under a key of the same name. putPref writes into a separate "share_data"
 * file that no getter here reads. The named-file setters commit synchronously; the other writers
 * use apply when they can.
 */
package com.ellelix.collaboration.utils;

import android.content.Context;
import android.content.SharedPreferences;
import android.content.SharedPreferences.Editor;
import android.preference.PreferenceManager;

import java.lang.reflect.InvocationTargetException;
import java.lang.reflect.Method;

public class PrefsUtils {

    public static String getBaseUrl(Context ctx) {
        String baseUrl = "";
        // A null context yields an empty string instead of throwing; the other helpers have no
        // such check.
        if (ctx != null) {
            SharedPreferences prefs = ctx.getSharedPreferences("BaseUrl",
                    Context.MODE_PRIVATE);
            baseUrl = prefs.getString("BaseUrl", "");
        }
        return baseUrl;
    }

    public static boolean getBooleanPref(Context context, String key,
                                         boolean defValue) {
        // The typed getters read the default preferences file, so they cannot see a key that
        // putPref stored in "share_data".
        return PreferenceManager.getDefaultSharedPreferences(context).getBoolean(key, defValue);
    }

    public static float getFloatPref(Context context, String key, float defValue) {
        return PreferenceManager.getDefaultSharedPreferences(context).getFloat(key, defValue);
    }

    public static int getIntPref(Context context, String key, int defValue) {
        return PreferenceManager.getDefaultSharedPreferences(context).getInt(key, defValue);
    }

    public static String getNickName(Context ctx) {
        SharedPreferences prefs = ctx.getSharedPreferences("NickName",
                Context.MODE_PRIVATE);
        String nickName = prefs.getString("NickName", "");
        return nickName;
    }

    public static String getStringPref(Context context, String key,
                                       String defValue) {
        return PreferenceManager.getDefaultSharedPreferences(context).getString(key, defValue);
    }

    public static String getUserId(Context ctx) {
        SharedPreferences prefs = ctx.getSharedPreferences("UserId",
                Context.MODE_PRIVATE);
        // When no id is stored, the fixed value "$$_hwt" is returned rather than an empty string.
        String userId = prefs.getString("UserId", "$$_hwt");
        return userId;
    }

    public static void putPref(Context context, String key, Object val) {
        Editor edit = context.getSharedPreferences("share_data",
                Context.MODE_PRIVATE).edit();
        // Values are stored according to their runtime type, and any other object is stored as its
        // toString(). A null val reaches val.toString() and throws NullPointerException.
        if (val instanceof String) {
            edit.putString(key, (String) val);
        } else if (val instanceof Integer) {
            edit.putInt(key, (Integer) val);
        } else if (val instanceof Boolean) {
            edit.putBoolean(key, (Boolean) val);
        } else if (val instanceof Float) {
            edit.putFloat(key, (Float) val);
        } else if (val instanceof Long) {
            edit.putLong(key, (Long) val);
        } else {
            edit.putString(key, val.toString());
        }

        EditorCompat.applyOrCommit(edit);
    }

    public static void putBooleanPref(final Context context, String key,
                                      boolean value) {
        Editor edit = PreferenceManager.getDefaultSharedPreferences(context).edit();
        edit.putBoolean(key, value);
        // apply updates memory at once and writes to disk in the background, so a process crash
        // right after the call can lose the value.
        edit.apply();
    }

    public static void putFloatPref(final Context context, String key,
                                    float value) {
        Editor edit = PreferenceManager.getDefaultSharedPreferences(context).edit();
        edit.putFloat(key, value);
        edit.apply();
    }

    public static void putIntPref(final Context context, String key, int value) {
        Editor edit = PreferenceManager.getDefaultSharedPreferences(context).edit();
        edit.putInt(key, value);
        edit.apply();
    }

    public static void putStringPref(final Context context, String key,
                                     String value) {
        Editor edit = PreferenceManager.getDefaultSharedPreferences(context).edit();
        edit.putString(key, value);
        edit.apply();
    }

    /**
     * 设置服务器端URl
     */
    public static void setBaseUrl(Context ctx, String url) {
        SharedPreferences prefs = ctx.getSharedPreferences("BaseUrl",
                Context.MODE_PRIVATE);
        Editor editor = prefs.edit();
        editor.putString("BaseUrl", url);
        // commit blocks until the file is written, so a caller on the main thread waits for disk
        // I/O.
        editor.commit();
    }

    /**
     * 设置用户真实姓名
     */
    public static void setNickName(Context ctx, String url) {
        SharedPreferences prefs = ctx.getSharedPreferences("NickName",
                Context.MODE_PRIVATE);
        Editor editor = prefs.edit();
        editor.putString("NickName", url);
        editor.commit();
    }

    public static void setUserId(Context ctx, String userId) {
        SharedPreferences prefs = ctx.getSharedPreferences("UserId",
                Context.MODE_PRIVATE);
        Editor editor = prefs.edit();
        editor.putString("UserId", userId);
        editor.commit();
    }

    private static class EditorCompat {
        /**
         * Looked up by reflection once, when the nested class is first used; null means Editor has
         * no apply method.
         */
        private static final Method applyMethod = findApplyMethod();

        public static void applyOrCommit(Editor editor) {
            try {
                if (applyMethod != null) {
                    // A successful apply returns early. A reflective failure falls through to
                    // commit, so the write is still attempted.
                    applyMethod.invoke(editor);
                    return;
                }
            } catch (IllegalArgumentException | IllegalAccessException | InvocationTargetException e) {
                // Ignored
            }
            editor.commit();
        }

        private static Method findApplyMethod() {
            try {
                return Editor.class.getMethod("apply");
            } catch (NoSuchMethodException e) {
                // Ignored
            }
            return null;
        }
    }
}
