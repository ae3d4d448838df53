/*
 * Tests forms built on CommonAddInitDataActivity that are reached from a room's sale phases and
 * from the transaction tab, and the choosers they open. A field's bean is found by its property
 * code in the form's private initDataList, read by reflection. Its row is found by the bean that
 * each row of any RecyclerView in the window holds as a tag. A chooser is started from the Intent
 * its field fires and a pick is tapped there. The chooser's result code and Intent are then fed
 * back to the form, and the test waits for the field's shown text and checks its stored value. The
 * last test checks the discount application list under api version 29.
 */
package com.ellelix.collaboration.transcation;

import android.app.Activity;
import android.content.Intent;
import android.view.inputmethod.EditorInfo;
import android.widget.EditText;
import android.widget.ExpandableListView;
import android.widget.ListView;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.TextView;

import com.ellelix.collaboration.AppTestSupport;
import com.ellelix.collaboration.R;
import com.ellelix.collaboration.activity.CommonAddInitDataActivity;
import com.ellelix.collaboration.activity.house.ChooseHouseActivity;
import com.ellelix.collaboration.activity.house.HouseDataActivity;
import com.ellelix.collaboration.activity.house.RoomResverActivity;
import com.ellelix.collaboration.activity.tools.CustomerChooseActivity;
import com.ellelix.collaboration.activity.transcation.BookVourcherActivity;
import com.ellelix.collaboration.activity.user.StaffQueryActivity;
import com.ellelix.collaboration.bean.InitDataBean;
import com.ellelix.collaboration.bean.RoomBean;
import com.ellelix.collaboration.bean.StaffBean;
import com.ellelix.collaboration.house.RoomDetailTest;
import com.ellelix.collaboration.utils.PrefsUtils;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.lang.reflect.Field;
import java.util.List;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** The newer servers' room choice form and its customer chooser, the reserve form's staff field, and the discount applications' list. */
@RunWith(RobolectricTestRunner.class)
public class RoomChoiceTest {

    /**
     * initDataList is private, so it is read by reflection. The first bean whose property code
     * equals the given code is returned. When none matches, an AssertionError is thrown rather
     * than null returned.
     */
    @SuppressWarnings("unchecked")
    private static InitDataBean field(CommonAddInitDataActivity form, String code) throws Exception {
        Field f = CommonAddInitDataActivity.class.getDeclaredField("initDataList");
        f.setAccessible(true);
        for (InitDataBean b : (List<InitDataBean>) f.get(form)) {
            if (code.equals(b.getMproperty().getCode())) {
                return b;
            }
        }
        throw new AssertionError("no field " + code);
    }

    /** The form's field whose code is given, once the form has loaded it. */
    private static InitDataBean loaded(CommonAddInitDataActivity form, String code) throws Exception {
        // field throws AssertionError while the form's list lacks the code, so the wait turns that
        // into false and keeps polling. The call after the wait returns the bean once it is there.
        AppTestSupport.waitFor(() -> {
            try {
                return field(form, code) != null;
            } catch (AssertionError e) {
                return false;
            }
        });
        return field(form, code);
    }

    /**
     * Both the stored value and its display text are written. A field that keeps an id apart from
     * its label, like saleOpporunity with SO002 and 刘洋, is then set the same way the choosers set
     * it.
     */
    private static void set(CommonAddInitDataActivity form, String code, String value, String shown) throws Exception {
        InitDataBean b = field(form, code);
        b.getAddInfo().setValue(value);
        b.getAddInfo().setValueString(shown);
    }

    /**
     * Searches the customer chooser that the form's customer field opened (pick) for the name, taps the first
     * customer found and hands the chooser's answer back to the form.
     */
    static void pickCustomer(Activity form, Intent pick, String name) throws Exception {
        // The chooser is started from the Intent the form's field fired, so its result can later
        // be matched to that request.
        CustomerChooseActivity chooser = AppTestSupport.start(CustomerChooseActivity.class, pick);
        // the chooser's filter has come before the user searches
        ExpandableListView filter = (ExpandableListView) chooser.findViewById(R.id.filterExLv);
        // The search runs only after the filter list has an adapter, that is, after the chooser's
        // first load.
        AppTestSupport.waitFor(() -> filter.getExpandableListAdapter() != null);
        EditText search = (EditText) chooser.findViewById(R.id.searchEt);
        search.setText(name);
        // The keyboard's search action is sent directly, as the search key would send it, to run
        // the query on the typed name.
        search.onEditorAction(EditorInfo.IME_ACTION_SEARCH);
        ListView customers = (ListView) chooser.findViewById(R.id.customerLv);
        AppTestSupport.waitFor(() -> customers.getAdapter().getCount() > 0);
        // The first listed match is taken, so if several customers share the name, the one at the
        // top wins.
        AppTestSupport.tap(AppTestSupport.listRow(customers, 0).findViewById(R.id.itemLinear));
        // Robolectric does not return a finished activity's result on its own. The chooser's
        // result code and Intent are handed to the form together with the original request Intent,
        // which lets the form match them to its own request.
        shadowOf(form).receiveResult(pick, shadowOf(chooser).getResultCode(), shadowOf(chooser).getResultIntent());
    }

