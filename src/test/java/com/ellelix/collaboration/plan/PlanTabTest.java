/*
 * Exercises the plan tab and the screens reached from it, going through tab selection, group
 * expansion, row taps, popup menus and dialogs as a user would. The helpers wait for the tab's
 * ExpandableListView to receive groups, wait for the first group to open with plans, and read a
 * plan's name from its DepartmentPlanBean. The tests then check started intents, the counts and
 * names coming from the seeded server data, and saved feedback rows through PlanFeedbackFormTest.
 * planTab calls AppTestSupport.backend() and logs in again, so follow state can be compared
 * between two users. The feedback form is filled by picking states from its dialog before
 * submitting.
 */
package com.ellelix.collaboration.plan;

import android.content.Intent;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.ExpandableListAdapter;
import android.widget.EditText;
import android.widget.ExpandableListView;
import android.widget.ListView;
import android.widget.RadioButton;
import android.widget.TextView;

import com.ellelix.collaboration.AppTestSupport;
import com.ellelix.collaboration.R;
import com.ellelix.collaboration.activity.MainActivity;
import com.ellelix.collaboration.activity.monthplan.EmptyFragmentActivity;
import com.ellelix.collaboration.activity.monthplan.MonthPlanActivity;
import com.ellelix.collaboration.bean.DepartmentPlanBean;
import com.ellelix.collaboration.bean.ProjectTypeBean;
import com.ellelix.collaboration.fragment.DepatmentMonthPlanFragment;
import com.ellelix.collaboration.fragment.MessageCenterFragment;
import com.ellelix.collaboration.fragment.ProjectPlanFragment;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

/** The plan tab (节点反馈): groups by project from the server, a group's plans, and the detail. */
@RunWith(RobolectricTestRunner.class)
public class PlanTabTest {

    /** The tab's grouped list once its groups have arrived. */
    static ExpandableListView groups(View page) throws Exception {
        ExpandableListView groups = (ExpandableListView) page.findViewById(R.id.pinnedListView);
        // A group count above 0 means the server's groups have been bound; the list then passes
        // through AppTestSupport.shown before it is returned.
        AppTestSupport.waitFor(() -> groups.getExpandableListAdapter().getGroupCount() > 0);
        return AppTestSupport.shown(groups);
    }

    /** The plans of a list's only group, which the app opens itself, once they have arrived and are seen. */
    static int opened(ExpandableListView groups) throws Exception {
        // The app expands group 0 by itself, so the wait needs both that expansion and at least
        // one child; childRow then binds the first child so it has been seen before the count is
        // read.
        AppTestSupport.waitFor(() -> groups.isGroupExpanded(0) && groups.getExpandableListAdapter().getChildrenCount(0) > 0);
        AppTestSupport.childRow(groups, 0, 0);
        return groups.getExpandableListAdapter().getChildrenCount(0);
    }

    static String name(ExpandableListView groups, int group, int child) {
        // Children are cast to DepartmentPlanBean, so this only works on lists whose children are
        // plans.
        return ((DepartmentPlanBean) groups.getExpandableListAdapter().getChild(group, child)).getName();
    }

    @Test
    public void projectGroupsListTheirPlansAndOpenTheDetail() throws Exception {
        MainActivity main = AppTestSupport.loginToMain();
        ProjectPlanFragment plan = AppTestSupport.tab(main, "计划", ProjectPlanFragment.class);
        ExpandableListView groups = groups(plan.getView());
        ExpandableListAdapter adapter = groups.getExpandableListAdapter();
        // open binds child 0 of group 0, tapping the group open where it is closed, so getChild(0,
        // 0) is filled on the next line.
        PlanTestSupport.open(groups, 0);
        DepartmentPlanBean first = (DepartmentPlanBean) adapter.getChild(0, 0);
        View row = AppTestSupport.childRow(groups, 0, 0);
        // the row names the departments and people of the plan, and its reports
        assertEquals("工程部\t\t系统管理员\t\t张伟", ((TextView) AppTestSupport.shown(row.findViewById(R.id.tv_infos))).getText().toString());
        assertEquals("1反馈|0评论", ((TextView) AppTestSupport.shown(row.findViewById(R.id.tv_feedbackinfo))).getText().toString());
        // tapRow takes a flat list position, so at converts the packed position of group 0, child
        // 0 into one.
        AppTestSupport.tapRow(groups, PlanTestSupport.at(groups, 0, 0));
        Intent detail = AppTestSupport.waitForStart();
        assertEquals(MonthPlanActivity.class.getName(), detail.getComponent().getClassName());
        // The queryCode marks the detail as opened from the plan tab; the message center's 我的任务
        // opens the same activity with MonthPlanAdjustLineQuery.
        assertEquals("ProjectPlanLineQuery", detail.getStringExtra("queryCode"));

        MonthPlanActivity screen = AppTestSupport.start(MonthPlanActivity.class, detail);
        TextView name = (TextView) screen.findViewById(R.id.planNameTv);
        // The detail's title must equal the name of the bean that was tapped in the list.
        assertEquals(first.getName(), name.getText().toString());
        assertEquals("配合部门：\t销售部", ((TextView) screen.findViewById(R.id.coorDepartTv)).getText().toString());
    }

