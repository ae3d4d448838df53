/*
 * Combines three gestures on one ListView: pulling the top down opens a header that triggers a
 * refresh, reaching the footer loads more rows, and a horizontal drag slides a row's
 * SwipeMenuLayout open to show its buttons. Header and footer are views added in the constructor,
 * shown and hidden by changing their heights. The refreshing and loading flags choose their text
 * and block a second request until finishLoading. With a menu creator set, setAdapter wraps the
 * caller's adapter in MenuAdapter so each row is a SwipeMenuLayout. onInterceptTouchEvent and
 * onTouchEvent share the down point, the touched row and the swiping, pulling and closingMenu
 * flags, which ACTION_DOWN resets in onInterceptTouchEvent.
 */
package com.ellelix.collaboration.weight.swipe;

import android.content.Context;
import android.database.DataSetObserver;
import android.graphics.Color;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewConfiguration;
import android.view.ViewGroup;
import android.widget.AbsListView;
import android.widget.LinearLayout;
import android.widget.ListAdapter;
import android.widget.ListView;
import android.widget.ProgressBar;
import android.widget.TextView;
import android.widget.WrapperListAdapter;

import java.util.Date;

/**
 * A ListView with pull-to-refresh at the top, load-more at the bottom and, when a
 * SwipeMenuCreator is set, buttons behind each row that a leftward swipe shows.
 * The list mode says which of the two loaders are on: 0 refresh only, 1 load-more only,
 * 2 both, 3 neither. The OnRefreshListener hears onRefresh when a pull is released far enough and
 * onLoadMore when the list is scrolled to its end (or the footer is tapped); the owner calls
 * finishLoading when its reply has arrived.
 */
public class RefreshSwipeMenuListView extends ListView implements AbsListView.OnScrollListener {
    public static final int MODE_HEADER = 0;
    public static final int MODE_FOOTER = 1;
    public static final int MODE_BOTH = 2;
    public static final int MODE_NONE = 3;

    /**
     * Finger travel is divided by this ratio, so the header grows 1px for every 1.8px dragged.
     */
    private static final float PULL_RATIO = 1.8f;

    private final float density;
    private final int touchSlop;
    private final LinearLayout headerView;
    private final TextView headerStateText;
    private final TextView headerTimeText;
    private final ProgressBar headerProgress;
    private final LinearLayout footerView;
    private final TextView footerText;
    private final ProgressBar footerProgress;
    /**
     * The header height a pull must reach to start a refresh, and the height shown while
     * refreshing: 60dp, or 120px at density 2.
     */
    private final int refreshHeight;

    /**
     * What the data now being fetched is for: "refresh" (a new first page) or "loadMore" (the
     * next page). The list sets it before calling its listener; owners may set it too.
     */
    public String refreshMode = "refresh";

    /**
     * Both loaders stay off until setListViewMode is called.
     */
    private int mode = MODE_NONE;
    private boolean refreshing;
    private boolean loading;
    private OnRefreshListener onRefreshListener;
    /**
     * The caller's scroll listener; the list stays the real listener and forwards each call here.
     */
    private OnScrollListener outerScrollListener;

    private SwipeMenuCreator menuCreator;
    private SwipeMenuItemClickListener menuItemClickListener;
    private ListAdapter innerAdapter;
    /**
     * Watches the caller's adapter so the footer hides when its data becomes empty and shows again
     * when rows arrive.
     */
    private final DataSetObserver footerObserver = new DataSetObserver() {
        @Override
        public void onChanged() {
            updateFooter();
        }

        @Override
        public void onInvalidated() {
            updateFooter();
        }
    };

    private float downX;
    private float downY;
    private float lastY;
    private boolean pulling;
    private boolean swiping;
    private boolean closingMenu;
    /**
     * The row under the gesture's ACTION_DOWN, or null over the header, the footer or empty space.
     */
    private SwipeMenuLayout touchedRow;
    /**
     * The row whose menu was left open; only one is tracked, and a touch on any other place closes
     * it.
     */
    private SwipeMenuLayout openRow;
    /**
     * The touched row's offset at ACTION_DOWN, so dragging an already open row continues from
     * where it is.
     */
    private int swipeStartOffset;

    public RefreshSwipeMenuListView(Context context) {
        this(context, null);
    }

    public RefreshSwipeMenuListView(Context context, AttributeSet attrs) {
        this(context, attrs, android.R.attr.listViewStyle);
    }

