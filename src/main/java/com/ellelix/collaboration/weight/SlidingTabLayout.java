/*
 * Builds one TextView per title inside a LinearLayout held by the scroll view, and draws the
 * indicator and message dots in its own onDraw. currentTab is the only selection index. A tab
 * click goes through setCurrentTab; when a pager is bound, that call only moves the pager, and
 * onPageSelected then calls selectTab, so the listener hears about each change once. setTitles
 * resets the message counts to one zero per title. The tab views are rebuilt from titles only by
 * notifyDataSetChanged.
 */
package com.ellelix.collaboration.weight;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.support.v4.view.PagerAdapter;
import android.support.v4.view.ViewPager;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.View;
import android.widget.HorizontalScrollView;
import android.widget.LinearLayout;
import android.widget.TextView;

import java.util.ArrayList;
import java.util.List;

/**
 * A row of text tabs with an indicator under the current one, scrolling sideways when the tabs
 * are wider than the view. The tabs follow a ViewPager (setViewPager) or stand alone
 * (setTabData). A tab can carry a red message count (showMsg).
 */
public class SlidingTabLayout extends HorizontalScrollView implements ViewPager.OnPageChangeListener {
    /**
     * The only child of the scroll view; it holds the tab views in title order, so a child's index
     * equals its tab position.
     */
    private final LinearLayout tabsContainer;
    private final Paint indicatorPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final Paint msgPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final Paint msgTextPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final float density;
    private final List<String> titles = new ArrayList<>();
    /**
     * Parallel to titles, with one count per tab; reset to zeros whenever the titles are replaced.
     */
    private final List<Integer> msgCounts = new ArrayList<>();
    private ViewPager viewPager;
    private OnTabSelectListener listener;
    private int currentTab;
    private boolean tabSpaceEqual;
    private int selectedColor = Color.rgb(0x02, 0x8B, 0xE6);
    private int unselectedColor = Color.rgb(0x66, 0x66, 0x66);

    public SlidingTabLayout(Context context) {
        this(context, null);
    }

    public SlidingTabLayout(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public SlidingTabLayout(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        density = getResources().getDisplayMetrics().density;
        // fillViewport lets the container stretch to the view's width when the tabs are narrower,
        // which the equal-spacing weights rely on.
        setFillViewport(true);
        // ViewGroups skip onDraw by default; this turns it back on so the indicator and dots are
        // drawn.
        setWillNotDraw(false);
        setClipChildren(false);
        setHorizontalScrollBarEnabled(false);
        tabsContainer = new LinearLayout(context);
        addView(tabsContainer, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT));
        indicatorPaint.setColor(selectedColor);
        msgPaint.setColor(Color.rgb(0xF9, 0x3F, 0x25));
        msgTextPaint.setColor(Color.WHITE);
        msgTextPaint.setTextAlign(Paint.Align.CENTER);
        msgTextPaint.setTextSize(10 * density);
    }

    /**
     * Takes the titles from the pager adapter's page titles.
     */
    public void setViewPager(ViewPager vp) {
        PagerAdapter adapter = vp.getAdapter();
        if (adapter == null) {
            // A pager without an adapter fails here, before any listener is attached.
            throw new IllegalStateException("ViewPager 需要先设置适配器");
        }
        List<String> names = new ArrayList<>();
        for (int i = 0; i < adapter.getCount(); i++) {
            CharSequence title = adapter.getPageTitle(i);
            // A null page title becomes an empty tab, so there is still one tab per page.
            names.add(title == null ? "" : title.toString());
        }
        bindPager(vp, names);
    }

    public void setViewPager(ViewPager vp, String[] tabTitles) {
        List<String> names = new ArrayList<>();
        if (tabTitles != null) {
            for (String title : tabTitles) {
                // Titles are taken as given, so their count may differ from the pager's page
                // count.
                names.add(title);
            }
        }
        bindPager(vp, names);
    }

    private void bindPager(ViewPager vp, List<String> names) {
        // Detaches from any previous pager first, so a rebind does not leave two pagers driving
        // the tabs.
        if (viewPager != null) {
            viewPager.removeOnPageChangeListener(this);
        }
        viewPager = vp;
        viewPager.addOnPageChangeListener(this);
        // Opens on the pager's current page.
        setTitles(names, viewPager.getCurrentItem());
    }

    /**
     * Tabs with no pager behind them; the first tab is current.
     */
    public void setTabData(List<String> names) {
        if (viewPager != null) {
            viewPager.removeOnPageChangeListener(this);
            viewPager = null;
        }
        setTitles(names == null ? new ArrayList<String>() : names, 0);
    }

    private void setTitles(List<String> names, int current) {
        titles.clear();
        titles.addAll(names);
        msgCounts.clear();
        for (int i = 0; i < titles.size(); i++) {
            msgCounts.add(0);
        }
        // Clamps the starting index; for example, 5 titles with current 7 gives 4.
        currentTab = titles.isEmpty() ? 0 : Math.max(0, Math.min(current, titles.size() - 1));
        notifyDataSetChanged();
    }

