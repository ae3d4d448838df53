/*
 * Drives the logged-in main screen under Robolectric to check the message centre tab and the
 * customer reminder tabs as a user sees them. Each test logs in through
 * AppTestSupport.loginToMain, opens a bottom tab by its label, and then waits on the list's
 * adapter instead of asserting at once, because the lists fill after the screen shows. The private
 * helpers read rows straight from the adapter's data, count unread rows by their readable flag,
 * and rebuild the expected badge text so it can be compared with the bottom tab. Taps go through
 * MessageTestSupport.tap, so the main looper runs after each one.
 */
package com.ellelix.collaboration.message;

import android.app.Dialog;
import android.content.Intent;
import android.support.v4.app.Fragment;
import android.support.v4.view.PagerAdapter;
import android.support.v4.view.ViewPager;
import android.support.v7.widget.RecyclerView;
import android.widget.LinearLayout;
import android.view.inputmethod.EditorInfo;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.TextView;

import com.ellelix.collaboration.AppTestSupport;
import com.ellelix.collaboration.R;
import com.ellelix.collaboration.activity.MainActivity;
import com.ellelix.collaboration.activity.house.SubscribeActivity;
import com.ellelix.collaboration.activity.monthplan.EmptyFragmentActivity;
import com.ellelix.collaboration.bean.InitDataBean;
import com.ellelix.collaboration.bean.MessageListInfoBean;
import com.ellelix.collaboration.fragment.MessageCenterFragment;
import com.ellelix.collaboration.fragment.MessageFragment;
import com.ellelix.collaboration.fragment.message.SaleOpporunityMessageFragment;
import com.ellelix.collaboration.utils.PrefsUtils;
import com.ellelix.collaboration.weight.BaseRecyclerAdapter;
import com.ellelix.collaboration.weight.swipe.RefreshSwipeMenuListView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;

import java.util.List;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;

/** The message tabs: the message centre (read, read all, remove, open), its badge, and the reminder types. */
@RunWith(RobolectricTestRunner.class)
public class MessageCenterTest {

    /**
     * Returns only once the adapter is set and holds at least one row, so callers can index rows
     * at once; a message list that never fills keeps this call waiting in waitFor.
     */
    private static RecyclerView messageList(MessageCenterFragment tab) throws Exception {
        RecyclerView list = (RecyclerView) tab.getView().findViewById(R.id.recyclerView);
        AppTestSupport.waitFor(() -> list.getAdapter() != null && list.getAdapter().getItemCount() > 0);
        return list;
    }

    /**
     * The cast assumes the adapter is a BaseRecyclerAdapter of MessageBean. indexOf and unread
     * read positions from getDatas, and the tests then pass those positions to AppTestSupport.row
     * as adapter positions.
     */
    @SuppressWarnings("unchecked")
    private static List<MessageListInfoBean.MessageBean> messages(RecyclerView list) {
        return ((BaseRecyclerAdapter<MessageListInfoBean.MessageBean>) list.getAdapter()).getDatas();
    }

    /**
     * A linear search where the first row with an equal subject wins. The result -1 lets tests
     * assert presence (>= 0) and, after a removal, absence (< 0).
     */
    private static int indexOf(RecyclerView list, String subject) {
        List<MessageListInfoBean.MessageBean> rows = messages(list);
        for (int i = 0; i < rows.size(); i++) {
            if (subject.equals(rows.get(i).getSubject())) {
                return i;
            }
        }
        return -1;
    }

    private static int unread(RecyclerView list) {
        int n = 0;
        for (MessageListInfoBean.MessageBean m : messages(list)) {
            // Only a readable value of exactly "1" counts as read, so null, "0" or any other value
            // counts as unread; for rows with "1", "0" and null the total is 2.
            n += "1".equals(m.getReadable()) ? 0 : 1;
        }
        return n;
    }

