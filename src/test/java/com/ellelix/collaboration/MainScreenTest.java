package com.ellelix.collaboration;

import android.widget.ExpandableListView;
import android.widget.ListView;
import android.widget.PopupWindow;
import android.widget.TextView;

import com.ellelix.collaboration.activity.MainActivity;
import com.ellelix.collaboration.bean.CompanyBean;
import com.ellelix.collaboration.fragment.CustomerFragment;
import com.ellelix.collaboration.fragment.DepatmentMonthPlanFragment;
import com.ellelix.collaboration.fragment.HomeFragment;
import com.ellelix.collaboration.fragment.HouseFragment;
import com.ellelix.collaboration.fragment.RentHouseFragment;
import com.ellelix.collaboration.fragment.TreasureFragment;
import com.ellelix.collaboration.utils.PrefsUtils;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;

/** The main screen's tabs: which page each menu shows, and the company chosen on 首页. */
@RunWith(RobolectricTestRunner.class)
public class MainScreenTest {

    private static String text(android.view.View page, int id) {
        return ((TextView) page.findViewById(id)).getText().toString();
    }

    @Test
    public void housesTabShowsTheSalePageAndTheRentTabTheRentPage() throws Exception {
        MainActivity main = AppTestSupport.loginToMain();
        HouseFragment houses = AppTestSupport.tab(main, "房源", HouseFragment.class);
        assertEquals(HouseFragment.class, houses.getClass());
        assertEquals("1", houses.getSaleType());
        assertEquals("2", AppTestSupport.tab(main, "租赁房源", RentHouseFragment.class).getSaleType());
    }

    @Test
    public void taskFollowTabListsTheMonthPlans() throws Exception {
        MainActivity main = AppTestSupport.loginToMain();
        DepatmentMonthPlanFragment plans = AppTestSupport.tab(main, "任务跟进", DepatmentMonthPlanFragment.class);
        ExpandableListView groups = (ExpandableListView) plans.getView().findViewById(R.id.pinnedListView);
        AppTestSupport.waitFor(() -> groups.getExpandableListAdapter() != null
                && groups.getExpandableListAdapter().getGroupCount() > 0);
    }

    /** The company picked on 首页 stays stored, the rebuilt tabs show it, and the old pages are gone. */
    @Test
    public void companyChosenOnHomeReachesTheOtherTabs() throws Exception {
        MainActivity main = AppTestSupport.loginToMain();
        HomeFragment home = AppTestSupport.tab(main, "首页", HomeFragment.class);
        AppTestSupport.tap(home.getView().findViewById(R.id.title_leftlinear));
        ListView companies = (ListView) AppTestSupport.app().getLatestPopupWindow().getContentView().findViewById(R.id.menu_item_list);
        for (int i = 0; i < companies.getAdapter().getCount(); i++) {
            if ("华南分公司".equals(((CompanyBean) companies.getAdapter().getItem(i)).getName())) {
                AppTestSupport.tapRow(companies, i);
            }
        }
        AppTestSupport.waitFor(() -> AppTestSupport.fragment(main, HomeFragment.class) != null
                && AppTestSupport.fragment(main, HomeFragment.class) != home);
        assertFalse(home.isAdded());
        assertEquals("华南分公司", text(AppTestSupport.fragment(main, HomeFragment.class).getView(), R.id.title_Text));
        assertEquals("C002", PrefsUtils.getStringPref(main, "companyId", ""));

        // 华南分公司 has no customers yet
        TreasureFragment board = AppTestSupport.tab(main, "经营看板", TreasureFragment.class);
        AppTestSupport.waitFor(() -> "0户".equals(text(board.getView(), R.id.projectCountTv)));
    }

    /** The follow-up warning shows only on a page that is visible as its count arrives. */
    @Test
    public void customerTabWarnsOfFollowUpsDue() throws Exception {
        MainActivity main = AppTestSupport.loginToMain();
        AppTestSupport.tab(main, "客户", CustomerFragment.class);
        AppTestSupport.waitFor(() -> {
            PopupWindow popup = AppTestSupport.app().getLatestPopupWindow();
            return popup != null && popup.getContentView().findViewById(R.id.contentTv) != null;
        });
        // 系统管理员's own opportunities without a follow-up yet: 周杰's and 陈明's rent one (SO004); the request
        // names no opportunity type, so the warning counts both, as the overdue list does
        assertEquals("今日有 2 客户跟进即将到期    >>>",
                text(AppTestSupport.app().getLatestPopupWindow().getContentView(), R.id.contentTv));
    }
}
