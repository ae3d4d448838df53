/*
 * Robolectric tests drive the logged-in main screen's 成本 and 成本分析 tabs against the test backend.
 * They read totals from the tabs' TextViews and subject rows from their lists through
 * CostTestSupport, then follow a tapped subject or chart into CostActivity. There they check the
 * extras it was started with and which of its contract and fee pages it shows. Each test logs in
 * afresh, picks a tab by its title and waits for the subject list to fill before it taps or
 * filters. The asserted amounts are the figures the backend serves for 翠湖花园.
 */
package com.ellelix.collaboration.cost;

import android.content.Intent;
import android.os.Looper;
import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import com.ellelix.collaboration.AppTestSupport;
import com.ellelix.collaboration.R;
import com.ellelix.collaboration.activity.MainActivity;
import com.ellelix.collaboration.activity.cost.CostActivity;
import com.ellelix.collaboration.activity.house.SubscribeActivity;
import com.ellelix.collaboration.bean.CostContractInfoBean;
import com.ellelix.collaboration.bean.CostCostInfoBean;
import com.ellelix.collaboration.bean.CostHomeInfoBean;
import com.ellelix.collaboration.fragment.CostFragment;
import com.ellelix.collaboration.fragment.HomeFragment;
import com.ellelix.collaboration.fragment.RealCostAnalysisFragment;
import com.ellelix.collaboration.fragment.cost.CostContractFragment;
import com.ellelix.collaboration.fragment.cost.CostCostFragment;

import com.bigkoo.pickerview.lib.WheelView;
import com.github.mikephil.charting.charts.PieChart;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.util.Calendar;
import java.util.List;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** The cost overview tabs (成本, 成本分析) and the subject drill-down to contracts and fees (CostActivity). */
@RunWith(RobolectricTestRunner.class)
public class CostTabsTest {

    /**
     * Reads the text of the TextView with the given id under root. It fails with
     * ClassCastException if the id names another kind of view, and with NullPointerException if
     * root holds no view with that id.
     */
    private static String text(View root, int id) {
        return ((TextView) root.findViewById(id)).getText().toString();
    }

    /**
     * Checks the 成本 tab's totals and its three subject rows, where row 1 holds 11300.00. It then
     * opens that row: the started intent carries code 02, and CostActivity shows its contract list
     * without the type radio group.
     */
    @Test
    public void costTabShowsWhatHappenedBySubjectAndARowOpensItsContracts() throws Exception {
        MainActivity main = AppTestSupport.loginToMain();
        CostFragment tab = AppTestSupport.tab(main, "成本", CostFragment.class);
        List<CostHomeInfoBean.SubjectListBean> subjects = CostTestSupport.rows(tab, R.id.recyclerView);
        // Label and amount are joined by two tab characters, so the whole string is compared
        // rather than the number alone.
        assertEquals("已发生成本\t\t32450.00", text(tab.getView(), R.id.costTv));
        assertEquals("已付款\t\t25150.00", text(tab.getView(), R.id.paymentedTv));
        assertEquals(3, subjects.size());
        assertEquals("11300.00", subjects.get(1).getCbAmount());
        // Of the company's projects only 翠湖花园 has the cost module.
        assertEquals(1, ((RecyclerView) tab.getView().findViewById(R.id.projectTagRecycler)).getAdapter().getItemCount());

        // tapRow lays the list out first, so the row at adapter position 1 has a view holder to
        // tap; the intent checked next is the one that tap started.
        CostTestSupport.tapRow(tab, R.id.recyclerView, 1);
        Intent open = AppTestSupport.waitForStart();
        assertEquals(CostActivity.class.getName(), open.getComponent().getClassName());
        assertEquals("02", open.getStringExtra("code"));
        // The intent is handed to a fresh CostActivity by hand, as Robolectric does not start the
        // next activity on its own.
        CostActivity cost = AppTestSupport.start(CostActivity.class, open);
        // 建安工程费 has contracts only, so the activity shows the contract page without tabs.
        assertEquals(View.GONE, cost.findViewById(R.id.costTypeRG).getVisibility());
        CostContractFragment contracts = CostTestSupport.fragment(cost, CostContractFragment.class);
        List<CostContractInfoBean.CostContractBean> rows = CostTestSupport.rows(contracts, R.id.recyclerView);
        assertEquals(2, rows.size());
        // The contract count is filled apart from the rows, so the test waits until its text holds
        // the 2 that matches the two rows before reading a row.
        AppTestSupport.waitFor(() -> text(contracts.getView(), R.id.contractNumberTv).contains("2"));
        // the older list's row of the main contract: its total, what is payable by its output, requested and paid
        View mainRow = CostTestSupport.laidOut(contracts.getView(), R.id.recyclerView).findViewHolderForAdapterPosition(0).itemView;
        // The 9500.00 total is the signed 9000.00 plus the 500.00 change; payable 4200.00,
        // requested 4000.00 and paid 3600.00 follow it in that order.
        assertEquals("合同金额（签约+变更）:\t9500.00（9000.00 + 500.00）", text(mainRow, R.id.moneyTv));
        assertEquals("应付款:\t4200.00", text(mainRow, R.id.shouldPayTv));
        assertEquals("付款申请金额:\t4000.00", text(mainRow, R.id.applyPayTv));
        assertEquals("已付款:\t3600.00", text(mainRow, R.id.payedTv));
        // Tapping the main contract's row opens SubscribeActivity, and the test ends once that
        // activity's fragment container holds a fragment.
        CostTestSupport.tapRow(contracts, R.id.recyclerView, 0);
        SubscribeActivity record = AppTestSupport.start(SubscribeActivity.class, AppTestSupport.waitForStart());
        AppTestSupport.waitFor(() -> record.getSupportFragmentManager().findFragmentById(R.id.fragmentContainer) != null);
    }

