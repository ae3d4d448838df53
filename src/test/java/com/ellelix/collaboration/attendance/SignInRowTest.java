package com.ellelix.collaboration.attendance;

import android.content.Intent;
import android.support.v4.app.Fragment;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.TextView;

import com.ellelix.collaboration.AppTestSupport;
import com.ellelix.collaboration.R;
import com.ellelix.collaboration.activity.house.SubscribeActivity;
import com.ellelix.collaboration.activity.monthplan.EmptyFragmentActivity;
import com.ellelix.collaboration.activity.oa.NewHolidayAppActivity;
import com.ellelix.collaboration.bean.InitDataBean;
import com.ellelix.collaboration.fragment.SignInHistoryFragment;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import static com.ellelix.collaboration.attendance.FormTestSupport.choose;
import static com.ellelix.collaboration.attendance.FormTestSupport.day;
import static com.ellelix.collaboration.attendance.FormTestSupport.open;
import static com.ellelix.collaboration.attendance.FormTestSupport.submit;
import static com.ellelix.collaboration.attendance.FormTestSupport.type;
import static com.ellelix.collaboration.attendance.FormTestSupport.voucherIntent;
import static com.ellelix.collaboration.attendance.FormTestSupport.write;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;

/** A tap on a row of the attendance calendar opens the saved voucher's details. */
@RunWith(RobolectricTestRunner.class)
public class SignInRowTest {

    @Before
    public void setUp() throws Exception {
        FormTestSupport.login();
    }

    @Test
    public void rowTapShowsTheSavedLeave() throws Exception {
        NewHolidayAppActivity form = open(NewHolidayAppActivity.class,
                voucherIntent(NewHolidayAppActivity.class, "HolidayAppManage", "员工请假申请", day(0)));
        choose(form, "holidayType", "年假");
        type(form, "days", "1");
        write(form, "reason", "家中有事");
        submit(form);
        FormTestSupport.waitWithClock(form::isFinishing);
        AppTestSupport.app().clearNextStartedActivities();

        Intent calendar = new Intent(RuntimeEnvironment.getApplication(), EmptyFragmentActivity.class);
        calendar.putExtra("code", "EmployeeSignInManage");
        EmptyFragmentActivity screen = AppTestSupport.start(EmptyFragmentActivity.class, calendar);
        AppTestSupport.waitFor(() -> history(screen) != null && history(screen).getView() != null);
        RecyclerView vouchers = (RecyclerView) history(screen).getView().findViewById(R.id.recyclerView);
        AppTestSupport.waitFor(() -> vouchers.getAdapter() != null && vouchers.getAdapter().getItemCount() > 0);
        vouchers.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(4000, View.MeasureSpec.EXACTLY));
        vouchers.layout(0, 0, 1080, 4000);
        vouchers.findViewHolderForAdapterPosition(0).itemView.performClick();

        Intent intent = AppTestSupport.waitForStart();
        assertEquals(SubscribeActivity.class.getName(), intent.getComponent().getClassName());
        InitDataBean.ClassBean form2 = (InitDataBean.ClassBean) intent.getSerializableExtra("classBean");
        assertEquals("HolidayAppManage", form2.getClassCode());
        assertNotNull(form2.getOid());

        SubscribeActivity detail = AppTestSupport.start(SubscribeActivity.class, intent);
        assertEquals(form2.getClassName(), ((TextView) detail.findViewById(R.id.title_Text)).getText().toString());
        AppTestSupport.waitFor(() -> detail.getSupportFragmentManager().findFragmentById(R.id.fragmentContainer) != null);
    }

    private static SignInHistoryFragment history(EmptyFragmentActivity screen) {
        for (Fragment f : screen.getSupportFragmentManager().getFragments()) {
            if (f instanceof SignInHistoryFragment) {
                return (SignInHistoryFragment) f;
            }
        }
        return null;
    }
}
