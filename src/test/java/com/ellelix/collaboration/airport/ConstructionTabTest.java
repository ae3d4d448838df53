/*
 * Each test logs in, opens the 施工检查 tab and follows one of its entries into the check screens
 * against the local backend, then asserts what those screens show once the replies arrive.
 * clickEntry is the shared entry path: it checks that the tab's menu has five rows, taps one row
 * and returns the intent of the screen that row opened, which the test then builds. The scanner
 * tests answer the scan intent themselves through Robolectric's shadow with a chosen text, then
 * check whether anything further opens.
 */
package com.ellelix.collaboration.airport;

import android.app.Activity;
import android.content.Intent;
import android.support.v4.widget.DrawerLayout;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.EditText;
import android.widget.ExpandableListView;
import android.widget.ListView;
import android.widget.TextView;

import com.ellelix.collaboration.AppTestSupport;
import com.ellelix.collaboration.R;
import com.ellelix.collaboration.activity.MainActivity;
import com.ellelix.collaboration.bean.KeyValueBean;
import com.ellelix.collaboration.washing.activity.MobileBuildCheckActivity;
import com.ellelix.collaboration.washing.activity.MobileBuildCheckListActivity;
import com.ellelix.collaboration.washing.activity.MobileBuildListActivity;
import com.ellelix.collaboration.washing.activity.OnlineTrainActivity;
import com.ellelix.collaboration.washing.adapter.CheckClassifyAdapter;
import com.ellelix.collaboration.washing.bean.CheckClassifyBean;
import com.ellelix.collaboration.washing.fragment.MobileBuildFragment;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;

import java.util.List;

import scan.qrcode.core.util.ScanHelper;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;

/** The construction checks tab: its menu, the check plans, the check lists and the training. */
@RunWith(RobolectricTestRunner.class)
public class ConstructionTabTest {

    @After
    public void tearDown() throws Exception {
        // The condition holds at once, so this returns after the helper's first pass; nothing is
        // asserted here.
        AppTestSupport.waitFor(() -> true);
    }

    /**
     * The row's label is asserted before the tap, so a reordered menu fails here with the wrong
     * name instead of later in the screen checks; the callers use position 0 for 施工计划, 1 for 施工检查单
     * and 4 for 在线培训.
     */
    static Intent clickEntry(int position, String name, Class<?> screen) throws Exception {
        MainActivity main = AppTestSupport.loginToMain();
        MobileBuildFragment tab = AppTestSupport.tab(main, "施工检查", MobileBuildFragment.class);
        RecyclerView menus = (RecyclerView) tab.getView().findViewById(R.id.menuRecycler);
        assertEquals(5, menus.getAdapter().getItemCount());
        View row = AppTestSupport.row(menus, position);
        assertEquals(name, AirportTestSupport.text(row, R.id.nameTv));
        AppTestSupport.tap(row);
        // Robolectric only records the started activity's intent; the caller passes it to
        // AppTestSupport.start to build the screen.
        Intent intent = AppTestSupport.waitForStart();
        assertEquals(screen.getName(), intent.getComponent().getClassName());
        return intent;
    }

    @Test
    public void checkPlansAreListed() throws Exception {
        MobileBuildListActivity plans = AppTestSupport.start(MobileBuildListActivity.class,
                clickEntry(0, "施工计划", MobileBuildListActivity.class));
        RecyclerView list = (RecyclerView) plans.findViewById(R.id.listRecycler);
        // the plans of spring 2024: the window picked in the date fields, then the query
        ((TextView) plans.findViewById(R.id.startDateTv)).setText("2024-03-01 00:00");
        ((TextView) plans.findViewById(R.id.endDateTv)).setText("2024-05-01 23:59");
        // This is a fixed one-second pause rather than a condition, because nothing on the screen
        // marks that both the first page and the filter have arrived.
        long settled = System.currentTimeMillis() + 1000; // the first page and the filter arrive
        AppTestSupport.waitFor(() -> System.currentTimeMillis() > settled);
        AppTestSupport.tap(plans.findViewById(R.id.queryTv));
        // The query over the window typed into the date fields returns two plans.
        AppTestSupport.waitFor(() -> list.getAdapter().getItemCount() == 2);
        // the title's filter opens the drawer, which offers 需要用电 and 需要动火
        ExpandableListView filter = (ExpandableListView) plans.findViewById(R.id.filterExLv);
        // The filter's two groups arrive asynchronously, so the test waits for them before it
        // opens the drawer.
        AppTestSupport.waitFor(() -> filter.getExpandableListAdapter().getGroupCount() == 2);
        AppTestSupport.openDrawer(plans.findViewById(R.id.title_rightlinear), (DrawerLayout) plans.findViewById(R.id.drawerLayout));
        AppTestSupport.shown(filter);
        View row = AppTestSupport.row(list, 0);
        assertEquals("SG2024001", AirportTestSupport.text(row, R.id.voucherIdTv));
        // The first plan shows the dianIv marker and hides huoIv, so the markers follow each row's
        // data.
        assertEquals(View.VISIBLE, row.findViewById(R.id.dianIv).getVisibility());
        assertEquals(View.GONE, row.findViewById(R.id.huoIv).getVisibility());
    }

