/*
 * Drives the transactions tab under Robolectric from a logged-in main screen. open taps a named
 * entry of the tab's list and returns the intent it starts, and each test then starts that
 * intent's activity and checks the rows, pickers, drawers or editors it shows. list and rows reach
 * the page fragment inside TranscationBaseActivity's fragmentContainer and wait until its recycler
 * has rows. Tests that store apiversion 29 in prefs before open get ReserveActivity or
 * BookVourcherActivity instead of TranscationBaseActivity, so that pref must be written before the
 * entry is tapped. The editor checks find fields by code through VoucherSaveTest.field and
 * RoomChoiceTest.fieldRow.
 */
package com.ellelix.collaboration.transcation;

import android.Manifest;
import android.content.Intent;
import android.support.v4.app.Fragment;
import android.support.v4.widget.DrawerLayout;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.inputmethod.EditorInfo;
import android.widget.EditText;
import android.widget.ExpandableListAdapter;
import android.widget.ExpandableListView;
import android.widget.ListView;
import android.widget.TextView;

import com.ellelix.collaboration.AppTestSupport;
import com.ellelix.collaboration.R;
import com.ellelix.collaboration.activity.MainActivity;
import com.ellelix.collaboration.activity.house.HouseDataActivity;
import com.ellelix.collaboration.activity.house.SubscribeActivity;
import com.ellelix.collaboration.activity.tools.CustomerChooseActivity;
import com.ellelix.collaboration.activity.transcation.BookVourcherActivity;
import com.ellelix.collaboration.activity.transcation.NewChooseHouseActivity;
import com.ellelix.collaboration.activity.transcation.ReserveActivity;
import com.ellelix.collaboration.activity.transcation.TranscationBaseActivity;
import com.ellelix.collaboration.bean.InitDataBean;
import com.ellelix.collaboration.bean.InitListDataBean;
import com.ellelix.collaboration.bean.KeyValueBean;
import com.ellelix.collaboration.fragment.TranscationFragment;
import com.ellelix.collaboration.utils.PrefsUtils;
import com.ellelix.collaboration.weight.SearchListDialog;
import com.lcodecore.tkrefreshlayout.TwinklingRefreshLayout;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.Shadows;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;

/** The transactions tab: each menu entry opens its list, by the server's version, and its records and forms. */
@RunWith(RobolectricTestRunner.class)
public class TransactionTabTest {

