/*
 * Exercises the customer tab on the main screen: the three level groups and their rows, the row
 * that opens CusOppoDetailActivity with its call and SMS buttons, the detail's tabs, the sort
 * menu, and the swipe actions whose results are read back from the server through
 * CustomerChangesTest. Its package-visible helpers are the way the other customer tests reach the
 * detail. levels waits for the groups, row gives a group's first child, openDetail logs in and
 * taps it, detailTab selects a tab by title, and titled finds a view by exact text. The row-action
 * test changes stored opportunities one step after another, so each step sees what the earlier
 * ones stored.
 */
package com.ellelix.collaboration.customer;

import android.Manifest;
import android.content.Intent;
import android.support.v4.app.Fragment;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ExpandableListView;
import android.widget.ListView;
import android.widget.TextView;

import com.ellelix.collaboration.AppTestSupport;
import com.ellelix.collaboration.R;
import com.ellelix.collaboration.activity.MainActivity;
import com.ellelix.collaboration.activity.tools.MessageActivity;
import com.ellelix.collaboration.activity.customer.CusOppoDetailActivity;
import com.ellelix.collaboration.bean.SaleOppoBean;
import com.ellelix.collaboration.fragment.CustomerFragment;
import com.ellelix.collaboration.fragment.customer.CusInfoFragment;
import com.ellelix.collaboration.fragment.customer.SeeHouseHistoryFragment;
import com.ellelix.collaboration.weight.ConfirmDialog;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;

import java.util.ArrayList;
import java.util.List;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertNotNull;

/** The customer tab: level groups from the server, a group's rows, the sorts, the row actions and the row that opens the detail. */
@RunWith(RobolectricTestRunner.class)
public class CustomerTabTest {

    /** The customer tab's level list once its three groups have come. */
    static ExpandableListView levels(MainActivity main) throws Exception {
        CustomerFragment tab = AppTestSupport.tab(main, "客户", CustomerFragment.class);
        ExpandableListView levels = (ExpandableListView) tab.getView().findViewById(R.id.levelElv);
        // The adapter arrives after the server answers, so both its presence and a count of three
        // groups are waited for.
        AppTestSupport.waitFor(() -> levels.getExpandableListAdapter() != null
                && levels.getExpandableListAdapter().getGroupCount() == 3);
        return AppTestSupport.shown(levels);
    }

    /** The first row of the level group (0 A级: 陈明, 1 B级: 刘洋, 2 C级: 周杰) as the list shows it, the group tapped open. */
    static View row(ExpandableListView levels, int group) throws Exception {
        // Only child 0 is taken, so a level's later customers are not reachable through this
        // helper.
        return AppTestSupport.childRow(levels, group, 0);
    }

    /** Logs in and opens the detail of the level group's first customer, as a user taps its row. */
    static CusOppoDetailActivity openDetail(int group) throws Exception {
        MainActivity main = AppTestSupport.loginToMain();
        // itemLinear is the row's tap target; the recorded intent is then started by hand.
        AppTestSupport.tap(row(levels(main), group).findViewById(R.id.itemLinear));
        return AppTestSupport.start(CusOppoDetailActivity.class, AppTestSupport.waitForStart());
    }

    /** Taps the detail's tab titled title and gives its page once its view exists. */
    static <T extends Fragment> T detailTab(CusOppoDetailActivity detail, String title, Class<T> type) throws Exception {
        // The tab strip fills in later, so the title is awaited before the tap, and the page
        // fragment is awaited after it.
        AppTestSupport.waitFor(() -> titled(detail.findViewById(R.id.tabLayout), title) != null);
        AppTestSupport.tap(titled(detail.findViewById(R.id.tabLayout), title));
        AppTestSupport.waitFor(() -> AppTestSupport.fragment(detail, type) != null);
        T page = AppTestSupport.fragment(detail, type);
        AppTestSupport.shown(page.getView());
        return page;
    }

