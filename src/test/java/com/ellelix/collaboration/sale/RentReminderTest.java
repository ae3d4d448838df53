package com.ellelix.collaboration.sale;

import android.content.Intent;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.ellelix.collaboration.AppTestSupport;
import com.ellelix.collaboration.R;
import com.ellelix.collaboration.activity.MainActivity;
import com.ellelix.collaboration.activity.rent.RentMessageActivity;
import com.ellelix.collaboration.activity.sale.SaleFragmentActivity;
import com.ellelix.collaboration.fragment.Home2Fragment;
import com.ellelix.collaboration.fragment.rent.RentExpireTipFragment;
import com.ellelix.collaboration.fragment.salereport.BinFenRentFragment;
import com.ellelix.collaboration.fragment.salereport.SalesDailyFragment;
import com.lcodecore.tkrefreshlayout.TwinklingRefreshLayout;

import org.json.JSONObject;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.time.LocalDate;
import java.time.temporal.ChronoUnit;

import static com.ellelix.collaboration.AppTestSupport.fragment;
import static com.ellelix.collaboration.AppTestSupport.row;
import static org.junit.Assert.assertEquals;

/** Rent reminders opened from the sales daily report's reminder section, and the rent report. */
@RunWith(RobolectricTestRunner.class)
public class RentReminderTest {

    /** The reminder list that RentMessageActivity shows for the intent, once it holds n rows. */
    private static RecyclerView reminders(Intent intent, int n) throws Exception {
        RentMessageActivity screen = AppTestSupport.start(RentMessageActivity.class, intent);
        AppTestSupport.waitFor(() -> fragment(screen, RentExpireTipFragment.class) != null);
        RecyclerView list = (RecyclerView) fragment(screen, RentExpireTipFragment.class).getView().findViewById(R.id.recycler);
        AppTestSupport.waitFor(() -> list.getAdapter().getItemCount() == n);
        return list;
    }

    private static String text(View row, int id) {
        return ((TextView) row.findViewById(id)).getText().toString();
    }

    /**
     * 报表 → share → 销售日报 (today, 华东分公司): the value at index of the reminder section of the rent project
     * 滨江商业广场 (its fourth section), shown with the given name.
     */
    private static View dailyTip(int index, String name) throws Exception {
        Home2Fragment home = SaleRentHomeTest.reportTab(AppTestSupport.loginToMain());
        home.getView().findViewById(R.id.shareIv).performClick();
        RecyclerView items = (RecyclerView) AppTestSupport.app().getLatestPopupWindow().getContentView().findViewById(R.id.recycler);
        row(items, 0).performClick();
        SaleFragmentActivity screen = AppTestSupport.start(SaleFragmentActivity.class, AppTestSupport.waitForStart());
        AppTestSupport.waitFor(() -> fragment(screen, SalesDailyFragment.class) != null);
        LinearLayout projects = (LinearLayout) fragment(screen, SalesDailyFragment.class).getView().findViewById(R.id.listContainer);
        AppTestSupport.waitFor(() -> projects.getChildCount() == 2);
        View tips = row((RecyclerView) projects.getChildAt(1).findViewById(R.id.itemRecycler), 3);
        View tip = row((RecyclerView) tips.findViewById(R.id.itemRecycler), index);
        assertEquals(name, text(tip, R.id.nameTv));
        return tip;
    }

    @Test
    public void dailyReportOpensTheExpiringLeases() throws Exception {
        View expiring = dailyTip(1, "到期合同");
        assertEquals("1", text(expiring, R.id.valueTv));
        expiring.performClick();

        Intent started = AppTestSupport.waitForStart();
        assertEquals(RentMessageActivity.class.getName(), started.getComponent().getClassName());
        View lease = row(reminders(started, 1), 0);
        assertEquals("周杰", text(lease, R.id.nameTv));
        assertEquals("租期:2025-01-01 至 2026-12-31", text(lease, R.id.rentDateTv));
        assertEquals("续租提前期:60天", text(lease, R.id.dateTv));
    }

