package com.ellelix.collaboration.plan;

import android.content.Intent;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v7.app.AppCompatActivity;
import android.view.View;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.TextView;

import com.ellelix.collaboration.AppTestSupport;
import com.ellelix.collaboration.R;
import com.ellelix.collaboration.activity.MainActivity;
import com.ellelix.collaboration.activity.home.HomeProductActivity;
import com.ellelix.collaboration.activity.home.ProjectPlanActivity;
import com.ellelix.collaboration.activity.home.ProjectPlanSearchActivity;
import com.ellelix.collaboration.activity.home.ProjectProductActivity;
import com.ellelix.collaboration.bean.CompanyProductBean;
import com.ellelix.collaboration.fragment.HomeFragment;
import com.ellelix.collaboration.fragment.home.DataFragment;
import com.ellelix.collaboration.fragment.home.JDDataFragment;
import com.ellelix.collaboration.fragment.home.ProjectProductDataFragment;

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

    /** The page of the type for this year (index 0), once its view exists. */
    private static <T extends Fragment> T thisYear(FragmentManager fm, Class<T> type) throws Exception {
        AppTestSupport.waitFor(() -> find(fm, type) != null);
        return find(fm, type);
    }

    private static <T extends Fragment> T find(FragmentManager fm, Class<T> type) {
        for (Fragment f : fm.getFragments()) {
            if (type.isInstance(f) && f.getView() != null && f.getArguments() != null && f.getArguments().getInt("index") == 0) {
                return type.cast(f);
            }
        }
        return null;
    }

    /** Taps the row of the page's list named name (its company or project) and starts the screen the tap opens. */
    private static <A extends AppCompatActivity> A tap(Fragment page, String name, Class<A> next) throws Exception {
        ListView list = (ListView) page.getView().findViewById(R.id.period_list);
        AppTestSupport.waitFor(() -> list.getAdapter() != null && list.getAdapter().getCount() > 0);
        AppTestSupport.shown(list);
        int at = 0;
        while (!name.equals(((CompanyProductBean.ResultBean) list.getAdapter().getItem(at)).getComName())) {
            at++;
        }
        list.performItemClick(list.getAdapter().getView(at, null, list), at, at);
        Intent intent = AppTestSupport.waitForStart();
        assertEquals(next.getName(), intent.getComponent().getClassName());
        return AppTestSupport.start(next, intent);
    }

    /** Logs in and opens the plan of 翠湖花园 (华东分公司) from the home tab's 生产进度 tile. */
    static ProjectPlanActivity open(String user, String password) throws Exception {
        AppTestSupport.backend();
        AppTestSupport.login(user, password);
        MainActivity main = AppTestSupport.start(MainActivity.class, AppTestSupport.waitForStart());
        HomeFragment home = AppTestSupport.tab(main, "首页", HomeFragment.class);
        thisYear(home.getChildFragmentManager(), DataFragment.class).getView().findViewById(R.id.data_scjdlinear).performClick();
        HomeProductActivity companies = AppTestSupport.start(HomeProductActivity.class, AppTestSupport.waitForStart());
        ProjectProductActivity projects = tap(thisYear(companies.getSupportFragmentManager(), JDDataFragment.class),
                "华东分公司", ProjectProductActivity.class);
        return tap(thisYear(projects.getSupportFragmentManager(), ProjectProductDataFragment.class), "翠湖花园", ProjectPlanActivity.class);
    }

    static int rows(ProjectPlanActivity screen, int count) throws Exception {
        ListView list = (ListView) screen.findViewById(R.id.projectplan_list);
        AppTestSupport.waitFor(() -> screen.findViewById(R.id.projectplan_progress).getVisibility() != View.VISIBLE
                && list.getAdapter() != null && rowCount(list) == count);
        return rowCount(AppTestSupport.shown(list));
    }

    private static int rowCount(ListView list) {
        return list.getAdapter().getCount() - list.getHeaderViewsCount() - list.getFooterViewsCount();
    }

    @Test
    public void periodTasksAreListedAndSearchedByName() throws Exception {
        ProjectPlanActivity screen = open("admin", "admin123");
        assertEquals("翠湖花园", ((TextView) screen.findViewById(R.id.title_Text)).getText().toString());
        // 主体结构封顶 and 售楼处开放 end this year, 地下室施工 last year
        assertEquals(2, rows(screen, 2));

        screen.findViewById(R.id.projectplan_search_search).performClick();
        assertEquals("搜索内容不能为空!", AppTestSupport.toastText());

        ((EditText) screen.findViewById(R.id.projectplan_search_et)).setText("封顶");
        screen.findViewById(R.id.projectplan_search_search).performClick();
        assertEquals(1, rows(screen, 1));
    }

    @Test
    public void filterScreenNarrowsThePlanByItsEndDate() throws Exception {
        ProjectPlanActivity screen = open("admin", "admin123");
        rows(screen, 2);
        screen.findViewById(R.id.title_rightlinear).performClick();
        Intent intent = Shadows.shadowOf(screen).peekNextStartedActivityForResult().intent;
        assertEquals(ProjectPlanSearchActivity.class.getName(), intent.getComponent().getClassName());

        ProjectPlanSearchActivity filter = AppTestSupport.start(ProjectPlanSearchActivity.class, intent);
        // the date picker writes its date into this row
        ((TextView) filter.findViewById(R.id.projectplansearch_plandate1)).setText("2026-12-01");
        filter.findViewById(R.id.title_rightlinear).performClick();
        assertEquals(200, Shadows.shadowOf(filter).getResultCode());
        Shadows.shadowOf(screen).receiveResult(intent, 200, Shadows.shadowOf(filter).getResultIntent());
        assertEquals(1, rows(screen, 1));
    }
}
