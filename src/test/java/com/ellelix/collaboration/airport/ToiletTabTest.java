/*
 * Tests the flows behind the toilet tab's menu: fault reports, repairs, materials and withdrawal
 * inspections. Each entry used here opens ToiletManagerActivity hosting one fragment. openEntry
 * logs in, finds an entry by its shown name and starts the host with the intent the tap produced.
 * fragment waits for the host's first fragment to have a view and casts it. Both are package-level
 * so RepairStepTest reaches the repairs list the same way. Each test follows one flow through a
 * fragment and the screens it starts: first the refused saves and their toasts, then the save that
 * goes through, then the list or screen that shows it.
 */
package com.ellelix.collaboration.airport;

import android.content.Intent;
import android.support.v4.app.Fragment;
import android.support.v4.widget.DrawerLayout;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.ExpandableListAdapter;
import android.widget.ExpandableListView;
import android.widget.ListView;
import android.widget.RadioGroup;
import android.widget.TextView;

import com.ellelix.collaboration.AppTestSupport;
import com.ellelix.collaboration.R;
import com.ellelix.collaboration.activity.MainActivity;
import com.ellelix.collaboration.bean.InitDataBean;
import com.ellelix.collaboration.bean.MenuBean;
import com.ellelix.collaboration.washing.activity.InspectionActivity;
import com.ellelix.collaboration.washing.activity.MaterialCollarActivity;
import com.ellelix.collaboration.washing.activity.RepairActivity;
import com.ellelix.collaboration.washing.activity.RepairHistoryActivity;
import com.ellelix.collaboration.washing.activity.ReportFixActivity;
import com.ellelix.collaboration.washing.activity.ToiletManagerActivity;
import com.ellelix.collaboration.washing.activity.WithDrawingChooseActivity;
import com.ellelix.collaboration.washing.fragment.ChargebacksFragment;
import com.ellelix.collaboration.washing.fragment.MaterielFragment;
import com.ellelix.collaboration.washing.fragment.RepairFragment;
import com.ellelix.collaboration.washing.fragment.ToileManagerFragment;
import com.ellelix.collaboration.washing.fragment.WashFixFragment;
import com.lcodecore.tkrefreshlayout.TwinklingRefreshLayout;

import androidx.test.platform.app.InstrumentationRegistry;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

/** The toilet tab: its menu, fault reports, repairs, materials and withdrawal inspections. */
@RunWith(RobolectricTestRunner.class)
public class ToiletTabTest {

    @After
    public void tearDown() throws Exception {
        // The condition holds at once; the wait only lets queued work run before the next test.
        AppTestSupport.waitFor(() -> true);
    }

    /** Opens the tab, clicks its menu entry named name and starts the screen it opens. */
    static ToiletManagerActivity openEntry(String name) throws Exception {
        MainActivity main = AppTestSupport.loginToMain();
        ToileManagerFragment tab = AppTestSupport.tab(main, "智慧卫生间", ToileManagerFragment.class);
        RecyclerView menus = (RecyclerView) tab.getView().findViewById(R.id.menuRecycler);
        // The tab must hold exactly five entries before the scan looks at each by its shown name.
        assertEquals(5, menus.getAdapter().getItemCount());
        for (int i = 0; i < 5; i++) {
            View row = AppTestSupport.row(menus, i);
            // The first entry whose name matches is tapped; the rest are not looked at.
            if (name.equals(AirportTestSupport.text(row, R.id.nameTv))) {
                AppTestSupport.tap(row);
                Intent intent = AppTestSupport.waitForStart();
                assertEquals(ToiletManagerActivity.class.getName(), intent.getComponent().getClassName());
                // The host receives the tapped menu as a serializable extra, and its name must be
                // the one asked for.
                assertEquals(name, ((MenuBean) intent.getSerializableExtra("menu")).getName());
                return AppTestSupport.start(ToiletManagerActivity.class, intent);
            }
        }
        // Reached only when none of the five entries bears the name.
        throw new AssertionError("no menu entry " + name);
    }

    static <T extends Fragment> T fragment(ToiletManagerActivity host, Class<T> type) throws Exception {
        // Polls until at least one fragment exists and its view has been created, since callers
        // look up views through getView.
        AppTestSupport.waitFor(() -> !host.getSupportFragmentManager().getFragments().isEmpty()
                && host.getSupportFragmentManager().getFragments().get(0).getView() != null);
        // Only the first fragment is taken; if it is of another type, cast throws
        // ClassCastException.
        return type.cast(host.getSupportFragmentManager().getFragments().get(0));
    }

