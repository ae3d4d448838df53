/*
 * Logs in and opens the 工作台 tab, expects one link row, taps it, and checks that it starts
 * YunKeWebViewActivity with an http url holding "/app/index.html?code=".
 */
package com.ellelix.collaboration.home;

import android.content.Intent;
import android.support.v7.widget.RecyclerView;

import com.ellelix.collaboration.AppTestSupport;
import com.ellelix.collaboration.R;
import com.ellelix.collaboration.activity.MainActivity;
import com.ellelix.collaboration.activity.YunKeWebViewActivity;
import com.ellelix.collaboration.fragment.WorkBenchFragment;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

/** The workbench tab lists the login's workbench links; a row opens its page in the web view. */
@RunWith(RobolectricTestRunner.class)
public class WorkBenchTest {

    @Test
    public void linkRowOpensItsPage() throws Exception {
        MainActivity main = AppTestSupport.loginToMain();
        WorkBenchFragment tab = AppTestSupport.tab(main, "工作台", WorkBenchFragment.class);
        RecyclerView list = (RecyclerView) tab.getView().findViewById(R.id.recycler);
        assertEquals(1, list.getAdapter().getItemCount());
        // Drops intents recorded during login so that waitForStart yields the row's intent.
        AppTestSupport.app().clearNextStartedActivities();
        AppTestSupport.tap(AppTestSupport.row(list, 0));
        Intent open = AppTestSupport.waitForStart();
        assertEquals(YunKeWebViewActivity.class.getName(), open.getComponent().getClassName());
        String url = open.getStringExtra("url");
        // The url is the assertion's message, so a failing run shows it.
        assertTrue(url, url.startsWith("http://") && url.contains("/app/index.html?code="));
        // No assertion follows; this only checks that the web view screen starts with this intent.
        AppTestSupport.start(YunKeWebViewActivity.class, open);
    }
}
