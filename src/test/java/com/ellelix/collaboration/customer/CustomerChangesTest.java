/*
 * Checks that a level change saved through the detail's level form is stored on the opportunity,
 * and provides the list helpers other customer tests use to read stored opportunities. list
 * queries "SaleOpporunityQuery_app" for page 1 of ten rows with an empty condition and waits for
 * the handler, row picks one of those rows by oid, and opportunity reads its value object. The
 * test saves first with no new level and expects a refusal with the level still L3. It then taps
 * the level row until the server-fed TreeDialog shows, picks B级 and expects L2.
 */
package com.ellelix.collaboration.customer;

import android.content.Context;
import android.content.Intent;
import android.os.Message;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.ListView;

import com.ellelix.collaboration.AppTestSupport;
import com.ellelix.collaboration.R;
import com.ellelix.collaboration.activity.customer.CusOppoDetailActivity;
import com.ellelix.collaboration.activity.customer.NewAdjustLevelActivity;
import com.ellelix.collaboration.bean.SaleOppoBean;
import com.ellelix.collaboration.bean.SaleOppoListBean;
import com.ellelix.collaboration.utils.ApiRequests;
import com.ellelix.collaboration.utils.BaseMessageHandler;
import com.ellelix.collaboration.weight.TreeDialog;
import com.ellelix.collaboration.weight.treeview.TreeData;

import org.json.JSONObject;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.util.List;
import java.util.concurrent.atomic.AtomicReference;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;

/** Level changes saved through the detail's level form take effect on the opportunity (distributions: DistributeTest). */
@RunWith(RobolectricTestRunner.class)
public class CustomerChangesTest {

    private static SaleOppoBean.SaleOpporunityVO opportunity(Context main, String oid) throws Exception {
        return row(main, oid).getAddInfo().getValueObject();
    }

    /** The opportunity's row of the customer list, as the list screens receive it. */
    static SaleOppoBean row(Context main, String oid) throws Exception {
        for (SaleOppoBean row : list(main)) {
            if (oid.equals(row.getOid())) {
                return row;
            }
        }
        // Failing at the lookup, rather than returning null, makes a missing opportunity show up
        // where it was asked for.
        throw new AssertionError("no opportunity " + oid);
    }

    /** The customer list's rows (of every opportunity type). */
    static List<SaleOppoBean> list(Context main) throws Exception {
        // Page 1 with ten rows per page, so row cannot see an opportunity past the tenth.
        AtomicReference<SaleOppoListBean> list = new AtomicReference<>();
        JSONObject cond = new JSONObject();
        ApiRequests.findDataListByCond(main, "SaleOpporunityQuery_app", 1, 10, cond, new SaleOppoListBean(), new BaseMessageHandler() {
            @Override
            public void onSuccess(Message msg) {
                list.set((SaleOppoListBean) msg.obj);
            }
        });
        AppTestSupport.waitFor(() -> list.get() != null);
        return list.get().getResult().getDataList();
    }

    /** The form's row whose name reads label, once the form lays it out, seen on the screen. */
    private static View formRow(android.app.Activity form, String label) throws Exception {
        View[] found = new View[1];
        AppTestSupport.waitFor(() -> {
            // titled matches the whole text exactly, unlike ContactSaveTest's contains.
            found[0] = CustomerTabTest.titled(form.getWindow().getDecorView(), label);
            return found[0] != null;
        });
        View row = found[0];
        // Climbs from the matched TextView to the direct child of the enclosing RecyclerView, the
        // whole row, which is what takes the tap; without a RecyclerView above, it stops at the
        // root.
        while (row.getParent() instanceof View && !(row.getParent() instanceof RecyclerView)) {
            row = (View) row.getParent();
        }
        return AppTestSupport.shown(row);
    }

    /** 周杰's level (C级) tapped on his detail opens the level form (apiversion 30): saved without a new level it is refused, with B级 the opportunity moves. */
    @Test
    public void levelChangeMovesTheOpportunityAndNeedsANewLevel() throws Exception {
        // Group 2's first customer holds SO003, stored at level L3 before the form opens.
        CusOppoDetailActivity detail = CustomerTabTest.openDetail(2);
        assertEquals("L3", opportunity(detail, "SO003").getOpporunityLevel().getOid());
        AppTestSupport.tap(detail.findViewById(R.id.levelLinear));
        Intent start = AppTestSupport.waitForStart();
        assertEquals(NewAdjustLevelActivity.class.getName(), start.getComponent().getClassName());
        NewAdjustLevelActivity form = AppTestSupport.start(NewAdjustLevelActivity.class, start);
        View newLevel = formRow(form, "新等级");

        ShadowToast.reset();
        AppTestSupport.tap(form.findViewById(R.id.title_rightlinear));
        AppTestSupport.waitFor(() -> AppTestSupport.toastText() != null);
        assertEquals("基本信息中的'新等级'字段不可空!", AppTestSupport.toastText());
        assertFalse(form.isFinishing());
        // Reading the stored level again shows the refused save changed nothing.
        assertEquals("L3", opportunity(detail, "SO003").getOpporunityLevel().getOid());

        // the level choices arrive from the server; till then the row's tap opens nothing
        AppTestSupport.waitFor(() -> {
            // The tap runs inside the wait, so it is repeated until a showing TreeDialog appears.
            AppTestSupport.tap(newLevel);
            return ShadowDialog.getLatestDialog() instanceof TreeDialog && ShadowDialog.getLatestDialog().isShowing();
        });
        ListView levels = (ListView) ShadowDialog.getLatestDialog().findViewById(R.id.dialog_list);
        // If no entry is named B级 nothing is picked, and the save below meets the same empty-level
        // refusal.
        for (int i = 0; i < levels.getAdapter().getCount(); i++) {
            if ("B级".equals(((TreeData) levels.getAdapter().getItem(i)).getName())) {
                AppTestSupport.tapRow(levels, i);
                break;
            }
        }
        AppTestSupport.tap(form.findViewById(R.id.title_rightlinear));
        AppTestSupport.waitFor(form::isFinishing);
        // L2 is the oid stored for the level picked.
        assertEquals("L2", opportunity(detail, "SO003").getOpporunityLevel().getOid());
    }
}
