package com.ellelix.collaboration.weight;

import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.GradientDrawable;
import android.support.v7.widget.AppCompatTextView;
import android.util.AttributeSet;
import android.view.Gravity;

/**
 * A small text badge (an unread count or a "new" mark) on a rounded coloured background.
 */
public class MsgView extends AppCompatTextView {
    private final GradientDrawable background = new GradientDrawable();

    public MsgView(Context context) {
        this(context, null);
    }

    public MsgView(Context context, AttributeSet attrs) {
        this(context, attrs, android.R.attr.textViewStyle);
    }

    public MsgView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        setGravity(Gravity.CENTER);
        setTextColor(Color.WHITE);
        background.setColor(Color.rgb(0xF9, 0x3F, 0x25));
        background.setCornerRadius(9 * getResources().getDisplayMetrics().density);
        setBackgroundDrawable(background);
    }

    /**
     * color is a colour value; radius is the corner radius in dp.
     */
    public void setMsgBackground(int color, int radius) {
        background.setColor(color);
        background.setCornerRadius(radius * getResources().getDisplayMetrics().density);
        invalidate();
    }
}