    /**
     * Each child of the bottom bar is cast to TextView, so a child of any other type throws
     * ClassCastException. Matching on the prefix finds the tab both as the bare label and in its
     * counted form.
     */
    private static TextView messageTabView(MainActivity main) {
        LinearLayout tabs = (LinearLayout) main.findViewById(R.id.mainBottomLinear);
        for (int i = 0; i < tabs.getChildCount(); i++) {
            TextView t = (TextView) tabs.getChildAt(i);
            if (t.getText().toString().startsWith("消息")) {
                return t;
            }
        }
        throw new AssertionError("no message tab");
    }

    /**
     * Mirrors the tab text for a count: 3 gives 消息(3), while 0 or a negative count gives the bare
     * label with no brackets.
     */
    private static String badge(int unread) {
        return unread > 0 ? "消息(" + unread + ")" : "消息";
    }

    @Test
    public void messageTabShowsTheUnreadCountOfTheList() throws Exception {
        MainActivity main = AppTestSupport.loginToMain();
        RecyclerView list = messageList(AppTestSupport.tab(main, "消息", MessageCenterFragment.class));
        // Waits because the tab text changes only after the list loads. The stored messageCount is
        // read with a default of -1, so a value that was never written cannot pass as a count of
        // zero.
        AppTestSupport.waitFor(() -> badge(unread(list)).equals(messageTabView(main).getText().toString()));
        assertEquals(unread(list), PrefsUtils.getIntPref(RuntimeEnvironment.getApplication(), "messageCount", -1));
    }

    @Test
    public void theClearButtonDropsTheSearchKeyword() throws Exception {
        MainActivity main = AppTestSupport.loginToMain();
        MessageCenterFragment tab = AppTestSupport.tab(main, "消息", MessageCenterFragment.class);
        RecyclerView list = messageList(tab);
        // The full count is taken before searching, so clearing the keyword can be checked against
        // it.
        int all = list.getAdapter().getItemCount();
        EditText keyword = (EditText) tab.getView().findViewById(R.id.keywordEt);
        keyword.setText("没有这条消息");
        // Fires the editor's search action just as the keyboard's search key does; a keyword
        // matching no message must empty the list.
        keyword.onEditorAction(EditorInfo.IME_ACTION_SEARCH);
        AppTestSupport.waitFor(() -> list.getAdapter().getItemCount() == 0);

        // clearIv has to both blank the field and reload the unfiltered list back to the earlier
        // count.
        MessageTestSupport.tap(tab.getView().findViewById(R.id.clearIv));
        AppTestSupport.waitFor(() -> list.getAdapter().getItemCount() == all);
        assertEquals("", keyword.getText().toString());
    }

    @Test
    public void openingAReminderMarksItReadAndShowsItsList() throws Exception {
        MainActivity main = AppTestSupport.loginToMain();
        MessageCenterFragment tab = AppTestSupport.tab(main, "消息", MessageCenterFragment.class);
        RecyclerView list = messageList(tab);
        int position = indexOf(list, "逾期未跟进客户提醒");
        assertTrue(position >= 0);
        // The type code is checked on the data, because the intent's code extra must carry this
        // value and not the subject.
        assertEquals("overDueFollowUp", messages(list).get(position).getMessageType());

        // the row's first line is the message's subject, not its type code
        ViewGroup row = (ViewGroup) AppTestSupport.row(list, position);
        assertEquals("逾期未跟进客户提醒", ((TextView) AppTestSupport.shown(row.getChildAt(0))).getText().toString());
        MessageTestSupport.tap(row);
        // The tap does not bring up the next screen here. The test takes the launched intent and
        // later starts EmptyFragmentActivity with it by hand.
        Intent intent = AppTestSupport.waitForStart();
        assertEquals(EmptyFragmentActivity.class.getName(), intent.getComponent().getClassName());
        assertEquals("overDueFollowUp", intent.getStringExtra("code"));
        assertEquals("逾期未跟进客户提醒", intent.getStringExtra("title"));

        // the server keeps it read: a reload shows it read
        MessageTestSupport.tap(tab.getView().findViewById(R.id.clearIv));
        // indexOf is called again inside the condition because the reload can rebuild the list
        // between calls. The first check keeps the get from running with -1.
        AppTestSupport.waitFor(() -> indexOf(list, "逾期未跟进客户提醒") >= 0
                && "1".equals(messages(list).get(indexOf(list, "逾期未跟进客户提醒")).getReadable()));

        EmptyFragmentActivity screen = AppTestSupport.start(EmptyFragmentActivity.class, intent);
        assertEquals("逾期未跟进客户提醒", ((TextView) screen.findViewById(R.id.title_Text)).getText().toString());
        AppTestSupport.waitFor(() -> screen.getSupportFragmentManager().findFragmentById(R.id.fragmentContainer) != null);
        // The code extra overDueFollowUp must make the screen host SaleOpporunityMessageFragment
        // in its container.
        assertTrue(screen.getSupportFragmentManager().findFragmentById(R.id.fragmentContainer) instanceof SaleOpporunityMessageFragment);
    }

