/*
 * Drives the workflow mail screens through their UI under Robolectric. Static helpers such as
 * openMyWork, workflowTodo, jobList, openTodo, decide, forwardFromTodo and pickStaff follow a tap
 * with the next started intent, check which activity it names and start that activity themselves.
 * A call therefore consumes the intent its own tap produced; WorkflowSearchTest and ReviewFormTest
 * reuse these helpers. Lists are read through the adapter's data via mails and indexOf, not
 * through laid-out rows. Tests that change mails wait for another known mail before asserting one
 * is absent, so -1 means gone and not still loading.
 */
package com.ellelix.collaboration.message;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.support.v4.view.ViewPager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.CheckBox;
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
import com.ellelix.collaboration.activity.MainActivity;
import com.ellelix.collaboration.fragment.MessageCenterFragment;
import com.ellelix.collaboration.fragment.UserFragment;
import com.ellelix.collaboration.fragment.WorkFlowFragment;
import com.ellelix.collaboration.utils.PrefsUtils;
import com.ellelix.collaboration.bean.MailListBean;
import com.ellelix.collaboration.bean.MessageListInfoBean;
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
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** Workflow mails: the to-do and done lists, approving and returning, progress, forward and add-sign. */
@RunWith(RobolectricTestRunner.class)
public class WorkflowTest {

    /**
     * Static so the static helpers can reach it; logIn replaces it before each test, and the
     * forward test and loginWithFilterBar replace it again after a new login.
     */
    private static MainActivity main;

    @Before
    public void logIn() throws Exception {
        main = AppTestSupport.loginToMain();
    }

    /** 我的工作, opened from the me tab. */
    static WorkflowActivity openMyWork(MainActivity main) throws Exception {
        // The me tab's 我的工作 entry starts WorkflowActivity, which is started here from the captured
        // intent, so each call yields a new screen.
        MessageTestSupport.tap(AppTestSupport.tab(main, "我的", UserFragment.class).getView().findViewById(R.id.user_myjob));
        Intent intent = AppTestSupport.waitForStart();
        assertEquals(WorkflowActivity.class.getName(), intent.getComponent().getClassName());
        return AppTestSupport.start(WorkflowActivity.class, intent);
    }

    /** The to-do list of the 工作流 tab, once it shows the mail. */
    static RecyclerView workflowTodo(MainActivity main, String subject) throws Exception {
        WorkFlowFragment tab = AppTestSupport.tab(main, "工作流", WorkFlowFragment.class);
        ViewPager pager = (ViewPager) tab.getView().findViewById(R.id.workflow_viewpager);
        // The pager is ready once it has its three pages; page 0 is the to-do list.
        AppTestSupport.waitFor(() -> pager.getAdapter() != null && pager.getAdapter().getCount() == 3);
        JobFragment todoPage = (JobFragment) ((android.support.v4.app.FragmentPagerAdapter) pager.getAdapter()).getItem(0);
        AppTestSupport.waitFor(() -> todoPage.getView() != null);
        RecyclerView todo = (RecyclerView) todoPage.getView().findViewById(R.id.job_list);
        // Waits until the adapter is set and holds the subject, so the caller can index straight
        // into it.
        AppTestSupport.waitFor(() -> todo.getAdapter() != null && indexOf(todo, subject) >= 0);
        return todo;
    }

    /** Forwards the mail from its row's operation menu in the 工作流 tab. */
    static ForwardActivity forwardFromTodo(MainActivity main, String subject) throws Exception {
        RecyclerView todo = workflowTodo(main, subject);
        // The row's message icon opens an operation menu as a popup window; its forward entry
        // starts ForwardActivity.
        MessageTestSupport.tap(AppTestSupport.row(todo, indexOf(todo, subject)).findViewById(R.id.iv_jobs_message));
        MessageTestSupport.tap(AppTestSupport.app().getLatestPopupWindow().getContentView().findViewById(R.id.popjob_zf));
        Intent intent = AppTestSupport.waitForStart();
        assertEquals(ForwardActivity.class.getName(), intent.getComponent().getClassName());
        return AppTestSupport.start(ForwardActivity.class, intent);
    }