    public void notifyDataSetChanged() {
        // Rebuilds every tab view and restyles them through updateTabStyles; the counts in
        // msgCounts are left unchanged here.
        tabsContainer.removeAllViews();
        int padding = (int) (12 * density);
        for (int i = 0; i < titles.size(); i++) {
            TextView tab = new TextView(getContext());
            tab.setText(titles.get(i));
            tab.setGravity(Gravity.CENTER);
            tab.setTextSize(TypedValue.COMPLEX_UNIT_SP, 14);
            tab.setPadding(padding, 0, padding, 0);
            final int position = i;
            tab.setOnClickListener(new OnClickListener() {
                @Override
                public void onClick(View v) {
                    // A click on the current tab is reported as a reselect and changes nothing;
                    // any other tab goes through setCurrentTab.
                    if (currentTab == position) {
                        if (listener != null) {
                            listener.onTabReselect(position);
                        }
                    } else {
                        setCurrentTab(position);
                    }
                }
            });
            // Equal spacing uses width 0 with weight 1 so the tabs share the container's width;
            // otherwise each tab wraps its text and the row can scroll.
            LinearLayout.LayoutParams lp = tabSpaceEqual
                    ? new LinearLayout.LayoutParams(0, LayoutParams.MATCH_PARENT, 1.0f)
                    : new LinearLayout.LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.MATCH_PARENT);
            tabsContainer.addView(tab, lp);
        }
        updateTabStyles();
    }

    public void setTabSpaceEqual(boolean tabSpaceEqual) {
        this.tabSpaceEqual = tabSpaceEqual;
        notifyDataSetChanged();
    }

    public int getCurrentTab() {
        return currentTab;
    }

    public int getTabCount() {
        return titles.size();
    }

    /**
     * Selects a tab (and its pager page) and tells the OnTabSelectListener.
     */
    public void setCurrentTab(int position) {
        setCurrentTab(position, false);
    }

    public void setCurrentTab(int position, boolean smoothScroll) {
        if (position < 0 || position >= titles.size()) {
            return;
        }
        // When the pager already shows this page, the code falls through and selects the tab
        // directly.
        if (viewPager != null) {
            if (viewPager.getCurrentItem() != position) {
                viewPager.setCurrentItem(position, smoothScroll);
                // onPageSelected moves the tab and tells the listener
                return;
            }
        }
        selectTab(position);
    }

    private void selectTab(int position) {
        currentTab = position;
        updateTabStyles();
        // Restyles first, then scrolls; the scroll itself is posted.
        scrollToCurrentTab();
        if (listener != null) {
            listener.onTabSelect(position);
        }
    }

    /**
     * Shows count in a red dot at the top right of the tab; 0 or less hides it.
     */
    public void showMsg(int position, int count) {
        if (position < 0 || position >= msgCounts.size()) {
            return;
        }
        // Counts above 99 are drawn as 99+.
        msgCounts.set(position, count);
        invalidate();
    }

    public void hideMsg(int position) {
        showMsg(position, 0);
    }

    public void setOnTabSelectListener(OnTabSelectListener listener) {
        this.listener = listener;
    }

    private void updateTabStyles() {
        for (int i = 0; i < tabsContainer.getChildCount(); i++) {
            TextView tab = (TextView) tabsContainer.getChildAt(i);
            tab.setTextColor(i == currentTab ? selectedColor : unselectedColor);
        }
        invalidate();
    }

    private void scrollToCurrentTab() {
        final View tab = tabsContainer.getChildAt(currentTab);
        if (tab == null) {
            return;
        }
        // Posted, so the tab's position is read when the runnable runs rather than during the
        // selection call.
        post(new Runnable() {
            @Override
            public void run() {
                // Centres the tab in the view: a view 360 wide with an 80 wide tab at left 500
                // gives 500 - 140 = 360. Offsets below 0 are clamped for tabs near the start.
                int offset = tab.getLeft() - (getWidth() - tab.getWidth()) / 2;
                smoothScrollTo(Math.max(0, offset), 0);
            }
        });
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        int height = getHeight();
        View tab = tabsContainer.getChildAt(currentTab);
        if (tab != null) {
            float indicatorHeight = 2 * density;
            // The indicator covers the middle half of the tab: a 120 px tab gets a bar from
            // left+30 to right-30, 2 dp tall along the bottom.
            float inset = tab.getWidth() / 4f;
            canvas.drawRect(tab.getLeft() + inset, height - indicatorHeight, tab.getRight() - inset, height, indicatorPaint);
        }
        // Bounded by both lists, since the counts and the tab views are rebuilt by different
        // calls.
        for (int i = 0; i < msgCounts.size() && i < tabsContainer.getChildCount(); i++) {
            int count = msgCounts.get(i);
            if (count <= 0) {
                continue;
            }
            View t = tabsContainer.getChildAt(i);
            String text = count > 99 ? "99+" : String.valueOf(count);
            float radius = 8 * density;
            // The dot's centre lies one radius plus 2 dp in from the tab's right edge and down
            // from the top.
            float cx = t.getRight() - radius - 2 * density;
            float cy = radius + 2 * density;
            canvas.drawCircle(cx, cy, radius, msgPaint);
            Paint.FontMetrics fm = msgTextPaint.getFontMetrics();
            // Shifting by half of ascent plus descent centres the count vertically in the dot.
            canvas.drawText(text, cx, cy - (fm.ascent + fm.descent) / 2f, msgTextPaint);
        }
    }

    @Override
    public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
    }

    @Override
    public void onPageSelected(int position) {
        // Every pager page change, whether from a swipe or from setCurrentTab, ends up here.
        selectTab(position);
    }

    @Override
    public void onPageScrollStateChanged(int state) {
    }

    public interface OnTabSelectListener {
        void onTabSelect(int position);

        void onTabReselect(int position);
    }
}
