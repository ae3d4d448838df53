/*
 * Robolectric test that seeds a phone document, attaches it to a new feedback on the first plan's
 * form, and follows it to the feedback list and the detail screen. The attachment dialog leads to
 * FileActivity, launched from its captured intent, and the selection returns to the form for
 * submit. The test then advances the main looper by hand until the upload finishes and the form
 * hides. Finally it checks that the new row shows an attachment icon and that the detail lists the
 * file exactly once.
 */
package com.ellelix.collaboration.plan;

import android.content.Intent;
import android.os.Looper;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.TextView;

import com.ellelix.collaboration.AppTestSupport;
import com.ellelix.collaboration.R;
import com.ellelix.collaboration.me.MeTestSupport;
import com.ellelix.collaboration.activity.FileActivity;
import com.ellelix.collaboration.activity.monthplan.FeedBackDetailActivity;
import com.ellelix.collaboration.activity.monthplan.MonthPlanActivity;
import com.ellelix.collaboration.fragment.monthplan.MonthPlanFeedBackFragment;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;

import java.time.Duration;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

/** A file sent with a plan's feedback (计划 → plan → 反馈 → 附件 → 手机文件) shows on the feedback's row and detail, once. */
@RunWith(RobolectricTestRunner.class)
public class FeedbackFilesTest {

    @Test
    public void aFeedbacksFileShowsOnItsRowAndDetailOnce() throws Exception {
        // The document must exist before the picker opens, so that FileActivity can list it.
        MeTestSupport.phoneDocument("验收报告.pdf", "主体结构验收");
        MonthPlanActivity plan = PlanFeedbackFormTest.openFirstPlan();

        AppTestSupport.tap(plan.findViewById(R.id.feedbackTv));
        View form = plan.findViewById(R.id.feedbackLinear);
        AppTestSupport.waitFor(() -> form.getVisibility() == View.VISIBLE);
        ((EditText) form.findViewById(R.id.contentTv)).setText("主体已封顶, 附验收报告");
        AppTestSupport.tap(form.findViewById(R.id.attachmentTv));
        // The chooser is a dialog, so it is read through ShadowDialog's latest dialog rather than
        // through the activity's views.
        AppTestSupport.tapRow((ListView) ShadowDialog.getLatestDialog().findViewById(R.id.dialog_list), 1); // 手机文件
        FileActivity files = AppTestSupport.start(FileActivity.class, AppTestSupport.waitForStart());
        RecyclerView found = (RecyclerView) files.findViewById(R.id.fileRv);
        // Only one file is seeded, so row 0 is that file. Tapping the title's right action hands
        // the checked selection back to the form.
        AppTestSupport.tap(AppTestSupport.row(found, 0).findViewById(R.id.checkbox));
        AppTestSupport.tap(files.findViewById(R.id.title_rightlinear));
        ((EditText) form.findViewById(R.id.progressTv)).setText("90");
        AppTestSupport.backend(); // allows Butter Knife clicks again
        AppTestSupport.tap(form.findViewById(R.id.submitTv));
        // the upload polls its status as the clock moves on
        long end = System.currentTimeMillis() + 30000;
        while (form.getVisibility() != View.GONE && System.currentTimeMillis() < end) {
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(250));
            Thread.sleep(20);
        }
        // This assertion fails if the time budget ran out with the form still open.
        assertEquals(View.GONE, form.getVisibility());

        // the list shows the new feedback first, with its attachment's icon
        RecyclerView feedbacks = (RecyclerView) AppTestSupport.fragment(plan, MonthPlanFeedBackFragment.class).getView()
                .findViewById(R.id.recyclerView);
        // Two rows are expected: the seeded feedback plus the new one, which sorts first as row 0.
        AppTestSupport.waitFor(() -> feedbacks.getAdapter().getItemCount() == 2);
        View row = AppTestSupport.row(feedbacks, 0);
        assertEquals(View.VISIBLE, row.findViewById(R.id.attachmentIv).getVisibility());
        AppTestSupport.tap(row);
        Intent open = AppTestSupport.waitForStart();
        assertEquals(FeedBackDetailActivity.class.getName(), open.getComponent().getClassName());

        // the detail opens on its 附件 tab, which lists the file once
        FeedBackDetailActivity detail = AppTestSupport.start(FeedBackDetailActivity.class, open);
        RecyclerView attachments = (RecyclerView) detail.findViewById(R.id.attachmentRecyclerView);
        AppTestSupport.waitFor(() -> ((TextView) detail.findViewById(R.id.personTv)).getText().length() > 0);
        // Exactly one row guards against the file being listed twice.
        assertEquals(1, attachments.getAdapter().getItemCount());
        assertEquals("验收报告.pdf", ((TextView) AppTestSupport.row(attachments, 0).findViewById(R.id.name)).getText().toString());
    }
}
