package com.ellelix.collaboration.home;

import android.content.Intent;
import android.support.v7.widget.RecyclerView;
import android.widget.TextView;

import com.ellelix.collaboration.AppTestSupport;
import com.ellelix.collaboration.R;
import com.ellelix.collaboration.activity.MainActivity;
import com.ellelix.collaboration.activity.decisionboard.JianYuanBalaceActivity;
import com.ellelix.collaboration.activity.decisionboard.JianYuanMoneyFlowActivity;
import com.ellelix.collaboration.fragment.decisionboard.JianYuanBoardFragment;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import static org.junit.Assert.assertEquals;

/**
 * The decision board tab (struId 0082101g): the day's money in and out, the balance, the sales
 * groups and the month's accounts, and the money-flow and balance details it opens.
 */
@RunWith(RobolectricTestRunner.class)
public class DecisionBoardTest {

    /** Opens the board tab and moves it to 2026-03-11 with the next-day arrow. */
    private static JianYuanBoardFragment boardOn0311() throws Exception {
        MainActivity main = AppTestSupport.loginToMain();
        JianYuanBoardFragment board = AppTestSupport.tab(main, "决策看板", JianYuanBoardFragment.class);
        TextView income = (TextView) board.getView().findViewById(R.id.dailyincomeTv);
        AppTestSupport.waitFor(() -> income.getText().toString().endsWith("万"));
        ((TextView) board.getView().findViewById(R.id.dateTv)).setText("2026-03-10");
        AppTestSupport.tap(board.getView().findViewById(R.id.nextDayTv));
        AppTestSupport.waitFor(() -> "300万".equals(income.getText().toString()));
        // the neighbouring workbench tab may have asked for the storage settings page
        AppTestSupport.app().clearNextStartedActivities();
        return board;
    }

    private static String text(JianYuanBoardFragment board, int id) {
        return ((TextView) board.getView().findViewById(id)).getText().toString();
    }

    @Test
    public void boardShowsTheDayAndTheMonth() throws Exception {
        JianYuanBoardFragment board = boardOn0311();
        assertEquals("2026-03-11", text(board, R.id.dateTv));
        assertEquals("120万", text(board, R.id.dailyoutcomeTv));
        assertEquals("480万", text(board, R.id.newbalanceTv));
        RecyclerView groups = (RecyclerView) board.getView().findViewById(R.id.saleListRecycler);
        assertEquals(2, groups.getAdapter().getItemCount());
        // the board lays both groups out on its scrolling page
        assertEquals(2, AppTestSupport.shown(groups).getChildCount());
        assertEquals("2026-03", text(board, R.id.month_cost_yearMonthTv));
        RecyclerView accounts = (RecyclerView) board.getView().findViewById(R.id.accountClassfiyRecycer);
        AppTestSupport.waitFor(() -> accounts.getAdapter().getItemCount() == 2);
        AppTestSupport.row(accounts, 1);
    }

    @Test
    public void moneyFlowDetailListsThePartiesOfTheDay() throws Exception {
        JianYuanBoardFragment board = boardOn0311();
        AppTestSupport.tap(board.getView().findViewById(R.id.income_outcome_detailTv));
        Intent open = AppTestSupport.waitForStart();
        assertEquals("2026-03-11", open.getStringExtra("startDate"));
        JianYuanMoneyFlowActivity flow = AppTestSupport.start(JianYuanMoneyFlowActivity.class, open);
        RecyclerView parts = (RecyclerView) flow.findViewById(R.id.recycler);
        RecyclerView entries = (RecyclerView) flow.findViewById(R.id.detailRecycler);
        // the total row, 销售回款 and 市自然资源局; the entries of the day
        AppTestSupport.waitFor(() -> parts.getAdapter().getItemCount() == 3 && entries.getAdapter().getItemCount() == 2);
        // a party's row lists its entries, the total row those of every party
        AppTestSupport.tap(AppTestSupport.row(parts, 1));
        AppTestSupport.waitFor(() -> entries.getAdapter().getItemCount() == 1);
        AppTestSupport.tap(AppTestSupport.row(parts, 0));
        AppTestSupport.waitFor(() -> entries.getAdapter().getItemCount() == 2);
    }

    @Test
    public void balanceDetailListsEachPartyUpToTheDay() throws Exception {
        JianYuanBoardFragment board = boardOn0311();
        AppTestSupport.tap(board.getView().findViewById(R.id.balance_detailTv));
        JianYuanBalaceActivity balance = AppTestSupport.start(JianYuanBalaceActivity.class, AppTestSupport.waitForStart());
        RecyclerView parts = (RecyclerView) balance.findViewById(R.id.recycler);
        AppTestSupport.waitFor(() -> parts.getAdapter().getItemCount() == 3);
    }
}
