package com.ellelix.collaboration.quest;

import android.content.Intent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.ListView;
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

/**
 * A problem's action menu (⋯ on its row in the problems tab), and a feedback (反馈) given from it: 反馈 opens the
 * problem's detail (问题详情) with the feedback panel open; the detail opened from the row, and 完结 there.
 */
@RunWith(RobolectricTestRunner.class)
public class ReplyQuestTest {

    private static QuestFragment quest;

    /** Logs in and opens the problems tab once its problems are in. */
    private static ListView problems() throws Exception {
        MainActivity main = AppTestSupport.loginToMain();
        quest = AppTestSupport.tab(main, "问题反馈", QuestFragment.class);
        ListView problems = (ListView) quest.getView().findViewById(R.id.questList);
        ((TwinklingRefreshLayout) quest.getView().findViewById(R.id.refreshLayout)).startRefresh();
        AppTestSupport.waitFor(() -> problems.getAdapter() != null && problems.getAdapter().getCount() > 0);
        return problems;
    }

    /** Taps the first problem's row and opens its detail (问题详情) once the server's record is in. */
    private static ReplyQuestActivity openFromRow(ListView problems) throws Exception {
        AppTestSupport.tapRow(problems, 0);
        ReplyQuestActivity reply = AppTestSupport.start(ReplyQuestActivity.class, AppTestSupport.waitForStart());
        AppTestSupport.waitFor(() -> !ShadowDialog.getLatestDialog().isShowing());
        return reply;
    }

    /** Taps 反馈 in the first problem's ⋯ and waits for the detail's panel and the server's blank feedback. */
    private static ReplyQuestActivity openFeedback() throws Exception {
        QuestTestSupport.tap(AppTestSupport.listRow(problems(), 0).findViewById(R.id.nextAction));
        QuestTestSupport.tap(AppTestSupport.app().getLatestPopupWindow().getContentView().findViewWithTag("反馈"));
        Intent detail = AppTestSupport.waitForStart();
        assertEquals(ReplyQuestActivity.class.getName(), detail.getComponent().getClassName());
        ReplyQuestActivity reply = AppTestSupport.start(ReplyQuestActivity.class, detail);
        AppTestSupport.waitFor(() -> ((TextView) reply.findViewById(R.id.quest_plCount)).getText().toString().startsWith("评论")
                && reply.findViewById(R.id.statusRadioGroup).isShown());
        ((EditText) AppTestSupport.shown(reply.findViewById(R.id.commentContent))).setText("已安排防水班组维修");
        return reply;
    }

    @Test
    public void feedbackIsSavedAndListedUnderTheProblem() throws Exception {
        ReplyQuestActivity reply = openFeedback();
        assertEquals("评论 0", ((TextView) reply.findViewById(R.id.quest_plCount)).getText().toString());
        QuestTestSupport.tap(reply.findViewById(R.id.unFinishRb));
        QuestTestSupport.tap(reply.findViewById(R.id.commentSubmit));
        AppTestSupport.waitFor(() -> "评论 1".equals(((TextView) reply.findViewById(R.id.quest_plCount)).getText().toString()));
        assertEquals(1, ((ListView) reply.findViewById(R.id.repleyLv)).getAdapter().getCount());
    }

    @Test
    public void feedbackWithoutAStatusIsRefused() throws Exception {
        ReplyQuestActivity reply = openFeedback();
        QuestTestSupport.tap(reply.findViewById(R.id.commentSubmit));
        assertEquals("请选择完成状态,请核实", AppTestSupport.toastText());
        assertEquals(View.VISIBLE, reply.findViewById(R.id.commentLinear).getVisibility());
        assertFalse(reply.isFinishing());
    }

    /** A problem's action menu (⋯) names what the publisher may do; 完结 asks before closing the problem. */
    @Test
    public void actionMenuOffersThePublishersActions() throws Exception {
        QuestTestSupport.tap(AppTestSupport.listRow(problems(), 0).findViewById(R.id.nextAction));
        ViewGroup menu = (ViewGroup) AppTestSupport.app().getLatestPopupWindow().getContentView();
        StringBuilder shown = new StringBuilder();
        for (int i = 0; i < menu.getChildCount(); i++) {
            if (menu.getChildAt(i).getVisibility() == View.VISIBLE) {
                shown.append(((TextView) menu.getChildAt(i)).getText()).append(' ');
            }
        }
        // the admin published 外墙渗水 and is not its person in charge
        assertEquals("反馈 修改 删除 完结 ", shown.toString());
        QuestTestSupport.tap(menu.findViewWithTag("完结"));
        assertTrue(ShadowDialog.getLatestDialog() instanceof ConfirmDialog);
    }

    /** An open problem's detail offers feedback and its ⋯; closed there (完结), its row reads 已完结. */
    @Test
    public void aProblemClosedInItsDetailReadsFinishedInItsRow() throws Exception {
        ListView problems = problems();
        ReplyQuestActivity reply = openFromRow(problems);
        AppTestSupport.shown(reply.findViewById(R.id.bottomFeedBacKLinear));
        QuestTestSupport.tap(reply.findViewById(R.id.nextAction));
        QuestTestSupport.tap(AppTestSupport.app().getLatestPopupWindow().getContentView().findViewWithTag("完结"));
        QuestTestSupport.tap(ShadowDialog.getLatestDialog().findViewById(R.id.dialog_clear_sure));
        AppTestSupport.waitFor(() -> "设置完结成功!".equals(AppTestSupport.toastText()));
        ((TwinklingRefreshLayout) quest.getView().findViewById(R.id.refreshLayout)).startRefresh();
        AppTestSupport.waitFor(() -> ((TextView) AppTestSupport.listRow(problems, 0).findViewById(R.id.quest_state))
                .getText().toString().startsWith("已完结"));
        AppTestSupport.shown(AppTestSupport.listRow(problems, 0).findViewById(R.id.quest_state));
    }

    /** The detail names the problem's person in charge after its title, as its row does. */
    @Test
    public void theDetailNamesThePersonInCharge() throws Exception {
        ReplyQuestActivity reply = openFromRow(problems());
        assertEquals("外墙渗水\r@李娜 ", ((TextView) reply.findViewById(R.id.questSubject)).getText().toString());
    }
}
