package com.ellelix.collaboration.customer;

import android.support.v4.view.ViewPager;
import android.view.View;
import android.widget.EditText;
import android.widget.ListAdapter;
import android.widget.ListView;

import com.ellelix.collaboration.AppTestSupport;
import com.ellelix.collaboration.R;
import com.ellelix.collaboration.activity.MainActivity;
import com.ellelix.collaboration.activity.customer.CusOppoDetailActivity;
import com.ellelix.collaboration.activity.customer.NewTraceActivity;
import com.ellelix.collaboration.bean.TraceBean;
import com.ellelix.collaboration.fragment.MessageFragment;
import com.ellelix.collaboration.fragment.customer.TraceHistoryFragment;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotEquals;

/** The detail's trace tab lists the opportunity's own traces; a new trace needs its type and then shows with it. */
@RunWith(RobolectricTestRunner.class)
public class NewTraceTest {

    /** The trace tab's list of the detail, once it holds count rows. */
    static ListAdapter traces(CusOppoDetailActivity detail, int count) throws Exception {
        TraceHistoryFragment tab = CustomerTabTest.detailTab(detail, "跟进", TraceHistoryFragment.class);
        ListView list = (ListView) tab.getView().findViewById(R.id.traceLv);
        AppTestSupport.waitFor(() -> list.getAdapter() != null && list.getAdapter().getCount() == count);
        if (count > 0) {
            // the rows are seen, without 暂无数据
            AppTestSupport.listRow(list, count - 1);
            assertFalse(tab.getView().findViewById(R.id.empty).isShown());
        }
        return list.getAdapter();
    }

    /** The new trace screen, as the trace tab's "+新建跟进" starts it. */
    private static NewTraceActivity newTrace(CusOppoDetailActivity detail) throws Exception {
        TraceHistoryFragment tab = AppTestSupport.fragment(detail, TraceHistoryFragment.class);
        AppTestSupport.tap(tab.getView().findViewById(R.id.createNewTrace));
        return AppTestSupport.start(NewTraceActivity.class, AppTestSupport.waitForStart());
    }

    /** 张伟's own trace on 陈明 offers its menu on a long press; 删除, confirmed, takes it off the list. */
    @Test
    public void ownTraceIsDeletedFromItsMenu() throws Exception {
        AppTestSupport.backend();
        AppTestSupport.login("zhangwei", "zw123456");
        MainActivity main = AppTestSupport.start(MainActivity.class, AppTestSupport.waitForStart());
        AppTestSupport.tap(CustomerTabTest.row(CustomerTabTest.levels(main), 0).findViewById(R.id.itemLinear));
        CusOppoDetailActivity detail = AppTestSupport.start(CusOppoDetailActivity.class, AppTestSupport.waitForStart());
        traces(detail, 1);
        ListView history = (ListView) AppTestSupport.fragment(detail, TraceHistoryFragment.class).getView().findViewById(R.id.traceLv);
        AppTestSupport.longPressRow(history, 0);
        AppTestSupport.tap(AppTestSupport.app().getLatestPopupWindow().getContentView().findViewById(R.id.right));
        AppTestSupport.tap(ShadowDialog.getLatestDialog().findViewById(R.id.dialog_clear_sure));
        traces(detail, 0);
    }

