package com.ellelix.collaboration.house;

import android.Manifest;
import android.content.Intent;
import android.os.Looper;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.ExpandableListAdapter;
import android.widget.ExpandableListView;
import android.widget.ListView;
import android.widget.TextView;

import com.ellelix.collaboration.AppTestSupport;
import com.ellelix.collaboration.R;
import com.ellelix.collaboration.activity.MainActivity;
import com.ellelix.collaboration.activity.house.HouseDataActivity;
import com.ellelix.collaboration.activity.house.HouseMapActivity;
import com.ellelix.collaboration.activity.house.ProjectMapActivity;
import com.ellelix.collaboration.bean.HouseProjectBean;
import com.ellelix.collaboration.bean.OtherBaseVO;
import com.ellelix.collaboration.fragment.RentHouseFragment;
import com.ellelix.collaboration.fragment.house.HouseTableFragment;
import com.ellelix.collaboration.utils.ChineseConverter;
import com.ellelix.collaboration.utils.PrefsUtils;
import com.ellelix.collaboration.weight.SlidingTabLayout;

import com.baidu.mapapi.map.BaiduMap;
import com.baidu.mapapi.map.MapStatusUpdateFactory;
import com.baidu.mapapi.map.MapView;
import com.baidu.mapapi.map.Marker;
import com.baidu.mapapi.model.LatLng;

import map.location.geo.address.AddressCallback;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.Shadows;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.util.ReflectionHelpers;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

/** The house tab: projects grouped by company, the project that opens its rooms, the project and room maps. */
@RunWith(RobolectricTestRunner.class)
public class HouseTabTest {