    private static RecyclerView jobList(WorkflowActivity work, int tab) throws Exception {
        ViewPager pager = (ViewPager) work.findViewById(R.id.workflow_viewpager);
        // Tab 0 is not tapped, so it relies on the screen opening on its first page; tabs 1 and 2,
        // done and started by me, are switched to first.
        if (tab > 0) {
            MessageTestSupport.tapTab((SlidingTabLayout) work.findViewById(R.id.slidingTabLayout), tab);
        }
        AppTestSupport.waitFor(() -> {
            // Page and list are looked up again on each try, since the fragment's view does not
            // exist until its page is built.
            JobFragment page = (JobFragment) ((android.support.v4.app.FragmentPagerAdapter) pager.getAdapter()).getItem(tab);
            return page.getView() != null && ((RecyclerView) page.getView().findViewById(R.id.job_list)).getAdapter() != null;
        });
        JobFragment page = (JobFragment) ((android.support.v4.app.FragmentPagerAdapter) pager.getAdapter()).getItem(tab);
        return (RecyclerView) page.getView().findViewById(R.id.job_list);
    }

    @SuppressWarnings("unchecked")
    private static List<MailListBean.DataListBean> mails(RecyclerView list) {
        // Reads the adapter's data list, not the rows on screen.
        return ((BaseRecyclerAdapter<MailListBean.DataListBean>) list.getAdapter()).getDatas();
    }

    /**
     * Gives the position of the first mail with exactly this subject, or -1 when none has it,
     * including while the list is still empty.
     */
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
    static ReviewActivity openTodo(MainActivity main, String subject) throws Exception {
        // Each call opens a fresh 我的工作 and uses its to-do page, tab 0.
        RecyclerView todo = jobList(openMyWork(main), 0);
        AppTestSupport.waitFor(() -> indexOf(todo, subject) >= 0);
        MessageTestSupport.tap(AppTestSupport.row(todo, indexOf(todo, subject)));
        Intent intent = AppTestSupport.waitForStart();
        assertEquals(ReviewActivity.class.getName(), intent.getComponent().getClassName());
        // Rows of the to-do list open the review screen with type 待办.
        assertEquals("待办", intent.getStringExtra("type"));
        ReviewActivity review = AppTestSupport.start(ReviewActivity.class, intent);
        // The screen counts as loaded once its submit bar is visible and the whiteBg view is gone.
        AppTestSupport.waitFor(() -> review.findViewById(R.id.review_submitlinear).getVisibility() == View.VISIBLE
                && review.findViewById(R.id.whiteBg).getVisibility() == View.GONE);
        return review;
    }

    /** Picks an approval result from the result dialog and sends the opinion (typed, where one is given). */
    static void decide(ReviewActivity review, int result, String opinion) throws Exception {
        // review_yes opens the result dialog and row result is chosen from it: row 0 is 同意, as
        // approvingATodoMovesItToDone checks, and row 1 is used for returning.
        MessageTestSupport.tap(review.findViewById(R.id.review_yes));
        Dialog results = ShadowDialog.getLatestDialog();
        ListView items = (ListView) results.findViewById(R.id.dialog_list);
        AppTestSupport.tapRow(items, result);
        // With a null opinion the box keeps whatever picking the result put there, e.g. 同意 after
        // row 0.
        if (opinion != null) {
            ((TextView) review.findViewById(R.id.review_etcontent)).setText(opinion);
        }
        MessageTestSupport.tap(review.findViewById(R.id.review_tvSend));
        // The review screen finishing is the sign that the decision was sent.
        AppTestSupport.waitFor(review::isFinishing);
    }

