/*
 * A small stand-in for the TwinklingRefreshLayout library (com.lcodecore.tkrefreshlayout),
 * written from this project's callers.
 */
package com.lcodecore.tkrefreshlayout;

import android.view.View;

/** The view shown below the content while pulling up and loading more. */
public interface IBottomView {
    View getView();

    void onPullingUp(float fraction, float maxBottomHeight, float bottomHeight);

    void startAnim(float maxBottomHeight, float bottomHeight);

    void onPullReleasing(float fraction, float maxBottomHeight, float bottomHeight);

    void onFinish();

    void reset();
}