    @Test
    public void aRecordMessageWithoutItsOwnScreenOpensTheRecordView() throws Exception {
        MainActivity main = AppTestSupport.loginToMain();
        RecyclerView list = messageList(AppTestSupport.tab(main, "消息", MessageCenterFragment.class));
        int position = indexOf(list, "销售机会已分配");
        assertTrue(position >= 0);
        MessageTestSupport.tap(AppTestSupport.row(list, position));
        Intent intent = AppTestSupport.waitForStart();
        assertEquals(SubscribeActivity.class.getName(), intent.getComponent().getClassName());
        // The record extra must carry the class code and oid of the record the message points at,
        // here SaleOpporunity and SO001.
        InitDataBean.ClassBean record = (InitDataBean.ClassBean) intent.getSerializableExtra("classBean");
        assertEquals("SaleOpporunity", record.getClassCode());
        assertEquals("SO001", record.getOid());
    }

    @Test
    public void removingAMessageTakesItOffTheList() throws Exception {
        MainActivity main = AppTestSupport.loginToMain();
        RecyclerView list = messageList(AppTestSupport.tab(main, "消息", MessageCenterFragment.class));
        int position = indexOf(list, "系统通知");
        assertTrue(position >= 0);
        // The long click goes to the row view as laid out on screen, which opens a one-item menu
        // dialog.
        AppTestSupport.shown(AppTestSupport.row(list, position)).performLongClick();
        Dialog menu = ShadowDialog.getLatestDialog();
        ListView items = (ListView) menu.findViewById(R.id.dialog_list);
        assertEquals("移除", items.getAdapter().getItem(0));
        AppTestSupport.tapRow(items, 0);
        Dialog confirm = ShadowDialog.getLatestDialog();
        // getLatestDialog must now return a new, showing dialog: the confirm step, not the menu.
        assertTrue(confirm != menu && confirm.isShowing());
        MessageTestSupport.tap(confirm.findViewById(R.id.dialog_clear_sure));
        // Also requiring a non-empty list stops an emptied or not-yet-reloaded list from passing
        // as a removal.
        AppTestSupport.waitFor(() -> indexOf(list, "系统通知") < 0 && list.getAdapter().getItemCount() > 0);
        // The badge is recomputed from the rows that remain, so removing an unread message must
        // also lower the tab count.
        AppTestSupport.waitFor(() -> badge(unread(list)).equals(messageTabView(main).getText().toString()));
    }

    @Test
    public void markingAllReadClearsTheBadge() throws Exception {
        MainActivity main = AppTestSupport.loginToMain();
        MessageCenterFragment tab = AppTestSupport.tab(main, "消息", MessageCenterFragment.class);
        RecyclerView list = messageList(tab);
        MessageTestSupport.tap(tab.getView().findViewById(R.id.allReadIv));
        // Marking all read asks for confirmation first; only the dialog's sure button sends it.
        MessageTestSupport.tap(ShadowDialog.getLatestDialog().findViewById(R.id.dialog_clear_sure));
        AppTestSupport.waitFor(() -> unread(list) == 0 && "消息".equals(messageTabView(main).getText().toString()));

        // the unread filter now finds nothing
        MessageTestSupport.tap(tab.getView().findViewById(R.id.unReadedRb));
        AppTestSupport.waitFor(() -> list.getAdapter().getItemCount() == 0);
    }

