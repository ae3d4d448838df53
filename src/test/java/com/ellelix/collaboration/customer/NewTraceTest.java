package com.ellelix.collaboration.customer;

import android.widget.EditText;
import android.widget.ListAdapter;
import android.widget.ListView;

import com.ellelix.collaboration.AppTestSupport;
import com.ellelix.collaboration.R;
import com.ellelix.collaboration.activity.customer.CusOppoDetailActivity;
import com.ellelix.collaboration.activity.customer.NewTraceActivity;
import com.ellelix.collaboration.bean.TraceBean;
import com.ellelix.collaboration.fragment.customer.TraceHistoryFragment;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;

/** The detail's trace tab lists the opportunity's own traces; a new trace needs its type and then shows with it. */
@RunWith(RobolectricTestRunner.class)
public class NewTraceTest {

    /** The trace tab's list of the detail, once it holds count rows. */
    static ListAdapter traces(CusOppoDetailActivity detail, int count) throws Exception {
        TraceHistoryFragment tab = CustomerTabTest.detailTab(detail, "跟进", TraceHistoryFragment.class);
        ListView list = (ListView) tab.getView().findViewById(R.id.traceLv);
        AppTestSupport.waitFor(() -> list.getAdapter() != null && list.getAdapter().getCount() == count);
        return list.getAdapter();
    }

    /** The new trace screen, as the trace tab's "+新建跟进" starts it. */
    private static NewTraceActivity newTrace(CusOppoDetailActivity detail) throws Exception {
        TraceHistoryFragment tab = AppTestSupport.fragment(detail, TraceHistoryFragment.class);
        tab.getView().findViewById(R.id.createNewTrace).performClick();
        return AppTestSupport.start(NewTraceActivity.class, AppTestSupport.waitForStart());
    }

    @Test
    public void traceWithoutTypeIsRefused() throws Exception {
        CusOppoDetailActivity detail = CustomerTabTest.openDetail(0);
        traces(detail, 1);
        NewTraceActivity trace = newTrace(detail);
        ShadowToast.reset();
        trace.findViewById(R.id.title_rightlinear).performClick();
        assertEquals("跟进类型不能为空，请核实！", AppTestSupport.toastText());
        assertFalse(trace.isFinishing());
    }

    @Test
    public void traceWithTypeAndContentIsListedWithItsType() throws Exception {
        // 刘洋 has no trace yet (陈明's stays in 陈明's list)
        CusOppoDetailActivity detail = CustomerTabTest.openDetail(1);
        traces(detail, 0);
        NewTraceActivity trace = newTrace(detail);
        // the type picker's list arrives from the server; position 0 is "请选择"
        AppTestSupport.waitFor(() -> {
            AppTestSupport.backend(); // allows Butter Knife clicks again
            trace.findViewById(R.id.tractTypeLinear).performClick();
            return ShadowDialog.getLatestDialog() != null && ShadowDialog.getLatestDialog().isShowing();
        });
        ListView types = (ListView) DistributeTest.find(ShadowDialog.getLatestDialog().getWindow().getDecorView(), ListView.class);
        types.performItemClick(null, 1, 1);
        ((EditText) trace.findViewById(R.id.traceContext)).setText("电话回访，客户周末来看房");
        AppTestSupport.backend(); // allows Butter Knife clicks again
        trace.findViewById(R.id.title_rightlinear).performClick();
        AppTestSupport.waitFor(trace::isFinishing);

        TraceBean saved = (TraceBean) traces(detail, 1).getItem(0);
        assertEquals("电话回访，客户周末来看房", saved.getTraceContent());
        assertEquals("电话", saved.getTraceType());
    }
}
