/*
 * Tests the 动态成本 tab of the main screen against fixed server data. It covers the monitoring
 * figures, the switch to review figures, sharing, a company with no cost project, each report
 * reached by its menu code, and drill-downs from report rows into detail screens. Each test starts
 * from the tab that setUp opens after login. CostTestSupport finds fragments, waits for their rows
 * and taps them. A screen opened by an intent is started by hand with AppTestSupport.start once
 * waitForStart has returned that intent. The menuCode and cond extras show which report a link
 * opened and with what filter.
 */
package com.ellelix.collaboration.cost;

import android.content.Intent;
import android.support.v4.app.Fragment;
import android.os.Looper;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;
import android.view.inputmethod.EditorInfo;
import android.widget.EditText;
import android.widget.RadioGroup;
import android.widget.TextView;

import com.ellelix.collaboration.AppTestSupport;
import com.ellelix.collaboration.R;
import com.ellelix.collaboration.activity.cost.CostActivity;
import com.ellelix.collaboration.activity.cost.CostFragmentActivity;
import com.ellelix.collaboration.activity.cost.CostSubjectFragmentInfoActivity;
import com.ellelix.collaboration.activity.house.SubscribeActivity;
import com.ellelix.collaboration.bean.CostContractInfoBean;
import com.ellelix.collaboration.bean.DisplayValueBean;
import com.ellelix.collaboration.bean.SubjectBean;
import com.ellelix.collaboration.fragment.CostMainFragment;
import com.ellelix.collaboration.fragment.cost.ActualCostContractFragment;
import com.ellelix.collaboration.fragment.cost.ActualCostFeeFragment;
import com.ellelix.collaboration.fragment.cost.ActualCostFragment;
import com.ellelix.collaboration.fragment.cost.CostOverWarnFragment;
import com.ellelix.collaboration.fragment.cost.CostSavingsFragment;
import com.ellelix.collaboration.fragment.cost.CostSubjectFragment;
import com.ellelix.collaboration.fragment.cost.DynamicCostDiffFragment;
import com.ellelix.collaboration.fragment.cost.DynamicCostMonitoringFragment;
import com.ellelix.collaboration.fragment.cost.DynamicCostPredictionFragment;
import com.ellelix.collaboration.fragment.cost.FinalCostAdjustDetailFragment;
import com.ellelix.collaboration.fragment.cost.FinalCostAdjustFragment;
import com.ellelix.collaboration.fragment.cost.UnHappenIntendAdjustFragment;

import org.json.JSONObject;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.time.Duration;
import java.util.List;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** The dynamic cost tab (动态成本): the monitoring view, each report of its menu, details and drill-downs. */
@RunWith(RobolectricTestRunner.class)
public class CostMainTest {
    /** The tab opens its views with its own condition: 翠湖花园, this month (December 2026). */
    private CostMainFragment tab;

    @Before
    public void setUp() throws Exception {
        // Each test logs in again and takes the tab afresh, so a company or date picked in one
        // test is not seen by the next.
        tab = AppTestSupport.tab(AppTestSupport.loginToMain(), "动态成本", CostMainFragment.class);
    }

