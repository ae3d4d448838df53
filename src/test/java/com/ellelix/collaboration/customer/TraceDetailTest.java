package com.ellelix.collaboration.customer;

import android.content.Intent;
import android.widget.EditText;
import android.widget.ListView;

import com.ellelix.collaboration.AppTestSupport;
import com.ellelix.collaboration.R;
import com.ellelix.collaboration.activity.MainActivity;
import com.ellelix.collaboration.activity.customer.TraceDetailActivity;
import com.ellelix.collaboration.bean.TraceBean;
import com.ellelix.collaboration.bean.ReplyBean;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import static org.junit.Assert.assertEquals;

/** A trace opened from the trace history takes a reply, which then shows in its reply list. */
@RunWith(RobolectricTestRunner.class)
public class TraceDetailTest {

    @Test
    public void replyIsSavedAndListed() throws Exception {
        MainActivity main = AppTestSupport.loginToMain();
        TraceBean trace = NewTraceTest.traces(main, "SO001").get(0);
        // as the trace history's row starts it
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), TraceDetailActivity.class);
        intent.putExtra("item", trace);
        TraceDetailActivity detail = AppTestSupport.start(TraceDetailActivity.class, intent);
        ((EditText) detail.findViewById(R.id.contentEt)).setText("已约好周六看房");
        detail.findViewById(R.id.sendTv).performClick();
        ListView replies = (ListView) detail.findViewById(R.id.replyLv);
        AppTestSupport.waitFor(() -> replies.getAdapter() != null && replies.getAdapter().getCount() == 1);
        ReplyBean reply = (ReplyBean) replies.getAdapter().getItem(0);
        assertEquals("已约好周六看房", reply.getReplyContent());
        assertEquals("", ((EditText) detail.findViewById(R.id.contentEt)).getText().toString());
    }
}