    /** A plan with no expected end (主体结构封顶) shows its planned end on its detail. */
    @Test
    public void detailShowsThePlannedEnd() throws Exception {
        MonthPlanActivity screen = PlanFeedbackFormTest.openFirstPlan();
        TextView name = (TextView) screen.findViewById(R.id.planNameTv);
        // openFirstPlan is shared with PlanFeedbackFormTest; waiting for the name makes sure the
        // detail has loaded before its date is read.
        AppTestSupport.waitFor(() -> "主体结构封顶".equals(name.getText().toString()));
        TextView date = (TextView) screen.findViewById(R.id.planDateTv);
        assertEquals("计划结束：2026-12-31", AppTestSupport.shown(date).getText().toString());
    }

    /** The 已完成 row counts and lists the finished plans (the app asks them as planStatus 4). */
    @Test
    public void finishedRowListsTheFinishedPlans() throws Exception {
        MainActivity main = AppTestSupport.loginToMain();
        ProjectPlanFragment plan = AppTestSupport.tab(main, "计划", ProjectPlanFragment.class);
        groups(plan.getView());
        TextView finished = (TextView) plan.getView().findViewById(R.id.ywc_count);
        // The finished count is awaited as "2"; by then the delay count must already read "0".
        AppTestSupport.waitFor(() -> "2".equals(finished.getText().toString()));
        assertEquals("0", ((TextView) plan.getView().findViewById(R.id.yq_count)).getText().toString());
        // the row's radio names its status and is checked by the tap on the row
        RadioButton status = (RadioButton) plan.getView().findViewById(R.id.ywc_rb);
        assertEquals("已完成", status.getText().toString());
        // The tap goes to the surrounding row, not to the radio, and must still check the radio.
        AppTestSupport.tap(plan.getView().findViewById(R.id.ywclinear));
        assertTrue(status.isChecked());
        ExpandableListView groups = (ExpandableListView) plan.getView().findViewById(R.id.pinnedListView);
        // After the filter the list reloads down to one group; opened then waits for its two
        // finished plans, checked in server order.
        AppTestSupport.waitFor(() -> groups.getExpandableListAdapter().getGroupCount() == 1);
        assertEquals(2, opened(groups));
        assertEquals("售楼处开放", name(groups, 0, 0));
        assertEquals("地下室施工", name(groups, 0, 1));
    }

    /** The 预计延期 row counts the unfinished plan past its planned end (园林景观施工) and lists it. */
    @Test
    public void expectedDelayRowListsWhatItCounts() throws Exception {
        MainActivity main = AppTestSupport.loginToMain();
        ProjectPlanFragment plan = AppTestSupport.tab(main, "计划", ProjectPlanFragment.class);
        groups(plan.getView());
        TextView late = (TextView) plan.getView().findViewById(R.id.yjyq_count);
        AppTestSupport.waitFor(() -> "1".equals(late.getText().toString()));
        assertEquals("预计延期", ((TextView) plan.getView().findViewById(R.id.yjyq_rb)).getText().toString());
        // Tapping the 预计延期 row filters the list to the single late plan it counts.
        AppTestSupport.tap(plan.getView().findViewById(R.id.yjyqlinear));
        ExpandableListView groups = (ExpandableListView) plan.getView().findViewById(R.id.pinnedListView);
        AppTestSupport.waitFor(() -> groups.getExpandableListAdapter().getGroupCount() == 1);
        assertEquals(1, opened(groups));
        assertEquals("园林景观施工", name(groups, 0, 0));
    }

    /** The plan tab of a user logged in anew, its first group and plans shown. */
    private static ExpandableListView planTab(String user, String password) throws Exception {
        AppTestSupport.backend();
        AppTestSupport.login(user, password);
        // login starts MainActivity through an intent; waitForStart catches it and the test starts
        // the activity itself.
        MainActivity main = AppTestSupport.start(MainActivity.class, AppTestSupport.waitForStart());
        ExpandableListView groups = groups(AppTestSupport.tab(main, "计划", ProjectPlanFragment.class).getView());
        PlanTestSupport.open(groups, 0);
        return groups;
    }

