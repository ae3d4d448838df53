package com.ellelix.collaboration.quest;

import android.support.v4.app.Fragment;
import android.support.v4.widget.DrawerLayout;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ExpandableListView;
import android.widget.ListView;
import android.widget.TextView;

import com.ellelix.collaboration.AppTestSupport;
import com.ellelix.collaboration.R;
import com.ellelix.collaboration.activity.MainActivity;
import com.ellelix.collaboration.fragment.MeetingJobFragment;
import com.ellelix.collaboration.fragment.ProjectJobFragment;
import com.ellelix.collaboration.fragment.QuestFragment;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.lcodecore.tkrefreshlayout.TwinklingRefreshLayout;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

/**
 * The project and meeting jobs tabs (项目事务, 会议事务): its filtered list, multi-select with the bottom bar, and
 * mark-as-read; their rows and those of the problems tab (问题反馈).
 */
@RunWith(RobolectricTestRunner.class)
public class ProjectJobTest {

    private static boolean readed(String type, String oid) throws Exception {
        JsonObject cond = new JsonObject();
        cond.addProperty("rectificationType", type);
        for (JsonElement e : QuestTestSupport.rows("ProblemFeedBackQuery_app", cond)) {
            JsonObject row = e.getAsJsonObject();
            if (oid.equals(row.get("oid").getAsString())) {
                return row.getAsJsonObject("addInfo").get("readed").getAsBoolean();
            }
        }
        throw new AssertionError("no problem " + oid);
    }

    @Test
    public void selectedProjectJobsAreMarkedRead() throws Exception {
        markRead("项目事务", ProjectJobFragment.class, "1", "PF002");
    }

    @Test
    public void selectedMeetingJobsAreMarkedRead() throws Exception {
        markRead("会议事务", MeetingJobFragment.class, "2", "PF003");
    }

    /** The rows of 问题反馈, 项目事务 and 会议事务, and the jobs' groups, name what they show: none reads "null". */
    @Test
    public void rowsReadNoNull() throws Exception {
        MainActivity main = AppTestSupport.loginToMain();
        QuestFragment quest = AppTestSupport.tab(main, "问题反馈", QuestFragment.class);
        ListView problems = (ListView) quest.getView().findViewById(R.id.questList);
        ((TwinklingRefreshLayout) quest.getView().findViewById(R.id.refreshLayout)).startRefresh();
        StringBuilder seen = texts(AppTestSupport.listRow(problems, 0), new StringBuilder());
        firstJob(main, "项目事务", ProjectJobFragment.class, seen);
        firstJob(main, "会议事务", MeetingJobFragment.class, seen);
        assertFalse(seen.toString(), seen.toString().contains("null"));
    }

    /** Opens the jobs tab and adds the texts of its first group and of that group's first job. */
    private static void firstJob(MainActivity main, String title, Class<? extends Fragment> page, StringBuilder seen) throws Exception {
        Fragment jobs = AppTestSupport.tab(main, title, page);
        ExpandableListView groups = (ExpandableListView) jobs.getView().findViewById(R.id.pinnedElv);
        AppTestSupport.waitFor(() -> groups.getExpandableListAdapter().getGroupCount() == 1
                && groups.getExpandableListAdapter().getChildrenCount(0) > 0);
        texts(AppTestSupport.listRow(groups, 0), seen);
        texts(AppTestSupport.childRow(groups, 0, 0), seen);
    }

    /** The texts shown in the view, each on a line of its own. */
    private static StringBuilder texts(View v, StringBuilder out) {
        if (v instanceof TextView && v.isShown()) {
            out.append(((TextView) v).getText()).append('\n');
        } else if (v instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) v).getChildCount(); i++) {
                texts(((ViewGroup) v).getChildAt(i), out);
            }
        }
        return out;
    }

    private static void markRead(String title, Class<? extends Fragment> page, String type, String oid) throws Exception {
        MainActivity main = AppTestSupport.loginToMain();
        Fragment jobs = AppTestSupport.tab(main, title, page);
        View tabs = main.findViewById(R.id.mainBottomLinear);
        // the only group opens by itself and loads its jobs; once they are in, the filter's 确定
        // shows the flat list of the jobs
        ExpandableListView groups = (ExpandableListView) jobs.getView().findViewById(R.id.pinnedElv);
        AppTestSupport.waitFor(() -> groups.getExpandableListAdapter().getGroupCount() == 1
                && groups.getExpandableListAdapter().getChildrenCount(0) > 0);
        AppTestSupport.shown(groups);
        // the jobs are there, so 暂无数据 is not
        assertFalse(jobs.getView().findViewById(R.id.empty).isShown());
        AppTestSupport.openDrawer(jobs.getView().findViewById(R.id.title_rightlinear),
                (DrawerLayout) jobs.getView().findViewById(R.id.mDrawerLayout));
        QuestTestSupport.tap(jobs.getView().findViewById(R.id.sure));
        ListView list = (ListView) jobs.getView().findViewById(R.id.problemListView);
        int header = list.getHeaderViewsCount();
        AppTestSupport.waitFor(() -> list.getCount() - header - list.getFooterViewsCount() > 0);
        int shown = AppTestSupport.shown(list).getCount() - header - list.getFooterViewsCount();
        JsonObject cond = new JsonObject();
        cond.addProperty("rectificationType", type);
        assertEquals(QuestTestSupport.rows("ProblemFeedBackQuery_app", cond).size(), shown);
        assertTrue(!readed(type, oid));

        // a long press starts multi-select: the main bottom bar gives way to the job's own bar
        AppTestSupport.longPressRow(list, header);
        assertEquals(View.VISIBLE, jobs.getView().findViewById(R.id.popOprLinear).getVisibility());
        assertEquals(View.GONE, tabs.getVisibility());

        QuestTestSupport.tap(jobs.getView().findViewById(R.id.readedLinear));
        AppTestSupport.waitFor(() -> readed(type, oid));
        assertEquals(View.GONE, jobs.getView().findViewById(R.id.popOprLinear).getVisibility());
        assertEquals(View.VISIBLE, tabs.getVisibility());
    }
}