    /** A long press on another trace while a confirmed delete is on its way: the deleted trace leaves the list. */
    @Test
    public void deleteTakesOffTheConfirmedTraceAfterAnotherLongPress() throws Exception {
        AppTestSupport.backend();
        AppTestSupport.login("zhangwei", "zw123456");
        MainActivity main = AppTestSupport.start(MainActivity.class, AppTestSupport.waitForStart());
        AppTestSupport.tap(CustomerTabTest.row(CustomerTabTest.levels(main), 0).findViewById(R.id.itemLinear));
        CusOppoDetailActivity detail = AppTestSupport.start(CusOppoDetailActivity.class, AppTestSupport.waitForStart());
        traces(detail, 1);
        addTrace(detail, "电话回访");
        ListAdapter rows = traces(detail, 2);
        TraceBean deleted = (TraceBean) rows.getItem(0);
        TraceBean kept = (TraceBean) rows.getItem(1);
        ListView history = (ListView) AppTestSupport.fragment(detail, TraceHistoryFragment.class).getView().findViewById(R.id.traceLv);
        View other = AppTestSupport.listRow(history, 1);
        AppTestSupport.longPressRow(history, 0);
        AppTestSupport.tap(AppTestSupport.app().getLatestPopupWindow().getContentView().findViewById(R.id.right));
        AppTestSupport.tap(ShadowDialog.getLatestDialog().findViewById(R.id.dialog_clear_sure));
        // the second row pressed long before the reply has come (longPressRow would let it come first)
        history.getOnItemLongClickListener().onItemLongClick(history, other, 1, history.getItemIdAtPosition(1));
        AppTestSupport.waitFor(() -> rows.getCount() == 1);
        assertEquals(kept.getOid(), ((TraceBean) rows.getItem(0)).getOid());
        assertNotEquals(deleted.getOid(), kept.getOid());
    }

    @Test
    public void traceWithoutTypeIsRefused() throws Exception {
        CusOppoDetailActivity detail = CustomerTabTest.openDetail(0);
        traces(detail, 1);
        NewTraceActivity trace = newTrace(detail);
        ShadowToast.reset();
        AppTestSupport.tap(trace.findViewById(R.id.title_rightlinear));
        assertEquals("跟进类型不能为空，请核实！", AppTestSupport.toastText());
        assertFalse(trace.isFinishing());
    }

    /** A new trace of the first type (电话) with this content, saved from the trace tab's new trace screen. */
    private static void addTrace(CusOppoDetailActivity detail, String content) throws Exception {
        NewTraceActivity trace = newTrace(detail);
        // the type picker's list arrives from the server; position 0 is "请选择"
        AppTestSupport.waitFor(() -> {
            AppTestSupport.tap(trace.findViewById(R.id.tractTypeLinear));
            return ShadowDialog.getLatestDialog() != null && ShadowDialog.getLatestDialog().isShowing();
        });
        ListView types = (ListView) DistributeTest.find(ShadowDialog.getLatestDialog().getWindow().getDecorView(), ListView.class);
        AppTestSupport.tapRow(types, 1);
        AppTestSupport.shown((EditText) trace.findViewById(R.id.traceContext)).setText(content);
        AppTestSupport.tap(trace.findViewById(R.id.title_rightlinear));
        AppTestSupport.waitFor(trace::isFinishing);
    }

    @Test
    public void traceWithTypeAndContentIsListedWithItsType() throws Exception {
        // 刘洋 has no trace yet (陈明's stays in 陈明's list)
        CusOppoDetailActivity detail = CustomerTabTest.openDetail(1);
        traces(detail, 0);
        addTrace(detail, "电话回访，客户周末来看房");

        TraceBean saved = (TraceBean) traces(detail, 1).getItem(0);
        assertEquals("电话回访，客户周末来看房", saved.getTraceContent());
        assertEquals("电话", saved.getTraceType());
    }

    /** Two follow-ups of 刘洋 today: 客户提醒's 今日待回访 counts the customer once, as its list lists him. */
    @Test
    public void twoTracesTodayCountOnceInTodaysVisits() throws Exception {
        MainActivity main = AppTestSupport.loginToMain();
        AppTestSupport.tap(CustomerTabTest.row(CustomerTabTest.levels(main), 1).findViewById(R.id.itemLinear));
        CusOppoDetailActivity detail = AppTestSupport.start(CusOppoDetailActivity.class, AppTestSupport.waitForStart());
        traces(detail, 0);
        addTrace(detail, "电话回访");
        traces(detail, 1);
        addTrace(detail, "再次电话回访");
        traces(detail, 2);

        MessageFragment reminders = AppTestSupport.tab(main, "客户提醒", MessageFragment.class);
        ViewPager pager = (ViewPager) reminders.getView().findViewById(R.id.viewPager);
        AppTestSupport.waitFor(() -> pager.getAdapter() != null && pager.getAdapter().getCount() == 5);
        assertEquals("今日待回访(1)", pager.getAdapter().getPageTitle(1).toString());
    }
}
