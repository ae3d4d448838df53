package com.ellelix.collaboration.weight;

import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.view.Gravity;
import android.view.View;
import android.view.animation.Animation;
import android.view.animation.TranslateAnimation;
import android.widget.PopupWindow;

/**
 * The PopupWindow of the filter and sort panels: focusable, dismissed by the back key or a tap
 * outside it, and, after setGravity(Gravity.TOP or Gravity.BOTTOM), sliding its content in from
 * that edge when shown.
 */
public class BasePopupWindow extends PopupWindow {
    private static final long SLIDE_DURATION = 200;
    private int gravity = Gravity.NO_GRAVITY;

    public BasePopupWindow(View contentView, int width, int height) {
        super(contentView, width, height);
        setFocusable(true);
        setOutsideTouchable(true);
        setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
    }

    /**
     * The edge the content slides in from: Gravity.TOP, Gravity.BOTTOM, or Gravity.NO_GRAVITY for
     * none.
     */
    public void setGravity(int gravity) {
        this.gravity = gravity;
    }

    public int getGravity() {
        return gravity;
    }

    @Override
    public void showAsDropDown(View anchor, int xoff, int yoff) {
        super.showAsDropDown(anchor, xoff, yoff);
        slideIn();
    }

    @Override
    public void showAtLocation(View parent, int gravity, int x, int y) {
        super.showAtLocation(parent, gravity, x, y);
        slideIn();
    }

    private void slideIn() {
        View content = getContentView();
        if (content == null) {
            return;
        }
        int vertical = gravity & Gravity.VERTICAL_GRAVITY_MASK;
        float from;
        if (vertical == Gravity.TOP) {
            from = -1f;
        } else if (vertical == Gravity.BOTTOM) {
            from = 1f;
        } else {
            return;
        }
        TranslateAnimation animation = new TranslateAnimation(Animation.RELATIVE_TO_SELF, 0, Animation.RELATIVE_TO_SELF, 0,
                Animation.RELATIVE_TO_SELF, from, Animation.RELATIVE_TO_SELF, 0);
        animation.setDuration(SLIDE_DURATION);
        content.startAnimation(animation);
    }
}
