/*
 * Checks that marking every selected problem as read clears the unread problems on the server. The
 * test logs in, opens the problems tab, pulls it to refresh and waits for rows, then requires at
 * least one unread problem. A long press on the first row opens the multi-select bar, and the
 * popup's select-all control is tapped. The bottom bar's mark-read control is tapped next. The
 * unread helper asks the backend directly with the app's session, so the result is read from the
 * server rather than from the screen.
 */
package com.ellelix.collaboration.quest;

import android.view.View;
import android.widget.ListView;
import android.widget.PopupWindow;
import android.widget.TextView;

import com.ellelix.collaboration.AppTestSupport;
import com.ellelix.collaboration.R;
import com.ellelix.collaboration.activity.MainActivity;
import com.ellelix.collaboration.fragment.QuestFragment;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.lcodecore.tkrefreshlayout.TwinklingRefreshLayout;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

/** The problems tab's multi-select (问题反馈, long press): 全选 in the top bar, then the bottom bar's 标记已读. */
@RunWith(RobolectricTestRunner.class)
public class QuestSelectTest {

    /** How many of the open problems are still unread. */
    private static int unread() throws Exception {
        JsonObject open = new JsonObject();
        // Same condition that QuestTabTest compares with the tab's row count, so this counts the
        // rows the tab lists.
        open.addProperty("rectificationType", "3");
        open.addProperty("taskStatus", "1||2");
        int n = 0;
        // rows asks for page 1 with 100 rows, so only the first 100 open problems are counted.
        for (JsonElement e : QuestTestSupport.rows("ProblemFeedBackQuery_app", open)) {
            // A row without addInfo or readed throws here and fails the test instead of being
            // skipped.
            if (!e.getAsJsonObject().getAsJsonObject("addInfo").get("readed").getAsBoolean()) {
                n++;
            }
        }
        return n;
    }

    @Test
    public void allSelectedProblemsAreMarkedRead() throws Exception {
        MainActivity main = AppTestSupport.loginToMain();
        QuestFragment quest = AppTestSupport.tab(main, "问题反馈", QuestFragment.class);
        View tabs = main.findViewById(R.id.mainBottomLinear);
        ListView problems = (ListView) quest.getView().findViewById(R.id.questList);
        ((TwinklingRefreshLayout) quest.getView().findViewById(R.id.refreshLayout)).startRefresh();
        AppTestSupport.waitFor(() -> problems.getAdapter() != null && problems.getAdapter().getCount() > 0);
        // Without an unread problem, the final wait would pass whether or not marking read worked.
        assertTrue(unread() > 0);

        AppTestSupport.longPressRow(problems, 0);
        assertEquals(View.VISIBLE, quest.getView().findViewById(R.id.popOprLinear).getVisibility());
        assertEquals(View.GONE, tabs.getVisibility());
        // The select-all control lives in a popup, so the latest popup after the long press is the
        // top bar.
        PopupWindow top = AppTestSupport.app().getLatestPopupWindow();
        TextView all = (TextView) top.getContentView().findViewById(R.id.checkSure);
        QuestTestSupport.tap(all);
        // The label flips to 全不选 once all rows are selected.
        assertEquals("全不选", all.getText().toString());

        QuestTestSupport.tap(quest.getView().findViewById(R.id.readedLinear));
        // Polls the server, because the read state is only checked there.
        AppTestSupport.waitFor(() -> unread() == 0);
        assertEquals(View.GONE, quest.getView().findViewById(R.id.popOprLinear).getVisibility());
        assertEquals(View.VISIBLE, tabs.getVisibility());
    }
}
