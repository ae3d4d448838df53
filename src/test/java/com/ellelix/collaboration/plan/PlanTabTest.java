package com.ellelix.collaboration.plan;

import android.content.Intent;
import android.view.View;
import android.widget.ExpandableListAdapter;
import android.widget.ExpandableListView;
import android.widget.TextView;

import com.ellelix.collaboration.AppTestSupport;
import com.ellelix.collaboration.R;
import com.ellelix.collaboration.activity.MainActivity;
import com.ellelix.collaboration.activity.monthplan.MonthPlanActivity;
import com.ellelix.collaboration.bean.DepartmentPlanBean;
import com.ellelix.collaboration.activity.monthplan.EmptyFragmentActivity;
import com.ellelix.collaboration.fragment.DepatmentMonthPlanFragment;
import com.ellelix.collaboration.fragment.ProjectPlanFragment;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

/** The plan tab (节点反馈): groups by project from the server, a group's plans, and the detail. */
@RunWith(RobolectricTestRunner.class)
public class PlanTabTest {

    @Test
    public void projectGroupsListTheirPlansAndOpenTheDetail() throws Exception {
        MainActivity main = AppTestSupport.loginToMain();
        ProjectPlanFragment plan = AppTestSupport.tab(main, "计划", ProjectPlanFragment.class);
        ExpandableListView groups = (ExpandableListView) plan.getView().findViewById(R.id.pinnedListView);
        AppTestSupport.waitFor(() -> groups.getExpandableListAdapter().getGroupCount() > 0);
        ExpandableListAdapter adapter = groups.getExpandableListAdapter();
        groups.expandGroup(0);
        AppTestSupport.waitFor(() -> adapter.getChildrenCount(0) > 0);
        DepartmentPlanBean first = (DepartmentPlanBean) adapter.getChild(0, 0);
        View row = adapter.getChildView(0, 0, true, null, groups);
        groups.performItemClick(row, 1, adapter.getChildId(0, 0));
        Intent detail = AppTestSupport.waitForStart();
        assertEquals(MonthPlanActivity.class.getName(), detail.getComponent().getClassName());
        assertEquals("ProjectPlanLineQuery", detail.getStringExtra("queryCode"));

        MonthPlanActivity screen = AppTestSupport.start(MonthPlanActivity.class, detail);
        TextView name = (TextView) screen.findViewById(R.id.planNameTv);
        assertEquals(first.getName(), name.getText().toString());
    }

    /** 我的任务 in the message center opens the month-plan list in EmptyFragmentActivity. */
    @Test
    public void monthPlanListFromTheMessageCenterOpensAPlan() throws Exception {
        AppTestSupport.backend();
        AppTestSupport.login("admin", "admin123");
        AppTestSupport.waitForStart();
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), EmptyFragmentActivity.class);
        intent.putExtra("code", "MessageCenterPlan");
        intent.putExtra("conds", "{\"planMode\":\"warnJob\"}");
        EmptyFragmentActivity host = AppTestSupport.start(EmptyFragmentActivity.class, intent);
        AppTestSupport.waitFor(() -> host.getSupportFragmentManager().findFragmentById(R.id.fragmentContainer) != null
                && host.getSupportFragmentManager().findFragmentById(R.id.fragmentContainer).getView() != null);
        DepatmentMonthPlanFragment plans = (DepatmentMonthPlanFragment) host.getSupportFragmentManager()
                .findFragmentById(R.id.fragmentContainer);
        ExpandableListView groups = (ExpandableListView) plans.getView().findViewById(R.id.pinnedListView);
        AppTestSupport.waitFor(() -> groups.getExpandableListAdapter().getGroupCount() > 0);
        ExpandableListAdapter adapter = groups.getExpandableListAdapter();
        // the seeded plans lie in two projects
        assertEquals(2, adapter.getGroupCount());
        groups.expandGroup(0);
        AppTestSupport.waitFor(() -> adapter.getChildrenCount(0) > 0);
        View row = adapter.getChildView(0, 0, true, null, groups);
        groups.performItemClick(row, 1, adapter.getChildId(0, 0));
        Intent detail = AppTestSupport.waitForStart();
        assertEquals(MonthPlanActivity.class.getName(), detail.getComponent().getClassName());
        assertEquals("MonthPlanAdjustLineQuery", detail.getStringExtra("queryCode"));
    }
}
