package com.ellelix.collaboration.customer;

import android.content.Intent;
import android.widget.TextView;

import android.os.Message;

import android.os.Looper;

import com.baidu.mapapi.map.BaiduMap;
import com.baidu.mapapi.map.MapStatusUpdateFactory;
import com.baidu.mapapi.map.MapView;
import com.baidu.mapapi.map.Marker;
import com.baidu.mapapi.map.Overlay;
import com.baidu.mapapi.model.LatLng;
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

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import map.location.geo.address.AddressCallback;

import org.robolectric.util.ReflectionHelpers;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import java.util.concurrent.atomic.AtomicReference;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** The customer tab's map: the city picker (request 100) renames the map to the picked city; markers show the customers within the bounds. */
@RunWith(RobolectricTestRunner.class)
public class CustomerMapTest {

    @Test
    public void pickedCityShowsItsCustomers() throws Exception {
        MainActivity main = AppTestSupport.loginToMain();
        CustomerFragment tab = CustomerTabTest.customerTab(main);
        tab.getView().findViewById(R.id.mapLinear).performClick();
        Intent start = AppTestSupport.waitForStart();
        assertEquals(CustomerMapActivity.class.getName(), start.getComponent().getClassName());
        CustomerMapActivity map = AppTestSupport.start(CustomerMapActivity.class, start);

        AppTestSupport.backend(); // allows Butter Knife clicks again
        map.findViewById(R.id.titlelinear).performClick();
        org.robolectric.shadows.ShadowActivity.IntentForResult pick = shadowOf(map).getNextStartedActivityForResult();
        assertEquals(CityActivity.class.getName(), pick.intent.getComponent().getClassName());
        assertEquals(100, pick.requestCode);
        Intent chosen = new Intent().putExtra("city", "上海");
        shadowOf(map).receiveResult(pick.intent, CityActivity.RESULT_CITY, chosen);
        assertEquals("上海", ((TextView) map.findViewById(R.id.title)).getText().toString());

    }

    /**
     * Moving the map to zoom 15 over 陈明's home: once the centre's address is resolved (the
     * phone's geocoder, which Robolectric leaves empty, so its answer is handed to the screen's
     * resolver callback) the screen asks for the customers within the bounds it shows and draws one
     * marker per customer inside; 刘洋, a few kilometres off, gets none.
     */
    @Test
    public void markersShowTheCustomersWithinTheBounds() throws Exception {
        MainActivity main = AppTestSupport.loginToMain();
        CustomerFragment tab = CustomerTabTest.customerTab(main);
        tab.getView().findViewById(R.id.mapLinear).performClick();
        CustomerMapActivity map = AppTestSupport.start(CustomerMapActivity.class, AppTestSupport.waitForStart());
        BaiduMap baiduMap = ((MapView) map.findViewById(R.id.mapView)).getMap();
        baiduMap.setMapStatus(MapStatusUpdateFactory.newLatLngZoom(new LatLng(31.22, 121.46), 15));
        shadowOf(Looper.getMainLooper()).idle();
        AddressCallback resolved = ReflectionHelpers.getField(ReflectionHelpers.getField(map, "presenter"), "callback");
        resolved.onAddressResolved("", "上海市黄浦区", "上海市", "上海市", "黄浦区", "", "");
        AppTestSupport.waitFor(() -> !baiduMap.getOverlays().isEmpty());
        List<String> shown = new ArrayList<>();
        for (Overlay o : baiduMap.getOverlays()) {
            shown.add(((Marker) o).getPosition().latitude + "," + ((Marker) o).getPosition().longitude);
        }
        assertEquals(Collections.singletonList("31.22,121.46"), shown);
    }
}
