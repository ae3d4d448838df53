/*
 * Opens the filing platform's detail screen for a given reportId and checks its rows, its confirm
 * button and the toasts it shows. A helper starts the screen, waits for its 12 rows and lays out
 * the RecyclerView so its row views exist. A recursive text search then looks for names and states
 * anywhere in it. Report 1002 is confirmed, then opened again to read its new state. Report 1003
 * is refused as soon as it opens.
 */
package com.ellelix.collaboration.tools;

import android.content.Intent;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.ellelix.collaboration.AppTestSupport;
import com.ellelix.collaboration.R;
import com.ellelix.collaboration.activity.channel.WxbChannelDetailActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

/**
 * The filing platform's (旺小宝) filing detail with its consultant. Nothing in the app starts
 * WxbChannelDetailActivity, so it is started with the one extra its code reads (reportId).
 */
@RunWith(RobolectricTestRunner.class)
public class WxbChannelDetailTest {

    private static WxbChannelDetailActivity detail(int reportId) throws Exception {
        Intent open = new Intent(RuntimeEnvironment.getApplication(), WxbChannelDetailActivity.class);
        open.putExtra("reportId", reportId);
        WxbChannelDetailActivity detail = AppTestSupport.start(WxbChannelDetailActivity.class, open);
        RecyclerView rows = (RecyclerView) detail.findViewById(R.id.recycler);
        // A count of exactly 12 rows marks the detail as loaded. A RecyclerView creates no row
        // views until it is measured and laid out. The width is fixed at 1080 and the height left
        // unspecified, so every row gets a view that can be searched.
        AppTestSupport.waitFor(() -> rows.getAdapter().getItemCount() == 12);
        rows.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(0, View.MeasureSpec.UNSPECIFIED));
        rows.layout(0, 0, 1080, rows.getMeasuredHeight());
        return detail;
    }

    /**
     * Depth-first search: it returns true when this view, or any view below it, is a TextView
     * whose text equals the given string exactly. For a view that is not a ViewGroup, the
     * instanceof test in the loop condition ends the loop at once.
     */
    private static boolean hasText(View v, String text) {
        if (v instanceof TextView && text.equals(((TextView) v).getText().toString())) {
            return true;
        }
        for (int i = 0; v instanceof ViewGroup && i < ((ViewGroup) v).getChildCount(); i++) {
            if (hasText(((ViewGroup) v).getChildAt(i), text)) {
                return true;
            }
        }
        return false;
    }

    @Test
    public void confirmingWithTheFirstConsultantSavesTheCustomer() throws Exception {
        AppTestSupport.loginToMain();
        WxbChannelDetailActivity detail = detail(1002);
        assertTrue(hasText(detail.findViewById(R.id.recycler), "周婷"));
        AppTestSupport.tap(detail.findViewById(R.id.sureTv));
        // The save shows only as its toast, so the detail is opened again to read the status from
        // freshly loaded data.
        AppTestSupport.waitFor(() -> "客户信息保存成功".equals(AppTestSupport.toastText()));
        // opened again, the filing's customer has visited (客户状态 到访)
        assertTrue(hasText(detail(1002).findViewById(R.id.recycler), "到访"));
    }

    @Test
    public void aFilingPastItsProtectionPeriodCantBeConfirmed() throws Exception {
        AppTestSupport.loginToMain();
        WxbChannelDetailActivity detail = detail(1003);
        // The refusal appears on opening, with no tap. The confirm button is set to GONE, so it
        // can't be pressed.
        assertEquals("此客户不满足旺小宝确客要求,无法确客,请检查报备保护期.", AppTestSupport.toastText());
        assertEquals(View.GONE, detail.findViewById(R.id.sureTv).getVisibility());
    }
}
