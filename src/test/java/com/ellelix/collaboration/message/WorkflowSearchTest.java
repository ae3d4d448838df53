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
import com.ellelix.collaboration.bean.MailListBean;
import com.ellelix.collaboration.bean.StaffBean;
import com.ellelix.collaboration.fragment.user.JobFragment;
import com.ellelix.collaboration.weight.BaseRecyclerAdapter;
import com.ellelix.collaboration.weight.SlidingTabLayout;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.util.List;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

/** Searching the done mails, and narrowing the staff picker with its query scheme. */
@RunWith(RobolectricTestRunner.class)
public class WorkflowSearchTest {

    @Before
    public void logIn() throws Exception {
        AppTestSupport.loginToMain();
    }

    @SuppressWarnings("unchecked")
    private static List<MailListBean.DataListBean> mails(RecyclerView list) {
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
        ((SlidingTabLayout) work.findViewById(R.id.slidingTabLayout)).setCurrentTab(1);
        AppTestSupport.waitFor(() -> {
            JobFragment page = (JobFragment) ((FragmentPagerAdapter) pager.getAdapter()).getItem(1);
            return page.getView() != null && ((RecyclerView) page.getView().findViewById(R.id.job_list)).getAdapter() != null;
        });
        JobFragment page = (JobFragment) ((FragmentPagerAdapter) pager.getAdapter()).getItem(1);
        return (RecyclerView) page.getView().findViewById(R.id.job_list);
    }

    @Test
    public void theDoneSearchNarrowsTheDoneListBySubject() throws Exception {
        WorkflowTest.decide(WorkflowTest.openTodo("差旅费用申请"), 0);
        WorkflowTest.decide(WorkflowTest.openTodo("办公用品采购"), 0);
        Intent start = new Intent(RuntimeEnvironment.getApplication(), WorkflowActivity.class);
        start.putExtra("dbCount", 0);
        start.putExtra("yblCount", 0);
        start.putExtra("wfqCount", 0);
        WorkflowActivity work = AppTestSupport.start(WorkflowActivity.class, start);
        RecyclerView done = doneList(work);
        AppTestSupport.waitFor(() -> has(done, "差旅费用申请") && has(done, "办公用品采购"));
        String subject = "办公用品采购";

        MessageTestSupport.tap(work.findViewById(R.id.title_rightlinear));
        Intent search = AppTestSupport.waitForStart();
        assertEquals(YBLSearchActivity.class.getName(), search.getComponent().getClassName());
        YBLSearchActivity form = AppTestSupport.start(YBLSearchActivity.class, search);
        ((EditText) form.findViewById(R.id.yblsearch_ztTv)).setText(subject);
        MessageTestSupport.tap(form.findViewById(R.id.title_rightlinear));
        assertEquals(200, shadowOf(form).getResultCode());
        shadowOf(work).receiveResult(search, 200, shadowOf(form).getResultIntent());
        AppTestSupport.waitFor(() -> mails(done).size() == 1 && has(done, subject));
    }

    @Test
    public void theStaffSearchNarrowsThePickerByName() throws Exception {
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), ForwardActivity.class);
        intent.putExtra("oid", "WF003");
        ForwardActivity forward = AppTestSupport.start(ForwardActivity.class, intent);
        MessageTestSupport.tap(forward.findViewById(R.id.forward_add));
        Intent pick = AppTestSupport.waitForStart();
        StaffQueryActivity query = AppTestSupport.start(StaffQueryActivity.class, pick);
        ListView staff = (ListView) query.findViewById(R.id.listview);
        AppTestSupport.waitFor(() -> staff.getAdapter() != null && staff.getAdapter().getCount() > 1);

        MessageTestSupport.tap(query.findViewById(R.id.title_rightlinear));
        Intent searchIntent = AppTestSupport.waitForStart();
        assertEquals(SearchActivity.class.getName(), searchIntent.getComponent().getClassName());
        SearchActivity search = AppTestSupport.start(SearchActivity.class, searchIntent);
        TextView company = (TextView) search.findViewById(R.id.search_compantv);
        AppTestSupport.waitFor(() -> company.getText().length() > 0);
        ((EditText) search.findViewById(R.id.search_nametv)).setText("李娜");
        MessageTestSupport.tap(search.findViewById(R.id.title_rightlinear));
        assertEquals(200, shadowOf(search).getResultCode());
        shadowOf(query).receiveResult(searchIntent, 200, shadowOf(search).getResultIntent());
        AppTestSupport.waitFor(() -> staff.getAdapter().getCount() == 1
                && "李娜".equals(((StaffBean) staff.getAdapter().getItem(0)).getName()));
    }
}
