/*
 * Robolectric tests of a plan's inline feedback and urge forms, plus helpers that other plan tests
 * reuse. openFirstPlan logs in, expands the 计划 tab's first group, taps its first child and
 * launches MonthPlanActivity from the captured intent. matching checks what the server stored: it
 * posts a findDataListByCond call straight to the test backend in the app's session and filters
 * the returned dataList in the test. rows counts those matches, and each test fills a form, waits
 * for it to hide, then reads the saved rows back.
 */
package com.ellelix.collaboration.plan;

import android.content.Intent;
import android.view.View;
import android.widget.EditText;
import android.widget.ExpandableListView;
import android.widget.ListView;
import android.widget.TextView;

import com.ellelix.collaboration.AppTestSupport;
import com.ellelix.collaboration.R;
import com.ellelix.collaboration.activity.MainActivity;
import com.ellelix.collaboration.activity.monthplan.MonthPlanActivity;
import com.ellelix.collaboration.fragment.ProjectPlanFragment;
import com.ellelix.collaboration.utils.PrefsUtils;
import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;

import java.io.InputStreamReader;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.List;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;

import static org.junit.Assert.assertEquals;

/** The feedback and urge forms of a plan's detail (计划 tab → plan): both are saved on the server. */
@RunWith(RobolectricTestRunner.class)
public class PlanFeedbackFormTest {

    static MonthPlanActivity openFirstPlan() throws Exception {
        MainActivity main = AppTestSupport.loginToMain();
        ProjectPlanFragment plan = AppTestSupport.tab(main, "计划", ProjectPlanFragment.class);
        ExpandableListView groups = PlanTabTest.groups(plan.getView());
        // The group must be expanded before its child's flat position can be found with at.
        PlanTestSupport.open(groups, 0);
        AppTestSupport.tapRow(groups, PlanTestSupport.at(groups, 0, 0));
        Intent detail = AppTestSupport.waitForStart();
        return AppTestSupport.start(MonthPlanActivity.class, detail);
    }

    /** The rows of a query (or class) whose key holds this value, asked in the app's session. */
    static List<JsonObject> matching(String classCode, String key, String value) throws Exception {
        JsonObject body = new JsonObject();
        body.addProperty("serviceCode", "findDataListByCond");
        // The session id is the one PrefsUtils stored at login, so this helper only works after
        // loginToMain.
        body.addProperty("sessionID", PrefsUtils.getUserId(RuntimeEnvironment.getApplication()));
        JsonArray params = new JsonArray();
        params.add(classCode);
        // These are page 1 with 100 rows per page, and the empty object sets no condition. All
        // filtering is therefore done below, and rows beyond the first 100 are never seen.
        params.add("1");
        params.add("100");
        params.add(new JsonObject());
        body.add("serviceParamList", params);
        HttpURLConnection http = (HttpURLConnection) new URL("http://" + AppTestSupport.backend().getAddress()
                + "/ws/wadl/message/invoke").openConnection();
        http.setDoOutput(true);
        http.setRequestMethod("POST");
        http.setRequestProperty("Content-Type", "application/json");
        // Closing the body stream with try-with-resources finishes the request before the response
        // is read.
        try (OutputStream out = http.getOutputStream()) {
            out.write(body.toString().getBytes(StandardCharsets.UTF_8));
        }
        List<JsonObject> found = new ArrayList<>();
        try (InputStreamReader in = new InputStreamReader(http.getInputStream(), StandardCharsets.UTF_8)) {
            // A reply without result.dataList fails here with an exception rather than returning
            // an empty list.
            JsonArray rows = new JsonParser().parse(in).getAsJsonObject().getAsJsonObject("result").getAsJsonArray("dataList");
            for (JsonElement r : rows) {
                JsonElement have = r.getAsJsonObject().get(key);
                // Only primitive values are compared, as strings; a missing key, JSON null, an
                // object or an array never matches.
                if (have != null && have.isJsonPrimitive() && value.equals(have.getAsString())) {
                    found.add(r.getAsJsonObject());
                }
            }
        }
        return found;
    }

    static int rows(String classCode, String key, String value) throws Exception {
        return matching(classCode, key, value).size();
    }

    /** The 状态 list offers the report states from the server; 按时完成 reports the plan finished on its planned end. */
    @Test
    public void feedbackFormIsSavedWithItsState() throws Exception {
        MonthPlanActivity screen = openFirstPlan();
        AppTestSupport.tap(screen.findViewById(R.id.feedbackTv));
        View form = screen.findViewById(R.id.feedbackLinear);
        AppTestSupport.waitFor(() -> form.getVisibility() == View.VISIBLE);
        AppTestSupport.tap(form.findViewById(R.id.statusTv));
        ListView states = (ListView) ShadowDialog.getLatestDialog().findViewById(R.id.dialog_list);
        // The dialog must hold six states from the server, with 按时完成 first.
        assertEquals(6, states.getAdapter().getCount());
        assertEquals("按时完成", states.getAdapter().getItem(0));
        AppTestSupport.tapRow(states, 0);
        AppTestSupport.waitFor(() -> "按时完成".equals(((TextView) form.findViewById(R.id.statusTv)).getText().toString()));
        // Choosing 按时完成 fills the progress field with 100.
        assertEquals("100", ((TextView) form.findViewById(R.id.progressTv)).getText().toString());
        ((EditText) form.findViewById(R.id.contentTv)).setText("主体已封顶");
        AppTestSupport.tap(form.findViewById(R.id.submitTv));
        AppTestSupport.waitFor(() -> form.getVisibility() == View.GONE);
        // The feedback row is found by the remark typed in. Its scheduleStatus and the task's
        // planStatus show the state reached the server, not only the screen.
        assertEquals("按时完成", matching("ProjectPlanExecuteFeedBack", "remark", "主体已封顶").get(0).get("scheduleStatus").getAsString());
        assertEquals("已完成", matching("ProjectPlanTask", "name", "主体结构封顶").get(0).get("planStatus").getAsString());
    }

    @Test
    public void urgeFormIsSaved() throws Exception {
        MonthPlanActivity screen = openFirstPlan();
        AppTestSupport.tap(screen.findViewById(R.id.urgeTv));
        View form = screen.findViewById(R.id.urgeLinear);
        AppTestSupport.waitFor(() -> form.getVisibility() == View.VISIBLE);
        ((EditText) screen.findViewById(R.id.urge_contentTv)).setText("请本周内完成封顶");
        AppTestSupport.tap(screen.findViewById(R.id.urge_submitTv));
        AppTestSupport.waitFor(() -> form.getVisibility() == View.GONE);
        // The urge is stored as one TaskDivision row whose remark is the text entered.
        assertEquals(1, rows("TaskDivision", "remark", "请本周内完成封顶"));
    }
}