    @Test
    public void aFaultIsReportedForAnArea() throws Exception {
        WashFixFragment fix = fragment(openEntry("报修"), WashFixFragment.class);
        ExpandableListView areas = (ExpandableListView) fix.getView().findViewById(R.id.pinnedListView);
        // Polls until two area groups load; the adapter is tested for null first because it may
        // not be set yet.
        AppTestSupport.waitFor(() -> areas.getExpandableListAdapter() != null && areas.getExpandableListAdapter().getGroupCount() == 2);
        AppTestSupport.shown(areas);
        ExpandableListAdapter groups = areas.getExpandableListAdapter();
        // The first group holds two areas, and the first of them is tapped.
        assertEquals(2, groups.getChildrenCount(0));
        View area = AppTestSupport.childRow(areas, 0, 0);
        AppTestSupport.tap(area);
        Intent report = AppTestSupport.waitForStart();
        assertEquals(ReportFixActivity.class.getName(), report.getComponent().getClassName());

        ReportFixActivity screen = AppTestSupport.start(ReportFixActivity.class, report);
        RecyclerView equipments = (RecyclerView) screen.findViewById(R.id.settingRv);
        AppTestSupport.waitFor(() -> equipments.getAdapter().getItemCount() == 2);
        AppTestSupport.tap(screen.findViewById(R.id.reportTv));
        // With no equipment picked, the report is refused.
        assertEquals("报修设备不能为空!", AppTestSupport.toastText());
        // A pass of queued work before the next tap, as after each refused report in this test.
        AppTestSupport.waitFor(() -> true);

        // Picking the first equipment loads its two faults.
        AppTestSupport.tap(AppTestSupport.row(equipments, 0));
        RecyclerView faults = (RecyclerView) screen.findViewById(R.id.faultRv);
        AppTestSupport.waitFor(() -> faults.getAdapter().getItemCount() == 2);
        AppTestSupport.tap(screen.findViewById(R.id.reportTv));
        assertEquals("报修故障不能为空!", AppTestSupport.toastText());
        AppTestSupport.waitFor(() -> true);

        // With a fault picked, the report is accepted and the screen closes.
        AppTestSupport.tap(AppTestSupport.row(faults, 0));
        AppTestSupport.tap(screen.findViewById(R.id.reportTv));
        AppTestSupport.waitFor(() -> "报修成功!".equals(AppTestSupport.toastText()));
        assertTrue(screen.isFinishing());
    }

    @Test
    public void anotherEquipmentNeedsItsOwnFaultBeforeTheReport() throws Exception {
        WashFixFragment fix = fragment(openEntry("报修"), WashFixFragment.class);
        ExpandableListView areas = (ExpandableListView) fix.getView().findViewById(R.id.pinnedListView);
        AppTestSupport.waitFor(() -> areas.getExpandableListAdapter() != null && areas.getExpandableListAdapter().getGroupCount() == 2);
        AppTestSupport.shown(areas);
        AppTestSupport.tap(AppTestSupport.childRow(areas, 0, 0));
        ReportFixActivity screen = AppTestSupport.start(ReportFixActivity.class, AppTestSupport.waitForStart());
        RecyclerView equipments = (RecyclerView) screen.findViewById(R.id.settingRv);
        RecyclerView faults = (RecyclerView) screen.findViewById(R.id.faultRv);
        AppTestSupport.waitFor(() -> equipments.getAdapter().getItemCount() == 2);
        AppTestSupport.tap(AppTestSupport.row(equipments, 0));
        AppTestSupport.waitFor(() -> faults.getAdapter().getItemCount() == 2);
        // The first equipment now has a fault picked.
        AppTestSupport.tap(AppTestSupport.row(faults, 0));
        // the second equipment, whose one fault is not picked
        AppTestSupport.tap(AppTestSupport.row(equipments, 1));
        // The fault list now shows the second equipment's single fault.
        AppTestSupport.waitFor(() -> faults.getAdapter().getItemCount() == 1);
        AppTestSupport.tap(screen.findViewById(R.id.reportTv));
        // The fault picked for the first equipment does not cover the second, so the report is
        // refused.
        assertEquals("报修故障不能为空!", AppTestSupport.toastText());
        assertFalse(screen.isFinishing());
    }