    /** 关注 on a plan row marks the plan followed for the user who follows it, and for him only. */
    @Test
    public void followIsTheUsersOwn() throws Exception {
        ExpandableListView groups = planTab("admin", "admin123");
        AppTestSupport.tap(AppTestSupport.childRow(groups, 0, 0).findViewById(R.id.followIv));
        // A null toast after the tap means the follow raised no error message.
        assertEquals(null, AppTestSupport.toastText());

        // logged in again once the follow has reached the server: followed, and counted in its group
        ExpandableListView[] mine = new ExpandableListView[1];
        // Each pass of waitFor logs in anew; the one-slot array carries the last list out of the
        // lambda, since a lambda can capture only effectively final locals.
        AppTestSupport.waitFor(() -> {
            mine[0] = planTab("admin", "admin123");
            return "1".equals(((ProjectTypeBean) mine[0].getExpandableListAdapter().getGroup(0)).getFollowNum());
        });
        assertTrue(((DepartmentPlanBean) mine[0].getExpandableListAdapter().getChild(0, 0)).isFollow());
        // The second user must see a follow count of "0" and the plan not followed.
        ExpandableListView others = planTab("zhangwei", "zw123456");
        assertEquals("0", ((ProjectTypeBean) others.getExpandableListAdapter().getGroup(0)).getFollowNum());
        assertFalse(((DepartmentPlanBean) others.getExpandableListAdapter().getChild(0, 0)).isFollow());
    }

    /** The feedback and urge forms stay hidden until a row's menu picks one; 督办 opens the urge form. */
    @Test
    public void urgeFormOpensFromTheRowMenu() throws Exception {
        MainActivity main = AppTestSupport.loginToMain();
        ProjectPlanFragment plan = AppTestSupport.tab(main, "计划", ProjectPlanFragment.class);
        View page = plan.getView();
        ExpandableListView groups = groups(page);
        // Before any menu pick both forms are GONE and the urge submit is not shown.
        assertEquals(View.GONE, page.findViewById(R.id.feedbackLinear).getVisibility());
        assertEquals(View.GONE, page.findViewById(R.id.urgeLinear).getVisibility());
        assertEquals(false, page.findViewById(R.id.urge_submitTv).isShown());
        PlanTestSupport.open(groups, 0);
        AppTestSupport.tap(AppTestSupport.childRow(groups, 0, 0).findViewById(R.id.oprIv));
        // The row's operation icon opens a popup whose items are tagged with their names, so
        // findViewWithTag reaches 督办.
        View menu = AppTestSupport.app().getLatestPopupWindow().getContentView();
        AppTestSupport.tap(menu.findViewWithTag("督办"));
        AppTestSupport.waitFor(() -> page.findViewById(R.id.urgeLinear).getVisibility() == View.VISIBLE);
        // Only the urge form turns visible; the feedback form stays GONE.
        assertEquals(View.GONE, page.findViewById(R.id.feedbackLinear).getVisibility());
        AppTestSupport.shown(page.findViewById(R.id.urge_submitTv));
    }

    /** Picks the state shown with this text from the feedback form's 状态 list. */
    private static void state(View form, String shown) throws Exception {
        AppTestSupport.tap(form.findViewById(R.id.statusTv));
        ListView states = (ListView) ShadowDialog.getLatestDialog().findViewById(R.id.dialog_list);
        for (int i = 0; i < states.getAdapter().getCount(); i++) {
            // Items are matched by equals, not contains, so "延期" picks only the exact state and
            // never 延期完成.
            if (shown.equals(states.getAdapter().getItem(i))) {
                AppTestSupport.tapRow(states, i);
                return;
            }
        }
        throw new AssertionError("no state " + shown);
    }