    /** The view of v's tree whose text is title, or null. */
    static View titled(View v, String title) {
        // Depth-first in child order, returning the first view whose whole text equals title.
        if (v instanceof TextView && title.equals(((TextView) v).getText().toString())) {
            return v;
        }
        if (v instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) v).getChildCount(); i++) {
                View found = titled(((ViewGroup) v).getChildAt(i), title);
                if (found != null) {
                    return found;
                }
            }
        }
        return null;
    }

    @Test
    public void levelGroupsListTheirOpportunitiesAndOpenTheDetail() throws Exception {
        MainActivity main = AppTestSupport.loginToMain();
        ExpandableListView levels = levels(main);
        View row = row(levels, 0);
        // 陈明's rent opportunity stays out of the sale customers
        assertEquals(1, levels.getExpandableListAdapter().getChildrenCount(0));
        SaleOppoBean first = (SaleOppoBean) levels.getExpandableListAdapter().getChild(0, 0);
        assertEquals("陈明", first.getCustomer());
        assertEquals("13911110001", ((TextView) row.findViewById(R.id.phone)).getText().toString());

        AppTestSupport.tap(row.findViewById(R.id.itemLinear));
        Intent detail = AppTestSupport.waitForStart();
        assertEquals(CusOppoDetailActivity.class.getName(), detail.getComponent().getClassName());
        // The detail gets the tapped row's bean under the "saleOpporunity" extra; matching oids
        // shows the right row was sent.
        SaleOppoBean sent = (SaleOppoBean) detail.getSerializableExtra("saleOpporunity");
        assertEquals(first.getOid(), sent.getOid());

        CusOppoDetailActivity screen = AppTestSupport.start(CusOppoDetailActivity.class, detail);
        // cusName is filled once the detail has loaded, so non-empty text marks it ready.
        AppTestSupport.waitFor(() -> ((TextView) screen.findViewById(R.id.cusName)).getText().length() > 0);
        assertEquals("陈明", ((TextView) screen.findViewById(R.id.cusName)).getText().toString());
        assertNotNull(screen.findViewById(R.id.viewPager));

        // call and SMS, once the user has allowed the phone and SMS permissions
        AppTestSupport.app().grantPermissions(Manifest.permission.CALL_PHONE, Manifest.permission.READ_CALL_LOG,
                Manifest.permission.SEND_SMS);
        // With the permissions granted, telIv raises a confirm dialog quoting the number; it is
        // dismissed before the SMS step.
        AppTestSupport.tap(screen.findViewById(R.id.telIv));
        assertEquals("确认拨打电话：13911110001", ((TextView) ShadowDialog.getLatestDialog().findViewById(R.id.dialog_clear_content)).getText().toString());
        ShadowDialog.getLatestDialog().dismiss();
        AppTestSupport.tap(screen.findViewById(R.id.msgIv));
        assertEquals(MessageActivity.class.getName(), AppTestSupport.waitForStart().getComponent().getClassName());
    }

    @Test
    public void seenTabListsEachRoomSeenWithItsAreaAndPrice() throws Exception {
        CusOppoDetailActivity detail = openDetail(0);
        SeeHouseHistoryFragment tab = detailTab(detail, "带看", SeeHouseHistoryFragment.class);
        ListView rooms = (ListView) tab.getView().findViewById(R.id.houseLv);
        // The room list fills from the server; exactly one room is expected for this customer.
        AppTestSupport.waitFor(() -> rooms.getAdapter().getCount() == 1);
        View room = AppTestSupport.listRow(rooms, 0);
        assertEquals("1-101", ((TextView) room.findViewById(R.id.customerName)).getText().toString());
        // Area, unit price and total each end in a pair of tabs; the total follows from 98.5 ×
        // 32000 = 3152000.
        assertEquals("98.5平米\t\t32000元/㎡\t\t3152000元\t\t", ((TextView) room.findViewById(R.id.dateTv)).getText().toString());
    }

    /** The 客户 tab's second section (性别, 证件号) shows below the first at its full height. */
    @Test
    public void customerTabShowsItsSecondSection() throws Exception {
        CusInfoFragment tab = detailTab(openDetail(2), "客户", CusInfoFragment.class);
        // Sections are laid out as separate lists, so waiting for two means the second section has
        // been added.
        AppTestSupport.waitFor(() -> AppTestSupport.lists(tab.getView()).size() == 2);
        View sex = AppTestSupport.row(AppTestSupport.lists(tab.getView()).get(1), 0);
        assertEquals("性别", ((TextView) sex.findViewById(R.id.name)).getText().toString());
        // shown requires the value to be visible, which a second section squeezed to no height
        // would not be.
        assertEquals("男", ((TextView) AppTestSupport.shown(sex.findViewById(R.id.valueTv))).getText().toString());
    }

    /** The customers in the order of the sort menu's entry. */
    /** Picks the sort menu's row labelled label and waits until the list shows the customers in the order expected. */
    private static void sortBy(CustomerFragment tab, String label, String expected) throws Exception {
        // sortLinear opens a popup whose ListView holds the entries, matched here by their string
        // form.
        AppTestSupport.tap(tab.getView().findViewById(R.id.sortLinear));
        ListView sorts = (ListView) AppTestSupport.app().getLatestPopupWindow().getContentView().findViewById(R.id.menulv);
        for (int i = 0; i < sorts.getAdapter().getCount(); i++) {
            // An unmatched label taps nothing, and the wait below then never sees the order
            // expected.
            if (label.equals(String.valueOf(sorts.getAdapter().getItem(i)))) {
                AppTestSupport.tapRow(sorts, i);
                break;
            }
        }
        ListView rows = (ListView) tab.getView().findViewById(R.id.customerLv);
        List<String> names = new ArrayList<>();
        // The list is rebuilt after the server answers, so names are collected again on each poll,
        // tolerating a null adapter, and compared in List.toString form, e.g. "[A, B, C]".
        AppTestSupport.waitFor(() -> {
            names.clear();
            for (int i = 0; rows.getAdapter() != null && i < rows.getAdapter().getCount(); i++) {
                names.add(((SaleOppoBean) rows.getAdapter().getItem(i)).getCustomer());
            }
            return expected.equals(names.toString());
        });
        AppTestSupport.shown(rows);
    }

    @Test
    public void firstVisitSortsBothWays() throws Exception {
        MainActivity main = AppTestSupport.loginToMain();
        levels(main);
        CustomerFragment tab = AppTestSupport.fragment(main, CustomerFragment.class);
        // Descending and then ascending must give the same three customers in exactly reversed
        // order.
        sortBy(tab, "首接日期(降序)", "[刘洋, 陈明, 周杰]");
        sortBy(tab, "首接日期(升序)", "[周杰, 陈明, 刘洋]");
    }

    /** 置顶 marks the row and puts it first; 转移 moves it to the chosen project; 丢弃 takes it off the list. */
    @Test
    public void rowActionsChangeWhatTheNextListShows() throws Exception {
        MainActivity main = AppTestSupport.loginToMain();
        ExpandableListView levels = levels(main);
        // Group 2's row is pinned; the next list must show its topping as "true" and put SO003
        // first.
        AppTestSupport.tap(CustomerTestSupport.swipeAction(row(levels, 2), R.id.toppingTv));
        AppTestSupport.waitFor(() -> "操作成功!".equals(AppTestSupport.toastText()));
        assertEquals("true", CustomerChangesTest.row(main, "SO003").getTopping());
        assertEquals("SO003", CustomerChangesTest.list(main).get(0).getOid());

        // Transfer opens a dialog whose project tree takes P002; confirming moves SO002, whose
        // project and sales oids are both checked.
        AppTestSupport.tap(CustomerTestSupport.swipeAction(row(levels, 1), R.id.transferTv));
        DistributeTest.pickProject((ExpandableListView) DistributeTest.find(ShadowDialog.getLatestDialog().getWindow().getDecorView(), ExpandableListView.class), "P002");
        AppTestSupport.tap(((ConfirmDialog) ShadowDialog.getLatestDialog()).findViewById(R.id.dialog_clear_sure));
        AppTestSupport.waitFor(() -> "客户转移成功!".equals(AppTestSupport.toastText()));
        SaleOppoBean moved = CustomerChangesTest.row(main, "SO002");
        assertEquals("P002", moved.getAddInfo().getValueObject().getProject().getOid());
        assertEquals("S002", moved.getAddInfo().getValueObject().getSales().getOid());

        // Discarding group 0's row, SO001, must leave it out of the next list.
        AppTestSupport.tap(CustomerTestSupport.swipeAction(row(levels, 0), R.id.lostTv));
        AppTestSupport.tap(((ConfirmDialog) ShadowDialog.getLatestDialog()).findViewById(R.id.dialog_clear_sure));
        AppTestSupport.waitFor(() -> "客户丢弃成功!".equals(AppTestSupport.toastText()));
        for (SaleOppoBean left : CustomerChangesTest.list(main)) {
            assertNotEquals("SO001", left.getOid());
        }
    }
}
