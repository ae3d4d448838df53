package com.ellelix.collaboration.attendance;

import android.content.Intent;
import android.support.v4.widget.DrawerLayout;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.ellelix.collaboration.AppTestSupport;
import com.ellelix.collaboration.R;
import com.ellelix.collaboration.activity.MainActivity;
import com.ellelix.collaboration.activity.oa.EmployeeSignInAbnormalManageActivity;
import com.ellelix.collaboration.activity.oa.NewHolidayAppActivity;
import com.ellelix.collaboration.activity.oa.NewOutAppActivity;
import com.ellelix.collaboration.activity.oa.SignInActivity;
import com.ellelix.collaboration.fragment.SignInHistoryFragment;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

import static com.ellelix.collaboration.attendance.FormTestSupport.attachImage;
import static com.ellelix.collaboration.attendance.FormTestSupport.choose;
import static com.ellelix.collaboration.attendance.FormTestSupport.day;
import static com.ellelix.collaboration.attendance.FormTestSupport.field;
import static com.ellelix.collaboration.attendance.FormTestSupport.newVoucher;
import static com.ellelix.collaboration.attendance.FormTestSupport.open;
import static com.ellelix.collaboration.attendance.FormTestSupport.pickDate;
import static com.ellelix.collaboration.attendance.FormTestSupport.submit;
import static com.ellelix.collaboration.attendance.FormTestSupport.type;
import static com.ellelix.collaboration.attendance.FormTestSupport.write;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

/**
 * Attendance: the leave, business trip, correction and clock-in forms as the attendance calendar
 * starts them, their rules, and the month calendar that lists what was saved.
 */
@RunWith(RobolectricTestRunner.class)
public class AttendanceFormsTest {

    private MainActivity main;

    @Before
    public void setUp() throws Exception {
        main = FormTestSupport.login();
    }

    private static String toast() throws Exception {
        AppTestSupport.waitFor(() -> ShadowToast.getLatestToast() != null);
        // The app's toast shows its text in its own view.
        return ((TextView) ShadowToast.getLatestToast().getView()).getText().toString();
    }

    @Test
    public void leaveIsFilledWithAnImageSavedAndShownInTheMonthCalendar() throws Exception {
        String date = day(0);
        NewHolidayAppActivity form = open(NewHolidayAppActivity.class, newVoucher(main, "请假"));
        assertEquals("员工请假申请", ((TextView) form.findViewById(R.id.title_Text)).getText().toString());
        assertEquals("系统管理员", field(form, "staff").getAddInfo().getValueString());
        assertEquals(date, field(form, "beginDate").getAddInfo().getValue());
        assertEquals(date, field(form, "endDate").getAddInfo().getValue());

        choose(form, "holidayType", "年假");
        assertEquals("3", field(form, "holidayType").getAddInfo().getValue());
        type(form, "days", "1");
        assertEquals("1", field(form, "days").getAddInfo().getValue());
        write(form, "reason", "家中有事");
        attachImage(form, "images");
        submit(form);
        FormTestSupport.waitWithClock(form::isFinishing);
        FormTestSupport.backTo(main);

        // The month calendar lists the leave and marks its day.
        View calendar = AppTestSupport.tab(main, "考勤", SignInHistoryFragment.class).getView();
        RecyclerView vouchers = (RecyclerView) calendar.findViewById(R.id.recyclerView);
        AppTestSupport.waitFor(() -> vouchers.getAdapter() != null && vouchers.getAdapter().getItemCount() > 0);
        TextView title = (TextView) calendar.findViewById(R.id.title_Text);
        assertEquals("系统管理员的考勤表", title.getText().toString());
        // the whole month is seen above the list: its last week as tall as its first
        ViewGroup month = (ViewGroup) ((ViewGroup) AppTestSupport.shown(calendar.findViewById(R.id.calendarView))).getChildAt(0);
        View lastWeek = AppTestSupport.shown(month.getChildAt(month.getChildCount() - 1));
        assertEquals(month.getChildAt(1).getHeight(), lastWeek.getHeight());
        AppTestSupport.row(vouchers, 0);
        // its search icon opens the staff filter
        AppTestSupport.openDrawer(calendar.findViewById(R.id.searchIv), (DrawerLayout) calendar.findViewById(R.id.drawerLayout));
    }

    @Test
    public void emptyRequiredFieldIsRefusedBeforeSaving() throws Exception {
        NewOutAppActivity form = open(NewOutAppActivity.class, newVoucher(main, "公出"));
        type(form, "days", "1");
        write(form, "reason", "项目验收");
        submit(form);
        String message = toast();
        assertTrue(message, message.contains("'公出地点'字段不可空!"));
        assertFalse(form.isFinishing());
    }

    @Test
    public void tripEndingBeforeItBeginsIsRefusedWithTheServersMessage() throws Exception {
        NewOutAppActivity form = open(NewOutAppActivity.class, newVoucher(main, "公出"));
        type(form, "destination", "上海");
        type(form, "days", "2");
        write(form, "reason", "项目验收");
        pickDate(form, "endDate", day(-2));
        submit(form);
        assertEquals("结束日期不能早于开始日期", toast());
        assertFalse(form.isFinishing());

        // Moving the end after the beginning lets the same form save.
        ShadowToast.reset();
        pickDate(form, "endDate", day(1));
        assertEquals(day(1), field(form, "endDate").getAddInfo().getValue());
        submit(form);
        AppTestSupport.waitFor(form::isFinishing);
    }

    /** The correction opens for the day chosen on the calendar (today); its date is then moved to tomorrow. */
    @Test
    public void correctionOfAFutureDayIsRefused() throws Exception {
        EmployeeSignInAbnormalManageActivity form = open(EmployeeSignInAbnormalManageActivity.class, newVoucher(main, "补录考勤"));
        assertEquals(day(0), field(form, "signInDate").getAddInfo().getValue());
        pickDate(form, "signInDate", day(1));
        choose(form, "signInType", "上班");
        write(form, "reason", "忘记打卡");
        submit(form);
        assertEquals("补录日期不能晚于今天", toast());
        assertFalse(form.isFinishing());
    }

    /**
     * Started plainly: nothing in the app starts the clock-in. The calendar's add menu offers 打卡 only in a
     * branch of its handler, never among its entries (请假, 公出 and 补录考勤, each by its permission).
     */
    @Test
    public void clockInSavesTheCurrentTime() throws Exception {
        SignInActivity form = open(SignInActivity.class, new Intent(RuntimeEnvironment.getApplication(), SignInActivity.class));
        assertEquals("打卡", ((TextView) form.findViewById(R.id.title_Text)).getText().toString());
        assertTrue(field(form, "signInTime").getAddInfo().getValue().startsWith(day(0)));
        write(form, "remark", "售楼处");
        submit(form);
        AppTestSupport.waitFor(form::isFinishing);
    }
}