    /** The row of the form's field whose code is given, laid out in whichever list of the form holds it. */
    static View fieldRow(Activity form, String code) throws Exception {
        // Every RecyclerView under the decor view is searched, because a field may sit in any of
        // the form's lists. Each row is bound and then matched by the InitDataBean stored as its
        // tag under the customer_add_item layout id.
        for (RecyclerView list : AppTestSupport.lists(form.getWindow().getDecorView())) {
            for (int i = 0; list.getAdapter() != null && i < list.getAdapter().getItemCount(); i++) {
                View row = AppTestSupport.row(list, i);
                Object bean = row.getTag(R.layout.customer_add_item);
                if (bean instanceof InitDataBean && code.equals(((InitDataBean) bean).getMproperty().getCode())) {
                    return row;
                }
            }
        }
        // Reaching this point means no bound row carries the code, so the lookup fails loudly
        // instead of returning null.
        throw new AssertionError("no row " + code);
    }

    @Test
    public void aRoomChoiceIsSavedWithTheCustomerPicked() throws Exception {
        // 翠湖花园's open room 1-101, from its room list; its sale phase 选房 opens the newer servers' choice form
        ListView phases = RoomDetailTest.phases("1-101");
        // tapPhase returns the Intent that the 选房 phase fires, and its target class is checked
        // before the form is started from it.
        Intent open = RoomDetailTest.tapPhase(phases, "选房");
        assertEquals(ChooseHouseActivity.class.getName(), open.getComponent().getClassName());
        ChooseHouseActivity form = AppTestSupport.start(ChooseHouseActivity.class, open);
        // The form arrives with room R001 already filled from the room the phase was tapped on.
        assertEquals("R001", loaded(form, "room").getAddInfo().getValue());

        // The first save has no customer, so it must be refused with the required-field message
        // and the form must stay open.
        AppTestSupport.tap(form.findViewById(R.id.title_rightlinear));
        AppTestSupport.waitFor(() -> AppTestSupport.toastText() != null);
        assertTrue(AppTestSupport.toastText(), AppTestSupport.toastText().endsWith("'销售机会'字段不可空!"));
        assertFalse(form.isFinishing());

        // the customer field opens the customer chooser, whose pick comes back into the form
        AppTestSupport.tap(fieldRow(form, "saleOpporunity"));
        // Tapping the customer row fires the chooser's Intent, which is caught here and checked to
        // be the customer chooser.
        Intent pick = AppTestSupport.waitForStart();
        assertEquals(CustomerChooseActivity.class.getName(), pick.getComponent().getClassName());
        pickCustomer(form, pick, "刘洋");
        AppTestSupport.waitFor(() -> "刘洋".equals(field(form, "saleOpporunity").getAddInfo().getValueString()));
        // The stored value is the sale opportunity id SO002, while the shown text is the
        // customer's name.
        assertEquals("SO002", field(form, "saleOpporunity").getAddInfo().getValue());

        set(form, "voucherDate", "2024-04-02", "2024-04-02");
        // With the customer and the date set, the second save succeeds, seen as the form
        // finishing.
        AppTestSupport.tap(form.findViewById(R.id.title_rightlinear));
        AppTestSupport.waitFor(form::isFinishing);
    }

