/*
 * A small stand-in for the TwinklingRefreshLayout library (com.lcodecore.tkrefreshlayout),
 * written from this project's callers: a FrameLayout around one content view. Pulling the
 * content down past the header height (or calling startRefresh) starts a refresh, pulling up
 * past the bottom height (or startLoadMore) starts a load-more; each calls the listener, and
 * finishRefreshing/finishLoadmore end them. Moves are immediate, without animation.
 */
package com.lcodecore.tkrefreshlayout;

import android.content.Context;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewConfiguration;
import android.widget.FrameLayout;

import java.lang.reflect.Constructor;

/**
 * Has none of the library's overscroll bounce, floating refresh or pure scroll modes.
 */
public class TwinklingRefreshLayout extends FrameLayout {

    private static String defaultHeaderClass;
    private static String defaultFooterClass;

    private final FrameLayout headContainer;
    private final FrameLayout bottomContainer;
    private IHeaderView headerView;
    private IBottomView bottomView;
    private View childView;
    private RefreshListenerAdapter listener;

    private float headHeight;
    private float maxHeadHeight;
    private float bottomHeight;
    private float maxBottomHeight;
    private final int touchSlop;

    private boolean enableRefresh = true;
    private boolean enableLoadmore = true;
    private boolean autoLoadMore;
    private boolean refreshing;
    private boolean loadingMore;

    private float downY;
    /** 1 pulling down, -1 pulling up, 0 none. */
    private int pulling;

    public TwinklingRefreshLayout(Context context) {
        this(context, null, 0);
    }

    public TwinklingRefreshLayout(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    /**
     * Reads none of the library's XML attributes from attrs, such as its head height or enable
     * flags, so sizes and switches come only from the defaults and setters.
     */
    public TwinklingRefreshLayout(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        headHeight = dp(60);
        maxHeadHeight = dp(120);
        bottomHeight = dp(50);
        maxBottomHeight = dp(100);
        touchSlop = ViewConfiguration.get(context).getScaledTouchSlop();
        headContainer = new FrameLayout(context);
        bottomContainer = new FrameLayout(context);
        if (defaultHeaderClass != null) {
            Object header = newView(defaultHeaderClass, context);
            if (header instanceof IHeaderView) {
                setHeaderView((IHeaderView) header);
            }
        }
        if (defaultFooterClass != null) {
            Object footer = newView(defaultFooterClass, context);
            if (footer instanceof IBottomView) {
                setBottomView((IBottomView) footer);
            }
        }
    }

    /** Class name of the IHeaderView every layout made afterwards starts with. */
    public static void setDefaultHeader(String className) {
        defaultHeaderClass = className;
    }

    /** Class name of the IBottomView every layout made afterwards starts with. */
    public static void setDefaultFooter(String className) {
        defaultFooterClass = className;
    }

    private static Object newView(String className, Context context) {
        try {
            Constructor<?> c = Class.forName(className).getConstructor(Context.class);
            return c.newInstance(context);
        } catch (Exception e) {
            throw new IllegalArgumentException("cannot create " + className, e);
        }
    }

    private float dp(float v) {
        return TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, v, getResources().getDisplayMetrics());
    }

    @Override
    protected void onFinishInflate() {
        super.onFinishInflate();
        attachContainers();
    }

    private void attachContainers() {
        if (headContainer.getParent() == null) {
            addView(headContainer, new LayoutParams(LayoutParams.MATCH_PARENT, 0, Gravity.TOP));
        }
        if (bottomContainer.getParent() == null) {
            addView(bottomContainer, new LayoutParams(LayoutParams.MATCH_PARENT, 0, Gravity.BOTTOM));
        }
    }

    private View content() {
        if (childView == null) {
            for (int i = 0; i < getChildCount(); i++) {
                View v = getChildAt(i);
                if (v != headContainer && v != bottomContainer) {
                    childView = v;
                    break;
                }
            }
        }
        return childView;
    }

