package com.ellelix.collaboration.tools;

import android.app.Dialog;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ListView;
import android.widget.TextView;

import com.ellelix.collaboration.AppTestSupport;
import com.ellelix.collaboration.R;
import com.ellelix.collaboration.activity.MainActivity;
import com.ellelix.collaboration.activity.channel.ChannelDetailActivity;
import com.ellelix.collaboration.bean.KeyValueBean;
import com.ellelix.collaboration.utils.ApiRequests;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

/** A scanned filing's detail: assigning the consultant and saving the visit (带看). */
@RunWith(RobolectricTestRunner.class)
public class ChannelTakingTest {

    private static ChannelDetailActivity detail(MainActivity main) throws Exception {
        ChannelDetailActivity detail = ChannelTabTest.scan(main, "{\"filingId\":\"FL001\"}");
        RecyclerView rows = (RecyclerView) detail.findViewById(R.id.recycler);
        AppTestSupport.waitFor(() -> rows.getAdapter() != null && rows.getAdapter().getItemCount() > 0);
        return detail;
    }

    /** The row whose label is the given text, laid out. */
    private static View row(ChannelDetailActivity detail, String label) {
        RecyclerView rows = (RecyclerView) detail.findViewById(R.id.recycler);
        rows.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(0, View.MeasureSpec.UNSPECIFIED));
        rows.layout(0, 0, 1080, rows.getMeasuredHeight());
        for (int i = 0; i < rows.getAdapter().getItemCount(); i++) {
            View row = rows.findViewHolderForAdapterPosition(i).itemView;
            if (hasText(row, label)) {
                return row;
            }
        }
        throw new AssertionError("no row " + label);
    }

    private static boolean hasText(View v, String text) {
        if (v instanceof TextView && v.getVisibility() == View.VISIBLE && text.equals(((TextView) v).getText().toString())) {
            return true;
        }
        if (v instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) v).getChildCount(); i++) {
                if (hasText(((ViewGroup) v).getChildAt(i), text)) {
                    return true;
                }
            }
        }
        return false;
    }

    /** Picks the first consultant that the consultant row offers and saves; gives the consultant's name. */
    private static String take(ChannelDetailActivity detail) throws Exception {
        // the estate's consultants arrive from the channel API; the consultant row offers them
        Dialog[] picker = new Dialog[1];
        AppTestSupport.waitFor(() -> {
            AppTestSupport.tap(row(detail, "置业顾问"));
            picker[0] = ShadowDialog.getLatestDialog();
            return picker[0] != null && picker[0].isShowing();
        });
        ListView consultants = (ListView) picker[0].findViewById(R.id.dialog_list);
        assertTrue(consultants.getAdapter().getCount() > 0);
        String name = ((KeyValueBean) consultants.getAdapter().getItem(0)).getValue();
        AppTestSupport.tapRow(consultants, 0);
        AppTestSupport.tap(detail.findViewById(R.id.sureTv));
        // the progress dialog of the save shows first; the offer is the dialog with a message
        AppTestSupport.waitFor(() -> ShadowDialog.getLatestDialog() != picker[0] && ShadowDialog.getLatestDialog().isShowing()
                && ShadowDialog.getLatestDialog().findViewById(R.id.dialog_clear_content) != null);
        assertEquals("带看完成,是否打印带看确认单?",
                ((TextView) ShadowDialog.getLatestDialog().findViewById(R.id.dialog_clear_content)).getText().toString());
        return name;
    }

    @Test
    public void assigningAConsultantSavesTheVisit() throws Exception {
        MainActivity main = AppTestSupport.loginToMain();
        String name = take(detail(main));

        // opened again, the filing shows its consultant and can't be taken a second time
        ChannelDetailActivity again = detail(main);
        AppTestSupport.waitFor(() -> again.findViewById(R.id.sureTv).getVisibility() == View.GONE);
        assertTrue(hasText(row(again, "置业顾问"), name));
    }

    /** A code of several filings: after the taking, the CRM marks each of them (no refusal follows). */
    @Test
    public void aBatchTakingUpdatesEachFiling() throws Exception {
        ChannelDetailActivity batch = ChannelTabTest.scan(AppTestSupport.loginToMain(), "{\"filingIds\":[\"FL001\",\"FL002\"]}");
        RecyclerView rows = (RecyclerView) batch.findViewById(R.id.recycler);
        AppTestSupport.waitFor(() -> rows.getAdapter() != null && rows.getAdapter().getItemCount() > 0);
        int toasts = ShadowToast.shownToastCount();
        take(batch);
        AppTestSupport.waitFor(() -> !ApiRequests.progressDialog.isShowing());
        assertEquals(toasts, ShadowToast.shownToastCount());
    }
}
