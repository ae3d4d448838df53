/*
 * Runs flows that cross several screens, each beginning with a login under Robolectric and moving
 * as a user does: a password reset by code, a news comment, rental and customer lists, the
 * transaction drawer, an approval page, a work log with attachments, and the About screen's update
 * check. Small helpers read a view's text, tap and let the looper run, find a comment's row, or
 * reach a customer's phase list. waitWithClock advances the main looper's clock as it polls, for
 * waits on delayed work. The update-check test swaps xUtils' HttpManager for a proxy and puts the
 * saved one back in a finally block, so later tests reach the backend.
 */
package com.ellelix.collaboration.utils;

import android.content.Intent;
import android.os.Looper;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentPagerAdapter;
import android.support.v4.view.ViewPager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.inputmethod.EditorInfo;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.ExpandableListAdapter;
import android.widget.ExpandableListView;
import android.widget.GridView;
import android.widget.HeaderViewListAdapter;
import android.widget.ListAdapter;
import android.widget.ListView;
import android.widget.PopupWindow;
import android.widget.TextView;

import com.ellelix.collaboration.AppTestSupport;
import com.ellelix.collaboration.R;
import com.ellelix.collaboration.activity.FileActivity;
import com.ellelix.collaboration.activity.ForgetActivity;
import com.ellelix.collaboration.activity.LoginActivity;
import com.ellelix.collaboration.activity.MainActivity;
import com.ellelix.collaboration.activity.ResetPWActivity;
import com.ellelix.collaboration.activity.customer.CusOppoDetailActivity;
import com.ellelix.collaboration.activity.news.NewsDetailActivity;
import com.ellelix.collaboration.activity.transcation.TranscationBaseActivity;
import com.ellelix.collaboration.activity.user.AboutActivity;
import com.ellelix.collaboration.activity.user.ReviewActivity;
import com.ellelix.collaboration.activity.user.WorkflowActivity;
import com.ellelix.collaboration.activity.user.WorkLogActivity;
import com.ellelix.collaboration.adapter.TabPagerAdapter2;
import com.ellelix.collaboration.bean.SaleOppoBean;
import com.ellelix.collaboration.bean.SalePhaseBean;
import com.ellelix.collaboration.fragment.CustomerFragment;
import com.ellelix.collaboration.fragment.NewsFragment;
import com.ellelix.collaboration.fragment.RentHouseFragment;
import com.ellelix.collaboration.fragment.TranscationFragment;
import com.ellelix.collaboration.fragment.UserFragment;
import com.ellelix.collaboration.fragment.customer.CusPhaseFragment;
import com.ellelix.collaboration.me.MeTestSupport;
import com.ellelix.collaboration.house.HouseTestSupport;
import com.ellelix.collaboration.weight.SlidingTabLayout;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.xutils.HttpManager;
import org.xutils.http.RequestParams;
import org.xutils.x;

import backend.BackendServer;

import java.lang.reflect.Proxy;
import java.time.Duration;
import java.util.ArrayList;
import java.util.List;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** Jobs that several parts' screens share: each goes from the login as a user does. */
@RunWith(RobolectricTestRunner.class)
public class SharedJobsTest {

    private static String text(View root, int id) {
        // Casts the view found by id to TextView, so the id must name a text view in root.
        return ((TextView) root.findViewById(id)).getText().toString();
    }

    /** Taps a view, then lets the main looper run, which lets Butter Knife take the next tap. */
    private static void tap(View v) throws Exception {
        AppTestSupport.tap(v);
        // The condition is already true, so this call only runs the looper work waitFor does
        // before it returns.
        AppTestSupport.waitFor(() -> true);
    }

