/*
 * Walks from the home page's yearly data through the contract change and signing screens to one
 * project's contract list, then checks the filters in its search drawer.
 * contractsOfTheFirstProject holds the shared setup: it taps the single cost row, waits for two
 * project rows, opens a project, switches to the contract tab, waits for three contracts and opens
 * the drawer. Each test then types a contract number or picks a department and taps sure. The list
 * helper looks the contract fragment up afresh on each call, because it may not be attached yet
 * when polled.
 */
package com.ellelix.collaboration.home;

import android.app.Dialog;
import android.content.Intent;
import android.os.Looper;
import android.support.v4.widget.DrawerLayout;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.TextView;

import com.ellelix.collaboration.AppTestSupport;
import com.ellelix.collaboration.R;
import com.ellelix.collaboration.activity.home.CompanyHtChangeSignActivity;
import com.ellelix.collaboration.activity.home.ContaractDetailActivity;
import com.ellelix.collaboration.activity.home.ProjectHtDetailActivity;
import com.ellelix.collaboration.bean.OrderInfoBean;
import com.ellelix.collaboration.fragment.home.DataFragment;
import com.ellelix.collaboration.fragment.home.DynamicCostFragment;
import com.ellelix.collaboration.fragment.home.HtDetailFragment;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.util.ReflectionHelpers;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

/**
 * Contract signing and changes, from the home page's cost row: the company's projects, a project's
 * contracts narrowed by the drawer's search, a contract's detail.
 */
@RunWith(RobolectricTestRunner.class)
public class ContractChangeTest {

    /** Taps the home page's cost row (华东分公司) and its first project (翠湖花园), shows its contract list of 3 and opens its search drawer. */
    private static ProjectHtDetailActivity contractsOfTheFirstProject() throws Exception {
        DataFragment home = HomeTestSupport.thisYear(AppTestSupport.loginToMain());
        ListView costRows = (ListView) home.getView().findViewById(R.id.htChangeList);
        AppTestSupport.waitFor(() -> costRows.getAdapter() != null && costRows.getAdapter().getCount() == 1);
        AppTestSupport.tapRow(costRows, 0);
        CompanyHtChangeSignActivity sign = AppTestSupport.start(CompanyHtChangeSignActivity.class, AppTestSupport.waitForStart());
        DynamicCostFragment costs = HomeTestSupport.page(sign.getSupportFragmentManager(), DynamicCostFragment.class, 0);
        ListView projects = (ListView) costs.getView().findViewById(R.id.dynamicList);
        // Header and footer views are taken off the adapter count so only project rows are
        // counted: an adapter count of 3 with one header gives 2.
        AppTestSupport.waitFor(() -> projects.getAdapter() != null
                && projects.getAdapter().getCount() - projects.getHeaderViewsCount() - projects.getFooterViewsCount() == 2);
        // With one header view at position 0, position 1 is the first project row.
        AppTestSupport.tapRow(projects, 1);
        Intent detail = AppTestSupport.waitForStart();
        assertEquals(ProjectHtDetailActivity.class.getName(), detail.getComponent().getClassName());
        ProjectHtDetailActivity screen = AppTestSupport.start(ProjectHtDetailActivity.class, detail);
        AppTestSupport.tap(screen.findViewById(R.id.rb_htmx));
        // list(screen) is null until the contract fragment is present, so the null check has to
        // come before the count of three is read.
        AppTestSupport.waitFor(() -> list(screen) != null && list(screen).getAdapter().getCount() == 3);
        AppTestSupport.openDrawer(screen.findViewById(R.id.title_rightlinear), (DrawerLayout) screen.findViewById(R.id.mDrawerLayout));
        // the tap's debounce ends with the next pass of the main looper
        shadowOf(Looper.getMainLooper()).idle();
        return screen;
    }

    private static ListView list(ProjectHtDetailActivity screen) {
        HtDetailFragment page = AppTestSupport.fragment(screen, HtDetailFragment.class);
        // Returns null when AppTestSupport.fragment finds no HtDetailFragment, so waitFor can keep
        // polling without a null view being dereferenced.
        return page == null ? null : (ListView) page.getView().findViewById(R.id.htdetail_list);
    }

    @Test
    public void contractNumberSearchNarrowsTheListAndARowOpensTheContract() throws Exception {
        ProjectHtDetailActivity screen = contractsOfTheFirstProject();
        ((EditText) screen.findViewById(R.id.htbh_et)).setText("HT-2026-003");
        AppTestSupport.tap(screen.findViewById(R.id.sure));
        ListView list = list(screen);
        // The narrowed list arrives after the search completes, so its count of 1 is polled.
        AppTestSupport.waitFor(() -> list.getAdapter().getCount() == 1);
        AppTestSupport.tapRow(list, 0);
        Intent open = AppTestSupport.waitForStart();
        assertEquals(ContaractDetailActivity.class.getName(), open.getComponent().getClassName());
        // The opened contract travels as a Serializable extra named item, so its oid shows which
        // contract the narrowed list held.
        assertEquals("OA002", ((OrderInfoBean.DataListBean) open.getSerializableExtra("item")).getOid());

        ContaractDetailActivity contract = AppTestSupport.start(ContaractDetailActivity.class, open);
        ListView fields = (ListView) contract.findViewById(R.id.detailList);
        // Only that some detail fields arrive is checked, not their values.
        AppTestSupport.waitFor(() -> fields.getAdapter() != null && fields.getAdapter().getCount() > 0);
    }

    @Test
    public void searchForAnUnknownContractNumberListsNothing() throws Exception {
        ProjectHtDetailActivity screen = contractsOfTheFirstProject();
        ((EditText) screen.findViewById(R.id.htbh_et)).setText("HT-0000-000");
        AppTestSupport.tap(screen.findViewById(R.id.sure));
        // A number that matches none of the contracts must leave a count of 0, not the unfiltered
        // 3.
        AppTestSupport.waitFor(() -> list(screen).getAdapter().getCount() == 0);
    }

    /** The department picker offers the departments of the project's company; 销售部 handles one contract. */
    @Test
    public void departmentPickedNarrowsTheList() throws Exception {
        ProjectHtDetailActivity screen = contractsOfTheFirstProject();
        AppTestSupport.tap(screen.findViewById(R.id.htbm_tv));
        // The looper is idled so the dialog the tap opens is shown before getLatestDialog reads
        // it.
        shadowOf(Looper.getMainLooper()).idle();
        Dialog picker = ShadowDialog.getLatestDialog();
        // The picker's list is read from its field listView by reflection.
        ListView departments = ReflectionHelpers.getField(picker, "listView");
        assertEquals(2, departments.getAdapter().getCount());
        AppTestSupport.tapRow(departments, 0);
        // Picking row 0 writes 销售部 into htbm_tv, the value sure then filters by.
        assertEquals("销售部", ((TextView) screen.findViewById(R.id.htbm_tv)).getText().toString());
        AppTestSupport.tap(screen.findViewById(R.id.sure));
        AppTestSupport.waitFor(() -> list(screen).getAdapter().getCount() == 1);
    }
}