    public RefreshSwipeMenuListView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        density = getResources().getDisplayMetrics().density;
        touchSlop = ViewConfiguration.get(context).getScaledTouchSlop();
        refreshHeight = (int) (60 * density);

        headerView = new LinearLayout(context);
        headerView.setGravity(Gravity.CENTER);
        headerView.setOrientation(LinearLayout.HORIZONTAL);
        headerProgress = new ProgressBar(context);
        int progressSize = (int) (24 * density);
        headerView.addView(headerProgress, new LinearLayout.LayoutParams(progressSize, progressSize));
        LinearLayout headerTexts = new LinearLayout(context);
        headerTexts.setOrientation(LinearLayout.VERTICAL);
        headerTexts.setGravity(Gravity.CENTER);
        headerTexts.setPadding((int) (10 * density), 0, 0, 0);
        headerStateText = makeText(context, 14);
        headerTimeText = makeText(context, 12);
        headerTexts.addView(headerStateText);
        headerTexts.addView(headerTimeText);
        headerView.addView(headerTexts);
        headerView.setLayoutParams(new AbsListView.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, 0));
        // Added with isSelectable false and no data object, so the header is never a selectable
        // item.
        addHeaderView(headerView, null, false);

        footerView = new LinearLayout(context);
        footerView.setGravity(Gravity.CENTER);
        footerView.setOrientation(LinearLayout.HORIZONTAL);
        footerProgress = new ProgressBar(context);
        footerView.addView(footerProgress, new LinearLayout.LayoutParams(progressSize, progressSize));
        footerText = makeText(context, 14);
        footerText.setPadding((int) (10 * density), 0, 0, 0);
        footerView.addView(footerText);
        footerView.setLayoutParams(new AbsListView.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, 0));
        // A tap on the footer starts a load just as scrolling to the end does.
        footerView.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                startLoadMore();
            }
        });
        addFooterView(footerView, null, false);

        // The super call makes the list its own scroll listener; the overridden
        // setOnScrollListener only stores the caller's one, so the load-more check cannot be
        // replaced.
        super.setOnScrollListener(this);
        // The mode starts at MODE_NONE, so both calls leave the header and footer closed.
        updateHeader();
        updateFooter();
    }

    private static TextView makeText(Context context, int sp) {
        TextView text = new TextView(context);
        text.setTextSize(TypedValue.COMPLEX_UNIT_SP, sp);
        text.setTextColor(Color.GRAY);
        text.setGravity(Gravity.CENTER);
        return text;
    }

    /**
     * 0 refresh only, 1 load-more only, 2 both, 3 neither.
     */
    public void setListViewMode(int mode) {
        this.mode = mode;
        updateHeader();
        updateFooter();
    }

    private boolean headerEnabled() {
        return mode == MODE_HEADER || mode == MODE_BOTH;
    }

    private boolean footerEnabled() {
        return mode == MODE_FOOTER || mode == MODE_BOTH;
    }

    public void setOnRefreshListener(OnRefreshListener listener) {
        this.onRefreshListener = listener;
    }

    @Override
    public void setOnScrollListener(OnScrollListener l) {
        outerScrollListener = l;
    }

    /**
     * Shows the refreshing header without calling onRefresh, for a request the owner makes
     * itself; finishLoading hides it.
     */
    public void startRefresh() {
        // refreshMode is left as it is and onRefresh is not called; the header opens to
        // refreshHeight only if the mode enables it.
        refreshing = true;
        updateHeader();
    }

    /**
     * Ends the refresh and the load-more in progress, if any.
     */
    public void finishLoading() {
        // The current time goes to RefreshTimeHelper only when a refresh, not a load-more, was
        // running; updateHeader then reads the stored time back into the time text.
        if (refreshing) {
            RefreshTimeHelper.saveRefreshTime(getContext(), new Date());
        }
        // Clearing both flags ends whichever request was running; the header closes and the footer
        // returns to its idle text.
        refreshing = false;
        loading = false;
        pulling = false;
        updateHeader();
        updateFooter();
    }

    public boolean isRefreshing() {
        return refreshing;
    }

    public boolean isLoading() {
        return loading;
    }

    private void setHeaderHeight(int height) {
        ViewGroup.LayoutParams lp = headerView.getLayoutParams();
        lp.height = Math.max(0, height);
        headerView.setLayoutParams(lp);
        // a ListView measures a height of 0 as wrap content: a closed header shows none of its views
        for (int i = 0; i < headerView.getChildCount(); i++) {
            headerView.getChildAt(i).setVisibility(lp.height > 0 ? VISIBLE : GONE);
        }
    }

    private int getHeaderHeight() {
        return headerView.getLayoutParams().height;
    }

    private void updateHeader() {
        // The time text is updated on every call, even when the header is disabled.
        headerTimeText.setText(RefreshTimeHelper.getRefreshTime(getContext()));
        if (!headerEnabled()) {
            setHeaderHeight(0);
            return;
        }
        if (refreshing) {
            headerProgress.setVisibility(VISIBLE);
            headerStateText.setText("正在刷新...");
            setHeaderHeight(refreshHeight);
        } else if (pulling) {
            headerProgress.setVisibility(GONE);
            headerStateText.setText(getHeaderHeight() >= refreshHeight ? "松开立即刷新" : "下拉刷新");
        } else {
            headerProgress.setVisibility(GONE);
            headerStateText.setText("下拉刷新");
            setHeaderHeight(0);
        }
    }

    private void updateFooter() {
        // The footer shows only when load-more is enabled and the caller's adapter has rows;
        // otherwise its height and padding are 0, so no blank strip remains.
        boolean show = footerEnabled() && innerAdapter != null && innerAdapter.getCount() > 0;
        ViewGroup.LayoutParams lp = footerView.getLayoutParams();
        lp.height = show ? ViewGroup.LayoutParams.WRAP_CONTENT : 0;
        footerView.setLayoutParams(lp);
        footerView.setPadding(0, show ? (int) (12 * density) : 0, 0, show ? (int) (12 * density) : 0);
        footerProgress.setVisibility(show && loading ? VISIBLE : GONE);
        footerText.setVisibility(show ? VISIBLE : GONE);
        footerText.setText(loading ? "正在加载..." : "上拉加载更多");
    }

    private void startLoadMore() {
        // One request at a time: a load-more is refused while a load or a refresh runs, and when
        // there are no rows to extend.
        if (!footerEnabled() || loading || refreshing || innerAdapter == null || innerAdapter.getCount() == 0) {
            return;
        }
        loading = true;
        // refreshMode is set before onLoadMore so the owner can read which kind of page is wanted.
        refreshMode = "loadMore";
        updateFooter();
        if (onRefreshListener != null) {
            onRefreshListener.onLoadMore();
        }
    }

    @Override
    public void onScrollStateChanged(AbsListView view, int scrollState) {
        // getCount includes the header and footer, so a last visible position of getCount() - 1
        // means the footer is on screen when scrolling stops.
        if (scrollState == SCROLL_STATE_IDLE && getLastVisiblePosition() >= getCount() - 1) {
            startLoadMore();
        }
        if (outerScrollListener != null) {
            outerScrollListener.onScrollStateChanged(view, scrollState);
        }
    }

    @Override
    public void onScroll(AbsListView view, int firstVisibleItem, int visibleItemCount, int totalItemCount) {
        if (outerScrollListener != null) {
            outerScrollListener.onScroll(view, firstVisibleItem, visibleItemCount, totalItemCount);
        }
    }

    // ---- swipe menus ----

    public void setMenuCreator(SwipeMenuCreator creator) {
        this.menuCreator = creator;
        // Setting the adapter again wraps the rows, or unwraps them when the creator is null,
        // without the caller passing the adapter twice.
        if (innerAdapter != null) {
            setAdapter(innerAdapter);
        }
    }

    public void setOnMenuItemClickListener(SwipeMenuItemClickListener listener) {
        this.menuItemClickListener = listener;
    }

    @Override
    public void setAdapter(ListAdapter adapter) {
        // The footer observer moves from the old adapter to the new one, so only the current
        // adapter's changes update the footer.
        if (innerAdapter != null) {
            innerAdapter.unregisterDataSetObserver(footerObserver);
        }
        innerAdapter = adapter;
        // An open row belongs to the old data, so it is forgotten.
        openRow = null;
        if (adapter != null) {
            adapter.registerDataSetObserver(footerObserver);
        }
        // The wrapper is used only when both an adapter and a creator exist; innerAdapter always
        // keeps the caller's adapter, which the footer checks read.
        super.setAdapter(adapter == null || menuCreator == null ? adapter : new MenuAdapter(adapter));
        updateFooter();
    }

    private final SwipeMenuLayout.OnMenuButtonClickListener menuButtonListener = new SwipeMenuLayout.OnMenuButtonClickListener() {
        @Override
        public void onMenuButtonClick(SwipeMenuLayout layout, int index) {
            // Every button click closes the menu before the listener hears which button was tapped
            // at which adapter position.
            layout.smoothClose();
            if (openRow == layout) {
                openRow = null;
            }
            if (menuItemClickListener != null) {
                menuItemClickListener.onMenuItemClick(layout.getPosition(), layout.getMenu(), index);
            }
        }
    };

    private SwipeMenuLayout rowAt(float x, float y) {
        int position = pointToPosition((int) x, (int) y);
        if (position == INVALID_POSITION) {
            return null;
        }
        // pointToPosition counts the header as a position, so subtracting the first visible
        // position gives the child index; the header and footer are not SwipeMenuLayouts and give
        // null.
        View child = getChildAt(position - getFirstVisiblePosition());
        return child instanceof SwipeMenuLayout ? (SwipeMenuLayout) child : null;
    }

    @Override
    public boolean onInterceptTouchEvent(MotionEvent ev) {
        switch (ev.getActionMasked()) {
            case MotionEvent.ACTION_DOWN:
                downX = ev.getX();
                downY = ev.getY();
                lastY = ev.getY();
                swiping = false;
                pulling = false;
                closingMenu = false;
                touchedRow = rowAt(ev.getX(), ev.getY());
                if (openRow != null && openRow != touchedRow) {
                    // a touch outside the open row only closes it
                    openRow.smoothClose();
                    openRow = null;
                    closingMenu = true;
                    // Returning true takes the whole gesture from the children; onTouchEvent then
                    // swallows it because closingMenu is set, so this touch neither taps a row nor
                    // scrolls.
                    return true;
                }
                swipeStartOffset = touchedRow == null ? 0 : touchedRow.getOffset();
                break;
            case MotionEvent.ACTION_MOVE:
                float dx = ev.getX() - downX;
                float dy = ev.getY() - downY;
                // A swipe needs horizontal travel past the touch slop and more than 1.5 times the
                // vertical travel: dx 30 with dy 15 counts, dx 30 with dy 25 does not.
                if (touchedRow != null && Math.abs(dx) > touchSlop && Math.abs(dx) > Math.abs(dy) * 1.5f) {
                    swiping = true;
                    // Intercepting makes the ViewGroup send the row's content a cancel and hands
                    // the rest of the gesture to onTouchEvent.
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
        int action = ev.getActionMasked();
        if (action == MotionEvent.ACTION_DOWN) {
            lastY = ev.getY();
        }
        if (closingMenu) {
            // Set by the ACTION_DOWN that closed another row's menu; the rest of that gesture is
            // swallowed here.
            return true;
        }
        if (action == MotionEvent.ACTION_MOVE && !swiping && !pulling && touchedRow != null
                && Math.abs(ev.getX() - downX) > touchSlop
                && Math.abs(ev.getX() - downX) > Math.abs(ev.getY() - downY) * 1.5f) {
            // the row did not take the press, so the swipe starts here
            swiping = true;
            MotionEvent cancel = MotionEvent.obtain(ev);
            cancel.setAction(MotionEvent.ACTION_CANCEL);
            // The copied cancel makes ListView drop the press and scroll tracking it began for
            // this gesture; the copy is recycled at once.
            super.onTouchEvent(cancel);
            cancel.recycle();
        }
        if (swiping && touchedRow != null) {
            switch (action) {
                case MotionEvent.ACTION_MOVE:
                    // The offset grows as the finger moves left: from 0, a drag 40px left gives
                    // 40; from an open 120, a drag 50px right gives 70.
                    touchedRow.setOffset(swipeStartOffset - (int) (ev.getX() - downX));
                    return true;
                case MotionEvent.ACTION_UP:
                case MotionEvent.ACTION_CANCEL:
                    // The row opens when dragged past half its menu width, over 60 for a 120px
                    // menu, and closes back otherwise.
                    if (touchedRow.getOffset() > touchedRow.getMenuWidth() / 2) {
                        touchedRow.smoothOpen();
                        openRow = touchedRow;
                    } else {
                        touchedRow.smoothClose();
                        if (openRow == touchedRow) {
                            openRow = null;
                        }
                    }
                    swiping = false;
                    return true;
                default:
                    return true;
            }
        }
        if (headerEnabled() && !refreshing) {
            switch (action) {
                case MotionEvent.ACTION_MOVE:
                    float dy = ev.getY() - lastY;
                    lastY = ev.getY();
                    // Pulling works only while the first row is visible and either the header is
                    // already open or the finger moves down; moving up shrinks an open header,
                    // clamped at 0 by setHeaderHeight. A 90px move adds 50px of header.
                    if (getFirstVisiblePosition() == 0 && (getHeaderHeight() > 0 || dy > 0)) {
                        pulling = true;
                        setHeaderHeight(getHeaderHeight() + (int) (dy / PULL_RATIO));
                        updateHeader();
                        setSelection(0);
                        return true;
                    }
                    break;
                case MotionEvent.ACTION_UP:
                case MotionEvent.ACTION_CANCEL:
                    if (pulling) {
                        // Read before updateHeader, which changes the height in both outcomes: it
                        // snaps to refreshHeight when refreshing and to 0 otherwise.
                        boolean release = getHeaderHeight() >= refreshHeight;
                        pulling = false;
                        if (release) {
                            refreshing = true;
                            // refreshMode is set before onRefresh so the owner knows a new first
                            // page is wanted.
                            refreshMode = "refresh";
                            updateHeader();
                            if (onRefreshListener != null) {
                                onRefreshListener.onRefresh();
                            }
                        } else {
                            updateHeader();
                        }
                        // the finger may have moved far enough to count as a tap on a row
                        MotionEvent cancel = MotionEvent.obtain(ev);
                        cancel.setAction(MotionEvent.ACTION_CANCEL);
                        super.onTouchEvent(cancel);
                        cancel.recycle();
                        return true;
                    }
                    break;
                default:
                    break;
            }
        }
        return super.onTouchEvent(ev);
    }

    /**
     * Puts every adapter row in a SwipeMenuLayout with the menu the creator builds for it.
     */
    private class MenuAdapter implements WrapperListAdapter {
        private final ListAdapter adapter;

        MenuAdapter(ListAdapter adapter) {
            this.adapter = adapter;
        }

        @Override
        public ListAdapter getWrappedAdapter() {
            return adapter;
        }

        @Override
        public View getView(int position, View convertView, ViewGroup parent) {
            SwipeMenuLayout layout;
            // A recycled SwipeMenuLayout is closed at once so a row reused for another position
            // shows no menu left open on the old one; its inner content view goes to the caller's
            // adapter as convertView.
            if (convertView instanceof SwipeMenuLayout) {
                layout = (SwipeMenuLayout) convertView;
                layout.closeNow();
                View content = adapter.getView(position, layout.getContentView(), parent);
                layout.setContentView(content);
            } else {
                View content = adapter.getView(position, null, parent);
                // A menu is built only for a new layout, with the view type set first so the
                // creator can build one menu per type. Recycled layouts keep their menu; since
                // view types are passed through, ListView reuses a layout only for a row of the
                // same type.
                SwipeMenu menu = new SwipeMenu(getContext());
                menu.setViewType(adapter.getItemViewType(position));
                menuCreator.create(menu);
                layout = new SwipeMenuLayout(getContext(), content, menu, menuButtonListener);
            }
            // The position is stored on every bind so a menu button click reports the row's
            // current adapter position.
            layout.setPosition(position);
            return layout;
        }

        @Override
        public boolean areAllItemsEnabled() {
            return adapter.areAllItemsEnabled();
        }

        @Override
        public boolean isEnabled(int position) {
            return adapter.isEnabled(position);
        }

        @Override
        public void registerDataSetObserver(DataSetObserver observer) {
            // Observers go to the wrapped adapter, so ListView and the footer observer both watch
            // the caller's adapter.
            adapter.registerDataSetObserver(observer);
        }

        @Override
        public void unregisterDataSetObserver(DataSetObserver observer) {
            adapter.unregisterDataSetObserver(observer);
        }

        @Override
        public int getCount() {
            return adapter.getCount();
        }

        @Override
        public Object getItem(int position) {
            return adapter.getItem(position);
        }

        @Override
        public long getItemId(int position) {
            return adapter.getItemId(position);
        }

        @Override
        public boolean hasStableIds() {
            return adapter.hasStableIds();
        }

        @Override
        public int getItemViewType(int position) {
            return adapter.getItemViewType(position);
        }

        @Override
        public int getViewTypeCount() {
            return adapter.getViewTypeCount();
        }

        @Override
        public boolean isEmpty() {
            return adapter.isEmpty();
        }
    }

    public interface OnRefreshListener {
        void onRefresh();

        void onLoadMore();
    }

    public interface SwipeMenuItemClickListener {
        void onMenuItemClick(int position, SwipeMenu menu, int index);
    }
}
