/*
 * Exercises the channel tab: its menu loading, the channel user it caches, and scanning a filing
 * code into the filing's detail screen. channelTab counts the tab as loaded once its menu list
 * holds four rows. scan builds on channelTab: it fakes the scanner app's answer to the main
 * activity, then starts the detail screen the tab asks for. The tests combine these helpers with a
 * fresh login, and pass JSON codes that name one filing that exists and one that does not.
 */
package com.ellelix.collaboration.tools;

import android.app.Activity;
import android.content.Intent;
import android.support.v7.widget.RecyclerView;

import com.ellelix.collaboration.AppTestSupport;
import com.ellelix.collaboration.R;
import com.ellelix.collaboration.activity.MainActivity;
import com.ellelix.collaboration.activity.channel.ChannelDetailActivity;
import com.ellelix.collaboration.bean.channel.ChannelTokenInfoBean;
import com.ellelix.collaboration.fragment.ChannelFragment;
import com.ellelix.collaboration.utils.CacheUtils;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import scan.qrcode.core.util.ScanHelper;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

/** The channel tab (渠道): the channel user's info from the channel API, and a filing's detail. */
@RunWith(RobolectricTestRunner.class)
public class ChannelTabTest {

    static ChannelFragment channelTab(MainActivity main) throws Exception {
        ChannelFragment tab = AppTestSupport.tab(main, "渠道", ChannelFragment.class);
        RecyclerView rows = (RecyclerView) tab.getView().findViewById(R.id.menuRecycler);
        // The adapter is null-checked first because the menu list has no adapter until the tab's
        // data arrives.
        AppTestSupport.waitFor(() -> rows.getAdapter() != null && rows.getAdapter().getItemCount() == 4);
        return tab;
    }

    /**
     * Scans a code from the channel tab's title button: the phone's scanner app answers with the code's text,
     * and the filing's detail that the tab then starts is opened.
     */
    static ChannelDetailActivity scan(MainActivity main, String code) throws Exception {
        AppTestSupport.installScanner();
        AppTestSupport.tap(channelTab(main).getView().findViewById(R.id.title_rightlinear));
        Intent scanning = AppTestSupport.waitForStart();
        // The result is delivered to the main activity, as if the scanner app returned OK with the
        // code's text under ScanHelper.EXTRA_RESULT.
        shadowOf(main).receiveResult(scanning, Activity.RESULT_OK, new Intent().putExtra(ScanHelper.EXTRA_RESULT, code));
        // A second started intent follows the scan result; its class is asserted before it is
        // started.
        Intent detail = AppTestSupport.waitForStart();
        assertEquals(ChannelDetailActivity.class.getName(), detail.getComponent().getClassName());
        return AppTestSupport.start(ChannelDetailActivity.class, detail);
    }

    @Test
    public void showsTheChannelUserFromTheChannelApi() throws Exception {
        ChannelFragment tab = channelTab(AppTestSupport.loginToMain());
        // A hidden error text together with the cached "channelUser" object shows that the tab's
        // load did not fail.
        assertEquals(android.view.View.GONE, tab.getView().findViewById(R.id.errorTv).getVisibility());
        ChannelTokenInfoBean.ChannelUserBean user = (ChannelTokenInfoBean.ChannelUserBean) CacheUtils.readCachedObject("channelUser");
        assertEquals("系统管理员", user.getName());
    }

    @Test
    public void aScannedFilingRefusesATakingWithoutConsultant() throws Exception {
        ChannelDetailActivity detail = scan(AppTestSupport.loginToMain(), "{\"filingId\":\"FL001\"}");
        // No consultant is picked before confirming, so the screen refuses the taking with a
        // toast.
        AppTestSupport.tap(detail.findViewById(R.id.sureTv));
        assertEquals("带看置业顾问不能为空,请核实!", AppTestSupport.toastText());
    }

    @Test
    public void aScannedFilingThatDoesNotExistSaysSo() throws Exception {
        scan(AppTestSupport.loginToMain(), "{\"filingId\":\"FL999\"}");
        // The toast is polled for because the lookup of FL999 answers asynchronously; comparing
        // from the constant side tolerates a null toast text.
        AppTestSupport.waitFor(() -> "报备不存在".equals(AppTestSupport.toastText()));
    }
}