    @Test
    public void tabShowsTheProjectsMonitoringFiguresAndAFigureOpensItsReport() throws Exception {
        // The monitoring view is a child fragment of the tab, so it is found in the tab's child
        // fragment manager.
        DynamicCostMonitoringFragment monitoring = CostTestSupport.fragment(tab.getChildFragmentManager(), DynamicCostMonitoringFragment.class);
        // rows waits for the figures list and returns its data, so the indexes below are list
        // positions: 0 is the target, 2 the happened cost.
        List<DisplayValueBean> figures = CostTestSupport.rows(monitoring, R.id.viewRecycler);
        // 翠湖花园: target 42000 plus the adjustments 800 and -300; happened 19800+9500+1800 contracts and 1350 fees.
        assertEquals("目标成本", figures.get(0).getName());
        // 42000 + 800 − 300 = 42500.
        assertEquals("42500.00", figures.get(0).getValue());
        // 19800 + 9500 + 1800 + 1350 = 32450, contracts and fees together.
        assertEquals("32450.00", figures.get(2).getValue());

        // Figure 1 opens the subject report: CostFragmentActivity with menu code MENU02.
        CostTestSupport.tapRow(monitoring, R.id.viewRecycler, 1);
        Intent open = AppTestSupport.waitForStart();
        assertEquals(CostFragmentActivity.class.getName(), open.getComponent().getClassName());
        assertEquals("DynamicCostMonitoringMENU02", open.getStringExtra("menuCode"));
        // Robolectric only records the intent, so the activity is started here with it and its
        // subject fragment is taken.
        CostSubjectFragment subjects = CostTestSupport.fragment(AppTestSupport.start(CostFragmentActivity.class, open), CostSubjectFragment.class);
        List<SubjectBean> rows = CostTestSupport.rows(subjects, R.id.listRecycler);
        // Three top-level subjects, of which index 1 is 建安工程费.
        assertEquals(3, rows.size());
        assertEquals("建安工程费", rows.get(1).getName());

        // A search looks in the subject last tapped (建安工程费, which also opens its own screen); the
        // breadcrumb then leads back to the top level.
        RecyclerView crumbs = (RecyclerView) subjects.getView().findViewById(R.id.struRecycler);
        // At the top level the breadcrumb holds a single entry.
        assertEquals(1, crumbs.getAdapter().getItemCount());
        // Tapping row 1 both makes it the subject a search looks in and starts its info screen.
        // That screen's intent is only checked, not run.
        CostTestSupport.tapRow(subjects, R.id.listRecycler, 1);
        assertEquals(CostSubjectFragmentInfoActivity.class.getName(), AppTestSupport.waitForStart().getComponent().getClassName());
        ((EditText) subjects.getView().findViewById(R.id.keywordEt)).onEditorAction(EditorInfo.IME_ACTION_SEARCH);
        // The search, fired as the keyboard's search key does without typing a keyword, adds the
        // subject to the breadcrumb (2 entries) and shows its 2 children instead of the 3
        // top-level subjects.
        AppTestSupport.waitFor(() -> crumbs.getAdapter().getItemCount() == 2 && subjects.subjectList.size() == 2);
        // Tapping the first crumb returns to one crumb and three subjects.
        AppTestSupport.tap(AppTestSupport.row(crumbs, 0));
        AppTestSupport.waitFor(() -> crumbs.getAdapter().getItemCount() == 1 && subjects.subjectList.size() == 3);
    }

    @Test
    public void switchShowsTheReviewFigures() throws Exception {
        DynamicCostMonitoringFragment monitoring = CostTestSupport.fragment(tab.getChildFragmentManager(), DynamicCostMonitoringFragment.class);
        CostTestSupport.rows(monitoring, R.id.viewRecycler);
        // The view-type label switches the monitoring view to 动态回顾. tap returns the label so its
        // text can be checked after the switch.
        TextView viewType = AppTestSupport.tap((TextView) monitoring.getView().findViewById(R.id.viewTypeTv));
        // 动态回顾: the figures as of the period's last review (September 30), its date shown
        TextView date = (TextView) monitoring.getView().findViewById(R.id.predictionDateTv);
        // The review date is filled in after the switch, so its text is waited for instead of
        // asserted at once.
        AppTestSupport.waitFor(() -> "2026-09-30".equals(date.getText().toString()));
        assertEquals("动态回顾", AppTestSupport.shown(viewType).getText().toString());
        AppTestSupport.shown(date);
        // its previous review is June's (42180), not September's (43150)
        List<DisplayValueBean> figures = CostTestSupport.rows(monitoring, R.id.viewRecycler);
        // The figures are read again after the switch, so that index 5 is the review's own 上期动态成本.
        assertEquals("上期动态成本", figures.get(5).getName());
        assertEquals("42180.00", figures.get(5).getValue());
    }

    @Test
    public void shareButtonSharesTheFiltersFiguresAndCharts() throws Exception {
        // Waits for the monitoring figures first, so the share has the figures loaded.
        CostTestSupport.rows(CostTestSupport.fragment(tab.getChildFragmentManager(), DynamicCostMonitoringFragment.class), R.id.viewRecycler);
        AppTestSupport.tap(tab.getView().findViewById(R.id.title_rightlinear));
        // Lets delayed work after the tap run for half a second before the chooser intent is
        // looked for.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(500));
        assertEquals(Intent.ACTION_CHOOSER, AppTestSupport.waitForStart().getAction());
    }

