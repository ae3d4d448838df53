package com.ellelix.collaboration.home;

import android.support.v4.app.Fragment;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.ellelix.collaboration.AppTestSupport;
import com.ellelix.collaboration.R;
import com.ellelix.collaboration.activity.MainActivity;
import com.ellelix.collaboration.fragment.DailypaperFragment;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import static org.junit.Assert.assertEquals;

/** The project daily paper tab lists the reported daily papers, each with its file name. */
@RunWith(RobolectricTestRunner.class)
public class DailypaperTest {

    private static DailypaperFragment find(MainActivity main) {
        for (Fragment f : main.getSupportFragmentManager().getFragments()) {
            if (f instanceof DailypaperFragment) {
                return (DailypaperFragment) f;
            }
        }
        return null;
    }

    @Test
    public void tabListsTheDailyPapers() throws Exception {
        MainActivity main = AppTestSupport.loginToMain();
        LinearLayout tabs = (LinearLayout) main.findViewById(R.id.mainBottomLinear);
        for (int i = 0; i < tabs.getChildCount(); i++) {
            View tab = tabs.getChildAt(i);
            if ("项目日报".equals(((TextView) tab).getText().toString())) {
                tab.performClick();
            }
        }
        AppTestSupport.waitFor(() -> find(main) != null && find(main).getView() != null);
        RecyclerView list = (RecyclerView) find(main).getView().findViewById(R.id.recyclerView);
        AppTestSupport.waitFor(() -> list.getAdapter().getItemCount() == 2);
        list.measure(0, 0);
        list.layout(0, 0, 1000, 2000);
        TextView name = (TextView) list.getChildAt(0).findViewById(R.id.fileNameTv);
        assertEquals("滨江一期日报0310.txt", name.getText().toString());
    }
}
