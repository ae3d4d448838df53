package com.ellelix.collaboration.tools;

import android.content.Intent;
import android.os.Looper;
import android.widget.EditText;
import android.widget.TextView;

import com.ellelix.collaboration.AppTestSupport;
import com.ellelix.collaboration.R;
import com.ellelix.collaboration.activity.tools.CustomizedPriceActivity;
import com.ellelix.collaboration.activity.tools.CustomizedResultActivity;
import com.ellelix.collaboration.bean.RoomBean;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;

/** The price calculator (定制算价), opened from a room's detail, and its result screen. */
@RunWith(RobolectricTestRunner.class)
public class PriceCalculatorTest {

    /** Opened as HouseDetailActivity opens it, with a commercial loan (商业贷款) chosen. */
    private static CustomizedPriceActivity calculatorWithCommercialLoan() throws Exception {
        AppTestSupport.loginToMain();
        RoomBean room = new RoomBean();
        room.setOid("R001");
        Intent open = new Intent(RuntimeEnvironment.getApplication(), CustomizedPriceActivity.class);
        open.putExtra("room", room);
        CustomizedPriceActivity calc = AppTestSupport.start(CustomizedPriceActivity.class, open);
        TextView mode = (TextView) calc.findViewById(R.id.fkfsTv);
        TextView roomName = (TextView) calc.findViewById(R.id.roomTv);
        AppTestSupport.waitFor(() -> "一次性付款".equals(mode.getText().toString()) && "1-101".equals(roomName.getText().toString()));
        mode.performClick();
        // The click debouncer re-arms on the main looper.
        shadowOf(Looper.getMainLooper()).idle();
        calc.onMyItemClick(null, null, 2, 2);
        assertEquals("商业贷款", mode.getText().toString());
        EditText loan = (EditText) calc.findViewById(R.id.dkzeTv);
        loan.requestFocus();
        loan.setText("1000000");
        return calc;
    }

    @Test
    public void computesTheMonthlyRepaymentsOfACommercialLoan() throws Exception {
        CustomizedPriceActivity calc = calculatorWithCommercialLoan();
        ((EditText) calc.findViewById(R.id.sdnxTv)).setText("30");
        calc.findViewById(R.id.title_right).performClick();
        Intent result = AppTestSupport.waitForStart();
        assertEquals(CustomizedResultActivity.class.getName(), result.getComponent().getClassName());
        CustomizedResultActivity screen = AppTestSupport.start(CustomizedResultActivity.class, result);
        // 1,000,000 over 30 years at the first (base) rate 4.9%, equal instalments (等额本息).
        assertEquals("5307.27", ((TextView) screen.findViewById(R.id.sdyjhkTv)).getText().toString());
        assertEquals("910616.19", ((TextView) screen.findViewById(R.id.sdzlxTv)).getText().toString());
    }

    @Test
    public void refusesALoanWithoutItsTerm() throws Exception {
        CustomizedPriceActivity calc = calculatorWithCommercialLoan();
        calc.findViewById(R.id.title_right).performClick();
        AppTestSupport.waitFor(() -> "请输入1到30年的商贷年限".equals(AppTestSupport.toastText()));
        assertNull(AppTestSupport.app().getNextStartedActivity());
    }
}
