/*
 * A small stand-in for the TwinklingRefreshLayout library (com.lcodecore.tkrefreshlayout),
 * written from this project's callers.
 */
package com.lcodecore.tkrefreshlayout;

/** Told by a header when its finishing animation is over. */
public interface OnAnimEndListener {
    void onAnimEnd();
}