    /** The app keeps its menus in the storage cache, which it writes when allowed to. */
    @Before
    public void allowStorage() {
        Shadows.shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.WRITE_EXTERNAL_STORAGE);
    }

    @Test
    public void rentProjectsOfACompanyOpenTheirRooms() throws Exception {
        MainActivity main = AppTestSupport.loginToMain();
        RentHouseFragment tab = AppTestSupport.tab(main, "租赁房源", RentHouseFragment.class);
        ExpandableListView groups = (ExpandableListView) tab.getView().findViewById(R.id.expandlistview);
        AppTestSupport.waitFor(() -> groups.getExpandableListAdapter() != null
                && groups.getExpandableListAdapter().getGroupCount() > 0);
        ExpandableListAdapter adapter = AppTestSupport.shown(groups).getExpandableListAdapter();
        // the company's count is of its projects that are let
        View company = AppTestSupport.listRow(groups, 0);
        assertEquals("(1)", ((TextView) company.findViewById(R.id.group_count)).getText().toString());
        if (!groups.isGroupExpanded(0)) {
            AppTestSupport.tapRow(groups, 0);
        }
        // the rent tab lists only the company's projects that are let
        AppTestSupport.waitFor(() -> adapter.getChildrenCount(0) > 0 && adapter.getChild(0, 0) != null);
        HouseProjectBean project = (HouseProjectBean) adapter.getChild(0, 0);
        assertEquals("滨江商业广场", project.getName());

        AppTestSupport.tap(AppTestSupport.childRow(groups, 0, 0).findViewById(R.id.builderLinear));
        Intent rooms = AppTestSupport.waitForStart();
        assertEquals(HouseDataActivity.class.getName(), rooms.getComponent().getClassName());
        assertEquals(project.getOid(), PrefsUtils.getStringPref(RuntimeEnvironment.getApplication(), "projectoid", ""));
    }

    @Test
    public void mapButtonOpensTheProjectMap() throws Exception {
        MainActivity main = AppTestSupport.loginToMain();
        RentHouseFragment tab = AppTestSupport.tab(main, "租赁房源", RentHouseFragment.class);
        AppTestSupport.tap(tab.getView().findViewById(R.id.houseMap));
        Intent map = AppTestSupport.waitForStart();
        assertEquals(ProjectMapActivity.class.getName(), map.getComponent().getClassName());
        AppTestSupport.start(ProjectMapActivity.class, map);
    }

    /** Zoomed out over 翠湖花园, the room map shows the project with its rooms counted, as it does for customers. */
    @Test
    public void roomMapCountsTheRoomsOfAProjectWhenZoomedOut() throws Exception {
        assertEquals("2", roomMapCount(null));
    }

    /** With 已认购 ticked in the map's drawer, only 1-102 of 翠湖花园's two located rooms is counted. */
    @Test
    public void roomMapCountsOnlyTheRoomsOfTheDrawersStatus() throws Exception {
        assertEquals("1", roomMapCount("已认购"));
    }

    /**
     * Opens the room map of 翠湖花园 from its room list, ticks the sale status given (if any) in the drawer and
     * confirms, zoomed out over the project, and gives the count of the project's circle.
     */
    private static String roomMapCount(String status) throws Exception {
        HouseDataActivity rooms = HouseTestSupport.project("翠湖花园");
        // the map button waits for the screen's filter choices
        AppTestSupport.waitFor(() -> {
            AppTestSupport.tap(rooms.findViewById(R.id.mapLinear));
            return AppTestSupport.app().peekNextStartedActivity() != null;
        });
        HouseMapActivity map = AppTestSupport.start(HouseMapActivity.class, AppTestSupport.waitForStart());
        BaiduMap baiduMap = ((MapView) map.findViewById(R.id.mapView)).getMap();
        baiduMap.setMapStatus(MapStatusUpdateFactory.newLatLngZoom(new LatLng(31.23, 121.47), 12));
        Shadows.shadowOf(Looper.getMainLooper()).idle();
        if (status != null) {
            // the drawer's groups: 楼座, 户型, 朝向, 销售阶段 (待售, 已认购, 已签约), ...
            ExpandableListView filter = (ExpandableListView) map.findViewById(R.id.filterExLv);
            RecyclerView tags = AppTestSupport.drawerTags(map.findViewById(R.id.right), filter, 3);
            AppTestSupport.tap(AppTestSupport.row(tags, 1).findViewById(R.id.tagView));
            assertEquals(status, ((TextView) AppTestSupport.row(tags, 1).findViewById(R.id.tagView)).getText().toString());
            AppTestSupport.tap(map.findViewById(R.id.filterSure));
        }
        // the phone's geocoder is empty here: the centre's address is handed to the screen's resolver
        AddressCallback resolved = ReflectionHelpers.getField(ReflectionHelpers.getField(map, "filterHelper"), "callback");
        resolved.onAddressResolved("", "上海市", "", "黄浦区", "", "", "");
        AppTestSupport.waitFor(() -> !baiduMap.getOverlays().isEmpty());
        assertEquals(1, baiduMap.getOverlays().size());
        OtherBaseVO project = (OtherBaseVO) ((Marker) baiduMap.getOverlays().get(0)).getExtraInfo().getSerializable("info");
        assertEquals("翠湖花园", project.getName());
        return project.getCount();
    }

    @Test
    public void saleTableShowsTheFloorsOfTheFirstBuilding() throws Exception {
        HouseDataActivity rooms = HouseTestSupport.project("翠湖花园");
        AppTestSupport.waitFor(() -> rooms.findViewById(R.id.floorLv) != null
                && ((ListView) rooms.findViewById(R.id.floorLv)).getAdapter() != null
                && ((ListView) rooms.findViewById(R.id.floorLv)).getAdapter().getCount() > 0);
        // building 1号楼 has rooms on two floors
        assertEquals(2, AppTestSupport.shown((ListView) rooms.findViewById(R.id.floorLv)).getAdapter().getCount());
        assertEquals(2, AppTestSupport.shown((ListView) rooms.findViewById(R.id.roomLv)).getAdapter().getCount());
    }

    /** 翠湖花园's table once its first building's floors are shown. */
    private static View table(HouseDataActivity rooms) throws Exception {
        AppTestSupport.waitFor(() -> AppTestSupport.fragment(rooms, HouseTableFragment.class) != null
                && floors(rooms).getAdapter() != null && floors(rooms).getAdapter().getCount() > 0);
        return AppTestSupport.fragment(rooms, HouseTableFragment.class).getView();
    }

    private static ListView floors(HouseDataActivity rooms) {
        return (ListView) AppTestSupport.fragment(rooms, HouseTableFragment.class).getView().findViewById(R.id.floorLv);
    }

    /** 筛选 with an area that no room has: the table empties, and the unit tab of the rooms shown before goes. */
    @Test
    public void aFilterWithoutRoomsLeavesNoUnitTab() throws Exception {
        HouseDataActivity rooms = HouseTestSupport.project("翠湖花园");
        View table = table(rooms);
        View units = AppTestSupport.shown(table.findViewById(R.id.unionTabLayout));
        AppTestSupport.tap(table.findViewById(R.id.filterTv));
        AppTestSupport.shown((EditText) table.findViewById(R.id.areaEt1)).setText("99999");
        AppTestSupport.tap(table.findViewById(R.id.searchTv));
        AppTestSupport.waitFor(() -> floors(rooms).getAdapter().getCount() == 0);
        assertFalse(units.isShown());
    }

    /** The building popup (the arrow by the building tabs) marks the building whose tab was tapped. */
    @Test
    public void buildingPopupMarksTheTappedBuilding() throws Exception {
        HouseDataActivity rooms = HouseTestSupport.project("翠湖花园");
        View table = table(rooms);
        HouseTestSupport.tapTab((SlidingTabLayout) table.findViewById(R.id.buildingTabLayout), "2号楼");
        // 2号楼 has rooms on one floor
        AppTestSupport.waitFor(() -> floors(rooms).getAdapter().getCount() == 1);
        AppTestSupport.tap(table.findViewById(R.id.buildingMore));
        RecyclerView options = (RecyclerView) AppTestSupport.app().getLatestPopupWindow().getContentView().findViewById(R.id.popRecycler);
        CheckBox second = (CheckBox) AppTestSupport.row(options, 1).findViewById(R.id.tagView);
        assertEquals(ChineseConverter.toTraditional("2号楼"), second.getText().toString());
        assertTrue(second.isChecked());
        assertFalse(((CheckBox) AppTestSupport.row(options, 0).findViewById(R.id.tagView)).isChecked());
    }
}
