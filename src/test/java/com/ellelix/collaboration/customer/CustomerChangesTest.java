package com.ellelix.collaboration.customer;

import android.content.Context;
import android.os.Message;

import com.ellelix.collaboration.AppTestSupport;
import com.ellelix.collaboration.activity.MainActivity;
import com.ellelix.collaboration.bean.DelImageResultBean;
import com.ellelix.collaboration.bean.SaleOppoBean;
import com.ellelix.collaboration.bean.SaleOppoListBean;
import com.ellelix.collaboration.utils.ApiRequests;
import com.ellelix.collaboration.utils.BaseMessageHandler;
import com.ellelix.collaboration.utils.JsonUtil;

import org.json.JSONObject;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

import java.util.List;
import java.util.concurrent.atomic.AtomicReference;

import static org.junit.Assert.assertEquals;

/** Level changes saved through the app's requests take effect on the opportunity (distributions: DistributeTest). */
@RunWith(RobolectricTestRunner.class)
public class CustomerChangesTest {

    private static SaleOppoBean.SaleOpporunityVO opportunity(MainActivity main, String oid) throws Exception {
        return row(main, oid).getAddInfo().getValueObject();
    }

    /** The opportunity's row of the customer list, as the list screens receive it. */
    static SaleOppoBean row(Context main, String oid) throws Exception {
        for (SaleOppoBean row : list(main)) {
            if (oid.equals(row.getOid())) {
                return row;
            }
        }
        throw new AssertionError("no opportunity " + oid);
    }

    /** The customer list's rows (of every opportunity type). */
    static List<SaleOppoBean> list(Context main) throws Exception {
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

    private static void save(MainActivity main, String cls, JSONObject vo, AtomicReference<Object> reply) {
        ApiRequests.saveVO(cls, vo, new DelImageResultBean(), main, new BaseMessageHandler() {
            @Override
            public void onSuccess(Message msg) {
                reply.set(msg.obj);
            }
        });
    }

    @Test
    public void levelChangeMovesTheOpportunityAndNeedsANewLevel() throws Exception {
        MainActivity main = AppTestSupport.loginToMain();
        assertEquals("L3", opportunity(main, "SO003").getOpporunityLevel().getOid());

        JSONObject refused = new JSONObject();
        JsonUtil.putString(refused, "saleOpporunity", "SO003");
        JsonUtil.putString(refused, "oldLevel", "L3");
        JsonUtil.putValue(refused, "oprStatus", 1);
        ShadowToast.reset();
        save(main, "SaleOpporunityAdjustLevel", refused, new AtomicReference<>());
        AppTestSupport.waitFor(() -> AppTestSupport.toastText() != null);
        assertEquals("新等级不能为空", AppTestSupport.toastText());
        assertEquals("L3", opportunity(main, "SO003").getOpporunityLevel().getOid());

        AtomicReference<Object> done = new AtomicReference<>();
        JsonUtil.putString(refused, "newLevel", "L2");
        save(main, "SaleOpporunityAdjustLevel", refused, done);
        AppTestSupport.waitFor(() -> done.get() != null);
        assertEquals("L2", opportunity(main, "SO003").getOpporunityLevel().getOid());
    }
}
