/*
 * Robolectric tests that drive a trainee through the airport build, from the trainee login to the
 * exam and the reading screen. Each screen is reached by tapping on the previous one, taking the
 * intent it fired from waitForStart and starting that activity with AppTestSupport.start, so
 * extras pass on as the app sets them. traineeScreen and registeredTraining chain these steps for
 * the tests. ApiConfig.packageName is static and shared, so traineeScreen switches it and tearDown
 * restores it after every test.
 */
package com.ellelix.collaboration.airport;

import android.content.Intent;
import android.os.Looper;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.TextView;

import app.base.core.common.ApiConfig;

import com.ellelix.collaboration.AppTestSupport;
import com.ellelix.collaboration.R;
import com.ellelix.collaboration.activity.TbsWebActivity;
import com.ellelix.collaboration.activity.LoginActivity;
import com.ellelix.collaboration.utils.PrefsUtils;
import com.ellelix.collaboration.washing.activity.ConstructionProjectRegisterActivity;
import com.ellelix.collaboration.washing.activity.OnlineAnswerActivity;
import com.ellelix.collaboration.washing.activity.OnlineTrainActivity;
import com.ellelix.collaboration.washing.activity.OnlineTrainReadActivity;
import com.ellelix.collaboration.washing.activity.TrainPersonLoginActivity;
import com.ellelix.collaboration.washing.activity.TrainStaffActivity;
import com.ellelix.collaboration.weight.UpgradeProgressDialog;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;

import java.io.File;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.text.SimpleDateFormat;
import java.time.Duration;
import java.util.Date;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** Trainees: login from the login screen, project registration, the training list and the exam. */
@RunWith(RobolectricTestRunner.class)
public class TrainingTest {

    /**
     * The trainee's ID number, used wherever a valid ID is needed;
     * traineeFieldsAreCheckedBeforeAnyRequest uses a variant that differs only in the last
     * character, and the screen rejects it.
     */
    private static final String ID = "11010519491231002X";

    /**
     * Runs before every test, so each test starts after AppTestSupport.backend() has been called.
     */
    @Before
    public void setUp() {
        AppTestSupport.backend();
    }

    @After
    public void tearDown() throws Exception {
        AppTestSupport.waitFor(() -> true); // lets the last click's guard reset before the next test
        // Puts back the package name from the package_str resource; without it a test run after
        // traineeScreen would still see the airport value, since the field is static.
        ApiConfig.packageName = RuntimeEnvironment.getApplication().getString(R.string.package_str);
    }

    /**
     * Reaches the trainee login as a user does: it starts LoginActivity, taps trainPersonTv,
     * checks that the fired intent targets TrainPersonLoginActivity, then starts that screen with
     * that intent.
     */
    private TrainPersonLoginActivity traineeScreen() throws Exception {
        // the airport build: its login screen offers the trainee login
        ApiConfig.packageName = "com.ellelix.airport";
        // The package name is set on the line above, before this start, because the login screen
        // decides at start-up whether to offer the trainee login.
        LoginActivity login = AppTestSupport.start(LoginActivity.class, new Intent());
        AppTestSupport.tap(login.findViewById(R.id.trainPersonTv));
        // Robolectric records the started intent but does not launch it, so the next line starts
        // the screen itself.
        Intent intent = AppTestSupport.waitForStart();
        assertEquals(TrainPersonLoginActivity.class.getName(), intent.getComponent().getClassName());
        return AppTestSupport.start(TrainPersonLoginActivity.class, intent);
    }

    /**
     * Only sets the three fields and taps nothing; empty strings are allowed so tests can hit the
     * screen's checks.
     */
    private static void fill(TrainPersonLoginActivity screen, String name, String unit, String id) {
        ((EditText) screen.findViewById(R.id.nameTv)).setText(name);
        ((EditText) screen.findViewById(R.id.unitTv)).setText(unit);
        ((EditText) screen.findViewById(R.id.identificationTv)).setText(id);
    }

    @Test
    public void traineeFieldsAreCheckedBeforeAnyRequest() throws Exception {
        TrainPersonLoginActivity screen = traineeScreen();
        // An empty name with a valid unit and ID, so the first check to fail is the name.
        fill(screen, "", "华建公司", ID);
        AppTestSupport.tap(screen.findViewById(R.id.loginTv));
        assertEquals("姓名不能为空,请核实!", AppTestSupport.toastText());
        AppTestSupport.waitFor(() -> true); // the click guard lets the next click through
        // Valid name and unit with the altered ID, so only the ID check can fail.
        fill(screen, "王强", "华建公司", "110105194912310021");
        AppTestSupport.tap(screen.findViewById(R.id.loginTv));
        assertEquals("身份证号码不合规范,请核查!", AppTestSupport.toastText());
        // No activity was started by either tap, which shows both refusals came before any login
        // went on.
        assertNull(AppTestSupport.app().getNextStartedActivity());
    }