    @Test
    public void approvingATodoMovesItToDone() throws Exception {
        ReviewActivity review = openTodo(main, "差旅费用申请");
        // the ten fields of 基本信息 show, the last one once scrolled to
        AppTestSupport.waitFor(() -> review.findViewById(R.id.recyclerItem) != null);
        RecyclerView info = (RecyclerView) review.findViewById(R.id.recyclerItem);
        assertEquals(10, info.getChildCount());
        AppTestSupport.shown(info.getChildAt(9));
        // nothing is sent before a result is chosen
        MessageTestSupport.tap(review.findViewById(R.id.review_tvSend));
        // The toast is read right after the tap, so the refusal must come at once.
        assertEquals("请选择审批意见!", AppTestSupport.toastText());

        MessageTestSupport.tap(review.findViewById(R.id.review_yes));
        ListView items = (ListView) ShadowDialog.getLatestDialog().findViewById(R.id.dialog_list);
        assertEquals("同意", items.getAdapter().getItem(0));
        AppTestSupport.tapRow(items, 0);
        // Picking 同意 fills the opinion box with the same word.
        assertEquals("同意", ((TextView) review.findViewById(R.id.review_etcontent)).getText().toString());
        MessageTestSupport.tap(review.findViewById(R.id.review_tvSend));
        AppTestSupport.waitFor(review::isFinishing);

        WorkflowActivity work = openMyWork(main);
        RecyclerView todo = jobList(work, 0);
        // The still-pending mail is awaited first, so the -1 below means the approved mail left
        // the list and not that the list had not loaded.
        AppTestSupport.waitFor(() -> indexOf(todo, "办公用品采购") >= 0);
        assertEquals(-1, indexOf(todo, "差旅费用申请"));
        RecyclerView done = jobList(work, 1);
        AppTestSupport.waitFor(() -> indexOf(done, "差旅费用申请") >= 0);
        assertEquals("已通过", mails(done).get(indexOf(done, "差旅费用申请")).getStatusStr());
    }

    @Test
    public void returningAMailEndsItAndItsProgressShowsTheSteps() throws Exception {
        // Row 1 of the result dialog returns the mail, with the given opinion typed in.
        decide(openTodo(main, "景观工程合同"), 1, "合同金额需复核");

        RecyclerView done = jobList(openMyWork(main), 1);
        AppTestSupport.waitFor(() -> indexOf(done, "景观工程合同") >= 0);
        int row = indexOf(done, "景观工程合同");
        assertEquals("已驳回", mails(done).get(row).getStatusStr());

        // The row's approval-process view opens the progress screen for that mail.
        MessageTestSupport.tap(AppTestSupport.row(done, row).findViewById(R.id.job_approval_process));
        Intent intent = AppTestSupport.waitForStart();
        assertEquals(ApprovalProgressActivity.class.getName(), intent.getComponent().getClassName());
        Activity progress = AppTestSupport.start(ApprovalProgressActivity.class, intent);
        ListView steps = (ListView) progress.findViewById(R.id.progress_listview);
        // started, returned by me, ended; my step shows me, my opinion and the result
        AppTestSupport.waitFor(() -> steps.getAdapter() != null && steps.getAdapter().getCount() == 3);
        // Step 1 is the one handled here; its view is built straight from the adapter, not taken
        // from the list's children.
        View mine = steps.getAdapter().getView(1, null, steps);
        // The handler text joins the step name and the handler with no separator: 总经理审批 followed
        // by 系统管理员.
        assertEquals("总经理审批系统管理员", ((TextView) mine.findViewById(R.id.process_handlerName)).getText().toString());
        assertEquals("系统管理员 : 合同金额需复核", ((TextView) mine.findViewById(R.id.commentItem_name)).getText().toString());
        assertEquals("不同意", ((TextView) mine.findViewById(R.id.commentItem_state)).getText().toString());

        // my opinion takes replies; an empty one is refused
        AppTestSupport.tapRow(steps, 1);
        // Tapping the step starts the reply screen, which is started here from the captured
        // intent.
        Intent replyIntent = AppTestSupport.waitForStart();
        Activity reply = AppTestSupport.start(com.ellelix.collaboration.activity.user.ApprovalReplyActivity.class, replyIntent);
        MessageTestSupport.tap(reply.findViewById(R.id.reply_tvSend));
        // toastText is checked for null first, since no toast may have shown yet.
        AppTestSupport.waitFor(() -> AppTestSupport.toastText() != null && AppTestSupport.toastText().contains("不能为空"));
        ((TextView) reply.findViewById(R.id.reply_etcontent)).setText("请补充合同附件");
        MessageTestSupport.tap(reply.findViewById(R.id.reply_tvSend));
        ListView replies = (ListView) reply.findViewById(R.id.reply_pl_list);
        // A reply list that is not empty, together with an emptied input box, shows the reply went
        // through.
        AppTestSupport.waitFor(() -> replies.getAdapter() != null && replies.getAdapter().getCount() > 0
                && ((TextView) reply.findViewById(R.id.reply_etcontent)).getText().length() == 0);
    }

