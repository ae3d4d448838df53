/*
 * Reaches a record's detail through the 施工检查 tab's scan and opens the detail's rich-text row. The
 * test answers the scan's result itself, in place of a scanner app. scannedDetail gives the detail
 * screen, and detailRow finds the named row once the detail's lists are filled. The one test then
 * checks the web page's title, the HTML it loads, and that its back button finishes it.
 */
package com.ellelix.collaboration.me;

import android.app.Activity;
import android.content.Intent;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.webkit.WebView;
import android.widget.TextView;

import com.ellelix.collaboration.AppTestSupport;
import com.ellelix.collaboration.R;
import com.ellelix.collaboration.activity.MainActivity;
import com.ellelix.collaboration.activity.house.SubscribeActivity;
import com.ellelix.collaboration.activity.user.WebActivity;
import com.ellelix.collaboration.washing.fragment.MobileBuildFragment;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.util.ArrayList;
import java.util.List;

import scan.qrcode.core.util.ScanHelper;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** The rich-text page that a detail's rich-text row opens. */
@RunWith(RobolectricTestRunner.class)
public class PagesTest {

    /**
     * A record's detail as 施工检查's scan opens it: the phone's scanner app answers the scan the tab starts with
     * the record's code.
     */
    private static SubscribeActivity scannedDetail(String code) throws Exception {
        // Installs a scanner app so the tab's scan button has something to start.
        AppTestSupport.installScanner();
        MainActivity main = AppTestSupport.loginToMain();
        MobileBuildFragment tab = AppTestSupport.tab(main, "施工检查", MobileBuildFragment.class);
        Intent scanning = MeTestSupport.open(tab.getView().findViewById(R.id.title_rightlinear));
        assertEquals(ScanHelper.ACTION_SCAN, scanning.getAction());
        // Hands the scan intent's result back to the main screen as if the scanner had read the
        // code; the main screen then starts the detail.
        shadowOf(main).receiveResult(scanning, Activity.RESULT_OK, new Intent().putExtra(ScanHelper.EXTRA_RESULT, code));
        return AppTestSupport.start(SubscribeActivity.class, AppTestSupport.waitForStart());
    }

    /** The detail's row named name, once the detail is shown. */
    private static View detailRow(SubscribeActivity detail, String name) throws Exception {
        List<RecyclerView> lists = new ArrayList<>();
        // Collects the detail's RecyclerViews again on each try, because they appear and fill only
        // once the record is loaded; the wait ends when the first list has rows.
        AppTestSupport.waitFor(() -> {
            lists.clear();
            lists.addAll(AppTestSupport.lists(detail.getWindow().getDecorView()));
            return !lists.isEmpty() && lists.get(0).getAdapter() != null && lists.get(0).getAdapter().getItemCount() > 0;
        });
        // Checks every list's rows for the one whose name view holds the given text.
        for (RecyclerView list : lists) {
            for (int i = 0; i < list.getAdapter().getItemCount(); i++) {
                View row = AppTestSupport.row(list, i);
                if (name.equals(((TextView) row.findViewById(R.id.name)).getText().toString())) {
                    return row;
                }
            }
        }
        // No row in any list matched, so the test fails with the missing name.
        throw new AssertionError("no row " + name);
    }

    @Test
    public void richTextFieldIsShownUnderItsName() throws Exception {
        // The scanned code is JSON naming a record by class code, class name and oid.
        SubscribeActivity detail = scannedDetail("{\"classCode\":\"NewMa\",\"className\":\"公司新闻\",\"oid\":\"N001\"}");
        WebActivity page = AppTestSupport.start(WebActivity.class, MeTestSupport.open(detailRow(detail, "内容")));
        assertEquals("内容", ((TextView) page.findViewById(R.id.title_Text)).getText().toString());
        WebView web = (WebView) page.findViewById(R.id.webView);
        // The page loads its HTML with a base URL, and that HTML must contain the record's
        // paragraph.
        assertTrue(shadowOf(web).getLastLoadDataWithBaseURL().data.contains("<p>恭喜华东分公司</p>"));
        AppTestSupport.tap(page.findViewById(R.id.title_leftlinear));
        assertTrue(page.isFinishing());
    }
}
