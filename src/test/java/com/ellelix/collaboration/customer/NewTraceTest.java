package com.ellelix.collaboration.customer;

import android.content.Intent;

import com.ellelix.collaboration.AppTestSupport;
import com.ellelix.collaboration.R;
import com.ellelix.collaboration.activity.MainActivity;
import com.ellelix.collaboration.activity.customer.NewTraceActivity;

import android.os.Message;
import android.widget.EditText;

import com.ellelix.collaboration.bean.TraceBean;
import com.ellelix.collaboration.bean.TraceListBean;
import com.ellelix.collaboration.utils.ApiRequests;
import com.ellelix.collaboration.utils.BaseMessageHandler;
import com.ellelix.collaboration.utils.JsonUtil;

import org.json.JSONObject;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import java.util.List;
import java.util.concurrent.atomic.AtomicReference;

/** A new trace of an opportunity needs its trace type before anything is sent. */
@RunWith(RobolectricTestRunner.class)
public class NewTraceTest {

    @Test
    public void traceWithoutTypeIsRefused() throws Exception {
        MainActivity main = AppTestSupport.loginToMain();
        // as the detail screen's "+新建跟进" starts it
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), NewTraceActivity.class);
        intent.putExtra("saleOpporunity", CustomerChangesTest.row(main, "SO001"));
        NewTraceActivity trace = AppTestSupport.start(NewTraceActivity.class, intent);
        ShadowToast.reset();
        trace.findViewById(R.id.title_rightlinear).performClick();
        assertEquals("跟进类型不能为空，请核实！", AppTestSupport.toastText());
        assertFalse(trace.isFinishing());
    }

    /** The traces of an opportunity, as the detail screen's trace tab asks for them. */
    static List<TraceBean> traces(MainActivity main, String oid) throws Exception {
        AtomicReference<TraceListBean> list = new AtomicReference<>();
        JSONObject cond = new JSONObject();
        JsonUtil.putString(cond, "saleOpporunity", oid);
        ApiRequests.findDataListByCondTenPerPage(main, "SaleOpporunityTraceQuery_app", 1, cond, new TraceListBean(), new BaseMessageHandler() {
            @Override
            public void onSuccess(Message msg) {
                list.set((TraceListBean) msg.obj);
            }
        });
        AppTestSupport.waitFor(() -> list.get() != null);
        TraceListBean.ResultBean result = list.get().getResult();
        return result == null || result.getDataList() == null ? new java.util.ArrayList<>() : result.getDataList();
    }

    @Test
    public void traceWithTypeAndContentIsSaved() throws Exception {
        MainActivity main = AppTestSupport.loginToMain();
        int before = traces(main, "SO002").size();
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), NewTraceActivity.class);
        intent.putExtra("saleOpporunity", CustomerChangesTest.row(main, "SO002"));
        NewTraceActivity trace = AppTestSupport.start(NewTraceActivity.class, intent);
        // the type picker's list arrives from the server; position 0 is "请选择"
        trace.findViewById(R.id.tractTypeLinear).performClick();
        AppTestSupport.waitFor(() -> {
            try {
                trace.onMyItemClick(null, null, 1, 1);
                return true;
            } catch (IndexOutOfBoundsException e) {
                return false;
            }
        });
        ((EditText) trace.findViewById(R.id.traceContext)).setText("电话回访，客户周末来看房");
        AppTestSupport.backend(); // allows Butter Knife clicks again
        trace.findViewById(R.id.title_rightlinear).performClick();
        AppTestSupport.waitFor(trace::isFinishing);
        List<TraceBean> after = traces(main, "SO002");
        assertEquals(before + 1, after.size());
        boolean found = false;
        for (TraceBean t : after) {
            found |= t.getTraceContent() != null && t.getTraceContent().contains("客户周末来看房");
        }
        assertTrue(found);
    }
}