    @Test
    public void anOpenRepairShowsItsHistoryAndLeadsToTheRepair() throws Exception {
        RepairFragment repairs = fragment(openEntry("维修"), RepairFragment.class);
        RecyclerView list = (RecyclerView) repairs.getView().findViewById(R.id.washRecycler);
        AppTestSupport.waitFor(() -> list.getAdapter().getItemCount() >= 2);
        int open = -1;
        // Every row is scanned; the last one whose status reads 待维修 is kept.
        for (int i = 0; i < list.getAdapter().getItemCount(); i++) {
            if ("待维修".equals(AirportTestSupport.text(AppTestSupport.row(list, i), R.id.statusTv))) {
                open = i;
            }
        }
        // Fails if no row in the list is open.
        assertTrue(open >= 0);
        AppTestSupport.tap(AppTestSupport.row(list, open));
        Intent history = AppTestSupport.waitForStart();
        assertEquals(RepairHistoryActivity.class.getName(), history.getComponent().getClassName());

        RepairHistoryActivity screen = AppTestSupport.start(RepairHistoryActivity.class, history);
        // The visible empty view means the open repair has no steps yet.
        AppTestSupport.waitFor(() -> screen.findViewById(R.id.emptyTv).getVisibility() == View.VISIBLE);
        // The history header shows the repair's fault.
        assertEquals("漏水", AirportTestSupport.text(screen.findViewById(android.R.id.content), R.id.defaultTv));
        AppTestSupport.tap(screen.findViewById(R.id.repairTv));
        Intent repair = AppTestSupport.waitForStart();
        assertEquals(RepairActivity.class.getName(), repair.getComponent().getClassName());
        // The form is told it is a repair step, the same text RepairStepTest finds as the form's
        // title.
        assertEquals("维修", repair.getStringExtra("type"));
        // the title's filter opens the list's filter drawer
        AppTestSupport.openDrawer(repairs.getView().findViewById(R.id.title_rightlinear), (DrawerLayout) repairs.getView().findViewById(R.id.drawerLayout));
        // The filter list inside the drawer must be on screen once the drawer opens.
        AppTestSupport.shown(repairs.getView().findViewById(R.id.filterExLv));
    }

    @Test
    public void materialsListAndTheirRequestForm() throws Exception {
        MaterielFragment materials = fragment(openEntry("物料"), MaterielFragment.class);
        RecyclerView list = (RecyclerView) materials.getView().findViewById(R.id.recycler);
        // At least one row; only the first is checked, so the list may hold more.
        AppTestSupport.waitFor(() -> list.getAdapter().getItemCount() >= 1);
        View row = AppTestSupport.row(list, 0);
        assertEquals("卷纸", AirportTestSupport.text(row, R.id.productTv));
        // The quantity is shown with its unit.
        assertEquals("20卷", AirportTestSupport.text(row, R.id.numberTv));
        AppTestSupport.tap(materials.getView().findViewById(R.id.addIv));
        Intent add = AppTestSupport.waitForStart();
        assertEquals(MaterialCollarActivity.class.getName(), add.getComponent().getClassName());
        MaterialCollarActivity form = AppTestSupport.start(MaterialCollarActivity.class, add);
        // The form is taken as ready once its title reads 物料领用.
        AppTestSupport.waitFor(() -> "物料领用".equals(AirportTestSupport.text(form.findViewById(android.R.id.content), R.id.title_Text)));
    }

