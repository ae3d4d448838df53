/*
 * A small stand-in for the TwinklingRefreshLayout library (com.lcodecore.tkrefreshlayout),
 * written from this project's callers.
 */
package com.lcodecore.tkrefreshlayout;

import android.view.View;

/** The view shown above the content while pulling down and refreshing. */
public interface IHeaderView {
    View getView();

    void onPullingDown(float fraction, float maxHeadHeight, float headHeight);

    void onPullReleasing(float fraction, float maxHeadHeight, float headHeight);

    void startAnim(float maxHeadHeight, float headHeight);

    void onFinish(OnAnimEndListener animEndListener);

    void reset();
}
