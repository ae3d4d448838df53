package com.ellelix.collaboration.message;

import android.content.Intent;
import android.support.v4.app.Fragment;
import android.widget.EditText;

import com.ellelix.collaboration.AppTestSupport;
import com.ellelix.collaboration.R;
import com.ellelix.collaboration.activity.LoginActivity;
import com.ellelix.collaboration.activity.MainActivity;
import com.ellelix.collaboration.activity.monthplan.EmptyFragmentActivity;
import com.ellelix.collaboration.bean.BaseVO;
import com.ellelix.collaboration.fragment.DepatmentMonthPlanFragment;
import com.ellelix.collaboration.fragment.SignInHistoryFragment;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

/**
 * A tapped push opens the login screen with the push; after the login the main screen routes it to its screen
 * (ActionUtils.openPushTarget), the list of its type in EmptyFragmentActivity.
 */
@RunWith(RobolectricTestRunner.class)
public class PushTargetTest {

    @Before
    public void start() {
        AppTestSupport.backend();
    }

    /** Logs in with the push in the login screen's intent, and opens the main screen the login starts. */
    private static MainActivity loginWithPush(String type, String subject) throws Exception {
        BaseVO push = new BaseVO();
        push.setName(type);
        push.setInfo(subject);
        push.put("conds", "{}");
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), LoginActivity.class);
        intent.putExtra("push", push);
        LoginActivity login = AppTestSupport.start(LoginActivity.class, intent);
        ((EditText) login.findViewById(R.id.login_name)).setText("admin");
        ((EditText) login.findViewById(R.id.login_password)).setText("admin123");
        login.findViewById(R.id.login_btn).performClick();
        Intent main = AppTestSupport.waitForStart();
        assertEquals(MainActivity.class.getName(), main.getComponent().getClassName());
        return AppTestSupport.start(MainActivity.class, main);
    }

    private static Fragment openedList(String type) throws Exception {
        Intent target = AppTestSupport.waitForStart();
        assertEquals(EmptyFragmentActivity.class.getName(), target.getComponent().getClassName());
        assertEquals(type, target.getStringExtra("code"));
        assertEquals("{}", target.getStringExtra("conds"));
        EmptyFragmentActivity screen = AppTestSupport.start(EmptyFragmentActivity.class, target);
        AppTestSupport.waitFor(() -> screen.getSupportFragmentManager().findFragmentById(R.id.fragmentContainer) != null);
        return screen.getSupportFragmentManager().findFragmentById(R.id.fragmentContainer);
    }

    @Test
    public void aSignInPushOpensTheSignInHistory() throws Exception {
        loginWithPush("EmployeeSignInManage", "签到提醒");
        assertTrue(openedList("EmployeeSignInManage") instanceof SignInHistoryFragment);
    }

    @Test
    public void aPlanPushOpensTheDepartmentsMonthPlans() throws Exception {
        loginWithPush("MessageCenterPlan", "月度计划提醒");
        assertTrue(openedList("MessageCenterPlan") instanceof DepatmentMonthPlanFragment);
    }

    @Test
    public void aPushOfATypeWithoutAScreenOnlyTellsSo() throws Exception {
        MainActivity main = loginWithPush("WfBizMail", "审批提醒");
        AppTestSupport.waitFor(() -> "暂不支持在手机上查看此类消息".equals(AppTestSupport.toastText()));
        assertNull(AppTestSupport.app().getNextStartedActivity());
        assertTrue(!main.isFinishing());
    }
}
