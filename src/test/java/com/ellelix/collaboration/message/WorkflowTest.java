package com.ellelix.collaboration.message;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.support.v4.view.ViewPager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.ListView;
import android.widget.TextView;

import com.ellelix.collaboration.AppTestSupport;
import com.ellelix.collaboration.R;
import com.ellelix.collaboration.activity.user.AddSignActivity;
import com.ellelix.collaboration.activity.user.ApprovalProgressActivity;
import com.ellelix.collaboration.activity.user.ForwardActivity;
import com.ellelix.collaboration.activity.user.ReviewActivity;
import com.ellelix.collaboration.activity.user.StaffQueryActivity;
import com.ellelix.collaboration.activity.user.WorkflowActivity;
import com.ellelix.collaboration.bean.MailListBean;
import com.ellelix.collaboration.fragment.user.JobFragment;
import com.ellelix.collaboration.weight.BaseRecyclerAdapter;
import com.ellelix.collaboration.weight.SlidingTabLayout;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;

import java.util.List;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** Workflow mails: the to-do and done lists, approving and returning, progress, forward and add-sign. */
@RunWith(RobolectricTestRunner.class)
public class WorkflowTest {

    @Before
    public void logIn() throws Exception {
        AppTestSupport.loginToMain();
    }

    /** 我的工作 as the me tab opens it. */
    private static WorkflowActivity openMyWork() {
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), WorkflowActivity.class);
        intent.putExtra("dbCount", 0);
        intent.putExtra("yblCount", 0);
        intent.putExtra("wfqCount", 0);
        return AppTestSupport.start(WorkflowActivity.class, intent);
    }

    private static RecyclerView jobList(WorkflowActivity work, int tab) throws Exception {
        ViewPager pager = (ViewPager) work.findViewById(R.id.workflow_viewpager);
        if (tab > 0) {
            ((SlidingTabLayout) work.findViewById(R.id.slidingTabLayout)).setCurrentTab(tab);
        }
        AppTestSupport.waitFor(() -> {
            JobFragment page = (JobFragment) ((android.support.v4.app.FragmentPagerAdapter) pager.getAdapter()).getItem(tab);
            return page.getView() != null && ((RecyclerView) page.getView().findViewById(R.id.job_list)).getAdapter() != null;
        });
        JobFragment page = (JobFragment) ((android.support.v4.app.FragmentPagerAdapter) pager.getAdapter()).getItem(tab);
        return (RecyclerView) page.getView().findViewById(R.id.job_list);
    }

    @SuppressWarnings("unchecked")
    private static List<MailListBean.DataListBean> mails(RecyclerView list) {
        return ((BaseRecyclerAdapter<MailListBean.DataListBean>) list.getAdapter()).getDatas();
    }

    private static int indexOf(RecyclerView list, String subject) {
        List<MailListBean.DataListBean> rows = mails(list);
        for (int i = 0; i < rows.size(); i++) {
            if (subject.equals(rows.get(i).getSubject())) {
                return i;
            }
        }
        return -1;
    }

    /** Opens a to-do mail from the list as a tap on its row does. */
    static ReviewActivity openTodo(String subject) throws Exception {
        RecyclerView todo = jobList(openMyWork(), 0);
        AppTestSupport.waitFor(() -> indexOf(todo, subject) >= 0);
        AppTestSupport.row(todo, indexOf(todo, subject)).performClick();
        Intent intent = AppTestSupport.waitForStart();
        assertEquals(ReviewActivity.class.getName(), intent.getComponent().getClassName());
        assertEquals("待办", intent.getStringExtra("type"));
        ReviewActivity review = AppTestSupport.start(ReviewActivity.class, intent);
        AppTestSupport.waitFor(() -> review.findViewById(R.id.review_submitlinear).getVisibility() == View.VISIBLE
                && review.findViewById(R.id.whiteBg).getVisibility() == View.GONE);
        return review;
    }

    /** Picks an approval result from the result dialog and sends the opinion. */
    static void decide(ReviewActivity review, int result) throws Exception {
        MessageTestSupport.tap(review.findViewById(R.id.review_yes));
        Dialog results = ShadowDialog.getLatestDialog();
        ListView items = (ListView) results.findViewById(R.id.dialog_list);
        items.performItemClick(items.getAdapter().getView(result, null, items), result, result);
        MessageTestSupport.tap(review.findViewById(R.id.review_tvSend));
        AppTestSupport.waitFor(review::isFinishing);
    }

    @Test
    public void approvingATodoMovesItToDone() throws Exception {
        ReviewActivity review = openTodo("差旅费用申请");
        // nothing is sent before a result is chosen
        MessageTestSupport.tap(review.findViewById(R.id.review_tvSend));
        assertEquals("请选择审批意见!", AppTestSupport.toastText());

        MessageTestSupport.tap(review.findViewById(R.id.review_yes));
        ListView items = (ListView) ShadowDialog.getLatestDialog().findViewById(R.id.dialog_list);
        assertEquals("同意", items.getAdapter().getItem(0));
        items.performItemClick(items.getAdapter().getView(0, null, items), 0, 0);
        assertEquals("同意", ((TextView) review.findViewById(R.id.review_etcontent)).getText().toString());
        MessageTestSupport.tap(review.findViewById(R.id.review_tvSend));
        AppTestSupport.waitFor(review::isFinishing);

        WorkflowActivity work = openMyWork();
        RecyclerView todo = jobList(work, 0);
        AppTestSupport.waitFor(() -> indexOf(todo, "办公用品采购") >= 0);
        assertEquals(-1, indexOf(todo, "差旅费用申请"));
        RecyclerView done = jobList(work, 1);
        AppTestSupport.waitFor(() -> indexOf(done, "差旅费用申请") >= 0);
        assertEquals("已通过", mails(done).get(indexOf(done, "差旅费用申请")).getStatusStr());
    }

    @Test
    public void returningAMailEndsItAndItsProgressShowsTheSteps() throws Exception {
        decide(openTodo("景观工程合同"), 1);

        RecyclerView done = jobList(openMyWork(), 1);
        AppTestSupport.waitFor(() -> indexOf(done, "景观工程合同") >= 0);
        MailListBean.DataListBean mail = mails(done).get(indexOf(done, "景观工程合同"));
        assertEquals("已驳回", mail.getStatusStr());

        Intent intent = new Intent(RuntimeEnvironment.getApplication(), ApprovalProgressActivity.class);
        intent.putExtra("oid", mail.getOid());
        Activity progress = AppTestSupport.start(ApprovalProgressActivity.class, intent);
        ListView steps = (ListView) progress.findViewById(R.id.progress_listview);
        // started, returned by me, ended
        AppTestSupport.waitFor(() -> steps.getAdapter() != null && steps.getAdapter().getCount() == 3);

        // my opinion takes replies; an empty one is refused
        MailListBean.AuditInfoListBean opinion = mail.getAddInfo().getAuditInfoList().get(0);
        Intent replyIntent = new Intent(RuntimeEnvironment.getApplication(), com.ellelix.collaboration.activity.user.ApprovalReplyActivity.class);
        replyIntent.putExtra("item", opinion);
        Activity reply = AppTestSupport.start(com.ellelix.collaboration.activity.user.ApprovalReplyActivity.class, replyIntent);
        MessageTestSupport.tap(reply.findViewById(R.id.reply_tvSend));
        AppTestSupport.waitFor(() -> AppTestSupport.toastText() != null && AppTestSupport.toastText().contains("不能为空"));
        ((TextView) reply.findViewById(R.id.reply_etcontent)).setText("请补充合同附件");
        MessageTestSupport.tap(reply.findViewById(R.id.reply_tvSend));
        ListView replies = (ListView) reply.findViewById(R.id.reply_pl_list);
        AppTestSupport.waitFor(() -> replies.getAdapter() != null && replies.getAdapter().getCount() > 0
                && ((TextView) reply.findViewById(R.id.reply_etcontent)).getText().length() == 0);
    }

    @Test
    public void forwardingNeedsStaffPickedFromTheStaffQuery() throws Exception {
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), ForwardActivity.class);
        intent.putExtra("oid", "WF003");
        ForwardActivity forward = AppTestSupport.start(ForwardActivity.class, intent);
        MessageTestSupport.tap(forward.findViewById(R.id.title_rightlinear));
        assertEquals("转发列表不能为空!", AppTestSupport.toastText());

        pickStaff(forward, forward.findViewById(R.id.forward_add), "李娜");

        MessageTestSupport.tap(forward.findViewById(R.id.title_rightlinear));
        AppTestSupport.waitFor(forward::isFinishing);
        assertEquals("转发成功!", AppTestSupport.toastText());

        // opened again, the forward list keeps 李娜 as already forwarded
        ForwardActivity again = AppTestSupport.start(ForwardActivity.class, intent);
        ListView forwarded = (ListView) again.findViewById(R.id.forward_list);
        AppTestSupport.waitFor(() -> {
            int n = 0;
            for (int i = 0; forwarded.getAdapter() != null && i < forwarded.getAdapter().getCount(); i++) {
                Object item = forwarded.getAdapter().getItem(i);
                if (item instanceof com.ellelix.collaboration.bean.StaffBean) {
                    com.ellelix.collaboration.bean.StaffBean s = (com.ellelix.collaboration.bean.StaffBean) item;
                    n += "李娜".equals(s.getName()) && s.getAddInfo().isHandled() ? 1 : 0;
                }
            }
            return n == 1;
        });
    }

    @Test
    public void addSignFromTheOperationMenuRefusesAnEmptyStaffList() throws Exception {
        ReviewActivity review = openTodo(firstTodoSubject());
        MessageTestSupport.tap(review.findViewById(R.id.iv_jobs_message));
        android.widget.PopupWindow menu = AppTestSupport.app().getLatestPopupWindow();
        MessageTestSupport.tap(menu.getContentView().findViewById(R.id.popjob_jq));
        Intent intent = AppTestSupport.waitForStart();
        assertEquals(AddSignActivity.class.getName(), intent.getComponent().getClassName());
        AddSignActivity addSign = AppTestSupport.start(AddSignActivity.class, intent);
        AppTestSupport.waitFor(() -> addSign.findViewById(R.id.addsign_progress).getVisibility() != View.VISIBLE);
        MessageTestSupport.tap(addSign.findViewById(R.id.title_rightlinear));
        AppTestSupport.waitFor(() -> "请选择加签人员".equals(AppTestSupport.toastText()));
        assertTrue(!addSign.isFinishing());
    }

    @Test
    public void theWorkflowTabListsMyTodoMails() throws Exception {
        com.ellelix.collaboration.activity.MainActivity main = AppTestSupport.loginToMain();
        com.ellelix.collaboration.fragment.WorkFlowFragment tab =
                AppTestSupport.tab(main, "工作流", com.ellelix.collaboration.fragment.WorkFlowFragment.class);
        ViewPager pager = (ViewPager) tab.getView().findViewById(R.id.workflow_viewpager);
        AppTestSupport.waitFor(() -> pager.getAdapter() != null && pager.getAdapter().getCount() == 3);
        JobFragment todoPage = (JobFragment) ((android.support.v4.app.FragmentPagerAdapter) pager.getAdapter()).getItem(0);
        AppTestSupport.waitFor(() -> todoPage.getView() != null);
        RecyclerView todo = (RecyclerView) todoPage.getView().findViewById(R.id.job_list);
        AppTestSupport.waitFor(() -> todo.getAdapter() != null && indexOf(todo, "办公用品采购") >= 0);
        // each one waits for me, so I may add signers to it
        for (MailListBean.DataListBean mail : mails(todo)) {
            assertTrue(mail.getAddInfo().isCanPlusSign());
        }
    }

    @Test
    public void searchingMyStartedMailsBySubject() throws Exception {
        WorkflowActivity work = openMyWork();
        RecyclerView mine = jobList(work, 2);
        AppTestSupport.waitFor(() -> indexOf(mine, "年假申请") >= 0);
        MessageTestSupport.tap(work.findViewById(R.id.title_rightlinear));
        Intent intent = AppTestSupport.waitForStart();
        assertEquals(com.ellelix.collaboration.activity.user.WFQSearchActivity.class.getName(), intent.getComponent().getClassName());

        Activity search = AppTestSupport.start(com.ellelix.collaboration.activity.user.WFQSearchActivity.class, intent);
        ((TextView) search.findViewById(R.id.wfqsearch_ztTv)).setText("没有这个主题");
        MessageTestSupport.tap(search.findViewById(R.id.title_rightlinear));
        assertEquals(200, shadowOf(search).getResultCode());
        shadowOf(work).receiveResult(intent, 200, shadowOf(search).getResultIntent());
        AppTestSupport.waitFor(() -> mine.getAdapter().getItemCount() == 0);

        Activity again = AppTestSupport.start(com.ellelix.collaboration.activity.user.WFQSearchActivity.class, intent);
        ((TextView) again.findViewById(R.id.wfqsearch_ztTv)).setText("年假申请");
        MessageTestSupport.tap(again.findViewById(R.id.title_rightlinear));
        shadowOf(work).receiveResult(intent, 200, shadowOf(again).getResultIntent());
        AppTestSupport.waitFor(() -> mine.getAdapter().getItemCount() == 1 && indexOf(mine, "年假申请") == 0);
    }

    /** Taps the add button, picks one person in the staff query it starts, and hands the pick back. */
    static void pickStaff(Activity from, View add, String name) throws Exception {
        MessageTestSupport.tap(add);
        Intent pick = AppTestSupport.waitForStart();
        assertEquals(StaffQueryActivity.class.getName(), pick.getComponent().getClassName());
        StaffQueryActivity query = AppTestSupport.start(StaffQueryActivity.class, pick);
        ListView staff = (ListView) query.findViewById(R.id.listview);
        AppTestSupport.waitFor(() -> staff.getAdapter() != null && staff.getAdapter().getCount() > 1);
        int found = -1;
        for (int i = 0; i < staff.getAdapter().getCount(); i++) {
            if (name.equals(((com.ellelix.collaboration.bean.StaffBean) staff.getAdapter().getItem(i)).getName())) {
                found = i;
            }
        }
        assertTrue(found >= 0);
        staff.performItemClick(null, found, found);
        MessageTestSupport.tap(query.findViewById(R.id.staff_sure));
        assertTrue(query.isFinishing());
        assertEquals(200, shadowOf(query).getResultCode());
        shadowOf(from).receiveResult(pick, 200, shadowOf(query).getResultIntent());
    }

    @Test
    public void addSigningHandsTheMailToThePickedSigner() throws Exception {
        ReviewActivity review = openTodo("办公用品采购");
        MessageTestSupport.tap(review.findViewById(R.id.iv_jobs_message));
        MessageTestSupport.tap(AppTestSupport.app().getLatestPopupWindow().getContentView().findViewById(R.id.popjob_jq));
        AddSignActivity addSign = AppTestSupport.start(AddSignActivity.class, AppTestSupport.waitForStart());
        AppTestSupport.waitFor(() -> addSign.findViewById(R.id.addsign_progress).getVisibility() != View.VISIBLE);
        pickStaff(addSign, addSign.findViewById(R.id.addsign_add), "李娜");
        MessageTestSupport.tap(addSign.findViewById(R.id.title_rightlinear));
        AppTestSupport.waitFor(addSign::isFinishing);
        assertEquals("加签成功!", AppTestSupport.toastText());

        // it now waits for 李娜, no longer for me
        RecyclerView todo = jobList(openMyWork(), 0);
        AppTestSupport.waitFor(() -> indexOf(todo, "差旅费用申请") >= 0);
        assertEquals(-1, indexOf(todo, "办公用品采购"));
    }

    /** The subject of a mail still waiting for me (whichever the other tests left). */
    private static String firstTodoSubject() throws Exception {
        RecyclerView todo = jobList(openMyWork(), 0);
        AppTestSupport.waitFor(() -> todo.getAdapter().getItemCount() > 0);
        return mails(todo).get(0).getSubject();
    }
}
