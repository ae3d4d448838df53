package com.ellelix.collaboration.customer;

import android.content.Intent;
import android.os.Looper;
import android.support.v7.widget.RecyclerView;
import android.widget.EditText;
import android.widget.ExpandableListView;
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
import com.ellelix.collaboration.bean.OtherBaseVO;
import com.ellelix.collaboration.fragment.CustomerFragment;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.util.ReflectionHelpers;

import map.location.geo.address.AddressCallback;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** The customer tab's map: the city picker (request 100) answers with the city tapped, which renames the map; markers show the customers within the bounds, or, zoomed out, the areas with their counts. */
@RunWith(RobolectricTestRunner.class)
public class CustomerMapTest {

    /**
     * The map's title opens the city picker (request 100), whose search narrows the list; the city tapped answers
     * with result 100 and renames the map.
     */
    @Test
    public void pickedCityShowsItsCustomers() throws Exception {
        CustomerMapActivity map = openMap();
        ShadowActivity.IntentForResult pick = pickCity(map);
        assertEquals(100, pick.requestCode);
        CityActivity city = AppTestSupport.start(CityActivity.class, pick.intent);
        RecyclerView list = (RecyclerView) city.findViewById(R.id.city_recycler);
        assertTrue(list.getAdapter().getItemCount() > 10);
        AppTestSupport.shown((EditText) city.findViewById(R.id.city_search)).setText("上海");
        assertEquals(1, list.getAdapter().getItemCount());
        AppTestSupport.tap(AppTestSupport.row(list, 0).findViewById(R.id.rl_content_wrapper));
        ShadowActivity picker = shadowOf(city);
        assertEquals(CityActivity.RESULT_CITY, picker.getResultCode());
        assertEquals("上海", picker.getResultIntent().getStringExtra("city"));
        assertTrue(city.isFinishing());

        shadowOf(map).receiveResult(pick.intent, picker.getResultCode(), picker.getResultIntent());
        assertEquals("上海", AppTestSupport.shown((TextView) map.findViewById(R.id.title)).getText().toString());
    }

    /** Taps the map's title, which opens the city picker for a result, and gives what the screen started. */
    static ShadowActivity.IntentForResult pickCity(CustomerMapActivity map) {
        AppTestSupport.tap(map.findViewById(R.id.titlelinear));
        ShadowActivity.IntentForResult pick = shadowOf(map).getNextStartedActivityForResult();
        assertEquals(CityActivity.class.getName(), pick.intent.getComponent().getClassName());
        return pick;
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
        ExpandableListView groups = (ExpandableListView) map.findViewById(R.id.filterExLv);
        SaleExpandableAdapter filters = (SaleExpandableAdapter) groups.getExpandableListAdapter();
        int level = -1;
        for (int g = 0; g < filters.getGroupCount(); g++) {
            level = "客户等级".equals(filters.getGroup(g)) ? g : level;
        }
        RecyclerView tags = AppTestSupport.drawerTags(map.findViewById(R.id.right), groups, level);
        for (int i = 0; i < tags.getAdapter().getItemCount(); i++) {
            TextView tag = (TextView) AppTestSupport.row(tags, i).findViewById(R.id.tagView);
            if ("A级".equals(tag.getText().toString())) {
                AppTestSupport.tap(tag);
            }
        }

        AppTestSupport.tap(map.findViewById(R.id.filterSure));
        answerAddress(map);
        AppTestSupport.waitFor(() -> baiduMap.getOverlays().size() == 1 && "1".equals(onlyArea(baiduMap).getCount()));
        assertEquals("上海市", onlyArea(baiduMap).getName());
    }

    /** The customer tab's map, as its 地图 opens it. */
    static CustomerMapActivity openMap() throws Exception {
        MainActivity main = AppTestSupport.loginToMain();
        CustomerFragment tab = AppTestSupport.tab(main, "客户", CustomerFragment.class);
        AppTestSupport.tap(tab.getView().findViewById(R.id.mapLinear));
        Intent start = AppTestSupport.waitForStart();
        assertEquals(CustomerMapActivity.class.getName(), start.getComponent().getClassName());
        return AppTestSupport.start(CustomerMapActivity.class, start);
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
