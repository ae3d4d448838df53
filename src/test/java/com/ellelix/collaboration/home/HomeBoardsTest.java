/*
 * Drives the home tab's tiles end to end. setUp logs in and keeps the "this year" page in home.
 * companyRow taps a tile on that page, checks which screen the tap started, starts that screen
 * from the captured intent, expects exactly one company row, taps it and returns the next started
 * intent. projects then starts the drill-down screen from that intent and expects two project
 * rows. page is the shared step for both: it starts an activity from an intent and waits for its
 * index-0 fragment of a given type.
 */
package com.ellelix.collaboration.home;

import android.app.Activity;
import android.content.Intent;
import android.support.v4.app.Fragment;
import android.support.v7.app.AppCompatActivity;
import android.view.View;
import android.widget.ListView;
import android.widget.TextView;

import com.ellelix.collaboration.AppTestSupport;
import com.ellelix.collaboration.R;
import com.ellelix.collaboration.activity.home.HomeHZActivity;
import com.ellelix.collaboration.activity.home.HomeLRActivity;
import com.ellelix.collaboration.activity.home.HomeProductActivity;
import com.ellelix.collaboration.activity.home.HomeRZActivity;
import com.ellelix.collaboration.activity.home.HomeTRCCActivity;
import com.ellelix.collaboration.activity.home.HomeXSActivity;
import com.ellelix.collaboration.activity.home.ProjectHZActivity;
import com.ellelix.collaboration.activity.home.ProjectLRQKActivity;
import com.ellelix.collaboration.activity.home.ProjectPlanActivity;
import com.ellelix.collaboration.activity.home.ProjectProductActivity;
import com.ellelix.collaboration.activity.home.ProjectQYQKActivity;
import com.ellelix.collaboration.activity.home.ProjectRZQKActivity;
import com.ellelix.collaboration.activity.home.ProjectTRCCActivity;
import com.ellelix.collaboration.bean.ProjectProductBean;
import com.ellelix.collaboration.fragment.home.DataFragment;
import com.ellelix.collaboration.fragment.home.HZDataFragment;
import com.ellelix.collaboration.fragment.home.JDDataFragment;
import com.ellelix.collaboration.fragment.home.LRDataFragment;
import com.ellelix.collaboration.fragment.home.ProjectHZDataFragment;
import com.ellelix.collaboration.fragment.home.ProjectLRDataFragment;
import com.ellelix.collaboration.fragment.home.ProjectProductDataFragment;
import com.ellelix.collaboration.fragment.home.ProjectQYDataFragment;
import com.ellelix.collaboration.fragment.home.ProjectRZDataFragment;
import com.ellelix.collaboration.fragment.home.ProjectTRCCDataFragment;
import com.ellelix.collaboration.fragment.home.RZDataFragment;
import com.ellelix.collaboration.fragment.home.TRCCDataFragment;
import com.ellelix.collaboration.fragment.home.XSDataFragment;
import com.ellelix.collaboration.utils.DateUtil;
import com.ellelix.collaboration.utils.PrefsUtils;
import com.github.mikephil.charting.charts.PieChart;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.util.Date;

import static org.junit.Assert.assertEquals;

/**
 * Each tile of the home page opens its screen: the company rows of the period page and the row that
 * opens the company's projects, whose page lists the projects of that company.
 */
@RunWith(RobolectricTestRunner.class)
public class HomeBoardsTest {

    /**
     * The home tab's index-0 page, set anew before each test. companyRow taps its tiles, and the
     * profit test reads its pie chart.
     */
    private DataFragment home;

    @Before
    public void setUp() throws Exception {
        // thisYear waits until the home tab's child fragments hold a DataFragment whose "index"
        // argument is 0 and whose view exists.
        home = HomeTestSupport.thisYear(AppTestSupport.loginToMain());
        // Writes 0 under "tabIndex" after login and before any tile is tapped, so every test opens
        // its screens with the same stored value.
        PrefsUtils.putIntPref(RuntimeEnvironment.getApplication(), "tabIndex", 0);
    }

    /**
     * Intent.setClass changes the given intent and returns it, so the caller's intent now names
     * screen too. Callers that care which screen a tap chose must check it before calling here.
     */
    private static <A extends AppCompatActivity> Fragment page(Class<A> screen, Intent intent, Class<? extends Fragment> type) throws Exception {
        // The screen is started from the tap's intent, so its extras (such as companyOid) reach
        // the started activity unchanged.
        A activity = AppTestSupport.start(screen, intent.setClass(RuntimeEnvironment.getApplication(), screen));
        return HomeTestSupport.page(activity.getSupportFragmentManager(), type, 0);
    }

    /** Taps the home page's tile, opens its screen, taps the company row and returns the intent that the tap starts. */
    private Intent companyRow(int tile, Class<? extends AppCompatActivity> screen, Class<? extends Fragment> type, int listId) throws Exception {
        AppTestSupport.tap(home.getView().findViewById(tile));
        Intent open = AppTestSupport.waitForStart();
        assertEquals(screen.getName(), open.getComponent().getClassName());
        Fragment companies = page(screen, open, type);
        ListView list = (ListView) companies.getView().findViewById(listId);
        // Waits only until some row appears; the next line then demands exactly one, so a second
        // company row fails the test.
        AppTestSupport.waitFor(() -> list.getAdapter() != null && list.getAdapter().getCount() > 0);
        assertEquals(1, list.getAdapter().getCount());
        // The row's intent is returned unstarted; projects starts it after checking its target.
        AppTestSupport.tapRow(list, 0);
        return AppTestSupport.waitForStart();
    }

