/*
 * Checks the plan search screen when the apiversion pref reads 11. The test opens the plan tab,
 * taps its title action, confirms that PlanSearchActivity is the screen started, and starts it
 * with that intent. Once the scheme has loaded, it picks the second permission option and
 * confirms. The result code is checked, and the query is read from JsonUtils.json: the company
 * from prefs, permission "2" and no date keys.
 */
package com.ellelix.collaboration.plan;

import android.content.Intent;
import android.view.View;
import android.widget.ListView;
import android.widget.TextView;

import com.ellelix.collaboration.AppTestSupport;
import com.ellelix.collaboration.R;
import com.ellelix.collaboration.activity.MainActivity;
import com.ellelix.collaboration.activity.plan.PlanSearchActivity;
import com.ellelix.collaboration.fragment.ProjectPlanFragment;
import com.ellelix.collaboration.utils.JsonUtils;
import com.ellelix.collaboration.utils.PrefsUtils;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.Shadows;
import org.robolectric.shadows.ShadowDialog;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

/** Plan search (servers before apiversion 12): the scheme from the server and the query handed back. */
@RunWith(RobolectricTestRunner.class)
public class PlanSearchTest {

    @Test
    public void searchOpensFromThePlanTabAndHandsBackTheQuery() throws Exception {
        MainActivity main = AppTestSupport.loginToMain();
        String companyId = PrefsUtils.getStringPref(RuntimeEnvironment.getApplication(), "companyId", "");
        // The pref is written after login and before the plan tab opens, so every screen opened
        // after this reads 11.
        PrefsUtils.putIntPref(RuntimeEnvironment.getApplication(), "apiversion", 11);
        ProjectPlanFragment plan = AppTestSupport.tab(main, "计划", ProjectPlanFragment.class);
        AppTestSupport.tap(plan.getView().findViewById(R.id.title_rightlinear));
        // waitForStart only yields the intent; the activity is then started by hand with that same
        // intent.
        Intent intent = AppTestSupport.waitForStart();
        assertEquals(PlanSearchActivity.class.getName(), intent.getComponent().getClassName());

        PlanSearchActivity search = AppTestSupport.start(PlanSearchActivity.class, intent);
        TextView company = (TextView) search.findViewById(R.id.plansearch_companyTv);
        // Loaded means both that the progress view is GONE and that the company text is non-empty;
        // the later company check relies on the second.
        AppTestSupport.waitFor(() -> search.findViewById(R.id.plansearch_progress).getVisibility() == View.GONE
                && company.getText().length() > 0);
        // 全部 asks for every plan (1), 业务权限 for those of the user's business rights (2): the user picks 业务权限
        AppTestSupport.tap(search.findViewById(R.id.plansearch_permissionlinear));
        // Row 1 is the dialog's second option, which the permission text view must then show as
        // 业务权限.
        AppTestSupport.tapRow((ListView) ShadowDialog.getLatestDialog().findViewById(R.id.dialog_list), 1);
        assertEquals("业务权限", ((TextView) search.findViewById(R.id.plansearch_permissionsTv)).getText().toString());
        AppTestSupport.tap(search.findViewById(R.id.title_rightlinear));
        assertTrue(search.isFinishing());
        // The query is not read from the result intent but from the static JsonUtils.json, which
        // holds the JSON the confirm built.
        assertEquals(200, Shadows.shadowOf(search).getResultCode());
        assertEquals(companyId, JsonUtils.json.getString("company"));
        assertEquals("2", JsonUtils.json.getString("monthPlanPermission"));
        // the date rows untouched send no dates (their words are hints)
        assertEquals("开始日期", ((TextView) search.findViewById(R.id.plansearch_plandate1)).getHint().toString());
        assertFalse(JsonUtils.json.has("planStartDate_GTE") || JsonUtils.json.has("planEndDate_LTE") || JsonUtils.json.has("realEndDate_GTE"));
    }
}