    @Test
    public void checkListRowsOpenTheCheck() throws Exception {
        Intent intent = clickEntry(1, "施工检查单", MobileBuildCheckListActivity.class);
        // The tapped menu entry is passed to the list screen as the serializable extra "menu".
        assertNotNull(intent.getSerializableExtra("menu"));
        MobileBuildCheckListActivity checks = AppTestSupport.start(MobileBuildCheckListActivity.class, intent);
        RecyclerView list = (RecyclerView) checks.findViewById(R.id.recycler);
        AppTestSupport.waitFor(() -> list.getAdapter().getItemCount() == 1);
        View row = AppTestSupport.row(list, 0);
        assertEquals("SG2024001", AirportTestSupport.text(row, R.id.voucherIdTv));
        assertEquals("T1航站楼卫生间改造", AirportTestSupport.text(row, R.id.projectTv));
        AppTestSupport.tap(row);
        Intent check = AppTestSupport.waitForStart();
        assertEquals(MobileBuildCheckActivity.class.getName(), check.getComponent().getClassName());
        // The check screen is opened with the tapped row's record as the "item" extra.
        assertNotNull(check.getSerializableExtra("item"));

        MobileBuildCheckActivity record = AppTestSupport.start(MobileBuildCheckActivity.class, check);
        AppTestSupport.waitFor(() -> "T1航站楼卫生间改造".equals(((TextView) record.findViewById(R.id.projectNameTv)).getText().toString()));
        // For a stored check, the title's right action is INVISIBLE, which hides it but keeps its
        // place in the title.
        assertEquals(View.INVISIBLE, record.findViewById(R.id.title_rightlinear).getVisibility());
        // the stored check's work group and the result of each line
        assertEquals("土建班组", ((TextView) record.findViewById(R.id.workGroupTv)).getText().toString());
        List<CheckClassifyBean> classifies = ((CheckClassifyAdapter) ((RecyclerView) record.findViewById(R.id.checkRecycler)).getAdapter()).getDatas();
        // getDatas returns the adapter's beans, so the result is read from the model: the second
        // line of the first classify holds "2".
        assertEquals("2", classifies.get(0).getContents().get(1).getResult());
    }

    @Test
    public void aNewCheckTakesItsApplicationByNumberWithClassifiesAndWorkGroups() throws Exception {
        MobileBuildCheckListActivity checks = AppTestSupport.start(MobileBuildCheckListActivity.class,
                clickEntry(1, "施工检查单", MobileBuildCheckListActivity.class));
        AppTestSupport.tap(checks.findViewById(R.id.title_rightlinear));
        // The title's right action on the check list opens an empty check form.
        MobileBuildCheckActivity form = AppTestSupport.start(MobileBuildCheckActivity.class, AppTestSupport.waitForStart());
        // the user's department (销售部) brings its work group
        AppTestSupport.waitFor(() -> "巡检一组".equals(((TextView) form.findViewById(R.id.workGroupTv)).getText().toString()));
        // the work group row offers the department's groups
        AppTestSupport.tap(form.findViewById(R.id.workGroupLinear));
        // The work group choices open in a dialog, and its list is found through the latest dialog
        // that Robolectric recorded.
        ListView groups = (ListView) ShadowDialog.getLatestDialog().findViewById(R.id.dialog_list);
        assertEquals("巡检一组", ((KeyValueBean) groups.getAdapter().getItem(0)).getValue());
        AppTestSupport.tapRow(groups, 0);
        ((EditText) AppTestSupport.shown(form.findViewById(R.id.voucherIdTv))).setText("SG2024002");
        // getApplyTv loads the application whose number was typed into voucherIdTv; the project,
        // company, classifies and other rows are all filled from that reply.
        AppTestSupport.tap(form.findViewById(R.id.getApplyTv));
        AppTestSupport.waitFor(() -> "T2航站楼照明维修".equals(((TextView) form.findViewById(R.id.projectNameTv)).getText().toString()));
        RecyclerView classifies = (RecyclerView) form.findViewById(R.id.checkRecycler);
        // The waits run in order, so the assertions that follow see the form after both the
        // project name and its two classifies have been filled.
        AppTestSupport.waitFor(() -> classifies.getAdapter().getItemCount() == 2);
        assertEquals("华东分公司", ((TextView) form.findViewById(R.id.companyTv)).getText().toString());
        // Row 1 of otherRecycler pairs the label 施工单位 with its value.
        assertEquals("施工单位", AirportTestSupport.text(AppTestSupport.row((RecyclerView) form.findViewById(R.id.otherRecycler), 1), R.id.nameTv));
        assertEquals("华安机电安装公司", AirportTestSupport.text(AppTestSupport.row((RecyclerView) form.findViewById(R.id.otherRecycler), 1), R.id.valueTv));
    }

