/*
 * Drives a push payload end to end under Robolectric. loginWithPush packs the push into the
 * launcher's intent and follows the started intents to the login screen. It fills the credentials,
 * taps login, and starts the main screen from the intent that follows. opened and openedList then
 * take the next started intent, check which screen it names and start it, waiting for the record's
 * title or for the list fragment. The steps must run in this order, because each helper consumes
 * the started intent that the step before it produced.
 */
package com.ellelix.collaboration.message;

import android.content.Intent;
import android.support.v4.app.Fragment;
import android.view.View;
import android.widget.EditText;
import android.widget.ExpandableListView;
import android.widget.TextView;

import com.ellelix.collaboration.AppTestSupport;
import com.ellelix.collaboration.R;
import com.ellelix.collaboration.activity.LoginActivity;
import com.ellelix.collaboration.activity.MainActivity;
import com.ellelix.collaboration.activity.WelcomeActivity;
import com.ellelix.collaboration.activity.news.NewsDetailActivity;
import com.ellelix.collaboration.activity.notice.NoticeDetailActivity;
import com.ellelix.collaboration.activity.user.ReviewActivity;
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
 * A tapped push starts the launcher with the push, which hands it to the login screen; after the login the main
 * screen routes it to its screen (ActionUtils.openPushTarget): a record's own screen, or the list of its type
 * in EmptyFragmentActivity.
 */
@RunWith(RobolectricTestRunner.class)
public class PushTargetTest {

    @Before
    public void start() {
        AppTestSupport.backend();
    }

    /** Starts the launcher with the push, logs in on the login screen it opens, and opens the main screen. */
    private static MainActivity loginWithPush(String type, String subject, String oid) throws Exception {
        // The push carries the type in name, the subject in info and the record key in oid; conds
        // is an empty JSON object so openedList can check that it arrives unchanged as an extra.
        BaseVO push = new BaseVO();
        push.setName(type);
        push.setInfo(subject);
        push.setOid(oid);
        push.put("conds", "{}");
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), WelcomeActivity.class);
        intent.putExtra("push", push);
        AppTestSupport.start(WelcomeActivity.class, intent);
        // Nothing is tapped on the launcher: its first started intent must already name the login
        // screen.
        Intent next = AppTestSupport.waitForStart();
        assertEquals(LoginActivity.class.getName(), next.getComponent().getClassName());
        LoginActivity login = AppTestSupport.start(LoginActivity.class, next);
        ((EditText) login.findViewById(R.id.login_name)).setText("admin");
        ((EditText) login.findViewById(R.id.login_password)).setText("admin123");
        AppTestSupport.tap(login.findViewById(R.id.login_btn));
        Intent main = AppTestSupport.waitForStart();
        assertEquals(MainActivity.class.getName(), main.getComponent().getClassName());
        // The main screen is started from the intent the login produced; the caller's next
        // waitForStart sees whatever the main screen starts for the push.
        return AppTestSupport.start(MainActivity.class, main);
    }

    private static Fragment openedList(String type) throws Exception {
        Intent target = AppTestSupport.waitForStart();
        assertEquals(EmptyFragmentActivity.class.getName(), target.getComponent().getClassName());
        // The list screen gets the push type as its code extra and the push's conds as they were;
        // e.g. a MessageCenterPlan push must arrive with code MessageCenterPlan and conds {}.
        assertEquals(type, target.getStringExtra("code"));
        assertEquals("{}", target.getStringExtra("conds"));
        EmptyFragmentActivity screen = AppTestSupport.start(EmptyFragmentActivity.class, target);
        // The fragment may not be in fragmentContainer as soon as start returns, so it is awaited
        // before being returned.
        AppTestSupport.waitFor(() -> screen.getSupportFragmentManager().findFragmentById(R.id.fragmentContainer) != null);
        return screen.getSupportFragmentManager().findFragmentById(R.id.fragmentContainer);
    }

    /** The screen the main screen starts for the push, once it shows the record's title. */
    private static <T extends android.app.Activity> T opened(Class<T> type, int title, String text) throws Exception {
        Intent target = AppTestSupport.waitForStart();
        assertEquals(type.getName(), target.getComponent().getClassName());
        T screen = AppTestSupport.start(type, target);
        // Waiting for the title text shows the record was loaded, not only that the screen opened.
        AppTestSupport.waitFor(() -> text.equals(((TextView) screen.findViewById(title)).getText().toString()));
        return screen;
    }

    @Test
    public void aMailPushOpensItsReview() throws Exception {
        loginWithPush("WfBizMail", "审批提醒", "WF001");
        opened(ReviewActivity.class, R.id.job_content, "差旅费用申请");
    }

    @Test
    public void aNewsOrNoticePushOpensItsReading() throws Exception {
        loginWithPush("NewMa", "公司新闻", "N001");
        opened(NewsDetailActivity.class, R.id.newsTitle, "一季度销售冠军揭晓");
        // A second push in the same test goes through the launcher and the login again, each
        // consuming its own started intents.
        loginWithPush("Announcement", "公告", "A001");
        opened(NoticeDetailActivity.class, R.id.noticeTitle, "清明节放假通知");
    }

    @Test
    public void aSignInPushOpensTheSignInHistory() throws Exception {
        // No record key is given; the push must still open the list of its type.
        loginWithPush("EmployeeSignInManage", "签到提醒", null);
        assertTrue(openedList("EmployeeSignInManage") instanceof SignInHistoryFragment);
    }

    @Test
    public void aPlanPushOpensTheDepartmentsMonthPlans() throws Exception {
        loginWithPush("MessageCenterPlan", "月度计划提醒", null);
        Fragment plans = openedList("MessageCenterPlan");
        assertTrue(plans instanceof DepatmentMonthPlanFragment);
        // each project's row counts its tasks and the followed ones
        ExpandableListView groups = (ExpandableListView) plans.getView().findViewById(R.id.pinnedListView);
        AppTestSupport.waitFor(() -> groups.getExpandableListAdapter().getGroupCount() > 0);
        View row = groups.getExpandableListAdapter().getGroupView(0, false, null, groups);
        // Only the digits of the count label are kept: a label holding 3 gives 3, so the summary
        // must end with 任务3;关注0, meaning no followed tasks.
        String count = ((TextView) row.findViewById(R.id.group_count)).getText().toString();
        assertTrue(((TextView) row.findViewById(R.id.groupto)).getText().toString()
                .endsWith("任务" + count.replaceAll("\\D", "") + ";关注0"));
    }

    @Test
    public void aPushOfATypeWithoutAScreenOnlyTellsSo() throws Exception {
        MainActivity main = loginWithPush("ContractManage", "合同提醒", "CM001");
        AppTestSupport.waitFor(() -> "暂不支持在手机上查看此类消息".equals(AppTestSupport.toastText()));
        // Nothing is started after the main screen and it stays open; the toast is the only
        // response.
        assertNull(AppTestSupport.app().getNextStartedActivity());
        assertTrue(!main.isFinishing());
    }
}