    @Test
    @SuppressWarnings("unchecked")
    public void aForwardedMailReachesThePickedStaffsMessagesAndOpens() throws Exception {
        ForwardActivity forward = forwardFromTodo(main, "景观工程合同");
        MessageTestSupport.tap(forward.findViewById(R.id.title_rightlinear));
        // Sending with nobody picked is refused at once with a toast.
        assertEquals("转发列表不能为空!", AppTestSupport.toastText());

        pickStaff(forward, forward.findViewById(R.id.forward_add), "张伟");
        MessageTestSupport.tap(forward.findViewById(R.id.title_rightlinear));
        // Only after a pick does sending finish the forward screen.
        AppTestSupport.waitFor(forward::isFinishing);
        assertEquals("转发成功!", AppTestSupport.toastText());

        // 张伟 finds it among his messages; tapping it opens the mail
        AppTestSupport.login("zhangwei", "zw123456");
        // The login's next started intent is the main screen, started as the new user; main is
        // replaced for the rest of this test.
        main = AppTestSupport.start(MainActivity.class, AppTestSupport.waitForStart());
        MessageCenterFragment messages = AppTestSupport.tab(main, "消息", MessageCenterFragment.class);
        RecyclerView list = (RecyclerView) messages.getView().findViewById(R.id.recyclerView);
        // the newest first
        AppTestSupport.waitFor(() -> list.getAdapter() != null && list.getAdapter().getItemCount() > 0
                && "传阅: 景观工程合同".equals(((BaseRecyclerAdapter<MessageListInfoBean.MessageBean>) list.getAdapter())
                .getDatas().get(0).getSubject()));
        // Tapping the message starts the review screen for the forwarded mail, recognised by its
        // subject in job_content.
        MessageTestSupport.tap(AppTestSupport.row(list, 0));
        Intent intent = AppTestSupport.waitForStart();
        assertEquals(ReviewActivity.class.getName(), intent.getComponent().getClassName());
        ReviewActivity review = AppTestSupport.start(ReviewActivity.class, intent);
        AppTestSupport.waitFor(() -> "景观工程合同".equals(((TextView) review.findViewById(R.id.job_content)).getText().toString()));
    }

    @Test
    public void aPickedStaffSwipedAsideByTheNameIsDeleted() throws Exception {
        ForwardActivity forward = forwardFromTodo(main, "景观工程合同");
        pickStaff(forward, forward.findViewById(R.id.forward_add), "张伟");
        ListView staff = (ListView) forward.findViewById(R.id.forward_list);
        // The first data row sits after any header views, so its position is the header count.
        View row = AppTestSupport.listRow(staff, staff.getHeaderViewsCount());
        // a finger drawn leftwards across his name uncovers the row's delete button
        View name = AppTestSupport.shown(row.findViewById(R.id.lv_forward_name));
        int[] list = new int[2];
        int[] at = new int[2];
        staff.getLocationInWindow(list);
        name.getLocationInWindow(at);
        // y is the vertical center of the name, relative to the list: e.g. list top 200, name top
        // 350, height 40 give 350 - 200 + 20 = 170.
        float y = at[1] - list[1] + name.getHeight() / 2f;
        long t = android.os.SystemClock.uptimeMillis();
        // Four points move left from 80% to 20% of the list's width: the first is a down and the
        // rest are moves 20 ms apart, then an up at 100 ms ends where the moves did.
        float[] xs = {staff.getWidth() * 0.8f, staff.getWidth() * 0.7f, staff.getWidth() * 0.5f, staff.getWidth() * 0.2f};
        for (int i = 0; i < xs.length; i++) {
            int action = i == 0 ? android.view.MotionEvent.ACTION_DOWN : android.view.MotionEvent.ACTION_MOVE;
            staff.dispatchTouchEvent(android.view.MotionEvent.obtain(t, t + i * 20, action, xs[i], y, 0));
        }
        staff.dispatchTouchEvent(android.view.MotionEvent.obtain(t, t + 100, android.view.MotionEvent.ACTION_UP, xs[xs.length - 1], y, 0));
        AppTestSupport.waitFor(() -> true);
        // The delete text is found inside the row, and its parent is tapped as the button.
        MessageTestSupport.tap((View) textIn(row, forward.getString(R.string.delete)).getParent());
        // the list is left empty
        AppTestSupport.shown(forward.findViewById(R.id.dataEmpty));
    }