    /**
     * 忘记密码: an unknown user is told so by the server's message (not as a network failure); a known user's
     * wrong code is refused, the code sent lets the reset through, and the new password logs in.
     */
    @Test
    public void aForgottenPasswordIsResetWithTheCodeSent() throws Exception {
        // Kept to read the code the backend sent, further down.
        BackendServer server = AppTestSupport.backend();
        // the link shows once a login has told the app that the server sends codes (smsEnable)
        AppTestSupport.loginToMain();
        // A login with empty name and password hands back the login screen itself, where the
        // forget link is tapped.
        LoginActivity login = AppTestSupport.login("", "");
        AppTestSupport.tap(login.findViewById(R.id.login_forget));
        ForgetActivity forget = AppTestSupport.start(ForgetActivity.class, AppTestSupport.waitForStart());
        EditText name = (EditText) forget.findViewById(R.id.forget_et_name);
        name.setText("nobody");
        AppTestSupport.tap(forget.findViewById(R.id.forget_tv_getyzm));
        // The toast must be the server's own text for an unknown user; a network failure shows
        // another text and the wait would time out.
        AppTestSupport.waitFor(() -> "用户不存在!".equals(AppTestSupport.toastText()));

        name.setText("zhangwei");
        AppTestSupport.tap(forget.findViewById(R.id.forget_tv_getyzm));
        // the code is typed once the app has its reply (the spinner goes), which carries the oid the check sends back
        AppTestSupport.waitFor(() -> forget.findViewById(R.id.forget_progress).getVisibility() == View.GONE);
        EditText code = (EditText) forget.findViewById(R.id.forget_et_yzm);
        // A code that was never sent must be refused before the real one is tried.
        code.setText("x");
        AppTestSupport.tap(forget.findViewById(R.id.forget_submit));
        AppTestSupport.waitFor(() -> "验证码校验失败".equals(AppTestSupport.toastText()));
        // getSentCode returns the code the backend issued for that user on the second request.
        code.setText(server.getSentCode("zhangwei"));
        AppTestSupport.tap(forget.findViewById(R.id.forget_submit));
        // A correct code starts the reset screen, whose intent waitForStart returns.
        ResetPWActivity reset = AppTestSupport.start(ResetPWActivity.class, AppTestSupport.waitForStart());
        ((EditText) reset.findViewById(R.id.reset_pw)).setText("reset123");
        AppTestSupport.tap(reset.findViewById(R.id.reset_sure));
        // Waits for the start that follows the reset before logging in with the new password.
        AppTestSupport.waitForStart();
        AppTestSupport.login("zhangwei", "reset123");
        // The started MainActivity shows the new password was accepted.
        assertEquals(MainActivity.class.getName(), AppTestSupport.waitForStart().getComponent().getClassName());
    }

    /** One's own news comment is deleted through the edit menu's 删除. */
    @Test
    public void ownNewsCommentIsDeletedFromTheEditMenu() throws Exception {
        MainActivity main = AppTestSupport.loginToMain();
        NewsFragment tab = AppTestSupport.tab(main, "公司新闻", NewsFragment.class);
        ListView news = (ListView) tab.getView().findViewById(R.id.newsList);
        AppTestSupport.tapRow(news, 0);
        NewsDetailActivity detail = AppTestSupport.start(NewsDetailActivity.class, AppTestSupport.waitForStart());
        View root = detail.getWindow().getDecorView();
        // The count label starts with 评论 once the detail has loaded, which must happen before the
        // comment bar is opened.
        AppTestSupport.waitFor(() -> text(root, R.id.commentCount).startsWith("评论"));
        // The helper tap is used so that the submit tap that follows is taken too.
        tap(root.findViewById(R.id.bottomLinear));
        ((TextView) root.findViewById(R.id.commentContent)).setText("我的评论");
        tap(root.findViewById(R.id.commentSubmit));
        ListView comments = (ListView) root.findViewById(R.id.repleyLv);
        // The new comment appears once the reply list reloads; the count is taken only after that.
        AppTestSupport.waitFor(() -> position(comments, "我的评论") >= 0);
        int count = comments.getAdapter().getCount();

        // The long press targets the row that holds the new comment, wherever it sits in the list.
        AppTestSupport.longPressRow(comments, position(comments, "我的评论"));
        PopupWindow menu = shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow();
        // The popup's right view is the delete item; the assertion pins its label.
        TextView delete = (TextView) menu.getContentView().findViewById(R.id.right);
        assertEquals("删除", delete.getText().toString());
        AppTestSupport.tap(delete);
        // Deleting asks for confirmation in a dialog, whose sure button sends the delete.
        AppTestSupport.tap(ShadowDialog.getLatestDialog().findViewById(R.id.dialog_clear_sure));
        AppTestSupport.waitFor(() -> "删除成功!".equals(AppTestSupport.toastText()));
        // Exactly one row must go, and none may still hold the comment's text.
        assertEquals(count - 1, comments.getAdapter().getCount());
        assertEquals(-1, position(comments, "我的评论"));
    }

