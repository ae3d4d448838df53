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

    @Test
    public void listsTheProjectsCustomersAndHandsTheChoiceBack() throws Exception {
        AppTestSupport.loginToMain();
        PrefsUtils.putStringPref(RuntimeEnvironment.getApplication(), "projectoid", "P001");
        MessageActivity sms = AppTestSupport.start(MessageActivity.class, new Intent(RuntimeEnvironment.getApplication(), MessageActivity.class));
        sms.findViewById(R.id.addContact).performClick();
        Intent open = AppTestSupport.waitForStart();
        assertEquals(CustomerChooseActivity.class.getName(), open.getComponent().getClassName());
        CustomerChooseActivity choose = AppTestSupport.start(CustomerChooseActivity.class, open);
        ListView customers = (ListView) choose.findViewById(R.id.customerLv);
        AppTestSupport.waitFor(() -> customers.getAdapter().getCount() > 0);
        choose.findViewById(R.id.sureTv).performClick();
        assertEquals(200, shadowOf(choose).getResultCode());
    }

    @Test
    public void sendingToTheChosenCustomersOffersTheirFollowUp() throws Exception {
        AppTestSupport.loginToMain();
        PrefsUtils.putStringPref(RuntimeEnvironment.getApplication(), "projectoid", "P001");
        MessageActivity sms = AppTestSupport.start(MessageActivity.class, new Intent(RuntimeEnvironment.getApplication(), MessageActivity.class));
        sms.findViewById(R.id.addContact).performClick();
        Intent open = AppTestSupport.waitForStart();
        CustomerChooseActivity choose = AppTestSupport.start(CustomerChooseActivity.class, open);
        ListView customers = (ListView) choose.findViewById(R.id.customerLv);
        AppTestSupport.waitFor(() -> customers.getAdapter().getCount() > 0);
        customers.getAdapter().getView(0, null, customers).findViewById(R.id.checkbox).performClick();
        choose.findViewById(R.id.sureTv).performClick();
        assertEquals(1, ((List) shadowOf(choose).getResultIntent().getSerializableExtra("result")).size());
        shadowOf(sms).receiveResult(open, 200, shadowOf(choose).getResultIntent());
        shadowOf(android.os.Looper.getMainLooper()).idle();

        ((EditText) sms.findViewById(R.id.messageContent)).setText("翠湖花园开放日");
        sms.findViewById(R.id.send).performClick();
        assertEquals(Intent.ACTION_SENDTO, AppTestSupport.waitForStart().getAction());
        // back from the SMS app, it offers to record the chosen customer's follow-up
        InstrumentationRegistry.getInstrumentation().callActivityOnPause(sms);
        InstrumentationRegistry.getInstrumentation().callActivityOnResume(sms);
        Dialog ask = ShadowDialog.getLatestDialog();
        assertEquals("是否要记录客户跟进信息?", ((TextView) ask.findViewById(R.id.dialog_clear_content)).getText().toString());

        // 记录: the follow-up is created for the chosen opportunity, saved, and found by the opportunity's trace query
        String oppo = ((SaleOppoBean) ((List) shadowOf(choose).getResultIntent().getSerializableExtra("result")).get(0)).getOid();
        int before = traces(sms, oppo).size();
        ask.findViewById(R.id.dialog_clear_sure).performClick();
        AppTestSupport.waitFor(sms::isFinishing);
        List<TraceBean> after = traces(sms, oppo);
        assertEquals(before + 1, after.size());
        assertTrue(after.get(0).getTraceContent().contains("-发送短信-\t内容:翠湖花园开放日"));
    }

    /** The opportunity's follow-ups, as its detail screen's trace tab asks for them. */
    private static List<TraceBean> traces(Context context, String oppo) throws Exception {
        AtomicReference<TraceListBean> list = new AtomicReference<>();
        JSONObject cond = new JSONObject();
        JsonUtil.putString(cond, "saleOpporunity", oppo);
        ApiRequests.findDataListByCondTenPerPage(context, "SaleOpporunityTraceQuery_app", 1, cond, new TraceListBean(), new BaseMessageHandler() {
            @Override
            public void onSuccess(Message msg) {
                list.set((TraceListBean) msg.obj);
            }
        });
        AppTestSupport.waitFor(() -> list.get() != null);
        TraceListBean.ResultBean result = list.get().getResult();
        return result == null || result.getDataList() == null ? new ArrayList<>() : result.getDataList();
    }
}
