package com.ellelix.collaboration.quest;

import android.content.Intent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.RadioButton;
import android.widget.TextView;

import com.ellelix.collaboration.AppTestSupport;
import com.ellelix.collaboration.R;
import com.ellelix.collaboration.activity.MainActivity;
import com.ellelix.collaboration.activity.quest.ReplyQuestActivity;
import com.ellelix.collaboration.fragment.QuestFragment;
import com.ellelix.collaboration.weight.ConfirmDialog;
import com.lcodecore.tkrefreshlayout.TwinklingRefreshLayout;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

/** A problem's detail (问题详情) from the problems tab, and a feedback on it (反馈). */
@RunWith(RobolectricTestRunner.class)
public class ReplyQuestTest {

    /** Logs in, opens the problems tab and taps its first problem. */
    private static ReplyQuestActivity openFirstProblem() throws Exception {
        MainActivity main = AppTestSupport.loginToMain();
        QuestFragment quest = AppTestSupport.tab(main, "问题反馈", QuestFragment.class);
        ListView problems = (ListView) quest.getView().findViewById(R.id.questList);
        ((TwinklingRefreshLayout) quest.getView().findViewById(R.id.refreshLayout)).startRefresh();
        AppTestSupport.waitFor(() -> problems.getAdapter() != null && problems.getAdapter().getCount() > 0);
        problems.performItemClick(problems.getAdapter().getView(0, null, problems), 0, problems.getAdapter().getItemId(0));
        Intent detail = AppTestSupport.waitForStart();
        assertEquals(ReplyQuestActivity.class.getName(), detail.getComponent().getClassName());
        ReplyQuestActivity reply = AppTestSupport.start(ReplyQuestActivity.class, detail);
        AppTestSupport.waitFor(() -> ((TextView) reply.findViewById(R.id.quest_plCount)).getText().toString().startsWith("评论"));
        return reply;
    }

    /** Opens the feedback panel and waits for the server's blank feedback. */
    private static void openFeedback(ReplyQuestActivity reply) throws Exception {
        reply.findViewById(R.id.bottomFeedBacKLinear).performClick();
        AppTestSupport.waitFor(() -> reply.findViewById(R.id.statusRadioGroup).getVisibility() == View.VISIBLE);
        ((EditText) reply.findViewById(R.id.commentContent)).setText("已安排防水班组维修");
    }

    @Test
    public void feedbackIsSavedAndListedUnderTheProblem() throws Exception {
        ReplyQuestActivity reply = openFirstProblem();
        assertEquals("评论 0", ((TextView) reply.findViewById(R.id.quest_plCount)).getText().toString());
        openFeedback(reply);
        ((RadioButton) reply.findViewById(R.id.unFinishRb)).setChecked(true);
        reply.findViewById(R.id.commentSubmit).performClick();
        AppTestSupport.waitFor(() -> "评论 1".equals(((TextView) reply.findViewById(R.id.quest_plCount)).getText().toString()));
        assertEquals(1, ((ListView) reply.findViewById(R.id.repleyLv)).getAdapter().getCount());
    }

    @Test
    public void feedbackWithoutAStatusIsRefused() throws Exception {
        ReplyQuestActivity reply = openFirstProblem();
        openFeedback(reply);
        reply.findViewById(R.id.commentSubmit).performClick();
        assertEquals("请选择完成状态,请核实", AppTestSupport.toastText());
        assertEquals(View.VISIBLE, reply.findViewById(R.id.commentLinear).getVisibility());
        assertFalse(reply.isFinishing());
    }

    /** The detail's action menu (⋯) names what the publisher may do; 完结 asks before closing the problem. */
    @Test
    public void actionMenuOffersThePublishersActions() throws Exception {
        ReplyQuestActivity reply = openFirstProblem();
        reply.findViewById(R.id.nextAction).performClick();
        ViewGroup menu = (ViewGroup) AppTestSupport.app().getLatestPopupWindow().getContentView();
        StringBuilder shown = new StringBuilder();
        for (int i = 0; i < menu.getChildCount(); i++) {
            if (menu.getChildAt(i).getVisibility() == View.VISIBLE) {
                shown.append(((TextView) menu.getChildAt(i)).getText()).append(' ');
            }
        }
        // the admin published 外墙渗水 and is not its person in charge
        assertEquals("反馈 修改 删除 完结 ", shown.toString());
        menu.findViewWithTag("完结").performClick();
        assertTrue(ShadowDialog.getLatestDialog() instanceof ConfirmDialog);
    }
}
