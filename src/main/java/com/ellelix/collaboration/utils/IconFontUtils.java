/*
 * Gives any TextView subclass the icon font from assets/iconfont.ttf. applyIconFont loads a new
 * Typeface from the asset on every call; setIconTypeface applies a Typeface, and callers can use
 * it directly with one already loaded.
 */
package com.ellelix.collaboration.utils;

import android.graphics.Typeface;
import android.widget.TextView;

public class IconFontUtils {
    /**
     * 设置 iconfont图标
     *
     * @param textView  Textview、Button、RadioButton等所有继承TextView的控件
     */
    public static void applyIconFont(TextView textView){
        Typeface mIconfont = Typeface.createFromAsset(textView.getContext().getAssets(), "iconfont.ttf");
        setIconTypeface(textView,mIconfont);
    }

    /**
     * 设置 iconfont图标
     *
     * @param textView Button/TextView
     * @param mIconfont 通过AssetManager加载ttf文件创建typefac对象保存
     */
    public static void setIconTypeface(TextView textView, Typeface mIconfont){
        textView.setTypeface(mIconfont);
    }
}