    private static int position(ListView comments, String content) {
        for (int i = 0; i < comments.getAdapter().getCount(); i++) {
            // Each row is built afresh with no convertView, so rows off screen are checked too.
            View row = comments.getAdapter().getView(i, null, comments);
            // The first row whose reply text matches wins; -1 means none does.
            if (content.equals(text(row, R.id.replyContent))) {
                return i;
            }
        }
        return -1;
    }

    /** A 租赁房源 keyword search lists the project with its rooms' sale status row drawn. */
    @Test
    public void keywordSearchShowsTheProjectWithItsStatusRow() throws Exception {
        MainActivity main = AppTestSupport.loginToMain();
        RentHouseFragment tab = AppTestSupport.tab(main, "租赁房源", RentHouseFragment.class);
        EditText search = (EditText) tab.getView().findViewById(R.id.builderSearch_et);
        search.setText("滨江");
        // IME_ACTION_SEARCH plays the keyboard's search key for the typed keyword.
        search.onEditorAction(EditorInfo.IME_ACTION_SEARCH);
        ListView found = (ListView) tab.getView().findViewById(R.id.pullToListView);
        AppTestSupport.waitFor(() -> found.getAdapter() != null);
        // The list wraps its adapter for header or footer views, so the project rows are read from
        // the wrapped adapter.
        ListAdapter projects = ((HeaderViewListAdapter) found.getAdapter()).getWrappedAdapter();
        AppTestSupport.waitFor(() -> projects.getCount() > 0);
        // The project row is built directly from the adapter, with no convertView.
        View project = projects.getView(0, null, found);
        assertEquals("滨江商业广场", text(project, R.id.builder_name));
        GridView statuses = (GridView) project.findViewById(R.id.stateGridView);
        String status = text(statuses.getAdapter().getView(0, null, statuses), R.id.statusTv);
        // The status must be a label, a full-width colon, a count and the unit 套 or 间, for example
        // 在售：12套.
        assertTrue(status, status.matches(".+：\\d+[套间]"));
    }

    /** A customer's 阶段 tab draws its phase rows. */
    @Test
    public void theCustomersPhaseTabDrawsItsPhases() throws Exception {
        MainActivity main = AppTestSupport.loginToMain();
        CustomerFragment tab = AppTestSupport.tab(main, "客户", CustomerFragment.class);
        ExpandableListView levels = (ExpandableListView) tab.getView().findViewById(R.id.levelElv);
        // The level list's adapter is set once customers load; a group must exist before its first
        // child is taken.
        AppTestSupport.waitFor(() -> levels.getExpandableListAdapter() != null
                && levels.getExpandableListAdapter().getGroupCount() > 0);
        // childRow 0, 0 is the first customer of the first level group; its itemLinear is the tap
        // target.
        AppTestSupport.tap(AppTestSupport.childRow(levels, 0, 0).findViewById(R.id.itemLinear));
        CusOppoDetailActivity detail = AppTestSupport.start(CusOppoDetailActivity.class, AppTestSupport.waitForStart());
        ViewPager pages = (ViewPager) detail.findViewById(R.id.viewPager);
        AppTestSupport.waitFor(() -> pages.getAdapter() != null);
        HouseTestSupport.tapTab((SlidingTabLayout) detail.findViewById(R.id.tabLayout), "阶段");
        // phases returns null until the CusPhaseFragment exists, so the null check comes first.
        AppTestSupport.waitFor(() -> phases(detail) != null && phases(detail).getAdapter().getCount() > 0);
        ListView phases = phases(detail);
        View first = phases.getAdapter().getView(0, null, phases);
        // The first row's phase name must equal its own bean's name, which shows the row is bound
        // from its item.
        assertEquals(((SalePhaseBean) phases.getAdapter().getItem(0)).getName(), text(first, R.id.phaseName));
    }

