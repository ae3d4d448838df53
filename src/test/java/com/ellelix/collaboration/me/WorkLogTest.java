package com.ellelix.collaboration.me;

import android.content.Intent;
import android.support.v7.widget.RecyclerView;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.TextView;

import com.ellelix.collaboration.AppTestSupport;
import com.ellelix.collaboration.R;
import com.ellelix.collaboration.activity.MainActivity;
import com.ellelix.collaboration.activity.user.WorkLogActivity;
import com.ellelix.collaboration.activity.user.WorkLogCalendarActivity;
import com.haibin.calendarview.CalendarView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;

/** Work logs: the log calendar with its day marks and a day's logs, editing one's own, and writing a day's log. */
@RunWith(RobolectricTestRunner.class)
public class WorkLogTest {

    /** Nothing in the app starts the work-log calendar (README): the test starts it plainly. */
    private static WorkLogCalendarActivity calendar() {
        return AppTestSupport.start(WorkLogCalendarActivity.class,
                new Intent(RuntimeEnvironment.getApplication(), WorkLogCalendarActivity.class));
    }

    /** Nor anything a new log's form (README): the test starts it plainly. */
    private static WorkLogActivity newLog() {
        return AppTestSupport.start(WorkLogActivity.class, new Intent(RuntimeEnvironment.getApplication(), WorkLogActivity.class));
    }

    private static String firstRowText(RecyclerView list) {
        return ((TextView) list.getChildAt(0).findViewById(R.id.createTimeTv)).getText().toString();
    }

    @Test
    public void aDayShowsOnlyItsLogsAndTheMonthMarksTheDaysWithLogs() throws Exception {
        AppTestSupport.loginToMain();
        WorkLogCalendarActivity screen = calendar();
        CalendarView view = (CalendarView) screen.findViewById(R.id.calendarView);
        RecyclerView list = (RecyclerView) screen.findViewById(R.id.recyclerView);

        view.scrollToCalendar(2024, 3, 4);
        AppTestSupport.waitFor(() -> list.getAdapter().getItemCount() == 1 && "1".equals(view.getSelectedCalendar().getScheme()));
        list.measure(0, 0);
        list.layout(0, 0, 1000, 2000);
        assertEquals("2024-03-04 18:00:00", firstRowText(list));

        view.scrollToCalendar(2024, 3, 5);
        AppTestSupport.waitFor(() -> list.getAdapter().getItemCount() == 0);
        view.scrollToCalendar(2024, 3, 6);
        AppTestSupport.waitFor(() -> list.getAdapter().getItemCount() == 1 && "1".equals(view.getSelectedCalendar().getScheme()));

        // 张伟's log is not mine to change
        AppTestSupport.row(list, 0).performLongClick();
        assertEquals("你没有该条目数据的处理权限,请核实!", AppTestSupport.toastText());
    }

    @Test
    public void theWriterEditsHisOwnLogFromItsLongPressMenu() throws Exception {
        AppTestSupport.backend();
        AppTestSupport.login("zhangwei", "zw123456");
        AppTestSupport.start(MainActivity.class, AppTestSupport.waitForStart());
        WorkLogCalendarActivity screen = calendar();
        RecyclerView list = (RecyclerView) screen.findViewById(R.id.recyclerView);
        ((CalendarView) screen.findViewById(R.id.calendarView)).scrollToCalendar(2024, 3, 4);
        AppTestSupport.waitFor(() -> list.getAdapter().getItemCount() == 1);
        AppTestSupport.row(list, 0).performLongClick();
        AppTestSupport.app().getLatestPopupWindow().getContentView().findViewById(R.id.left).performClick();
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
        log.findViewById(R.id.submitTv).performClick();
        AppTestSupport.waitFor(log::isFinishing);

        WorkLogCalendarActivity screen = calendar();
        RecyclerView list = (RecyclerView) screen.findViewById(R.id.recyclerView);
        ((CalendarView) screen.findViewById(R.id.calendarView)).scrollToCurrent();
        AppTestSupport.waitFor(() -> list.getAdapter().getItemCount() == 1);
    }

    @Test
    public void aLogWithoutContentIsRefusedWithTheServersMessage() throws Exception {
        AppTestSupport.loginToMain();
        WorkLogActivity log = newLog();
        // A new log's form is filled from the server's new object, which ticks the share box.
        AppTestSupport.waitFor(((CheckBox) log.findViewById(R.id.shareWeChatGroupBox))::isChecked);
        log.findViewById(R.id.submitTv).performClick();
        AppTestSupport.waitFor(() -> AppTestSupport.toastText() != null && AppTestSupport.toastText().contains("内容不能为空"));
        assertFalse(log.isFinishing());
    }
}
