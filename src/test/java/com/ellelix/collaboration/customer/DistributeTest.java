/*
 * Tests of moving customer opportunities to another salesman, first from the tab's selection mode,
 * then from one row's swiped 分配 action. The first test ticks the rows of groups 0 and 1 and
 * confirms them in a popup. It checks the started intent, is refused with a toast while no
 * salesman is picked, then picks project P001 and salesman S001 and saves. It then finds both
 * opportunities reassigned and one record on the detail's 分配 tab. The helpers pickProject and find
 * are also used elsewhere, find by NewTraceTest to reach a dialog's list.
 */
package com.ellelix.collaboration.customer;

import android.content.Intent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ExpandableListAdapter;
import android.widget.ExpandableListView;
import android.widget.ListAdapter;
import android.widget.ListView;
import android.widget.TextView;

import com.ellelix.collaboration.AppTestSupport;
import com.ellelix.collaboration.R;
import com.ellelix.collaboration.activity.MainActivity;
import com.ellelix.collaboration.activity.customer.CusOppoDetailActivity;
import com.ellelix.collaboration.activity.customer.DistributeActivity;
import com.ellelix.collaboration.activity.customer.DistrictDetailActivity;
import com.ellelix.collaboration.bean.KeyValueBean;
import com.ellelix.collaboration.bean.SaleOppoBean;
import com.ellelix.collaboration.fragment.CustomerFragment;
import com.ellelix.collaboration.fragment.customer.DistrictHistoryFragment;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.util.List;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

/**
 * Distribution from the customer tab's selection bar: two customers ticked, a salesman picked and
 * saved; the opportunities then belong to him and the detail's 分配 tab lists the distribution.
 */
@RunWith(RobolectricTestRunner.class)
public class DistributeTest {

    @Test
    public void distributionFromTheTabMovesTheCustomersAndShowsInTheirHistory() throws Exception {
        MainActivity main = AppTestSupport.loginToMain();
        ExpandableListView levels = CustomerTabTest.levels(main);
        CustomerFragment tab = AppTestSupport.fragment(main, CustomerFragment.class);
        // Each group's row is reached once before the selection mode is switched on, then again
        // below to tick its checkbox.
        for (int g = 0; g < 2; g++) {
            CustomerTabTest.row(levels, g);
        }
        AppTestSupport.tap(tab.getView().findViewById(R.id.district));
        for (int g = 0; g < 2; g++) {
            AppTestSupport.tap(CustomerTabTest.row(levels, g).findViewById(R.id.checkbox));
        }
        // The confirm button sits in the popup opened by the selection mode, not in the tab's
        // view.
        AppTestSupport.tap(AppTestSupport.app().getLatestPopupWindow().getContentView().findViewById(R.id.checkSure));
        Intent start = AppTestSupport.waitForStart();
        assertEquals(DistributeActivity.class.getName(), start.getComponent().getClassName());
        // The "list" extra carries the ticked customers; a size of 2 shows that both ticks
        // registered.
        assertEquals(2, ((List<?>) start.getSerializableExtra("list")).size());
        DistributeActivity screen = AppTestSupport.start(DistributeActivity.class, start);

        // Clearing earlier toasts makes toastText read the one raised by this save attempt.
        ShadowToast.reset();
        AppTestSupport.tap(screen.findViewById(R.id.title_rightlinear));
        assertEquals("新业务员不可为空!", AppTestSupport.toastText());

        // no project kept from earlier: the new project is picked from the company/project dialog
        AppTestSupport.tap(screen.findViewById(R.id.newProjectLinear));
        // The project dialog's list is found by searching its decor view for the first
        // ExpandableListView.
        pickProject((ExpandableListView) find(ShadowDialog.getLatestDialog().getWindow().getDecorView(), ExpandableListView.class), "P001");
        assertEquals("翠湖花园", ((TextView) screen.findViewById(R.id.newProject)).getText().toString());
        ListView salesmen = (ListView) screen.findViewById(R.id.saleLv);
        ListAdapter rows = salesmen.getAdapter();
        // admin stays -1 unless some key is S001; with several matches the last index wins, e.g.
        // S001 at rows 1 and 3 gives 3.
        int admin = -1;
        for (int i = 0; i < rows.getCount(); i++) {
            admin = "S001".equals(((KeyValueBean) rows.getItem(i)).getKey()) ? i : admin;
        }
        // Stops before tapping a row that does not exist.
        assertTrue(admin >= 0);
        AppTestSupport.tap(AppTestSupport.listRow(salesmen, admin).findViewById(R.id.singleBox));
        AppTestSupport.tap(screen.findViewById(R.id.title_rightlinear));
        AppTestSupport.waitFor(screen::isFinishing);
        // Both moved opportunities, not just the first, must now name S001 as their salesman.
        SaleOppoBean so001 = CustomerChangesTest.row(main, "SO001");
        assertEquals("S001", so001.getAddInfo().getValueObject().getSales().getOid());
        assertEquals("S001", CustomerChangesTest.row(main, "SO002").getAddInfo().getValueObject().getSales().getOid());

        AppTestSupport.tap(CustomerTabTest.row(levels, 0).findViewById(R.id.itemLinear));
        CusOppoDetailActivity detail = AppTestSupport.start(CusOppoDetailActivity.class, AppTestSupport.waitForStart());
        CustomerTabTest.detailTab(detail, "分配", DistrictHistoryFragment.class);
        // The tab's list can be absent before the tab attaches and empty before its data arrives,
        // so both conditions are waited on.
        AppTestSupport.waitFor(() -> detail.findViewById(R.id.districtLv) != null
                && ((ListView) detail.findViewById(R.id.districtLv)).getAdapter().getCount() > 0);
        ListView history = (ListView) detail.findViewById(R.id.districtLv);
        // Group 0's customer has exactly one distribution record after the move.
        assertEquals(1, history.getAdapter().getCount());
        AppTestSupport.tapRow(history, 0);
        Intent shown = AppTestSupport.waitForStart();
        DistrictDetailActivity record = AppTestSupport.start(DistrictDetailActivity.class, shown);
        assertEquals("陈明", ((TextView) record.findViewById(R.id.customerTv)).getText().toString());
        // Only the presence of a date is checked, not its value.
        assertFalse(((TextView) record.findViewById(R.id.districtDate)).getText().toString().isEmpty());
        assertEquals("销售部", ((TextView) record.findViewById(R.id.newGroup)).getText().toString());
        assertEquals("系统管理员", ((TextView) record.findViewById(R.id.newsale)).getText().toString());
    }