    private static ListView phases(CusOppoDetailActivity detail) {
        CusPhaseFragment page = AppTestSupport.fragment(detail, CusPhaseFragment.class);
        // fragment returns null until the page is added; once it is, its view is taken as already
        // created.
        return page == null ? null : (ListView) page.getView().findViewById(R.id.phaseLv);
    }

    /** B级 and C级 chosen together in the customer list's drawer find the customers of either level. */
    @Test
    public void twoLevelsOfTheCustomerFilterFindEither() throws Exception {
        MainActivity main = AppTestSupport.loginToMain();
        CustomerFragment tab = AppTestSupport.tab(main, "客户", CustomerFragment.class);
        View root = tab.getView();
        ExpandableListView drawer = (ExpandableListView) root.findViewById(R.id.filterExLv);
        ExpandableListAdapter groups = drawer.getExpandableListAdapter();
        // Holds the last group titled 客户等级, or -1 if none is, and that value is handed to
        // drawerTags either way.
        int level = -1;
        for (int i = 0; i < groups.getGroupCount(); i++) {
            level = "客户等级".equals(groups.getGroup(i)) ? i : level;
        }
        RecyclerView options = AppTestSupport.drawerTags(root.findViewById(R.id.filterLinear), drawer, level);
        // Three level options are expected; the taps below choose positions 1 and 2.
        AppTestSupport.waitFor(() -> options.getAdapter().getItemCount() == 3);
        AppTestSupport.tap(AppTestSupport.row(options, 1).findViewById(R.id.tagView));
        AppTestSupport.tap(AppTestSupport.row(options, 2).findViewById(R.id.tagView));
        // filterSure applies the chosen levels and reloads the customer list.
        AppTestSupport.tap(root.findViewById(R.id.filterSure));

        ListView list = (ListView) root.findViewById(R.id.customerLv);
        // Two customers must match; shown lays the list out before its items are read.
        AppTestSupport.waitFor(() -> list.getAdapter().getCount() == 2);
        AppTestSupport.shown(list);
        List<String> levels = new ArrayList<>();
        for (int i = 0; i < 2; i++) {
            levels.add(((SaleOppoBean) list.getAdapter().getItem(i)).getOpporunityLevel());
        }
        // Order is not fixed, so each level is looked for with contains.
        assertTrue(levels.toString(), levels.contains("B级") && levels.contains("C级"));
    }

    /** The customer list's sort menu rows show their label alone, without check boxes. */
    @Test
    public void sortMenuRowsShowTheirLabelAlone() throws Exception {
        MainActivity main = AppTestSupport.loginToMain();
        CustomerFragment tab = AppTestSupport.tab(main, "客户", CustomerFragment.class);
        AppTestSupport.backend(); // allows Butter Knife clicks again
        // taken at once, as a list reply arriving later shows its count popup over it
        AppTestSupport.tap(tab.getView().findViewById(R.id.sortLinear));
        PopupWindow menu = shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow();
        ListView sorts = (ListView) menu.getContentView().findViewById(R.id.menulv);
        View row = sorts.getAdapter().getView(0, null, sorts);
        // Both check boxes, single and multiple, must be hidden on a sort row.
        assertEquals(View.GONE, row.findViewById(R.id.singleBox).getVisibility());
        assertEquals(View.GONE, row.findViewById(R.id.multBox).getVisibility());
    }

