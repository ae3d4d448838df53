/*
 * Follows the sale home's share popup through to the sales daily report, and checks that report
 * against the company's projects. The test logs in and taps the share icon on the report tab. It
 * picks the popup's first row and starts the screen from the intent that tap asks for. It then
 * reads the fragment's list container and its project panel. Each wait comes before the view it
 * guards, because the fragment and its blocks appear only after the screen starts.
 */
package com.ellelix.collaboration.sale;

import android.content.Intent;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.ellelix.collaboration.AppTestSupport;
import com.ellelix.collaboration.R;
import com.ellelix.collaboration.activity.sale.SaleFragmentActivity;
import com.ellelix.collaboration.fragment.Home2Fragment;
import com.ellelix.collaboration.fragment.salereport.SalesDailyFragment;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import static org.junit.Assert.assertEquals;

/** The sales daily report that the sale home's share item opens: one block per project of the company. */
@RunWith(RobolectricTestRunner.class)
public class SalesDailyTest {

    @Test
    public void dailyReportListsTheCompanysProjects() throws Exception {
        Home2Fragment home = SaleRentHomeTest.reportTab(AppTestSupport.loginToMain());
        AppTestSupport.tap(home.getView().findViewById(R.id.shareIv));
        // The share tap must come first, since the rows are found through the latest popup window.
        RecyclerView items = (RecyclerView) AppTestSupport.app().getLatestPopupWindow().getContentView().findViewById(R.id.recycler);
        // 销售日报, of the sale page's filter: no project ticked, so the projects of 华东分公司
        AppTestSupport.tap(AppTestSupport.row(items, 0));
        // The row tap's intent is only captured, so the next line starts the screen explicitly.
        Intent open = AppTestSupport.waitForStart();
        SaleFragmentActivity screen = AppTestSupport.start(SaleFragmentActivity.class, open);
        AppTestSupport.waitFor(() -> AppTestSupport.fragment(screen, SalesDailyFragment.class) != null);
        LinearLayout list = (LinearLayout) AppTestSupport.fragment(screen, SalesDailyFragment.class).getView().findViewById(R.id.listContainer);
        // Two blocks are expected, one per project; reading child 0 before this wait could run
        // ahead of the report's load.
        AppTestSupport.waitFor(() -> list.getChildCount() == 2);
        assertEquals("翠湖花园", ((TextView) list.getChildAt(0).findViewById(R.id.nameTv)).getText().toString());
        // its project panel offers the same projects
        View page = AppTestSupport.fragment(screen, SalesDailyFragment.class).getView();
        // The project panel is opened first, so its tag list is in place for the row lookup below.
        AppTestSupport.tap(page.findViewById(R.id.projectlinear));
        // Row 1 of the tag list is the second project, which matches the report's second block.
        View project = AppTestSupport.row((RecyclerView) page.findViewById(R.id.projectTagRecycler), 1);
        assertEquals("滨江商业广场", ((TextView) project.findViewById(R.id.tagView)).getText().toString());
    }
}
