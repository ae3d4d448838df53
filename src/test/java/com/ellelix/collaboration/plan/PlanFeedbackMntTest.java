/*
 * Drives the plan feedback form under Robolectric. open logs in, starts PlanFeedbackMntActivity
 * with a ClassBean extra, and waits until the "base" field map and an InitDataAdapter list both
 * exist. The helpers find a field's bean in that map, find the RecyclerView whose adapter holds
 * that bean, and bind its row so it can be tapped or typed into. set writes a value straight into
 * the bean's AddInfo, while type goes through the row's EditText, so only type runs the screen's
 * own text handling. One test checks which fields each status hides and that saving needs the real
 * end date; the other checks that an empty progress is refused before anything is sent.
 */
package com.ellelix.collaboration.plan;

import android.app.Dialog;
import android.content.Intent;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.ListView;

import com.ellelix.collaboration.AppTestSupport;
import com.ellelix.collaboration.R;
import com.ellelix.collaboration.activity.monthplan.PlanFeedbackMntActivity;
import com.ellelix.collaboration.adapter.InitDataAdapter;
import com.ellelix.collaboration.bean.InitDataBean;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;

import java.util.ArrayList;
import java.util.List;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

/**
 * The plan feedback form (PlanFeedbackMntActivity): its progress status decides which dates and delay fields it asks
 * for, and the server refuses a status without its date. Nothing in the app starts this screen, so the test starts it
 * after login with the one extra its code reads, "classBean" (a new ProjectPlanExecuteFeedBack).
 */
@RunWith(RobolectricTestRunner.class)
public class PlanFeedbackMntTest {

