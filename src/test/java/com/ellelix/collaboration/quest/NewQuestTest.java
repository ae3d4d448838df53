package com.ellelix.collaboration.quest;

import android.widget.EditText;
import android.widget.ListView;
import android.widget.TextView;

import com.ellelix.collaboration.AppTestSupport;
import com.ellelix.collaboration.R;
import com.ellelix.collaboration.activity.MainActivity;
import com.ellelix.collaboration.activity.quest.AddNewQuestActivity;
import com.ellelix.collaboration.fragment.QuestFragment;
import com.lcodecore.tkrefreshlayout.TwinklingRefreshLayout;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;

/** A new problem (问题反馈 → 新增): the default record from the server, a save that the tab then lists, and a refused save. */
@RunWith(RobolectricTestRunner.class)
public class NewQuestTest {

    private static QuestFragment quest;
    private static ListView problems;

    /** Logs in, opens the problems tab with its open problems and taps 新增. */
    static AddNewQuestActivity openNew() throws Exception {
        MainActivity main = AppTestSupport.loginToMain();
        quest = AppTestSupport.tab(main, "问题反馈", QuestFragment.class);
        problems = (ListView) quest.getView().findViewById(R.id.questList);
        ((TwinklingRefreshLayout) quest.getView().findViewById(R.id.refreshLayout)).startRefresh();
        AppTestSupport.waitFor(() -> problems.getAdapter() != null && problems.getAdapter().getCount() > 0);
        // 新增 waits for the tab's companies
        AppTestSupport.waitFor(() -> {
            AppTestSupport.tap(quest.getView().findViewById(R.id.addQuest));
            return AppTestSupport.app().peekNextStartedActivity() != null;
        });
        AddNewQuestActivity add = AppTestSupport.start(AddNewQuestActivity.class, AppTestSupport.waitForStart());
        // the default record arrives first; saving before it is refused by the screen itself
        AppTestSupport.waitFor(() -> recordReady(add));
        return add;
    }

    @Test
    public void savedProblemIsListedAmongTheOpenOnes() throws Exception {
        AddNewQuestActivity add = openNew();
        int before = problems.getAdapter().getCount();
        ((EditText) add.findViewById(R.id.subject)).setText("地下室积水");
        ((EditText) add.findViewById(R.id.content)).setText("B1层东侧积水");
        QuestTestSupport.tap(add.findViewById(R.id.title_rightlinear));
        AppTestSupport.waitFor(add::isFinishing);
        assertEquals("提交成功!", AppTestSupport.toastText());
        ((TwinklingRefreshLayout) quest.getView().findViewById(R.id.refreshLayout)).startRefresh();
        AppTestSupport.waitFor(() -> problems.getAdapter().getCount() == before + 1);
    }

    @Test
    public void emptySubjectIsRefusedWithTheServerMessage() throws Exception {
        AddNewQuestActivity add = openNew();
        QuestTestSupport.tap(add.findViewById(R.id.title_rightlinear));
        AppTestSupport.waitFor(() -> "问题不能为空".equals(AppTestSupport.toastText()));
        assertFalse(add.isFinishing());
    }

    /** Leaving a new problem keeps it as a draft when the user chooses 保存; the tab then lists it. */
    @Test
    public void leavingANewProblemSavesItAsADraft() throws Exception {
        AddNewQuestActivity add = openNew();
        int before = problems.getAdapter().getCount();
        ((EditText) add.findViewById(R.id.subject)).setText("外墙渗水");
        add.onBackPressed();
        QuestTestSupport.tap(ShadowDialog.getLatestDialog().findViewById(R.id.dialog_clear_sure));
        AppTestSupport.waitFor(add::isFinishing);
        ((TwinklingRefreshLayout) quest.getView().findViewById(R.id.refreshLayout)).startRefresh();
        AppTestSupport.waitFor(() -> problems.getAdapter().getCount() == before + 1);
    }

    /** The server's default record has arrived: a new record gets today's date in its date fields. */
    private static boolean recordReady(AddNewQuestActivity add) {
        return ((TextView) add.findViewById(R.id.startDate)).getText().length() > 0;
    }
}
