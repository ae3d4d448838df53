/*
 * Covers the work-log calendar and the log form, backed by the server's logs. The calendar tests
 * check a day's list and the month's day marks. A long-press menu lets only a log's writer edit
 * the log. The form tests save a new log, save one with a Chinese-named document that downloads
 * again later, and check that an empty log is refused. Other tests write a comment under a log.
 * Tests that upload an attachment wait with the main looper's clock moving, because the upload
 * goes on from delayed messages; the rest use AppTestSupport.waitFor.
 */
package com.ellelix.collaboration.me;

import android.content.Intent;
import android.os.Looper;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.TextView;

import com.ellelix.collaboration.AppTestSupport;
import com.ellelix.collaboration.R;
import com.ellelix.collaboration.activity.FileActivity;
import com.ellelix.collaboration.activity.MainActivity;
import com.ellelix.collaboration.activity.user.WorkLogActivity;
import com.ellelix.collaboration.activity.user.WorkLogCalendarActivity;
import com.ellelix.collaboration.application.BaseApplication;
import com.haibin.calendarview.CalendarView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;

import java.io.File;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.time.Duration;
import java.util.concurrent.Callable;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** Work logs: the log calendar with its day marks and a day's logs, editing one's own, and writing a day's log. */
@RunWith(RobolectricTestRunner.class)
public class WorkLogTest {

    /** Nor anything a new log's form (README): the test starts it plainly. */
    private static WorkLogActivity newLog() {
        // The intent has no extras, unlike the edit intent whose oprStatus is modify; the tests
        // use it as the form for a new log.
        return AppTestSupport.start(WorkLogActivity.class, new Intent(RuntimeEnvironment.getApplication(), WorkLogActivity.class));
    }

    /**
     * Reads the creation time shown on the list's first row.
     */
    private static String firstRowText(RecyclerView list) throws Exception {
        return ((TextView) AppTestSupport.row(list, 0).findViewById(R.id.createTimeTv)).getText().toString();
    }

    @Test
    public void aDayShowsOnlyItsLogsAndTheMonthMarksTheDaysWithLogs() throws Exception {
        AppTestSupport.loginToMain();
        WorkLogCalendarActivity screen = MeTestSupport.calendar();
        CalendarView view = (CalendarView) screen.findViewById(R.id.calendarView);
        RecyclerView list = (RecyclerView) screen.findViewById(R.id.recyclerView);

        // 4 March 2024 has one log, and the selected day's scheme is 1, the mark the month gives a
        // day with logs.
        view.scrollToCalendar(2024, 3, 4);
        AppTestSupport.waitFor(() -> list.getAdapter().getItemCount() == 1 && "1".equals(view.getSelectedCalendar().getScheme()));
        // The row shows that log's creation time, 18:00 on that day.
        assertEquals("2024-03-04 18:00:00", firstRowText(list));

        // 5 March has no logs and 6 March has one, so the list follows the chosen day.
        view.scrollToCalendar(2024, 3, 5);
        AppTestSupport.waitFor(() -> list.getAdapter().getItemCount() == 0);
        view.scrollToCalendar(2024, 3, 6);
        AppTestSupport.waitFor(() -> list.getAdapter().getItemCount() == 1 && "1".equals(view.getSelectedCalendar().getScheme()));

        // 张伟's log is not mine to change
        AppTestSupport.row(list, 0).performLongClick();
        // Long-pressing another writer's log gives the no-permission toast instead of the edit
        // menu.
        assertEquals("你没有该条目数据的处理权限,请核实!", AppTestSupport.toastText());
    }

