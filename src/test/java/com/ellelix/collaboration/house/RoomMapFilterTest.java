package com.ellelix.collaboration.house;

import android.content.Intent;
import android.os.Looper;
import android.widget.ListView;

import com.ellelix.collaboration.AppTestSupport;
import com.ellelix.collaboration.R;
import com.ellelix.collaboration.activity.house.HouseDataActivity;
import com.ellelix.collaboration.activity.house.HouseMapActivity;
import com.ellelix.collaboration.bean.OtherBaseVO;
import com.ellelix.collaboration.bean.RoomBean;

import com.baidu.mapapi.map.BaiduMap;
import com.baidu.mapapi.map.MapStatusUpdateFactory;
import com.baidu.mapapi.map.MapView;
import com.baidu.mapapi.map.Marker;
import com.baidu.mapapi.model.LatLng;

import map.location.geo.address.AddressCallback;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.Shadows;
import org.robolectric.util.ReflectionHelpers;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import static org.junit.Assert.assertEquals;

/** The room map (房源 → a project → 地图): the rooms a circle lists. */
@RunWith(RobolectricTestRunner.class)
public class RoomMapFilterTest {

    /** 房源 → 翠湖花园's row → the rooms screen's map button: the room map. */
    private static HouseMapActivity roomMap() throws Exception {
        HouseDataActivity rooms = HouseTestSupport.project("翠湖花园");
        AppTestSupport.waitFor(() -> {
            AppTestSupport.backend(); // allows Butter Knife clicks again; the map opens once the filters have come
            AppTestSupport.tap(rooms.findViewById(R.id.mapLinear));
            return AppTestSupport.app().peekNextStartedActivity() != null;
        });
        return AppTestSupport.start(HouseMapActivity.class, AppTestSupport.waitForStart());
    }

    /** The map moved over 翠湖花园 at the zoom given; the phone's geocoder is empty here, so the centre's address is handed to the screen's resolver. */
    private static BaiduMap over(HouseMapActivity map, float zoom) {
        BaiduMap baiduMap = ((MapView) map.findViewById(R.id.mapView)).getMap();
        baiduMap.setMapStatus(MapStatusUpdateFactory.newLatLngZoom(new LatLng(31.23, 121.47), zoom));
        Shadows.shadowOf(Looper.getMainLooper()).idle();
        resolve(map);
        return baiduMap;
    }

    private static void resolve(HouseMapActivity map) {
        AddressCallback resolved = ReflectionHelpers.getField(ReflectionHelpers.getField(map, "filterHelper"), "callback");
        resolved.onAddressResolved("", "上海市", "", "黄浦区", "", "", "");
    }

    /** 翠湖花园's circle on the map once the answer has come, with the count given. */
    private static Marker circle(BaiduMap baiduMap, String count) throws Exception {
        AppTestSupport.waitFor(() -> circleOf(baiduMap) != null);
        assertEquals(count, ((OtherBaseVO) circleOf(baiduMap).getExtraInfo().getSerializable("info")).getCount());
        return circleOf(baiduMap);
    }

    private static Marker circleOf(BaiduMap baiduMap) {
        for (Object overlay : baiduMap.getOverlays()) {
            OtherBaseVO project = (OtherBaseVO) ((Marker) overlay).getExtraInfo().getSerializable("info");
            if ("翠湖花园".equals(project.getName())) {
                return (Marker) overlay;
            }
        }
        return null;
    }

    /** The circle that counts 2 of 翠湖花园's rooms lists those 2, the ones with a location inside the map. */
    @Test
    public void aCircleListsTheRoomsItCounts() throws Exception {
        HouseMapActivity map = roomMap();
        BaiduMap baiduMap = over(map, 15);
        baiduMap.clickMarker(circle(baiduMap, "2"));
        Intent open = AppTestSupport.waitForStart();
        assertEquals(HouseDataActivity.class.getName(), open.getComponent().getClassName());
        HouseDataActivity rooms = AppTestSupport.start(HouseDataActivity.class, open);
        AppTestSupport.waitFor(() -> rooms.findViewById(R.id.roomLv) != null && ((ListView) rooms.findViewById(R.id.roomLv)).getCount() > 0);
        ListView list = AppTestSupport.shown((ListView) rooms.findViewById(R.id.roomLv));
        List<String> names = new ArrayList<>();
        for (int i = 0; i < list.getAdapter().getCount(); i++) {
            names.add(((RoomBean) list.getAdapter().getItem(i)).getName());
        }
        assertEquals(Arrays.asList("1-101", "1-102"), names);
    }
}
