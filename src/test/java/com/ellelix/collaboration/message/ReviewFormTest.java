/*
 * Checks the approval screen's form by reading text out of its views. layout forces a phone-sized
 * measure and layout so the pager builds its pages. texts joins every TextView under a view with a
 * | after each, and rows does the same for each RecyclerView row by binding a fresh holder per
 * position. page taps a tab and lays the screen out again until that tab's fragment yields rows.
 * The test reads the field list first, then the two line pages, then the total page.
 */
package com.ellelix.collaboration.message;

import android.support.design.widget.TabLayout;
import android.support.v4.app.Fragment;
import android.support.v4.view.ViewPager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.ellelix.collaboration.AppTestSupport;
import com.ellelix.collaboration.R;
import com.ellelix.collaboration.activity.MainActivity;
import com.ellelix.collaboration.activity.user.ReviewActivity;
import com.ellelix.collaboration.adapter.TabPagerAdapter2;
import com.ellelix.collaboration.fragment.SumFragment;
import com.ellelix.collaboration.fragment.user.ViewPagerItemFragment;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

/** The approval screen's form: the item's fields, then its line table paged one line a tab, with the totals last. */
@RunWith(RobolectricTestRunner.class)
public class ReviewFormTest {

    /**
     * Set anew by logIn before each test.
     */
    private MainActivity main;

    @Before
    public void logIn() throws Exception {
        main = AppTestSupport.loginToMain();
    }

    /** Lays the screen out as a phone does (the pager makes its pages then). */
    private static void layout(ReviewActivity review) {
        View root = review.getWindow().getDecorView();
        // Both specs are EXACTLY, so the root takes 1080 by 1920 pixels whatever its content asks
        // for.
        root.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(1920, View.MeasureSpec.EXACTLY));
        root.layout(0, 0, 1080, 1920);
    }

    /** Every text shown under a view, joined. */
    private static String texts(View v) {
        if (v instanceof TextView) {
            // Each text ends with |, so a label and its value in adjacent views read as
            // label|value|, e.g. 金额|3200|.
            return ((TextView) v).getText() + "|";
        }
        StringBuilder sb = new StringBuilder();
        // A view that is neither a TextView nor a ViewGroup adds nothing; the loop condition
        // checks the type before every cast.
        for (int i = 0; v instanceof ViewGroup && i < ((ViewGroup) v).getChildCount(); i++) {
            sb.append(texts(((ViewGroup) v).getChildAt(i)));
        }
        return sb.toString();
    }

    /** The texts of every row of the lists under a view, each row bound as the list binds it. */
    @SuppressWarnings({"unchecked", "rawtypes"})
    private static String rows(View v) {
        if (v instanceof RecyclerView) {
            RecyclerView list = (RecyclerView) v;
            RecyclerView.Adapter adapter = list.getAdapter();
            StringBuilder sb = new StringBuilder();
            for (int i = 0; i < adapter.getItemCount(); i++) {
                // Each position gets its own newly created and bound holder, so rows the list has
                // not laid out on screen are read too.
                RecyclerView.ViewHolder holder = adapter.createViewHolder(list, adapter.getItemViewType(i));
                adapter.bindViewHolder(holder, i);
                sb.append(texts(holder.itemView));
            }
            return sb.toString();
        }
        StringBuilder sb = new StringBuilder();
        // Outside a RecyclerView only children are searched and plain TextViews add nothing, so a
        // page with no list reads as empty.
        for (int i = 0; v instanceof ViewGroup && i < ((ViewGroup) v).getChildCount(); i++) {
            sb.append(rows(((ViewGroup) v).getChildAt(i)));
        }
        return sb.toString();
    }

    /** Taps the line table's tab at i and gives the rows of its page. */
    private static String page(ReviewActivity review, TabLayout tabs, ViewPager pager, int i) throws Exception {
        // The tab strip is the TabLayout's first child, and its child i is the tab for index i.
        MessageTestSupport.tap(((ViewGroup) tabs.getChildAt(0)).getChildAt(i));
        Fragment f = ((TabPagerAdapter2) pager.getAdapter()).getItem(i);
        AppTestSupport.waitFor(() -> {
            // Laying out again on every try lets the pager build the page's view after the tab
            // change; the wait ends once that page's lists yield some text.
            layout(review);
            return f.getView() != null && !rows(f.getView()).isEmpty();
        });
        return rows(f.getView());
    }

    @Test
    public void aMailsFormShowsItsFieldsItsLinesAndTheirTotal() throws Exception {
        ReviewActivity review = WorkflowTest.openTodo(main, "差旅费用申请");
        AppTestSupport.waitFor(() -> review.findViewById(R.id.tabLayoutItem) != null);
        LinearLayout form = (LinearLayout) review.findViewById(R.id.containerLinear);
        layout(review);
        String fields = rows(form.getChildAt(0));
        // The joined text is the failure message, so a failed check shows what the form held.
        assertTrue(fields, fields.contains("主题|差旅费用申请|") && fields.contains("金额|3200|"));

        // two lines, one a page, then 合计
        View lines = form.getChildAt(1);
        assertEquals("费用明细", ((TextView) lines.findViewById(R.id.titleItem)).getText().toString());
        assertEquals("合计", ((TextView) lines.findViewById(R.id.endPage)).getText().toString());
        TabLayout tabs = (TabLayout) lines.findViewById(R.id.tabLayoutItem);
        // Two lines give three tabs: one per line, then the total.
        assertEquals(3, tabs.getTabCount());
        assertEquals("1页", tabs.getTabAt(0).getText().toString());
        assertEquals("合计", tabs.getTabAt(2).getText().toString());

        ViewPager pager = (ViewPager) lines.findViewById(R.id.viewPagerItem);
        assertTrue(((TabPagerAdapter2) pager.getAdapter()).getItem(1) instanceof ViewPagerItemFragment);
        String first = page(review, tabs, pager, 0);
        assertTrue(first, first.contains("费用项目|交通费|") && first.contains("金额|1800|"));
        String second = page(review, tabs, pager, 1);
        assertTrue(second, second.contains("费用项目|住宿费|") && second.contains("金额|1400|"));
        assertTrue(((TabPagerAdapter2) pager.getAdapter()).getItem(2) instanceof SumFragment);
        // The total page's amount, 3200, is the sum of the two lines, 1800 plus 1400.
        String total = page(review, tabs, pager, 2);
        assertTrue(total, total.contains("金额|3200|"));
    }
}
