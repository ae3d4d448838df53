package com.ellelix.collaboration.quest;

import android.content.Intent;
import android.widget.EditText;
import android.widget.TextView;

import com.ellelix.collaboration.AppTestSupport;
import com.ellelix.collaboration.R;
import com.ellelix.collaboration.activity.quest.AddNewQuestActivity;
import com.ellelix.collaboration.bean.KeyValueBean;
import com.ellelix.collaboration.bean.ProblemFeeFilerInfo;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;

import java.util.ArrayList;
import java.util.List;

import com.google.gson.JsonObject;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;

/** A new problem (问题反馈 → 新增): the default record from the server, a save, and a refused save. */
@RunWith(RobolectricTestRunner.class)
public class NewQuestTest {

    @Before
    public void loggedIn() throws Exception {
        AppTestSupport.backend();
        AppTestSupport.login("admin", "admin123");
        AppTestSupport.waitForStart();
    }

    /** The intent QuestFragment builds from its query scheme's companies. */
    static Intent newQuestIntent() {
        ProblemFeeFilerInfo.CompanyBean company = new ProblemFeeFilerInfo.CompanyBean();
        company.setOid("C001");
        company.setName("华城置业");
        List<KeyValueBean> projects = new ArrayList<>();
        projects.add(new KeyValueBean("P001", "华城一期"));
        company.setProject(projects);
        ArrayList<ProblemFeeFilerInfo.CompanyBean> companies = new ArrayList<>();
        companies.add(company);
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), AddNewQuestActivity.class);
        intent.putExtra("companys", companies);
        intent.putExtra("rectificationType", "3");
        return intent;
    }

    private static int problems() throws Exception {
        return QuestTestSupport.rows("ProblemFeedBackQuery_app", new JsonObject()).size();
    }

    @Test
    public void savedProblemIsStoredWithItsProject() throws Exception {
        int before = problems();
        AddNewQuestActivity add = AppTestSupport.start(AddNewQuestActivity.class, newQuestIntent());
        // the default record arrives first; saving before it is refused by the screen itself
        AppTestSupport.waitFor(() -> recordReady(add));
        ((EditText) add.findViewById(R.id.subject)).setText("地下室积水");
        ((EditText) add.findViewById(R.id.content)).setText("B1层东侧积水");
        add.findViewById(R.id.title_rightlinear).performClick();
        AppTestSupport.waitFor(add::isFinishing);
        assertEquals("提交成功!", AppTestSupport.toastText());
        assertEquals(before + 1, problems());
    }

    @Test
    public void emptySubjectIsRefusedWithTheServerMessage() throws Exception {
        int before = problems();
        AddNewQuestActivity add = AppTestSupport.start(AddNewQuestActivity.class, newQuestIntent());
        AppTestSupport.waitFor(() -> recordReady(add));
        add.findViewById(R.id.title_rightlinear).performClick();
        AppTestSupport.waitFor(() -> "问题不能为空".equals(AppTestSupport.toastText()));
        assertFalse(add.isFinishing());
        assertEquals(before, problems());
    }

    /** Leaving a new problem keeps it as a draft when the user chooses 保存. */
    @Test
    public void leavingANewProblemSavesItAsADraft() throws Exception {
        int before = problems();
        AddNewQuestActivity add = AppTestSupport.start(AddNewQuestActivity.class, newQuestIntent());
        AppTestSupport.waitFor(() -> recordReady(add));
        ((EditText) add.findViewById(R.id.subject)).setText("外墙渗水");
        add.onBackPressed();
        ShadowDialog.getLatestDialog().findViewById(R.id.dialog_clear_sure).performClick();
        AppTestSupport.waitFor(add::isFinishing);
        assertEquals(before + 1, problems());
    }

    /** The server's default record has arrived: a new record gets today's date in its date fields. */
    private static boolean recordReady(AddNewQuestActivity add) {
        return ((TextView) add.findViewById(R.id.startDate)).getText().length() > 0;
    }
}
