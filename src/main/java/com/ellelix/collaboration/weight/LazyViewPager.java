package com.ellelix.collaboration.weight;

import android.content.Context;
import android.support.v4.view.ViewPager;
import android.util.AttributeSet;

/**
 * The ViewPager of the home and statistics screens. Its page listener hears only which page was
 * selected.
 */
public class LazyViewPager extends ViewPager {
    private ViewPager.OnPageChangeListener pageSelectedAdapter;

    public LazyViewPager(Context context) {
        super(context);
    }

    public LazyViewPager(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    /**
     * Replaces the listener set by an earlier call.
     */
    public void setOnPageChangeListener(final OnPageChangeListener listener) {
        if (pageSelectedAdapter != null) {
            removeOnPageChangeListener(pageSelectedAdapter);
            pageSelectedAdapter = null;
        }
        if (listener == null) {
            return;
        }
        pageSelectedAdapter = new ViewPager.SimpleOnPageChangeListener() {
            @Override
            public void onPageSelected(int position) {
                listener.onPageSelected(position);
            }
        };
        addOnPageChangeListener(pageSelectedAdapter);
    }

    public interface OnPageChangeListener {
        void onPageSelected(int position);
    }
}
