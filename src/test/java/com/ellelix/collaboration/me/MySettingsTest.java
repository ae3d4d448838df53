/*
 * Drives the Me tab's settings screens against a server as a user does. Each test logs in to the
 * main screen, opens the Me tab and taps its way to a screen. It then checks what the app shows or
 * keeps: toasts, switch states, stored preferences and the intents started. The password test
 * changes the password and then tries logging in with both the old and the new one. The push test
 * opens the settings twice to see a switch change kept. The last test changes the language and the
 * server address, then writes the address back.
 */
package com.ellelix.collaboration.me;

import android.app.Dialog;
import android.content.Intent;
import android.view.View;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.TextView;

import com.ellelix.collaboration.AppTestSupport;
import com.ellelix.collaboration.R;
import com.ellelix.collaboration.activity.LoginActivity;
import com.ellelix.collaboration.activity.MainActivity;
import com.ellelix.collaboration.activity.ModifyPWActivity;
import com.ellelix.collaboration.activity.SetUrlActivity;
import com.ellelix.collaboration.activity.user.SettingActivity;
import com.ellelix.collaboration.activity.user.UserInfoActivity;
import com.ellelix.collaboration.utils.PrefsUtils;
import com.ellelix.collaboration.weight.SwitchView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;

/** The Me tab's password change, and the settings' push switches, language and server address. */
@RunWith(RobolectricTestRunner.class)
public class MySettingsTest {

    /**
     * Taps the view with that id under the root and returns the intent of the activity the tap
     * starts; the caller starts that activity itself with AppTestSupport.start.
     */
    private static Intent click(View root, int id) throws Exception {
        return MeTestSupport.open(root.findViewById(id));
    }

    /**
     * The new password goes into both the new and the repeat field, so only the old password can
     * make the change fail.
     */
    private static void changePassword(ModifyPWActivity screen, String old, String pw) {
        ((EditText) screen.findViewById(R.id.modify_oldpassword)).setText(old);
        ((EditText) screen.findViewById(R.id.modify_newpassword)).setText(pw);
        ((EditText) screen.findViewById(R.id.modify_again)).setText(pw);
        AppTestSupport.tap(screen.findViewById(R.id.modify_sure));
    }

    @Test
    public void passwordChangeNeedsTheOldPasswordAndTheNextLoginTheNewOne() throws Exception {
        MainActivity main = AppTestSupport.loginToMain();
        View tab = MeTabTest.meTab(main).getView();
        // The Me tab's settings entry opens the user info screen, whose password row opens the
        // change screen.
        UserInfoActivity info = AppTestSupport.start(UserInfoActivity.class, click(tab, R.id.user_setting));
        ModifyPWActivity screen = AppTestSupport.start(ModifyPWActivity.class,
                click(info.getWindow().getDecorView(), R.id.userinfo_pwlinear));

        // A wrong old password must be refused with a toast, and the change screen must stay open.
        changePassword(screen, "wrong1", "newpw123");
        AppTestSupport.waitFor(() -> "原密码错误!".equals(AppTestSupport.toastText()));
        assertFalse(screen.isFinishing());

        // With the right old password the app sends the user back to login, which the started
        // LoginActivity intent shows.
        changePassword(screen, "admin123", "newpw123");
        Intent login = AppTestSupport.waitForStart();
        assertEquals(LoginActivity.class.getName(), login.getComponent().getClassName());

        // Forgets the toasts shown so far, so a toast from before can't satisfy the wait for the
        // failed login below.
        ShadowToast.reset();
        // The old password must now be refused and the new one must reach the main screen, which
        // shows the server kept the change.
        AppTestSupport.login("admin", "admin123");
        AppTestSupport.waitFor(() -> "用户名或密码错误!".equals(AppTestSupport.toastText()));
        AppTestSupport.login("admin", "newpw123");
        assertEquals(MainActivity.class.getName(), AppTestSupport.waitForStart().getComponent().getClassName());
    }

    @Test
    public void pushSwitchesShowTheServersSettingsAndKeepAChange() throws Exception {
        MainActivity main = AppTestSupport.loginToMain();
        View tab = MeTabTest.meTab(main).getView();
        // The settings screen opens from the Me tab's title-bar right button.
        SettingActivity settings = AppTestSupport.start(SettingActivity.class, click(tab, R.id.title_rightlinear));
        SwitchView news = (SwitchView) settings.findViewById(R.id.pushNewsBox);
        // Waits until the server's settings are shown, with the overall push switch and the news
        // switch both on, before toggling news.
        AppTestSupport.waitFor(() -> ((SwitchView) settings.findViewById(R.id.pushSettingBox)).isOpened() && news.isOpened());
        MeTestSupport.toggle(news);
        // The success toast shows the server took the change to the news switch.
        AppTestSupport.waitFor(() -> "修改成功!".equals(AppTestSupport.toastText()));

        // A fresh settings screen loads the settings again. The overall and notice switches come
        // back on while news stays off, so the change was kept and not only drawn.
        SettingActivity again = AppTestSupport.start(SettingActivity.class, click(tab, R.id.title_rightlinear));
        AppTestSupport.waitFor(() -> ((SwitchView) again.findViewById(R.id.pushSettingBox)).isOpened()
                && ((SwitchView) again.findViewById(R.id.pushNoticeBox)).isOpened());
        assertFalse(((SwitchView) again.findViewById(R.id.pushNewsBox)).isOpened());
    }

    @Test
    public void languageIsChosenAndServerAddressIsChanged() throws Exception {
        MainActivity main = AppTestSupport.loginToMain();
        View tab = MeTabTest.meTab(main).getView();
        SettingActivity settings = AppTestSupport.start(SettingActivity.class, click(tab, R.id.title_rightlinear));
        View root = settings.getWindow().getDecorView();

        // The language row opens a dialog list. Picking row 1 stores language 1 in the
        // preferences, shows its name on the row and sends the user back to login.
        AppTestSupport.tap(root.findViewById(R.id.setting_languagelinear));
        Dialog dialog = ShadowDialog.getLatestDialog();
        AppTestSupport.tapRow((ListView) dialog.findViewById(R.id.dialog_list), 1);
        assertEquals(1, PrefsUtils.getIntPref(settings, "language", 0));
        assertEquals("中文-繁体", ((TextView) root.findViewById(R.id.languageTv)).getText().toString());
        assertEquals(LoginActivity.class.getName(), AppTestSupport.waitForStart().getComponent().getClassName());

        // The server address row opens the address screen; the backend's address is noted first so
        // it can be written back at the end.
        SetUrlActivity url = AppTestSupport.start(SetUrlActivity.class, click(root, R.id.setting_urllinear));
        String address = AppTestSupport.backend().getAddress();
        ((EditText) url.findViewById(R.id.seturl_url)).setText("127.0.0.1:1");
        // Saving stores the typed address as the base URL and returns to login.
        AppTestSupport.tap(url.findViewById(R.id.seturl_save));
        assertEquals("127.0.0.1:1", PrefsUtils.getBaseUrl(settings));
        assertEquals(LoginActivity.class.getName(), AppTestSupport.waitForStart().getComponent().getClassName());
        // Writes the backend's address back, so the stored base URL points at the server again.
        PrefsUtils.setBaseUrl(settings, address);
    }
}