    /** The text view under v that shows text. */
    private static TextView textIn(View v, String text) {
        // Depth first, the view itself and then each child in order; the first match wins and null
        // means none.
        if (v instanceof TextView && text.equals(((TextView) v).getText().toString())) {
            return (TextView) v;
        }
        if (v instanceof android.view.ViewGroup) {
            for (int i = 0; i < ((android.view.ViewGroup) v).getChildCount(); i++) {
                TextView found = textIn(((android.view.ViewGroup) v).getChildAt(i), text);
                if (found != null) {
                    return found;
                }
            }
        }
        return null;
    }

    @Test
    public void addSignFromTheOperationMenuRefusesAnEmptyStaffList() throws Exception {
        // Any pending mail will do, so the subject is read from the live list instead of a fixed
        // one.
        ReviewActivity review = openTodo(main, firstTodoSubject());
        // Here the operation menu comes from the review screen's own icon, not from a list row.
        MessageTestSupport.tap(review.findViewById(R.id.iv_jobs_message));
        android.widget.PopupWindow menu = AppTestSupport.app().getLatestPopupWindow();
        MessageTestSupport.tap(menu.getContentView().findViewById(R.id.popjob_jq));
        Intent intent = AppTestSupport.waitForStart();
        assertEquals(AddSignActivity.class.getName(), intent.getComponent().getClassName());
        AddSignActivity addSign = AppTestSupport.start(AddSignActivity.class, intent);
        // The form is used only once its progress view stops being visible.
        AppTestSupport.waitFor(() -> addSign.findViewById(R.id.addsign_progress).getVisibility() != View.VISIBLE);
        MessageTestSupport.tap(addSign.findViewById(R.id.title_rightlinear));
        // Confirming with nobody picked gives this toast and leaves the screen open.
        AppTestSupport.waitFor(() -> "请选择加签人员".equals(AppTestSupport.toastText()));
        assertTrue(!addSign.isFinishing());
    }

    @Test
    public void theWorkflowTabListsMyTodoMails() throws Exception {
        RecyclerView todo = workflowTodo(main, "办公用品采购");
        // the list takes the page down to the tabs: the three mails show at once
        AppTestSupport.shown(todo);
        // Counts children with any visible area on screen; the Rect is only a scratch buffer for
        // getGlobalVisibleRect.
        android.graphics.Rect seen = new android.graphics.Rect();
        int rows = 0;
        for (int i = 0; i < todo.getChildCount(); i++) {
            rows += todo.getChildAt(i).getGlobalVisibleRect(seen) ? 1 : 0;
        }
        assertEquals(3, mails(todo).size());
        // Three mails in the data and three visible rows means none has to be scrolled to.
        assertEquals(3, rows);
        // each one waits for me, so I may add signers to it
        for (MailListBean.DataListBean mail : mails(todo)) {
            assertTrue(mail.getAddInfo().isCanPlusSign());
        }
        // the filter bar is for servers of API 35 and above; this one answers 30
        assertFalse(AppTestSupport.fragment(main, WorkFlowFragment.class).getView().findViewById(R.id.projectlinear).isShown());
    }

    /**
     * Logs in again as to a server of API 35 and above (the login reply's version), for which the filter bar shows;
     * this backend is not one: the test stores 35 as a login to such a server does.
     */
    private static void loginWithFilterBar() throws Exception {
        AppTestSupport.login("admin", "admin123");
        Intent next = AppTestSupport.waitForStart();
        // 35 is stored after the login has run and before the main screen starts, so the main
        // screen reads 35 and not the value the login stored.
        PrefsUtils.putIntPref(RuntimeEnvironment.getApplication(), "apiversion", 35);
        // main is replaced, so the later helpers in the test use this screen.
        main = AppTestSupport.start(MainActivity.class, next);
    }

    /** On the 工作流 tab and on 我的工作 alike, the filter bar's 项目 picks 滨江商业广场, and its 确定 narrows the to-do list. */
    @Test
    public void theFilterBarNarrowsTheTodoListToAProject() throws Exception {
        loginWithFilterBar();
        // On the 工作流 tab the bar is found in the tab fragment's view; on 我的工作 it is found in the
        // whole window.
        narrowToAProject(workflowTodo(main, "差旅费用申请"), AppTestSupport.fragment(main, WorkFlowFragment.class).getView());
        WorkflowActivity work = openMyWork(main);
        RecyclerView todo = jobList(work, 0);
        AppTestSupport.waitFor(() -> indexOf(todo, "差旅费用申请") >= 0);
        narrowToAProject(todo, work.getWindow().getDecorView());
    }

