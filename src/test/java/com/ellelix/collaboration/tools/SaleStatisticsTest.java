package com.ellelix.collaboration.tools;

import android.content.Intent;
import android.support.v4.app.Fragment;
import android.support.v4.view.ViewPager;
import android.support.v4.widget.DrawerLayout;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.ExpandableListView;
import android.widget.ListView;
import android.widget.TextView;

import com.ellelix.collaboration.AppTestSupport;
import com.ellelix.collaboration.R;
import com.ellelix.collaboration.activity.tools.SaleProgressActivity;
import com.ellelix.collaboration.activity.tools.SaleReportActivity;
import com.ellelix.collaboration.fragment.tools.SaleProgressContainerFragment;
import com.ellelix.collaboration.utils.PrefsUtils;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;


import static org.junit.Assert.assertEquals;

/** Sale statistics (销售统计) of the chosen project, one block per kind of voucher; its sale progress, one tab per building. */
@RunWith(RobolectricTestRunner.class)
public class SaleStatisticsTest {

    /**
     * One block per kind of voucher; then 是否含装修 → 是, confirmed without dates (the drawer's open range): the
     * contract (签约) of 2-201 counts its room's price with the fitment money as 应收房款, its payment as 已收房款,
     * and its room's inner area; the deposit (小订) of the same room stays its own 20000.
     */
    @Test
    public void showsEachKindOfVoucherAndTheFitmentChoiceAddsTheRoomsFitmentMoneyToRoomsOnly() throws Exception {
        AppTestSupport.loginToMain();
        PrefsUtils.putStringPref(RuntimeEnvironment.getApplication(), "projectoid", "P001");
        SaleReportActivity report = AppTestSupport.start(SaleReportActivity.class,
                new Intent(RuntimeEnvironment.getApplication(), SaleReportActivity.class));
        RecyclerView kinds = (RecyclerView) report.findViewById(R.id.containerLinear);
        AppTestSupport.waitFor(() -> kinds.getAdapter() != null);
        assertEquals(5, kinds.getAdapter().getItemCount());
        String[] names = {"签约", "认购", "小订", "排号", "选房"};
        for (int i = 0; i < names.length; i++) {
            assertEquals(names[i], ((TextView) AppTestSupport.row(kinds, i).findViewById(R.id.itemNameTv)).getText().toString());
        }
        // the first group's choices, as the open drawer shows them
        RecyclerView fitment = AppTestSupport.drawerTags(report.findViewById(R.id.right), (ExpandableListView) report.findViewById(R.id.filterExLv), 0);
        AppTestSupport.tap(AppTestSupport.row(fitment, 0).findViewById(R.id.tagView));
        RecyclerView.Adapter before = kinds.getAdapter();
        AppTestSupport.tap(report.findViewById(R.id.filterSure));
        AppTestSupport.waitFor(() -> kinds.getAdapter() != before);
        RecyclerView signed = (RecyclerView) AppTestSupport.row(kinds, 0).findViewById(R.id.itemListRv);
        View total = AppTestSupport.row(signed, 0);
        assertEquals("应收房款:\t2889000.00", ((TextView) total.findViewById(R.id.twoItemTv2)).getText().toString());
        assertEquals("应收代收费:\t0.00", ((TextView) total.findViewById(R.id.twoItemTv3)).getText().toString());
        assertEquals("套内面积:\t72.40", ((TextView) total.findViewById(R.id.threeItemTv1)).getText().toString());
        assertEquals("已收房款:\t1000000.00", ((TextView) total.findViewById(R.id.threeItemTv2)).getText().toString());
        View booked = AppTestSupport.row((RecyclerView) AppTestSupport.row(kinds, 2).findViewById(R.id.itemListRv), 0);
        assertEquals("应收订金:\t20000.00", ((TextView) booked.findViewById(R.id.oneItemTv2)).getText().toString());
    }

    @Test
    public void saleProgressHasATabForTheProjectAndEachBuilding() throws Exception {
        AppTestSupport.loginToMain();
        PrefsUtils.putStringPref(RuntimeEnvironment.getApplication(), "projectoid", "P001");
        SaleProgressActivity progress = AppTestSupport.start(SaleProgressActivity.class,
                new Intent(RuntimeEnvironment.getApplication(), SaleProgressActivity.class));
        AppTestSupport.waitFor(() -> progress.findViewById(R.id.viewPager) != null
                && ((ViewPager) progress.findViewById(R.id.viewPager)).getAdapter() != null);
        ViewPager tabs = (ViewPager) progress.findViewById(R.id.viewPager);
        // 全部, 1号楼, 2号楼
        assertEquals(3, tabs.getAdapter().getCount());
        assertEquals("1号楼", tabs.getAdapter().getPageTitle(1).toString());
        AppTestSupport.shown(progress.findViewById(R.id.title));
        AppTestSupport.openDrawer(progress.findViewById(R.id.right), (DrawerLayout) progress.findViewById(R.id.drawerLayout));
        // the project's 合计 row: all four rooms, their shares once with the sign, the inner area and its price
        Fragment page = AppTestSupport.fragment(progress, SaleProgressContainerFragment.class).getChildFragmentManager().getFragments().get(0);
        ListView rows = (ListView) page.getView().findViewById(R.id.listView);
        View total = rows.getAdapter().getView(0, null, rows);
        assertEquals("100.00%", ((TextView) total.findViewById(R.id.countRateTv)).getText().toString());
        assertEquals("331.40", ((TextView) total.findViewById(R.id.innerAreaTv)).getText().toString());
        assertEquals("套:39445.53", ((TextView) total.findViewById(R.id.innerPriceTv)).getText().toString());
    }
}
