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
import com.ellelix.collaboration.activity.MainActivity;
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

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

import java.util.Date;

import static org.junit.Assert.assertEquals;

/**
 * Each home tile's screen: the company rows of the period page and the row that opens the
 * company's projects, whose page lists the projects of that company.
 */
@RunWith(RobolectricTestRunner.class)
public class HomeBoardsTest {

    @Before
    public void setUp() throws Exception {
        MainActivity main = AppTestSupport.loginToMain();
        HomeTestSupport.homeTab(main);
        PrefsUtils.putIntPref(RuntimeEnvironment.getApplication(), "tabIndex", 0);
    }

    private static <A extends AppCompatActivity> Fragment page(Class<A> screen, Intent intent, Class<? extends Fragment> type) throws Exception {
        A activity = AppTestSupport.start(screen, intent.setClass(RuntimeEnvironment.getApplication(), screen));
        return HomeTestSupport.page(activity.getSupportFragmentManager(), type, 0);
    }

    /** Opens the tile's screen, taps the company row and returns the intent that the tap starts. */
    private static Intent companyRow(Class<? extends AppCompatActivity> screen, Class<? extends Fragment> type, int listId) throws Exception {
        Fragment companies = page(screen, new Intent(), type);
        ListView list = (ListView) companies.getView().findViewById(listId);
        AppTestSupport.waitFor(() -> list.getAdapter() != null && list.getAdapter().getCount() > 0);
        assertEquals(1, list.getAdapter().getCount());
        list.performItemClick(null, 0, 0);
        return AppTestSupport.waitForStart();
    }

    /** The project page of the drill-down screen started by intent: the chosen company's two projects. */
    private static ListView projects(Class<? extends AppCompatActivity> screen, Intent intent, Class<? extends Fragment> type) throws Exception {
        assertEquals(screen.getName(), intent.getComponent().getClassName());
        ListView list = HomeTestSupport.filledList(page(screen, intent, type));
        assertEquals(2, list.getAdapter().getCount());
        return list;
    }

    private static String rowText(ListView list, int position, int id) {
        View row = list.getAdapter().getView(position, null, list);
        return ((TextView) row.findViewById(id)).getText().toString();
    }

    @Test
    public void profitCompanyRowOpensItsProjects() throws Exception {
        Intent open = companyRow(HomeLRActivity.class, LRDataFragment.class, R.id.period_list);
        assertEquals("C001", open.getStringExtra("companyOid"));
        ListView list = projects(ProjectLRQKActivity.class, open, ProjectLRDataFragment.class);
        assertEquals("1200万元", rowText(list, 0, R.id.white_xsje));
    }

    @Test
    public void financingCompanyRowOpensItsProjects() throws Exception {
        Intent open = companyRow(HomeRZActivity.class, RZDataFragment.class, R.id.period_list);
        projects(ProjectRZQKActivity.class, open, ProjectRZDataFragment.class);
    }

    @Test
    public void progressProjectRowOpensThePlanOfThePeriod() throws Exception {
        Intent open = companyRow(HomeProductActivity.class, JDDataFragment.class, R.id.period_list);
        ListView list = projects(ProjectProductActivity.class, open, ProjectProductDataFragment.class);
        list.performItemClick(null, 0, 0);
        Intent plan = AppTestSupport.waitForStart();
        assertEquals(ProjectPlanActivity.class.getName(), plan.getComponent().getClassName());
        assertEquals("P001", ((ProjectProductBean.ResultBean) plan.getSerializableExtra("item")).getProjectOid());
        int year = DateUtil.getYear(new Date());
        assertEquals(year + "-01-01", plan.getStringExtra("start"));
        assertEquals(year + "-12-31", plan.getStringExtra("end"));
    }

    @Test
    public void investmentRowOpensTheProjects() throws Exception {
        Intent open = companyRow(HomeTRCCActivity.class, TRCCDataFragment.class, R.id.period_list);
        projects(ProjectTRCCActivity.class, open, ProjectTRCCDataFragment.class);
    }

    @Test
    public void valueAndSalesCompanyRowsOpenTheirProjects() throws Exception {
        Intent value = companyRow(HomeHZActivity.class, HZDataFragment.class, R.id.homehz_list);
        projects(ProjectHZActivity.class, value, ProjectHZDataFragment.class);
        Intent sales = companyRow(HomeXSActivity.class, XSDataFragment.class, R.id.homexs_list);
        projects(ProjectQYQKActivity.class, sales, ProjectQYDataFragment.class);
    }

    @Test
    public void companyWithoutProjectsShowsNoData() throws Exception {
        Intent intent = new Intent().putExtra("companyOid", "C404");
        Fragment sales = page(ProjectQYQKActivity.class, intent, ProjectQYDataFragment.class);
        AppTestSupport.waitFor(() -> ShadowToast.getLatestToast() != null
                && "暂无数据".equals(((TextView) ShadowToast.getLatestToast().getView()).getText().toString()));
        assertEquals(0, ((ListView) sales.getView().findViewById(R.id.period_list)).getAdapter().getCount());
    }
}
