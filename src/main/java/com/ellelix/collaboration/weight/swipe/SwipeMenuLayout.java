/*
 * Lays out an adapter row view beside a strip of buttons built from a SwipeMenu, with the strip
 * placed just past the right edge. The offset field counts how many pixels of the strip are shown,
 * and onLayout shifts both children left by that amount. setOffset changes the offset directly,
 * while smoothOpen and smoothClose drive it through a Scroller that computeScroll steps once per
 * frame. Button taps reach the OnMenuButtonClickListener with the button's index in the menu.
 */
package com.ellelix.collaboration.weight.swipe;

import android.content.Context;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AbsListView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.Scroller;
import android.widget.TextView;

/**
 * One row of a RefreshSwipeMenuListView: the adapter's row view with the menu buttons behind its
 * right end. The row slides left by up to the menu width to show them.
 */
class SwipeMenuLayout extends ViewGroup {
    private View contentView;
    private final LinearLayout menuView;
    private final SwipeMenu menu;
    private final Scroller scroller;
    /**
     * Pixels of the menu shown, from 0 when closed up to the menu width when fully open.
     */
    private int offset;
    /**
     * Row position given by the list. This class only stores it.
     */
    private int position;

    SwipeMenuLayout(Context context, View contentView, SwipeMenu menu, final OnMenuButtonClickListener clickListener) {
        super(context);
        this.menu = menu;
        this.scroller = new Scroller(context);
        setLayoutParams(new AbsListView.LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT));
        menuView = new LinearLayout(context);
        menuView.setOrientation(LinearLayout.HORIZONTAL);
        int index = 0;
        for (SwipeMenuItem item : menu.getMenuItems()) {
            // Index captured for each button, so a tap on the second item reports 1.
            final int itemIndex = index++;
            LinearLayout button = new LinearLayout(context);
            button.setOrientation(LinearLayout.VERTICAL);
            button.setGravity(Gravity.CENTER);
            if (item.getBackground() != null) {
                button.setBackgroundDrawable(item.getBackground());
            }
            if (item.getIcon() != null) {
                ImageView icon = new ImageView(context);
                icon.setImageDrawable(item.getIcon());
                button.addView(icon);
            }
            // An empty title adds no text view, so a button can hold only an icon.
            if (item.getTitle() != null && item.getTitle().length() > 0) {
                TextView title = new TextView(context);
                title.setText(item.getTitle());
                title.setGravity(Gravity.CENTER);
                if (item.getTitleSize() > 0) {
                    title.setTextSize(TypedValue.COMPLEX_UNIT_SP, item.getTitleSize());
                }
                title.setTextColor(item.getTitleColor());
                button.addView(title);
            }
            button.setOnClickListener(new OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (clickListener != null) {
                        clickListener.onMenuButtonClick(SwipeMenuLayout.this, itemIndex);
                    }
                }
            });
            // The height always follows the row, so every button fills the row's height.
            menuView.addView(button, new LinearLayout.LayoutParams(item.getWidth() > 0 ? item.getWidth() : LayoutParams.WRAP_CONTENT,
                    LayoutParams.MATCH_PARENT));
        }
        addView(menuView);
        setContentView(contentView);
    }

    View getContentView() {
        return contentView;
    }

    void setContentView(View view) {
        // Setting the same view again does nothing. A view that still has another parent is
        // detached first, because addView refuses a child that already has one.
        if (contentView == view) {
            return;
        }
        if (contentView != null) {
            removeView(contentView);
        }
        contentView = view;
        if (view.getParent() instanceof ViewGroup) {
            ((ViewGroup) view.getParent()).removeView(view);
        }
        addView(view);
    }

    SwipeMenu getMenu() {
        return menu;
    }

    int getPosition() {
        return position;
    }

    void setPosition(int position) {
        this.position = position;
    }

    /**
     * This is the measured width, so it is 0 until the first measure pass, and until then
     * setOffset clamps every value to 0.
     */
    int getMenuWidth() {
        return menuView.getMeasuredWidth();
    }

    boolean isOpen() {
        return offset > 0;
    }

    /**
     * Moves the row to show offset pixels of the menu, held between 0 and the menu width.
     */
    void setOffset(int value) {
        // For a 240 px menu, a value of 300 becomes 240 and -20 becomes 0. A new layout is
        // requested only when the offset really changes.
        int clamped = Math.max(0, Math.min(value, getMenuWidth()));
        if (clamped != offset) {
            offset = clamped;
            requestLayout();
        }
    }

    int getOffset() {
        return offset;
    }

    void smoothOpen() {
        smoothTo(getMenuWidth());
    }

    void smoothClose() {
        smoothTo(0);
    }

    void closeNow() {
        // Stops any running animation first, so computeScroll cannot move the row back afterwards.
        scroller.forceFinished(true);
        setOffset(0);
    }

    private void smoothTo(int target) {
        scroller.forceFinished(true);
        // Animates from the current offset over 200 ms. The scroller carries the offset in its x
        // value, and y stays 0.
        scroller.startScroll(offset, 0, target - offset, 0, 200);
        postInvalidate();
    }

    @Override
    public void computeScroll() {
        // On each frame while the scroller runs, its current x becomes the offset and another
        // frame is requested. Once it finishes, nothing more is posted.
        if (scroller.computeScrollOffset()) {
            setOffset(scroller.getCurrX());
            postInvalidate();
        }
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        int width = MeasureSpec.getSize(widthMeasureSpec);
        // The content takes the full given width and decides the row height. The menu is then
        // measured at its natural width but held to that height.
        contentView.measure(MeasureSpec.makeMeasureSpec(width, MeasureSpec.EXACTLY), heightMeasureSpec);
        int height = contentView.getMeasuredHeight();
        menuView.measure(MeasureSpec.makeMeasureSpec(0, MeasureSpec.UNSPECIFIED),
                MeasureSpec.makeMeasureSpec(height, MeasureSpec.EXACTLY));
        setMeasuredDimension(width, height);
    }

    @Override
    protected void onLayout(boolean changed, int l, int t, int r, int b) {
        int width = getMeasuredWidth();
        int height = getMeasuredHeight();
        // With a width of 1080, a 240 px menu and an offset of 240, the content spans -240 to 840
        // and the menu spans 840 to 1080. At offset 0 the menu lies wholly past the right edge.
        contentView.layout(-offset, 0, width - offset, height);
        menuView.layout(width - offset, 0, width - offset + menuView.getMeasuredWidth(), height);
    }

    interface OnMenuButtonClickListener {
        void onMenuButtonClick(SwipeMenuLayout layout, int index);
    }
}
