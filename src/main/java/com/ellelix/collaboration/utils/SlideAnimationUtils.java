/*
 * Maps a gravity to a slide-in or slide-out animation resource and loads it: bottom gravity slides
 * from and to the bottom edge, and every other value uses the top-edge animations.
 */
package com.ellelix.collaboration.utils;

import android.content.Context;
import android.view.Gravity;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;

import com.ellelix.collaboration.R;

/**
 * 用于展示动画
 */
public class SlideAnimationUtils {

    public static Animation loadShowAnimation(Context context, int gravity) {
        return AnimationUtils.loadAnimation(context, getSlideAnimationRes(gravity, true));
    }

    public static Animation loadHideAnimation(Context context, int gravity) {
        return AnimationUtils.loadAnimation(context, getSlideAnimationRes(gravity, false));
    }

    /**
     * Uses exact equality: combined flags such as BOTTOM | CENTER_HORIZONTAL don't equal BOTTOM,
     * so they get the top animations.
     */
    private static int getSlideAnimationRes(int gravity, boolean isShow) {
        if (gravity == Gravity.BOTTOM) {
            return isShow ? R.anim.slide_in_bottom : R.anim.slide_out_bottom;
        } else {
            return isShow ? R.anim.slide_in_top : R.anim.slide_out_top;
        }
    }
}