    private static void narrowToAProject(RecyclerView todo, View bar) throws Exception {
        assertTrue(bar.findViewById(R.id.projectlinear).isShown());
        // Tapping 项目 shows the project tags, each a CheckBox row in tagRecycler.
        MessageTestSupport.tap(bar.findViewById(R.id.projectlinear));
        RecyclerView tags = (RecyclerView) bar.findViewById(R.id.tagRecycler);
        for (int i = 0; i < tags.getAdapter().getItemCount(); i++) {
            CheckBox tag = (CheckBox) AppTestSupport.row(tags, i).findViewById(R.id.tagView);
            if ("滨江商业广场".equals(tag.getText().toString())) {
                // Every tag with the project's name is tapped; the others are left as they are.
                MessageTestSupport.tap(tag);
            }
        }
        MessageTestSupport.tap(bar.findViewById(R.id.filterSure));
        // Only one pending mail belongs to that project, so confirming must leave exactly that
        // one, at position 0.
        AppTestSupport.waitFor(() -> mails(todo).size() == 1 && indexOf(todo, "景观工程合同") == 0);
    }

    @Test
    public void theFilterBarSwitchesBetweenMyTodoAndCopiesToMe() throws Exception {
        loginWithFilterBar();
        RecyclerView todo = workflowTodo(main, "差旅费用申请");
        View page = AppTestSupport.fragment(main, WorkFlowFragment.class).getView();
        TextView handle = (TextView) page.findViewById(R.id.handleLinear);
        TextView copies = (TextView) page.findViewById(R.id.copyToLinear);
        assertEquals("我的待办", handle.getText().toString());
        assertEquals("抄送给我的", copies.getText().toString());
        assertTrue(handle.isShown() && copies.isShown());
        // Both labels share one parent, which sits directly in newFilterLinear.
        assertEquals(page.findViewById(R.id.newFilterLinear), handle.getParent().getParent());
        assertEquals(handle.getParent(), copies.getParent());
        switchToCopiesAndBack(todo, page);
        // 我的工作's bar does the same
        WorkflowActivity work = openMyWork(main);
        RecyclerView mine = jobList(work, 0);
        AppTestSupport.waitFor(() -> indexOf(mine, "差旅费用申请") >= 0);
        switchToCopiesAndBack(mine, work.getWindow().getDecorView());
    }

    /** Nothing is copied to me (抄送给我的); my own to-do mails come back (我的待办). */
    private static void switchToCopiesAndBack(RecyclerView todo, View bar) throws Exception {
        MessageTestSupport.tap(bar.findViewById(R.id.copyToLinear));
        // Switching to copies empties the same list that switching back must refill, so one
        // RecyclerView serves both views.
        AppTestSupport.waitFor(() -> mails(todo).isEmpty());
        MessageTestSupport.tap(bar.findViewById(R.id.handleLinear));
        AppTestSupport.waitFor(() -> indexOf(todo, "差旅费用申请") >= 0);
    }

    @Test
    public void searchingMyStartedMailsBySubject() throws Exception {
        WorkflowActivity work = openMyWork(main);
        RecyclerView mine = jobList(work, 2);
        AppTestSupport.waitFor(() -> indexOf(mine, "年假申请") >= 0);
        MessageTestSupport.tap(work.findViewById(R.id.title_rightlinear));
        Intent intent = AppTestSupport.waitForStart();
        assertEquals(com.ellelix.collaboration.activity.user.WFQSearchActivity.class.getName(), intent.getComponent().getClassName());

        Activity search = AppTestSupport.start(com.ellelix.collaboration.activity.user.WFQSearchActivity.class, intent);
        // The form is filled only after its progress view stops showing.
        AppTestSupport.waitFor(() -> search.findViewById(R.id.wfqsearch_progress).getVisibility() != View.VISIBLE);
        MessageTestSupport.tap(search.findViewById(R.id.wfqsearch_yjlxlinear));
        ListView statuses = (ListView) ShadowDialog.getLatestDialog().findViewById(R.id.dialog_list);
        assertEquals("已通过", statuses.getAdapter().getItem(1));
        // Status 已通过 is chosen; none of the started mails has it, so confirming must empty the
        // list.
        AppTestSupport.tapRow(statuses, 1);
        MessageTestSupport.tap(search.findViewById(R.id.title_rightlinear));
        assertEquals(200, shadowOf(search).getResultCode());
        // The result is handed to 我的工作 under the same request intent, as the system would deliver
        // it.
        shadowOf(work).receiveResult(intent, 200, shadowOf(search).getResultIntent());
        AppTestSupport.waitFor(() -> mine.getAdapter().getItemCount() == 0);

        // A second form is started from the same request intent; only the subject is set on it,
        // and the list must come back with that single mail.
        Activity again = AppTestSupport.start(com.ellelix.collaboration.activity.user.WFQSearchActivity.class, intent);
        ((TextView) again.findViewById(R.id.wfqsearch_ztTv)).setText("年假申请");
        MessageTestSupport.tap(again.findViewById(R.id.title_rightlinear));
        shadowOf(work).receiveResult(intent, 200, shadowOf(again).getResultIntent());
        AppTestSupport.waitFor(() -> mine.getAdapter().getItemCount() == 1 && indexOf(mine, "年假申请") == 0);
    }

