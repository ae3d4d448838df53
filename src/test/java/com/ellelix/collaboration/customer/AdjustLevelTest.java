/*
 * Robolectric tests open 周杰's opportunity detail at C级, set apiversion 20 and tap its level, which
 * starts AdjustLevelActivity for a result. One test picks B级 from a SearchListDialog and confirms,
 * then checks the result code 200, the level oid L2 stored for SO003, and the detail's label once
 * the result is handed back to it. The other confirms with no level picked and expects a toast
 * while the screen stays open.
 */
package com.ellelix.collaboration.customer;

import android.content.Intent;
import android.widget.ListView;
import android.widget.TextView;

import com.ellelix.collaboration.AppTestSupport;
import com.ellelix.collaboration.R;
import com.ellelix.collaboration.activity.customer.AdjustLevelActivity;
import com.ellelix.collaboration.activity.customer.CusOppoDetailActivity;
import com.ellelix.collaboration.utils.PrefsUtils;
import com.ellelix.collaboration.weight.SearchListDialog;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.robolectric.Shadows.shadowOf;

/** The level change screen of servers below apiversion 30: pick a new level, confirm, the opportunity moves. */
@RunWith(RobolectricTestRunner.class)
public class AdjustLevelTest {

    @Test
    public void pickedLevelIsSavedAndReturnedToTheDetail() throws Exception {
        // 周杰's detail (C级), its level tapped as a server below apiversion 30 has the app open it
        CusOppoDetailActivity detail = CustomerTabTest.openDetail(2);
        PrefsUtils.putIntPref(detail, "apiversion", 20); // as an older server's login sets it
        AppTestSupport.tap(detail.findViewById(R.id.levelLinear));
        // The start is read as a result request, so its intent can later be matched when the
        // screen's answer is delivered with receiveResult.
        ShadowActivity.IntentForResult start = shadowOf(detail).getNextStartedActivityForResult();
        assertEquals(AdjustLevelActivity.class.getName(), start.intent.getComponent().getClassName());
        AdjustLevelActivity screen = AppTestSupport.start(AdjustLevelActivity.class, start.intent);
        assertEquals("C级", ((TextView) screen.findViewById(R.id.oidLevel)).getText().toString());

        // The tap is repeated until the latest dialog is a SearchListDialog, because a single tap
        // may not open the picker at once.
        AppTestSupport.waitFor(() -> {
            AppTestSupport.tap(screen.findViewById(R.id.newLevelLineaer));
            return ShadowDialog.getLatestDialog() instanceof SearchListDialog;
        });
        SearchListDialog picker = (SearchListDialog) ShadowDialog.getLatestDialog();
        ListView levels = (ListView) picker.findViewById(R.id.dialog_list);
        // The row is found by the label's index in the dialog's items rather than a fixed
        // position, so the pick does not depend on the order of the levels.
        AppTestSupport.tapRow(levels, picker.getItems().indexOf("B级"));
        assertEquals("B级", AppTestSupport.shown((TextView) screen.findViewById(R.id.newLevel)).getText().toString());

        AppTestSupport.tap(screen.findViewById(R.id.title_rightlinear));
        AppTestSupport.waitFor(screen::isFinishing);
        ShadowActivity adjusted = shadowOf(screen);
        assertEquals(200, adjusted.getResultCode());
        // The backend row SO003 now holds level oid L2 for B级, and this is checked before the
        // result reaches the detail.
        assertEquals("L2", CustomerChangesTest.row(detail, "SO003").getAddInfo().getValueObject().getOpporunityLevel().getOid());
        // Robolectric does not deliver results by itself, so the screen's result code and intent
        // are passed to the detail by hand before its label is checked.
        shadowOf(detail).receiveResult(start.intent, adjusted.getResultCode(), adjusted.getResultIntent());
        assertEquals("B级", ((TextView) detail.findViewById(R.id.levelName)).getText().toString());
    }

    @Test
    public void confirmWithoutANewLevelAsksForOne() throws Exception {
        CusOppoDetailActivity detail = CustomerTabTest.openDetail(2);
        PrefsUtils.putIntPref(detail, "apiversion", 20); // as an older server's login sets it
        AppTestSupport.tap(detail.findViewById(R.id.levelLinear));
        AdjustLevelActivity screen = AppTestSupport.start(AdjustLevelActivity.class, shadowOf(detail).getNextStartedActivityForResult().intent);
        ShadowToast.reset();
        AppTestSupport.tap(screen.findViewById(R.id.title_rightlinear));
        // The toast is read right after the tap without waiting, so the refusal must appear within
        // the tap itself.
        assertEquals("请选择新等级!", AppTestSupport.toastText());
        assertFalse(screen.isFinishing());
    }
}
