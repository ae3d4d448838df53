/*
 * String and float helpers for displaying numbers. They parse with parseFloat, round ratios and
 * values into percents or ten-thousand units with BigDecimal half-up rounding, pick the larger or
 * smaller of two numeric strings, and pad percentages. formatNumber and appendChar call each other
 * to format each piece of a compound string. The class keeps one static field, percent, which
 * percentInt overwrites on every call.
 */
package com.ellelix.collaboration.utils;

import android.text.TextUtils;

import java.math.BigDecimal;
import java.text.DecimalFormat;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

public class NumberUtils {

    private static float percent=0f;
    /**
     * 格式化数字字符串
     */
    public static String formatNumber(String str) {
        // Null input is returned as null, and a string that is neither numeric nor compound is
        // returned trimmed but otherwise unchanged.
        if (str != null) {
            str = str.trim();
        }
        String result = str;
        if (str != null && isNumeric(str)) {
            DecimalFormat df = new DecimalFormat("");
            result = df.format(parseFloat(str));
        } else if (str != null && str.length() > 1 && str.contains("")) {
            // Each piece is trimmed and passed through appendChar, which formats it with
            // formatNumber, so nested pieces are handled by recursion.
            String[] strs = str.split("");
            String tempStr = "";
            for (String s : strs) {
                tempStr = appendChar(s.trim(), tempStr);
            }
            result = tempStr;
        }
        return result;
    }

    public static String appendChar(String str, String s) {
        // The suffix is added only when the accumulated text is non-empty, so nothing is added
        // before the first piece.
        if (!TextUtils.isEmpty(s)) {
            s = s + "";
        }
        return s + formatNumber(str);
    }

    /**
     * 单位转换成万，当做万单位转换
     */
    public static String formatTenThousand(String data) {
        String dataStr = "";
        if (!TextUtils.isEmpty(data)) {
            // Example: a parsed value of 125000 divides to 12.5 and rounds half-up to "13"; empty
            // input gives an empty string.
            float dataFloat = parseFloat(data) / 10000;
            dataStr = new BigDecimal(dataFloat).setScale(0, BigDecimal.ROUND_HALF_UP) + "";
        }
        return dataStr;
    }

    /**
     * 计算百分比
     */
    public static String percentOf(float arg1, float arg2) {
        String result = "";

        // A zero divisor returns an empty string instead of dividing; otherwise 1 and 3 give
        // 33.33, which rounds to "33".
        if (arg2 != 0) {
            float ratio = (arg1 / arg2) * 100;
            result = new BigDecimal(ratio).setScale(0, BigDecimal.ROUND_HALF_UP) + "";
        }
        return result;
    }

    /**
     * 字符串转浮点数
     *
     * @return 为空时返回零
     */
    public static Float parseFloat(String source) {
        // Null or empty input returns 0; any other text that Float.valueOf can't parse after the
        // replacements throws NumberFormatException.
        if (TextUtils.isEmpty(source)) {
            return 0.0f;
        }
        return Float.valueOf(source.replace("", "").replace("", "").replace("", "")
                .replace(ChineseConverter.toTraditional(""), ""));
    }

    public static int toPercentInt(double ratio) {
        int percentData = 0;
        // Zero, negative or NaN ratios give 0; 0.256 becomes 25.6 and rounds half-up to 26.
        if (ratio > 0) {
            percentData = Integer.valueOf(new BigDecimal(ratio * 100).setScale(0, BigDecimal.ROUND_HALF_UP) + "");
        }
        return percentData;
    }

    public static String nonEmpty(String ratio) {
        return !TextUtils.isEmpty(ratio) ? ratio : "";
    }

    /**
     * Parses both strings after the same replacements, returns the larger as a float and parses
     * the winner again for the result; on a tie the second wins, and a null argument throws
     * NullPointerException.
     */
    public static float max(String arg1Str, String arg2Str) {
        float result = 0f;
        float arg1 = Float.valueOf(arg1Str.replace("", "").replace("", "").replace(ChineseConverter.toTraditional(""), ""));
        float arg2 = Float.valueOf(arg2Str.replace("", "").replace("", "").replace(ChineseConverter.toTraditional(""), ""));
        if (arg1 > arg2) {
            result = Float.valueOf(arg1Str.replace("", "").replace("", "").replace(ChineseConverter.toTraditional(""), ""));
        } else {
            result = Float.valueOf(arg2Str.replace("", "").replace("", "").replace(ChineseConverter.toTraditional(""), ""));
        }
        return result;
    }

    /**
     * Mirror of max: returns the smaller value, or the second one on a tie.
     */
    public static float min(String arg1Str, String arg2Str) {
        float result = 0f;
        float arg1 = Float.valueOf(arg1Str.replace("", "").replace("", "").replace(ChineseConverter.toTraditional(""), ""));
        float arg2 = Float.valueOf(arg2Str.replace("", "").replace("", "").replace(ChineseConverter.toTraditional(""), ""));
        if (arg1 < arg2) {
            result = Float.valueOf(arg1Str.replace("", "").replace("", "").replace(ChineseConverter.toTraditional(""), ""));
        } else {
            result = Float.valueOf(arg2Str.replace("", "").replace("", "").replace(ChineseConverter.toTraditional(""), ""));
        }
        return result;
    }

    public static String toPercentString(String str) {
        String result = "";
        if (!TextUtils.isEmpty(str)) {
            // Double.parseDouble throws on non-numeric input; "0.5" gives 50 and becomes "50".
            double ratio = Double.parseDouble(str);
            result = new BigDecimal(ratio * 100).setScale(0, BigDecimal.ROUND_HALF_UP) + "";
        }
        return result;
    }

    /**
     * @return 0~100的值，防止异常，不传负数
     */
    public static int percentInt(String arg1Str, String arg2Str) {
        // Computes min * 100 / max and truncates, so "30" and "120" give 25, and a zero max gives
        // 0; the result stays within 0 to 100 only for non-negative inputs.
        if(max(arg1Str, arg2Str) != 0)
            percent = min(arg1Str, arg2Str)*100/max(arg1Str,arg2Str);
        else
            percent = 0f;
        return (int) percent;
    }

    /**
     * 将比例转为百分数整数字符串，一位数和两位数时在前面补齐空白
     */
    public static String formatPercentPadded(String str) {
        String result = "";
        if (!TextUtils.isEmpty(str)) {
            float val = (float) Double.parseDouble(str);
            // Truncates rather than rounds. "0.05" gives 5 with four carriage returns in front,
            // "0.5" gives 50 with two, and values of 100 or more, or negative ones, get no
            // padding.
            int valInt = (int) (val * 100);
            if (0 <= valInt && valInt < 10) { //0~9
                result = "\r\r\r\r" + valInt + "";
            } else if (10 <= valInt && valInt < 100) {
                result = "\r\r" + valInt + "";
            } else {
                result = valInt + "";
            }
        }

        return result;
    }

    public static boolean isNumeric(String str) {
        Pattern pattern = Pattern.compile("");
        Matcher isNum = pattern.matcher(str);
        // matches() requires the whole string to fit the pattern, not just a part of it.
        if (!isNum.matches()) {
            return false;
        }
        return true;
    }

}
