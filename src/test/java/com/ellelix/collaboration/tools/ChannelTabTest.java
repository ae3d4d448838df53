package com.ellelix.collaboration.tools;

import android.content.Intent;
import android.support.v4.app.Fragment;
import android.support.v7.widget.RecyclerView;
import android.widget.LinearLayout;
import android.widget.TextView;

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
import org.robolectric.RuntimeEnvironment;

import static org.junit.Assert.assertEquals;

/** The channel tab (渠道): the channel user's info from the channel API, and a filing's detail. */
@RunWith(RobolectricTestRunner.class)
public class ChannelTabTest {

    static ChannelFragment channelTab(MainActivity main) throws Exception {
        LinearLayout tabs = (LinearLayout) main.findViewById(R.id.mainBottomLinear);
        for (int i = 0; i < tabs.getChildCount(); i++) {
            if ("渠道".equals(((TextView) tabs.getChildAt(i)).getText().toString())) {
                tabs.getChildAt(i).performClick();
            }
        }
        AppTestSupport.waitFor(() -> find(main) != null && find(main).getView() != null);
        ChannelFragment tab = find(main);
        RecyclerView rows = (RecyclerView) tab.getView().findViewById(R.id.menuRecycler);
        AppTestSupport.waitFor(() -> rows.getAdapter() != null && rows.getAdapter().getItemCount() == 4);
        return tab;
    }

    private static ChannelFragment find(MainActivity main) {
        for (Fragment f : main.getSupportFragmentManager().getFragments()) {
            if (f instanceof ChannelFragment) {
                return (ChannelFragment) f;
            }
        }
        return null;
    }

    @Test
    public void showsTheChannelUserFromTheChannelApi() throws Exception {
        ChannelFragment tab = channelTab(AppTestSupport.loginToMain());
        assertEquals(android.view.View.GONE, tab.getView().findViewById(R.id.errorTv).getVisibility());
        ChannelTokenInfoBean.ChannelUserBean user = (ChannelTokenInfoBean.ChannelUserBean) CacheUtils.readCachedObject("channelUser");
        assertEquals("系统管理员", user.getName());
    }

    @Test
    public void aScannedFilingRefusesATakingWithoutConsultant() throws Exception {
        channelTab(AppTestSupport.loginToMain());
        Intent scanned = new Intent(RuntimeEnvironment.getApplication(), ChannelDetailActivity.class);
        scanned.putExtra("filingId", "FL001");
        scanned.putExtra("more", false);
        ChannelDetailActivity detail = AppTestSupport.start(ChannelDetailActivity.class, scanned);
        detail.findViewById(R.id.sureTv).performClick();
        assertEquals("带看置业顾问不能为空,请核实!", AppTestSupport.toastText());
    }
}
