/*
 * Submits a repair step from the history of an open repair, then checks that the history holds it.
 * It reaches the repairs list through ToiletTabTest, opens an open repair's empty history and goes
 * on to the repair form. The form's private dataBeans list is read by reflection to find and
 * change the repairStatus field. The history intent is kept so the same history can be started
 * again after the save.
 */
package com.ellelix.collaboration.airport;

import android.content.Intent;
import android.support.v7.widget.RecyclerView;
import android.view.View;

import com.ellelix.collaboration.AppTestSupport;
import com.ellelix.collaboration.R;
import com.ellelix.collaboration.bean.InitDataBean;
import com.ellelix.collaboration.washing.activity.RepairActivity;
import com.ellelix.collaboration.washing.activity.RepairHistoryActivity;
import com.ellelix.collaboration.washing.fragment.RepairFragment;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.lang.reflect.Field;
import java.util.List;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;

/** A repair step submitted from an open repair's history. */
@RunWith(RobolectricTestRunner.class)
public class RepairStepTest {

    @After
    public void tearDown() throws Exception {
        // The condition holds at once; the wait only lets queued work run before the next test.
        AppTestSupport.waitFor(() -> true);
    }

    @SuppressWarnings("unchecked")
    private static List<InitDataBean> fields(RepairActivity form) throws Exception {
        // dataBeans is private, so it is read by reflection. The list returned is the form's own,
        // so changes to its beans reach the form.
        Field f = RepairActivity.class.getDeclaredField("dataBeans");
        f.setAccessible(true);
        return (List<InitDataBean>) f.get(form);
    }

    @Test
    public void aRepairStepIsSubmittedForAnOpenRepair() throws Exception {
        RepairFragment repairs = ToiletTabTest.fragment(ToiletTabTest.openEntry("维修"), RepairFragment.class);
        RecyclerView list = (RecyclerView) repairs.getView().findViewById(R.id.washRecycler);
        // At least two rows, so the scan below has more than one repair to choose from.
        AppTestSupport.waitFor(() -> list.getAdapter().getItemCount() >= 2);
        int open = -1;
        // There is no break, so a later row whose status reads 待维修 replaces an earlier one.
        for (int i = 0; i < list.getAdapter().getItemCount(); i++) {
            if ("待维修".equals(AirportTestSupport.text(AppTestSupport.row(list, i), R.id.statusTv))) {
                open = i;
            }
        }
        AppTestSupport.tap(AppTestSupport.row(list, open));
        Intent historyIntent = AppTestSupport.waitForStart();
        RepairHistoryActivity history = AppTestSupport.start(RepairHistoryActivity.class, historyIntent);
        // The visible empty view means the repair has no steps yet; the last check waits for it to
        // hide.
        AppTestSupport.waitFor(() -> history.findViewById(R.id.emptyTv).getVisibility() == View.VISIBLE);
        AppTestSupport.tap(history.findViewById(R.id.repairTv));
        Intent intent = AppTestSupport.waitForStart();
        RepairActivity form = AppTestSupport.start(RepairActivity.class, intent);
        // Polls until the form has loaded its fields.
        AppTestSupport.waitFor(() -> !fields(form).isEmpty());
        assertEquals("维修", AirportTestSupport.text(form.findViewById(android.R.id.content), R.id.title_Text));
        InitDataBean status = null;
        // The last bean with code repairStatus is kept; if none matched, status would stay null.
        for (InitDataBean b : fields(form)) {
            if ("repairStatus".equals(b.getMproperty().getCode())) {
                status = b;
            }
        }
        // a repair step may only end delayed or repaired
        String kept = status.getAddInfo().getValue();
        // The form refuses 5 for a repair step, as the toast below shows.
        status.getAddInfo().setValue("5");
        AppTestSupport.tap(form.findViewById(R.id.title_rightlinear));
        assertEquals("维修时维修状态只能选择延期或已修复!", AppTestSupport.toastText());
        assertFalse(form.isFinishing());

        // Lets the click guard pass before the second save.
        AppTestSupport.waitFor(() -> true);
        // Restoring the value the form loaded makes the save go through.
        status.getAddInfo().setValue(kept);
        AppTestSupport.tap(form.findViewById(R.id.title_rightlinear));
        AppTestSupport.waitFor(form::isFinishing);

        // the repair's history now holds the step
        RepairHistoryActivity again = AppTestSupport.start(RepairHistoryActivity.class, historyIntent);
        AppTestSupport.waitFor(() -> again.findViewById(R.id.emptyTv).getVisibility() == View.GONE);
    }
}
