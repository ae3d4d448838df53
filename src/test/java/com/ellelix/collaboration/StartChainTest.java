/*
 * Walks the start chain against the local backend that setUp starts before each test. A tap or a
 * login sends a request, and the test then waits for the next activity the app starts and builds
 * that activity from the intent it received. Results are read from widgets, toasts and stored
 * preferences, so a test fails when what the user would see or what is saved differs.
 */
package com.ellelix.collaboration;

import android.app.Activity;
import android.content.Intent;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.ellelix.collaboration.activity.LoginActivity;
import com.ellelix.collaboration.activity.MainActivity;
import com.ellelix.collaboration.activity.ModifyPWActivity;
import com.ellelix.collaboration.activity.SetUrlActivity;
import com.ellelix.collaboration.application.BaseApplication;
import com.ellelix.collaboration.utils.PrefsUtils;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

/** The start chain: login → main screen, refused logins, a password change, and the server address. */
@RunWith(RobolectricTestRunner.class)
public class StartChainTest {

    /**
     * Runs before every test so that each login below has a backend to answer it.
     */
    @Before
    public void setUp() {
        AppTestSupport.backend();
    }

    @Test
    public void loginReachesMainWithMenusAsTabs() throws Exception {
        AppTestSupport.login("admin", "admin123");
        // The login's reply arrives asynchronously, so the next activity is taken from
        // waitForStart rather than read right after the tap.
        Intent main = AppTestSupport.waitForStart();
        assertEquals(MainActivity.class.getName(), main.getComponent().getClassName());
        // The preference is read from the application context because no main screen exists yet at
        // this point.
        assertEquals("admin", PrefsUtils.getStringPref(RuntimeEnvironment.getApplication(), "loginUserCode", ""));

        MainActivity activity = AppTestSupport.start(MainActivity.class, main);
        LinearLayout tabs = (LinearLayout) activity.findViewById(R.id.mainBottomLinear);
        // The main screen builds one tab per entry of BaseApplication.oneMenus; the check that
        // there is more than one tab keeps the tap on index 1 below meaningful.
        assertEquals(BaseApplication.oneMenus.size(), tabs.getChildCount());
        assertTrue(tabs.getChildCount() > 1);
        assertEquals("首页", ((TextView) tabs.getChildAt(0)).getText().toString());
        // The tab's child index matches the pager page, so tapping child 1 moves the pager to item
        // 1.
        AppTestSupport.tap(tabs.getChildAt(1));
        assertEquals(1, ((ViewPager) activity.findViewById(R.id.mainPager)).getCurrentItem());
    }

    @Test
    public void wrongPasswordShowsServerMessageAndStays() throws Exception {
        AppTestSupport.login("admin", "wrong");
        // The toast appears only once the reply is handled, so the test waits for it before
        // comparing its text to the server's message.
        AppTestSupport.waitFor(() -> ShadowToast.getLatestToast() != null);
        assertEquals("用户名或密码错误!", AppTestSupport.toastText());
        assertNull(AppTestSupport.app().getNextStartedActivity());
    }

    @Test
    public void emptyUserNameIsRefusedBeforeAnyRequest() throws Exception {
        LoginActivity login = AppTestSupport.login("", "admin123");
        // No wait is needed here: the empty name is refused before any request, so the toast is
        // already shown and the progress view stays GONE.
        assertEquals(login.getString(R.string.un_empty), AppTestSupport.toastText());
        assertEquals(View.GONE, login.findViewById(R.id.login_progress).getVisibility());
        assertNull(AppTestSupport.app().getNextStartedActivity());
    }

    @Test
    public void forcedPasswordChangeTakesEffect() throws Exception {
        AppTestSupport.login("lina", "ln123456");
        Intent modify = AppTestSupport.waitForStart();
        // For this account the login leads to ModifyPWActivity instead of MainActivity.
        assertEquals(ModifyPWActivity.class.getName(), modify.getComponent().getClassName());
        Activity change = AppTestSupport.start(ModifyPWActivity.class, modify);
        ((EditText) change.findViewById(R.id.modify_oldpassword)).setText("ln123456");
        ((EditText) change.findViewById(R.id.modify_newpassword)).setText("ln654321");
        ((EditText) change.findViewById(R.id.modify_again)).setText("ln654321");
        AppTestSupport.tap(change.findViewById(R.id.modify_sure));
        assertEquals(LoginActivity.class.getName(), AppTestSupport.waitForStart().getComponent().getClassName());

        // The old password must now be refused and the new one accepted, which shows that the
        // change reached the backend.
        AppTestSupport.login("lina", "ln123456");
        AppTestSupport.waitFor(() -> ShadowToast.getLatestToast() != null);
        assertNull(AppTestSupport.app().getNextStartedActivity());
        AppTestSupport.login("lina", "ln654321");
        assertEquals(MainActivity.class.getName(), AppTestSupport.waitForStart().getComponent().getClassName());
    }

    @Test
    public void theServerButtonSetsTheAddressTheLoginGoesTo() throws Exception {
        // The address is read before the app is pointed elsewhere, so that it can be saved again
        // at the end.
        String backend = AppTestSupport.backend().getAddress();
        AppTestSupport.tap(AppTestSupport.start(LoginActivity.class, new Intent()).findViewById(R.id.title_rightlinear));
        SetUrlActivity url = AppTestSupport.start(SetUrlActivity.class, AppTestSupport.waitForStart());
        // the protocol is picked from the pop of the protocol button
        AppTestSupport.tap(url.findViewById(R.id.httpTv));
        AppTestSupport.tap(AppTestSupport.app().getLatestPopupWindow().getContentView().findViewById(R.id.httpItem1));
        ((EditText) url.findViewById(R.id.seturl_url)).setText("127.0.0.1:1");
        AppTestSupport.tap(url.findViewById(R.id.seturl_save));
        // The saved base URL holds only host and port; the protocol picked from the popup is kept
        // apart from it.
        assertEquals("127.0.0.1:1", PrefsUtils.getBaseUrl(url));

        // the login now asks that address, where no server answers, and stays
        LoginActivity login = AppTestSupport.start(LoginActivity.class, AppTestSupport.waitForStart());
        ((EditText) login.findViewById(R.id.login_name)).setText("admin");
        ((EditText) login.findViewById(R.id.login_password)).setText("admin123");
        AppTestSupport.tap(login.findViewById(R.id.login_btn));
        // The request to an address where no server answers fails, and the app shows its
        // internet_error text; comparing the text also rules out any earlier toast.
        AppTestSupport.waitFor(() -> login.getString(R.string.internet_error).equals(AppTestSupport.toastText()));
        assertNull(AppTestSupport.app().getNextStartedActivity());

        // the backend's address, over the protocol picked, logs in
        AppTestSupport.tap(login.findViewById(R.id.title_rightlinear));
        url = AppTestSupport.start(SetUrlActivity.class, AppTestSupport.waitForStart());
        ((EditText) url.findViewById(R.id.seturl_url)).setText(backend);
        AppTestSupport.tap(url.findViewById(R.id.seturl_save));
        // Saving the address opens another activity; waitForStart consumes it so that the next
        // intent read belongs to the login.
        AppTestSupport.waitForStart();
        AppTestSupport.login("admin", "admin123");
        assertEquals(MainActivity.class.getName(), AppTestSupport.waitForStart().getComponent().getClassName());
    }
}
