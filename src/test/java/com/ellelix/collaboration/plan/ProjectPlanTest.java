/*
 * Robolectric tests of a project's plan screen, reached by logging in to the test backend and
 * passing the started MainActivity to PlanTestSupport.projectPlan. The rows helper waits for the
 * list to settle on an expected count, and rowCount leaves out header and footer views. The first
 * test checks the title, the two tasks of the period, the refused empty search, a pull after that
 * refusal and a name search. The second opens the filter screen from the plan screen's intent,
 * picks a from-date and hands the filter's result back by hand.
 */
package com.ellelix.collaboration.plan;

import android.content.Intent;
import android.view.View;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.TextView;

import com.ellelix.collaboration.AppTestSupport;
import com.ellelix.collaboration.R;
import com.ellelix.collaboration.activity.MainActivity;
import com.ellelix.collaboration.activity.home.ProjectPlanActivity;
import com.ellelix.collaboration.activity.home.ProjectPlanSearchActivity;
import com.ellelix.collaboration.weight.swipe.RefreshSwipeMenuListView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.Shadows;

import static org.junit.Assert.assertEquals;

/**
 * A project's plan (项目计划), as 首页 → 生产进度 → company → project opens it for this year: the tasks ending in
 * the period, the name search and the filter screen.
 */
@RunWith(RobolectricTestRunner.class)
public class ProjectPlanTest {

    /** Logs in and opens the plan of 翠湖花园 (华东分公司) from the home tab's 生产进度 tile. */
    static ProjectPlanActivity open(String user, String password) throws Exception {
        // The backend is set up before the login, and MainActivity is started only with the intent
        // that waitForStart collects after that login.
        AppTestSupport.backend();
        AppTestSupport.login(user, password);
        return PlanTestSupport.projectPlan(AppTestSupport.start(MainActivity.class, AppTestSupport.waitForStart()));
    }

    /**
     * The wait ends only when the progress view is no longer visible, the adapter is set and the
     * data rows equal count, so the number returned comes from a list that has finished loading,
     * not from an earlier, partly filled state.
     */
    static int rows(ProjectPlanActivity screen, int count) throws Exception {
        ListView list = (ListView) screen.findViewById(R.id.projectplan_list);
        AppTestSupport.waitFor(() -> screen.findViewById(R.id.projectplan_progress).getVisibility() != View.VISIBLE
                && list.getAdapter() != null && rowCount(list) == count);
        return rowCount(AppTestSupport.shown(list));
    }

    private static int rowCount(ListView list) {
        // The ListView's count includes any header and footer views, so both are subtracted; for
        // example, an adapter count of 4 with one header and one footer gives 2 task rows.
        return list.getAdapter().getCount() - list.getHeaderViewsCount() - list.getFooterViewsCount();
    }

    @Test
    public void periodTasksAreListedAndSearchedByName() throws Exception {
        ProjectPlanActivity screen = open("admin", "admin123");
        assertEquals("翠湖花园", ((TextView) screen.findViewById(R.id.title_Text)).getText().toString());
        // 主体结构封顶 and 售楼处开放 end this year, 地下室施工 last year
        assertEquals(2, rows(screen, 2));

        // The search field is still empty here, so the tap is expected to be refused with a toast
        // instead of a query.
        AppTestSupport.tap(screen.findViewById(R.id.projectplan_search_search));
        assertEquals("搜索内容不能为空!", AppTestSupport.toastText());
        // the refused search leaves a pull on the period's tasks
        RefreshSwipeMenuListView list = (RefreshSwipeMenuListView) screen.findViewById(R.id.projectplan_list);
        UrgeTabTest.pullDown(list);
        // The count is read only after the refresh has finished, so it reflects the reloaded data
        // and not the list from before the pull.
        AppTestSupport.waitFor(() -> !list.isRefreshing());
        assertEquals(2, rows(screen, 2));

        ((EditText) screen.findViewById(R.id.projectplan_search_et)).setText("封顶");
        // Of the period's two tasks, only 主体结构封顶 contains the keyword, so one row remains.
        AppTestSupport.tap(screen.findViewById(R.id.projectplan_search_search));
        assertEquals(1, rows(screen, 1));
    }

    @Test
    public void filterScreenNarrowsThePlanByItsEndDate() throws Exception {
        ProjectPlanActivity screen = open("admin", "admin123");
        // The initial two rows are awaited first, so the filter's result is applied to a plan that
        // has already loaded.
        rows(screen, 2);
        AppTestSupport.tap(screen.findViewById(R.id.title_rightlinear));
        // The plan screen starts the filter for a result; the test only peeks at that intent and
        // then starts the filter activity itself with it.
        Intent intent = Shadows.shadowOf(screen).peekNextStartedActivityForResult().intent;
        assertEquals(ProjectPlanSearchActivity.class.getName(), intent.getComponent().getClassName());

        ProjectPlanSearchActivity filter = AppTestSupport.start(ProjectPlanSearchActivity.class, intent);
        // 计划完成 from: the row's date picker
        AppTestSupport.tap(filter.findViewById(R.id.projectplansearch_plandatelinear1));
        PlanTestSupport.pickDate("2026-12-01");
        assertEquals("2026-12-01", ((TextView) filter.findViewById(R.id.projectplansearch_plandate1)).getText().toString());
        AppTestSupport.tap(filter.findViewById(R.id.title_rightlinear));
        // The filter's confirm button sets result code 200, which is the code the plan screen is
        // then given.
        assertEquals(200, Shadows.shadowOf(filter).getResultCode());
        // Robolectric does not pass results between activities that were started separately, so
        // the result is delivered by hand; receiveResult uses the same request intent to find the
        // request code the plan screen used.
        Shadows.shadowOf(screen).receiveResult(intent, 200, Shadows.shadowOf(filter).getResultIntent());
        assertEquals(1, rows(screen, 1));
    }
}
