/*
 * Draws one extra view, which is not a list child, over the top of the list and keeps it bound to
 * the group at the top. The list registers itself as its own scroll listener and forwards events
 * to the listener the caller sets, so every scroll runs refreshHeader. refreshHeader positions the
 * header at the top or above it and asks OnHeaderUpdateListener to rebind it. onMeasure and
 * onLayout size and place the header after the list's own pass, dispatchDraw paints it after the
 * rows, and dispatchTouchEvent claims touches that start on it.
 */
package com.ellelix.collaboration.weight;

import android.content.Context;
import android.graphics.Canvas;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AbsListView;
import android.widget.ExpandableListView;

/**
 * An ExpandableListView that keeps the header of the group at the top pinned while its children
 * scroll under it. The header view comes from the OnHeaderUpdateListener, which is told the group
 * shown each time the list scrolls; the next group's row pushes the pinned header up. A tap on the
 * pinned header collapses or expands that group.
 */
public class PinnedHeaderExpandableListView extends ExpandableListView implements AbsListView.OnScrollListener {
    /**
     * Never added as a child, so it is measured, laid out, drawn and hit-tested by hand in the
     * overrides below.
     */
    private View headerView;
    private int headerWidth;
    private int headerHeight;
    private OnHeaderUpdateListener headerUpdateListener;
    private OnScrollListener scrollListener;
    /**
     * Set by an ACTION_DOWN inside the header and cleared by UP or CANCEL; while it is set, every
     * event of that gesture is consumed here.
     */
    private boolean headerTouched;

    public PinnedHeaderExpandableListView(Context context) {
        super(context);
        init();
    }

    public PinnedHeaderExpandableListView(Context context, AttributeSet attrs) {
        super(context, attrs);
        init();
    }

