package com.ellelix.collaboration.home;

import android.content.Intent;
import android.os.Looper;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.TextView;

import com.bigkoo.pickerview.lib.WheelView;
import com.ellelix.collaboration.AppTestSupport;
import com.ellelix.collaboration.R;
import com.ellelix.collaboration.activity.MainActivity;
import com.ellelix.collaboration.activity.sale.SaleReportDetailActivity;
import com.ellelix.collaboration.fragment.salereport.SaleReportFragment;
import com.ellelix.collaboration.utils.PrefsUtils;

import org.json.JSONObject;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.time.DayOfWeek;
import java.time.LocalDate;
import java.time.temporal.TemporalAdjusters;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

/**
 * The sale report (销售报表): sales and payments against plan and a section per project, whose
 * click opens the project's figures per sales person; the tab 销售报表, with the saved default period 全部.
 */
@RunWith(RobolectricTestRunner.class)
public class SaleReportTest {

    private static View report() throws Exception {
        MainActivity main = AppTestSupport.loginToMain();
        PrefsUtils.putStringPref(main, "defaultDate", "全部");
        return AppTestSupport.tab(main, "销售报表", SaleReportFragment.class).getView();
    }

    private static String text(View view, int id) {
        return ((TextView) view.findViewById(id)).getText().toString();
    }

    @Test
    public void reportShowsTheTotalsAndOpensAProjectsSalesPeople() throws Exception {
        View page = report();
        RecyclerView sections = (RecyclerView) page.findViewById(R.id.saleRecycler);
        // the sale projects of company C001: 翠湖花园 and 滨江商业广场
        AppTestSupport.waitFor(() -> sections.getAdapter() != null && sections.getAdapter().getItemCount() == 2);
        assertEquals("销售计划\t21000万", text(page, R.id.salePlanTv));
        assertEquals("销售完成\t275.9万", text(page, R.id.saleFinishTv));
        assertEquals("回款完成\t100万", text(page, R.id.paymentFinishTv));
        // both projects are laid out on the scrolling page
        assertEquals(2, AppTestSupport.shown(sections).getChildCount());
        View first = AppTestSupport.row(sections, 0);
        assertEquals("翠湖花园", text(first, R.id.nameTv));
        AppTestSupport.tap(first);
        Intent open = AppTestSupport.waitForStart();
        assertEquals("翠湖花园", open.getStringExtra("title"));
        assertEquals("P001", new JSONObject(open.getStringExtra("cond")).getString("sectionCode"));
        SaleReportDetailActivity detail = AppTestSupport.start(SaleReportDetailActivity.class, open);
        RecyclerView people = (RecyclerView) detail.findViewById(R.id.saleRecycler);
        // 系统管理员 (a subscription) and 张伟 (a contract)
        AppTestSupport.waitFor(() -> people.getAdapter() != null && people.getAdapter().getItemCount() == 2);
        assertEquals("张伟", text(AppTestSupport.row(people, 1), R.id.nameTv));
    }

    /** The backend refuses a start date after the end date; the app shows the server's message. */
    @Test
    public void startAfterEndIsRefusedAndTheFiguresStay() throws Exception {
        View page = report();
        RecyclerView sections = (RecyclerView) page.findViewById(R.id.saleRecycler);
        AppTestSupport.waitFor(() -> sections.getAdapter() != null);
        AppTestSupport.tap(page.findViewById(R.id.datelinear));
        // the dates as the panel's date picker writes them
        ((TextView) page.findViewById(R.id.popStartDate)).setText("2026-12-31");
        ((TextView) page.findViewById(R.id.popEndDate)).setText("2026-01-01");
        AppTestSupport.tap(page.findViewById(R.id.popDateSure));
        AppTestSupport.waitFor(() -> "开始日期不能晚于结束日期".equals(AppTestSupport.toastText()));
        assertEquals("销售完成\t275.9万", text(page, R.id.saleFinishTv));
    }

    /** Taps the open date panel's period tag at position (上周 is 3, 本月 4), which closes the panel. */
    private static void tapPeriod(View page, int position) throws Exception {
        shadowOf(Looper.getMainLooper()).idle();
        AppTestSupport.tap(AppTestSupport.row((RecyclerView) page.findViewById(R.id.dateTagRecycler), position)
                .findViewById(R.id.tagView));
    }

    /** Opens the date panel once the tab's tap allows taps again. */
    private static void openDates(View page) {
        shadowOf(Looper.getMainLooper()).idle();
        AppTestSupport.tap(page.findViewById(R.id.datelinear));
    }

    @Test
    public void lastWeekPickedAgainStartsOnLastWeeksMonday() throws Exception {
        View page = report();
        for (int period : new int[]{3, 4, 3}) {
            openDates(page);
            tapPeriod(page, period);
        }
        String monday = LocalDate.now().with(TemporalAdjusters.previousOrSame(DayOfWeek.MONDAY)).minusWeeks(1).toString();
        assertEquals(monday, text(page, R.id.popStartDate));
    }

    @Test
    public void theDayWheelKeepsTheStartDateInsideAShorterMonth() throws Exception {
        View page = report();
        // 本月 writes a start date to tap
        openDates(page);
        tapPeriod(page, 4);
        openDates(page);
        shadowOf(Looper.getMainLooper()).idle();
        AppTestSupport.tap(page.findViewById(R.id.popStartDate));
        // January 31, then April on the month wheel
        WheelView month = AppTestSupport.shown((WheelView) page.findViewById(R.id.month));
        month.selectItem(0);
        AppTestSupport.shown((WheelView) page.findViewById(R.id.day)).selectItem(30);
        month.selectItem(3);
        AppTestSupport.tap(page.findViewById(R.id.dateSure));
        assertEquals(LocalDate.now().getYear() + "-04-30", text(page, R.id.popStartDate));
    }
}
