package com.ellelix.collaboration.customer;

import android.content.Intent;
import android.widget.TextView;

import android.os.Message;

import com.ellelix.collaboration.AppTestSupport;
import com.ellelix.collaboration.R;
import com.ellelix.collaboration.activity.CityActivity;
import com.ellelix.collaboration.activity.MainActivity;
import com.ellelix.collaboration.activity.customer.CustomerMapActivity;
import com.ellelix.collaboration.bean.CustomerMapListBean;
import com.ellelix.collaboration.bean.SaleOppoBean;
import com.ellelix.collaboration.fragment.CustomerFragment;
import com.ellelix.collaboration.utils.ApiRequests;
import com.ellelix.collaboration.utils.BaseMessageHandler;
import com.ellelix.collaboration.utils.JsonUtil;

import org.json.JSONArray;
import org.json.JSONObject;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.atomic.AtomicReference;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** The customer tab's map: the city picker (request 100) renames the map to the picked city; the map request finds the customers within bounds. */
@RunWith(RobolectricTestRunner.class)
public class CustomerMapTest {

    @Before
    public void freshClicks() throws Exception {
        CustomerTabTest.enableClicks();
    }

    @Test
    public void pickedCityShowsItsCustomers() throws Exception {
        MainActivity main = AppTestSupport.loginToMain();
        CustomerFragment tab = CustomerTabTest.customerTab(main);
        tab.getView().findViewById(R.id.mapLinear).performClick();
        Intent start = AppTestSupport.waitForStart();
        assertEquals(CustomerMapActivity.class.getName(), start.getComponent().getClassName());
        CustomerMapActivity map = AppTestSupport.start(CustomerMapActivity.class, start);

        CustomerTabTest.enableClicks();
        map.findViewById(R.id.titlelinear).performClick();
        org.robolectric.shadows.ShadowActivity.IntentForResult pick = shadowOf(map).getNextStartedActivityForResult();
        assertEquals(CityActivity.class.getName(), pick.intent.getComponent().getClassName());
        assertEquals(100, pick.requestCode);
        Intent chosen = new Intent().putExtra("city", "上海");
        shadowOf(map).receiveResult(pick.intent, CityActivity.RESULT_CITY, chosen);
        assertEquals("上海", ((TextView) map.findViewById(R.id.title)).getText().toString());


        // the request the map sends for the bounds it shows once the city is placed (zoom above 14: single customers)
        JSONObject params = new JSONObject();
        JsonUtil.putString(params, "minLongitude", "121.0");
        JsonUtil.putString(params, "maxLongitude", "122.0");
        JsonUtil.putString(params, "minLatitude", "31.0");
        JsonUtil.putString(params, "maxLatitude", "32.0");
        JSONArray array = new JSONArray();
        array.put("Customer");
        array.put(params);
        AtomicReference<CustomerMapListBean> points = new AtomicReference<>();
        ApiRequests.invokeService(map, "findMapDatabyCond", array, new CustomerMapListBean(), new BaseMessageHandler() {
            @Override
            public void onSuccess(Message msg) {
                points.set((CustomerMapListBean) msg.obj);
            }
        });
        AppTestSupport.waitFor(() -> points.get() != null);
        List<String> oids = new ArrayList<>();
        for (SaleOppoBean p : points.get().getResult()) {
            oids.add(p.getOid());
        }
        assertTrue(oids.contains("CU001"));
    }
}
