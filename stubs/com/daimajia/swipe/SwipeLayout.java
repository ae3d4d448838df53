/*
 * A small stand-in for the AndroidSwipeLayout library (com.daimajia.swipe), written from this project's callers.
 */
package com.daimajia.swipe;

import android.content.Context;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewConfiguration;
import android.widget.FrameLayout;

import java.util.ArrayList;
import java.util.List;

/**
 * A row whose top (surface) view, its last child, slides left by a drag to uncover the bottom
 * view, its first child, laid down at the right edge. Releasing past half opens it, else it
 * closes; open() and close() do the same in code. Moves are immediate, without animation.
 */
public class SwipeLayout extends FrameLayout {

    public enum Status {
        Middle, Open, Close
    }

    public enum DragEdge {
        Left, Top, Right, Bottom
    }

    public enum ShowMode {
        LayDown, PullOut
    }

    public interface SwipeListener {
        void onStartOpen(SwipeLayout layout);

        void onOpen(SwipeLayout layout);

        void onStartClose(SwipeLayout layout);

        void onClose(SwipeLayout layout);

        void onUpdate(SwipeLayout layout, int leftOffset, int topOffset);

        void onHandRelease(SwipeLayout layout, float xvel, float yvel);
    }

    private final List<SwipeListener> swipeListeners = new ArrayList<>();
    private boolean swipeEnabled = true;
    private DragEdge dragEdge = DragEdge.Right;
    private ShowMode showMode = ShowMode.LayDown;
    private int offset;
    private final int touchSlop;
    private float downX;
    private float downY;
    private int downOffset;
    private boolean dragging;

    public SwipeLayout(Context context) {
        this(context, null);
    }