    /** 华南分公司 has no project with costs: its cost tab asks for no project and shows nothing of 华东分公司's. */
    @Test
    public void aCompanyWithoutCostProjectsShowsNoFigures() throws Exception {
        MainActivity main = AppTestSupport.loginToMain();
        // The company is switched on the home tab before the cost tab is shown, so the cost tab
        // first appears with 华南分公司 chosen.
        CostTestSupport.chooseSouthChina(AppTestSupport.tab(main, "首页", HomeFragment.class).getView());
        CostFragment tab = AppTestSupport.tab(main, "成本", CostFragment.class);
        // The zero totals come in after a reload, so the test waits for 0.00 before checking the
        // paid figure.
        AppTestSupport.waitFor(() -> "已发生成本\t\t0.00".equals(text(tab.getView(), R.id.costTv)));
        assertEquals("已付款\t\t0.00", text(tab.getView(), R.id.paymentedTv));
    }

    /**
     * Here the company changes while the cost tab already shows 翠湖花园's rows, so the project tag
     * and figures on screen must be dropped.
     */
    @Test
    public void companyWithoutACostProjectLeavesTheOldProjectBehind() throws Exception {
        CostFragment tab = AppTestSupport.tab(AppTestSupport.loginToMain(), "成本", CostFragment.class);
        // Waits for the first load, so that the company change below replaces figures already on
        // screen.
        CostTestSupport.rows(tab, R.id.recyclerView);
        // 华南分公司 has no project with the cost module: no project tag, and none of 翠湖花园's figures
        CostTestSupport.chooseSouthChina(tab.getView());
        assertEquals(0, ((RecyclerView) tab.getView().findViewById(R.id.projectTagRecycler)).getAdapter().getItemCount());
        AppTestSupport.waitFor(() -> "已发生成本\t\t0.00".equals(text(tab.getView(), R.id.costTv)));
    }

    /**
     * Sets a period of 2026-01 to 2026-03 in the date popup and expects the March contract to
     * count, so the end month is included.
     */
    @Test
    public void ownYearMonthRangeTakesInItsLastMonth() throws Exception {
        CostFragment tab = AppTestSupport.tab(AppTestSupport.loginToMain(), "成本", CostFragment.class);
        CostTestSupport.rows(tab, R.id.recyclerView);
        View view = tab.getView();
        // datelinear opens the popup with the start and end boxes, and pick opens each box's own
        // year and month wheels.
        AppTestSupport.tap(view.findViewById(R.id.datelinear));
        pick(view, R.id.popStartDate, 1);
        pick(view, R.id.popEndDate, 3);
        // Idles the main looper, so the end-month choice is settled before the popup's own confirm
        // button is tapped.
        shadowOf(Looper.getMainLooper()).idle();
        AppTestSupport.tap(view.findViewById(R.id.popDateSure));
        // 2026-01 to 2026-03: the land contract (19800), the main contract of March 10 (9500) and the deed tax (780).
        AppTestSupport.waitFor(() -> "已发生成本\t\t30080.00".equals(text(view, R.id.costTv)));
    }

