package com.ellelix.collaboration.house;

import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.widget.ListView;

import com.ellelix.collaboration.AppTestSupport;
import com.ellelix.collaboration.R;
import com.ellelix.collaboration.activity.house.HouseDataActivity;
import com.ellelix.collaboration.activity.house.HouseMapActivity;
import com.ellelix.collaboration.bean.HouseProjectBean;
import com.ellelix.collaboration.bean.OtherBaseVO;
import com.ellelix.collaboration.bean.RoomBean;
import com.ellelix.collaboration.fragment.HouseFragment;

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

/** The room map of 翠湖花园 (房源 → 翠湖花园 → 地图): its 销售/租赁 toggle and the rooms a circle lists. */
@RunWith(RobolectricTestRunner.class)
public class RoomMapFilterTest {

    /** 房源 → 翠湖花园's row → the rooms screen's map button: the room map. */
    private static HouseMapActivity roomMap() throws Exception {
        HouseFragment page = AppTestSupport.tab(AppTestSupport.loginToMain(), "房源", HouseFragment.class);
        // the projects by company: 华东分公司 opened
        ListView projects = (ListView) page.getView().findViewById(R.id.expandlistview);
        AppTestSupport.waitFor(() -> projects.getChildCount() > 0);
        projects.performItemClick(AppTestSupport.shown(projects.getChildAt(0)), 0, projects.getItemIdAtPosition(0));
        View[] row = new View[1];
        AppTestSupport.waitFor(() -> {
            for (int i = 0; i < projects.getChildCount(); i++) {
                View builder = projects.getChildAt(i).findViewById(R.id.builderLinear);
                Object project = builder == null ? null : builder.getTag(R.id.builderLinear);
                if (project instanceof HouseProjectBean && "翠湖花园".equals(((HouseProjectBean) project).getName())) {
                    row[0] = projects.getChildAt(i);
                }
            }
            return row[0] != null;
        });
        AppTestSupport.tap(row[0].findViewById(R.id.builderLinear));
        HouseDataActivity rooms = AppTestSupport.start(HouseDataActivity.class, AppTestSupport.waitForStart());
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

    /** The map's one circle, 翠湖花园's, once it has come, with the count given. */
    private static Marker circle(BaiduMap baiduMap, String count) throws Exception {
        AppTestSupport.waitFor(() -> baiduMap.getOverlays().size() == 1);
        OtherBaseVO project = (OtherBaseVO) ((Marker) baiduMap.getOverlays().get(0)).getExtraInfo().getSerializable("info");
        assertEquals("翠湖花园", project.getName());
        assertEquals(count, project.getCount());
        return (Marker) baiduMap.getOverlays().get(0);
    }

    /** 翠湖花园 is for sale only: under 租赁 the map shows none of its rooms. */
    @Test
    public void theRentToggleLeavesOutAProjectNotForRent() throws Exception {
        HouseMapActivity map = roomMap();
        BaiduMap baiduMap = over(map, 12);
        circle(baiduMap, "2");
        AppTestSupport.tap(map.findViewById(R.id.rentalTypeIv));
        assertEquals("租赁", map.findViewById(R.id.rentalTypeIv).getTag());
        resolve(map);
        // the reply to the 租赁 query clears the map and draws no circle
        AppTestSupport.waitFor(() -> baiduMap.getOverlays().isEmpty());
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
