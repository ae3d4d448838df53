package com.ellelix.collaboration.tools;

import android.app.Activity;
import android.content.Intent;
import android.support.v4.widget.DrawerLayout;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.ExpandableListView;
import android.widget.TextView;

import com.ellelix.collaboration.AppTestSupport;
import com.ellelix.collaboration.R;
import com.ellelix.collaboration.activity.tools.CustomerTraceReportActivity;
import com.ellelix.collaboration.activity.tools.NewCustomerDataActivity;
import com.ellelix.collaboration.utils.PrefsUtils;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

/** New-customer statistics (新增客户统计) and the follow-up report of the chosen project: filter and one strip entry per salesperson. */
@RunWith(RobolectricTestRunner.class)
public class NewCustomerStatisticsTest {

    @Test
    public void showsTheProjectsStatisticsAndFilter() throws Exception {
        NewCustomerDataActivity stats = openReport(NewCustomerDataActivity.class);
        RecyclerView sales = (RecyclerView) stats.findViewById(R.id.salesRecycler);
        ExpandableListView filter = (ExpandableListView) stats.findViewById(R.id.filterExLv);
        AppTestSupport.waitFor(() -> sales.getAdapter().getItemCount() > 1 && filter.getExpandableListAdapter() != null);
        // all of the project's new customers, then each of the three staff of the project's company;
        // the seeded ones first visited in 2024, so this month counts none
        RecyclerView details = (RecyclerView) stats.findViewById(R.id.listRecycler);
        assertEquals(0, details.getAdapter().getItemCount());
        assertEquals(1 + 3, sales.getAdapter().getItemCount());
        // the title's 筛选 opens the filter groups: 业务组, 业务员, 客户等级, 日期
        AppTestSupport.openDrawer(stats.findViewById(R.id.right), (DrawerLayout) stats.findViewById(R.id.drawerLayout));
        AppTestSupport.shown(filter);
        assertEquals(4, filter.getExpandableListAdapter().getGroupCount());
        AppTestSupport.tap(stats.findViewById(R.id.title_leftlinear));
        assertTrue(stats.isFinishing());
    }

    @Test
    public void followUpReportListsTheProjectsSalespeople() throws Exception {
        CustomerTraceReportActivity report = openReport(CustomerTraceReportActivity.class);
        RecyclerView sales = (RecyclerView) report.findViewById(R.id.salesRecycler);
        ExpandableListView filter = (ExpandableListView) report.findViewById(R.id.filterExLv);
        AppTestSupport.waitFor(() -> sales.getAdapter().getItemCount() > 1 && filter.getExpandableListAdapter() != null);
        assertEquals(1 + 3, sales.getAdapter().getItemCount());
        AppTestSupport.openDrawer(report.findViewById(R.id.right), (DrawerLayout) report.findViewById(R.id.drawerLayout));
        AppTestSupport.shown(filter);
    }

    /** A start date picked in the filter's 日期 stays when another group is opened, and the applied range starts on it. */
    @Test
    public void aPickedStartDateOutlastsOpeningAnotherGroup() throws Exception {
        NewCustomerDataActivity stats = openReport(NewCustomerDataActivity.class);
        ExpandableListView filter = (ExpandableListView) stats.findViewById(R.id.filterExLv);
        AppTestSupport.waitFor(() -> filter.getExpandableListAdapter() != null);
        AppTestSupport.openDrawer(stats.findViewById(R.id.right), (DrawerLayout) stats.findViewById(R.id.drawerLayout));
        AppTestSupport.tap(AppTestSupport.childRow(filter, 3, 0).findViewById(R.id.start_dateTv));
        // the picker opens on today, which its 确定 takes
        ArrayList<View> sure = new ArrayList<>();
        ShadowDialog.getLatestDialog().getWindow().getDecorView().findViewsWithText(sure, "确定", View.FIND_VIEWS_WITH_TEXT);
        AppTestSupport.tap(sure.get(0));
        String today = new SimpleDateFormat("yyyy-MM-dd").format(new Date());
        AppTestSupport.childRow(filter, 2, 0);
        assertEquals(today, ((TextView) AppTestSupport.childRow(filter, 3, 0).findViewById(R.id.start_dateTv)).getText().toString());
        AppTestSupport.tap(stats.findViewById(R.id.filterSure));
        assertEquals(today + "\t至\t2100-01-01", ((TextView) stats.findViewById(R.id.dateTv)).getText().toString());
    }

    /** A long press on the strip (its first entry, all salespeople) is taken quietly: the screen stays, its strip as it was. */
    @Test
    public void longPressOnTheSalesStripKeepsTheScreen() throws Exception {
        NewCustomerDataActivity stats = openReport(NewCustomerDataActivity.class);
        RecyclerView sales = (RecyclerView) stats.findViewById(R.id.salesRecycler);
        AppTestSupport.waitFor(() -> sales.getAdapter().getItemCount() > 1);
        assertTrue(AppTestSupport.shown(AppTestSupport.row(sales, 0)).performLongClick());
        assertFalse(stats.isFinishing());
        assertEquals(1 + 3, sales.getAdapter().getItemCount());
    }

    /** Logs in, with P001 as the chosen project, and opens the report screen. */
    private static <T extends Activity> T openReport(Class<T> screen) throws Exception {
        AppTestSupport.loginToMain();
        PrefsUtils.putStringPref(RuntimeEnvironment.getApplication(), "projectoid", "P001");
        return AppTestSupport.start(screen, new Intent(RuntimeEnvironment.getApplication(), screen));
    }
}
