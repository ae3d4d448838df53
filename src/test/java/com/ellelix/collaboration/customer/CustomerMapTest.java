package com.ellelix.collaboration.customer;

import android.content.Intent;
import android.os.Looper;
import android.widget.TextView;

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
import com.ellelix.collaboration.adapter.SaleExpandableAdapter;
import com.ellelix.collaboration.bean.KeyValueBean;
import com.ellelix.collaboration.bean.OtherBaseVO;
import com.ellelix.collaboration.fragment.CustomerFragment;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.util.ReflectionHelpers;

import map.location.geo.address.AddressCallback;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import java.util.Map;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

/** The customer tab's map: the city picker (request 100) renames the map to the picked city; markers show the customers within the bounds, or, zoomed out, the areas with their counts. */
@RunWith(RobolectricTestRunner.class)
public class CustomerMapTest {

    @Test
    public void pickedCityShowsItsCustomers() throws Exception {
        MainActivity main = AppTestSupport.loginToMain();
        CustomerFragment tab = AppTestSupport.tab(main, "客户", CustomerFragment.class);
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
     * Moving the map to zoom 17 over 陈明's home: once the centre's address is resolved the screen
     * asks for the customers within the bounds it shows and draws one marker per customer inside;
     * 刘洋, 2 km east and 3.3 km north, gets none. (The phone's map, 1080 px wide at about 2 m a pixel,
     * shows some 2 km by 3 km there; at zoom 15 it would show some 9 km by 12 km, 刘洋 included.)
     */
    @Test
    public void markersShowTheCustomersWithinTheBounds() throws Exception {
        BaiduMap baiduMap = resolvedAt(openMap(), 31.22, 121.46, 17);
        List<String> shown = new ArrayList<>();
        for (Overlay o : baiduMap.getOverlays()) {
            shown.add(((Marker) o).getPosition().latitude + "," + ((Marker) o).getPosition().longitude);
        }
        assertEquals(Collections.singletonList("31.22,121.46"), shown);
    }

    /**
     * Zoomed out to 10 over Shanghai the screen asks for areas: one city marker, 上海市, counting
     * both customers (陈明 and 刘洋) that lie within the bounds.
     */
    @Test
    public void areaMarkersCountTheCustomersWithinTheBounds() throws Exception {
        OtherBaseVO area = onlyArea(resolvedAt(openMap(), 31.235, 121.47, 10));
        assertEquals("上海市", area.getName());
        assertEquals("2", area.getCount());
    }

    /**
     * A level chosen in the drawer (opened from the title's right) and confirmed with 确定 closes
     * it and reloads the areas through the centre's address, counting only that level's customers.
     */
    @Test
    public void drawerFilterNarrowsTheAreaCount() throws Exception {
        CustomerMapActivity map = openMap();
        BaiduMap baiduMap = resolvedAt(map, 31.235, 121.47, 10);
        map.findViewById(R.id.right).performClick();
        SaleExpandableAdapter filters = ReflectionHelpers.getField(map, "adapter");
        Map<String, List<KeyValueBean>> options = ReflectionHelpers.getField(map, "filterMap");
        List<Integer> levels = new ArrayList<>();
        levels.add(options.get("客户等级").indexOf(new KeyValueBean("L1", "")));
        filters.getSelectedByGroup().put("客户等级", levels);

        map.findViewById(R.id.filterSure).performClick();
        answerAddress(map);
        AppTestSupport.waitFor(() -> baiduMap.getOverlays().size() == 1 && "1".equals(onlyArea(baiduMap).getCount()));
        assertEquals("上海市", onlyArea(baiduMap).getName());
    }

    private static CustomerMapActivity openMap() throws Exception {
        MainActivity main = AppTestSupport.loginToMain();
        CustomerFragment tab = AppTestSupport.tab(main, "客户", CustomerFragment.class);
        tab.getView().findViewById(R.id.mapLinear).performClick();
        CustomerMapActivity map = AppTestSupport.start(CustomerMapActivity.class, AppTestSupport.waitForStart());
        AppTestSupport.backend(); // allows Butter Knife clicks again
        return map;
    }

    /**
     * Moves the map and resolves its centre's address (the phone's geocoder, which Robolectric
     * leaves empty, so its answer is handed to the screen's resolver callback), which loads the
     * markers.
     */
    private static BaiduMap resolvedAt(CustomerMapActivity map, double lat, double lon, float zoom) throws Exception {
        BaiduMap baiduMap = ((MapView) map.findViewById(R.id.mapView)).getMap();
        baiduMap.setMapStatus(MapStatusUpdateFactory.newLatLngZoom(new LatLng(lat, lon), zoom));
        shadowOf(Looper.getMainLooper()).idle();
        answerAddress(map);
        AppTestSupport.waitFor(() -> !baiduMap.getOverlays().isEmpty());
        return baiduMap;
    }

    /** Hands the screen's resolver the centre's address (the phone's geocoder is empty here). */
    private static void answerAddress(CustomerMapActivity map) {
        AddressCallback resolved = ReflectionHelpers.getField(ReflectionHelpers.getField(map, "presenter"), "callback");
        resolved.onAddressResolved("", "上海市", "", "上海市", "", "", "");
    }

    private static OtherBaseVO onlyArea(BaiduMap baiduMap) {
        assertEquals(1, baiduMap.getOverlays().size());
        return (OtherBaseVO) ((Marker) baiduMap.getOverlays().get(0)).getExtraInfo().getSerializable("info");
    }
}
