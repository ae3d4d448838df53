package com.ellelix.collaboration.customer;

import android.content.Intent;
import android.widget.ListView;
import android.widget.TextView;

import com.ellelix.collaboration.AppTestSupport;
import com.ellelix.collaboration.R;
import com.ellelix.collaboration.activity.MainActivity;
import com.ellelix.collaboration.activity.monthplan.EmptyFragmentActivity;
import com.ellelix.collaboration.bean.SaleOppoBean;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.util.ArrayList;
import java.util.List;

import static org.junit.Assert.assertEquals;

/** A sales-opportunity reminder opened as a message opens it: the overdue list holds the opportunities never traced. */
@RunWith(RobolectricTestRunner.class)
public class SaleOppoMessageTest {

    @Test
    public void overdueReminderListsTheUntracedOpportunities() throws Exception {
        MainActivity main = AppTestSupport.loginToMain();
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), EmptyFragmentActivity.class);
        intent.putExtra("code", "overDueFollowUp");
        intent.putExtra("title", "逾期未跟进");
        EmptyFragmentActivity screen = AppTestSupport.start(EmptyFragmentActivity.class, intent);
        assertEquals("逾期未跟进", ((TextView) screen.findViewById(R.id.title_Text)).getText().toString());
        AppTestSupport.waitFor(() -> screen.findViewById(R.id.msgLv) != null
                && ((ListView) screen.findViewById(R.id.msgLv)).getAdapter() != null
                && ((ListView) screen.findViewById(R.id.msgLv)).getAdapter().getCount() > 0);
        ListView list = (ListView) screen.findViewById(R.id.msgLv);
        List<String> oids = new ArrayList<>();
        for (int i = 0; i < list.getAdapter().getCount(); i++) {
            oids.add(((SaleOppoBean) list.getAdapter().getItem(i)).getOid());
        }
        java.util.Collections.sort(oids);
        assertEquals("[SO002, SO003, SO004]", oids.toString());
    }
}
