package com.ellelix.collaboration.utils;

import java.util.regex.Pattern;

/**
 * Checks on phone numbers as users type them (spaces, dashes, a +86 prefix allowed).
 */
public class PhoneUtils {
    private static final Pattern MOBILE = Pattern.compile("^1[3-9]\\d{9}$");
    private static final Pattern LANDLINE = Pattern.compile("^0\\d{2,3}\\d{7,8}$|^\\d{7,8}$|^400\\d{7}$");

    /** Only the digits of the text: "138-0013 8000" gives "13800138000". Null gives "". */
    public static String digitsOnly(String text) {
        return text == null ? "" : text.replaceAll("[^0-9]", "");
    }

    /** A mainland mobile number: 11 digits starting 13-19, after dropping a 86 country code. */
    public static boolean isMobileNumber(String text) {
        String d = digitsOnly(text);
        if (d.length() == 13 && d.startsWith("86")) {
            d = d.substring(2);
        }
        return MOBILE.matcher(d).matches();
    }

    /** A landline (area code 0xx/0xxx and 7-8 digits, or 7-8 digits alone) or a 400 number. */
    public static boolean isPhoneNumber(String text) {
        return LANDLINE.matcher(digitsOnly(text)).matches();
    }
}
