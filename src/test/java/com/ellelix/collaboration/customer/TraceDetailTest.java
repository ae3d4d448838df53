/*
 * Opens a trace detail from the first customer's trace history and exercises its reply bar. A
 * reply typed and sent through sendTv shows up in replyLv and clears the input; a text sent after
 * the picture picker was cancelled is still saved; and holding the voice button past a long press
 * shows the recording dialog. The shared openTrace helper goes through the trace history's first
 * row and starts TraceDetailActivity from the intent that tap launched, so every test begins on
 * the same trace.
 */
package com.ellelix.collaboration.customer;

import android.Manifest;
import android.app.Activity;
import android.content.Intent;
import android.os.Looper;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.TextView;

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
import org.robolectric.shadows.ShadowDialog;

import java.time.Duration;

import static org.junit.Assert.assertEquals;

/** A trace opened from the trace history takes a reply, which then shows in its reply list. */
@RunWith(RobolectricTestRunner.class)
public class TraceDetailTest {

    @Test
    public void replyIsSavedAndListed() throws Exception {
        TraceDetailActivity detail = openTrace();
        AppTestSupport.shown((EditText) detail.findViewById(R.id.contentEt)).setText("已约好周六看房");
        AppTestSupport.tap(detail.findViewById(R.id.sendTv));
        ListView replies = (ListView) detail.findViewById(R.id.replyLv);
        // The reply list fills only after the send completes, so its count of 1 is polled instead
        // of read once.
        AppTestSupport.waitFor(() -> replies.getAdapter() != null && replies.getAdapter().getCount() == 1);
        AppTestSupport.listRow(replies, 0);
        ReplyBean reply = (ReplyBean) replies.getAdapter().getItem(0);
        assertEquals("已约好周六看房", reply.getReplyContent());
        // After a successful send the input box is emptied, which the empty string confirms.
        assertEquals("", ((EditText) detail.findViewById(R.id.contentEt)).getText().toString());
    }

    /** A text sent after the picture picker was left without a picture is saved as the reply. */
    @Test
    public void textAfterACancelledPictureIsSaved() throws Exception {
        TraceDetailActivity detail = openTrace();
        // Camera permission is granted before imageIv is tapped, so the tap is expected to reach
        // the ACTION_GET_CONTENT request looked up on the next line.
        AppTestSupport.app().grantPermissions(Manifest.permission.CAMERA);
        AppTestSupport.tap(detail.findViewById(R.id.imageIv));
        ShadowActivity.IntentForResult pick = MeTestSupport.startedForResult(detail, Intent.ACTION_GET_CONTENT);
        // A RESULT_CANCELED result with no data intent stands for the user leaving the picker
        // without choosing a picture.
        Shadows.shadowOf(detail).receiveResult(pick.intent, Activity.RESULT_CANCELED, null);
        AppTestSupport.shown((EditText) detail.findViewById(R.id.contentEt)).setText("周六带家人来看");
        AppTestSupport.tap(detail.findViewById(R.id.sendTv));
        ListView replies = (ListView) detail.findViewById(R.id.replyLv);
        AppTestSupport.waitFor(() -> replies.getAdapter() != null && replies.getAdapter().getCount() == 1);
        assertEquals("周六带家人来看", ((ReplyBean) replies.getAdapter().getItem(0)).getReplyContent());
    }

    /** The voice button held down past a long press shows the recording dialog with its hint. */
    @Test
    public void holdingTheVoiceButtonShowsTheRecordingHint() throws Exception {
        TraceDetailActivity detail = openTrace();
        AppTestSupport.tap(detail.findViewById(R.id.keyVoiceIv));
        View button = AppTestSupport.shown(detail.findViewById(R.id.audioBtn));
        long t = SystemClock.uptimeMillis();
        // The down and up events share t as their down time, so the up event sent at t + 1000 ends
        // the same gesture.
        button.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_DOWN, 10, 10, 0));
        // the finger stays down past the long-press timeout
        Shadows.shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
        View dialog = ShadowDialog.getLatestDialog().findViewById(android.R.id.content);
        // The hint is read from the TextView that DistributeTest.find returns from under the
        // dialog's content view.
        assertEquals("手指上滑,取消发送", ((TextView) DistributeTest.find(dialog, TextView.class)).getText().toString());
        // Lifting the finger closes the gesture the down event began.
        button.dispatchTouchEvent(MotionEvent.obtain(t, t + 1000, MotionEvent.ACTION_UP, 10, 10, 0));
    }

    /** Opens the first customer's trace from its trace history, as a user does. */
    private static TraceDetailActivity openTrace() throws Exception {
        CusOppoDetailActivity screen = CustomerTabTest.openDetail(0);
        // The trace history is checked for one trace through NewTraceTest before its first row is
        // tapped.
        NewTraceTest.traces(screen, 1);
        ListView history = (ListView) AppTestSupport.fragment(screen, TraceHistoryFragment.class).getView().findViewById(R.id.traceLv);
        AppTestSupport.tapRow(history, 0);
        return AppTestSupport.start(TraceDetailActivity.class, AppTestSupport.waitForStart());
    }
}
