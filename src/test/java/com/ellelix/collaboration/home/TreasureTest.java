package com.ellelix.collaboration.home;

import android.support.v4.app.Fragment;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.ellelix.collaboration.AppTestSupport;
import com.ellelix.collaboration.R;
import com.ellelix.collaboration.activity.MainActivity;
import com.ellelix.collaboration.fragment.TreasureFragment;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import static org.junit.Assert.assertEquals;

/** The business board tab: the company's customers by type (two 个人, one 企业). */
@RunWith(RobolectricTestRunner.class)
public class TreasureTest {

    private static TreasureFragment find(MainActivity main) {
        for (Fragment f : main.getSupportFragmentManager().getFragments()) {
            if (f instanceof TreasureFragment) {
                return (TreasureFragment) f;
            }
        }
        return null;
    }

    @Test
    public void boardShowsTheCustomersByType() throws Exception {
        MainActivity main = AppTestSupport.loginToMain();
        LinearLayout tabs = (LinearLayout) main.findViewById(R.id.mainBottomLinear);
        for (int i = 0; i < tabs.getChildCount(); i++) {
            View tab = tabs.getChildAt(i);
            if ("经营看板".equals(((TextView) tab).getText().toString())) {
                tab.performClick();
            }
        }
        AppTestSupport.waitFor(() -> find(main) != null && find(main).getView() != null);
        TextView count = (TextView) find(main).getView().findViewById(R.id.projectCountTv);
        AppTestSupport.waitFor(() -> "3户".equals(count.getText().toString()));
        RecyclerView types = (RecyclerView) find(main).getView().findViewById(R.id.projectRecycler);
        assertEquals(2, types.getAdapter().getItemCount());
    }
}