    @Test
    public void reminderTabsCarryTheirCountsAndListTheirCustomers() throws Exception {
        MainActivity main = AppTestSupport.loginToMain();
        MessageFragment tab = AppTestSupport.tab(main, "客户提醒", MessageFragment.class);
        ViewPager pager = (ViewPager) tab.getView().findViewById(R.id.viewPager);
        // All five reminder pages must exist before any title is read by index.
        AppTestSupport.waitFor(() -> pager.getAdapter() != null && pager.getAdapter().getCount() == 5);
        PagerAdapter titles = pager.getAdapter();
        // every opportunity without a trace is overdue; the tab title carries that count
        String overdue = titles.getPageTitle(2).toString();
        assertTrue(overdue, overdue.matches("逾期未跟进\\(\\d+\\)"));
        // Strips every non-digit from the title, so 逾期未跟进(7) gives "7" and a count of 7.
        int count = Integer.parseInt(overdue.replaceAll("\\D", ""));

        // the overdue tab lists exactly those customers
        reminders(tab, 2, count);
        assertFalse(titles.getPageTitle(0).toString().isEmpty());
        assertNotNull(main.findViewById(R.id.mainBottomLinear));

        // a sign reminder names the seller's sale group and the seller
        ListView signs = reminders(tab, 3, 1);
        // Position getHeaderViewsCount is the first data row past the header views. A null
        // convertView makes the adapter build a fresh row.
        View sign = signs.getAdapter().getView(signs.getHeaderViewsCount(), null, signs);
        assertEquals("销售部 系统管理员", ((TextView) sign.findViewById(R.id.proInfoTv)).getText().toString());

        // the birthday tab counts the customers whose birthday is today, and lists them
        String birthdays = titles.getPageTitle(4).toString();
        // The bracketed count is optional here: the bare title stands for zero birthdays, and the
        // next line maps it to 0.
        assertTrue(birthdays, birthdays.matches("客户生日(\\(\\d+\\))?"));
        reminders(tab, 4, birthdays.equals("客户生日") ? 0 : Integer.parseInt(birthdays.replaceAll("\\D", "")));
    }

    @Test
    public void anEmptyReminderListShowsNoPullWords() throws Exception {
        MainActivity main = AppTestSupport.loginToMain();
        ListView fresh = reminders(AppTestSupport.tab(main, "客户提醒", MessageFragment.class), 0, 0);
        // Waits for the refresh to finish first, since a header still refreshing would show its
        // text for a reason other than an empty list.
        AppTestSupport.waitFor(() -> !((RefreshSwipeMenuListView) fresh).isRefreshing());
        // its closed header and footer (下拉刷新, 上拉加载更多) are not seen
        AppTestSupport.shown(fresh);
        // Every child is checked, header and footer included, and none may show anything.
        for (int i = 0; i < fresh.getChildCount(); i++) {
            assertFalse(AppTestSupport.showsSomething(fresh.getChildAt(i)));
        }
    }

    /** The reminder tab at index, once it lists count rows. */
    private static ListView reminders(MessageFragment tab, int index, int count) throws Exception {
        ViewPager pager = (ViewPager) tab.getView().findViewById(R.id.viewPager);
        AppTestSupport.waitFor(() -> pager.getAdapter() != null && pager.getAdapter().getCount() == 5);
        // Selects the page through its tab strip, as a user tap does, before its fragment's view
        // is awaited.
        MessageTestSupport.tapTab((com.ellelix.collaboration.weight.SlidingTabLayout) tab.getView().findViewById(R.id.tabLayout), index);
        Fragment page = ((android.support.v4.app.FragmentPagerAdapter) pager.getAdapter()).getItem(index);
        AppTestSupport.waitFor(() -> page.getView() != null);
        ListView rows = (ListView) page.getView().findViewById(R.id.msgLv);
        // A ListView with header or footer views wraps its adapter, so getCount includes them.
        // Subtracting both leaves the data rows; with one header, one footer and 3 items, getCount
        // is 5 and 5 - 1 - 1 = 3.
        AppTestSupport.waitFor(() -> rows.getAdapter() != null
                && rows.getAdapter().getCount() - rows.getHeaderViewsCount() - rows.getFooterViewsCount() == count);
        return rows;
    }
}
