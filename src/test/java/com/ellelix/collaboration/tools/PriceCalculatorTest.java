/*
 * Drives the room price calculator from a room's detail screen and checks its loan and discount
 * results. A shared helper does most of the work. It goes from the estate's room list to room
 * 1-101 and opens its detail. It starts the calculator from the detail's title button, switches
 * the payment mode to the commercial loan and types a loan total of 1,000,000. Each screen is
 * started by hand from the Intent the previous screen fires, so every step waits for that Intent
 * first. The tests then check the repayment result, the layout of the lower fields, a discount
 * typed from its point, and the refusal of a loan without a term.
 */
package com.ellelix.collaboration.tools;

import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.TextView;

import com.ellelix.collaboration.AppTestSupport;
import com.ellelix.collaboration.R;
import com.ellelix.collaboration.activity.house.HouseDataActivity;
import com.ellelix.collaboration.activity.house.HouseDetailActivity;
import com.ellelix.collaboration.activity.tools.CustomizedPriceActivity;
import com.ellelix.collaboration.activity.tools.CustomizedResultActivity;
import com.ellelix.collaboration.bean.RoomBean;
import com.ellelix.collaboration.house.HouseFilterTest;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** The price calculator (定制算价), opened from a room's detail, and its result screen. */
@RunWith(RobolectricTestRunner.class)
public class PriceCalculatorTest {

    /**
     * Opened from a room's detail (房源 → 翠湖花园 → the room list → 1-101 → the title's calculator), with a
     * commercial loan (商业贷款) chosen.
     */
    private static CustomizedPriceActivity calculatorWithCommercialLoan() throws Exception {
        // The room is found by its name rather than its position, so a change in the list's order
        // does not send the test to another room.
        HouseDataActivity rooms = HouseFilterTest.rooms("翠湖花园");
        ListView list = HouseFilterTest.roomList(rooms);
        for (int i = 0; i < list.getAdapter().getCount(); i++) {
            if ("1-101".equals(((RoomBean) list.getAdapter().getItem(i)).getName())) {
                AppTestSupport.tapRow(list, i);
            }
        }
        // The tap only records an Intent, and Robolectric does not start the next activity by
        // itself, so the detail screen is started from that Intent here.
        HouseDetailActivity detail = AppTestSupport.start(HouseDetailActivity.class, AppTestSupport.waitForStart());
        AppTestSupport.tap(detail.findViewById(R.id.title_rightlinear));
        Intent open = AppTestSupport.waitForStart();
        // The class name is checked before the calculator's fields are read, so a changed target
        // fails here with a clear message instead of at a missing view.
        assertEquals(CustomizedPriceActivity.class.getName(), open.getComponent().getClassName());
        CustomizedPriceActivity calc = AppTestSupport.start(CustomizedPriceActivity.class, open);
        TextView mode = (TextView) calc.findViewById(R.id.fkfsTv);
        TextView roomName = (TextView) calc.findViewById(R.id.roomTv);
        // The calculator fills its mode and room fields once it has loaded. Waiting for the
        // default 一次性付款 and the room name 1-101 keeps the mode tap below from acting on a form
        // that is still empty.
        AppTestSupport.waitFor(() -> "一次性付款".equals(mode.getText().toString()) && "1-101".equals(roomName.getText().toString()));
        AppTestSupport.tap(mode);
        // The click debouncer re-arms on the main looper.
        shadowOf(Looper.getMainLooper()).idle();
        // Position 2 of the payment-mode dialog's list is the commercial loan, which the next line
        // confirms through the field's text.
        AppTestSupport.tapRow((ListView) ShadowDialog.getLatestDialog().findViewById(R.id.dialog_list), 2);
        assertEquals("商业贷款", mode.getText().toString());
        EditText loan = (EditText) calc.findViewById(R.id.dkzeTv);
        // The field is focused before its text is set, in the same order as a user typing into it.
        loan.requestFocus();
        loan.setText("1000000");
        return calc;
    }

    @Test
    public void computesTheMonthlyRepaymentsOfACommercialLoan() throws Exception {
        // The helper leaves the form ready, so the only value set here is the 30-year term. That
        // is the top of the 1 to 30 year range named in the refusal test's message.
        CustomizedPriceActivity calc = calculatorWithCommercialLoan();
        ((EditText) calc.findViewById(R.id.sdnxTv)).setText("30");
        AppTestSupport.tap(calc.findViewById(R.id.title_right));
        Intent result = AppTestSupport.waitForStart();
        assertEquals(CustomizedResultActivity.class.getName(), result.getComponent().getClassName());
        CustomizedResultActivity screen = AppTestSupport.start(CustomizedResultActivity.class, result);
        // 1,000,000 over 30 years at the first (base) rate 4.9%, equal instalments (等额本息).
        assertEquals("5307.27", ((TextView) screen.findViewById(R.id.sdyjhkTv)).getText().toString());
        // Worked check: the interest is the 360 instalments less the principal, about 5307.27 ×
        // 360 − 1,000,000 ≈ 910,617. The shown figure is about a yuan lower because the instalment
        // on screen is rounded.
        assertEquals("910616.19", ((TextView) screen.findViewById(R.id.sdzlxTv)).getText().toString());
    }

    /** On a phone-sized screen the form scrolls, so its lower fields (商贷金额 and below) get their height. */
    @Test
    public void lowerFieldsOfTheFormHaveTheirHeight() throws Exception {
        CustomizedPriceActivity calc = calculatorWithCommercialLoan();
        View content = calc.findViewById(android.R.id.content);
        // The content is measured and laid out by hand at 1080 × 1920 pixels. Without this pass
        // every view keeps a height of 0, and the checks below could not tell a laid-out field
        // from a collapsed one.
        content.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(1920, View.MeasureSpec.EXACTLY));
        content.layout(0, 0, 1080, 1920);
        // These fields sit in the lower part of the form, so a height above 0 shows the scrolling
        // area gave them room.
        assertTrue(calc.findViewById(R.id.sdzeTv).getHeight() > 0);
        assertTrue(calc.findViewById(R.id.amountTv).getHeight() > 0);
    }

    /** A discount typed from its decimal point (".", then ".5") gives the total at 0.5 percent of the room's amount. */
    @Test
    public void aDiscountTypedFromItsDecimalPointGivesTheTotal() throws Exception {
        CustomizedPriceActivity calc = calculatorWithCommercialLoan();
        EditText discount = (EditText) calc.findViewById(R.id.zkblTv);
        discount.requestFocus();
        // A lone "." is typed first, so the form must accept a value that is not yet a number
        // before ".5" arrives.
        discount.setText(".");
        discount.setText(".5");
        double amount = Double.parseDouble(((TextView) calc.findViewById(R.id.amountTv)).getText().toString());
        // The expected total is the amount × 0.5 / 100, cut to a whole number by the int cast. For
        // example, an amount of 1000000 gives "5000".
        assertEquals("" + (int) (amount * 0.5 / 100), ((TextView) calc.findViewById(R.id.zhzjTv)).getText().toString());
    }

    @Test
    public void refusesALoanWithoutItsTerm() throws Exception {
        // No term is typed, so the save must stop with the range message. A null next started
        // activity shows the result screen was never opened.
        CustomizedPriceActivity calc = calculatorWithCommercialLoan();
        AppTestSupport.tap(calc.findViewById(R.id.title_right));
        AppTestSupport.waitFor(() -> "请输入1到30年的商贷年限".equals(AppTestSupport.toastText()));
        assertNull(AppTestSupport.app().getNextStartedActivity());
    }
}
