/*
 * Robolectric tests of the 催办 tab after PlanTestSupport.urgeFirstTask has urged the first task
 * with a remark. page and olderPage search UrgeDoFragment's child fragments by class and by their
 * divisionStatus argument, and return null until that page has a view, so tests poll them with
 * waitFor. The received page stays empty for the admin; the sent page lists the one urged task,
 * opens MonthPlanActivity with the row's bean, and filters by keyword. pullDown plays a drag
 * gesture that reloads a list. The last test stores an apiversion of 6 before MainActivity starts,
 * so the tab builds JobListFragment pages whose rows are PlanListBean items.
 */
package com.ellelix.collaboration.plan;

import android.content.Intent;
import android.os.SystemClock;
import android.support.v4.app.Fragment;
import android.support.v4.view.ViewPager;
import android.view.MotionEvent;
import android.view.View;
import android.widget.EditText;
import android.widget.ListView;

import com.ellelix.collaboration.AppTestSupport;
import com.ellelix.collaboration.R;
import com.ellelix.collaboration.activity.MainActivity;
import com.ellelix.collaboration.activity.monthplan.MonthPlanActivity;
import com.ellelix.collaboration.bean.DepartmentPlanBean;
import com.ellelix.collaboration.bean.PlanListBean;
import com.ellelix.collaboration.fragment.UrgeDoFragment;
import com.ellelix.collaboration.fragment.urge.JobListFragment;
import com.ellelix.collaboration.fragment.urge.NewUrgeListFragment;
import com.ellelix.collaboration.utils.PrefsUtils;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import static org.junit.Assert.assertEquals;

/** The urge tab (催办): the urgings received and sent, their search, and a row's plan detail. */
@RunWith(RobolectricTestRunner.class)
public class UrgeTabTest {

    /** The urge list page of the given divisionStatus (1 received, 2 sent), once its view exists. */
    private static NewUrgeListFragment page(UrgeDoFragment urge, int status) {
        // The child fragments are scanned again on every call, because pages are created as the
        // pager needs them; null entries fail instanceof and are skipped.
        for (Fragment f : urge.getChildFragmentManager().getFragments()) {
            if (f instanceof NewUrgeListFragment && f.getView() != null
                    && f.getArguments().getInt("divisionStatus") == status) {
                return (NewUrgeListFragment) f;
            }
        }
        return null;
    }

    /** Taps 已发 and plays the pager's slide to the sent page. */
    private static void showSent(UrgeDoFragment urge) throws Exception {
        AppTestSupport.tap(urge.getView().findViewById(R.id.urgedo_yf));
        // The sent page is looked up only after the pager has settled on it, and not while the
        // slide is still running.
        PlanTestSupport.settle((ViewPager) urge.getView().findViewById(R.id.fragment_urge_viewpager));
    }

    private static int rows(ListView list) {
        // With no adapter yet the count is 0, so waits can poll before loading; otherwise header
        // and footer views are subtracted from getCount.
        return list.getAdapter() == null ? 0 : list.getCount() - list.getHeaderViewsCount() - list.getFooterViewsCount();
    }

    @Test
    public void sentUrgingIsListedAndOpensThePlan() throws Exception {
        MainActivity main = AppTestSupport.loginToMain();
        PlanTestSupport.urgeFirstTask(main, "请本周内完成封顶");
        UrgeDoFragment urge = AppTestSupport.tab(main, "催办", UrgeDoFragment.class);
        AppTestSupport.waitFor(() -> page(urge, 1) != null);
        ListView received = (ListView) page(urge, 1).getView().findViewById(R.id.fragment_urge_list);
        // The wait ends either on the 暂无数据 toast or on a row appearing, so an empty reply ends it
        // as well; the assertion below then decides which one happened.
        AppTestSupport.waitFor(() -> "暂无数据".equals(AppTestSupport.toastText()) || rows(received) > 0);
        // the admin checks PT001 but is not its person in charge
        assertEquals(0, rows(received));

        showSent(urge);
        AppTestSupport.waitFor(() -> page(urge, 2) != null);
        ListView sent = (ListView) page(urge, 2).getView().findViewById(R.id.fragment_urge_list);
        AppTestSupport.waitFor(() -> rows(sent) == 1);
        // With header views present, adapter positions count the headers first, so the first data
        // row's position equals the header count; with one header, for example, the item is at
        // position 1.
        int first = sent.getHeaderViewsCount();
        DepartmentPlanBean item = (DepartmentPlanBean) sent.getAdapter().getItem(first);
        assertEquals("主体结构封顶", item.getName());
        // The row carries the remark that urgeFirstTask sent with the urging.
        assertEquals("请本周内完成封顶", item.getFinallyRemark());

        // Tapping the row is expected to start MonthPlanActivity, with the row's bean passed in
        // the "item" extra.
        AppTestSupport.tapRow(sent, first);
        Intent plan = AppTestSupport.waitForStart();
        assertEquals(MonthPlanActivity.class.getName(), plan.getComponent().getClassName());
        assertEquals("PT001", ((DepartmentPlanBean) plan.getSerializableExtra("item")).getOid());
    }

