package com.ellelix.collaboration.home;

import android.support.v7.widget.RecyclerView;
import android.widget.ExpandableListAdapter;
import android.widget.ExpandableListView;
import android.widget.TextView;

import com.ellelix.collaboration.AppTestSupport;
import com.ellelix.collaboration.R;
import com.ellelix.collaboration.activity.monthplan.EmptyFragmentActivity;
import com.ellelix.collaboration.bean.LevelBean;
import com.ellelix.collaboration.fragment.TreasureFragment;
import com.ellelix.collaboration.fragment.WorkContactBillFragment;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import static org.junit.Assert.assertEquals;

/** The business board tab: the company's customers by type (two 个人, one 企业), its contract report, and its share. */
@RunWith(RobolectricTestRunner.class)
public class TreasureTest {

    /** Logs in and opens the 经营看板 tab; returns its fragment once the board's figures are shown. */
    private static TreasureFragment openBoard() throws Exception {
        TreasureFragment board = AppTestSupport.tab(AppTestSupport.loginToMain(), "经营看板", TreasureFragment.class);
        AppTestSupport.waitFor(() -> board.getView() != null
                && "3户".equals(((TextView) board.getView().findViewById(R.id.projectCountTv)).getText().toString()));
        return board;
    }

    @Test
    public void boardShowsTheCustomersByType() throws Exception {
        RecyclerView types = (RecyclerView) openBoard().getView().findViewById(R.id.projectRecycler);
        assertEquals(2, types.getAdapter().getItemCount());
        // the board lays both rows out on the screen
        assertEquals(2, AppTestSupport.shown(types).getChildCount());
        assertEquals("企业", ((TextView) AppTestSupport.row(types, 1).findViewById(R.id.nameTv)).getText().toString());
    }

    /** The contract chart opens the work contact bills of the board's dates by contract type; a type lists its bills. */
    @Test
    public void contractChartGroupsTheBillsByContractType() throws Exception {
        AppTestSupport.tap(openBoard().getView().findViewById(R.id.numberChartLinear));
        EmptyFragmentActivity report = AppTestSupport.start(EmptyFragmentActivity.class, AppTestSupport.waitForStart());
        AppTestSupport.waitFor(() -> AppTestSupport.fragment(report, WorkContactBillFragment.class) != null);
        ExpandableListView types = (ExpandableListView) AppTestSupport.fragment(report, WorkContactBillFragment.class)
                .getView().findViewById(R.id.levelElv);
        AppTestSupport.waitFor(() -> types.getExpandableListAdapter() != null && types.getExpandableListAdapter().getGroupCount() == 2);
        ExpandableListAdapter groups = AppTestSupport.shown(types).getExpandableListAdapter();
        assertEquals("新签", ((LevelBean) groups.getGroup(0)).getName());
        assertEquals("续签", ((LevelBean) groups.getGroup(1)).getName());
        // the one new bill and the row that loads more
        AppTestSupport.tapRow(types, 0);
        AppTestSupport.waitFor(() -> groups.getChildrenCount(0) == 2);
    }

    /** Share asks getShareInfo for the board's page and hands it to WeChat, which the test device lacks. */
    @Test
    public void shareHandsTheBoardToWeChat() throws Exception {
        TreasureFragment board = openBoard();
        AppTestSupport.tap(board.getView().findViewById(R.id.shareIv));
        AppTestSupport.waitFor(() -> "你没有安装微信!".equals(AppTestSupport.toastText()));
    }
}