    @Test
    public void aWithdrawalInspectionNeedsItsToiletAndIsSavedAndReopened() throws Exception {
        ChargebacksFragment inspections = fragment(openEntry("撤场检查"), ChargebacksFragment.class);
        RecyclerView list = (RecyclerView) inspections.getView().findViewById(R.id.recycler);
        // Exactly one inspection exists before the save; the refresh later expects two.
        AppTestSupport.waitFor(() -> list.getAdapter().getItemCount() == 1);
        assertEquals("T1航站楼男卫", AirportTestSupport.text(AppTestSupport.row(list, 0), R.id.toiletTv));
        AppTestSupport.tap(inspections.getView().findViewById(R.id.addIv));
        Intent add = AppTestSupport.waitForStart();
        assertEquals(InspectionActivity.class.getName(), add.getComponent().getClassName());
        InspectionActivity form = AppTestSupport.start(InspectionActivity.class, add);
        // One pass of queued work before the empty save.
        AppTestSupport.waitFor(() -> true);
        AppTestSupport.tap(form.findViewById(R.id.repairTv));
        // Saving with no toilet picked is refused.
        assertEquals("卫生间不能为空,请选择!", AppTestSupport.toastText());

        // the toilet picker opens once the toilets are loaded; the second toilet and a clean level are picked
        AppTestSupport.waitFor(() -> AppTestSupport.tap(form.findViewById(R.id.locationTv)) != null
                && ShadowDialog.getLatestDialog() != null && ShadowDialog.getLatestDialog().isShowing());
        // Index 1 is the second toilet, the one the list later shows as T1航站楼女卫.
        AppTestSupport.tapRow((ListView) ShadowDialog.getLatestDialog().findViewById(R.id.dialog_list), 1);
        RecyclerView checks = (RecyclerView) form.findViewById(R.id.cleanlinessRecycler);
        // The chosen toilet's three checks load into the recycler.
        AppTestSupport.waitFor(() -> checks.getAdapter().getItemCount() == 3);
        AppTestSupport.shown(AppTestSupport.row(checks, 0).findViewById(R.id.nameTv));
        // The first option of the first check is chosen; it is read back below as 干净.
        AppTestSupport.tap(((RadioGroup) AppTestSupport.row(checks, 0).findViewById(R.id.optionRg)).getChildAt(0));
        AppTestSupport.tap(form.findViewById(R.id.repairTv));
        // The form closes once the inspection is saved.
        AppTestSupport.waitFor(form::isFinishing);

        // pulled down, the list shows the new inspection on top, which opens with what was recorded
        ((TwinklingRefreshLayout) inspections.getView().findViewById(R.id.refreshLayout)).startRefresh();
        // The refresh reloads the list, which now holds the earlier inspection and the new one.
        AppTestSupport.waitFor(() -> list.getAdapter().getItemCount() == 2);
        View row = AppTestSupport.row(list, 0);
        assertEquals("T1航站楼女卫", AirportTestSupport.text(row, R.id.toiletTv));
        AppTestSupport.tap(row);
        InspectionActivity saved = AppTestSupport.start(InspectionActivity.class, AppTestSupport.waitForStart());
        // The reopened form shows the toilet that was picked.
        assertEquals("T1航站楼女卫", ((TextView) AppTestSupport.shown(saved.findViewById(R.id.locationTv))).getText().toString());
        RecyclerView recorded = (RecyclerView) saved.findViewById(R.id.cleanlinessRecycler);
        AppTestSupport.waitFor(() -> recorded.getAdapter().getItemCount() == 3);
        RadioGroup level = (RadioGroup) AppTestSupport.row(recorded, 0).findViewById(R.id.optionRg);
        // The checked button's text confirms that the saved level came back.
        assertEquals("干净", ((TextView) level.findViewById(level.getCheckedRadioButtonId())).getText().toString());
    }

    @Test
    public void anotherToiletShowsOnlyItsOwnChecks() throws Exception {
        ChargebacksFragment inspections = fragment(openEntry("撤场检查"), ChargebacksFragment.class);
        AppTestSupport.tap(inspections.getView().findViewById(R.id.addIv));
        InspectionActivity form = AppTestSupport.start(InspectionActivity.class, AppTestSupport.waitForStart());
        RecyclerView checks = (RecyclerView) form.findViewById(R.id.cleanlinessRecycler);
        // The second toilet is picked first and the first toilet last, so the final state must
        // belong to the last pick.
        for (int toilet = 1; toilet >= 0; toilet--) {
            // Tapping inside the condition retries until the toilets have loaded and the picker
            // shows.
            AppTestSupport.waitFor(() -> AppTestSupport.tap(form.findViewById(R.id.locationTv)) != null
                    && ShadowDialog.getLatestDialog() != null && ShadowDialog.getLatestDialog().isShowing());
            AppTestSupport.tapRow((ListView) ShadowDialog.getLatestDialog().findViewById(R.id.dialog_list), toilet);
            // At least three rows; a count above three would mean checks from both toilets piled
            // up.
            AppTestSupport.waitFor(() -> checks.getAdapter().getItemCount() >= 3);
        }
        long settled = System.currentTimeMillis() + 1000; // the second toilet's checks arrive
        AppTestSupport.waitFor(() -> System.currentTimeMillis() > settled);
        // The first toilet is shown with exactly three checks, none carried over from the second.
        assertEquals("T1航站楼男卫", ((TextView) form.findViewById(R.id.locationTv)).getText().toString());
        assertEquals(3, checks.getAdapter().getItemCount());
    }