    @Test
    public void searchFindsByTaskNameAndRefusesAnEmptyKeyword() throws Exception {
        MainActivity main = AppTestSupport.loginToMain();
        PlanTestSupport.urgeFirstTask(main, "请本周内完成封顶");
        UrgeDoFragment urge = AppTestSupport.tab(main, "催办", UrgeDoFragment.class);
        showSent(urge);
        AppTestSupport.waitFor(() -> page(urge, 2) != null);
        NewUrgeListFragment sentPage = page(urge, 2);
        ListView sent = (ListView) sentPage.getView().findViewById(R.id.fragment_urge_list);
        AppTestSupport.waitFor(() -> rows(sent) == 1);

        // The keyword field is still empty here, so the search is refused with a toast.
        AppTestSupport.tap(sentPage.getView().findViewById(R.id.urgedo_search_sure));
        assertEquals("搜索条件不能为空!", AppTestSupport.toastText());

        ((EditText) sentPage.getView().findViewById(R.id.urgedo_search_et)).setText("售楼处");
        AppTestSupport.tap(sentPage.getView().findViewById(R.id.urgedo_search_sure));
        // Each search replaces the list instead of narrowing the rows already shown: after 售楼处
        // leaves no rows, 封顶 brings the urged task back.
        AppTestSupport.waitFor(() -> rows(sent) == 0);
        ((EditText) sentPage.getView().findViewById(R.id.urgedo_search_et)).setText("封顶");
        AppTestSupport.tap(sentPage.getView().findViewById(R.id.urgedo_search_sure));
        AppTestSupport.waitFor(() -> rows(sent) == 1);
    }

    /** A finger pulls the list down from its top and lets go. */
    static void pullDown(ListView list) {
        // The list must be laid out first so that it has a width; the gesture runs down its
        // horizontal middle.
        AppTestSupport.shown(list);
        long t = SystemClock.uptimeMillis();
        float x = list.getWidth() / 2f;
        list.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_DOWN, x, 10, 0));
        for (int i = 1; i <= 10; i++) {
            // All events share the down time t, and each move is 16 ms later than the one before.
            // At step i the finger is at 10 + 80·i, so step 10 reaches 810, which is where the up
            // event releases it 200 ms after the press.
            list.dispatchTouchEvent(MotionEvent.obtain(t, t + 16 * i, MotionEvent.ACTION_MOVE, x, 10 + 80 * i, 0));
        }
        list.dispatchTouchEvent(MotionEvent.obtain(t, t + 200, MotionEvent.ACTION_UP, x, 810, 0));
    }

    @Test
    public void clearingTheSearchLetsAPullListEveryUrgingAgain() throws Exception {
        MainActivity main = AppTestSupport.loginToMain();
        PlanTestSupport.urgeFirstTask(main, "请本周内完成封顶");
        UrgeDoFragment urge = AppTestSupport.tab(main, "催办", UrgeDoFragment.class);
        showSent(urge);
        AppTestSupport.waitFor(() -> page(urge, 2) != null);
        View sentPage = page(urge, 2).getView();
        ListView sent = (ListView) sentPage.findViewById(R.id.fragment_urge_list);
        AppTestSupport.waitFor(() -> rows(sent) == 1);
        ((EditText) sentPage.findViewById(R.id.urgedo_search_et)).setText("售楼处");
        AppTestSupport.tap(sentPage.findViewById(R.id.urgedo_search_sure));
        AppTestSupport.waitFor(() -> rows(sent) == 0);

        // The keyword is cleared before the pull; the test expects the next pull to list every
        // urging again instead of the last search's empty result.
        AppTestSupport.tap(sentPage.findViewById(R.id.urgedo_search_clear));
        pullDown(sent);
        AppTestSupport.waitFor(() -> rows(sent) == 1);
    }

    /**
     * Works like page, but for the JobListFragment pages that the tab uses for older servers.
     */
    private static JobListFragment olderPage(UrgeDoFragment urge, int status) {
        for (Fragment f : urge.getChildFragmentManager().getFragments()) {
            if (f instanceof JobListFragment && f.getView() != null && f.getArguments().getInt("divisionStatus") == status) {
                return (JobListFragment) f;
            }
        }
        return null;
    }

    /** Servers of apiversion 6 and below: the urge tab's pages list the tasks urged, found by the task or the urging person. */
    @Test
    public void olderUrgeListFindsTheSentUrgingByItsPerson() throws Exception {
        AppTestSupport.backend();
        AppTestSupport.login("admin", "admin123");
        // The intent is collected before MainActivity starts, and the apiversion preference is
        // written in between, so it is already set when MainActivity and its tabs are created.
        Intent start = AppTestSupport.waitForStart();
        PrefsUtils.putIntPref(RuntimeEnvironment.getApplication(), "apiversion", 6);
        MainActivity main = AppTestSupport.start(MainActivity.class, start);
        PlanTestSupport.urgeFirstTask(main, "请本周内完成封顶");
        UrgeDoFragment urge = AppTestSupport.tab(main, "催办", UrgeDoFragment.class);
        showSent(urge);
        AppTestSupport.waitFor(() -> olderPage(urge, 2) != null);
        View sentPage = olderPage(urge, 2).getView();
        ListView sent = (ListView) sentPage.findViewById(R.id.fragment_urge_list);
        AppTestSupport.waitFor(() -> rows(sent) == 1);
        // On this list the rows are PlanListBean items rather than DepartmentPlanBean, and the
        // first one sits after the header views.
        assertEquals("主体结构封顶", ((PlanListBean.ResultBean.DataListBean) sent.getAdapter().getItem(sent.getHeaderViewsCount())).getName());

        ((EditText) sentPage.findViewById(R.id.urgedo_search_et)).setText("张伟");
        AppTestSupport.tap(sentPage.findViewById(R.id.urgedo_search_sure));
        // In this list the search also matches the urging person: 张伟 matches no row, and 系统管理员
        // finds the one sent urging.
        AppTestSupport.waitFor(() -> rows(sent) == 0);
        ((EditText) sentPage.findViewById(R.id.urgedo_search_et)).setText("系统管理员");
        AppTestSupport.tap(sentPage.findViewById(R.id.urgedo_search_sure));
        AppTestSupport.waitFor(() -> rows(sent) == 1);
    }
}
