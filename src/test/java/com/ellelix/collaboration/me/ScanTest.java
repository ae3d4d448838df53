/*
 * Checks the Me tab's scan row. With a scanner app installed, a tap starts the scan intent in QR
 * mode. Without one, the tap shows a toast.
 */
package com.ellelix.collaboration.me;

import android.content.Intent;
import android.view.View;

import com.ellelix.collaboration.AppTestSupport;
import com.ellelix.collaboration.R;
import com.ellelix.collaboration.activity.MainActivity;
import com.ellelix.collaboration.fragment.UserFragment;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import scan.qrcode.core.util.ScanHelper;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

/** Scanning a code from the me tab's scan row, which the menu 008210051004 shows. */
@RunWith(RobolectricTestRunner.class)
public class ScanTest {

    @Test
    public void theScanRowStartsThePhonesScanner() throws Exception {
        AppTestSupport.installScanner();
        MainActivity main = AppTestSupport.loginToMain();
        UserFragment me = MeTabTest.meTab(main);
        // Drops the intents started while logging in, so the next one awaited is the scan row's.
        AppTestSupport.app().clearNextStartedActivities();
        View row = me.getView().findViewById(R.id.scanLinear);
        // The row must be visible for the logged-in user before it is tapped.
        assertEquals(View.VISIBLE, row.getVisibility());
        AppTestSupport.tap(row);
        Intent intent = AppTestSupport.waitForStart();
        assertEquals(ScanHelper.ACTION_SCAN, intent.getAction());
        assertEquals("QR_CODE_MODE", intent.getStringExtra("SCAN_MODE"));
    }

    @Test
    public void withoutAScannerTheRowSaysSo() throws Exception {
        MainActivity main = AppTestSupport.loginToMain();
        UserFragment me = MeTabTest.meTab(main);
        // No scanner is installed in this test; the toast is read right after the tap, with no
        // wait.
        AppTestSupport.app().clearNextStartedActivities();
        AppTestSupport.tap(me.getView().findViewById(R.id.scanLinear));
        assertEquals("未找到可用的扫码应用", AppTestSupport.toastText());
    }
}
