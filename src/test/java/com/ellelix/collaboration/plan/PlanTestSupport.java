package com.ellelix.collaboration.plan;

import android.content.Intent;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentActivity;
import android.support.v4.app.FragmentManager;
import android.view.View;
import android.widget.EditText;
import android.widget.ListView;

import com.ellelix.collaboration.AppTestSupport;
import com.ellelix.collaboration.R;
import com.ellelix.collaboration.activity.MainActivity;
import com.ellelix.collaboration.activity.home.HomeProductActivity;
import com.ellelix.collaboration.activity.home.ProjectPlanActivity;
import com.ellelix.collaboration.activity.home.ProjectProductActivity;
import com.ellelix.collaboration.activity.plan.JobDetailoneActivity;
import com.ellelix.collaboration.activity.plan.JobUrgeActivity;
import com.ellelix.collaboration.bean.CompanyProductBean;
import com.ellelix.collaboration.fragment.HomeFragment;
import com.ellelix.collaboration.fragment.home.DataFragment;
import com.ellelix.collaboration.fragment.home.JDDataFragment;
import com.ellelix.collaboration.fragment.home.ProjectProductDataFragment;

import static org.junit.Assert.assertEquals;

/** A task's detail as the app opens it: 首页 → 生产进度 → 华东分公司 → 翠湖花园 → the task's row. */
final class PlanTestSupport {

    private PlanTestSupport() {
    }

    /** The this-year page (index 0) of the type, once its view exists. */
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

    /** Taps the row of the page named name and starts the screen the tap opens. */
    private static <A extends FragmentActivity> A tap(Fragment page, String name, Class<A> next) throws Exception {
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

    /** The plan of 翠湖花园, from the home tab's 生产进度 tile. */
    static ProjectPlanActivity projectPlan(MainActivity main) throws Exception {
        HomeFragment home = AppTestSupport.tab(main, "首页", HomeFragment.class);
        thisYear(home.getChildFragmentManager(), DataFragment.class).getView().findViewById(R.id.data_scjdlinear).performClick();
        HomeProductActivity companies = AppTestSupport.start(HomeProductActivity.class, AppTestSupport.waitForStart());
        ProjectProductActivity projects = tap(thisYear(companies.getSupportFragmentManager(), JDDataFragment.class), "华东分公司", ProjectProductActivity.class);
        return tap(thisYear(projects.getSupportFragmentManager(), ProjectProductDataFragment.class), "翠湖花园", ProjectPlanActivity.class);
    }

    /** Taps the plan's first task (主体结构封顶) and opens its detail once its fields are shown. */
    static JobDetailoneActivity firstTask(ProjectPlanActivity plan) throws Exception {
        ListView tasks = (ListView) plan.findViewById(R.id.projectplan_list);
        ProjectPlanTest.rows(plan, 2);
        int first = tasks.getHeaderViewsCount();
        tasks.performItemClick(tasks.getAdapter().getView(first, null, tasks), first, tasks.getAdapter().getItemId(first));
        JobDetailoneActivity detail = AppTestSupport.start(JobDetailoneActivity.class, AppTestSupport.waitForStart());
        AppTestSupport.waitFor(() -> ((ListView) detail.findViewById(R.id.jobdetail_list)).getAdapter() != null);
        return detail;
    }

    /** Taps the detail's 催办 and opens the urge screen it starts, once loaded. */
    static JobUrgeActivity urge(JobDetailoneActivity detail) throws Exception {
        detail.findViewById(R.id.title_rightlinear).performClick();
        Intent started = AppTestSupport.waitForStart();
        assertEquals(JobUrgeActivity.class.getName(), started.getComponent().getClassName());
        JobUrgeActivity urge = AppTestSupport.start(JobUrgeActivity.class, started);
        AppTestSupport.waitFor(() -> urge.findViewById(R.id.urge_progress).getVisibility() != View.VISIBLE);
        return urge;
    }

    /** The admin urges 主体结构封顶 with the given text, from the task's detail. */
    static void urgeFirstTask(MainActivity main, String text) throws Exception {
        JobUrgeActivity urge = urge(firstTask(projectPlan(main)));
        ((EditText) urge.findViewById(R.id.joburge_etContent)).setText(text);
        urge.findViewById(R.id.title_rightlinear).performClick();
        AppTestSupport.waitFor(urge::isFinishing);
    }
}