    public void setHeaderView(IHeaderView header) {
        if (header == null) {
            return;
        }
        headContainer.removeAllViews();
        headerView = header;
        headContainer.addView(header.getView(), new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT));
    }

    public void setBottomView(IBottomView bottom) {
        if (bottom == null) {
            return;
        }
        bottomContainer.removeAllViews();
        bottomView = bottom;
        bottomContainer.addView(bottom.getView(), new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT));
    }

    public void setOnRefreshListener(RefreshListenerAdapter refreshListener) {
        listener = refreshListener;
    }

    public void setEnableRefresh(boolean enable) {
        enableRefresh = enable;
    }

    public void setEnableLoadmore(boolean enable) {
        enableLoadmore = enable;
    }

    /** Load more as soon as the content is scrolled to its end. */
    public void setAutoLoadMore(boolean auto) {
        autoLoadMore = auto;
    }

    public void setHeaderHeight(float heightDp) {
        headHeight = dp(heightDp);
    }

    public void setMaxHeadHeight(float heightDp) {
        maxHeadHeight = dp(heightDp);
    }

    public void setBottomHeight(float heightDp) {
        bottomHeight = dp(heightDp);
    }

    public void setMaxBottomHeight(float heightDp) {
        maxBottomHeight = dp(heightDp);
    }

    public boolean isRefreshing() {
        return refreshing;
    }

    public boolean isLoadingMore() {
        return loadingMore;
    }

    /** Shows the header and calls onRefresh, once the layout is attached. */
    public void startRefresh() {
        post(new Runnable() {
            @Override
            public void run() {
                beginRefresh();
            }
        });
    }

    /** Shows the bottom view and calls onLoadMore, once the layout is attached. */
    public void startLoadMore() {
        post(new Runnable() {
            @Override
            public void run() {
                beginLoadMore();
            }
        });
    }

    private void beginRefresh() {
        if (refreshing || loadingMore) {
            return;
        }
        refreshing = true;
        setHeadOffset(headHeight);
        if (headerView != null) {
            headerView.startAnim(maxHeadHeight, headHeight);
        }
        if (listener != null) {
            listener.onRefresh(this);
        }
    }

    private void beginLoadMore() {
        if (refreshing || loadingMore) {
            return;
        }
        loadingMore = true;
        setBottomOffset(bottomHeight);
        if (bottomView != null) {
            bottomView.startAnim(maxBottomHeight, bottomHeight);
        }
        if (listener != null) {
            listener.onLoadMore(this);
        }
    }

    /** Ends a refresh: the header finishes, hides and resets, then onFinishRefresh is called. */
    public void finishRefreshing() {
        if (!refreshing) {
            return;
        }
        OnAnimEndListener end = new OnAnimEndListener() {
            private boolean done;

            @Override
            public void onAnimEnd() {
                if (done) {
                    return;
                }
                done = true;
                refreshing = false;
                setHeadOffset(0);
                if (headerView != null) {
                    headerView.reset();
                }
                if (listener != null) {
                    listener.onFinishRefresh();
                }
            }
        };
        if (headerView != null) {
            headerView.onFinish(end);
        } else {
            end.onAnimEnd();
        }
    }

    /** Ends a load-more: the bottom view finishes, hides and resets, then onFinishLoadMore is called. */
    public void finishLoadmore() {
        if (!loadingMore) {
            return;
        }
        loadingMore = false;
        if (bottomView != null) {
            bottomView.onFinish();
            bottomView.reset();
        }
        setBottomOffset(0);
        if (listener != null) {
            listener.onFinishLoadMore();
        }
    }

    private void setHeadOffset(float offset) {
        attachContainers();
        LayoutParams lp = (LayoutParams) headContainer.getLayoutParams();
        lp.height = (int) offset;
        headContainer.setLayoutParams(lp);
        View c = content();
        if (c != null) {
            c.setTranslationY(offset);
        }
    }

    private void setBottomOffset(float offset) {
        attachContainers();
        LayoutParams lp = (LayoutParams) bottomContainer.getLayoutParams();
        lp.height = (int) offset;
        bottomContainer.setLayoutParams(lp);
        View c = content();
        if (c != null) {
            c.setTranslationY(-offset);
        }
    }

    private boolean canChildScrollUp() {
        View c = content();
        return c != null && c.canScrollVertically(-1);
    }

    private boolean canChildScrollDown() {
        View c = content();
        return c != null && c.canScrollVertically(1);
    }

    @Override
    public boolean onInterceptTouchEvent(MotionEvent ev) {
        if (refreshing || loadingMore) {
            return super.onInterceptTouchEvent(ev);
        }
        switch (ev.getActionMasked()) {
            case MotionEvent.ACTION_DOWN:
                downY = ev.getY();
                pulling = 0;
                break;
            case MotionEvent.ACTION_MOVE:
                float dy = ev.getY() - downY;
                if (dy > touchSlop && enableRefresh && !canChildScrollUp()) {
                    pulling = 1;
                    return true;
                }
                if (dy < -touchSlop && enableLoadmore && !canChildScrollDown()) {
                    if (autoLoadMore) {
                        beginLoadMore();
                        return false;
                    }
                    pulling = -1;
                    return true;
                }
                break;
            default:
                break;
        }
        return super.onInterceptTouchEvent(ev);
    }

    @Override
    public boolean onTouchEvent(MotionEvent ev) {
        if (pulling == 0) {
            return super.onTouchEvent(ev);
        }
        float dy = ev.getY() - downY;
        switch (ev.getActionMasked()) {
            case MotionEvent.ACTION_MOVE:
                if (pulling > 0) {
                    // The offset is half the finger's distance, capped at the maximum height,
                    // where the library eases the pull with a decelerating curve.
                    float offset = Math.max(0, Math.min(maxHeadHeight, dy / 2));
                    setHeadOffset(offset);
                    float fraction = offset / headHeight;
                    if (headerView != null) {
                        headerView.onPullingDown(fraction, maxHeadHeight, headHeight);
                    }
                    if (listener != null) {
                        listener.onPullingDown(this, fraction);
                    }
                } else {
                    float offset = Math.max(0, Math.min(maxBottomHeight, -dy / 2));
                    setBottomOffset(offset);
                    float fraction = offset / bottomHeight;
                    if (bottomView != null) {
                        bottomView.onPullingUp(fraction, maxBottomHeight, bottomHeight);
                    }
                    if (listener != null) {
                        listener.onPullingUp(this, fraction);
                    }
                }
                return true;
            case MotionEvent.ACTION_UP:
            case MotionEvent.ACTION_CANCEL:
                int direction = pulling;
                pulling = 0;
                boolean release = ev.getActionMasked() == MotionEvent.ACTION_UP;
                if (direction > 0) {
                    float fraction = Math.max(0, Math.min(maxHeadHeight, dy / 2)) / headHeight;
                    if (headerView != null) {
                        headerView.onPullReleasing(fraction, maxHeadHeight, headHeight);
                    }
                    if (listener != null) {
                        listener.onPullDownReleasing(this, fraction);
                    }
                    if (release && fraction >= 1f) {
                        beginRefresh();
                    } else {
                        setHeadOffset(0);
                        if (headerView != null) {
                            headerView.reset();
                        }
                        if (listener != null) {
                            listener.onRefreshCanceled();
                        }
                    }
                } else {
                    float fraction = Math.max(0, Math.min(maxBottomHeight, -dy / 2)) / bottomHeight;
                    if (bottomView != null) {
                        bottomView.onPullReleasing(fraction, maxBottomHeight, bottomHeight);
                    }
                    if (listener != null) {
                        listener.onPullUpReleasing(this, fraction);
                    }
                    if (release && fraction >= 1f) {
                        beginLoadMore();
                    } else {
                        setBottomOffset(0);
                        if (bottomView != null) {
                            bottomView.reset();
                        }
                        if (listener != null) {
                            listener.onLoadmoreCanceled();
                        }
                    }
                }
                return true;
            default:
                return true;
        }
    }
}