    @Test
    public void companyWithoutACostProjectLeavesTheOldProjectBehind() throws Exception {
        DynamicCostMonitoringFragment monitoring = CostTestSupport.fragment(tab.getChildFragmentManager(), DynamicCostMonitoringFragment.class);
        CostTestSupport.rows(monitoring, R.id.viewRecycler);
        // 华南分公司 has no project with the cost module: no project tag, and the views it opens name no project
        CostTestSupport.chooseSouthChina(tab.getView());
        // With no cost project in the company, the project tag list is empty; the previous project
        // is dropped, not kept.
        assertEquals(0, ((RecyclerView) tab.getView().findViewById(R.id.projectTagRecycler)).getAdapter().getItemCount());
        AppTestSupport.tap(monitoring.getView().findViewById(R.id.dtLinear));
        // The detail link's intent carries its filter as JSON in cond, and its project key is
        // present but blank.
        assertEquals("", new JSONObject(AppTestSupport.waitForStart().getStringExtra("cond")).getString("project"));
    }

    @Test
    public void detailAndReviewLinksOpenTheirReports() throws Exception {
        DynamicCostMonitoringFragment monitoring = CostTestSupport.fragment(tab.getChildFragmentManager(), DynamicCostMonitoringFragment.class);
        CostTestSupport.rows(monitoring, R.id.viewRecycler);
        // Each pair is a link's label and the menu code its intent must carry. ids lists the links
        // in the same order.
        String[][] links = {{"明细", "DynamicCostMonitoringMENU02"}, {"回顾", "DynamicCostMonitoringMENU09"}};
        int[] ids = {R.id.dtLinear, R.id.hgLinear};
        for (int i = 0; i < ids.length; i++) {
            ViewGroup link = (ViewGroup) monitoring.getView().findViewById(ids[i]);
            // The label is the link's first child.
            assertEquals(links[i][0], ((TextView) link.getChildAt(0)).getText().toString());
            AppTestSupport.tap(link);
            // Only the intent's menuCode is checked; the screen is not started, so the next link
            // is tapped on the same view.
            assertEquals(links[i][1], AppTestSupport.waitForStart().getStringExtra("menuCode"));
        }
    }

    @Test
    public void nonContractLinkOpensTheFeePageAndAFeeItsRecord() throws Exception {
        // The views menu's sixth entry is 实际成本分析.
        AppTestSupport.tap(tab.getView().findViewById(R.id.ywylinear));
        // Index 5 of saleTagRecycler is the sixth entry, 实际成本分析.
        AppTestSupport.tap(AppTestSupport.row((RecyclerView) tab.getView().findViewById(R.id.saleTagRecycler), 5)
                .findViewById(R.id.tagView));
        Intent open = AppTestSupport.waitForStart();
        assertEquals("DynamicCostMonitoringMENU06", open.getStringExtra("menuCode"));
        ActualCostFragment actual = CostTestSupport.fragment(AppTestSupport.start(CostFragmentActivity.class, open), ActualCostFragment.class);
        CostTestSupport.rows(actual, R.id.listRecycler);
        // 土地成本 has contracts and fees; its 非合同 figure opens the fee page.
        AppTestSupport.tap(CostTestSupport.laidOut(actual.getView(), R.id.listRecycler).findViewHolderForAdapterPosition(0)
                .itemView.findViewById(R.id.costLinear));
        // Starts the fee page from the intent the 非合同 tap recorded.
        CostActivity cost = AppTestSupport.start(CostActivity.class, AppTestSupport.waitForStart());
        // The page opens with the fee button of its type switch checked, so it shows fees.
        assertEquals(R.id.rb_costFee, ((RadioGroup) cost.findViewById(R.id.costTypeRG)).getCheckedRadioButtonId());
        ActualCostFeeFragment fees = CostTestSupport.fragment(cost, ActualCostFeeFragment.class);
        CostTestSupport.rows(fees, R.id.recyclerView);
        CostTestSupport.tapRow(fees, R.id.recyclerView, 0);
        // A fee's record opens in SubscribeActivity and is ready once fragmentContainer holds a
        // fragment.
        SubscribeActivity record = AppTestSupport.start(SubscribeActivity.class, AppTestSupport.waitForStart());
        AppTestSupport.waitFor(() -> record.getSupportFragmentManager().findFragmentById(R.id.fragmentContainer) != null);
    }

