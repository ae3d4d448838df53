/*
 * Checks three list-style tool screens of project P001 by reading the KeyValueBean behind each
 * row: room layouts, the consultant ranking and building sale info. One helper logs in, stores
 * P001 as the chosen project, starts the given screen and waits for its list to fill. Each test
 * then checks the row count and the key or value text of chosen rows.
 */
package com.ellelix.collaboration.tools;

import android.content.Intent;
import android.widget.ListView;

import com.ellelix.collaboration.AppTestSupport;
import com.ellelix.collaboration.R;
import com.ellelix.collaboration.activity.tools.HouseSaleInfoActivity;
import com.ellelix.collaboration.activity.tools.ModelActivity;
import com.ellelix.collaboration.activity.tools.RankingActivity;
import com.ellelix.collaboration.activity.tools.ToolsListActivity;
import com.ellelix.collaboration.bean.KeyValueBean;
import com.ellelix.collaboration.utils.PrefsUtils;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

/**
 * The grouped tool screens of the chosen project (户型, 业绩排行, 房源销售信息). The tools tab's
 * entries that start them are picked by names the code leaves blank, so nothing reaches them:
 * each is started with the Intent ToolsFragment builds for it.
 */
@RunWith(RobolectricTestRunner.class)
public class ToolScreensTest {

    /**
     * The project id is written to preferences before the screen starts, so the screen loads that
     * project's data.
     */
    private static ListView rows(Class<? extends ToolsListActivity> type) throws Exception {
        AppTestSupport.loginToMain();
        PrefsUtils.putStringPref(RuntimeEnvironment.getApplication(), "projectoid", "P001");
        ToolsListActivity screen = AppTestSupport.start(type, new Intent(RuntimeEnvironment.getApplication(), type));
        ListView list = (ListView) screen.findViewById(R.id.toolsLv);
        // Waiting for a first row keeps the tests from reading an empty adapter before the
        // screen's load has finished.
        AppTestSupport.waitFor(() -> list.getAdapter().getCount() > 0);
        return list;
    }

    /**
     * The row is read from the adapter's item, not from its views, so no layout pass is needed.
     */
    private static KeyValueBean row(ListView list, int i) {
        return (KeyValueBean) list.getAdapter().getItem(i);
    }

    @Test
    public void modelsCountTheProjectsRoomsByLayout() throws Exception {
        ListView list = rows(ModelActivity.class);
        // 三室两厅 (2 rooms), 四室两厅, 两室两厅
        assertEquals(3, list.getAdapter().getCount());
        assertEquals("三室两厅", row(list, 0).getKey());
        // The value is matched only by its prefix, so any text after the counts may change. The
        // full value is passed as the failure message.
        assertTrue(row(list, 0).getValue(), row(list, 0).getValue().startsWith("共2套  已售0套"));
    }

    @Test
    public void rankingSumsTheSubscriptionsPerConsultant() throws Exception {
        ListView list = rows(RankingActivity.class);
        assertEquals(1, list.getAdapter().getCount());
        assertEquals("认购1套  金额50000.00元", row(list, 0).getValue());
    }

    @Test
    public void saleInfoCountsEachBuildingAndTheTotal() throws Exception {
        ListView list = rows(HouseSaleInfoActivity.class);
        // two buildings and 合计
        assertEquals(3, list.getAdapter().getCount());
        // The total row comes last, after the two buildings at positions 0 and 1. Its 4 rooms with
        // 2 sold leave 2 for sale.
        assertEquals("合计", row(list, 2).getKey());
        assertTrue(row(list, 2).getValue(), row(list, 2).getValue().startsWith("共4套  已售2套  可售2套"));
    }
}
