package com.ellelix.collaboration.plan;

import android.content.Intent;
import android.view.View;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.TextView;

import com.ellelix.collaboration.AppTestSupport;
import com.ellelix.collaboration.R;
import com.ellelix.collaboration.activity.home.ProjectPlanActivity;
import com.ellelix.collaboration.activity.home.ProjectPlanSearchActivity;
import com.ellelix.collaboration.bean.ProjectProductBean;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.Shadows;

import static org.junit.Assert.assertEquals;

/**
 * A project's plan (项目计划), as the progress board's project row opens it (home → 进度 → company → project,
 * see HomeBoardsTest): the tasks ending in the period, the name search and the filter screen.
 */
@RunWith(RobolectricTestRunner.class)
public class ProjectPlanTest {

    private static ProjectPlanActivity open() throws Exception {
        AppTestSupport.backend();
        AppTestSupport.login("admin", "admin123");
        AppTestSupport.waitForStart();
        ProjectProductBean.ResultBean project = new ProjectProductBean.ResultBean();
        project.setProjectOid("P001");
        project.setProjectName("华城一期");
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), ProjectPlanActivity.class);
        intent.putExtra("item", project);
        intent.putExtra("start", "2024-01-01");
        intent.putExtra("end", "2024-12-31");
        return AppTestSupport.start(ProjectPlanActivity.class, intent);
    }

    private static int rows(ProjectPlanActivity screen, int count) throws Exception {
        ListView list = (ListView) screen.findViewById(R.id.projectplan_list);
        AppTestSupport.waitFor(() -> screen.findViewById(R.id.projectplan_progress).getVisibility() != View.VISIBLE
                && list.getAdapter() != null && rowCount(list) == count);
        return rowCount(list);
    }

    private static int rowCount(ListView list) {
        return list.getAdapter().getCount() - list.getHeaderViewsCount() - list.getFooterViewsCount();
    }

    @Test
    public void periodTasksAreListedAndSearchedByName() throws Exception {
        ProjectPlanActivity screen = open();
        assertEquals("华城一期", ((TextView) screen.findViewById(R.id.title_Text)).getText().toString());
        assertEquals(2, rows(screen, 2));

        screen.findViewById(R.id.projectplan_search_search).performClick();
        assertEquals("搜索内容不能为空!", AppTestSupport.toastText());

        ((EditText) screen.findViewById(R.id.projectplan_search_et)).setText("封顶");
        screen.findViewById(R.id.projectplan_search_search).performClick();
        assertEquals(1, rows(screen, 1));
    }

    @Test
    public void filterScreenNarrowsThePlanByItsEndDate() throws Exception {
        ProjectPlanActivity screen = open();
        rows(screen, 2);
        screen.findViewById(R.id.title_rightlinear).performClick();
        Intent intent = Shadows.shadowOf(screen).peekNextStartedActivityForResult().intent;
        assertEquals(ProjectPlanSearchActivity.class.getName(), intent.getComponent().getClassName());

        ProjectPlanSearchActivity filter = AppTestSupport.start(ProjectPlanSearchActivity.class, intent);
        // the date picker writes its date into this row
        ((TextView) filter.findViewById(R.id.projectplansearch_plandate1)).setText("2024-03-01");
        filter.findViewById(R.id.title_rightlinear).performClick();
        assertEquals(200, Shadows.shadowOf(filter).getResultCode());
        Shadows.shadowOf(screen).receiveResult(intent, 200, Shadows.shadowOf(filter).getResultIntent());
        assertEquals(1, rows(screen, 1));
    }
}
