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
import com.ellelix.collaboration.fragment.HomeFragment;
import com.ellelix.collaboration.fragment.rent.RentExpireTipFragment;
import com.ellelix.collaboration.fragment.salereport.BinFenRentFragment;
import com.ellelix.collaboration.fragment.salereport.SalesDailyFragment;
import com.ellelix.collaboration.home.HomeTestSupport;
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
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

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
        AppTestSupport.tap(home.getView().findViewById(R.id.shareIv));
        RecyclerView items = (RecyclerView) AppTestSupport.app().getLatestPopupWindow().getContentView().findViewById(R.id.recycler);
        AppTestSupport.tap(row(items, 0));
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
        AppTestSupport.tap(expiring);

        Intent started = AppTestSupport.waitForStart();
        assertEquals(RentMessageActivity.class.getName(), started.getComponent().getClassName());
        View lease = row(reminders(started, 1), 0);
        assertEquals("周杰", text(lease, R.id.nameTv));
        assertEquals("租期:2025-01-01 至 2026-12-31", text(lease, R.id.rentDateTv));
        assertEquals("续租提前期:60天", text(lease, R.id.dateTv));
    }

    @Test
    public void arrearsListTheUnpaidFeesOldestFirst() throws Exception {
        AppTestSupport.tap(dailyTip(3, "累计欠费"));
        RecyclerView list = reminders(AppTestSupport.waitForStart(), 2);
        assertEquals("物业费", text(row(list, 0), R.id.contractTv));
        // the report is of today; the 物业费 was due on 2026-10-15
        assertEquals("逾期" + ChronoUnit.DAYS.between(LocalDate.of(2026, 10, 15), LocalDate.now()) + "天", text(row(list, 0), R.id.delaydayTv));
        assertEquals("应交:30000\t\t已交:10000", text(row(list, 1), R.id.rentDateTv));
    }

    /** The value at index of the rent report's section at position, as the report lays it out. */
    private static View value(RecyclerView sections, int position, int index) throws Exception {
        return row((RecyclerView) row(sections, position).findViewById(R.id.itemRecycler), index);
    }

    /**
     * 首页's company menu → 华南分公司, which has no rent project → 租赁报表: the page shows the company's empty
     * report under its title, 日期 → 确定 reloads it, its 当期应收 opens no reminders, and its left button opens
     * the company menu.
     */
    @Test
    public void companyWithoutLeasesHasNoReminders() throws Exception {
        MainActivity main = AppTestSupport.loginToMain();
        HomeTestSupport.chooseCompany(AppTestSupport.tab(main, "首页", HomeFragment.class).getView().findViewById(R.id.title_leftlinear), 1);
        AppTestSupport.waitFor(() -> "华南分公司".equals(text(AppTestSupport.tab(main, "首页", HomeFragment.class).getView(), R.id.title_Text)));
        View page = AppTestSupport.tab(main, "租赁报表", BinFenRentFragment.class).getView();
        assertEquals("租赁报表", text(page, R.id.title_Text));
        RecyclerView sections = (RecyclerView) page.findViewById(R.id.saleRecycler);
        AppTestSupport.waitFor(() -> sections.getAdapter() != null && sections.getAdapter().getItemCount() == 3);
        assertEquals("0份", text(value(sections, 0, 0), R.id.valueTv));
        AppTestSupport.tap(page.findViewById(R.id.datelinear));
        RecyclerView.Adapter<?> before = sections.getAdapter();
        AppTestSupport.tap(page.findViewById(R.id.popDateSure));
        // the reload's reply sets a new adapter, whose rows replace the ones shown before
        AppTestSupport.waitFor(() -> sections.getAdapter() != before && sections.getAdapter().getItemCount() == 3);

        View due = value(sections, 2, 2);
        assertEquals("当期应收", text(due, R.id.nameTv));
        AppTestSupport.tap(due);
        Intent started = AppTestSupport.waitForStart();
        assertEquals("shouldPay", started.getStringExtra("code"));
        RentMessageActivity screen = AppTestSupport.start(RentMessageActivity.class, started);
        AppTestSupport.waitFor(() -> fragment(screen, RentExpireTipFragment.class) != null);
        View tipsPage = fragment(screen, RentExpireTipFragment.class).getView();
        TwinklingRefreshLayout refresh = (TwinklingRefreshLayout) tipsPage.findViewById(R.id.refreshLayout);
        // the reply has come once the page keeps its paging (a refresh may start and end in one wait)
        java.lang.reflect.Field paging = RentExpireTipFragment.class.getDeclaredField("page");
        paging.setAccessible(true);
        RentExpireTipFragment tips = fragment(screen, RentExpireTipFragment.class);
        AppTestSupport.waitFor(() -> paging.get(tips) != null && !refresh.isRefreshing());
        RecyclerView list = (RecyclerView) tipsPage.findViewById(R.id.recycler);
        assertEquals(0, list.getAdapter().getItemCount());

        AppTestSupport.tap(page.findViewById(R.id.title_leftlinear));
        assertTrue(AppTestSupport.app().getLatestPopupWindow().isShowing());
        assertFalse(main.isFinishing());
    }

    /** 租赁报表 (华东分公司: 滨江商业广场's two leases), then 华南分公司 in its company menu: the report of 华南's leases, none. */
    @Test
    public void rentReportCompanyMenuShowsTheNewCompanysLeases() throws Exception {
        View page = AppTestSupport.tab(AppTestSupport.loginToMain(), "租赁报表", BinFenRentFragment.class).getView();
        RecyclerView sections = (RecyclerView) page.findViewById(R.id.saleRecycler);
        AppTestSupport.waitFor(() -> sections.getAdapter() != null && sections.getAdapter().getItemCount() == 3);
        assertEquals("2份", text(value(sections, 0, 0), R.id.valueTv));
        HomeTestSupport.chooseCompany(page.findViewById(R.id.title_leftlinear), 1);
        AppTestSupport.waitFor(() -> "0份".equals(text(value(sections, 0, 0), R.id.valueTv)));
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
        AppTestSupport.tap(toSign);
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
        AppTestSupport.tap(page.findViewById(R.id.datelinear));
        // the date as the panel's date picker writes it
        ((TextView) page.findViewById(R.id.popStartDate)).setText("2099-01-01");
        AppTestSupport.tap(page.findViewById(R.id.popDateSure));
        AppTestSupport.waitFor(() -> "开始日期不能晚于结束日期".equals(AppTestSupport.toastText()));
        assertEquals(3, sections.getAdapter().getItemCount());
    }

    /** 租赁报表 first shows the figures of its date panel's range: the same that 日期 → 确定 then shows. */
    @Test
    public void rentReportFirstShowsItsDateRange() throws Exception {
        View page = AppTestSupport.tab(AppTestSupport.loginToMain(), "租赁报表", BinFenRentFragment.class).getView();
        RecyclerView sections = (RecyclerView) page.findViewById(R.id.saleRecycler);
        AppTestSupport.waitFor(() -> sections.getAdapter() != null && sections.getAdapter().getItemCount() == 3);
        assertEquals("应收金额", text(value(sections, 1, 0), R.id.nameTv));
        String due = text(value(sections, 1, 0), R.id.valueTv);
        AppTestSupport.tap(page.findViewById(R.id.datelinear));
        RecyclerView.Adapter<?> before = sections.getAdapter();
        AppTestSupport.tap(page.findViewById(R.id.popDateSure));
        AppTestSupport.waitFor(() -> sections.getAdapter() != before && sections.getAdapter().getItemCount() == 3);
        assertEquals(text(value(sections, 1, 0), R.id.valueTv), due);
    }
}