    @Test
    public void theWriterEditsHisOwnLogFromItsLongPressMenu() throws Exception {
        AppTestSupport.backend();
        // Logs in as the writer of 4 March's log instead of the user loginToMain uses, then starts
        // the main screen from the intent the login starts.
        AppTestSupport.login("zhangwei", "zw123456");
        AppTestSupport.start(MainActivity.class, AppTestSupport.waitForStart());
        WorkLogCalendarActivity screen = MeTestSupport.calendar();
        RecyclerView list = (RecyclerView) screen.findViewById(R.id.recyclerView);
        ((CalendarView) screen.findViewById(R.id.calendarView)).scrollToCalendar(2024, 3, 4);
        AppTestSupport.waitFor(() -> list.getAdapter().getItemCount() == 1);
        AppTestSupport.row(list, 0).performLongClick();
        // The long-press menu's left item starts the form for that log with oprStatus modify.
        AppTestSupport.tap(AppTestSupport.app().getLatestPopupWindow().getContentView().findViewById(R.id.left));
        Intent edit = AppTestSupport.waitForStart();
        assertEquals(WorkLogActivity.class.getName(), edit.getComponent().getClassName());
        assertEquals("modify", edit.getStringExtra("oprStatus"));
    }

    @Test
    public void aNewLogIsSavedAndListedUnderToday() throws Exception {
        AppTestSupport.loginToMain();
        WorkLogActivity log = newLog();
        // A new log's form is filled from the server's new object, which ticks the share box.
        AppTestSupport.waitFor(((CheckBox) log.findViewById(R.id.shareWeChatGroupBox))::isChecked);
        ((EditText) log.findViewById(R.id.contentEt)).setText("走访翠湖花园业主");
        // Submitting the filled form finishes it, and a calendar opened afterwards lists one log
        // for today.
        AppTestSupport.tap(log.findViewById(R.id.submitTv));
        AppTestSupport.waitFor(log::isFinishing);

        WorkLogCalendarActivity screen = MeTestSupport.calendar();
        RecyclerView list = (RecyclerView) screen.findViewById(R.id.recyclerView);
        ((CalendarView) screen.findViewById(R.id.calendarView)).scrollToCurrent();
        AppTestSupport.waitFor(() -> list.getAdapter().getItemCount() == 1);
    }

    /** A document with a Chinese name, saved with a log, is downloaded and opened again from the saved log. */
    @Test
    public void aSavedLogsChineseNamedDocumentOpensAgain() throws Exception {
        // Puts 周报.docx in the phone's Download folder so the file screen can list it.
        MeTestSupport.phoneDocument("周报.docx", "本周完成主体结构验收");
        AppTestSupport.loginToMain();
        // Drops the starts made while logging in, so each waitForStart below gets the intent of
        // the step just done.
        AppTestSupport.app().clearNextStartedActivities();
        WorkLogActivity log = newLog();
        AppTestSupport.waitFor(((CheckBox) log.findViewById(R.id.shareWeChatGroupBox))::isChecked);
        // The attachment button shows a dialog, and its row 1 opens the file screen.
        AppTestSupport.tap(log.findViewById(R.id.attachmentTv));
        AppTestSupport.tapRow((ListView) ShadowDialog.getLatestDialog().findViewById(R.id.dialog_list), 1);
        FileActivity files = AppTestSupport.start(FileActivity.class, AppTestSupport.waitForStart());
        RecyclerView list = (RecyclerView) files.findViewById(R.id.fileRv);
        AppTestSupport.waitFor(() -> list.getAdapter().getItemCount() == 1);
        // Ticks the one listed document; the title's right button then hands it back to the log.
        AppTestSupport.tap(AppTestSupport.row(list, 0).findViewById(R.id.checkbox));
        AppTestSupport.waitFor(() -> true);
        AppTestSupport.tap(files.findViewById(R.id.title_rightlinear));
        ((EditText) log.findViewById(R.id.contentEt)).setText("整理周报");
        AppTestSupport.waitFor(() -> true);
        AppTestSupport.tap(log.findViewById(R.id.submitTv));
        // Uses this class's own clock-moving wait, because the attachment upload goes on from
        // delayed messages.
        waitWithClock(log::isFinishing);

        WorkLogCalendarActivity screen = MeTestSupport.calendar();
        RecyclerView logs = (RecyclerView) screen.findViewById(R.id.recyclerView);
        ((CalendarView) screen.findViewById(R.id.calendarView)).scrollToCurrent();
        AppTestSupport.waitFor(() -> logs.getAdapter().getItemCount() == 1);
        // Opens today's saved log, whose attachment list must hold the one document.
        AppTestSupport.tap(AppTestSupport.row(logs, 0));
        WorkLogActivity shown = AppTestSupport.start(WorkLogActivity.class, AppTestSupport.waitForStart());
        ListView attachments = (ListView) shown.findViewById(R.id.attachmentLv);
        AppTestSupport.waitFor(() -> attachments.getAdapter().getCount() == 1);
        AppTestSupport.allowAllFilesAccess();
        // Tapping the attachment's name must start a view intent for it.
        AppTestSupport.tap(AppTestSupport.shown(attachments).getChildAt(0).findViewById(R.id.photoitem_name));
        Intent view = AppTestSupport.waitForStart();
        assertEquals(Intent.ACTION_VIEW, view.getAction());
        // The downloaded file keeps its Chinese name under the app's file path. The document was
        // written as UTF-8, so reading it back as UTF-8 must give the same text.
        File saved = new File(BaseApplication.filepath, "周报.docx");
        assertEquals("本周完成主体结构验收", new String(Files.readAllBytes(saved.toPath()), StandardCharsets.UTF_8));
    }

