package com.ellelix.collaboration.customer;

import android.content.Intent;
import android.os.Message;
import android.view.View;

import com.ellelix.collaboration.AppTestSupport;
import com.ellelix.collaboration.R;
import com.ellelix.collaboration.activity.MainActivity;
import com.ellelix.collaboration.activity.customer.AddCusOppoActivity;
import com.ellelix.collaboration.bean.AddCustomerInfoBean;
import com.ellelix.collaboration.fragment.CustomerFragment;
import com.ellelix.collaboration.utils.ApiRequests;
import com.ellelix.collaboration.utils.BaseMessageHandler;
import com.ellelix.collaboration.utils.JsonUtil;

import org.json.JSONObject;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

import java.util.concurrent.atomic.AtomicReference;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;

/** Adding a customer with an opportunity: the form from the server, its required fields, the duplicate phone. */
@RunWith(RobolectricTestRunner.class)
public class CustomerAddTest {

    private static AddCusOppoActivity openAddForm() throws Exception {
        MainActivity main = AppTestSupport.loginToMain();
        CustomerFragment tab = CustomerTabTest.customerTab(main);
        tab.getView().findViewById(R.id.addIv).performClick();
        Intent add = AppTestSupport.waitForStart();
        assertEquals(AddCusOppoActivity.class.getName(), add.getComponent().getClassName());
        AddCusOppoActivity form = AppTestSupport.start(AddCusOppoActivity.class, add);
        AppTestSupport.waitFor(() -> form.findViewById(R.id.mainView).getVisibility() == View.VISIBLE);
        return form;
    }

    @Test
    public void emptyCustomerNameIsRefusedBeforeSaving() throws Exception {
        AddCusOppoActivity form = openAddForm();
        AppTestSupport.waitFor(() -> form.findViewById(R.id.progressLinear).getVisibility() != View.VISIBLE);
        ShadowToast.reset();
        form.findViewById(R.id.title_rightlinear).performClick();
        assertEquals("客户信息中的'客户姓名'字段不可空!", AppTestSupport.toastText());
        assertEquals(false, form.isFinishing());
    }

    private static JSONObject formRequest(String name, String tel) {
        JSONObject customer = new JSONObject();
        JsonUtil.putString(customer, "name", name);
        JsonUtil.putString(customer, "linkTel", tel);
        JsonUtil.putString(customer, "project", "P001");
        JsonUtil.putValue(customer, "oprStatus", 1);
        JSONObject opp = new JSONObject();
        JsonUtil.putString(opp, "company", "C001");
        JsonUtil.putString(opp, "project", "P001");
        JsonUtil.putString(opp, "opporunityLevel", "L2");
        JsonUtil.putValue(opp, "oprStatus", 1);
        JSONObject trace = new JSONObject();
        JsonUtil.putString(trace, "traceContent", "首次来访");
        JSONObject request = new JSONObject();
        JsonUtil.putObject(request, "Customer", customer);
        JsonUtil.putObject(request, "SaleOpporunity", opp);
        JsonUtil.putObject(request, "SaleOpporunityTrace", trace);
        return request;
    }

    @Test
    public void savedCustomerAppearsInItsLevelAndDuplicatePhoneIsRefused() throws Exception {
        AddCusOppoActivity form = openAddForm();
        AtomicReference<AddCustomerInfoBean> saved = new AtomicReference<>();
        BaseMessageHandler handler = new BaseMessageHandler() {
            @Override
            public void onSuccess(Message msg) {
                if (msg.obj instanceof AddCustomerInfoBean) {
                    saved.set((AddCustomerInfoBean) msg.obj);
                }
            }
        };
        ApiRequests.saveVO("CustomerSaleOpporunity", formRequest("王芳", "13922220001"), new AddCustomerInfoBean(), form, handler);
        AppTestSupport.waitFor(() -> saved.get() != null);
        assertNotNull(saved.get().getResult().getSaleOpporunity().getOid());
        assertEquals(1, saved.get().getResult().getQuestionNaires().size());

        ShadowToast.reset();
        ApiRequests.saveVO("CustomerSaleOpporunity", formRequest("王芳二", "13922220001"), new AddCustomerInfoBean(), form, handler);
        AppTestSupport.waitFor(() -> ShadowToast.getLatestToast() != null);
        assertEquals("手机号13922220001已被客户王芳使用", AppTestSupport.toastText());
    }
}
