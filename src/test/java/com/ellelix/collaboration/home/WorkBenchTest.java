package com.ellelix.collaboration.home;

import android.content.Intent;
import android.support.v4.app.Fragment;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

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

    private static WorkBenchFragment find(MainActivity main) {
        for (Fragment f : main.getSupportFragmentManager().getFragments()) {
            if (f instanceof WorkBenchFragment) {
                return (WorkBenchFragment) f;
            }
        }
        return null;
    }

    @Test
    public void linkRowOpensItsPage() throws Exception {
        MainActivity main = AppTestSupport.loginToMain();
        LinearLayout tabs = (LinearLayout) main.findViewById(R.id.mainBottomLinear);
        for (int i = 0; i < tabs.getChildCount(); i++) {
            View tab = tabs.getChildAt(i);
            if ("工作台".equals(((TextView) tab).getText().toString())) {
                tab.performClick();
            }
        }
        AppTestSupport.waitFor(() -> find(main) != null && find(main).getView() != null);
        RecyclerView list = (RecyclerView) find(main).getView().findViewById(R.id.recycler);
        assertEquals(1, list.getAdapter().getItemCount());
        AppTestSupport.app().clearNextStartedActivities();
        list.measure(0, 0);
        list.layout(0, 0, 1000, 1000);
        list.getChildAt(0).performClick();
        Intent open = AppTestSupport.waitForStart();
        assertEquals(YunKeWebViewActivity.class.getName(), open.getComponent().getClassName());
        String url = open.getStringExtra("url");
        assertTrue(url, url.startsWith("http://") && url.contains("/app/index.html?code="));
        AppTestSupport.start(YunKeWebViewActivity.class, open);
    }
}