    @Test
    public void refusedServiceLoginKeepsTheTraineeOnTheScreen() throws Exception {
        // Unlike registeredTraining, there is no AppTestSupport.login first, and this is what
        // makes the login fail.
        TrainPersonLoginActivity screen = traineeScreen();
        fill(screen, "王强", "华建公司", ID);
        AppTestSupport.tap(screen.findViewById(R.id.loginTv));
        // Waits and does not assert at once, because the refusal toast shows only after the login
        // request returns.
        AppTestSupport.waitFor(() -> "用户名或密码错误!".equals(AppTestSupport.toastText()));
        assertNull(AppTestSupport.app().getNextStartedActivity());
    }

    /**
     * The trainee's training list of the project in the given row of 项目登记, reached as the trainee does: the
     * login screen's trainee login, then the project registration.
     */
    private OnlineTrainActivity registeredTraining(int row, String project) throws Exception {
        // the session the trainee login runs in (the app gets it by its service-account login)
        AppTestSupport.login("admin", "admin123");
        // Takes the start that the admin login fired, so the waitForStart inside traineeScreen
        // returns the trainee screen's intent and not this one.
        AppTestSupport.waitForStart();
        TrainPersonLoginActivity screen = traineeScreen();
        fill(screen, "王强", "华建公司", ID);
        // Calls the screen's login method directly, not through the loginTv tap that the other
        // tests use.
        screen.trainPersonLogin();
        Intent register = AppTestSupport.waitForStart();
        assertEquals(ConstructionProjectRegisterActivity.class.getName(), register.getComponent().getClassName());
        // The trainee login stores the unit's company code; for 华建公司 the backend gives C001.
        assertEquals("C001", PrefsUtils.getStringPref(RuntimeEnvironment.getApplication(), "trainPersonCompany", ""));

        ConstructionProjectRegisterActivity projects = AppTestSupport.start(ConstructionProjectRegisterActivity.class, register);
        ListView list = (ListView) projects.findViewById(R.id.projectLv);
        // Two projects are listed: row 0 is 翠湖花园 (P001) and row 1 is the P002 project that the
        // unread-training tests use.
        AppTestSupport.waitFor(() -> list.getAdapter().getCount() == 2);
        // Lays out the list so tapRow can reach a row.
        AppTestSupport.shown(list);
        assertEquals("翠湖花园", list.getAdapter().getItem(0));
        AppTestSupport.tapRow(list, row);
        Intent train = AppTestSupport.waitForStart();
        assertEquals(OnlineTrainActivity.class.getName(), train.getComponent().getClassName());
        // The chosen project code is both passed to the training list as an extra and stored in
        // prefs under trainPersonRegisterProject.
        assertEquals(project, train.getStringExtra("project"));
        assertEquals(project, PrefsUtils.getStringPref(RuntimeEnvironment.getApplication(), "trainPersonRegisterProject", ""));
        return AppTestSupport.start(OnlineTrainActivity.class, train);
    }

