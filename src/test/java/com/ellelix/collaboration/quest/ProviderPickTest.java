/*
 * A Robolectric test of the supplier pick on a new 工程巡检 form, opened from the 项目事务 tab. It waits
 * for the form's default record, which shows up as a filled start date, then opens
 * ProviderDirectoryActivity from the supplier row. It waits for two suppliers and taps the first.
 * The picker's result is handed back to the form by hand, and the test checks that the supplier
 * and contact fields are filled. Finally it enters a subject and taps save; the test ends when the
 * form finishes.
 */
package com.ellelix.collaboration.quest;

import android.content.Intent;
import android.support.v7.widget.RecyclerView;
import android.widget.EditText;
import android.widget.TextView;

import com.ellelix.collaboration.AppTestSupport;
import com.ellelix.collaboration.R;
import com.ellelix.collaboration.activity.MainActivity;
import com.ellelix.collaboration.activity.ProviderDirectoryActivity;
import com.ellelix.collaboration.activity.quest.AddNewQuestActivity;
import com.ellelix.collaboration.fragment.ProjectJobFragment;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.Shadows;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

/**
 * A new inspection's 整改单位 (项目事务 → 新增, 工程巡检): the supplier list from the server, and the pick filling the
 * form, which then saves and closes. The row is there for servers with supplier evaluation (the login reply's
 * enableSupplierEvaluate).
 */
@RunWith(RobolectricTestRunner.class)
public class ProviderPickTest {

    @Test
    public void pickedSupplierFillsTheContactFieldsAndIsSaved() throws Exception {
        MainActivity main = AppTestSupport.loginToMain();
        ProjectJobFragment jobs = AppTestSupport.tab(main, "项目事务", ProjectJobFragment.class);
        // 新增 waits for the tab's companies
        AppTestSupport.waitFor(() -> {
            AppTestSupport.tap(jobs.getView().findViewById(R.id.addMeetingJob));
            return AppTestSupport.app().peekNextStartedActivity() != null;
        });
        AddNewQuestActivity add = AppTestSupport.start(AddNewQuestActivity.class, AppTestSupport.waitForStart());
        assertEquals("工程巡检", ((TextView) add.findViewById(R.id.title_Text)).getText().toString());
        // The picker is opened only once the start date is filled, which marks that the server's
        // default record has arrived.
        AppTestSupport.waitFor(() -> ((TextView) add.findViewById(R.id.startDate)).getText().length() > 0);

        QuestTestSupport.tap(add.findViewById(R.id.supplierLinear));
        Intent pick = AppTestSupport.waitForStart();
        assertEquals(ProviderDirectoryActivity.class.getName(), pick.getComponent().getClassName());
        ProviderDirectoryActivity providers = AppTestSupport.start(ProviderDirectoryActivity.class, pick);
        RecyclerView list = (RecyclerView) providers.findViewById(R.id.listRecycler);
        // The list is expected to hold exactly the two suppliers that the server returns.
        AppTestSupport.waitFor(() -> list.getAdapter().getItemCount() == 2);
        QuestTestSupport.tap(AppTestSupport.row(list, 0));
        // Tapping a row is expected to finish the picker at once, with result code 200 and the
        // pick in its result intent.
        assertTrue(providers.isFinishing());
        assertEquals(200, Shadows.shadowOf(providers).getResultCode());
        // Robolectric does not pass results between activities that were started separately, so
        // the picker's result intent is given to the form with receiveResult, matched by the
        // intent that started the picker.
        Shadows.shadowOf(add).receiveResult(pick, 200, Shadows.shadowOf(providers).getResultIntent());
        assertEquals("华建建筑工程有限公司", ((TextView) add.findViewById(R.id.supplierTv)).getText().toString());
        assertEquals("周强", ((TextView) add.findViewById(R.id.lxrTv)).getText().toString());

        ((EditText) add.findViewById(R.id.subject)).setText("脚手架连墙件缺失");
        QuestTestSupport.tap(add.findViewById(R.id.title_rightlinear));
        // A successful save shows here as the form finishing, so the test waits for that.
        AppTestSupport.waitFor(add::isFinishing);
    }
}
