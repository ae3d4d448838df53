/*
 * Robolectric tests of the 我的 tab, each starting from a fresh login. The helper meTab switches to
 * the tab and gives its fragment. click taps a view and returns the intent the app starts, which a
 * test then starts itself when it needs the next screen. The first test checks the user's name,
 * goes through the camera flow and waits for the uploaded picture in the cached user, then checks
 * that the password and logout rows open their screens. The second checks the settings screen's
 * server address and the two links in its privacy text, loading the second in WebViewActivity. The
 * third checks the about screen's version text and its company page.
 */
package com.ellelix.collaboration.me;

import android.Manifest;
import android.app.Activity;
import android.content.Intent;
import android.net.Uri;
import android.provider.MediaStore;
import android.view.View;
import android.webkit.WebView;
import android.widget.TextView;

import com.ellelix.collaboration.AppTestSupport;
import com.ellelix.collaboration.R;
import com.ellelix.collaboration.activity.LoginActivity;
import com.ellelix.collaboration.activity.MainActivity;
import com.ellelix.collaboration.activity.ModifyPWActivity;
import com.ellelix.collaboration.activity.WebViewActivity;
import com.ellelix.collaboration.activity.user.AboutActivity;
import com.ellelix.collaboration.activity.user.CompanyActivity;
import com.ellelix.collaboration.activity.user.SettingActivity;
import com.ellelix.collaboration.activity.user.UserInfoActivity;
import com.ellelix.collaboration.bean.UserBean;
import com.ellelix.collaboration.fragment.UserFragment;
import com.ellelix.collaboration.utils.CacheUtils;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowActivity;

import java.io.FileOutputStream;
import java.io.OutputStream;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** The Me tab: my info with photo upload and password change, settings, about and the web pages. */
@RunWith(RobolectricTestRunner.class)
public class MeTabTest {

    static UserFragment meTab(MainActivity main) throws Exception {
        return AppTestSupport.tab(main, "我的", UserFragment.class);
    }

    private static Intent click(View root, int id) throws Exception {
        return MeTestSupport.open(root.findViewById(id));
    }

    @Test
    public void myInfoShowsTheStaffUploadsAPhotoAndOpensThePasswordChange() throws Exception {
        MainActivity main = AppTestSupport.loginToMain();
        View tab = meTab(main).getView();
        // The tab shows the name of the user the login returned.
        assertEquals("系统管理员", ((TextView) tab.findViewById(R.id.user_name)).getText().toString());

        Intent info = click(tab, R.id.user_setting);
        assertEquals(UserInfoActivity.class.getName(), info.getComponent().getClassName());
        UserInfoActivity screen = AppTestSupport.start(UserInfoActivity.class, info);
        assertEquals("系统管理员", ((TextView) screen.findViewById(R.id.userinfo_name)).getText().toString());

        // The photo row opens the camera, which takes the photo into the file the app hands it.
        AppTestSupport.app().grantPermissions(Manifest.permission.CAMERA);
        AppTestSupport.tap(screen.findViewById(R.id.userinfo_photelinear));
        // startedForResult finds the intent the screen started for a result with the image-capture
        // action.
        ShadowActivity.IntentForResult camera = MeTestSupport.startedForResult(screen, MediaStore.ACTION_IMAGE_CAPTURE);
        // The app passes the camera an output Uri; the test writes the photo into the file behind
        // it.
        Uri output = camera.intent.getParcelableExtra(MediaStore.EXTRA_OUTPUT);
        try (OutputStream out = new FileOutputStream(MeTestSupport.fileOf(screen, output))) {
            out.write(new byte[]{(byte) 0xFF, (byte) 0xD8, 1, 2, 3, (byte) 0xFF, (byte) 0xD9});
        }
        // With EXTRA_OUTPUT the photo sits in the file, so an empty RESULT_OK intent is enough to
        // finish the capture.
        shadowOf(screen).receiveResult(camera.intent, Activity.RESULT_OK, new Intent());
        // The upload goes on from a delayed message, so the app's clock runs while waiting.
        MeTestSupport.waitWithClock(() -> {
            UserBean cached = (UserBean) CacheUtils.readCachedObject("m.rim");
            return cached.getUserPicture() != null && cached.getUserPicture().contains("attachment");
        });
        // Once the upload has finished, the progress overlay is hidden again.
        assertEquals(View.GONE, screen.findViewById(R.id.progressLinear).getVisibility());

        // The window's decor view is passed so that the lookup searches the whole screen, not a
        // fragment's view.
        Intent password = click(screen.getWindow().getDecorView(), R.id.userinfo_pwlinear);
        assertEquals(ModifyPWActivity.class.getName(), password.getComponent().getClassName());
        Intent logout = click(screen.getWindow().getDecorView(), R.id.userinfo_exit);
        // The exit row leads back to LoginActivity.
        assertEquals(LoginActivity.class.getName(), logout.getComponent().getClassName());
    }

    @Test
    public void settingsShowTheServerAndOpenTheServiceAndPrivacyPages() throws Exception {
        MainActivity main = AppTestSupport.loginToMain();
        View tab = meTab(main).getView();
        // On this tab the title's right button opens the settings.
        Intent settings = click(tab, R.id.title_rightlinear);
        assertEquals(SettingActivity.class.getName(), settings.getComponent().getClassName());
        SettingActivity screen = AppTestSupport.start(SettingActivity.class, settings);
        String server = ((TextView) screen.findViewById(R.id.setting_tvurl)).getText().toString();
        // The shown server must end with the test backend's address, so the screen reflects the
        // configured server.
        assertTrue(server, server.endsWith(AppTestSupport.backend().getAddress()));

        TextView privacy = (TextView) screen.findViewById(R.id.privacyTv);
        // tapLink taps a link span in the text by its position, here the first, and returns the
        // started intent.
        Intent service = MeTestSupport.tapLink(privacy, 0);
        assertEquals(WebViewActivity.class.getName(), service.getComponent().getClassName());
        Intent policy = MeTestSupport.tapLink(privacy, 1);
        // The page to show travels in the "url" extra.
        String url = policy.getStringExtra("url");
        assertTrue(url, url.endsWith("privacy_policy.html"));

        WebViewActivity page = AppTestSupport.start(WebViewActivity.class, policy);
        WebView web = (WebView) page.findViewById(R.id.webView);
        // The web view loads exactly the URL from the extra.
        assertEquals(url, shadowOf(web).getLastLoadedUrl());
        // The title's left button closes the page.
        AppTestSupport.tap(page.findViewById(R.id.title_leftlinear));
        assertTrue(page.isFinishing());
    }

    @Test
    public void aboutShowsTheVersionAndOpensTheCompanyPage() throws Exception {
        MainActivity main = AppTestSupport.loginToMain();
        View tab = meTab(main).getView();
        Intent about = click(tab, R.id.user_about);
        assertEquals(AboutActivity.class.getName(), about.getComponent().getClassName());
        AboutActivity screen = AppTestSupport.start(AboutActivity.class, about);
        String version = ((TextView) screen.findViewById(R.id.about_version)).getText().toString();
        // The version text starts with "V ".
        assertTrue(version, version.startsWith("V "));

        Intent company = click(screen.getWindow().getDecorView(), R.id.aboutUSlinear);
        assertEquals(CompanyActivity.class.getName(), company.getComponent().getClassName());
        // A non-null view shows that the company page's layout was inflated.
        assertNotNull(AppTestSupport.start(CompanyActivity.class, company).findViewById(R.id.linear));
    }
}
