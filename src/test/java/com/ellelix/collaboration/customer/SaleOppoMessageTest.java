/*
 * Drives the app under Robolectric from login to the message centre and the customer tab, checking
 * that the overdue-follow-up reminder and the follow-up warning popup each open an
 * EmptyFragmentActivity listing the expected opportunity oids. Both tests share listed, which
 * waits for the reminder screen's list to fill and returns its oids as one sorted string, so the
 * assertions do not depend on the order the rows come in. Views are read only after
 * AppTestSupport.waitFor sees them filled, since the lists fill after their data arrives.
 */
package com.ellelix.collaboration.customer;

import android.content.Intent;
import android.support.v7.widget.RecyclerView;
import android.widget.ListView;
import android.widget.TextView;

import com.ellelix.collaboration.AppTestSupport;
import com.ellelix.collaboration.R;
import com.ellelix.collaboration.activity.MainActivity;
import com.ellelix.collaboration.activity.customer.CusOppoDetailActivity;
import com.ellelix.collaboration.activity.monthplan.EmptyFragmentActivity;
import com.ellelix.collaboration.bean.MessageListInfoBean;
import com.ellelix.collaboration.bean.SaleOppoBean;
import com.ellelix.collaboration.fragment.CustomerFragment;
import com.ellelix.collaboration.fragment.MessageCenterFragment;
import com.ellelix.collaboration.weight.BaseRecyclerAdapter;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.util.ArrayList;
import java.util.List;

import static org.junit.Assert.assertEquals;

/** Sales-opportunity reminders: the overdue list holds the opportunities never traced; the follow-up warning, the user's own. */
@RunWith(RobolectricTestRunner.class)
public class SaleOppoMessageTest {

    /** The oids the reminder screen lists, sorted, once it lists some. */
    private static String listed(EmptyFragmentActivity screen) throws Exception {
        // The list view, its adapter and a non-zero count are checked in turn, because the screen
        // can exist before the list has an adapter or before any rows have come; the later casts
        // would fail or see nothing if read earlier.
        AppTestSupport.waitFor(() -> screen.findViewById(R.id.msgLv) != null
                && ((ListView) screen.findViewById(R.id.msgLv)).getAdapter() != null
                && ((ListView) screen.findViewById(R.id.msgLv)).getAdapter().getCount() > 0);
        ListView list = (ListView) screen.findViewById(R.id.msgLv);
        List<String> oids = new ArrayList<>();
        for (int i = 0; i < list.getAdapter().getCount(); i++) {
            // Each adapter item is read as a SaleOppoBean, so every row of this list must hold
            // one.
            oids.add(((SaleOppoBean) list.getAdapter().getItem(i)).getOid());
        }
        // Sorting makes the result order-free: rows SO004, SO002, SO003 give [SO002, SO003,
        // SO004], the bracketed comma-separated form List.toString produces and the tests compare
        // against.
        java.util.Collections.sort(oids);
        return oids.toString();
    }

    /** 消息's 逾期未跟进 message opens the overdue list, whose rows open the customer's detail. */
    @Test
    public void overdueReminderListsTheUntracedOpportunities() throws Exception {
        MainActivity main = AppTestSupport.loginToMain();
        MessageCenterFragment messages = AppTestSupport.tab(main, "消息", MessageCenterFragment.class);
        RecyclerView list = (RecyclerView) messages.getView().findViewById(R.id.recyclerView);
        AppTestSupport.waitFor(() -> list.getAdapter() != null && list.getAdapter().getItemCount() > 0);
        @SuppressWarnings("unchecked")
        List<MessageListInfoBean.MessageBean> rows = ((BaseRecyclerAdapter<MessageListInfoBean.MessageBean>) list.getAdapter()).getDatas();
        int overdue = -1;
        for (int i = 0; i < rows.size(); i++) {
            // The last matching row wins, so with two matching subjects the later index is kept;
            // overdue stays -1 if no subject matches.
            overdue = "逾期未跟进客户提醒".equals(rows.get(i).getSubject()) ? i : overdue;
        }
        AppTestSupport.tap(AppTestSupport.row(list, overdue));
        Intent intent = AppTestSupport.waitForStart();
        // The started intent's target class is checked before start builds the activity from that
        // same intent.
        assertEquals(EmptyFragmentActivity.class.getName(), intent.getComponent().getClassName());
        EmptyFragmentActivity screen = AppTestSupport.start(EmptyFragmentActivity.class, intent);
        assertEquals("逾期未跟进客户提醒", AppTestSupport.shown((TextView) screen.findViewById(R.id.title_Text)).getText().toString());
        assertEquals("[SO002, SO003, SO004]", listed(screen));

        ListView customers = (ListView) screen.findViewById(R.id.msgLv);
        // The tap goes to the row's itemLinear view, not to the row as a whole.
        AppTestSupport.tap(AppTestSupport.listRow(customers, 0).findViewById(R.id.itemLinear));
        Intent detail = AppTestSupport.waitForStart();
        assertEquals(CusOppoDetailActivity.class.getName(), detail.getComponent().getClassName());
        // The detail screen must receive the very opportunity tapped, so the extra's oid is
        // compared with the first listed item's oid.
        assertEquals(((SaleOppoBean) customers.getAdapter().getItem(0)).getOid(),
                ((SaleOppoBean) detail.getSerializableExtra("saleOpporunity")).getOid());
    }

    /** The customer tab's follow-up warning counts the admin's two untraced opportunities; tapped, it lists those two. */
    @Test
    public void followUpWarningListsWhatItCounts() throws Exception {
        MainActivity main = AppTestSupport.loginToMain();
        AppTestSupport.tab(main, "客户", CustomerFragment.class);
        // The warning is shown in a popup window rather than inside the fragment's view, so the
        // wait looks for the latest popup and its contentTv.
        AppTestSupport.waitFor(() -> AppTestSupport.app().getLatestPopupWindow() != null
                && AppTestSupport.app().getLatestPopupWindow().getContentView().findViewById(R.id.contentTv) != null);
        TextView warning = (TextView) AppTestSupport.app().getLatestPopupWindow().getContentView().findViewById(R.id.contentTv);
        // The expected text includes the count of 2, four spaces and the trailing >>> exactly as
        // shown.
        assertEquals("今日有 2 客户跟进即将到期    >>>", warning.getText().toString());
        AppTestSupport.tap(warning);
        EmptyFragmentActivity screen = AppTestSupport.start(EmptyFragmentActivity.class, AppTestSupport.waitForStart());
        // This list holds only SO003 and SO004, matching the count of 2 in the warning, while the
        // overdue list above also holds SO002.
        assertEquals("[SO003, SO004]", listed(screen));
    }
}
