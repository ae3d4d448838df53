package com.ellelix.collaboration.utils;

import java.text.Normalizer;
import java.util.Locale;
import java.util.UUID;

/**
 * Text helpers: a new object id, answer normalisation and the check of a mainland ID card number.
 */
public class StringUtils {
    private static final int[] WEIGHTS = {7, 9, 10, 5, 8, 4, 2, 1, 6, 3, 7, 9, 10, 5, 8, 4, 2};
    private static final char[] CHECK = {'1', '0', 'X', '9', '8', '7', '6', '5', '4', '3', '2'};

    /** A new oid for an object created on the phone: 32 lower-case hex digits. */
    public static String generateOid() {
        return UUID.randomUUID().toString().replace("-", "");
    }

    /**
     * For comparing typed answers: full-width characters to half-width (NFKC), all white space
     * removed, lower case. Null gives "".
     */
    public static String normalize(String text) {
        if (text == null) {
            return "";
        }
        String s = Normalizer.normalize(text, Normalizer.Form.NFKC);
        return s.replaceAll("\\s+", "").toLowerCase(Locale.ROOT);
    }

    /**
     * An 18-character ID card number (17 digits and a check character) whose check character
     * matches, with a real birth date in it.
     */
    public static boolean isValidIdCard(String id) {
        if (id == null) {
            return false;
        }
        String s = id.trim().toUpperCase(Locale.ROOT);
        if (!s.matches("\\d{17}[0-9X]")) {
            return false;
        }
        int sum = 0;
        for (int i = 0; i < 17; i++) {
            sum += (s.charAt(i) - '0') * WEIGHTS[i];
        }
        if (CHECK[sum % 11] != s.charAt(17)) {
            return false;
        }
        try {
            java.text.SimpleDateFormat f = new java.text.SimpleDateFormat("yyyyMMdd", Locale.CHINA);
            f.setLenient(false);
            java.util.Date birth = f.parse(s.substring(6, 14));
            return !birth.after(new java.util.Date()) && Integer.parseInt(s.substring(6, 10)) >= 1900;
        } catch (Exception e) {
            return false;
        }
    }
}
