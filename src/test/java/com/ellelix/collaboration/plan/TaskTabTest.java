/*
 * Logs in, opens the 待办 tab and checks its title. It then waits for the job list to hold at least
 * one item and checks that, among the adapter's mails, one has the subject 差旅费用申请.
 */
package com.ellelix.collaboration.plan;

import android.support.v7.widget.RecyclerView;
import android.widget.TextView;

import com.ellelix.collaboration.AppTestSupport;
import com.ellelix.collaboration.R;
import com.ellelix.collaboration.activity.MainActivity;
import com.ellelix.collaboration.bean.MailListBean;
import com.ellelix.collaboration.fragment.TaskFragment;
import com.ellelix.collaboration.weight.BaseRecyclerAdapter;

import java.util.List;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

/** The task tab (menu code Task): its title and the mails waiting for the user. */
@RunWith(RobolectricTestRunner.class)
public class TaskTabTest {

    /**
     * Needed for the cast of the RecyclerView adapter to a BaseRecyclerAdapter of mails, whose
     * type argument cannot be checked at run time.
     */
    @SuppressWarnings("unchecked")
    @Test
    public void taskTabListsTheWaitingMails() throws Exception {
        MainActivity main = AppTestSupport.loginToMain();
        TaskFragment task = AppTestSupport.tab(main, "待办", TaskFragment.class);
        assertEquals("待办", ((TextView) task.getView().findViewById(R.id.title_Text)).getText().toString());
        // The list view, its adapter and the adapter's items can each still be missing while the
        // tab loads, so each one is checked in turn before the count is read.
        AppTestSupport.waitFor(() -> {
            RecyclerView list = (RecyclerView) task.getView().findViewById(R.id.job_list);
            return list != null && list.getAdapter() != null && list.getAdapter().getItemCount() > 0;
        });
        RecyclerView list = AppTestSupport.shown((RecyclerView) task.getView().findViewById(R.id.job_list));
        List<MailListBean.DataListBean> mails = ((BaseRecyclerAdapter<MailListBean.DataListBean>) list.getAdapter()).getDatas();
        boolean found = false;
        for (MailListBean.DataListBean mail : mails) {
            // Using |= keeps the flag set once any subject matches, so the order of the mails does
            // not matter.
            found |= "差旅费用申请".equals(mail.getSubject());
        }
        assertTrue(found);
    }
}
