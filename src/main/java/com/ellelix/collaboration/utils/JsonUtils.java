/*
 * Wraps JSONObject.put so that callers need not handle the checked JSONException, which is only
 * printed.
 */
package com.ellelix.collaboration.utils;

import org.json.JSONException;
import org.json.JSONObject;

public class JsonUtils {

    public static JSONObject json;
    public static Object value;

    public static void putSafely(JSONObject json, String key, String value) {
        try {
            json.put(key, value);
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }
}
