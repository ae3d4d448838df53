package com.ellelix.collaboration.customer;

import android.Manifest;
import android.app.Activity;
import android.content.Intent;
import android.widget.EditText;
import android.widget.ListView;

import com.ellelix.collaboration.AppTestSupport;
import com.ellelix.collaboration.R;
import com.ellelix.collaboration.activity.customer.CusOppoDetailActivity;
import com.ellelix.collaboration.activity.customer.TraceDetailActivity;
import com.ellelix.collaboration.bean.ReplyBean;
import com.ellelix.collaboration.fragment.customer.TraceHistoryFragment;
import com.ellelix.collaboration.me.MeTestSupport;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.Shadows;
import org.robolectric.shadows.ShadowActivity;

import static org.junit.Assert.assertEquals;

/** A trace opened from the trace history takes a reply, which then shows in its reply list. */
@RunWith(RobolectricTestRunner.class)
public class TraceDetailTest {

    @Test
    public void replyIsSavedAndListed() throws Exception {
        CusOppoDetailActivity screen = CustomerTabTest.openDetail(0);
        NewTraceTest.traces(screen, 1);
        ListView history = (ListView) AppTestSupport.fragment(screen, TraceHistoryFragment.class).getView().findViewById(R.id.traceLv);
        AppTestSupport.tapRow(history, 0);
        TraceDetailActivity detail = AppTestSupport.start(TraceDetailActivity.class, AppTestSupport.waitForStart());
        AppTestSupport.shown((EditText) detail.findViewById(R.id.contentEt)).setText("已约好周六看房");
        AppTestSupport.tap(detail.findViewById(R.id.sendTv));
        ListView replies = (ListView) detail.findViewById(R.id.replyLv);
        AppTestSupport.waitFor(() -> replies.getAdapter() != null && replies.getAdapter().getCount() == 1);
        AppTestSupport.listRow(replies, 0);
        ReplyBean reply = (ReplyBean) replies.getAdapter().getItem(0);
        assertEquals("已约好周六看房", reply.getReplyContent());
        assertEquals("", ((EditText) detail.findViewById(R.id.contentEt)).getText().toString());
    }

    /** A text sent after the picture picker was left without a picture is saved as the reply. */
    @Test
    public void textAfterACancelledPictureIsSaved() throws Exception {
        CusOppoDetailActivity screen = CustomerTabTest.openDetail(0);
        NewTraceTest.traces(screen, 1);
        ListView history = (ListView) AppTestSupport.fragment(screen, TraceHistoryFragment.class).getView().findViewById(R.id.traceLv);
        AppTestSupport.tapRow(history, 0);
        TraceDetailActivity detail = AppTestSupport.start(TraceDetailActivity.class, AppTestSupport.waitForStart());
        AppTestSupport.app().grantPermissions(Manifest.permission.CAMERA);
        AppTestSupport.tap(detail.findViewById(R.id.imageIv));
        ShadowActivity.IntentForResult pick = MeTestSupport.startedForResult(detail, Intent.ACTION_GET_CONTENT);
        Shadows.shadowOf(detail).receiveResult(pick.intent, Activity.RESULT_CANCELED, null);
        AppTestSupport.shown((EditText) detail.findViewById(R.id.contentEt)).setText("周六带家人来看");
        AppTestSupport.tap(detail.findViewById(R.id.sendTv));
        ListView replies = (ListView) detail.findViewById(R.id.replyLv);
        AppTestSupport.waitFor(() -> replies.getAdapter() != null && replies.getAdapter().getCount() == 1);
        assertEquals("周六带家人来看", ((ReplyBean) replies.getAdapter().getItem(0)).getReplyContent());
    }
}
