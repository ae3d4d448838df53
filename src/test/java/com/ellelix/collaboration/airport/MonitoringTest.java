/*
 * Checks two monitoring screens that are started with hand-built intents. The first is the plan
 * list, filtered by a typed date window. The second is the record form, which refuses to save
 * until a signature is drawn. field reads the form's public initDataMaps, whose base map holds the
 * fields by code, and draw feeds one short stroke to the signature pad. The record's save runs on
 * delayed main-looper messages, so the last test advances the Robolectric clock in steps until the
 * form finishes or twenty seconds of wall time pass.
 */
package com.ellelix.collaboration.airport;

import android.content.Intent;
import android.os.SystemClock;
import android.support.v7.widget.RecyclerView;
import android.view.MotionEvent;
import android.view.View;
import android.widget.PopupWindow;
import android.widget.TextView;

import com.ellelix.collaboration.AppTestSupport;
import com.ellelix.collaboration.R;
import com.ellelix.collaboration.bean.InitDataBean;
import com.ellelix.collaboration.washing.activity.MobileMonitorActivity;
import com.ellelix.collaboration.washing.activity.MonitoringExecuteActivity;
import com.ellelix.collaboration.weight.SignatureView;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.util.Map;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

/**
 * Monitoring: the plan lines of a date window, and a monitoring record saved with its signature.
 * Nothing in the app starts either screen: both are started here with the extras their code reads
 * (none for the plan list, the form's classBean for the record).
 */
@RunWith(RobolectricTestRunner.class)
public class MonitoringTest {

    @After
    public void tearDown() throws Exception {
        // The condition holds on the first check; the wait only gives queued work one more pass
        // before the next test.
        AppTestSupport.waitFor(() -> true);
    }

    @Test
    public void planLinesOfTheChosenWindowAreListed() throws Exception {
        AppTestSupport.loginToMain();
        MobileMonitorActivity plans = AppTestSupport.start(MobileMonitorActivity.class,
                new Intent(RuntimeEnvironment.getApplication(), MobileMonitorActivity.class));
        // The list's dates are typed straight into the two text views the query reads.
        RecyclerView list = (RecyclerView) plans.findViewById(R.id.listRecycler);
        ((TextView) plans.findViewById(R.id.startDateTv)).setText("2024-05-01");
        ((TextView) plans.findViewById(R.id.endDateTv)).setText("2024-05-31");
        long settled = System.currentTimeMillis() + 1000; // the first page and the filters arrive
        // No view state marks that arrival, so the wait is a fixed second of wall time.
        AppTestSupport.waitFor(() -> System.currentTimeMillis() > settled);
        // The query is tapped only after the pause, and the filtered list must then hold exactly
        // two lines.
        AppTestSupport.tap(plans.findViewById(R.id.queryTv));
        AppTestSupport.waitFor(() -> list.getAdapter().getItemCount() == 2);
        View row = AppTestSupport.row(list, 0);
        assertEquals("内容:T1航站楼卫生间保洁检查", AirportTestSupport.text(row, R.id.contentTv));
        assertEquals("分类:保洁", AirportTestSupport.text(row, R.id.typeTv));
    }

    private static InitDataBean field(MonitoringExecuteActivity form, String code) {
        // Raw, unchecked map. Callers must wait until base exists, since a null map makes base.get
        // throw. A code missing from the map gives null rather than an error.
        Map base = form.initDataMaps.get("base");
        return (InitDataBean) base.get(code);
    }

    private static void draw(View pad) {
        long t = SystemClock.uptimeMillis();
        // One stroke sharing down time t: down at (10,10), a move to (60,40) ten milliseconds
        // later, and up at (90,80) after twenty. The pad gets a line with length, not a single
        // point.
        pad.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_DOWN, 10, 10, 0));
        pad.dispatchTouchEvent(MotionEvent.obtain(t, t + 10, MotionEvent.ACTION_MOVE, 60, 40, 0));
        pad.dispatchTouchEvent(MotionEvent.obtain(t, t + 20, MotionEvent.ACTION_UP, 90, 80, 0));
    }

    @Test
    public void aRecordIsSavedOnlyWithASignature() throws Exception {
        AppTestSupport.loginToMain();
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), MonitoringExecuteActivity.class);
        InitDataBean.ClassBean classBean = new InitDataBean.ClassBean();
        classBean.setClassCode("MonitoringExecute");
        classBean.setClassName("监察执行");
        intent.putExtra("classBean", classBean);
        MonitoringExecuteActivity form = AppTestSupport.start(MonitoringExecuteActivity.class, intent);
        // base is tested first, so field is never called on a null map. monitoringItem is awaited
        // because it is one of the fields set below.
        AppTestSupport.waitFor(() -> form.initDataMaps.get("base") != null && field(form, "monitoringItem") != null);
        // The staff field is filled in before any input.
        assertEquals("系统管理员", field(form, "monitoringStaff").getAddInfo().getValue());
        // Each row holds a field code, its stored value and the text shown for it.
        for (String[] v : new String[][]{{"monitoringClass", "MCL1", "保洁"}, {"monitoringItem", "MI1", "地面清洁"}}) {
            field(form, v[0]).getAddInfo().setValue(v[1]);
            field(form, v[0]).getAddInfo().setValueString(v[2]);
        }
        AppTestSupport.tap(form.findViewById(R.id.title_rightlinear));
        // The toast is read right after the tap with no wait, so the missing signature is caught
        // before any upload.
        assertEquals("签名不能为空,请核实!", AppTestSupport.toastText());
        AppTestSupport.waitFor(() -> true);

        AppTestSupport.tap(form.findViewById(R.id.signatureLinear));
        // The signature pad opens in a popup, taken as the latest one the application showed.
        PopupWindow popup = AppTestSupport.app().getLatestPopupWindow();
        View content = popup.getContentView();
        // shown hands back the pad view, so the stroke goes to the view the user would draw on.
        draw(AppTestSupport.shown(content.findViewById(R.id.signatureView)));
        AppTestSupport.tap(content.findViewById(R.id.sureTv));
        // Confirming closes the popup and keeps the drawn signature for the next save.
        assertFalse(popup.isShowing());
        AppTestSupport.waitFor(() -> true); // the click guard lets the next click through
        AppTestSupport.tap(form.findViewById(R.id.title_rightlinear));
        // the upload goes on from delayed messages: the app's clock runs while waiting
        long end = System.currentTimeMillis() + 20000;
        // Each pass runs 250 ms of app time on the main looper, then sleeps 20 ms of real time so
        // work on other threads can post its results.
        while (!form.isFinishing() && System.currentTimeMillis() < end) {
            org.robolectric.Shadows.shadowOf(android.os.Looper.getMainLooper()).idleFor(java.time.Duration.ofMillis(250));
            Thread.sleep(20);
        }
        // The latest toast is the failure message, so a save that never finishes reports what the
        // app showed.
        assertTrue(AppTestSupport.toastText(), form.isFinishing());
    }
}
