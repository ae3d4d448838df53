package com.ellelix.collaboration.activity.oa;

import android.content.Context;
import android.text.TextUtils;

import com.ellelix.collaboration.utils.JsonUtil;
import com.ellelix.collaboration.utils.PrefsUtils;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Date;

import org.json.JSONObject;

/**
 * What the attendance forms share: the new voucher is made out for the signed-in staff, on the
 * day picked in the attendance calendar.
 */
final class AttendanceForms {

    private AttendanceForms() {
    }

    /**
     * The calendar gives "yyyy-M-d" without zero padding; the server takes "yyyy-MM-dd". Null or
     * text that is no date gives null.
     */
    static String normalizeDate(String date) {
        if (TextUtils.isEmpty(date)) {
            return null;
        }
        SimpleDateFormat format = new SimpleDateFormat("yyyy-MM-dd");
        format.setLenient(false);
        try {
            Date parsed = format.parse(date.trim());
            return format.format(parsed);
        } catch (ParseException e) {
            return null;
        }
    }

    /**
     * The create values: staff from the login, and each of dateKeys set to date when there is one.
     */
    static JSONObject seed(Context context, String date, String... dateKeys) {
        JSONObject object = new JSONObject();
        String staff = PrefsUtils.getStringPref(context, "staffOid", "");
        if (!TextUtils.isEmpty(staff)) {
            JsonUtil.putString(object, "staff", staff);
        }
        String day = normalizeDate(date);
        if (day != null) {
            for (String key : dateKeys) {
                JsonUtil.putString(object, key, day);
            }
        }
        return object;
    }
}
