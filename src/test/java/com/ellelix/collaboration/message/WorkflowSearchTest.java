/*
 * Exercises two search forms: the done-list search on 我的工作 and the department search inside the
 * staff picker. Each form is its own activity, started from the intent the list screen fires. The
 * test fills it, taps confirm, checks result code 200 and hands the result intent back through
 * Robolectric's receiveResult, which is what narrows the list. search and found share
 * searchIntent, so found must follow the search call that opened the same form.
 */
package com.ellelix.collaboration.message;

import android.content.Intent;
import android.support.v4.app.FragmentPagerAdapter;
import android.support.v4.view.ViewPager;
import android.support.v7.widget.RecyclerView;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.TextView;

import com.ellelix.collaboration.AppTestSupport;
import com.ellelix.collaboration.R;
import com.ellelix.collaboration.activity.user.ForwardActivity;
import com.ellelix.collaboration.activity.user.SearchActivity;
import com.ellelix.collaboration.activity.user.StaffQueryActivity;
import com.ellelix.collaboration.activity.user.WorkflowActivity;
import com.ellelix.collaboration.activity.user.YBLSearchActivity;
import com.ellelix.collaboration.activity.MainActivity;
import com.ellelix.collaboration.bean.MailListBean;
import com.ellelix.collaboration.bean.StaffBean;
import com.ellelix.collaboration.fragment.user.JobFragment;
import com.ellelix.collaboration.weight.BaseRecyclerAdapter;
import com.ellelix.collaboration.weight.SlidingTabLayout;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;

import java.util.List;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

/** Searching the done mails by subject and starter, and narrowing the staff picker by department. */
@RunWith(RobolectricTestRunner.class)
public class WorkflowSearchTest {

    /**
     * Set anew by logIn before each test.
     */
    private MainActivity main;

    @Before
    public void logIn() throws Exception {
        main = AppTestSupport.loginToMain();
    }

    @SuppressWarnings("unchecked")
    private static List<MailListBean.DataListBean> mails(RecyclerView list) {
        // Reads the adapter's data list rather than the rows on screen, so items not laid out
        // count too.
        return ((BaseRecyclerAdapter<MailListBean.DataListBean>) list.getAdapter()).getDatas();
    }

    private static boolean has(RecyclerView list, String subject) {
        for (MailListBean.DataListBean m : mails(list)) {
            if (subject.equals(m.getSubject())) {
                return true;
            }
        }
        return false;
    }

    private static RecyclerView doneList(WorkflowActivity work) throws Exception {
        ViewPager pager = (ViewPager) work.findViewById(R.id.workflow_viewpager);
        // Tab 1 is the done list; page 1 of the pager is the fragment that holds it.
        MessageTestSupport.tapTab((SlidingTabLayout) work.findViewById(R.id.slidingTabLayout), 1);
        // Waits for both the page's view and the list's adapter, since the page is built only
        // after the tab switch.
        AppTestSupport.waitFor(() -> {
            JobFragment page = (JobFragment) ((FragmentPagerAdapter) pager.getAdapter()).getItem(1);
            return page.getView() != null && ((RecyclerView) page.getView().findViewById(R.id.job_list)).getAdapter() != null;
        });
        JobFragment page = (JobFragment) ((FragmentPagerAdapter) pager.getAdapter()).getItem(1);
        return (RecyclerView) page.getView().findViewById(R.id.job_list);
    }

