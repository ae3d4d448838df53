package com.ellelix.collaboration.customer;

import android.content.Intent;
import android.widget.ListView;
import android.widget.TextView;

import com.ellelix.collaboration.AppTestSupport;
import com.ellelix.collaboration.R;
import com.ellelix.collaboration.activity.MainActivity;
import com.ellelix.collaboration.activity.customer.AdjustLevelActivity;
import com.ellelix.collaboration.bean.SaleOppoBean;
import com.ellelix.collaboration.utils.PrefsUtils;
import com.ellelix.collaboration.weight.SearchListDialog;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;

import static org.junit.Assert.assertEquals;

/** The level change screen of servers below apiversion 30: pick a new level, confirm, the opportunity moves. */
@RunWith(RobolectricTestRunner.class)
public class AdjustLevelTest {

    @Test
    public void pickedLevelIsSavedAndReturnedToTheDetail() throws Exception {
        MainActivity main = AppTestSupport.loginToMain();
        PrefsUtils.putIntPref(main, "apiversion", 20);
        SaleOppoBean.SaleOpporunityVO vo = CustomerChangesTest.row(main, "SO003").getAddInfo().getValueObject();
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), AdjustLevelActivity.class);
        intent.putExtra("saleOppoVO", vo);
        AdjustLevelActivity screen = AppTestSupport.start(AdjustLevelActivity.class, intent);
        assertEquals("C级", ((TextView) screen.findViewById(R.id.oidLevel)).getText().toString());

        AppTestSupport.waitFor(() -> {
            AppTestSupport.backend(); // allows Butter Knife clicks again
            screen.findViewById(R.id.newLevelLineaer).performClick();
            return ShadowDialog.getLatestDialog() instanceof SearchListDialog;
        });
        SearchListDialog picker = (SearchListDialog) ShadowDialog.getLatestDialog();
        ListView levels = (ListView) picker.findViewById(R.id.dialog_list);
        int b = picker.getItems().indexOf("B级");
        levels.performItemClick(levels.getAdapter().getView(b, null, levels), b, levels.getAdapter().getItemId(b));
        assertEquals("B级", ((TextView) screen.findViewById(R.id.newLevel)).getText().toString());

        AppTestSupport.backend(); // allows Butter Knife clicks again
        screen.findViewById(R.id.title_rightlinear).performClick();
        AppTestSupport.waitFor(screen::isFinishing);
        assertEquals(200, org.robolectric.Shadows.shadowOf(screen).getResultCode());
        assertEquals("L2", CustomerChangesTest.row(main, "SO003").getAddInfo().getValueObject().getOpporunityLevel().getOid());
    }
}