    public SwipeLayout(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public SwipeLayout(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        touchSlop = ViewConfiguration.get(context).getScaledTouchSlop();
    }

    public void addSwipeListener(SwipeListener l) {
        swipeListeners.add(l);
    }

    public void removeSwipeListener(SwipeListener l) {
        swipeListeners.remove(l);
    }

    public void removeAllSwipeListener() {
        swipeListeners.clear();
    }

    public void setSwipeEnabled(boolean enabled) {
        swipeEnabled = enabled;
    }

    public boolean isSwipeEnabled() {
        return swipeEnabled;
    }

    /**
     * The edge is only stored: this stub always slides the surface left to uncover the right side,
     * whereas the library lays out and drags toward whichever edge is set.
     */
    public void setDragEdge(DragEdge edge) {
        dragEdge = edge;
    }

    public DragEdge getDragEdge() {
        return dragEdge;
    }

    public void setShowMode(ShowMode mode) {
        showMode = mode;
        requestLayout();
    }

    public ShowMode getShowMode() {
        return showMode;
    }

    public View getSurfaceView() {
        return getChildCount() == 0 ? null : getChildAt(getChildCount() - 1);
    }

    public View getCurrentBottomView() {
        return getChildCount() < 2 ? null : getChildAt(0);
    }

    private int getDragDistance() {
        View bottom = getCurrentBottomView();
        return bottom == null ? 0 : bottom.getMeasuredWidth();
    }

    public Status getOpenStatus() {
        int distance = getDragDistance();
        if (offset == 0) {
            return Status.Close;
        }
        if (distance > 0 && offset >= distance) {
            return Status.Open;
        }
        return Status.Middle;
    }

    public void open() {
        open(true);
    }

    public void open(boolean smooth) {
        open(smooth, true);
    }

    /**
     * The smooth argument is ignored and the surface jumps at once, whereas the library animates
     * the move when smooth is true.
     */
    public void open(boolean smooth, boolean notify) {
        Status before = getOpenStatus();
        if (before == Status.Open) {
            return;
        }
        if (notify && before == Status.Close) {
            for (SwipeListener l : new ArrayList<>(swipeListeners)) {
                l.onStartOpen(this);
            }
        }
        moveTo(Math.max(getDragDistance(), 1), notify);
    }

    public void close() {
        close(true);
    }

    public void close(boolean smooth) {
        close(smooth, true);
    }

    public void close(boolean smooth, boolean notify) {
        Status before = getOpenStatus();
        if (before == Status.Close) {
            return;
        }
        if (notify && before == Status.Open) {
            for (SwipeListener l : new ArrayList<>(swipeListeners)) {
                l.onStartClose(this);
            }
        }
        moveTo(0, notify);
    }

    public void toggle() {
        if (getOpenStatus() == Status.Open) {
            close();
        } else if (getOpenStatus() == Status.Close) {
            open();
        }
    }

    /** Moves the surface and tells the listeners when it ends fully open or closed. */
    private void moveTo(int newOffset, boolean notify) {
        offset = newOffset;
        requestLayout();
        layoutChildren();
        if (!notify) {
            return;
        }
        Status status = getOpenStatus();
        for (SwipeListener l : new ArrayList<>(swipeListeners)) {
            l.onUpdate(this, -offset, 0);
            if (status == Status.Open) {
                l.onOpen(this);
            } else if (status == Status.Close) {
                l.onClose(this);
            }
        }
    }

    @Override
    protected void onLayout(boolean changed, int left, int top, int right, int bottom) {
        layoutChildren();
    }

    private void layoutChildren() {
        int w = getWidth();
        int h = getHeight();
        View surface = getSurfaceView();
        View bottomView = getCurrentBottomView();
        if (bottomView != null) {
            int bw = bottomView.getMeasuredWidth();
            if (showMode == ShowMode.PullOut) {
                bottomView.layout(w - offset, 0, w - offset + bw, h);
            } else {
                bottomView.layout(w - bw, 0, w, h);
            }
        }
        if (surface != null) {
            surface.layout(-offset, 0, w - offset, h);
        }
    }

    @Override
    public boolean onInterceptTouchEvent(MotionEvent ev) {
        if (!swipeEnabled) {
            return false;
        }
        switch (ev.getActionMasked()) {
            case MotionEvent.ACTION_DOWN:
                downX = ev.getX();
                downY = ev.getY();
                downOffset = offset;
                dragging = false;
                break;
            case MotionEvent.ACTION_MOVE:
                float dx = ev.getX() - downX;
                float dy = ev.getY() - downY;
                if (Math.abs(dx) > touchSlop && Math.abs(dx) > Math.abs(dy)) {
                    startDrag();
                    return true;
                }
                break;
            default:
                break;
        }
        return false;
    }

    private void startDrag() {
        if (!dragging) {
            dragging = true;
            getParent().requestDisallowInterceptTouchEvent(true);
            if (getOpenStatus() == Status.Close) {
                for (SwipeListener l : new ArrayList<>(swipeListeners)) {
                    l.onStartOpen(this);
                }
            } else if (getOpenStatus() == Status.Open) {
                for (SwipeListener l : new ArrayList<>(swipeListeners)) {
                    l.onStartClose(this);
                }
            }
        }
    }

    @Override
    public boolean onTouchEvent(MotionEvent ev) {
        if (!swipeEnabled) {
            return super.onTouchEvent(ev);
        }
        int distance = getDragDistance();
        switch (ev.getActionMasked()) {
            case MotionEvent.ACTION_DOWN:
                downX = ev.getX();
                downY = ev.getY();
                downOffset = offset;
                return true;
            case MotionEvent.ACTION_MOVE:
                if (!dragging && Math.abs(ev.getX() - downX) > touchSlop) {
                    startDrag();
                }
                if (dragging) {
                    offset = Math.max(0, Math.min(distance, downOffset - (int) (ev.getX() - downX)));
                    layoutChildren();
                    for (SwipeListener l : new ArrayList<>(swipeListeners)) {
                        l.onUpdate(this, -offset, 0);
                    }
                }
                return true;
            case MotionEvent.ACTION_UP:
            case MotionEvent.ACTION_CANCEL:
                if (dragging) {
                    dragging = false;
                    for (SwipeListener l : new ArrayList<>(swipeListeners)) {
                        // Both velocities are always zero and the release settles by position
                        // alone (more than half the drag distance opens it), whereas the library
                        // passes the finger's velocity and lets a fast fling open or close the
                        // row.
                        l.onHandRelease(this, 0f, 0f);
                    }
                    moveTo(offset > distance / 2 ? distance : 0, true);
                    return true;
                }
                return super.onTouchEvent(ev);
            default:
                return true;
        }
    }
}