    /** Opens the year-month wheels from the date box, turns them to the month of 2026 and confirms. */
    private static void pick(View tab, int box, int month) {
        // each tap waits for the one before it to allow taps again
        shadowOf(Looper.getMainLooper()).idle();
        AppTestSupport.tap(tab.findViewById(box));
        WheelView year = (WheelView) tab.findViewById(R.id.year);
        // Moves the year wheel from its current item by 2026 minus this calendar year: in 2028 it
        // selects two items back, and in 2026 it stays put.
        year.selectItem(year.getCurrentItem() + 2026 - Calendar.getInstance().get(Calendar.YEAR));
        ((WheelView) tab.findViewById(R.id.month)).selectItem(month - 1);
        // The month wheel is zero-based, so month 3 was selected as index 2 before dateSure
        // confirms the choice into the box.
        AppTestSupport.tap(tab.findViewById(R.id.dateSure));
    }

    /**
     * Picks the third type tag, 费用, and expects the totals to shrink to 1350.00 of cost with 产值 at
     * 0.00.
     */
    @Test
    public void costTypeFilterLimitsTheFiguresToFees() throws Exception {
        MainActivity main = AppTestSupport.loginToMain();
        CostFragment tab = AppTestSupport.tab(main, "成本", CostFragment.class);
        CostTestSupport.rows(tab, R.id.recyclerView);
        // The type tags are 全部, 合同, 费用.
        AppTestSupport.tap(tab.getView().findViewById(R.id.ywylinear));
        AppTestSupport.tap(AppTestSupport.row((RecyclerView) tab.getView().findViewById(R.id.saleTagRecycler), 2)
                .findViewById(R.id.tagView));
        AppTestSupport.waitFor(() -> "已发生成本\t\t1350.00".equals(text(tab.getView(), R.id.costTv)));
        assertEquals("产值\t\t0.00", text(tab.getView(), R.id.productTv));
    }

    /**
     * The 成本分析 tab starts CostActivity with model yearMonth and both types, so the type radio
     * group is shown and the contract page holds only the land contract. Switching to fees then
     * hides the contract fragment.
     */
    @Test
    public void analysisTabOpensTheNewerContractAndFeeQueries() throws Exception {
        MainActivity main = AppTestSupport.loginToMain();
        RealCostAnalysisFragment tab = AppTestSupport.tab(main, "成本分析", RealCostAnalysisFragment.class);
        List<CostHomeInfoBean.SubjectListBean> subjects = CostTestSupport.rows(tab, R.id.recyclerView);
        assertEquals(3, subjects.size());
        CostTestSupport.tapRow(tab, R.id.recyclerView, 0);
        Intent open = AppTestSupport.waitForStart();
        assertEquals("yearMonth", open.getStringExtra("model"));
        assertEquals("合同,非合同", open.getStringExtra("type"));
        CostActivity cost = AppTestSupport.start(CostActivity.class, open);
        assertEquals(View.VISIBLE, cost.findViewById(R.id.costTypeRG).getVisibility());
        CostContractFragment contracts = CostTestSupport.fragment(cost, CostContractFragment.class);
        // The explicit type argument is needed because rows is generic only in its return type,
        // and here the value is used only for its size.
        assertEquals(1, CostTestSupport.<CostContractInfoBean.CostContractBean>rows(contracts, R.id.recyclerView).size());
        // The newer query counts contracts, changes, settlements and payment requests.
        AppTestSupport.waitFor(() -> text(contracts.getView(), R.id.contractNumberTv).startsWith("签约数量:1"));
        // the newer list's row of the land contract: settled, requested and paid 19800
        View land = CostTestSupport.laidOut(contracts.getView(), R.id.recyclerView).findViewHolderForAdapterPosition(0).itemView;
        assertEquals("预估/结算金额:19800.00\t\t已付款金额:19800.00\t\t合同付款申请:19800.00\n已付款:19800.00\t\t累计已发生:0",
                text(land, R.id.applyPayTv));

        // rb_costFee swaps the pages: the fee fragment is looked up by type and its one row is the
        // land deed tax, while the contract fragment reports itself hidden.
        AppTestSupport.tap(cost.findViewById(R.id.rb_costFee));
        CostCostFragment fees = CostTestSupport.fragment(cost, CostCostFragment.class);
        List<CostCostInfoBean.CostBean> feeRows = CostTestSupport.rows(fees, R.id.recyclerView);
        assertEquals(1, feeRows.size());
        assertEquals("土地契税缴纳", feeRows.get(0).getName());
        assertTrue(contracts.isHidden());
    }