    /**
     * Every helper below reads beans through initDataMaps.get("base"), so each test must get its
     * form from here, after the wait, or that lookup is still null.
     */
    private static PlanFeedbackMntActivity open() throws Exception {
        AppTestSupport.loginToMain();
        InitDataBean.ClassBean classBean = new InitDataBean.ClassBean();
        classBean.setClassCode("ProjectPlanExecuteFeedBack");
        classBean.setClassName("节点反馈");
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), PlanFeedbackMntActivity.class);
        intent.putExtra("classBean", classBean);
        PlanFeedbackMntActivity form = AppTestSupport.start(PlanFeedbackMntActivity.class, intent);
        // The map and the list fill after start, so both are waited for; without the wait, field
        // would throw a NullPointerException on the missing "base" map.
        AppTestSupport.waitFor(() -> form.initDataMaps.get("base") != null && list(form, null) != null);
        return form;
    }

    /** The form list that shows the field (any form list for null). */
    private static RecyclerView list(PlanFeedbackMntActivity form, InitDataBean bean) {
        // Breadth-first walk: views grows while it is iterated, children appended after their
        // parent, so the first match in level order wins; an index loop is used because an
        // iterator would throw ConcurrentModificationException on the growing list.
        List<View> views = new ArrayList<>();
        views.add(form.getWindow().getDecorView());
        for (int i = 0; i < views.size(); i++) {
            View v = views.get(i);
            // With a bean, a list matches only if its InitDataAdapter items contain that bean
            // (List.contains, so by equals), which ties a field to the list that actually shows
            // it.
            if (v instanceof RecyclerView && ((RecyclerView) v).getAdapter() instanceof InitDataAdapter
                    && (bean == null || ((InitDataAdapter) ((RecyclerView) v).getAdapter()).getItems().contains(bean))) {
                return (RecyclerView) v;
            }
            for (int k = 0; v instanceof ViewGroup && k < ((ViewGroup) v).getChildCount(); k++) {
                views.add(((ViewGroup) v).getChildAt(k));
            }
        }
        // Returns null when nothing matches; open keeps waiting on that, while row would fail with
        // a NullPointerException.
        return null;
    }

    private static InitDataBean field(PlanFeedbackMntActivity form, String path) {
        // A path missing from the map gives null here, and callers then fail on getAddInfo or
        // indexOf.
        return (InitDataBean) form.initDataMaps.get("base").get(path);
    }

    /** The bound row of a field. */
    private static View row(PlanFeedbackMntActivity form, String path) throws Exception {
        RecyclerView list = list(form, field(form, path));
        // indexOf gives the adapter position of the bean (-1 if absent), which AppTestSupport.row
        // binds.
        int position = ((InitDataAdapter) list.getAdapter()).getItems().indexOf(field(form, path));
        return AppTestSupport.row(list, position);
    }

    /** Taps the status field and picks the option shown with the text. */
    private static void status(PlanFeedbackMntActivity form, String shown) throws Exception {
        AppTestSupport.tap(row(form, "scheduleStatus"));
        Dialog dialog = ShadowDialog.getLatestDialog();
        ListView options = (ListView) dialog.findViewById(R.id.dialog_list);
        for (int i = 0; i < options.getAdapter().getCount(); i++) {
            // The match uses contains on the option's toString, so the option may carry more text
            // than the words passed; the first such option is tapped.
            if (options.getAdapter().getItem(i).toString().contains(shown)) {
                AppTestSupport.tapRow(options, i);
                return;
            }
        }
        throw new AssertionError("no status " + shown);
    }

    private static void set(PlanFeedbackMntActivity form, String path, String value) {
        // Both value and valueString get the same text; no row is rebound, so the screen shows
        // nothing new.
        field(form, path).getAddInfo().setValue(value);
        field(form, path).getAddInfo().setValueString(value);
    }

    private static void type(PlanFeedbackMntActivity form, String path, String text) throws Exception {
        EditText edit = (EditText) row(form, path).findViewById(R.id.valueEt);
        // Focus is gained before setText and lost after it, as when a user types, so the row sees
        // the same focus changes.
        edit.requestFocus();
        edit.setText(text);
        edit.clearFocus();
    }

    @Test
    public void statusAsksForItsDateAndTheFeedbackIsSaved() throws Exception {
        PlanFeedbackMntActivity form = open();
        set(form, "taskSingleOid", "PT001");
        type(form, "schedule", "100");
        set(form, "remark", "主体结构已封顶");

        status(form, "预计延期");
        // Under 预计延期 the real end date is hidden (-1) and the delay reason gets component type 9;
        // under 按时完成 the expected end date and the delay reason both go to -1.
        assertEquals(-1, field(form, "realEndDate").getMuicomponentTypeCon());
        assertEquals(9, field(form, "delayReason").getMuicomponentTypeCon());

        status(form, "按时完成");
        assertEquals(-1, field(form, "expecteEndDate").getMuicomponentTypeCon());
        assertEquals(-1, field(form, "delayReason").getMuicomponentTypeCon());
        // This save has no real end date, so the toast names it and the count of rows with this
        // remark stays 0.
        AppTestSupport.tap(form.findViewById(R.id.title_rightlinear));
        AppTestSupport.waitFor(() -> "实际完成日期不能为空!".equals(AppTestSupport.toastText()));
        assertEquals(0, PlanFeedbackFormTest.rows("ProjectPlanExecuteFeedBack", "remark", "主体结构已封顶"));

        // Once a date is picked, the save finishes the activity and exactly one row with the
        // remark exists.
        AppTestSupport.tap(row(form, "realEndDate"));
        PlanTestSupport.pickDate("2026-12-01");
        AppTestSupport.tap(form.findViewById(R.id.title_rightlinear));
        AppTestSupport.waitFor(form::isFinishing);
        assertEquals(1, PlanFeedbackFormTest.rows("ProjectPlanExecuteFeedBack", "remark", "主体结构已封顶"));
    }

    @Test
    public void emptyProgressIsRefusedOnTheScreen() throws Exception {
        PlanFeedbackMntActivity form = open();
        set(form, "taskSingleOid", "PT001");
        AppTestSupport.tap(form.findViewById(R.id.title_rightlinear));
        // With the schedule left empty, the toast ends with the field's message and the form stays
        // open.
        assertTrue(AppTestSupport.toastText().endsWith("'进度'字段不可空!"));
        assertTrue(!form.isFinishing());
    }
}