    /** Taps the add button, picks one person in the staff query it starts, and hands the pick back. */
    static void pickStaff(Activity from, View add, String name) throws Exception {
        // add is the calling screen's own add button; the screen it starts must be
        // StaffQueryActivity.
        MessageTestSupport.tap(add);
        Intent pick = AppTestSupport.waitForStart();
        assertEquals(StaffQueryActivity.class.getName(), pick.getComponent().getClassName());
        StaffQueryActivity query = AppTestSupport.start(StaffQueryActivity.class, pick);
        ListView staff = (ListView) query.findViewById(R.id.listview);
        // The list must hold more than one row before it is searched.
        AppTestSupport.waitFor(() -> staff.getAdapter() != null && staff.getAdapter().getCount() > 1);
        int found = -1;
        // The loop keeps the last row with a matching name; found stays -1 when nobody matches,
        // which fails the check below.
        for (int i = 0; i < staff.getAdapter().getCount(); i++) {
            if (name.equals(((com.ellelix.collaboration.bean.StaffBean) staff.getAdapter().getItem(i)).getName())) {
                found = i;
            }
        }
        assertTrue(found >= 0);
        AppTestSupport.tapRow(staff, found);
        // staff_sure confirms and must finish the picker with result 200.
        MessageTestSupport.tap(query.findViewById(R.id.staff_sure));
        assertTrue(query.isFinishing());
        assertEquals(200, shadowOf(query).getResultCode());
        // pick is the request the calling screen made, so the result reaches from as the system
        // would return it.
        shadowOf(from).receiveResult(pick, 200, shadowOf(query).getResultIntent());
    }

    @Test
    public void addSigningHandsTheMailToThePickedSigner() throws Exception {
        ReviewActivity review = openTodo(main, "办公用品采购");
        MessageTestSupport.tap(review.findViewById(R.id.iv_jobs_message));
        MessageTestSupport.tap(AppTestSupport.app().getLatestPopupWindow().getContentView().findViewById(R.id.popjob_jq));
        AddSignActivity addSign = AppTestSupport.start(AddSignActivity.class, AppTestSupport.waitForStart());
        AppTestSupport.waitFor(() -> addSign.findViewById(R.id.addsign_progress).getVisibility() != View.VISIBLE);
        // The signer is picked through the add-sign screen's own add button.
        pickStaff(addSign, addSign.findViewById(R.id.addsign_add), "李娜");
        MessageTestSupport.tap(addSign.findViewById(R.id.title_rightlinear));
        AppTestSupport.waitFor(addSign::isFinishing);
        assertEquals("加签成功!", AppTestSupport.toastText());

        // it now waits for 李娜, no longer for me
        RecyclerView todo = jobList(openMyWork(main), 0);
        // 差旅费用申请 is awaited first so the -1 for 办公用品采购 reflects the hand-off, not a list still
        // loading.
        AppTestSupport.waitFor(() -> indexOf(todo, "差旅费用申请") >= 0);
        assertEquals(-1, indexOf(todo, "办公用品采购"));
    }

    /** The subject of a mail still waiting for me (whichever the other tests left). */
    private static String firstTodoSubject() throws Exception {
        RecyclerView todo = jobList(openMyWork(main), 0);
        AppTestSupport.waitFor(() -> todo.getAdapter().getItemCount() > 0);
        // Reads the first pending mail's subject from the data once the list has any.
        return mails(todo).get(0).getSubject();
    }
}