    @Test
    public void aRoomPickedOnTheChoiceFormFillsItsRoomField() throws Exception {
        ChooseHouseActivity form = AppTestSupport.start(ChooseHouseActivity.class, RoomDetailTest.tapPhase(RoomDetailTest.phases("1-101"), "选房"));
        assertEquals("R001", loaded(form, "room").getAddInfo().getValue());

        // the room field opens the rooms chooser, whose room 1-102 comes back into the form
        AppTestSupport.tap(fieldRow(form, "room"));
        Intent pick = AppTestSupport.waitForStart();
        HouseDataActivity chooser = AppTestSupport.start(HouseDataActivity.class, pick);
        ListView rooms = (ListView) chooser.findViewById(R.id.roomLv);
        // More than one room is awaited because row 1, room 1-102, is picked.
        AppTestSupport.waitFor(() -> rooms.getAdapter() != null && rooms.getAdapter().getCount() > 1);
        assertEquals("1-102", ((RoomBean) rooms.getAdapter().getItem(1)).getName());
        AppTestSupport.tapRow(rooms, 1);
        // The rooms chooser's result is fed back as in pickCustomer, and the room row's text and
        // stored id both change to the new room.
        shadowOf(form).receiveResult(pick, shadowOf(chooser).getResultCode(), shadowOf(chooser).getResultIntent());
        // The row is looked up again on each poll, because rebinding can replace its view.
        AppTestSupport.waitFor(() -> "1-102".equals(((TextView) fieldRow(form, "room").findViewById(R.id.valueTv)).getText().toString()));
        assertEquals("R002", field(form, "room").getAddInfo().getValue());
    }

    @Test
    public void aStaffPickedOnTheReserveFormFillsItsField() throws Exception {
        // 翠湖花园's open room 1-201, from its room list; its sale phase 保留 opens the reserve form
        ListView phases = RoomDetailTest.phases("1-201");
        // The 保留 phase of room 1-201 opens the reserve form, which is started from the returned
        // Intent.
        RoomResverActivity form = AppTestSupport.start(RoomResverActivity.class, RoomDetailTest.tapPhase(phases, "保留"));
        // Only the wait matters here: the reserveMan field must be loaded before its row can be
        // tapped.
        loaded(form, "reserveMan");

        // 经办人 opens the staff query, whose pick comes back into the field
        AppTestSupport.tap(fieldRow(form, "reserveMan"));
        Intent pick = AppTestSupport.waitForStart();
        assertEquals(StaffQueryActivity.class.getName(), pick.getComponent().getClassName());
        StaffQueryActivity query = AppTestSupport.start(StaffQueryActivity.class, pick);
        ListView staff = (ListView) query.findViewById(R.id.listview);
        AppTestSupport.waitFor(() -> staff.getAdapter() != null && staff.getAdapter().getCount() > 1);
        // The staff member is found by name rather than position, so the test still picks 张伟 if
        // the query orders the list differently.
        for (int i = 0; i < staff.getAdapter().getCount(); i++) {
            if ("张伟".equals(((StaffBean) staff.getAdapter().getItem(i)).getName())) {
                AppTestSupport.tapRow(staff, i);
            }
        }
        // The query's result is handed back to the form, whose field then shows the name and
        // stores the id S002.
        shadowOf(form).receiveResult(pick, shadowOf(query).getResultCode(), shadowOf(query).getResultIntent());
        AppTestSupport.waitFor(() -> "张伟".equals(((TextView) fieldRow(form, "reserveMan").findViewById(R.id.valueTv)).getText().toString()));
        assertEquals("S002", field(form, "reserveMan").getAddInfo().getValue());
    }

    @Test
    public void discountApplicationsShowTheirCustomer() throws Exception {
        com.ellelix.collaboration.activity.MainActivity main = AppTestSupport.loginToMain();
        // The api version preference is set to 29 before the tab entry is opened, and under that
        // setting the 折扣申请 entry is expected to open BookVourcherActivity.
        PrefsUtils.putIntPref(RuntimeEnvironment.getApplication(), "apiversion", 29);
        Intent intent = TransactionTabTest.open(main, "折扣申请");
        assertEquals(BookVourcherActivity.class.getName(), intent.getComponent().getClassName());
        BookVourcherActivity screen = AppTestSupport.start(BookVourcherActivity.class, intent);
        RecyclerView list = (RecyclerView) screen.findViewById(R.id.listRecycler);
        AppTestSupport.waitFor(() -> list.getAdapter().getItemCount() > 0);
        View first = AppTestSupport.row(list, 0);
        // In the first row, itemTv1 shows the room and itemTv7 shows the customer of the
        // application.
        assertEquals("1-102", ((TextView) first.findViewById(R.id.itemTv1)).getText().toString());
        assertEquals("周杰", ((TextView) first.findViewById(R.id.itemTv7)).getText().toString());
    }
}