    /** A row's own 分配 shows the customer's group and salesman, and saves the new salesman. */
    @Test
    public void rowDistributionShowsTheOldValuesAndMovesTheCustomer() throws Exception {
        MainActivity main = AppTestSupport.loginToMain();
        AppTestSupport.tap(CustomerTestSupport.swipeAction(CustomerTabTest.row(CustomerTabTest.levels(main), 1), R.id.districtTv));
        DistributeActivity screen = AppTestSupport.start(DistributeActivity.class, AppTestSupport.waitForStart());
        // The old values fill in after the screen starts; the old salesman text being set is the
        // signal to read all three fields.
        AppTestSupport.waitFor(() -> ((TextView) screen.findViewById(R.id.oldsale)).getText().length() > 0);
        assertEquals("刘洋", ((TextView) screen.findViewById(R.id.customerTv)).getText().toString());
        assertEquals("销售部", ((TextView) screen.findViewById(R.id.oldGroup)).getText().toString());
        assertEquals("张伟", ((TextView) screen.findViewById(R.id.oldsale)).getText().toString());
        ListView salesmen = (ListView) screen.findViewById(R.id.saleLv);
        AppTestSupport.waitFor(() -> salesmen.getAdapter().getCount() > 0);
        ListAdapter rows = salesmen.getAdapter();
        // There is no break, so every row keyed S001 is tapped.
        for (int i = 0; i < rows.getCount(); i++) {
            if ("S001".equals(((KeyValueBean) rows.getItem(i)).getKey())) {
                AppTestSupport.tap(AppTestSupport.listRow(salesmen, i).findViewById(R.id.singleBox));
            }
        }
        AppTestSupport.tap(screen.findViewById(R.id.title_rightlinear));
        AppTestSupport.waitFor(screen::isFinishing);
        assertEquals("S001", CustomerChangesTest.row(main, "SO002").getAddInfo().getValueObject().getSales().getOid());
    }

    /** Taps the project of the company/project dialog's list whose key is key (its groups open as it shows). */
    static void pickProject(ExpandableListView projects, String key) throws Exception {
        // Groups are scanned in order, each group's children in order, so the first child keyed
        // key wins.
        ExpandableListAdapter choices = projects.getExpandableListAdapter();
        for (int c = 0; c < choices.getGroupCount(); c++) {
            for (int p = 0; p < choices.getChildrenCount(c); p++) {
                if (key.equals(((KeyValueBean) choices.getChild(c, p)).getKey())) {
                    // The flat position counts group headers and expanded children. With both
                    // groups open and two children in group 0, child (1,0) is at 4: header 0, its
                    // children 1 and 2, header 3.
                    AppTestSupport.tapRow(projects, projects.getFlatListPosition(ExpandableListView.getPackedPositionForChild(c, p)));
                    return;
                }
            }
        }
        // No matching child fails the test, naming the missing key.
        throw new AssertionError("no project " + key);
    }

    /**
     * Depth-first search that checks v itself before its children and returns the first view of
     * type, or null when none is found. Because isInstance accepts subclasses, asking for ListView
     * also returns an ExpandableListView if one comes first.
     */
    static View find(View v, Class<?> type) {
        if (type.isInstance(v)) {
            return v;
        }
        if (v instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) v).getChildCount(); i++) {
                View found = find(((ViewGroup) v).getChildAt(i), type);
                if (found != null) {
                    return found;
                }
            }
        }
        return null;
    }
}
