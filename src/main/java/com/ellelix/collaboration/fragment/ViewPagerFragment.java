/*
 * Base for pager pages that defers work until a page is first visible. lazyLoad runs once per
 * created instance, triggered either when the view is created while visible or by the first
 * visible hint after the view exists. onVisibilityChanged reports show and hide, and a hide is
 * sent only after a show. onCreate and onDestroy reset the flags.
 */
package com.ellelix.collaboration.fragment;

import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v4.app.Fragment;
import android.view.View;

public abstract class ViewPagerFragment extends Fragment {
    // 重要：View对象
    private View rootView;
    // 重要：View是否被重用
    private boolean reuseView;
    // 重要：是否需要加载View
    private boolean needLoad;
    // 重要：Fragment是否可见
    private boolean isDataLoaded;

    //首次加载使用此方法替换setUserVisibleHint
    protected void lazyLoad() {
    }
    protected void onVisibilityChanged(boolean visible) {
    }

    /**
     * Called from both onCreate and onDestroy. Nothing in this class sets reuseView back to false.
     */
    private void resetState() {
        reuseView = true;
        needLoad = true;
        isDataLoaded = false;
        rootView = null;
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        resetState();
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        resetState();
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
    }

    @Override
    public void onViewCreated(View view, @Nullable Bundle savedInstanceState) {
        // Only the first view is stored. rootView is not cleared in onDestroyView, so a recreated
        // view skips this block and lazyLoad does not repeat.
        if (null == rootView) {
            rootView = view;
            if(getUserVisibleHint()) {
                if (needLoad) {
                    lazyLoad();
                    needLoad = false;
                }
                onVisibilityChanged(true);
                isDataLoaded = true;
            }
        }
        // Because reuseView stays true, the superclass receives the first stored view.
        super.onViewCreated(reuseView ? rootView : view, savedInstanceState);
    }

    @Override
    public void setUserVisibleHint(boolean isVisibleToUser) {
        super.setUserVisibleHint(isVisibleToUser);
        // Hints that arrive before a view exists are dropped; onViewCreated then checks
        // getUserVisibleHint itself.
        if (rootView == null) {
            return;
        }

        if (needLoad && isVisibleToUser) {
            lazyLoad();
            needLoad = false;
        }

        if (isVisibleToUser) {
            onVisibilityChanged(true);
            isDataLoaded = true;
        } else {
            // The flag makes two hidden hints in a row produce a single
            // onVisibilityChanged(false).
            if (isDataLoaded) {
                isDataLoaded = false;
                onVisibilityChanged(false);
            }
        }
    }
}