    /** The transaction screen's 项目 drawer offers the projects. */
    @Test
    public void theTransactionDrawerOffersTheProjects() throws Exception {
        MainActivity main = AppTestSupport.loginToMain();
        TranscationFragment tab = AppTestSupport.tab(main, "交易", TranscationFragment.class);
        RecyclerView entries = (RecyclerView) tab.getView().findViewById(R.id.listRecycler);
        AppTestSupport.waitFor(() -> entries.getAdapter() != null && entries.getAdapter().getItemCount() > 0);
        // The first entry of the tab is tapped, whatever its label, to reach the transaction
        // screen.
        AppTestSupport.tap(AppTestSupport.row(entries, 0));
        TranscationBaseActivity screen = AppTestSupport.start(TranscationBaseActivity.class, AppTestSupport.waitForStart());
        ExpandableListView drawer = (ExpandableListView) screen.findViewById(R.id.filterExLv);
        // The drawer's groups come from the screen's data, so the wait ends once any group exists.
        AppTestSupport.waitFor(() -> drawer.getExpandableListAdapter().getGroupCount() > 0);
        RecyclerView options = AppTestSupport.drawerTags(screen.findViewById(R.id.right), drawer, 0);
        assertTrue(options.getAdapter().getItemCount() > 0);
        // The first option of group 0 must be the project 翠湖花园, read from its tag check box.
        assertEquals("翠湖花园", ((CheckBox) AppTestSupport.row(options, 0).findViewById(R.id.tagView)).getText().toString());
    }