    @Test
    public void traineeRegistersForAProjectAndPassesItsExam() throws Exception {
        OnlineTrainActivity training = registeredTraining(0, "P001");
        RecyclerView questions = (RecyclerView) training.findViewById(R.id.recycler);
        AppTestSupport.waitFor(() -> questions.getAdapter().getItemCount() == 1);
        View row = AppTestSupport.row(questions, 0);
        assertEquals("施工安全须知", AirportTestSupport.text(row, R.id.nameTv));
        // answerTv opens the exam; this P001 training needs no reading first, unlike P002 in
        // anUnreadTrainingCannotBeExamined.
        AppTestSupport.tap(row.findViewById(R.id.answerTv));
        Intent exam = AppTestSupport.waitForStart();
        assertEquals(OnlineAnswerActivity.class.getName(), exam.getComponent().getClassName());

        OnlineAnswerActivity answer = AppTestSupport.start(OnlineAnswerActivity.class, exam);
        RecyclerView answers = (RecyclerView) answer.findViewById(R.id.answerRecycler);
        AppTestSupport.waitFor(() -> answers.getAdapter().getItemCount() == 2);
        assertEquals("进入施工现场必须佩戴什么?", ((android.widget.TextView) answer.findViewById(R.id.questTv)).getText().toString());
        // Ticks only the second answer, which is wrong, so the submit on the next line is refused
        // with a toast.
        AppTestSupport.tap(AppTestSupport.row(answers, 1).findViewById(R.id.checkbox));
        AppTestSupport.tap(answer.findViewById(R.id.title_rightlinear));
        assertEquals("所选答案不正确,请核实!", AppTestSupport.toastText());
        // Lets the click guard reset, as in traineeFieldsAreCheckedBeforeAnyRequest, so the next
        // taps are not dropped.
        AppTestSupport.waitFor(() -> true);
        // Tapping the second box again unticks it, and the next line ticks the first, so only the
        // right answer is left.
        AppTestSupport.tap(AppTestSupport.row(answers, 1).findViewById(R.id.checkbox));
        AppTestSupport.tap(AppTestSupport.row(answers, 0).findViewById(R.id.checkbox));
        AppTestSupport.tap(answer.findViewById(R.id.title_rightlinear));
        AppTestSupport.waitFor(() -> answer.findViewById(R.id.successLinear).getVisibility() == View.VISIBLE);

        // 施工人员查询 (东区 first) finds the trainee under the training's area, with the day of the exam
        TrainStaffActivity staff = AppTestSupport.start(TrainStaffActivity.class,
                ConstructionTabTest.clickEntry(3, "施工人员查询", TrainStaffActivity.class));
        RecyclerView people = (RecyclerView) staff.findViewById(R.id.recycler);
        AppTestSupport.waitFor(() -> people.getAdapter().getItemCount() == 1);
        View person = AppTestSupport.row(people, 0);
        // The row shows the name and the ID joined by two tab characters.
        assertEquals("王强\t\t" + ID, AirportTestSupport.text(person, R.id.personTv));
        // Expects today's date in yyyy-MM-dd, so the exam and this check must run on the same
        // calendar day.
        assertEquals(new SimpleDateFormat("yyyy-MM-dd").format(new Date()), AirportTestSupport.text(person, R.id.dateTv));
    }

    @Test
    public void aSecondTapOnSubmitStoresNoSecondResult() throws Exception {
        OnlineTrainActivity training = registeredTraining(0, "P001");
        RecyclerView questions = (RecyclerView) training.findViewById(R.id.recycler);
        AppTestSupport.waitFor(() -> questions.getAdapter().getItemCount() == 1);
        AppTestSupport.tap(AppTestSupport.row(questions, 0).findViewById(R.id.answerTv));
        OnlineAnswerActivity answer = AppTestSupport.start(OnlineAnswerActivity.class, AppTestSupport.waitForStart());
        RecyclerView answers = (RecyclerView) answer.findViewById(R.id.answerRecycler);
        AppTestSupport.waitFor(() -> answers.getAdapter().getItemCount() == 2);
        AppTestSupport.tap(AppTestSupport.row(answers, 0).findViewById(R.id.checkbox));
        AppTestSupport.tap(answer.findViewById(R.id.title_rightlinear));
        AppTestSupport.waitFor(() -> answer.findViewById(R.id.successLinear).getVisibility() == View.VISIBLE);
        // tapped again while the success note shows
        AppTestSupport.tap(answer.findViewById(R.id.title_rightlinear));
        // Waits a full second of wall time so any save started by the second tap has time to
        // finish before the staff list is read.
        long settled = System.currentTimeMillis() + 1000;
        AppTestSupport.waitFor(() -> System.currentTimeMillis() > settled);

        TrainStaffActivity staff = AppTestSupport.start(TrainStaffActivity.class,
                ConstructionTabTest.clickEntry(3, "施工人员查询", TrainStaffActivity.class));
        RecyclerView people = (RecyclerView) staff.findViewById(R.id.recycler);
        // Waits for at least one row, not exactly one, so a duplicate result would still show up
        // in the count below.
        AppTestSupport.waitFor(() -> people.getAdapter().getItemCount() >= 1);
        long listed = System.currentTimeMillis() + 1000;
        // Another second for a late second row to arrive before the count is asserted.
        AppTestSupport.waitFor(() -> System.currentTimeMillis() > listed);
        assertEquals(1, people.getAdapter().getItemCount());
    }

