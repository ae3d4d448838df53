package com.ellelix.collaboration.home;

import android.content.Intent;
import android.support.v4.app.Fragment;
import android.widget.ListView;

import com.ellelix.collaboration.AppTestSupport;
import com.ellelix.collaboration.R;
import com.ellelix.collaboration.activity.MainActivity;
import com.ellelix.collaboration.activity.home.CompanyHtChangeSignActivity;
import com.ellelix.collaboration.activity.home.ContaractDetailActivity;
import com.ellelix.collaboration.activity.home.ProjectHtDetailActivity;
import com.ellelix.collaboration.bean.HomeInfoBean;
import com.ellelix.collaboration.bean.OrderInfoBean;
import com.ellelix.collaboration.fragment.home.DynamicCostFragment;
import com.ellelix.collaboration.fragment.home.HtDetailFragment;
import com.ellelix.collaboration.utils.PrefsUtils;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import static org.junit.Assert.assertEquals;

/** Contract signing and changes: the company's projects, a project's contracts, a contract's detail. */
@RunWith(RobolectricTestRunner.class)
public class ContractChangeTest {

    private static HtDetailFragment contracts(ProjectHtDetailActivity screen) throws Exception {
        AppTestSupport.waitFor(() -> find(screen) != null && find(screen).getView() != null);
        return find(screen);
    }

    private static HtDetailFragment find(ProjectHtDetailActivity screen) {
        for (Fragment f : screen.getSupportFragmentManager().getFragments()) {
            if (f instanceof HtDetailFragment) {
                return (HtDetailFragment) f;
            }
        }
        return null;
    }

    @Test
    public void projectCostRowOpensItsContractsAndTheSearchNarrowsThem() throws Exception {
        MainActivity main = AppTestSupport.loginToMain();
        HomeTestSupport.homeTab(main);
        PrefsUtils.putIntPref(RuntimeEnvironment.getApplication(), "tabIndex", 0);
        HomeInfoBean.CostListBean company = new HomeInfoBean.CostListBean();
        company.setComOid("C001");
        company.setComName("华东分公司");
        Intent intent = new Intent(main, CompanyHtChangeSignActivity.class).putExtra("item", company);
        CompanyHtChangeSignActivity sign = AppTestSupport.start(CompanyHtChangeSignActivity.class, intent);
        DynamicCostFragment costs = HomeTestSupport.page(sign.getSupportFragmentManager(), DynamicCostFragment.class, 0);
        ListView projects = (ListView) costs.getView().findViewById(R.id.dynamicList);
        AppTestSupport.waitFor(() -> projects.getAdapter() != null
                && projects.getAdapter().getCount() - projects.getHeaderViewsCount() - projects.getFooterViewsCount() == 2);
        projects.performItemClick(null, 1, 0);
        Intent detail = AppTestSupport.waitForStart();
        assertEquals(ProjectHtDetailActivity.class.getName(), detail.getComponent().getClassName());

        ProjectHtDetailActivity screen = AppTestSupport.start(ProjectHtDetailActivity.class, detail);
        screen.findViewById(R.id.rb_htmx).performClick();
        HtDetailFragment page = contracts(screen);
        ListView list = (ListView) page.getView().findViewById(R.id.htdetail_list);
        AppTestSupport.waitFor(() -> list.getAdapter().getCount() == 3);

        page.searchByFilter(null, "HT-2026-003", null, null, null);
        AppTestSupport.waitFor(() -> list.getAdapter().getCount() == 1);
        list.performItemClick(null, 0, 0);
        Intent open = AppTestSupport.waitForStart();
        assertEquals(ContaractDetailActivity.class.getName(), open.getComponent().getClassName());
        assertEquals("OA002", ((OrderInfoBean.DataListBean) open.getSerializableExtra("item")).getOid());

        ContaractDetailActivity contract = AppTestSupport.start(ContaractDetailActivity.class, open);
        ListView fields = (ListView) contract.findViewById(R.id.detailList);
        AppTestSupport.waitFor(() -> fields.getAdapter() != null && fields.getAdapter().getCount() > 0);
    }

    @Test
    public void searchForAnUnknownContractNumberListsNothing() throws Exception {
        MainActivity main = AppTestSupport.loginToMain();
        HomeTestSupport.homeTab(main);
        HomeInfoBean.CostListBean company = new HomeInfoBean.CostListBean();
        company.setComOid("C001");
        Intent intent = new Intent(main, CompanyHtChangeSignActivity.class).putExtra("item", company);
        CompanyHtChangeSignActivity sign = AppTestSupport.start(CompanyHtChangeSignActivity.class, intent);
        DynamicCostFragment costs = HomeTestSupport.page(sign.getSupportFragmentManager(), DynamicCostFragment.class, 0);
        ListView projects = (ListView) costs.getView().findViewById(R.id.dynamicList);
        AppTestSupport.waitFor(() -> projects.getAdapter() != null
                && projects.getAdapter().getCount() - projects.getHeaderViewsCount() - projects.getFooterViewsCount() == 2);
        projects.performItemClick(null, 1, 0);
        ProjectHtDetailActivity screen = AppTestSupport.start(ProjectHtDetailActivity.class, AppTestSupport.waitForStart());
        screen.findViewById(R.id.rb_htmx).performClick();
        HtDetailFragment page = contracts(screen);
        ListView list = (ListView) page.getView().findViewById(R.id.htdetail_list);
        AppTestSupport.waitFor(() -> list.getAdapter().getCount() == 3);
        page.searchByFilter(null, "HT-0000-000", null, null, null);
        AppTestSupport.waitFor(() -> list.getAdapter().getCount() == 0);
    }
}
