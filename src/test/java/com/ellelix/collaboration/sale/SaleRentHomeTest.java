package com.ellelix.collaboration.sale;

import android.content.Intent;
import android.os.Looper;
import android.support.v4.app.Fragment;
import android.support.v4.view.ViewPager;
import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.ExpandableListAdapter;
import android.widget.ExpandableListView;
import android.widget.TextView;

import com.ellelix.collaboration.AppTestSupport;
import com.ellelix.collaboration.R;
import com.ellelix.collaboration.activity.MainActivity;
import com.ellelix.collaboration.activity.sale.ContactListActivity;
import com.ellelix.collaboration.bean.HomeSaleContaceInfoBean;
import com.ellelix.collaboration.bean.SaleContactBean;
import com.ellelix.collaboration.fragment.Home2Fragment;
import com.ellelix.collaboration.fragment.RentFragment;
import com.ellelix.collaboration.fragment.SaleFragment;
import com.ellelix.collaboration.home.HomeTestSupport;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

/** The sale and rent home tab (报表): the sale page's figures and filters, and the rent page the rent button shows. */
@RunWith(RobolectricTestRunner.class)
public class SaleRentHomeTest {

    static Home2Fragment reportTab(MainActivity main) throws Exception {
        return AppTestSupport.tab(main, "报表", Home2Fragment.class);
    }

    static <T extends Fragment> T child(Home2Fragment home, Class<T> type) throws Exception {
        AppTestSupport.waitFor(() -> find(home, type) != null && find(home, type).getView() != null);
        return find(home, type);
    }

    private static <T extends Fragment> T find(Home2Fragment home, Class<T> type) {
        for (Fragment f : home.getChildFragmentManager().getFragments()) {
            if (type.isInstance(f)) {
                return type.cast(f);
            }
        }
        return null;
    }

    private static String text(View page, int id) {
        return ((TextView) page.findViewById(id)).getText().toString();
    }

    /** Taps the rent radio and gives the rent page, once the pager has slid to it. */
    private static View rentPage(Home2Fragment home) throws Exception {
        AppTestSupport.tap(home.getView().findViewById(R.id.rb_rent));
        HomeTestSupport.slide((ViewPager) home.getView().findViewById(R.id.viewPager));
        return child(home, RentFragment.class).getView();
    }

    /**
     * Once the page's first figures are shown, picks the dates from and to on its date panel, as its date
     * picker writes them, and waits for the reply.
     */
    private static void pickDates(View page, String from, String to) throws Exception {
        SwipeRefreshLayout refresh = (SwipeRefreshLayout) page.findViewById(R.id.swipeLayout);
        AppTestSupport.waitFor(() -> !text(page, R.id.saleFinishTv).isEmpty() && !refresh.isRefreshing());
        AppTestSupport.tap(page.findViewById(R.id.datelinear));
        // the tap's debounce ends with the next pass of the main looper
        shadowOf(Looper.getMainLooper()).idle();
        // the panel shows the ranges, and the dates the picker writes
        AppTestSupport.shown(page.findViewById(R.id.dateTagRecycler));
        ((TextView) page.findViewById(R.id.popStartDate)).setText(from);
        ((TextView) page.findViewById(R.id.popEndDate)).setText(to);
        AppTestSupport.tap(page.findViewById(R.id.popDateSure));
        AppTestSupport.waitFor(() -> !refresh.isRefreshing());
    }

    /** The sale page over 2024, the year of the data's deals: 华东分公司 signed 275.9万; its monthly plans begin in 2025. */
    private static View saleOf2024(Home2Fragment home) throws Exception {
        View page = child(home, SaleFragment.class).getView();
        pickDates(page, "2024-01-01", "2024-12-31");
        assertEquals("销售完成\t275.9万", text(page, R.id.saleFinishTv));
        assertEquals("销售计划\t0.0万", text(page, R.id.salePlanTv));
        assertEquals(3, ((RecyclerView) page.findViewById(R.id.saleRecycler)).getAdapter().getItemCount());
        return page;
    }

    @Test
    public void signedCountOpensTheContractsOfTheRange() throws Exception {
        View page = saleOf2024(reportTab(AppTestSupport.loginToMain()));
        AppTestSupport.tap(AppTestSupport.row((RecyclerView) page.findViewById(R.id.saleRecycler), 2));
        Intent open = AppTestSupport.waitForStart();
        assertEquals("saleContract", open.getStringExtra("classCode"));
        ContactListActivity contracts = AppTestSupport.start(ContactListActivity.class, open);
        ExpandableListView list = (ExpandableListView) contracts.findViewById(R.id.dataExpandableLv);
        AppTestSupport.waitFor(() -> list.getExpandableListAdapter() != null && list.getExpandableListAdapter().getGroupCount() == 1);
        HomeSaleContaceInfoBean.ResultBean group = (HomeSaleContaceInfoBean.ResultBean) list.getExpandableListAdapter().getGroup(0);
        assertEquals("翠湖花园", group.getName());
        assertEquals(1, list.getExpandableListAdapter().getChildrenCount(0));
        // the contract's row is named by its opportunity's customer
        TextView name = (TextView) list.getExpandableListAdapter().getChildView(0, 0, true, null, list).findViewById(R.id.itemTv1);
        assertEquals("陈明", name.getText().toString());
    }

