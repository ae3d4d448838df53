/*
 * Holds the look of one menu button, and SwipeMenuLayout reads it once when it builds a row's
 * buttons. The setters that take a resource id resolve the string or drawable at once, through the
 * context given to the constructor.
 */
package com.ellelix.collaboration.weight.swipe;

import android.content.Context;
import android.graphics.drawable.Drawable;

/**
 * One button of a SwipeMenu: a title and/or icon on a background, with a width in pixels.
 */
public class SwipeMenuItem {
    private final Context context;
    private String title;
    private Drawable icon;
    private Drawable background;
    /**
     * Stays 0 unless set. SwipeMenuLayout passes it to setTextColor unchanged, and 0 is a fully
     * transparent ARGB value.
     */
    private int titleColor;
    /**
     * A value of 0 or less leaves the title at the TextView's default size.
     */
    private int titleSize;
    /**
     * A value of 0 or less makes SwipeMenuLayout size the button to its content.
     */
    private int width;

    public SwipeMenuItem(Context context) {
        this.context = context;
    }

    public String getTitle() {
        return title;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    /**
     * Looks the string up right away, so later changes to the resource don't reach this item.
     */
    public void setTitle(int resId) {
        setTitle(context.getString(resId));
    }

    public Drawable getIcon() {
        return icon;
    }

    public void setIcon(Drawable icon) {
        this.icon = icon;
    }

    public void setIcon(int resId) {
        this.icon = context.getResources().getDrawable(resId);
    }

    public Drawable getBackground() {
        return background;
    }

    public void setBackground(Drawable background) {
        this.background = background;
    }

    public void setBackground(int resId) {
        this.background = context.getResources().getDrawable(resId);
    }

    public int getTitleColor() {
        return titleColor;
    }

    public void setTitleColor(int titleColor) {
        this.titleColor = titleColor;
    }

    /**
     * In sp.
     */
    public int getTitleSize() {
        return titleSize;
    }

    public void setTitleSize(int titleSize) {
        this.titleSize = titleSize;
    }

    /**
     * In pixels.
     */
    public int getWidth() {
        return width;
    }

    public void setWidth(int width) {
        this.width = width;
    }
}
