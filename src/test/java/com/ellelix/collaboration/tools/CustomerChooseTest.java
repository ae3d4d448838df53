/*
 * Runs the bulk SMS flow end to end: picking customers in the chooser, sending to them, and
 * recording follow-ups. The test opens the SMS tool and starts the chooser from the intent its
 * add-contact tap asks for. It ticks two rows, then hands the chooser's result intent back to the
 * SMS screen by hand. A pause and resume of the SMS screen stand in for the return from the SMS
 * app, and this brings up the record prompt. traces() queries each opportunity's follow-ups, so
 * the counts taken before the prompt is confirmed can be compared with the counts after.
 */
package com.ellelix.collaboration.tools;

import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.os.Message;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.TextView;

import androidx.test.platform.app.InstrumentationRegistry;

import com.ellelix.collaboration.AppTestSupport;
import com.ellelix.collaboration.R;
import com.ellelix.collaboration.activity.MainActivity;
import com.ellelix.collaboration.activity.tools.CustomerChooseActivity;
import com.ellelix.collaboration.activity.tools.MessageActivity;
import com.ellelix.collaboration.bean.SaleOppoBean;
import com.ellelix.collaboration.bean.TraceBean;
import com.ellelix.collaboration.bean.TraceListBean;
import com.ellelix.collaboration.utils.ApiRequests;
import com.ellelix.collaboration.utils.BaseMessageHandler;
import com.ellelix.collaboration.utils.JsonUtil;
import com.ellelix.collaboration.utils.PrefsUtils;

import org.json.JSONObject;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;

import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.atomic.AtomicReference;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** Choosing the bulk SMS's customers (客户选择): the project's sales opportunities, handed back to the caller. */
@RunWith(RobolectricTestRunner.class)
public class CustomerChooseTest {

    /**
     * The bulk SMS to customers picked in 客户选择: the SMS app gets each picked customer's number, and back
     * from it each picked opportunity gets its follow-up.
     */
    @Test
    public void sendingToTheChosenCustomersRecordsEachFollowUp() throws Exception {
        MainActivity main = AppTestSupport.loginToMain();
        PrefsUtils.putStringPref(RuntimeEnvironment.getApplication(), "projectoid", "P001");
        MessageActivity sms = ToolsTabTest.bulkSms(main);
        AppTestSupport.tap(sms.findViewById(R.id.addContact));
        Intent open = AppTestSupport.waitForStart();
        assertEquals(CustomerChooseActivity.class.getName(), open.getComponent().getClassName());
        CustomerChooseActivity choose = AppTestSupport.start(CustomerChooseActivity.class, open);
        ListView customers = (ListView) choose.findViewById(R.id.customerLv);
        AppTestSupport.waitFor(() -> customers.getAdapter().getCount() > 1);
        // Needed before getChildAt, which returns only the rows the ListView has created.
        AppTestSupport.shown(customers);
        AppTestSupport.tap(customers.getChildAt(0).findViewById(R.id.checkbox));
        AppTestSupport.tap(customers.getChildAt(1).findViewById(R.id.checkbox));
        AppTestSupport.tap(choose.findViewById(R.id.sureTv));
        // The chooser answers with the custom code 200, not RESULT_OK; the same code is passed on
        // to the SMS screen below.
        assertEquals(200, shadowOf(choose).getResultCode());
        List<SaleOppoBean> picked = (List<SaleOppoBean>) shadowOf(choose).getResultIntent().getSerializableExtra("result");
        assertEquals(2, picked.size());
        shadowOf(sms).receiveResult(open, 200, shadowOf(choose).getResultIntent());
        // Idling the main looper lets the SMS screen process the picked customers before the
        // message is typed.
        shadowOf(android.os.Looper.getMainLooper()).idle();

        ((EditText) sms.findViewById(R.id.messageContent)).setText("翠湖花园开放日");
        AppTestSupport.tap(sms.findViewById(R.id.send));
        Intent send = AppTestSupport.waitForStart();
        assertEquals(Intent.ACTION_SENDTO, send.getAction());
        // Recipients are joined with commas in pick order.
        assertEquals("smsto:" + picked.get(0).getCustomer$$officeTel() + "," + picked.get(1).getCustomer$$officeTel(),
                send.getData().toString());
        // The pattern requires each number to be 11 digits starting with 1.
        assertTrue(send.getData().toString().matches("smsto:1\\d{10},1\\d{10}"));
        // back from the SMS app, it offers to record the chosen customers' follow-ups
        InstrumentationRegistry.getInstrumentation().callActivityOnPause(sms);
        InstrumentationRegistry.getInstrumentation().callActivityOnResume(sms);
        Dialog ask = ShadowDialog.getLatestDialog();
        assertEquals("是否要记录客户跟进信息?", ((TextView) ask.findViewById(R.id.dialog_clear_content)).getText().toString());

        // 记录: a follow-up is created for each chosen opportunity, saved, and found by its trace query
        int[] before = {traces(sms, picked.get(0).getOid()).size(), traces(sms, picked.get(1).getOid()).size()};
        AppTestSupport.tap(ask.findViewById(R.id.dialog_clear_sure));
        // The SMS screen finishes once recording has been started.
        AppTestSupport.waitFor(sms::isFinishing);
        for (int i = 0; i < 2; i++) {
            String oppo = picked.get(i).getOid();
            // For example, an opportunity with 3 follow-ups before is polled until its query
            // returns 4.
            int count = before[i] + 1;
            AppTestSupport.waitFor(() -> traces(sms, oppo).size() == count);
            // The test expects the new follow-up at index 0, with the sent text under the "-发送短信-"
            // marker.
            assertTrue(traces(sms, oppo).get(0).getTraceContent().contains("-发送短信-\t内容:翠湖花园开放日"));
        }
    }

    /** The opportunity's follow-ups, as its detail screen's trace tab asks for them. */
    private static List<TraceBean> traces(Context context, String oppo) throws Exception {
        // An AtomicReference carries the handler's answer out of the anonymous class, whose
        // captured locals must be effectively final.
        AtomicReference<TraceListBean> list = new AtomicReference<>();
        JSONObject cond = new JSONObject();
        JsonUtil.putString(cond, "saleOpporunity", oppo);
        // The query asks for page 1 by the opportunity's oid, the way the detail screen's trace
        // tab asks.
        ApiRequests.findDataListByCondTenPerPage(context, "SaleOpporunityTraceQuery_app", 1, cond, new TraceListBean(), new BaseMessageHandler() {
            @Override
            public void onSuccess(Message msg) {
                list.set((TraceListBean) msg.obj);
            }
        });
        AppTestSupport.waitFor(() -> list.get() != null);
        TraceListBean.ResultBean result = list.get().getResult();
        // A missing result or list counts as empty, so an opportunity with no follow-ups yet
        // starts from 0.
        return result == null || result.getDataList() == null ? new ArrayList<>() : result.getDataList();
    }
}