    /** The project page of the drill-down screen started by intent: the chosen company's two projects. */
    private static ListView projects(Class<? extends AppCompatActivity> screen, Intent intent, Class<? extends Fragment> type) throws Exception {
        // Checked before page runs, because page's setClass would overwrite the component with
        // screen and let any target pass.
        assertEquals(screen.getName(), intent.getComponent().getClassName());
        // filledList looks up R.id.period_list on the page and waits until it holds at least one
        // row.
        ListView list = HomeTestSupport.filledList(page(screen, intent, type));
        assertEquals(2, list.getAdapter().getCount());
        return list;
    }

    /**
     * Asks the adapter for a new row view (no convert view), so it reads what the adapter binds at
     * position, whether or not that row is on screen.
     */
    private static String rowText(ListView list, int position, int id) {
        View row = list.getAdapter().getView(position, null, list);
        return ((TextView) row.findViewById(id)).getText().toString();
    }

    @Test
    public void profitCompanyRowOpensItsProjects() throws Exception {
        Intent open = companyRow(R.id.data_lrlinear, HomeLRActivity.class, LRDataFragment.class, R.id.period_list);
        // The company row passes its company's id, "C001" here, on to the project screen.
        assertEquals("C001", open.getStringExtra("companyOid"));
        ListView list = projects(ProjectLRQKActivity.class, open, ProjectLRDataFragment.class);
        // First project's white_xsje field: 1200 with the 万元 unit appended.
        assertEquals("1200万元", rowText(list, 0, R.id.white_xsje));
        // The completed slice, the first, is the highlighted one, on the home page and on the project rows.
        int highlight = RuntimeEnvironment.getApplication().getResources().getColor(R.color.blue2);
        PieChart homePie = (PieChart) home.getView().findViewById(R.id.chartitem_piechart);
        assertEquals(highlight, homePie.getData().getDataSet().getColor(0));
        // Builds the first row again, as rowText does, to reach its own pie chart.
        View row = list.getAdapter().getView(0, null, list);
        assertEquals(highlight, ((PieChart) row.findViewById(R.id.chartitem_white_piechart)).getData().getDataSet().getColor(0));
    }

    @Test
    public void financingCompanyRowOpensItsProjects() throws Exception {
        Intent open = companyRow(R.id.data_rzlinear, HomeRZActivity.class, RZDataFragment.class, R.id.period_list);
        // Only checks the screens reached and the two project rows.
        projects(ProjectRZQKActivity.class, open, ProjectRZDataFragment.class);
    }

    @Test
    public void progressProjectRowOpensThePlanOfThePeriod() throws Exception {
        Intent open = companyRow(R.id.data_scjdlinear, HomeProductActivity.class, JDDataFragment.class, R.id.period_list);
        ListView list = projects(ProjectProductActivity.class, open, ProjectProductDataFragment.class);
        // Here the project row itself starts a further screen, so the list returned by projects is
        // tapped again.
        AppTestSupport.tapRow(list, 0);
        Intent plan = AppTestSupport.waitForStart();
        assertEquals(ProjectPlanActivity.class.getName(), plan.getComponent().getClassName());
        // The row passes its whole bean as a Serializable extra; its project oid must be "P001".
        assertEquals("P001", ((ProjectProductBean.ResultBean) plan.getSerializableExtra("item")).getProjectOid());
        // The period is the current year, taken from DateUtil.getYear on today's date, so the
        // expected strings follow the clock.
        int year = DateUtil.getYear(new Date());
        // start and end span the whole year: the current year followed by "-01-01" and "-12-31".
        assertEquals(year + "-01-01", plan.getStringExtra("start"));
        assertEquals(year + "-12-31", plan.getStringExtra("end"));
    }

    @Test
    public void investmentRowOpensTheProjects() throws Exception {
        Intent open = companyRow(R.id.data_trcclinear, HomeTRCCActivity.class, TRCCDataFragment.class, R.id.period_list);
        projects(ProjectTRCCActivity.class, open, ProjectTRCCDataFragment.class);
    }

    @Test
    public void valueAndSalesCompanyRowsOpenTheirProjects() throws Exception {
        // Value and sales pages keep their company rows in homehz_list and homexs_list, not in
        // period_list, so the list id is passed in.
        Intent value = companyRow(R.id.data_hzlinear, HomeHZActivity.class, HZDataFragment.class, R.id.homehz_list);
        projects(ProjectHZActivity.class, value, ProjectHZDataFragment.class);
        // Taps the same home page a second time; home still holds the page that setUp found.
        Intent sales = companyRow(R.id.data_xslinear, HomeXSActivity.class, XSDataFragment.class, R.id.homexs_list);
        projects(ProjectQYQKActivity.class, sales, ProjectQYDataFragment.class);
    }
}