    /** The sale plan of 2026 is the monthly plans of 华东分公司's projects, as the sale report (销售报表) reads them. */
    @Test
    public void salePlanIsTheMonthlyPlansOfTheRange() throws Exception {
        View page = child(reportTab(AppTestSupport.loginToMain()), SaleFragment.class).getView();
        pickDates(page, "2026-01-01", "2026-12-31");
        // 翠湖花园 8000 (June) and 2000 (December), 滨江商业广场 6000 (June)
        assertEquals("销售计划\t16000.0万", text(page, R.id.salePlanTv));
    }

    @Test
    public void salesmanPickedCountsHisDealsOnly() throws Exception {
        View page = saleOf2024(reportTab(AppTestSupport.loginToMain()));
        AppTestSupport.tap(page.findViewById(R.id.ywylinear));
        shadowOf(Looper.getMainLooper()).idle();
        // 系统管理员, the first salesman of 全部, has the one subscription
        RecyclerView salesmen = (RecyclerView) page.findViewById(R.id.saleTagRecycler);
        AppTestSupport.tap(AppTestSupport.row(salesmen, 0).findViewById(R.id.tagView));
        AppTestSupport.tap(page.findViewById(R.id.filterSure));
        AppTestSupport.waitFor(() -> "销售完成\t0.0万".equals(text(page, R.id.saleFinishTv)));
        assertEquals("1", text(AppTestSupport.row((RecyclerView) page.findViewById(R.id.saleRecycler), 1), R.id.countTv));
    }

    @Test
    public void companyChosenWithNoProjectTickedShowsItsFigures() throws Exception {
        Home2Fragment home = reportTab(AppTestSupport.loginToMain());
        View page = saleOf2024(home);
        // 华南分公司: the page reloads for its projects, which had no deal in 2024
        HomeTestSupport.chooseCompany(home.getView().findViewById(R.id.menuIv), 1);
        AppTestSupport.tap(page.findViewById(R.id.projectlinear));
        RecyclerView projects = (RecyclerView) page.findViewById(R.id.projectTagRecycler);
        AppTestSupport.waitFor(() -> projects.getAdapter() != null && projects.getAdapter().getItemCount() == 1);
        assertEquals("南山公馆", text(AppTestSupport.row(projects, 0), R.id.tagView));
        pickDates(page, "2024-01-01", "2024-12-31");
        assertEquals("销售完成\t0.0万", text(page, R.id.saleFinishTv));
    }

    /** The rent page over 2026: 屈臣氏's lease of 80㎡ begins, 星巴克's ends on 2026-12-31; 4万 of rent paid. */
    @Test
    public void rentPageShowsTheLeasesOfTheRangeAndOpensThem() throws Exception {
        Home2Fragment home = reportTab(AppTestSupport.loginToMain());
        View page = rentPage(home);
        pickDates(page, "2026-01-01", "2026-12-31");
        assertEquals("1套", text(page, R.id.signCountTv));
        assertEquals("80㎡", text(page, R.id.signAreaTv));
        assertEquals("4万", text(page, R.id.rentMoneyTv));
        assertEquals("已租\t\t200㎡/天", text(page, R.id.saleFinishTv));
        assertEquals("1", text(page, R.id.expireCountTv));
        assertEquals("0", text(page, R.id.newCusCountTv));
        assertEquals(" / 1", text(page, R.id.cusCountTv));
        assertEquals("0", text(page, R.id.districtCountTv));

        AppTestSupport.tap(page.findViewById(R.id.signCountLinear));
        Intent open = AppTestSupport.waitForStart();
        assertEquals(ContactListActivity.class.getName(), open.getComponent().getClassName());
        ContactListActivity leases = AppTestSupport.start(ContactListActivity.class, open);
        ExpandableListView list = (ExpandableListView) leases.findViewById(R.id.dataExpandableLv);
        AppTestSupport.waitFor(() -> list.getExpandableListAdapter() != null && list.getExpandableListAdapter().getGroupCount() == 1);
        ExpandableListAdapter groups = list.getExpandableListAdapter();
        assertEquals(1, groups.getChildrenCount(0));
        assertEquals("陈明", ((SaleContactBean) groups.getChild(0, 0)).getName());
    }

    /** 滨江商业广场 ticked on the rent page, then 华南分公司 picked in 报表's company menu: the page shows 华南's leases, none. */
    @Test
    public void rentPageDropsItsPicksWhenTheCompanyChanges() throws Exception {
        Home2Fragment home = reportTab(AppTestSupport.loginToMain());
        View page = rentPage(home);
        pickDates(page, "2026-01-01", "2026-12-31");
        AppTestSupport.tap(page.findViewById(R.id.projectlinear));
        View binjiang = AppTestSupport.row((RecyclerView) page.findViewById(R.id.projectTagRecycler), 1).findViewById(R.id.tagView);
        assertEquals("滨江商业广场", ((TextView) binjiang).getText().toString());
        AppTestSupport.tap(binjiang);
        AppTestSupport.tap(page.findViewById(R.id.filterSure));
        SwipeRefreshLayout refresh = (SwipeRefreshLayout) page.findViewById(R.id.swipeLayout);
        AppTestSupport.waitFor(() -> !refresh.isRefreshing());
        assertEquals("80㎡", text(page, R.id.signAreaTv));
        HomeTestSupport.chooseCompany(home.getView().findViewById(R.id.menuIv), 1);
        AppTestSupport.waitFor(() -> "0㎡".equals(text(page, R.id.signAreaTv)));
        assertEquals("0万", text(page, R.id.rentMoneyTv));
    }
}