    @Test
    public void eachReportOfTheMenuListsItsSubjects() throws Exception {
        // Each call opens one report by menu code, then waits for and counts its subject rows. A
        // failing count names the menu code.
        assertRows("DynamicCostMonitoringMENU03", FinalCostAdjustFragment.class, 2);
        assertRows("DynamicCostMonitoringMENU04", UnHappenIntendAdjustFragment.class, 4);
        assertRows("DynamicCostMonitoringMENU05", DynamicCostDiffFragment.class, 5);
        assertRows("DynamicCostMonitoringMENU07", CostSavingsFragment.class, 5);
        // Only 土地出让金 and 契税 have spent more than 90% of their target.
        List<SubjectBean> warned = assertRows("DynamicCostMonitoringMENU08", CostOverWarnFragment.class, 2);
        // The first warned subject is named with its parent, joined by >>, and spent 1800.
        assertEquals("土地成本>>土地出让金", warned.get(0).getFullName());
        assertEquals("1800.00", warned.get(0).getPreWarnOut());
        // The two reviews of 2026 (June and September).
        assertRows("DynamicCostMonitoringMENU09", DynamicCostPredictionFragment.class, 2);
        // MENU06 is opened directly, not through assertRows, and is expected to list three
        // subjects.
        ActualCostFragment actual = CostTestSupport.fragment(CostTestSupport.view(tab, "DynamicCostMonitoringMENU06"), ActualCostFragment.class);
        assertEquals(3, CostTestSupport.rows(actual, R.id.listRecycler).size());
    }

    /**
     * Opens the report of menuCode through CostTestSupport.view and takes its fragment of the
     * given type. It waits for the fragment's listRecycler rows, asserts there are count of them
     * with the menu code as the failure message, and returns them for more checks.
     */
    private <T extends Fragment> List<SubjectBean> assertRows(String menuCode, Class<T> type, int count) throws Exception {
        T report = CostTestSupport.fragment(CostTestSupport.view(tab, menuCode), type);
        List<SubjectBean> rows = CostTestSupport.rows(report, R.id.listRecycler);
        assertEquals(menuCode, count, rows.size());
        return rows;
    }

    @Test
    public void targetAdjustmentRowOpensTheSubjectsAdjustmentHistory() throws Exception {
        FinalCostAdjustFragment report = CostTestSupport.fragment(CostTestSupport.view(tab, "DynamicCostMonitoringMENU03"), FinalCostAdjustFragment.class);
        List<SubjectBean> rows = CostTestSupport.rows(report, R.id.listRecycler);
        assertEquals("主体结构", rows.get(0).getName());
        // This row's figure is read through getTargetAndAlreadHappenCost.
        assertEquals("15800.00", rows.get(0).getTargetAndAlreadHappenCost());
        CostTestSupport.tapRow(report, R.id.listRecycler, 0);
        Intent detail = AppTestSupport.waitForStart();
        assertEquals(CostSubjectFragmentInfoActivity.class.getName(), detail.getComponent().getClassName());
        // The menu extra names the fragment the info screen is to show.
        assertEquals("FinalCostAdjustDetailFragment", detail.getStringExtra("menu"));
        FinalCostAdjustDetailFragment history = CostTestSupport.fragment(AppTestSupport.start(CostSubjectFragmentInfoActivity.class, detail), FinalCostAdjustDetailFragment.class);
        List<SubjectBean> adjustments = CostTestSupport.rows(history, R.id.listRecycler);
        // One adjustment for 主体结构: the 800 that is one of the two adjustments summed into the
        // monitoring target.
        assertEquals(1, adjustments.size());
        assertEquals("800.00", adjustments.get(0).getAdjustMentCost());
        assertEquals("增加地下室建筑面积", adjustments.get(0).getRemark());
    }