    @Test
    public void withdrawalCheckContentsArePickedAndSummed() throws Exception {
        ChargebacksFragment inspections = fragment(openEntry("撤场检查"), ChargebacksFragment.class);
        // The fragment's title button starts the content chooser.
        AppTestSupport.tap(inspections.getView().findViewById(R.id.title_rightlinear));
        Intent choose = AppTestSupport.waitForStart();
        assertEquals(WithDrawingChooseActivity.class.getName(), choose.getComponent().getClassName());
        WithDrawingChooseActivity screen = AppTestSupport.start(WithDrawingChooseActivity.class, choose);
        ExpandableListView contents = (ExpandableListView) screen.findViewById(R.id.expandableListView);
        // Two content groups load; only the first group's two children are ticked below.
        AppTestSupport.waitFor(() -> contents.getExpandableListAdapter().getGroupCount() == 2);
        for (int i = 0; i < 2; i++) {
            AppTestSupport.tap(AppTestSupport.childRow(contents, 0, i).findViewById(R.id.checkbox));
        }
        // Confirming sets the chooser's result and finishes it.
        AppTestSupport.tap(screen.findViewById(R.id.title_rightlinear));
        assertTrue(screen.isFinishing());
        org.robolectric.shadows.ShadowActivity result = org.robolectric.Shadows.shadowOf(screen);
        // The finished screen's result code and intent are handed to the host activity by the
        // test, under the chooser's intent, and the fragment builds its summary from them.
        org.robolectric.Shadows.shadowOf(inspections.getActivity()).receiveResult(choose,
                result.getResultCode(), result.getResultIntent());
        // Two contents ticked, worth 15 points together.
        assertEquals("已选检查内容2项,合计15分",
                AirportTestSupport.text(inspections.getView(), R.id.summaryTv));
    }

    @Test
    public void aMaterialRequestNeedsItsFieldsAndIsSavedAndListed() throws Exception {
        MaterielFragment materials = fragment(openEntry("物料"), MaterielFragment.class);
        RecyclerView list = (RecyclerView) materials.getView().findViewById(R.id.recycler);
        AppTestSupport.waitFor(() -> list.getAdapter().getItemCount() >= 1);
        // The count before saving, so the check below needs exactly one more row.
        int before = list.getAdapter().getItemCount();
        AppTestSupport.tap(materials.getView().findViewById(R.id.addIv));
        MaterialCollarActivity form = AppTestSupport.start(MaterialCollarActivity.class, AppTestSupport.waitForStart());
        // Both the base map and its number field must exist before the empty save.
        AppTestSupport.waitFor(() -> form.initDataMaps.get("base") != null && form.initDataMaps.get("base").get("number") != null);
        AppTestSupport.tap(form.findViewById(R.id.title_rightlinear));
        AppTestSupport.waitFor(() -> AppTestSupport.toastText() != null);
        // Only the shared part of the message is checked, so whichever empty field the toast
        // names, the check holds.
        assertTrue(AppTestSupport.toastText().contains("字段不可空"));
        assertFalse(form.isFinishing());
        AppTestSupport.waitFor(() -> true);
        // Each row holds a field code, its stored value and the text shown for it: toilet,
        // material and a quantity of 3.
        for (String[] v : new String[][]{{"toilet", "T001", "T1航站楼男卫"}, {"material", "MT02", "洗手液"}, {"number", "3", "3"}}) {
            InitDataBean field = (InitDataBean) form.initDataMaps.get("base").get(v[0]);
            field.getAddInfo().setValue(v[1]);
            field.getAddInfo().setValueString(v[2]);
        }
        AppTestSupport.tap(form.findViewById(R.id.title_rightlinear));
        AppTestSupport.waitFor(form::isFinishing);
        // back on the list, the new request shows without a pull
        InstrumentationRegistry.getInstrumentation().callActivityOnPause(materials.getActivity());
        InstrumentationRegistry.getInstrumentation().callActivityOnResume(materials.getActivity());
        // Exactly one new row after the save.
        AppTestSupport.waitFor(() -> list.getAdapter().getItemCount() == before + 1);
    }
}