    @Test
    public void theDoneSearchNarrowsTheDoneListBySubjectAndStarter() throws Exception {
        // Result row 0 approves, which moves both mails into the done list that the search then
        // narrows.
        WorkflowTest.decide(WorkflowTest.openTodo(main, "差旅费用申请"), 0, null);
        WorkflowTest.decide(WorkflowTest.openTodo(main, "景观工程合同"), 0, null);
        WorkflowActivity work = WorkflowTest.openMyWork(main);
        RecyclerView done = doneList(work);
        // Both mails must be present first, so the later single-mail checks show narrowing and not
        // a list still loading.
        AppTestSupport.waitFor(() -> has(done, "差旅费用申请") && has(done, "景观工程合同"));

        YBLSearchActivity form = search(work);
        ((EditText) form.findViewById(R.id.yblsearch_ztTv)).setText("差旅费用申请");
        found(work, form);
        AppTestSupport.waitFor(() -> mails(done).size() == 1 && has(done, "差旅费用申请"));

        // 景观工程合同 was started by 李娜
        form = search(work);
        // The starter row on this second form opens the staff picker instead of taking typed text.
        MessageTestSupport.tap(form.findViewById(R.id.yblsearch_fqrlinear));
        Intent pick = AppTestSupport.waitForStart();
        StaffQueryActivity query = AppTestSupport.start(StaffQueryActivity.class, pick);
        ListView staff = (ListView) query.findViewById(R.id.listview);
        AppTestSupport.waitFor(() -> staff.getAdapter() != null && staff.getAdapter().getCount() > 1);
        for (int i = 0; i < staff.getAdapter().getCount(); i++) {
            // Every row with a matching name is tapped; the picker's result intent is then read
            // from its shadow.
            if ("李娜".equals(((StaffBean) staff.getAdapter().getItem(i)).getName())) {
                AppTestSupport.tapRow(staff, i);
            }
        }
        // The form's request is answered by hand with code 200 and the picker's result intent, as
        // the system would deliver it; the form must then show the picked name.
        shadowOf(form).receiveResult(pick, 200, shadowOf(query).getResultIntent());
        assertEquals("李娜", ((TextView) form.findViewById(R.id.yblsearch_fqrTv)).getText().toString());
        found(work, form);
        AppTestSupport.waitFor(() -> mails(done).size() == 1 && has(done, "景观工程合同"));
    }

    /**
     * Set by search and read by found; it is the request that the search form's result answers.
     */
    private Intent searchIntent;

    private YBLSearchActivity search(WorkflowActivity work) throws Exception {
        MessageTestSupport.tap(work.findViewById(R.id.title_rightlinear));
        searchIntent = AppTestSupport.waitForStart();
        assertEquals(YBLSearchActivity.class.getName(), searchIntent.getComponent().getClassName());
        return AppTestSupport.start(YBLSearchActivity.class, searchIntent);
    }

    /** Confirms the search form and hands its conditions back to 我的工作. */
    private void found(WorkflowActivity work, YBLSearchActivity form) throws Exception {
        MessageTestSupport.tap(form.findViewById(R.id.title_rightlinear));
        // Confirming must set result 200 on the form before its result intent is passed back.
        assertEquals(200, shadowOf(form).getResultCode());
        // Handing the form's result to 我的工作 under the original request is what brings the narrowed
        // list.
        shadowOf(work).receiveResult(searchIntent, 200, shadowOf(form).getResultIntent());
    }

    @Test
    public void theStaffSearchNarrowsThePickerByDepartment() throws Exception {
        // Forwarding from a to-do row leads to the forward screen, whose add button opens the same
        // staff picker.
        ForwardActivity forward = WorkflowTest.forwardFromTodo(main, "差旅费用申请");
        MessageTestSupport.tap(forward.findViewById(R.id.forward_add));
        Intent pick = AppTestSupport.waitForStart();
        StaffQueryActivity query = AppTestSupport.start(StaffQueryActivity.class, pick);
        ListView staff = (ListView) query.findViewById(R.id.listview);
        AppTestSupport.waitFor(() -> staff.getAdapter() != null && staff.getAdapter().getCount() > 1);

        // The picker's own title-bar action opens the department search.
        MessageTestSupport.tap(query.findViewById(R.id.title_rightlinear));
        Intent searchIntent = AppTestSupport.waitForStart();
        assertEquals(SearchActivity.class.getName(), searchIntent.getComponent().getClassName());
        SearchActivity search = AppTestSupport.start(SearchActivity.class, searchIntent);
        TextView company = (TextView) search.findViewById(R.id.search_compantv);
        // The department dialog is opened only once the company field has text.
        AppTestSupport.waitFor(() -> company.getText().length() > 0);
        // the first company's own departments
        MessageTestSupport.tap(search.findViewById(R.id.search_departmentlinear));
        ListView departments = (ListView) ShadowDialog.getLatestDialog().findViewById(R.id.dialog_list);
        // Two entries for the first company; entry 1 is 工程部, which is then picked.
        assertEquals(2, departments.getAdapter().getCount());
        assertEquals("工程部", departments.getAdapter().getItem(1));
        AppTestSupport.tapRow(departments, 1);
        MessageTestSupport.tap(search.findViewById(R.id.title_rightlinear));
        assertEquals(200, shadowOf(search).getResultCode());
        // The picker receives the search result under the search's own request intent, and its
        // list must shrink to the one member of that department.
        shadowOf(query).receiveResult(searchIntent, 200, shadowOf(search).getResultIntent());
        AppTestSupport.waitFor(() -> staff.getAdapter().getCount() == 1
                && "李娜".equals(((StaffBean) staff.getAdapter().getItem(0)).getName()));
    }
}