    /** Waits as AppTestSupport.waitFor does, with the main looper's clock moving on (the upload polls its status). */
    private static void waitWithClock(Callable<Boolean> condition) throws Exception {
        // Tries the condition for up to 30 seconds of real time. After each false result it moves
        // the main looper's clock on 250 ms.
        long end = System.currentTimeMillis() + 30000;
        while (System.currentTimeMillis() < end && !Boolean.TRUE.equals(condition.call())) {
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(250));
            Thread.sleep(20);
        }
        // Calls the condition once more, so a timeout fails as an assertion on that last result.
        assertTrue(condition.call());
    }

    /** A log's 写评论 opens the text editor; the comment written there is listed under the log. */
    @Test
    public void aCommentWrittenUnderALogIsListed() throws Exception {
        AppTestSupport.loginToMain();
        WorkLogCalendarActivity screen = MeTestSupport.calendar();
        RecyclerView list = (RecyclerView) screen.findViewById(R.id.recyclerView);
        ((CalendarView) screen.findViewById(R.id.calendarView)).scrollToCalendar(2024, 3, 4);
        AppTestSupport.waitFor(() -> list.getAdapter().getItemCount() == 1);
        AppTestSupport.tap(AppTestSupport.row(list, 0));
        WorkLogActivity log = AppTestSupport.start(WorkLogActivity.class, AppTestSupport.waitForStart());
        RecyclerView comments = (RecyclerView) log.findViewById(R.id.commentRecycler);
        // A log with no comments shows the empty view once its comment list has an adapter.
        AppTestSupport.waitFor(() -> comments.getAdapter() != null && log.findViewById(R.id.emptyTv).isShown());
        AppTestSupport.shown(log.findViewById(R.id.emptyTv));

        // The bottom bar opens a popup editor. Confirming it sends the comment, after which the
        // list has one row and the empty view is hidden.
        AppTestSupport.tap(log.findViewById(R.id.bottomLinear));
        View editor = AppTestSupport.app().getLatestPopupWindow().getContentView();
        AppTestSupport.shown((EditText) editor.findViewById(R.id.multTextEditView)).setText("已阅，继续跟进");
        AppTestSupport.tap(editor.findViewById(R.id.sureTv));
        AppTestSupport.waitFor(() -> comments.getAdapter().getItemCount() == 1);
        AppTestSupport.row(comments, 0);
        assertFalse(log.findViewById(R.id.emptyTv).isShown());
    }

    @Test
    public void aLogWithoutContentIsRefusedWithTheServersMessage() throws Exception {
        AppTestSupport.loginToMain();
        WorkLogActivity log = newLog();
        // A new log's form is filled from the server's new object, which ticks the share box.
        AppTestSupport.waitFor(((CheckBox) log.findViewById(R.id.shareWeChatGroupBox))::isChecked);
        // Submitting with no content is refused by the server, whose message comes as a toast.
        // toastText is checked for null first, because no toast may have been shown yet.
        AppTestSupport.tap(log.findViewById(R.id.submitTv));
        AppTestSupport.waitFor(() -> AppTestSupport.toastText() != null && AppTestSupport.toastText().contains("内容不能为空"));
        // The form stays open after the refusal.
        assertFalse(log.isFinishing());
    }
}