    /** An approval's line pages are read-only: they offer no 删除. */
    @Test
    public void anApprovalsLinePageOffersNoDelete() throws Exception {
        MainActivity main = AppTestSupport.loginToMain();
        UserFragment me = AppTestSupport.tab(main, "我的", UserFragment.class);
        AppTestSupport.tap(me.getView().findViewById(R.id.user_myjob));
        WorkflowActivity work = AppTestSupport.start(WorkflowActivity.class, AppTestSupport.waitForStart());
        ViewPager pages = (ViewPager) work.findViewById(R.id.workflow_viewpager);
        // Page 0 is the to-do list; its view and job rows appear only once loaded, so the wait
        // covers both.
        Fragment todo = ((FragmentPagerAdapter) pages.getAdapter()).getItem(0);
        AppTestSupport.waitFor(() -> todo.getView() != null
                && ((RecyclerView) todo.getView().findViewById(R.id.job_list)).getAdapter().getItemCount() > 0);
        RecyclerView mails = (RecyclerView) todo.getView().findViewById(R.id.job_list);
        AppTestSupport.tap(AppTestSupport.row(mails, 0));
        ReviewActivity review = AppTestSupport.start(ReviewActivity.class, AppTestSupport.waitForStart());
        // The line pager exists only once the review has loaded.
        AppTestSupport.waitFor(() -> review.findViewById(R.id.viewPagerItem) != null);
        ViewPager lines = (ViewPager) review.findViewById(R.id.viewPagerItem);
        Fragment line = ((TabPagerAdapter2) lines.getAdapter()).getItem(0);
        AppTestSupport.waitFor(() -> {
            View root = review.getWindow().getDecorView();
            // Each poll measures and lays out the window at 1080 wide and up to 6000 high, since
            // ViewPager builds its pages during measure and, without a size, the line page's view
            // would stay null.
            root.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY),
                    View.MeasureSpec.makeMeasureSpec(6000, View.MeasureSpec.AT_MOST));
            root.layout(0, 0, 1080, root.getMeasuredHeight());
            return line.getView() != null;
        });
        // A line page must hide its delete text.
        assertEquals(View.GONE, line.getView().findViewById(R.id.deleteTv).getVisibility());
    }

    /**
     * A work log saved with two documents shows both when it is opened from the log calendar. Nothing in the
     * app starts the calendar, nor the new log's form (the calendar opens logs that exist), so both start plainly.
     */
    @Test
    public void aWorkLogKeepsItsTwoDocuments() throws Exception {
        for (String name : new String[]{"周报.docx", "月报.xlsx"}) {
            // The two documents are placed on the phone before login, so the file chooser lists
            // exactly these two.
            MeTestSupport.phoneDocument(name, name);
        }
        AppTestSupport.loginToMain();
        // Clears activities started during login, so the next waitForStart returns the file
        // chooser's intent and not an earlier one.
        AppTestSupport.app().clearNextStartedActivities();
        WorkLogActivity log = AppTestSupport.start(WorkLogActivity.class,
                new Intent(RuntimeEnvironment.getApplication(), WorkLogActivity.class));
        // Waits until the share box is checked, so the form is set up before attachments are
        // added.
        AppTestSupport.waitFor(((CheckBox) log.findViewById(R.id.shareWeChatGroupBox))::isChecked);
        tap(log.findViewById(R.id.attachmentTv));
        // Row 1 of the attachment dialog opens the file chooser.
        AppTestSupport.tapRow((ListView) ShadowDialog.getLatestDialog().findViewById(R.id.dialog_list), 1);
        FileActivity files = AppTestSupport.start(FileActivity.class, AppTestSupport.waitForStart());
        RecyclerView list = (RecyclerView) files.findViewById(R.id.fileRv);
        AppTestSupport.waitFor(() -> list.getAdapter().getItemCount() == 2);
        AppTestSupport.tap(AppTestSupport.row(list, 0).findViewById(R.id.checkbox));
        AppTestSupport.tap(AppTestSupport.row(list, 1).findViewById(R.id.checkbox));
        // The title's right button confirms the two checked files and returns them to the log.
        tap(files.findViewById(R.id.title_rightlinear));
        ((EditText) log.findViewById(R.id.contentEt)).setText("整理两份报表");
        tap(log.findViewById(R.id.submitTv));
        // waitWithClock moves the looper clock as it polls, so delayed work that finishes the form
        // can run.
        waitWithClock(log::isFinishing);

        // todaysLog opens the saved log the way the calendar does.
        WorkLogActivity shown = MeTestSupport.todaysLog();
        ListView attachments = (ListView) shown.findViewById(R.id.attachmentLv);
        AppTestSupport.waitFor(() -> attachments.getAdapter().getCount() == 2);
    }

    private static void waitWithClock(java.util.concurrent.Callable<Boolean> condition) throws Exception {
        // Polls for up to 30 seconds of real time; each round advances the looper clock by 250 ms,
        // so tasks posted with a delay run, then sleeps 20 ms.
        long end = System.currentTimeMillis() + 30000;
        while (System.currentTimeMillis() < end && !Boolean.TRUE.equals(condition.call())) {
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(250));
            Thread.sleep(20);
        }
        // Checked once more after the loop, so a timeout fails with the condition still false.
        assertTrue(condition.call());
    }

    /**
     * The About screen's version row starts the update check. Its host is outside, so the request is taken as the
     * app hands it to its HTTP client and not sent; requests to the backend's replacement go on as usual.
     */
    @Test
    public void theVersionRowStartsTheUpdateCheck() throws Exception {
        MainActivity main = AppTestSupport.loginToMain();
        UserFragment me = AppTestSupport.tab(main, "我的", UserFragment.class);
        AppTestSupport.tap(me.getView().findViewById(R.id.user_about));
        AboutActivity about = AppTestSupport.start(AboutActivity.class, AppTestSupport.waitForStart());
        // The manager in use is kept, both to forward calls to and to restore after the test.
        HttpManager http = x.http();
        List<String> outside = new ArrayList<>();
        x.Ext.setHttpManager((HttpManager) Proxy.newProxyInstance(HttpManager.class.getClassLoader(),
                new Class[]{HttpManager.class}, (proxy, method, args) -> {
                    for (Object a : args) {
                        if (a instanceof RequestParams && !((RequestParams) a).getUri().contains("127.0.0.1")) {
                            outside.add(((RequestParams) a).getUri());
                            return null;
                        }
                    }
                    return method.invoke(http, args);
                }));
        try {
            AppTestSupport.tap(about.findViewById(R.id.versionlinear));
            // The first outside URI recorded must be the update-check endpoint.
            assertEquals("https://www.pgyer.com/apiv2/app/check", outside.get(0));
        } finally {
            // Restored even when the assertion fails, so later requests go through the real
            // manager.
            x.Ext.setHttpManager(http);
        }
    }
}
