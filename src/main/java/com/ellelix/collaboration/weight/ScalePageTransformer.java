/*
 * Shrinks ViewPager pages vertically to 90 percent except near the centre: position 0.05 gives a
 * scale of 0.95, and anything beyond 0.1 from the centre gives 0.9.
 */
package com.ellelix.collaboration.weight;

import android.support.v4.view.ViewPager;
import android.view.View;

public class ScalePageTransformer implements ViewPager.PageTransformer {

    @Override
    public void transformPage(View page, float position) {
        if (position < -1) {
            page.setScaleY(0.9f);
        } else if (position <= 1) {
            page.setScaleY(Math.max(0.9f, 1 - Math.abs(position)));
        } else {
            page.setScaleY(0.9f);
        }

    }

}
