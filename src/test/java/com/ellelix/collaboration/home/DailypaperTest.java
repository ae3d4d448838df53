/*
 * Logs in, opens the 项目日报 tab of the main screen, waits until its RecyclerView holds two daily
 * papers, and checks the file name shown on the first row. The count is polled because the list
 * fills only after its data arrives, and the name is read from the laid-out row's view.
 */
package com.ellelix.collaboration.home;

import android.support.v7.widget.RecyclerView;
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

    @Test
    public void tabListsTheDailyPapers() throws Exception {
        MainActivity main = AppTestSupport.loginToMain();
        DailypaperFragment tab = AppTestSupport.tab(main, "项目日报", DailypaperFragment.class);
        RecyclerView list = (RecyclerView) tab.getView().findViewById(R.id.recyclerView);
        AppTestSupport.waitFor(() -> list.getAdapter().getItemCount() == 2);
        TextView name = (TextView) AppTestSupport.row(list, 0).findViewById(R.id.fileNameTv);
        assertEquals("滨江一期日报0310.txt", name.getText().toString());
    }
}
