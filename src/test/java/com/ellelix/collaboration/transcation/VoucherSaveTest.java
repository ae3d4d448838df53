/*
 * Saves vouchers through NewChooseHouseActivity with apiversion 29 stored: one new choice started
 * from a room's sale phase, and one edit of an existing voucher opened from the list's long-press
 * menu. fields reads the editor's private itemBeans list by reflection and field picks the bean by
 * property code, so tests set values straight on a bean's AddInfo, both value and valueString,
 * instead of typing them. A save counts as done once the editor is finishing. TransactionTabTest
 * also reads fields through field.
 */
package com.ellelix.collaboration.transcation;

import android.content.Intent;
import android.support.v7.widget.RecyclerView;
import android.view.MotionEvent;
import android.view.View;
import android.widget.ListView;

import com.ellelix.collaboration.AppTestSupport;
import com.ellelix.collaboration.R;
import com.ellelix.collaboration.activity.MainActivity;
import com.ellelix.collaboration.activity.transcation.BookVourcherActivity;
import com.ellelix.collaboration.activity.transcation.NewChooseHouseActivity;
import com.ellelix.collaboration.bean.InitDataBean;
import com.ellelix.collaboration.house.RoomDetailTest;
import com.ellelix.collaboration.utils.PrefsUtils;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.lang.reflect.Field;
import java.util.List;

import static org.junit.Assert.assertEquals;

/** Saving a new voucher and an edited one in the voucher editor, as the older servers' screens open it. */
@RunWith(RobolectricTestRunner.class)
public class VoucherSaveTest {

    @SuppressWarnings("unchecked")
    static List<InitDataBean> fields(NewChooseHouseActivity editor) throws Exception {
        // Reflection returns the list the editor itself holds, so a value set on one of its beans
        // is what the save reads; renaming itemBeans breaks this lookup.
        Field f = NewChooseHouseActivity.class.getDeclaredField("itemBeans");
        f.setAccessible(true);
        return (List<InitDataBean>) f.get(editor);
    }

    static InitDataBean field(NewChooseHouseActivity editor, String code) throws Exception {
        // Returns the first bean whose property code equals code.
        for (InitDataBean b : fields(editor)) {
            if (code.equals(b.getMproperty().getCode())) {
                return b;
            }
        }
        // Reached when no bean has the code, naming it in the failure.
        throw new AssertionError("no field " + code);
    }

    private static NewChooseHouseActivity open(Intent intent) throws Exception {
        NewChooseHouseActivity editor = AppTestSupport.start(NewChooseHouseActivity.class, intent);
        RecyclerView list = (RecyclerView) editor.findViewById(R.id.listRecycler);
        // Waits until the field rows are bound, so the beans exist before a test reads them.
        AppTestSupport.waitFor(() -> list.getAdapter().getItemCount() > 0);
        return editor;
    }

    /**
     * On the older servers, 翠湖花园's open room 1-101's sale phase 选房 opens the editor with the room in it, and the
     * customer comes from the editor's own chooser.
     */
    @Test
    public void aNewChoiceWithRoomAndCustomerIsSaved() throws Exception {
        ListView phases = RoomDetailTest.phases("1-101");
        // Written after phases is fetched but before the phase is tapped, so the tap takes the
        // version-29 route into the editor.
        PrefsUtils.putIntPref(RuntimeEnvironment.getApplication(), "apiversion", 29);
        Intent choose = RoomDetailTest.tapPhase(phases, "选房");
        assertEquals(NewChooseHouseActivity.class.getName(), choose.getComponent().getClassName());
        NewChooseHouseActivity editor = open(choose);

        AppTestSupport.tap(RoomChoiceTest.fieldRow(editor, "saleOpporunity"));
        Intent pick = AppTestSupport.waitForStart();
        // pickCustomer picks the named customer in the chooser and hands the result back to the
        // editor.
        RoomChoiceTest.pickCustomer(editor, pick, "刘洋");
        // The chooser's result lands in the bean asynchronously; its value is the chosen
        // opportunity's id, SO002.
        AppTestSupport.waitFor(() -> "SO002".equals(field(editor, "saleOpporunity").getAddInfo().getValue()));
        // The room came in with the phase's intent, so its bean holds R001 with no pick.
        assertEquals("R001", field(editor, "room").getAddInfo().getValue());
        InitDataBean date = field(editor, "voucherDate");
        // The date is set on the bean directly, both value and display string, which skips the
        // date picker.
        date.getAddInfo().setValue("2024-04-01");
        date.getAddInfo().setValueString("2024-04-01");

        AppTestSupport.tap(editor.findViewById(R.id.title_rightlinear));
        // The editor finishing is the sign of a save; a refused save keeps it open, as
        // VoucherEditorTest checks.
        AppTestSupport.waitFor(editor::isFinishing);
    }