    @Test
    public void theReadingTimeCountsOnceWhenTheOneFileIsTappedAgain() throws Exception {
        OnlineTrainActivity training = registeredTraining(0, "P001");
        RecyclerView questions = (RecyclerView) training.findViewById(R.id.recycler);
        AppTestSupport.waitFor(() -> questions.getAdapter().getItemCount() == 1);
        // Lets the app write the downloaded file, as the download in the last test needs.
        AppTestSupport.allowAllFilesAccess();
        AppTestSupport.tap(AppTestSupport.row(questions, 0).findViewById(R.id.readTv));
        OnlineTrainReadActivity screen = AppTestSupport.start(OnlineTrainReadActivity.class, AppTestSupport.waitForStart());
        ListView files = (ListView) screen.findViewById(R.id.attachmentLv);
        AppTestSupport.waitFor(() -> files.getAdapter().getCount() == 1);
        // the one file opens by itself; the trainee taps it again
        AppTestSupport.tapRow(files, 0);
        // Advances the main looper by 3.5 seconds; the timer shows whole seconds, so it should
        // read 00:03. A timer counted twice would show more.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(3500));
        assertEquals("00:03", ((TextView) screen.findViewById(R.id.title_right)).getText().toString());
    }

    @Test
    public void anUnreadTrainingCannotBeExamined() throws Exception {
        // 滨江商业广场's training asks for two minutes of reading, which the new trainee has not done
        OnlineTrainActivity training = registeredTraining(1, "P002");
        RecyclerView questions = (RecyclerView) training.findViewById(R.id.recycler);
        AppTestSupport.waitFor(() -> questions.getAdapter().getItemCount() == 1);
        View row = AppTestSupport.row(questions, 0);
        // P002 asks for two minutes of reading and this trainee has read none, so two minutes
        // remain.
        assertEquals("还需阅读2分钟", AirportTestSupport.text(row, R.id.surplusTv));
        AppTestSupport.tap(row.findViewById(R.id.answerTv));
        assertEquals("尚未达到阅读标准,请先完成学习!", AppTestSupport.toastText());
        // No activity was started, so the exam never opened.
        assertNull(AppTestSupport.app().getNextStartedActivity());
    }

    @Test
    public void anUnreadTrainingIsOpenedForReadingAndItsConfirmWaitsForEveryFile() throws Exception {
        // 滨江商业广场's training asks for two minutes of reading, which the new trainee has not done
        OnlineTrainActivity training = registeredTraining(1, "P002");
        RecyclerView questions = (RecyclerView) training.findViewById(R.id.recycler);
        AppTestSupport.waitFor(() -> questions.getAdapter().getItemCount() == 1);
        AppTestSupport.tap(AppTestSupport.row(questions, 0).findViewById(R.id.readTv));
        Intent read = AppTestSupport.waitForStart();
        assertEquals(OnlineTrainReadActivity.class.getName(), read.getComponent().getClassName());

        OnlineTrainReadActivity screen = AppTestSupport.start(OnlineTrainReadActivity.class, read);
        ListView files = (ListView) screen.findViewById(R.id.attachmentLv);
        // This training has two files; the confirm needs every file's reading box ticked.
        AppTestSupport.waitFor(() -> files.getAdapter().getCount() == 2);
        AppTestSupport.shown(files);
        AppTestSupport.tap(screen.findViewById(R.id.sureLearnTv));
        assertEquals("请核实确认已经勾选所有资料的阅读确认说明!", AppTestSupport.toastText());
        // The confirm was refused and the reading screen stays open.
        assertFalse(screen.isFinishing());

        // a file is downloaded by the path its row carries, and the reader opens it
        AppTestSupport.allowAllFilesAccess();
        // Taps the row's view directly; the progress dialog that appears next shows the download
        // is under way.
        AppTestSupport.tap(files.getChildAt(0));
        assertTrue(ShadowDialog.getLatestDialog() instanceof UpgradeProgressDialog);
        Intent reader = AppTestSupport.waitForStart();
        assertEquals(TbsWebActivity.class.getName(), reader.getComponent().getClassName());
        // Reads the downloaded file at the path the reader got, as UTF-8, to prove the download
        // wrote the real content.
        String text = new String(Files.readAllBytes(new File(reader.getStringExtra("filePath")).toPath()), StandardCharsets.UTF_8);
        // Passes the text as the message, so a failure prints what was downloaded.
        assertTrue(text, text.startsWith("动火作业规范"));
    }
}