    @Test
    public void arrearsListTheUnpaidFeesOldestFirst() throws Exception {
        dailyTip(3, "累计欠费").performClick();
        RecyclerView list = reminders(AppTestSupport.waitForStart(), 2);
        assertEquals("物业费", text(row(list, 0), R.id.contractTv));
        // the report is of today; the 物业费 was due on 2026-10-15
        assertEquals("逾期" + ChronoUnit.DAYS.between(LocalDate.of(2026, 10, 15), LocalDate.now()) + "天", text(row(list, 0), R.id.delaydayTv));
        assertEquals("应交:30000\t\t已交:10000", text(row(list, 1), R.id.rentDateTv));
    }

    /**
     * Started plainly: no tap of the app opens the reminders for a company without leases. The daily report
     * gives no reminder section to a company without a rent project; the rent report's company menu keeps the
     * last company's project in its condition when the new company has none (ProjectDateViewFragment), and a
     * rent report opened with such a company stops at projectList.get(0) on an empty list (initViews).
     */
    @Test
    public void companyWithoutLeasesHasNoReminders() throws Exception {
        MainActivity main = AppTestSupport.loginToMain();
        JSONObject condition = new JSONObject().put("company", "C002").put("date", "2026-12-16");
        Intent intent = new Intent(main, RentMessageActivity.class).putExtra("title", "当期应收")
                .putExtra("cond", condition.toString()).putExtra("code", "shouldPay");
        RentMessageActivity screen = AppTestSupport.start(RentMessageActivity.class, intent);
        AppTestSupport.waitFor(() -> fragment(screen, RentExpireTipFragment.class) != null);
        View page = fragment(screen, RentExpireTipFragment.class).getView();
        TwinklingRefreshLayout refresh = (TwinklingRefreshLayout) page.findViewById(R.id.refreshLayout);
        // the reply has come once the page keeps its paging (a refresh may start and end in one wait)
        java.lang.reflect.Field paging = RentExpireTipFragment.class.getDeclaredField("page");
        paging.setAccessible(true);
        RentExpireTipFragment tips = fragment(screen, RentExpireTipFragment.class);
        AppTestSupport.waitFor(() -> paging.get(tips) != null && !refresh.isRefreshing());
        RecyclerView list = (RecyclerView) page.findViewById(R.id.recycler);
        assertEquals(0, list.getAdapter().getItemCount());
    }

    /** The rent report (租赁报表 tab): its reminder section opens the reminders for the report's condition. */
    @Test
    public void rentReportShowsTheLeaseSectionsAndOpensReminders() throws Exception {
        MainActivity main = AppTestSupport.loginToMain();
        RecyclerView sections = (RecyclerView) AppTestSupport.tab(main, "租赁报表", BinFenRentFragment.class).getView().findViewById(R.id.saleRecycler);
        AppTestSupport.waitFor(() -> sections.getAdapter() != null && sections.getAdapter().getItemCount() == 3);
        // the report lays its three sections out on its scrolling page
        assertEquals(3, AppTestSupport.shown(sections).getChildCount());
        assertEquals("租赁概况", text(row(sections, 0), R.id.nameTv));
        View toSign = row((RecyclerView) row(sections, 2).findViewById(R.id.itemRecycler), 0);
        assertEquals("待签合同", text(toSign, R.id.nameTv));
        toSign.performClick();
        Intent started = AppTestSupport.waitForStart();
        assertEquals("toSign", started.getStringExtra("code"));
        assertEquals(new java.text.SimpleDateFormat("yyyy-MM-dd").format(new java.util.Date()),
                new JSONObject(started.getStringExtra("cond")).getString("endDate"));
    }

    /**
     * The rent report ends today, so the backend refuses a start date after today; the report keeps
     * its sections and the app shows the server's message.
     */
    @Test
    public void rentReportRefusesAStartAfterToday() throws Exception {
        MainActivity main = AppTestSupport.loginToMain();
        View page = AppTestSupport.tab(main, "租赁报表", BinFenRentFragment.class).getView();
        RecyclerView sections = (RecyclerView) page.findViewById(R.id.saleRecycler);
        AppTestSupport.waitFor(() -> sections.getAdapter() != null);
        ((TextView) page.findViewById(R.id.popStartDate)).setText("2099-01-01");
        page.findViewById(R.id.popDateSure).performClick();
        AppTestSupport.waitFor(() -> "开始日期不能晚于结束日期".equals(AppTestSupport.toastText()));
        assertEquals(3, sections.getAdapter().getItemCount());
    }
}
