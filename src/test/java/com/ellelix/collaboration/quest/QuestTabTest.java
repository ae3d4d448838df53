/*
 * Tests the problems tab against the backend. Each test starts from openTab, which logs in, opens
 * the tab, pulls it to refresh and waits until the list has rows. The first test matches the
 * list's count to a direct backend query, then keeps tapping add until an activity start is queued
 * and checks that intent. The second enters part of a title in the filter drawer and expects one
 * match. The third closes the first problem through its action menu and confirmation dialog, then
 * filters by 本周 and expects only that problem.
 */
package com.ellelix.collaboration.quest;

import android.content.Intent;
import android.support.v4.widget.DrawerLayout;
import android.widget.EditText;
import android.widget.ListView;

import com.ellelix.collaboration.AppTestSupport;
import com.ellelix.collaboration.R;
import com.ellelix.collaboration.activity.MainActivity;
import com.ellelix.collaboration.activity.quest.AddNewQuestActivity;
import com.ellelix.collaboration.bean.ProblemListInfoBean;
import com.ellelix.collaboration.fragment.QuestFragment;
import com.ellelix.collaboration.weight.SearchListDialog;
import com.lcodecore.tkrefreshlayout.TwinklingRefreshLayout;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;

/** The problems tab (问题反馈): the problems from the server and the add button's new-problem screen. */
@RunWith(RobolectricTestRunner.class)
public class QuestTabTest {

    /** Logs in and opens the problems tab, once its list has come. */
    private static QuestFragment openTab() throws Exception {
        MainActivity main = AppTestSupport.loginToMain();
        QuestFragment quest = AppTestSupport.tab(main, "问题反馈", QuestFragment.class);
        ListView problems = (ListView) quest.getView().findViewById(R.id.questList);
        // pulling the list down asks for page 1 of the open problems
        ((TwinklingRefreshLayout) quest.getView().findViewById(R.id.refreshLayout)).startRefresh();
        AppTestSupport.waitFor(() -> problems.getAdapter() != null && problems.getAdapter().getCount() > 0);
        AppTestSupport.shown(problems);
        return quest;
    }

    @Test
    public void problemsAreListedAndAddOpensTheNewProblem() throws Exception {
        QuestFragment quest = openTab();
        ListView problems = (ListView) quest.getView().findViewById(R.id.questList);
        // Same condition the tab sends; equal counts also assume the tab shows no more than the
        // 100 rows that rows fetches.
        com.google.gson.JsonObject open = new com.google.gson.JsonObject();
        open.addProperty("rectificationType", "3");
        open.addProperty("taskStatus", "1||2");
        assertEquals(QuestTestSupport.rows("ProblemFeedBackQuery_app", open).size(), problems.getAdapter().getCount());

        // 新增 waits for the tab's companies
        AppTestSupport.waitFor(() -> {
            // The tap is repeated inside the wait, because add does nothing until the companies
            // have loaded; the wait ends once a start is queued.
            AppTestSupport.tap(quest.getView().findViewById(R.id.addQuest));
            return AppTestSupport.app().peekNextStartedActivity() != null;
        });
        // The queued intent must target the new-problem screen and carry the tab's rectification
        // type and its companies.
        Intent add = AppTestSupport.waitForStart();
        assertEquals(AddNewQuestActivity.class.getName(), add.getComponent().getClassName());
        assertEquals("3", add.getStringExtra("rectificationType"));
        assertNotNull(add.getSerializableExtra("companys"));
    }

    /** The filter's 问题 takes part of a title: "渗水" finds 外墙渗水. */
    @Test
    public void partOfATitleFindsTheProblem() throws Exception {
        QuestFragment quest = openTab();
        ListView problems = (ListView) quest.getView().findViewById(R.id.questList);
        AppTestSupport.openDrawer(quest.getView().findViewById(R.id.title_rightlinear),
                (DrawerLayout) quest.getView().findViewById(R.id.mDrawerLayout));
        ((EditText) AppTestSupport.shown(quest.getView().findViewById(R.id.title_et))).setText("渗水");
        AppTestSupport.tap(quest.getView().findViewById(R.id.sure));
        // Confirming empties the list at once, and the server's reply then refills it.
        assertEquals(0, problems.getAdapter().getCount());
        AppTestSupport.waitFor(() -> problems.getAdapter().getCount() == 1);
        assertEquals("外墙渗水", ((ProblemListInfoBean.DataListBean) problems.getAdapter().getItem(0)).getTaskName());
    }

    /** The filter's 周期 本周 lists the problems closed this week: 外墙渗水 once closed (完结) today, not one closed in 2024. */
    @Test
    public void thisWeekListsTheProblemsClosedThisWeek() throws Exception {
        QuestFragment quest = openTab();
        ListView problems = (ListView) quest.getView().findViewById(R.id.questList);
        // nextAction is the row's ⋯ button, which opens a popup menu whose items are found by tag.
        QuestTestSupport.tap(AppTestSupport.listRow(problems, 0).findViewById(R.id.nextAction));
        QuestTestSupport.tap(AppTestSupport.app().getLatestPopupWindow().getContentView().findViewWithTag("完结"));
        // 完结 asks for confirmation first, and the dialog's sure button sends the close.
        QuestTestSupport.tap(ShadowDialog.getLatestDialog().findViewById(R.id.dialog_clear_sure));
        // The success toast marks the moment the server has accepted the close.
        AppTestSupport.waitFor(() -> "设置完结成功!".equals(AppTestSupport.toastText()));
        // The closed problem still counts among the two rows before any filter is applied.
        assertEquals(2, problems.getAdapter().getCount());
        AppTestSupport.openDrawer(quest.getView().findViewById(R.id.title_rightlinear),
                (DrawerLayout) quest.getView().findViewById(R.id.mDrawerLayout));
        AppTestSupport.tap(quest.getView().findViewById(R.id.cycleTv));
        SearchListDialog picker = (SearchListDialog) ShadowDialog.getLatestDialog();
        // The row index is taken from the picker's own items, so the tap does not depend on their
        // order.
        AppTestSupport.tapRow((ListView) picker.findViewById(R.id.dialog_list), picker.getItems().indexOf("本周"));
        AppTestSupport.tap(quest.getView().findViewById(R.id.sure));
        // Only the problem closed today falls in 本周.
        AppTestSupport.waitFor(() -> problems.getAdapter().getCount() == 1);
        assertEquals("外墙渗水", ((ProblemListInfoBean.DataListBean) problems.getAdapter().getItem(0)).getTaskName());
    }
}
