/*
 * Tests the rows of the 考勤 tab against a leave saved through the app's own flow. Before each
 * test's action, a leave of one day is saved from the tab's add menu and the tab's first row is
 * taken. One test taps the row and checks the details intent, title and fragment. One long-presses
 * it and follows 修改 to the leave form. One follows 删除 and its confirmation until the list is one
 * item shorter.
 */
package com.ellelix.collaboration.attendance;

import android.content.Intent;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.PopupWindow;
import android.widget.TextView;

import com.ellelix.collaboration.AppTestSupport;
import com.ellelix.collaboration.R;
import com.ellelix.collaboration.activity.house.SubscribeActivity;
import com.ellelix.collaboration.activity.MainActivity;
import com.ellelix.collaboration.activity.oa.NewHolidayAppActivity;
import com.ellelix.collaboration.bean.InitDataBean;
import com.ellelix.collaboration.fragment.SignInHistoryFragment;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;

import static com.ellelix.collaboration.attendance.FormTestSupport.choose;
import static com.ellelix.collaboration.attendance.FormTestSupport.open;
import static com.ellelix.collaboration.attendance.FormTestSupport.submit;
import static com.ellelix.collaboration.attendance.FormTestSupport.type;
import static com.ellelix.collaboration.attendance.FormTestSupport.write;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;

/** The attendance tab (考勤): a tap on a row opens the saved voucher's details, a long press offers editing it. */
@RunWith(RobolectricTestRunner.class)
public class SignInRowTest {

    /**
     * Set afresh by setUp for each test; savedLeaveRow reads the tab from it.
     */
    private MainActivity main;

    @Before
    public void setUp() throws Exception {
        main = FormTestSupport.login();
    }

    /** Saves a leave for today and gives the first row of the 考勤 tab, which lists it. */
    private View savedLeaveRow() throws Exception {
        // newVoucher taps the tab's add menu entry 请假 and returns the intent the app started. open
        // then starts it and waits for the form definition.
        NewHolidayAppActivity form = open(NewHolidayAppActivity.class, FormTestSupport.newVoucher(main, "请假"));
        choose(form, "holidayType", "年假");
        type(form, "days", "1");
        write(form, "reason", "家中有事");
        submit(form);
        FormTestSupport.waitWithClock(form::isFinishing);
        // Empties the record of started activities, so the next waitForStart in a test sees only
        // what the row's tap or menu starts.
        AppTestSupport.app().clearNextStartedActivities();
        // Pauses and then resumes the main screen, as when the closed form returns to it. The wait
        // below then holds until the list shows at least one voucher.
        FormTestSupport.backTo(main);

        SignInHistoryFragment calendar = AppTestSupport.tab(main, "考勤", SignInHistoryFragment.class);
        RecyclerView vouchers = (RecyclerView) calendar.getView().findViewById(R.id.recyclerView);
        AppTestSupport.waitFor(() -> vouchers.getAdapter() != null && vouchers.getAdapter().getItemCount() > 0);
        // The first row is taken to be the leave just saved.
        return AppTestSupport.row(vouchers, 0);
    }

    @Test
    public void rowTapShowsTheSavedLeave() throws Exception {
        AppTestSupport.tap(savedLeaveRow());

        Intent intent = AppTestSupport.waitForStart();
        assertEquals(SubscribeActivity.class.getName(), intent.getComponent().getClassName());
        // The details intent carries the form's class under the same classBean extra, here with an
        // oid set.
        InitDataBean.ClassBean form2 = (InitDataBean.ClassBean) intent.getSerializableExtra("classBean");
        assertEquals("HolidayAppManage", form2.getClassCode());
        assertNotNull(form2.getOid());

        SubscribeActivity detail = AppTestSupport.start(SubscribeActivity.class, intent);
        assertEquals(form2.getClassName(), ((TextView) detail.findViewById(R.id.title_Text)).getText().toString());
        // The details screen is ready only once a fragment sits in fragmentContainer; its title
        // was checked before.
        AppTestSupport.waitFor(() -> detail.getSupportFragmentManager().findFragmentById(R.id.fragmentContainer) != null);
    }

    /** On the main screen's tab a long press offers 修改 and 删除; 修改 opens the leave's own form. */
    @Test
    public void longPressOnTheTabOffersEditingTheLeave() throws Exception {
        savedLeaveRow().performLongClick();
        // The long press shows a popup whose left item is 修改 and whose right item is 删除.
        PopupWindow menu = AppTestSupport.app().getLatestPopupWindow();
        TextView edit = (TextView) menu.getContentView().findViewById(R.id.left);
        assertEquals("修改", edit.getText().toString());
        AppTestSupport.tap(edit);
        Intent intent = AppTestSupport.waitForStart();
        assertEquals(NewHolidayAppActivity.class.getName(), intent.getComponent().getClassName());
    }

    /** 删除 in the long press's menu, confirmed, takes the leave off the tab's list. */
    @Test
    public void aDeletedLeaveLeavesTheList() throws Exception {
        View row = savedLeaveRow();
        // The row's parent is the list itself, so its count is read before the delete to compare
        // with afterwards.
        RecyclerView vouchers = (RecyclerView) row.getParent();
        int before = vouchers.getAdapter().getItemCount();
        row.performLongClick();
        PopupWindow menu = AppTestSupport.app().getLatestPopupWindow();
        TextView delete = (TextView) menu.getContentView().findViewById(R.id.right);
        assertEquals("删除", delete.getText().toString());
        AppTestSupport.tap(delete);
        // Deletion goes through a confirmation dialog whose sure button is tapped here.
        AppTestSupport.tap(ShadowDialog.getLatestDialog().findViewById(R.id.dialog_clear_sure));
        // Waits for exactly one fewer item, not merely a change in count.
        AppTestSupport.waitFor(() -> vouchers.getAdapter().getItemCount() == before - 1);
    }
}