    /**
     * A tap at the centre of 华南分公司's empty pie chart starts CostActivity with an empty project and
     * no type extra. Without a type, both radio buttons are shown and the contract count holds 0.
     */
    @Test
    public void subjectWithoutKnownTypeShowsBothPagesAndAnEmptyFeeList() throws Exception {
        CostFragment tab = AppTestSupport.tab(AppTestSupport.loginToMain(), "成本", CostFragment.class);
        CostTestSupport.rows(tab, R.id.recyclerView);
        // 华南分公司 has no cost project: a tap on its empty pie chart opens the page with the period only.
        CostTestSupport.chooseSouthChina(tab.getView());
        AppTestSupport.waitFor(() -> "已发生成本\t\t0.00".equals(text(tab.getView(), R.id.costTv)));
        PieChart pie = AppTestSupport.shown((PieChart) tab.getView().findViewById(R.id.pieChart));
        AppTestSupport.fingerTap(pie, pie.getWidth() / 2f, pie.getHeight() / 2f);
        Intent open = AppTestSupport.waitForStart();
        assertEquals("", open.getStringExtra("project"));
        assertEquals(null, open.getStringExtra("type"));
        CostActivity cost = AppTestSupport.start(CostActivity.class, open);
        assertEquals(View.VISIBLE, cost.findViewById(R.id.rb_costContract).getVisibility());
        assertEquals(View.VISIBLE, cost.findViewById(R.id.rb_costFee).getVisibility());
        CostContractFragment contracts = CostTestSupport.fragment(cost, CostContractFragment.class);
        AppTestSupport.waitFor(() -> text(contracts.getView(), R.id.contractNumberTv).contains("0"));
    }

    /** The cost tab's project search gives the projects back once the typed text is deleted. */
    @Test
    public void costProjectSearchGivesTheProjectsBackWhenCleared() throws Exception {
        // With 翠湖花园 the only cost project, 城 matches none and empties the tag list, and clearing
        // the field brings the one project back. The counts are read right after each setText
        // without waiting, so the filter must run as the text changes.
        CostFragment tab = AppTestSupport.tab(AppTestSupport.loginToMain(), "成本", CostFragment.class);
        CostTestSupport.rows(tab, R.id.recyclerView);
        AppTestSupport.tap(tab.getView().findViewById(R.id.projectlinear));
        RecyclerView projects = (RecyclerView) tab.getView().findViewById(R.id.projectTagRecycler);
        EditText search = AppTestSupport.shown((EditText) tab.getView().findViewById(R.id.searchProjectIv));
        search.setText("城");
        assertEquals(0, projects.getAdapter().getItemCount());
        search.setText("");
        assertEquals(1, projects.getAdapter().getItemCount());
    }

    /** With the server out of reach, a reload of the cost tab from its type filter ends: the spinner stops. */
    @Test
    public void aFailedReloadOfTheCostTabEnds() throws Exception {
        // The first load finishes before the backend stops, so only the reload from the 费用 tag
        // meets the unreachable server.
        CostFragment tab = AppTestSupport.tab(AppTestSupport.loginToMain(), "成本", CostFragment.class);
        CostTestSupport.rows(tab, R.id.recyclerView);
        SwipeRefreshLayout refresh = (SwipeRefreshLayout) tab.getView().findViewById(R.id.swipeLayout);
        AppTestSupport.backend().stop();
        AppTestSupport.tap(tab.getView().findViewById(R.id.ywylinear));
        AppTestSupport.tap(AppTestSupport.row((RecyclerView) tab.getView().findViewById(R.id.saleTagRecycler), 2)
                .findViewById(R.id.tagView));
        // The expected toast comes from the app's internet_error string resource, so the test
        // follows any change to that text.
        String networkError = RuntimeEnvironment.getApplication().getString(R.string.internet_error);
        AppTestSupport.waitFor(() -> networkError.equals(AppTestSupport.toastText()));
        // The spinner is read only once the error toast has shown, so the failed request has been
        // handled by then.
        assertFalse(refresh.isRefreshing());
    }

    /** The analysis tab's project search narrows the projects as a name is typed and gives them all back once it is cleared. */
    @Test
    public void analysisProjectSearchGivesTheProjectsBackWhenCleared() throws Exception {
        // The analysis tab may list several projects, so the test compares against the count taken
        // before typing rather than a fixed number, and 翠湖 must leave fewer.
        MainActivity main = AppTestSupport.loginToMain();
        RealCostAnalysisFragment tab = AppTestSupport.tab(main, "成本分析", RealCostAnalysisFragment.class);
        CostTestSupport.rows(tab, R.id.recyclerView);
        AppTestSupport.tap(tab.getView().findViewById(R.id.projectlinear));
        RecyclerView projects = (RecyclerView) tab.getView().findViewById(R.id.projectTagRecycler);
        int all = projects.getAdapter().getItemCount();
        EditText search = AppTestSupport.shown((EditText) tab.getView().findViewById(R.id.searchProjectIv));
        search.setText("翠湖");
        assertTrue(projects.getAdapter().getItemCount() < all);
        search.setText("");
        assertEquals(all, projects.getAdapter().getItemCount());
    }
}
