/*
 * Opens the 决策分析 tab, picks the first project tag so the board draws its figures, then checks the
 * headline texts, the sales and cost lists, and the three detail screens the board's links open.
 * board is the shared setup: after the tap it waits for the sales list's adapter and clears any
 * activities already started, so each later waitForStart sees only the intent of the link just
 * tapped. text and rows are small readers; rows gives 0 while no adapter is set, so waitFor can
 * poll it before the list is ready.
 */
package com.ellelix.collaboration.home;

import android.content.Intent;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.TextView;

import com.ellelix.collaboration.AppTestSupport;
import com.ellelix.collaboration.R;
import com.ellelix.collaboration.activity.decisionboard.DecisionBalanceDetailActivity;
import com.ellelix.collaboration.activity.decisionboard.DecisionIncomeOutcomeDetailActivity;
import com.ellelix.collaboration.activity.decisionboard.DecisionSaleDetailActivity;
import com.ellelix.collaboration.fragment.decisionboard.DecisionBoardFragment;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import static org.junit.Assert.assertEquals;

/**
 * The decision board of the report fragments (DecisionBoardFragment), whose figures are the sample
 * data of its own code, on its tab 决策分析.
 */
@RunWith(RobolectricTestRunner.class)
public class DecisionBoardSampleTest {

    /** Opens the board's tab and picks its first project, listed on the page, which draws it. */
    private static View board() throws Exception {
        View page = AppTestSupport.tab(AppTestSupport.loginToMain(), "决策分析", DecisionBoardFragment.class).getView();
        // Tapping the tagView of the first project row is what makes the board load and draw its
        // figures.
        AppTestSupport.tap(AppTestSupport.row((RecyclerView) page.findViewById(R.id.projectTagRecycler), 0).findViewById(R.id.tagView));
        AppTestSupport.waitFor(() -> ((RecyclerView) page.findViewById(R.id.dBoard_saleRecycler)).getAdapter() != null);
        AppTestSupport.app().clearNextStartedActivities();
        return page;
    }

    private static String text(View view, int id) {
        return ((TextView) view.findViewById(id)).getText().toString();
    }

    private static int rows(RecyclerView list) {
        return list.getAdapter() == null ? 0 : list.getAdapter().getItemCount();
    }

    @Test
    public void boardShowsItsFiguresAndOpensItsDetails() throws Exception {
        View page = board();
        // Each expected text keeps the tab between label and amount and two decimals, e.g.
        // 3400.00万.
        assertEquals("销售计划\t3400.00万", text(page, R.id.salePlanTv));
        assertEquals("回款完成\t1120.00万", text(page, R.id.paymentFinishTv));
        assertEquals("844.22万元", text(page, R.id.dailyincomeTv));
        assertEquals("62192.45万元", text(page, R.id.newbalanceTv));
        // 客户, 签约, 业务变更 and 完成服务, each laid out on the scrolling page
        RecyclerView sales = AppTestSupport.shown((RecyclerView) page.findViewById(R.id.dBoard_saleRecycler));
        assertEquals(4, rows(sales));
        // Item count and child count both being 4 shows every sales row is laid out as a view, not
        // only held by the adapter.
        assertEquals(4, sales.getChildCount());
        // the cost figures and the cost details
        AppTestSupport.row((RecyclerView) page.findViewById(R.id.viewRecycler), 0);
        AppTestSupport.row((RecyclerView) page.findViewById(R.id.viewRecycler2), 0);

        AppTestSupport.tap(page.findViewById(R.id.balance_detailTv));
        Intent open = AppTestSupport.waitForStart();
        // The intent's target is checked before the balance detail is built from it.
        assertEquals(DecisionBalanceDetailActivity.class.getName(), open.getComponent().getClassName());
        DecisionBalanceDetailActivity balance = AppTestSupport.start(DecisionBalanceDetailActivity.class, open);
        RecyclerView balanceRows = (RecyclerView) balance.findViewById(R.id.listRecycler);
        // Each detail screen loads its own rows, so their counts are polled: two balance rows, two
        // cost rows, and at least one month row.
        AppTestSupport.waitFor(() -> rows(balanceRows) == 2);

        AppTestSupport.tap(page.findViewById(R.id.income_outcome_detailTv));
        DecisionIncomeOutcomeDetailActivity flow = AppTestSupport.start(DecisionIncomeOutcomeDetailActivity.class, AppTestSupport.waitForStart());
        RecyclerView costs = (RecyclerView) flow.findViewById(R.id.listRecycler);
        AppTestSupport.waitFor(() -> rows(costs) == 2);

        AppTestSupport.tap(page.findViewById(R.id.sale_detailTv));
        DecisionSaleDetailActivity sale = AppTestSupport.start(DecisionSaleDetailActivity.class, AppTestSupport.waitForStart());
        RecyclerView months = (RecyclerView) sale.findViewById(R.id.listRecycler);
        AppTestSupport.waitFor(() -> rows(months) > 0);
    }
}