    /** A delay reported after 延期完成 was picked first still asks for its remedy, and is saved with it. */
    @Test
    public void delayPickedAfterDelayedFinishIsSavedWithItsRemedy() throws Exception {
        MainActivity main = AppTestSupport.loginToMain();
        ProjectPlanFragment plan = AppTestSupport.tab(main, "计划", ProjectPlanFragment.class);
        View page = plan.getView();
        ExpandableListView groups = groups(page);
        PlanTestSupport.open(groups, 0);
        AppTestSupport.tap(AppTestSupport.childRow(groups, 0, 0).findViewById(R.id.oprIv));
        AppTestSupport.tap(AppTestSupport.app().getLatestPopupWindow().getContentView().findViewWithTag("反馈"));
        View form = page.findViewById(R.id.feedbackLinear);
        AppTestSupport.waitFor(() -> form.getVisibility() == View.VISIBLE);
        // 延期完成 is picked first and then 延期; after the second pick the delay reason and remedy
        // fields must be shown, which shown checks before text goes in.
        state(form, "延期完成");
        state(form, "延期");
        AppTestSupport.tap(form.findViewById(R.id.dateTv));
        PlanTestSupport.pickDate("2026-12-01");
        ((EditText) form.findViewById(R.id.progressTv)).setText("60");
        ((EditText) AppTestSupport.shown(form.findViewById(R.id.delayReasonTv))).setText("雨季停工");
        ((EditText) AppTestSupport.shown(form.findViewById(R.id.remedialMeasureTv))).setText("增加班组赶工");
        AppTestSupport.tap(form.findViewById(R.id.submitTv));
        // The form hides itself after the submit; the saved row with this delay reason must then
        // hold the typed remedialMeasure.
        AppTestSupport.waitFor(() -> form.getVisibility() == View.GONE);
        assertEquals("增加班组赶工", PlanFeedbackFormTest.matching("ProjectPlanExecuteFeedBack", "delayReason", "雨季停工")
                .get(0).get("remedialMeasure").getAsString());
    }

    /** 延期天数降序 lists the plans flat, the longest delay first. */
    @Test
    public void sortByDelayListsTheLongestDelayFirst() throws Exception {
        MainActivity main = AppTestSupport.loginToMain();
        ProjectPlanFragment plan = AppTestSupport.tab(main, "计划", ProjectPlanFragment.class);
        groups(plan.getView());
        AppTestSupport.tap(plan.getView().findViewById(R.id.title_sortlinear));
        RecyclerView sorts = (RecyclerView) AppTestSupport.app().getLatestPopupWindow().getContentView().findViewById(R.id.recycler);
        // In the sort popup, 延期天数降序 is at position 3; tapping it switches to the flat rv_plan
        // list, whose first row must be the plan with the longest delay.
        assertEquals("延期天数降序", ((TextView) AppTestSupport.row(sorts, 3).findViewById(R.id.nameTv)).getText().toString());
        AppTestSupport.tap(AppTestSupport.row(sorts, 3));
        RecyclerView flat = (RecyclerView) plan.getView().findViewById(R.id.rv_plan);
        assertEquals("园林景观施工", ((TextView) AppTestSupport.row(flat, 0).findViewById(R.id.tv_name)).getText().toString());
    }

    /** 我的任务 in the message center: the user's unfinished tasks grouped by their task type, each group its own. */
    @Test
    public void myTasksFromTheMessageCenterAreGroupedByType() throws Exception {
        MainActivity main = AppTestSupport.loginToMain();
        MessageCenterFragment messages = AppTestSupport.tab(main, "消息", MessageCenterFragment.class);
        AppTestSupport.tap(messages.getView().findViewById(R.id.myJobLinear));
        EmptyFragmentActivity host = AppTestSupport.start(EmptyFragmentActivity.class, AppTestSupport.waitForStart());
        // 我的任务 starts EmptyFragmentActivity, and the DepatmentMonthPlanFragment inside it appears
        // later, so it is waited for before its groups are read.
        AppTestSupport.waitFor(() -> AppTestSupport.fragment(host, DepatmentMonthPlanFragment.class) != null);
        ExpandableListView groups = groups(AppTestSupport.fragment(host, DepatmentMonthPlanFragment.class).getView());
        // the admin checks every seeded task; 售楼处开放 and 地下室施工 are finished
        assertEquals(2, groups.getExpandableListAdapter().getGroupCount());
        // Each of the two groups holds one unfinished task, checked by name in group order.
        assertEquals(1, PlanTestSupport.open(groups, 0));
        assertEquals("主体结构封顶", name(groups, 0, 0));
        assertEquals(1, PlanTestSupport.open(groups, 1));
        assertEquals("园林景观施工", name(groups, 1, 0));
        AppTestSupport.tapRow(groups, PlanTestSupport.at(groups, 0, 0));
        Intent detail = AppTestSupport.waitForStart();
        assertEquals(MonthPlanActivity.class.getName(), detail.getComponent().getClassName());
        // Opened from here, the detail uses MonthPlanAdjustLineQuery rather than the plan tab's
        // ProjectPlanLineQuery.
        assertEquals("MonthPlanAdjustLineQuery", detail.getStringExtra("queryCode"));
    }
}