    public PinnedHeaderExpandableListView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        init();
    }

    private void init() {
        setFadingEdgeLength(0);
        // Calls super because the override below only stores the caller's listener; this view
        // therefore stays the real scroll listener and keeps getting the events that move the
        // header.
        super.setOnScrollListener(this);
    }

    @Override
    public void setOnScrollListener(OnScrollListener l) {
        // Stored, not installed; onScroll and onScrollStateChanged forward to it.
        scrollListener = l;
    }

    public void setOnHeaderUpdateListener(OnHeaderUpdateListener listener) {
        headerUpdateListener = listener;
        if (listener == null) {
            headerView = null;
            headerWidth = headerHeight = 0;
            return;
        }
        headerView = listener.getPinnedHeader();
        if (headerView != null && headerView.getLayoutParams() == null) {
            // measureChild reads the layout params, so a header inflated without a parent is given
            // match-width, wrap-height params.
            headerView.setLayoutParams(new AbsListView.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
                    ViewGroup.LayoutParams.WRAP_CONTENT));
        }
        int firstVisiblePos = getFirstVisiblePosition();
        int firstVisibleGroupPos = getPackedPositionGroup(getExpandableListPosition(firstVisiblePos));
        if (headerView != null) {
            // Binds the header to the group now at the top, so it is correct before the first
            // scroll.
            listener.updatePinnedHeader(headerView, firstVisibleGroupPos);
        }
        requestLayout();
        postInvalidate();
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        super.onMeasure(widthMeasureSpec, heightMeasureSpec);
        if (headerView == null) {
            return;
        }
        // Measured with the list's own specs, so the header's width follows the list.
        measureChild(headerView, widthMeasureSpec, heightMeasureSpec);
        headerWidth = headerView.getMeasuredWidth();
        headerHeight = headerView.getMeasuredHeight();
    }

    @Override
    protected void onLayout(boolean changed, int l, int t, int r, int b) {
        super.onLayout(changed, l, t, r, b);
        if (headerView == null) {
            return;
        }
        // Keeps the header's current vertical offset, which refreshHeader may have made negative,
        // so a relayout does not snap a pushed-up header back to the top.
        int delta = headerView.getTop();
        headerView.layout(0, delta, headerWidth, headerHeight + delta);
    }

    @Override
    protected void dispatchDraw(Canvas canvas) {
        // The header is drawn after the rows so that it covers them.
        super.dispatchDraw(canvas);
        // With no adapter or no groups, getFirstVisibleGroup returns -1 and no header is drawn.
        if (headerView != null && getFirstVisibleGroup() >= 0) {
            drawChild(canvas, headerView, getDrawingTime());
        }
    }

    private int getFirstVisibleGroup() {
        if (getExpandableListAdapter() == null || getExpandableListAdapter().getGroupCount() == 0) {
            return -1;
        }
        return getPackedPositionGroup(getExpandableListPosition(getFirstVisiblePosition()));
    }

    @Override
    public boolean dispatchTouchEvent(MotionEvent ev) {
        if (headerView != null && headerView.getVisibility() == VISIBLE && getFirstVisibleGroup() >= 0) {
            int x = (int) ev.getX();
            int y = (int) ev.getY();
            // The hit test uses the header's current top, so a partly pushed-up header responds
            // only where it still shows; x is bounded only by the header width on the right.
            boolean inHeader = y >= headerView.getTop() && y <= headerView.getBottom() && x <= headerWidth;
            if (ev.getAction() == MotionEvent.ACTION_DOWN && inHeader) {
                headerTouched = true;
                // Consuming DOWN keeps the row underneath from receiving the press.
                return true;
            }
            if (headerTouched) {
                if (ev.getAction() == MotionEvent.ACTION_UP) {
                    headerTouched = false;
                    // A release outside the header ends the gesture without toggling the group.
                    if (inHeader) {
                        int group = getFirstVisibleGroup();
                        if (group != INVALID_POSITION) {
                            if (isGroupExpanded(group)) {
                                collapseGroup(group);
                            } else {
                                expandGroup(group);
                            }
                            // Moves the list's selection to the toggled group.
                            setSelectedGroup(group);
                        }
                    }
                } else if (ev.getAction() == MotionEvent.ACTION_CANCEL) {
                    headerTouched = false;
                }
                // MOVE events and the ending event are consumed too, so the list does not scroll
                // during a gesture that began on the header.
                return true;
            }
        }
        return super.dispatchTouchEvent(ev);
    }

    /**
     * Moves the pinned header for the group now at the top, and lets the next group's row push it
     * up.
     */
    protected void refreshHeader() {
        if (headerView == null) {
            return;
        }
        int firstVisiblePos = getFirstVisiblePosition();
        // The row just below the top one; if it starts the next group, that group's row pushes the
        // header up.
        int pos = firstVisiblePos + 1;
        int firstVisibleGroupPos = getPackedPositionGroup(getExpandableListPosition(firstVisiblePos));
        int group = getPackedPositionGroup(getExpandableListPosition(pos));

        if (group == firstVisibleGroupPos + 1) {
            // Child indexes count from the first visible row, so child 1 is the row at
            // firstVisiblePos + 1.
            View view = getChildAt(1);
            if (view == null) {
                return;
            }
            // Example: a 40 px header with the next group's row top at 25 gives delta 15, so the
            // header is laid out from -15 to 25 and its bottom touches that row. Once that row's
            // top is below 40, the header sits at 0.
            if (view.getTop() <= headerHeight) {
                int delta = headerHeight - view.getTop();
                headerView.layout(0, -delta, headerWidth, headerHeight - delta);
            } else {
                headerView.layout(0, 0, headerWidth, headerHeight);
            }
        } else {
            headerView.layout(0, 0, headerWidth, headerHeight);
        }
        if (headerUpdateListener != null && firstVisibleGroupPos >= 0) {
            // Runs on every scroll, so updatePinnedHeader needs to be cheap.
            headerUpdateListener.updatePinnedHeader(headerView, firstVisibleGroupPos);
        }
    }

    @Override
    public void onScrollStateChanged(AbsListView view, int scrollState) {
        if (scrollListener != null) {
            scrollListener.onScrollStateChanged(view, scrollState);
        }
    }

    @Override
    public void onScroll(AbsListView view, int firstVisibleItem, int visibleItemCount, int totalItemCount) {
        // Skips the header refresh while the list is empty.
        if (totalItemCount > 0) {
            refreshHeader();
        }
        if (scrollListener != null) {
            scrollListener.onScroll(view, firstVisibleItem, visibleItemCount, totalItemCount);
        }
    }

    public interface OnHeaderUpdateListener {
        /**
         * The view drawn as the pinned header; it is created once and reused.
         */
        View getPinnedHeader();

        /**
         * Rebinds headerView to the given group; called when the listener is registered and again
         * on every scroll.
         */
        void updatePinnedHeader(View headerView, int firstVisibleGroupPos);
    }
}
