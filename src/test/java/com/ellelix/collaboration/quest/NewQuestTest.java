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

/** A new problem (问题反馈 → 新增): the default record from the server, a save that the tab then lists, a picked 巡检类型 read back by 修改, and a refused save. */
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

    /** A 巡检类型 picked from the form's list is saved with the problem, and 修改 (its row's ⋯) reads it back. */
    @Test
    public void pickedInspectionTypeIsNamedWhenTheProblemIsModified() throws Exception {
        AddNewQuestActivity add = openNew();
        int before = problems.getAdapter().getCount();
        AppTestSupport.waitFor(() -> add.findViewById(R.id.inspectionTypeLinear).isShown());
        QuestTestSupport.tap(add.findViewById(R.id.inspectionTypeLinear));
        AppTestSupport.tapRow((ListView) ShadowDialog.getLatestDialog().findViewById(R.id.dialog_list), 1);
        ((EditText) add.findViewById(R.id.subject)).setText("消防通道堵塞");
        QuestTestSupport.tap(add.findViewById(R.id.title_rightlinear));
        AppTestSupport.waitFor(add::isFinishing);
        ((TwinklingRefreshLayout) quest.getView().findViewById(R.id.refreshLayout)).startRefresh();
        AppTestSupport.waitFor(() -> problems.getAdapter().getCount() == before + 1);
        QuestTestSupport.tap(AppTestSupport.listRow(problems, 0).findViewById(R.id.nextAction));
        QuestTestSupport.tap(AppTestSupport.app().getLatestPopupWindow().getContentView().findViewWithTag("修改"));
        AddNewQuestActivity modify = AppTestSupport.start(AddNewQuestActivity.class, AppTestSupport.waitForStart());
        assertEquals("消防通道堵塞", ((TextView) modify.findViewById(R.id.subject)).getText().toString());
        // the edit form keeps the type to send it again; it shows the type's row only for a new problem
        assertEquals("质量巡检", ((TextView) modify.findViewById(R.id.inspectionTypeTv)).getText().toString());
    }

    /** After one problem is finished (完结), 修改 on another opens that one's edit form and leaves it open. */
    @Test
    public void modifyAfterFinishingAnotherOpensTheEditForm() throws Exception {
        AddNewQuestActivity add = openNew();
        int before = problems.getAdapter().getCount();
        ((EditText) add.findViewById(R.id.subject)).setText("消防通道堵塞");
        QuestTestSupport.tap(add.findViewById(R.id.title_rightlinear));
        AppTestSupport.waitFor(add::isFinishing);
        ((TwinklingRefreshLayout) quest.getView().findViewById(R.id.refreshLayout)).startRefresh();
        AppTestSupport.waitFor(() -> problems.getAdapter().getCount() == before + 1);
        QuestTestSupport.tap(AppTestSupport.listRow(problems, 0).findViewById(R.id.nextAction));
        QuestTestSupport.tap(AppTestSupport.app().getLatestPopupWindow().getContentView().findViewWithTag("完结"));
        QuestTestSupport.tap(ShadowDialog.getLatestDialog().findViewById(R.id.dialog_clear_sure));
        AppTestSupport.waitFor(() -> "设置完结成功!".equals(AppTestSupport.toastText()));
        QuestTestSupport.tap(AppTestSupport.listRow(problems, 1).findViewById(R.id.nextAction));
        QuestTestSupport.tap(AppTestSupport.app().getLatestPopupWindow().getContentView().findViewWithTag("修改"));
        AddNewQuestActivity modify = AppTestSupport.start(AddNewQuestActivity.class, AppTestSupport.waitForStart());
        assertEquals("外墙渗水", ((TextView) modify.findViewById(R.id.subject)).getText().toString());
    }

    /** The server's default record has arrived: a new record gets today's date in its date fields. */
    private static boolean recordReady(AddNewQuestActivity add) {
        return ((TextView) add.findViewById(R.id.startDate)).getText().length() > 0;
    }
}
