/*
 * Checks the home tab's figures for the current year, switching company from the title menu, and
 * the value tile and cost row that open further screens. Each test logs in afresh with
 * AppTestSupport.loginToMain. Tests wait for the loaded text on data_hzSign before asserting,
 * because the figures fill in after the page's view exists. text reads a TextView's current text
 * from a page found by id.
 */
package com.ellelix.collaboration.home;

import android.content.Intent;
import android.widget.ListView;
import android.widget.TextView;

import com.ellelix.collaboration.AppTestSupport;
import com.ellelix.collaboration.R;
import com.ellelix.collaboration.activity.MainActivity;
import com.ellelix.collaboration.activity.home.CompanyHtChangeSignActivity;
import com.ellelix.collaboration.activity.home.HomeHZActivity;
import com.ellelix.collaboration.fragment.HomeFragment;
import com.ellelix.collaboration.fragment.home.DataFragment;
import com.ellelix.collaboration.fragment.home.HZDataFragment;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

/** The home tab (首页): the chosen company's figures for the period, switching company, the tiles and their company rows. */
@RunWith(RobolectricTestRunner.class)
public class HomeTabTest {

    private static String text(DataFragment page, int id) {
        return ((TextView) page.getView().findViewById(id)).getText().toString();
    }

    @Test
    public void thisYearShowsTheChosenCompanysFigures() throws Exception {
        MainActivity main = AppTestSupport.loginToMain();
        DataFragment page = HomeTestSupport.thisYear(main);
        // The label holds other text until the figures load, so the test polls for the "新增货值"
        // prefix first.
        AppTestSupport.waitFor(() -> text(page, R.id.data_hzSign).startsWith("新增货值"));
        // 华东分公司 in this year: 翠湖花园 3000+1000 and 滨江商业广场 1000 added; 2000 more before.
        assertEquals("新增货值5000万元,累计货值7000万元", text(page, R.id.data_hzSign));
        assertEquals("所得税后利润1500万元", text(page, R.id.data_trccSign));
        // Compares only the first nine characters, "计划节点数 9 个"; anything after the count is
        // ignored.
        assertEquals("计划节点数 9 个", text(page, R.id.productitem_content).substring(0, 9));
        ListView costRows = (ListView) page.getView().findViewById(R.id.htChangeList);
        // The cost rows are read straight from the adapter without waiting, once the figures above
        // have loaded.
        assertEquals(1, costRows.getAdapter().getCount());
        // the six period radios share their row; 上月 opens the page of last month
        HomeFragment home = HomeTestSupport.homeTab(main);
        // tap returns the view it tapped, so its label is checked in the same statement.
        assertEquals("上月", AppTestSupport.tap((TextView) home.getView().findViewById(R.id.home_rb_lastmonth)).getText().toString());
        // No assertion follows: the call itself is the check, waiting for a DataFragment whose
        // "index" argument is 5.
        HomeTestSupport.page(home.getChildFragmentManager(), DataFragment.class, 5);
    }

    @Test
    public void switchingCompanyRebuildsTheTabsAndReloadsTheFigures() throws Exception {
        MainActivity main = AppTestSupport.loginToMain();
        HomeFragment home = HomeTestSupport.homeTab(main);
        // 华南分公司
        HomeTestSupport.chooseCompany(home.getView().findViewById(R.id.title_leftlinear), 1);
        // resetView rebuilds the tabs; the home page loads the chosen company's figures.
        AppTestSupport.waitFor(() -> "新增货值2000万元,累计货值2000万元".equals(text(HomeTestSupport.thisYear(main), R.id.data_hzSign)));
        // After the rebuild, the first child of the bottom bar must still carry the 首页 label.
        assertEquals("首页", ((TextView) ((android.widget.LinearLayout) main.findViewById(R.id.mainBottomLinear)).getChildAt(0)).getText().toString());
    }

    @Test
    public void valueTileOpensCompanyValueAndCostRowOpensContracts() throws Exception {
        MainActivity main = AppTestSupport.loginToMain();
        DataFragment page = HomeTestSupport.thisYear(main);
        AppTestSupport.waitFor(() -> text(page, R.id.data_hzSign).startsWith("新增货值"));
        AppTestSupport.tap(page.getView().findViewById(R.id.data_hzlinear));
        Intent value = AppTestSupport.waitForStart();
        assertEquals(HomeHZActivity.class.getName(), value.getComponent().getClassName());
        // the company row of this year gives the figures of the home page
        HomeHZActivity companies = AppTestSupport.start(HomeHZActivity.class, value);
        ListView rows = (ListView) HomeTestSupport.page(companies.getSupportFragmentManager(), HZDataFragment.class, 0)
                .getView().findViewById(R.id.homehz_list);
        // Waits for exactly one row; a second company in the list would keep this waiting.
        AppTestSupport.waitFor(() -> rows.getAdapter() != null && rows.getAdapter().getCount() == 1);
        // The row is built from the adapter with no convert view, so this reads the bound text,
        // not an on-screen child.
        TextView company = (TextView) rows.getAdapter().getView(0, null, rows).findViewById(R.id.item_sign);
        assertEquals("新增货值5000万元,累计货值7000万元", company.getText().toString());

        // page is still the home page from before HomeHZActivity was started, so its cost list can
        // still be tapped.
        ListView costRows = (ListView) page.getView().findViewById(R.id.htChangeList);
        AppTestSupport.tapRow(costRows, 0);
        Intent sign = AppTestSupport.waitForStart();
        assertEquals(CompanyHtChangeSignActivity.class.getName(), sign.getComponent().getClassName());
        // Only checks that the row passes an "item" extra, not what it holds.
        assertTrue(sign.getSerializableExtra("item") != null);
    }
}