    /** On the older servers, the 诚意认购 list's long press offers 修改, whose editor saves the voucher's new amount. */
    @Test
    public void anEditedVoucherKeepsItsNewAmount() throws Exception {
        MainActivity main = AppTestSupport.loginToMain();
        PrefsUtils.putIntPref(RuntimeEnvironment.getApplication(), "apiversion", 29);
        BookVourcherActivity vouchers = AppTestSupport.start(BookVourcherActivity.class, TransactionTabTest.open(main, "诚意认购"));
        RecyclerView list = (RecyclerView) vouchers.findViewById(R.id.listRecycler);
        AppTestSupport.waitFor(() -> list.getAdapter().getItemCount() > 0);
        Intent edit = edit(vouchers, AppTestSupport.row(list, 0));
        // The edit intent names the voucher by its oid, the first row's BV001.
        assertEquals("BV001", edit.getStringExtra("oid"));
        NewChooseHouseActivity editor = open(edit);
        InitDataBean money = field(editor, "money");
        // Both value and valueString are set to the new amount, as with the date above.
        money.getAddInfo().setValue("60000");
        money.getAddInfo().setValueString("60000");
        AppTestSupport.tap(editor.findViewById(R.id.title_rightlinear));
        AppTestSupport.waitFor(editor::isFinishing);

        // A second long press on the same row opens a new editor, which must hold the amount just
        // saved.
        NewChooseHouseActivity again = open(edit(vouchers, AppTestSupport.row(list, 0)));
        assertEquals("60000", field(again, "money").getAddInfo().getValue());
    }

    /** Presses the row long, where a finger rests on it, and taps the menu's 修改; gives the intent it starts. */
    private static Intent edit(BookVourcherActivity vouchers, View row) throws Exception {
        // The row must be shown and laid out, so its place and size are known before the centre is
        // worked out.
        AppTestSupport.shown(row);
        int[] at = new int[2];
        row.getLocationInWindow(at);
        // For a row at window x 0, y 300, 1080 wide and 200 high, the touch lands at 540, 400.
        float x = at[0] + row.getWidth() / 2f;
        float y = at[1] + row.getHeight() / 2f;
        // The down event, dispatched through the activity, records where the finger rests before
        // the long press.
        MotionEvent down = MotionEvent.obtain(0, 0, MotionEvent.ACTION_DOWN, x, y, 0);
        vouchers.dispatchTouchEvent(down);
        // A cancel rather than an up ends the gesture, so no click fires on the row.
        MotionEvent cancel = MotionEvent.obtain(0, 0, MotionEvent.ACTION_CANCEL, x, y, 0);
        vouchers.dispatchTouchEvent(cancel);
        row.performLongClick();
        View menu = AppTestSupport.app().getLatestPopupWindow().getContentView();
        // The menu's left item is the one tapped; the intent it starts is returned unlaunched.
        AppTestSupport.tap(menu.findViewById(R.id.left));
        return AppTestSupport.waitForStart();
    }
}
