/*
 * Null-tolerant wrappers around org.json. The readers return an empty object, null or "" instead
 * of throwing. The writers swallow failures and return the object they were given, so calls can be
 * chained. parseUrlParams builds on putString to turn a URL query into a flat object of strings.
 */
package com.ellelix.collaboration.utils;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class JsonUtil {

    public static JSONObject parseObject(String text) {
        JSONObject json;
        try {
            // Malformed text yields an empty object, so callers cannot tell bad input from an
            // empty document.
            json = new JSONObject(text);
        } catch (JSONException e) {
            json = new JSONObject();
        }
        return json;
    }

    public static Object getObjectValue(JSONObject jsonObject, String key) {
        Object object = null;
        try {
            // Null comes back for a missing key or any other failure, including a null object,
            // because every exception is caught.
            object = jsonObject.get(key);

        } catch (Exception e) {

        }
        return object;
    }

    public static JSONObject getJsonObjectAt(JSONArray array, int idx) {
        JSONObject json = null;
        try {
            // Null when the element at idx cannot be read as an object; the failure is printed.
            json = array.getJSONObject(idx);
        } catch (JSONException e) {
            e.printStackTrace();
        }
        return json;
    }

    public static String getStringOrEmpty(JSONObject jsonObject, String key) {
        String object = "";
        try {
            // getString also converts non-string values, so a number 7 comes back as "7"; a
            // missing key gives "".
            object = jsonObject.getString(key);
        } catch (JSONException e) {

        }
        return object;
    }

    public static JSONObject putValue(JSONObject obj, String key, Object value) {
        try {
            // The same object is returned whether or not the put worked; a value org.json rejects,
            // such as a NaN double, is simply not stored.
            obj.put(key, value);
        } catch (Throwable ex) {
        }

        return obj;
    }

    public static JSONObject putString(JSONObject obj, String key, String value) {
        try {
            obj.put(key, value);
        } catch (Throwable ex) {
        }

        return obj;
    }

    public static JSONObject putArray(JSONObject obj, String key, JSONArray value) {
        try {
            obj.put(key, value);
        } catch (Throwable ex) {
        }

        return obj;
    }

    public static JSONObject putObject(JSONObject obj, String key, JSONObject value) {
        try {
            obj.put(key, value);
        } catch (Throwable ex) {
        }

        return obj;
    }

    public static JSONObject putBoolean(JSONObject json, String key, boolean bool) {
        try {
            json.put(key, bool);
        } catch (Throwable ex) {
        }
        return json;
    }

    /**
     * The query parameters of a URL as a JSON object of strings: "http://h/p?proId=7&type=2" gives
     * {"proId":"7","type":"2"}. Values are URL-decoded; a parameter without "=" gets "".
     */
    public static JSONObject parseUrlParams(String url) {
        JSONObject obj = new JSONObject();
        if (url == null) {
            return obj;
        }
        int q = url.indexOf('?');
        // Without a "?" the whole text is read as the query, so a bare "a=1&b=2" also parses.
        String query = q >= 0 ? url.substring(q + 1) : url;
        // The fragment is cut off, so "?x=1#top" gives x the value "1".
        int hash = query.indexOf('#');
        if (hash >= 0) {
            query = query.substring(0, hash);
        }
        for (String pair : query.split("&")) {
            // Empty pieces from "&&" or a trailing "&" are skipped.
            if (pair.isEmpty()) {
                continue;
            }
            int eq = pair.indexOf('=');
            // Only the first "=" splits, so "a=b=c" gives key "a" with value "b=c"; keys are not
            // decoded.
            String key = eq >= 0 ? pair.substring(0, eq) : pair;
            String value = eq >= 0 ? pair.substring(eq + 1) : "";
            try {
                // Besides %-escapes, URLDecoder turns "+" into a space.
                value = java.net.URLDecoder.decode(value, "UTF-8");
            } catch (Exception e) {
                // keep the raw text
            }
            // A repeated key keeps its last value: "t=1&t=2" gives "2".
            putString(obj, key, value);
        }
        return obj;
    }
}
