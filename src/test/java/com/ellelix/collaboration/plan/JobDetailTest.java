/*
 * Robolectric tests of the task detail screen JobDetailoneActivity, reached through
 * PlanTestSupport either as the admin (the checker) or as the user passed to ProjectPlanTest.open
 * (the person in charge). The title's right action follows the role: 催办 leads to JobUrgeActivity,
 * 汇报 to WorkReportActivity. After each save the detail is reloaded, either by feeding back the
 * urge screen's result or by starting the detail again from its own intent. The urge or report
 * records are then counted with the rows helper.
 */
package com.ellelix.collaboration.plan;

import android.content.Intent;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.RadioButton;
import android.widget.SeekBar;
import android.widget.TextView;

import com.ellelix.collaboration.AppTestSupport;
import com.ellelix.collaboration.R;
import com.ellelix.collaboration.activity.plan.JobDetailoneActivity;
import com.ellelix.collaboration.activity.plan.JobUrgeActivity;
import com.ellelix.collaboration.activity.plan.WorkReportActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.Shadows;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;

/** A task's detail (任务详情): the checker urges it (催办), the person in charge reports progress (汇报). */
@RunWith(RobolectricTestRunner.class)
public class JobDetailTest {

    private static String text(android.app.Activity a, int id) {
        return ((TextView) a.findViewById(id)).getText().toString();
    }

    private static int rows(android.app.Activity a, int id) {
        ListView list = (ListView) a.findViewById(id);
        // A list with no adapter yet counts as 0 rows, so polls can start before the detail's data
        // arrives without a null error.
        return list.getAdapter() == null ? 0 : list.getAdapter().getCount();
    }

    /** The admin, the task's checker, urges it from its detail (首页 → 生产进度 → 华东分公司 → 翠湖花园 → task). */
    @Test
    public void checkerUrgesTheTaskAndTheUrgingIsListed() throws Exception {
        JobDetailoneActivity detail = PlanTestSupport.firstTask(PlanTestSupport.projectPlan(AppTestSupport.loginToMain()));
        assertEquals("主体结构封顶", text(detail, R.id.jobItem_name));
        // a special task (专项) of 土建
        assertEquals("翠湖花园.土建", text(detail, R.id.jobItem_sign));
        assertEquals("催办", text(detail, R.id.title_right));
        // The seeded task starts with no urge records.
        assertEquals(0, rows(detail, R.id.jobdetail_cbjl_list));

        JobUrgeActivity urge = PlanTestSupport.urge(detail);
        ((EditText) urge.findViewById(R.id.joburge_etContent)).setText("请本周内完成封顶");
        AppTestSupport.tap(urge.findViewById(R.id.title_rightlinear));
        // Finishing marks a successful save, but under Robolectric the activity's result is not
        // delivered by itself, so it is read from its shadow next.
        AppTestSupport.waitFor(urge::isFinishing);

        // back on the detail, which loads itself again
        Shadows.shadowOf(detail).receiveResult(urge.getIntent(), Shadows.shadowOf(urge).getResultCode(), Shadows.shadowOf(urge).getResultIntent());
        AppTestSupport.waitFor(() -> rows(detail, R.id.jobdetail_cbjl_list) == 1);
    }

    @Test
    public void emptyUrgeIsRefusedWithTheServerMessage() throws Exception {
        JobDetailoneActivity detail = PlanTestSupport.firstTask(PlanTestSupport.projectPlan(AppTestSupport.loginToMain()));
        JobUrgeActivity urge = PlanTestSupport.urge(detail);
        AppTestSupport.tap(urge.findViewById(R.id.title_rightlinear));
        // The refusal arrives as a toast after the request, so it is polled; the urge screen must
        // stay open.
        AppTestSupport.waitFor(() -> "督办内容不能为空".equals(AppTestSupport.toastText()));
        assertFalse(urge.isFinishing());
    }

    /** The person in charge reports 正常进行 at half way from the task's detail (项目计划 → task → 汇报). */
    @Test
    public void personInChargeReportsNormalProgress() throws Exception {
        JobDetailoneActivity detail = PlanTestSupport.firstTask(ProjectPlanTest.open("zhangwei", "zw123456"));
        assertEquals("汇报", text(detail, R.id.title_right));
        // The seeded task already has one report at 80%.
        assertEquals("已汇报1次，最新进度80%", text(detail, R.id.feedbackInfoTv));

        AppTestSupport.tap(detail.findViewById(R.id.title_rightlinear));
        Intent reportIntent = AppTestSupport.waitForStart();
        assertEquals(WorkReportActivity.class.getName(), reportIntent.getComponent().getClassName());
        WorkReportActivity report = AppTestSupport.start(WorkReportActivity.class, reportIntent);
        // The form counts as ready once workreport_progress is no longer VISIBLE.
        AppTestSupport.waitFor(() -> report.findViewById(R.id.workreport_progress).getVisibility() != android.view.View.VISIBLE);
        assertEquals("正常进行", text(report, R.id.report_rb_zcjx));
        AppTestSupport.tap(report.findViewById(R.id.report_rb_zcjx));
        // Tapping the 正常进行 button must leave report_rb_ywc unchecked.
        assertFalse(((RadioButton) report.findViewById(R.id.report_rb_ywc)).isChecked());
        ((SeekBar) report.findViewById(R.id.report_seekbar)).setProgress(50);
        // the report's real start, from the date picker of its row
        AppTestSupport.tap(report.findViewById(R.id.report_sjks_linear));
        // pickDate answers the date dialog opened by tapping the row; the chosen value then shows
        // in report_sjks_tv.
        PlanTestSupport.pickDate("2026-10-10");
        assertEquals("2026-10-10", text(report, R.id.report_sjks_tv));
        AppTestSupport.tap(report.findViewById(R.id.title_rightlinear));
        AppTestSupport.waitFor(report::isFinishing);

        // A new detail started from the first one's intent loads afresh. Its two report rows are
        // the seeded one plus this one, and the summary reads a count of 2 with the latest
        // progress at 50%.
        JobDetailoneActivity again = AppTestSupport.start(JobDetailoneActivity.class, detail.getIntent());
        AppTestSupport.waitFor(() -> rows(again, R.id.jobdetail_hbjl_list) == 2);
        assertEquals("已汇报2次，最新进度50%", text(again, R.id.feedbackInfoTv));
    }
}
