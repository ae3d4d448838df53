package com.ellelix.collaboration.customer;

import android.content.Intent;
import android.widget.ListView;
import android.widget.TextView;

import com.ellelix.collaboration.AppTestSupport;
import com.ellelix.collaboration.R;
import com.ellelix.collaboration.activity.MainActivity;
import com.ellelix.collaboration.activity.monthplan.EmptyFragmentActivity;
import com.ellelix.collaboration.bean.SaleOppoBean;
import com.ellelix.collaboration.fragment.CustomerFragment;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.util.ArrayList;
import java.util.List;

import static org.junit.Assert.assertEquals;

/** Sales-opportunity reminders: the overdue list holds the opportunities never traced; the follow-up warning, the user's own. */
@RunWith(RobolectricTestRunner.class)
public class SaleOppoMessageTest {

    /** The oids the reminder screen lists, sorted, once it lists some. */
    private static String listed(EmptyFragmentActivity screen) throws Exception {
        AppTestSupport.waitFor(() -> screen.findViewById(R.id.msgLv) != null
                && ((ListView) screen.findViewById(R.id.msgLv)).getAdapter() != null
                && ((ListView) screen.findViewById(R.id.msgLv)).getAdapter().getCount() > 0);
        ListView list = (ListView) screen.findViewById(R.id.msgLv);
        List<String> oids = new ArrayList<>();
        for (int i = 0; i < list.getAdapter().getCount(); i++) {
            oids.add(((SaleOppoBean) list.getAdapter().getItem(i)).getOid());
        }
        java.util.Collections.sort(oids);
        return oids.toString();
    }

    @Test
    public void overdueReminderListsTheUntracedOpportunities() throws Exception {
        MainActivity main = AppTestSupport.loginToMain();
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), EmptyFragmentActivity.class);
        intent.putExtra("code", "overDueFollowUp");
        intent.putExtra("title", "逾期未跟进");
        EmptyFragmentActivity screen = AppTestSupport.start(EmptyFragmentActivity.class, intent);
        assertEquals("逾期未跟进", ((TextView) screen.findViewById(R.id.title_Text)).getText().toString());
        assertEquals("[SO002, SO003, SO004]", listed(screen));
    }

    /** The customer tab's follow-up warning counts the admin's two untraced opportunities; tapped, it lists those two. */
    @Test
    public void followUpWarningListsWhatItCounts() throws Exception {
        MainActivity main = AppTestSupport.loginToMain();
        AppTestSupport.tab(main, "客户", CustomerFragment.class);
        AppTestSupport.waitFor(() -> AppTestSupport.app().getLatestPopupWindow() != null
                && AppTestSupport.app().getLatestPopupWindow().getContentView().findViewById(R.id.contentTv) != null);
        TextView warning = (TextView) AppTestSupport.app().getLatestPopupWindow().getContentView().findViewById(R.id.contentTv);
        assertEquals("今日有 2 客户跟进即将到期    >>>", warning.getText().toString());
        warning.performClick();
        EmptyFragmentActivity screen = AppTestSupport.start(EmptyFragmentActivity.class, AppTestSupport.waitForStart());
        assertEquals("[SO003, SO004]", listed(screen));
    }
}