    @Test
    public void happenedCostOfASubjectOpensItsContracts() throws Exception {
        CostSubjectFragment subjects = CostTestSupport.fragment(CostTestSupport.view(tab, "DynamicCostMonitoringMENU02"), CostSubjectFragment.class);
        CostTestSupport.rows(subjects, R.id.listRecycler);
        // 建安工程费's third figure is 已发生成本: two contracts and no fees.
        CostTestSupport.tapValue(subjects, R.id.listRecycler, 1, 2);
        Intent open = AppTestSupport.waitForStart();
        assertEquals(CostActivity.class.getName(), open.getComponent().getClassName());
        // type lists the kinds to show, each followed by a comma. Only 合同 is listed, as the
        // subject has no fees.
        assertEquals("合同,", open.getStringExtra("type"));
        // The filter's struId is 02, the subject's id in the cond JSON.
        assertEquals("02", new JSONObject(open.getStringExtra("cond")).getString("struId"));
        CostActivity cost = AppTestSupport.start(CostActivity.class, open);
        // With one kind only, the contract/fee switch is hidden.
        assertEquals(View.GONE, cost.findViewById(R.id.costTypeRG).getVisibility());
        ActualCostContractFragment contracts = CostTestSupport.fragment(cost, ActualCostContractFragment.class);
        List<CostContractInfoBean.CostContractBean> rows = CostTestSupport.rows(contracts, R.id.recyclerView);
        assertEquals(2, rows.size());
        assertEquals("主体结构施工总承包合同", rows.get(0).getContractname());
    }

    @Test
    public void aSubjectsTargetSavingsIsShown() throws Exception {
        CostSubjectFragment subjects = CostTestSupport.fragment(CostTestSupport.view(tab, "DynamicCostMonitoringMENU02"), CostSubjectFragment.class);
        CostTestSupport.rows(subjects, R.id.listRecycler);
        // 开发间接费, the last subject, as a finger brings it up the list
        RecyclerView list = (RecyclerView) subjects.getView().findViewById(R.id.listRecycler);
        // Only laid-out rows have view holders, so the list is scrolled to row 2 and then waited
        // on.
        list.scrollToPosition(2);
        AppTestSupport.waitFor(() -> list.findViewHolderForAdapterPosition(2) != null);
        ViewGroup figures = (ViewGroup) list.findViewHolderForAdapterPosition(2).itemView.findViewById(R.id.itemRecycler);
        View savings = null;
        // Scans every figure of the row and keeps the one named 目标节余. Other names leave savings
        // unchanged, so if the name repeats, the last match wins.
        for (int i = 0; i < figures.getChildCount(); i++) {
            TextView name = (TextView) figures.getChildAt(i).findViewById(R.id.nameTv);
            savings = "目标节余".equals(name.getText().toString()) ? figures.getChildAt(i) : savings;
        }
        assertTrue("目标节余 is laid out", savings != null);
        // The value is shown in 万元 with two decimals.
        assertEquals("130.00万元", ((TextView) AppTestSupport.shown(savings).findViewById(R.id.valueTv)).getText().toString());
    }

    @Test
    public void subjectWithNothingHappenedInThePeriodOpensNothing() throws Exception {
        // In January (of this year, 2026) 建安工程费 had neither contracts nor fees yet.
        AppTestSupport.tap(tab.getView().findViewById(R.id.datelinear));
        // Picks the first date tag before opening the report, so the report runs for that period.
        AppTestSupport.tap(AppTestSupport.row((RecyclerView) tab.getView().findViewById(R.id.dateTagRecycler), 0)
                .findViewById(R.id.tagView));
        CostSubjectFragment subjects = CostTestSupport.fragment(CostTestSupport.view(tab, "DynamicCostMonitoringMENU02"),
                CostSubjectFragment.class);
        CostTestSupport.rows(subjects, R.id.listRecycler);
        // The same figure as in happenedCostOfASubjectOpensItsContracts, which in this period has
        // no data.
        CostTestSupport.tapValue(subjects, R.id.listRecycler, 1, 2);
        // Instead of opening a screen, the app shows this toast.
        AppTestSupport.waitFor(() -> "已发生成本数据为空,请核实!".equals(AppTestSupport.toastText()));
        // getNextStartedActivity returns null when no start was recorded, so no screen was
        // started.
        assertNull(AppTestSupport.app().getNextStartedActivity());
    }
}
