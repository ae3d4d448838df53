package com.ellelix.collaboration.utils;

import android.text.TextUtils;

import java.util.regex.Pattern;

public class HtmlUtils {

    /**
     * 匹配图片img的正则表达式
     */
    static {
        String regxpForImgSrc = "<img[^<>]*?\\ssrc=['\"]?(.*?)['\"]?\\s.*?>";
        Pattern.compile(regxpForImgSrc, Pattern.CASE_INSENSITIVE);
    }

    /**
     * True for non-empty text with a closing tag, an escaped &lt;/&gt; pair, or a div pair. "a < b
     * > c" alone is false.
     */
    public static boolean isHtml(String content) {
        //判断是否Html字串
        return !TextUtils.isEmpty(content) && (content.contains("<") && content.contains(">") && content.contains("</")
                || content.contains("&lt;") && content.contains("&gt;") || content.contains("<div") && content.contains("</div>"));
    }
}