    /** The app keeps its menus in the storage cache, which it writes when allowed to. */
    @Before
    public void allowStorage() {
        // Runs before every test, since Robolectric gives each test a fresh application with no
        // permissions granted.
        Shadows.shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.WRITE_EXTERNAL_STORAGE);
    }

    /**
     * Returns the fragment of the tab titled 交易, whose view holds the entry list that open walks.
     */
    static TranscationFragment tab(MainActivity main) throws Exception {
        return AppTestSupport.tab(main, "交易", TranscationFragment.class);
    }

    /** Taps the tab's entry named name and returns the intent it starts. */
    static Intent open(MainActivity main, String name) throws Exception {
        // The entries are walked by adapter position, up to the adapter's item count.
        RecyclerView entries = (RecyclerView) tab(main).getView().findViewById(R.id.listRecycler);
        for (int i = 0; i < entries.getAdapter().getItemCount(); i++) {
            View row = AppTestSupport.row(entries, i);
            // A row matches only when its itemTv text equals name exactly, with no trimming or
            // partial match.
            if (name.equals(((TextView) row.findViewById(R.id.itemTv)).getText().toString())) {
                // Only the first matching entry is tapped; the loop returns at once.
                AppTestSupport.tap(row);
                // The intent is returned without being launched, so callers start it themselves
                // with AppTestSupport.start and can first check its component and extras.
                return AppTestSupport.waitForStart();
            }
        }
        // Reached when no label equals name, including when the list has no rows, so a missing
        // entry fails here rather than as a null intent later.
        throw new AssertionError("no entry " + name);
    }

    @Test
    public void rowNumbersOpenInTheTransactionScreen() throws Exception {
        // No apiversion pref is written here, so 排号管理 routes to the generic transaction screen.
        MainActivity main = AppTestSupport.loginToMain();
        Intent intent = open(main, "排号管理");
        assertEquals(TranscationBaseActivity.class.getName(), intent.getComponent().getClassName());
        // The struId extra must carry this exact value from the tapped entry.
        assertEquals("0082100I1001", intent.getStringExtra("struId"));

        TranscationBaseActivity screen = AppTestSupport.start(TranscationBaseActivity.class, intent);
        // list waits until the page has at least one row, so this count is never read from a page
        // still loading.
        assertEquals(1, list(screen).getAdapter().getItemCount());
        // the bar's 筛选 opens the filter drawer, whose 确定 asks again
        AppTestSupport.openDrawer(screen.findViewById(R.id.right), (DrawerLayout) screen.findViewById(R.id.drawerLayout));
        // Confirming the drawer without changes must leave the same single row; list waits again
        // before counting.
        AppTestSupport.tap(screen.findViewById(R.id.filterSure));
        assertEquals(1, list(screen).getAdapter().getItemCount());

        // the title picks another project: 滨江商业广场 has no row numbers
        AppTestSupport.tap(screen.findViewById(R.id.titlelinear));
        // The project picker is the latest popup window shown; its childLv items are KeyValueBean
        // values compared by getValue.
        ListView projects = (ListView) AppTestSupport.app().getLatestPopupWindow().getContentView().findViewById(R.id.childLv);
        // The loop does not stop at a match, so every project with that value gets tapped.
        for (int i = 0; i < projects.getAdapter().getCount(); i++) {
            if ("滨江商业广场".equals(((KeyValueBean) projects.getAdapter().getItem(i)).getValue())) {
                AppTestSupport.tapRow(projects, i);
            }
        }
        // rows is polled here, not list, because list waits for a non-empty page and the new
        // project has no rows.
        AppTestSupport.waitFor(() -> rows(screen).getAdapter().getItemCount() == 0);
        // Read after the empty list appears, so the title shows the picked project and not the
        // first one.
        assertEquals("滨江商业广场", ((TextView) AppTestSupport.shown(screen.findViewById(R.id.title))).getText().toString());
    }

    /** The list of the screen's page, once it has rows. */
    private static RecyclerView list(TranscationBaseActivity screen) throws Exception {
        // The && chain short-circuits, so rows is never called before the fragment exists, where
        // page would be null and rows would throw.
        AppTestSupport.waitFor(() -> screen.getSupportFragmentManager().findFragmentById(R.id.fragmentContainer) != null
                && rows(screen) != null && rows(screen).getAdapter() != null && rows(screen).getAdapter().getItemCount() > 0);
        return rows(screen);
    }

    /**
     * Returns null while the fragment's view is not yet created; page itself must already be
     * non-null, which callers check first.
     */
    private static RecyclerView rows(TranscationBaseActivity screen) {
        Fragment page = screen.getSupportFragmentManager().findFragmentById(R.id.fragmentContainer);
        return page.getView() == null ? null : (RecyclerView) page.getView().findViewById(R.id.listRecycler);
    }

    @Test
    public void sincereSubscriptionsListTheirOwnAndOpenTheirRecord() throws Exception {
        MainActivity main = AppTestSupport.loginToMain();
        TranscationBaseActivity screen = AppTestSupport.start(TranscationBaseActivity.class, open(main, "诚意认购"));
        // Row 0 of the page, taken once list has seen at least one row.
        View first = AppTestSupport.row(list(screen), 0);
        assertEquals(1, list(screen).getAdapter().getItemCount());
        // itemTv7 shows the voucher amount as text, 20000 for this row.
        assertEquals("20000", ((TextView) first.findViewById(R.id.itemTv7)).getText().toString());
        // the row's second line has no text of its own
        assertEquals("", ((TextView) first.findViewById(R.id.itemTv2)).getText().toString());
        // Tapping the row starts the record screen; waitForStart hands back that intent.
        AppTestSupport.tap(first);
        SubscribeActivity record = AppTestSupport.start(SubscribeActivity.class, AppTestSupport.waitForStart());
        // The record's page arrives in fragmentContainer after the activity starts, so its
        // arguments can only be read once it is there.
        AppTestSupport.waitFor(() -> record.getSupportFragmentManager().findFragmentById(R.id.fragmentContainer) != null);
        InitListDataBean shown = (InitListDataBean) record.getSupportFragmentManager()
                .findFragmentById(R.id.fragmentContainer).getArguments().getSerializable("data");
        // The page's data argument is an InitListDataBean whose result oid must be that of the
        // tapped voucher.
        assertEquals("BV001", shown.getResult().getOid());
    }

    @Test
    public void roomChoicesShowMinutesToExpiry() throws Exception {
        MainActivity main = AppTestSupport.loginToMain();
        TranscationBaseActivity screen = AppTestSupport.start(TranscationBaseActivity.class, open(main, "选房管理"));
        // itemTv4 shows the minutes left, written as a number followed by min with no space, for
        // example 30min.
        assertEquals("30min", ((TextView) AppTestSupport.row(list(screen), 0).findViewById(R.id.itemTv4)).getText().toString());
    }

    /** With the server out of reach, a pull on the room choices ends: the list can be pulled again. */
    @Test
    public void aFailedRefreshOfTheRoomChoicesEnds() throws Exception {
        MainActivity main = AppTestSupport.loginToMain();
        TranscationBaseActivity screen = AppTestSupport.start(TranscationBaseActivity.class, open(main, "选房管理"));
        // Called only for its wait: the first load must have rows before the page's refresh layout
        // is looked up.
        list(screen);
        TwinklingRefreshLayout refresh = (TwinklingRefreshLayout) screen.getSupportFragmentManager()
                .findFragmentById(R.id.fragmentContainer).getView().findViewById(R.id.refreshLayout);
        // The first load's refresh must end first, or startRefresh would find the layout already
        // refreshing and no new request would be sent to fail.
        AppTestSupport.waitFor(() -> !refresh.isRefreshing());
        // With the backend stopped, the next request fails at the network level, which the app
        // reports with its internet_error string as a toast.
        AppTestSupport.backend().stop();
        refresh.startRefresh();
        String networkError = RuntimeEnvironment.getApplication().getString(R.string.internet_error);
        AppTestSupport.waitFor(() -> networkError.equals(AppTestSupport.toastText()));
        // Checked after the toast, so the failure handler has run; a layout still refreshing would
        // block a later pull.
        assertFalse(refresh.isRefreshing());
    }

    @Test
    public void olderServersListContractsAndOpenTheirRecord() throws Exception {
        MainActivity main = AppTestSupport.loginToMain();
        // Written before open, so the tap reads version 29 and routes 房屋签约 to BookVourcherActivity
        // with the entry's name as title.
        PrefsUtils.putIntPref(RuntimeEnvironment.getApplication(), "apiversion", 29);
        Intent intent = open(main, "房屋签约");
        assertEquals(BookVourcherActivity.class.getName(), intent.getComponent().getClassName());
        assertEquals("房屋签约", intent.getStringExtra("title"));

        BookVourcherActivity screen = AppTestSupport.start(BookVourcherActivity.class, intent);
        RecyclerView contracts = (RecyclerView) screen.findViewById(R.id.listRecycler);
        // The contract list loads after the activity starts, so rows are read only once the
        // adapter has any.
        AppTestSupport.waitFor(() -> contracts.getAdapter().getItemCount() > 0);
        View first = AppTestSupport.row(contracts, 0);
        // itemTv1 holds the room number of the contract, 2-201 for the first row.
        assertEquals("2-201", ((TextView) first.findViewById(R.id.itemTv1)).getText().toString());
        AppTestSupport.tap(first);
        Intent record = AppTestSupport.waitForStart();
        assertEquals(SubscribeActivity.class.getName(), record.getComponent().getClassName());
        InitDataBean.ClassBean classBean = (InitDataBean.ClassBean) record.getSerializableExtra("classBean");
        // The record intent carries the row's ClassBean, whose class code SaleContract ties the
        // record to the contract kind.
        assertEquals("SaleContract", classBean.getClassCode());

        // The list's add button starts the editor with the same class code, so a new record is of
        // the list's kind.
        AppTestSupport.tap(screen.findViewById(R.id.addIv));
        Intent add = AppTestSupport.waitForStart();
        assertEquals(NewChooseHouseActivity.class.getName(), add.getComponent().getClassName());
        assertEquals("SaleContract", add.getStringExtra("classCode"));
        // the new contract's room and customer fields open their choosers
        NewChooseHouseActivity editor = AppTestSupport.start(NewChooseHouseActivity.class, add);
        RecyclerView fields = (RecyclerView) editor.findViewById(R.id.listRecycler);
        // The field rows appear only once the editor has its field list, so fieldRow is called
        // after this wait.
        AppTestSupport.waitFor(() -> fields.getAdapter().getItemCount() > 0);
        // The room field opens a room list in single-choice mode, per the choosetype extra.
        AppTestSupport.tap(RoomChoiceTest.fieldRow(editor, "room"));
        Intent rooms = AppTestSupport.waitForStart();
        assertEquals(HouseDataActivity.class.getName(), rooms.getComponent().getClassName());
        assertEquals("single", rooms.getStringExtra("choosetype"));
        // saleOpporunity is the field code as the app spells it; its tap opens the customer
        // chooser.
        AppTestSupport.tap(RoomChoiceTest.fieldRow(editor, "saleOpporunity"));
        Intent choose = AppTestSupport.waitForStart();
        assertEquals(CustomerChooseActivity.class.getName(), choose.getComponent().getClassName());
        // the chooser's filter offers the project's sales groups: 华东分公司's salesmen under 销售部 and 工程部
        CustomerChooseActivity customers = AppTestSupport.start(CustomerChooseActivity.class, choose);
        ExpandableListView filterList = (ExpandableListView) customers.findViewById(R.id.filterExLv);
        // The chooser's filter adapter is set after its data arrives, so the groups are read only
        // once it exists.
        AppTestSupport.waitFor(() -> filterList.getExpandableListAdapter() != null);
        ExpandableListAdapter filter = filterList.getExpandableListAdapter();
        int groups = 0;
        // The scan keeps no bound: with no 业务组 group it runs past the last group into the
        // adapter's own failure.
        while (!"业务组".equals(filter.getGroup(groups))) {
            groups++;
        }
        // The group's first child view is built directly, with no convertView or parent, to reach
        // the tag recycler inside it.
        RecyclerView tags = (RecyclerView) filter.getChildView(groups, 0, true, null, null).findViewById(R.id.tagRecycler);
        // The tags load after the view is built, so the wait ends once both sales groups are
        // bound.
        AppTestSupport.waitFor(() -> tags.getAdapter().getItemCount() == 2);
        assertEquals("销售部", ((KeyValueBean) filter.getChild(groups, 0)).getValue());
    }

    @Test
    public void olderServersOpenReservationsInTheReserveList() throws Exception {
        MainActivity main = AppTestSupport.loginToMain();
        PrefsUtils.putIntPref(RuntimeEnvironment.getApplication(), "apiversion", 29);
        // With version 29, 保留管理 opens ReserveActivity directly rather than the generic screen.
        Intent intent = open(main, "保留管理");
        assertEquals(ReserveActivity.class.getName(), intent.getComponent().getClassName());
        ReserveActivity screen = AppTestSupport.start(ReserveActivity.class, intent);
        RecyclerView reserves = (RecyclerView) screen.findViewById(R.id.listRecycler);
        // the first load asks for this year's reservations; a keyword search asks for any date (typed once
        // that load has ended: the list refreshes once at a time and ignores a search while loading)
        TwinklingRefreshLayout refresh = (TwinklingRefreshLayout) screen.findViewById(R.id.refreshLayout);
        AppTestSupport.waitFor(() -> !refresh.isRefreshing());
        EditText keyword = (EditText) screen.findViewById(R.id.keywordEt);
        keyword.setText("王强");
        // IME_ACTION_SEARCH plays the keyboard's search key, sending the typed keyword.
        keyword.onEditorAction(EditorInfo.IME_ACTION_SEARCH);
        AppTestSupport.waitFor(() -> reserves.getAdapter().getItemCount() > 0);
        // The first row's itemTv1 must show the keyword searched for, so the result is the
        // searched reservation.
        assertEquals("王强", ((TextView) AppTestSupport.row(reserves, 0).findViewById(R.id.itemTv1)).getText().toString());
    }

    @Test
    public void olderServersFillTheFeeOfTheRowNumberTypePicked() throws Exception {
        MainActivity main = AppTestSupport.loginToMain();
        PrefsUtils.putIntPref(RuntimeEnvironment.getApplication(), "apiversion", 29);
        // With version 29, 排号管理 also opens ReserveActivity, whose add button leads to the voucher
        // editor.
        ReserveActivity screen = AppTestSupport.start(ReserveActivity.class, open(main, "排号管理"));
        AppTestSupport.tap(screen.findViewById(R.id.addIv));
        NewChooseHouseActivity editor = AppTestSupport.start(NewChooseHouseActivity.class, AppTestSupport.waitForStart());
        RecyclerView fields = (RecyclerView) editor.findViewById(R.id.listRecycler);
        AppTestSupport.waitFor(() -> fields.getAdapter().getItemCount() > 0);
        // the fee is that of the project's last row number of the type: RN001's for 普通排号, none for VIP排号
        InitDataBean fee = VoucherSaveTest.field(editor, "rowNumberFees");
        // pickType must run after the fields are bound, since it taps the arrangingType row.
        pickType(editor, "普通排号");
        // The wait is on the bean behind the fee field, which is filled once the fee lookup
        // returns; the shown text is checked after.
        AppTestSupport.waitFor(() -> "20000".equals(fee.getAddInfo().getValueString()));
        assertEquals("20000", shownFee(editor));
        pickType(editor, "VIP排号");
        // The wait is for the value to leave 20000 rather than reach a given one; only the shown
        // text is then compared with the empty string.
        AppTestSupport.waitFor(() -> !"20000".equals(fee.getAddInfo().getValueString()));
        assertEquals("", shownFee(editor));
    }

    private static String shownFee(NewChooseHouseActivity editor) throws Exception {
        // The fee's text view is stored as the row's tag under the valueEt id, not found as a
        // child view.
        return ((TextView) RoomChoiceTest.fieldRow(editor, "rowNumberFees").getTag(R.id.valueEt)).getText().toString();
    }

    /** Taps the editor's row-number type field and picks the type named in its list. */
    private static void pickType(NewChooseHouseActivity editor, String type) throws Exception {
        AppTestSupport.tap(RoomChoiceTest.fieldRow(editor, "arrangingType"));
        // The field's tap shows a SearchListDialog; ShadowDialog gives the latest dialog shown, so
        // this must run right after the tap.
        SearchListDialog picker = (SearchListDialog) ShadowDialog.getLatestDialog();
        ListView types = (ListView) picker.findViewById(R.id.dialog_list);
        int i = 0;
        // Like the group scan above, this keeps no bound: a type not in the list runs the index
        // past its last item.
        while (!type.equals(((KeyValueBean) types.getAdapter().getItem(i)).getValue())) {
            i++;
        }
        AppTestSupport.tapRow(types, i);
    }
}
