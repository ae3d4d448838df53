/*
 * Robolectric tests that drive a month plan's detail screen after login. Each test opens the first
 * plan through PlanFeedbackFormTest.openFirstPlan, then reaches the plan's feedback list through
 * feedBackList, which first waits until that list has rows. One test follows a tapped row to the
 * started detail activity and checks its comment flow. The other two check a row's comment-count
 * label and a reply posted from the row itself, using AppTestSupport to poll conditions, capture
 * started intents and read the latest toast.
 */
package com.ellelix.collaboration.plan;

import android.content.Intent;
import android.support.v4.app.Fragment;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import com.ellelix.collaboration.AppTestSupport;
import com.ellelix.collaboration.R;
import com.ellelix.collaboration.activity.monthplan.FeedBackDetailActivity;
import com.ellelix.collaboration.activity.monthplan.MonthPlanActivity;
import com.ellelix.collaboration.activity.user.StaffQueryActivity;
import com.ellelix.collaboration.fragment.monthplan.MonthPlanFeedBackFragment;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

/** A plan's feedback list (计划 tab → plan → 反馈) opens a feedback's detail, where comments are added. */
@RunWith(RobolectricTestRunner.class)
public class FeedBackDetailTest {

    /** The detail's 反馈 tab, which shows the plan's feedbacks as the plan opens. */
    private static RecyclerView feedBackList(MonthPlanActivity screen) throws Exception {
        // The wait checks every attached fragment for the feedback tab. It passes only once that
        // fragment's view exists and its adapter holds at least one row, so an empty list times
        // out instead of handing back a list with nothing to tap.
        AppTestSupport.waitFor(() -> {
            for (Fragment f : screen.getSupportFragmentManager().getFragments()) {
                if (f instanceof MonthPlanFeedBackFragment && f.getView() != null) {
                    RecyclerView list = (RecyclerView) f.getView().findViewById(R.id.recyclerView);
                    return list.getAdapter() != null && list.getAdapter().getItemCount() > 0;
                }
            }
            return false;
        });
        // A second pass is needed because the lambda can only return a boolean; after the wait,
        // the first MonthPlanFeedBackFragment found supplies the list.
        for (Fragment f : screen.getSupportFragmentManager().getFragments()) {
            if (f instanceof MonthPlanFeedBackFragment) {
                return (RecyclerView) f.getView().findViewById(R.id.recyclerView);
            }
        }
        throw new AssertionError("no feedback list");
    }

    @Test
    public void feedbackOpensItsDetailWhereACommentIsAdded() throws Exception {
        MonthPlanActivity screen = PlanFeedbackFormTest.openFirstPlan();
        // The tap does not start the activity under Robolectric. waitForStart returns the captured
        // intent, and start then launches the activity from it.
        AppTestSupport.tap(AppTestSupport.row(feedBackList(screen), 0));
        Intent intent = AppTestSupport.waitForStart();
        assertEquals(FeedBackDetailActivity.class.getName(), intent.getComponent().getClassName());

        FeedBackDetailActivity detail = AppTestSupport.start(FeedBackDetailActivity.class, intent);
        TextView person = (TextView) detail.findViewById(R.id.personTv);
        // personTv getting text marks the end of the detail's load, so the status and
        // comment-count checks below depend on this wait.
        AppTestSupport.waitFor(() -> person.getText().length() > 0);
        // Only the trailing % is checked, so any progress value passes.
        assertTrue(((TextView) detail.findViewById(R.id.statusTv)).getText().toString().endsWith("%"));
        RecyclerView comments = (RecyclerView) detail.findViewById(R.id.recyclerView);
        // The count is taken before posting, so the later wait can look for exactly one more row.
        int before = comments.getAdapter().getItemCount();
        // opened from the feedback list, with no plan: the plan's panel stays hidden
        assertFalse(detail.findViewById(R.id.planNameTv).isShown());

        // an empty comment is refused on the screen
        AppTestSupport.tap(detail.findViewById(R.id.commontTv));
        // Submitting straight after the panel opens, with the field still empty, must produce the
        // empty-content toast.
        AppTestSupport.waitFor(() -> detail.findViewById(R.id.commentLinear).getVisibility() == View.VISIBLE);
        AppTestSupport.tap(detail.findViewById(R.id.commentSubmit));
        assertEquals("评论内容不能为空!", AppTestSupport.toastText());
        // @ picks the staff to mention
        AppTestSupport.tap(detail.findViewById(R.id.at_iv));
        // The staff picker's intent is only checked and never launched, so no one is actually
        // mentioned.
        assertEquals(StaffQueryActivity.class.getName(), AppTestSupport.waitForStart().getComponent().getClassName());

        ((EditText) detail.findViewById(R.id.commentContent)).setText("请补充现场照片");
        // A condition that is already true just lets pending main-looper work run, so the text
        // change settles before the submit tap.
        AppTestSupport.waitFor(() -> true);
        AppTestSupport.tap(detail.findViewById(R.id.commentSubmit));
        // The save reloads the comments; the wait passes once the adapter has exactly one more
        // row, and only then is the success toast read.
        AppTestSupport.waitFor(() -> comments.getAdapter().getItemCount() == before + 1);
        assertEquals("保存成功", AppTestSupport.toastText());
    }

    /** A feedback row of 计划详情's 反馈 tab names its comments by their count, not "null". */
    @Test
    public void feedbackRowNamesItsComments() throws Exception {
        MonthPlanActivity screen = PlanFeedbackFormTest.openFirstPlan();
        View row = AppTestSupport.row(feedBackList(screen), 0);
        // The label is the count, a tab and a ▸ marker; the seeded feedback has no comments, so
        // the count is 0.
        assertEquals("评论(0)\t▸", ((TextView) row.findViewById(R.id.commonInfoTv)).getText().toString());
    }

    /** A feedback's 评论 (on its row of 计划详情) replies to it: the reply is kept and shown under the feedback once reloaded. */
    @Test
    public void replyFromTheFeedbackRowIsShownUnderIt() throws Exception {
        MonthPlanActivity screen = PlanFeedbackFormTest.openFirstPlan();
        RecyclerView feedBacks = feedBackList(screen);
        // commonLinear opens the comment panel on the plan screen itself, not on a detail
        // activity.
        AppTestSupport.tap(AppTestSupport.row(feedBacks, 0).findViewById(R.id.commonLinear));
        View panel = screen.findViewById(R.id.commentLinear);
        AppTestSupport.waitFor(() -> panel.getVisibility() == View.VISIBLE);
        ((EditText) screen.findViewById(R.id.commentContent)).setText("收到，请按期推进");
        AppTestSupport.tap(screen.findViewById(R.id.commentSubmit));
        // The panel hides once the save returns, and only after that is the list reloaded.
        AppTestSupport.waitFor(() -> panel.getVisibility() == View.GONE);
        // Row 0 is looked up again on each poll, because the reload rebinds rows and a view taken
        // earlier may no longer be current.
        AppTestSupport.waitFor(() -> ((TextView) AppTestSupport.row(feedBacks, 0).findViewById(R.id.commonInfoTv))
                .getText().toString().startsWith("评论(1)"));
        RecyclerView replies = (RecyclerView) AppTestSupport.row(feedBacks, 0).findViewById(R.id.commonRecyclerView);
        // The replies are a nested list inside row 0; its first row must hold the text just sent.
        View reply = AppTestSupport.shown(AppTestSupport.row(replies, 0));
        assertEquals("收到，请按期推进", ((TextView) reply.findViewById(R.id.contentTv)).getText().toString());
    }
}