    @Test
    public void aScannedCodeThatIsNoRecordLeavesTheNewCheckOpen() throws Exception {
        AppTestSupport.installScanner();
        MobileBuildCheckListActivity checks = AppTestSupport.start(MobileBuildCheckListActivity.class,
                clickEntry(1, "施工检查单", MobileBuildCheckListActivity.class));
        AppTestSupport.tap(checks.findViewById(R.id.title_rightlinear));
        MobileBuildCheckActivity form = AppTestSupport.start(MobileBuildCheckActivity.class, AppTestSupport.waitForStart());
        AppTestSupport.tap(form.findViewById(R.id.scanIv));
        Intent scanning = AppTestSupport.waitForStart();
        // The scan button starts an activity with ScanHelper.ACTION_SCAN; the test then answers
        // that intent itself instead of running a scanner.
        assertEquals(ScanHelper.ACTION_SCAN, scanning.getAction());
        // the scanner reads a code of plain text, not a record's
        shadowOf(form).receiveResult(scanning, Activity.RESULT_OK, new Intent().putExtra(ScanHelper.EXTRA_RESULT, "SG2024002"));
        // A plain number is not taken as a record, so the form stays open and its project name
        // stays empty.
        assertFalse(form.isFinishing());
        assertEquals("", ((TextView) form.findViewById(R.id.projectNameTv)).getText().toString());
    }

    @Test
    public void aScannedWebAddressOpensNothing() throws Exception {
        AppTestSupport.installScanner();
        MainActivity main = AppTestSupport.loginToMain();
        MobileBuildFragment tab = AppTestSupport.tab(main, "施工检查", MobileBuildFragment.class);
        AppTestSupport.tap(tab.getView().findViewById(R.id.title_rightlinear));
        Intent scanning = AppTestSupport.waitForStart();
        // the phone's scanner reads a code that holds a web address
        shadowOf(main).receiveResult(scanning, Activity.RESULT_OK,
                new Intent().putExtra(ScanHelper.EXTRA_RESULT, "https://www.example.com/"));
        AppTestSupport.waitFor(() -> true);
        // peek looks at the next started activity without consuming it; null means the scanned web
        // address opened nothing.
        assertNull(AppTestSupport.app().peekNextStartedActivity());
    }

    /** The screen made anew while the scanner is open (as on a rotation): the scan's answer opens nothing. */
    @Test
    public void aScanAnsweredAfterTheScreenIsMadeAnewOpensNothing() throws Exception {
        AppTestSupport.installScanner();
        AppTestSupport.backend();
        AppTestSupport.login("admin", "admin123");
        ActivityController<MainActivity> main = Robolectric.buildActivity(MainActivity.class, AppTestSupport.waitForStart()).setup();
        MobileBuildFragment tab = AppTestSupport.tab(main.get(), "施工检查", MobileBuildFragment.class);
        AppTestSupport.tap(tab.getView().findViewById(R.id.title_rightlinear));
        Intent scanning = AppTestSupport.waitForStart();
        // recreate destroys the activity and builds it again, so the result arrives at the new
        // instance, whose tab never started the scan; the record JSON sent to it then opens
        // nothing.
        main.recreate();
        shadowOf(main.get()).receiveResult(scanning, Activity.RESULT_OK,
                new Intent().putExtra(ScanHelper.EXTRA_RESULT, "{\"classCode\":\"NewMa\",\"className\":\"公司新闻\",\"oid\":\"N001\"}"));
        AppTestSupport.waitFor(() -> true);
        assertNull(AppTestSupport.app().peekNextStartedActivity());
    }

    @Test
    public void onlineTrainingListsEveryTraining() throws Exception {
        OnlineTrainActivity training = AppTestSupport.start(OnlineTrainActivity.class,
                clickEntry(4, "在线培训", OnlineTrainActivity.class));
        RecyclerView list = (RecyclerView) training.findViewById(R.id.recycler);
        // The list settles at two trainings.
        AppTestSupport.waitFor(() -> list.getAdapter().getItemCount() == 2);
    }
}
