package com.ellelix.collaboration.house;

import android.Manifest;
import android.content.Intent;
import android.view.View;
import android.widget.ExpandableListAdapter;
import android.widget.ExpandableListView;
import android.widget.ListView;

import com.ellelix.collaboration.AppTestSupport;
import com.ellelix.collaboration.R;
import com.ellelix.collaboration.activity.MainActivity;
import com.ellelix.collaboration.activity.house.HouseDataActivity;
import com.ellelix.collaboration.activity.house.ProjectMapActivity;
import com.ellelix.collaboration.bean.HouseProjectBean;
import com.ellelix.collaboration.fragment.RentHouseFragment;
import com.ellelix.collaboration.utils.PrefsUtils;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.Shadows;
import org.robolectric.RuntimeEnvironment;

import static org.junit.Assert.assertEquals;

/** The house tab: projects grouped by company, the project that opens its rooms, the project map. */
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
        RentHouseFragment tab = AppTestSupport.tab(main, "房源", RentHouseFragment.class);
        ExpandableListView groups = (ExpandableListView) tab.getView().findViewById(R.id.expandlistview);
        AppTestSupport.waitFor(() -> groups.getExpandableListAdapter() != null
                && groups.getExpandableListAdapter().getGroupCount() > 0);
        ExpandableListAdapter adapter = groups.getExpandableListAdapter();
        groups.expandGroup(0);
        // the rent tab lists only the company's projects that are let
        AppTestSupport.waitFor(() -> adapter.getChildrenCount(0) > 0 && adapter.getChild(0, 0) != null);
        HouseProjectBean project = (HouseProjectBean) adapter.getChild(0, 0);
        assertEquals("滨江商业广场", project.getName());

        View row = adapter.getChildView(0, 0, true, null, groups);
        row.findViewById(R.id.builderLinear).performClick();
        Intent rooms = AppTestSupport.waitForStart();
        assertEquals(HouseDataActivity.class.getName(), rooms.getComponent().getClassName());
        assertEquals(project.getOid(), PrefsUtils.getStringPref(RuntimeEnvironment.getApplication(), "projectoid", ""));
    }

    @Test
    public void mapButtonOpensTheProjectMap() throws Exception {
        MainActivity main = AppTestSupport.loginToMain();
        RentHouseFragment tab = AppTestSupport.tab(main, "房源", RentHouseFragment.class);
        tab.getView().findViewById(R.id.houseMap).performClick();
        Intent map = AppTestSupport.waitForStart();
        assertEquals(ProjectMapActivity.class.getName(), map.getComponent().getClassName());
        AppTestSupport.start(ProjectMapActivity.class, map);
    }

    @Test
    public void saleTableShowsTheFloorsOfTheFirstBuilding() throws Exception {
        AppTestSupport.loginToMain();
        PrefsUtils.putStringPref(RuntimeEnvironment.getApplication(), "projectoid", "P001");
        PrefsUtils.putStringPref(RuntimeEnvironment.getApplication(), "projectName", "翠湖花园");
        HouseDataActivity rooms = AppTestSupport.start(HouseDataActivity.class, new Intent());
        AppTestSupport.waitFor(() -> rooms.findViewById(R.id.floorLv) != null
                && ((ListView) rooms.findViewById(R.id.floorLv)).getAdapter() != null
                && ((ListView) rooms.findViewById(R.id.floorLv)).getAdapter().getCount() > 0);
        // building 1号楼 has rooms on two floors
        assertEquals(2, ((ListView) rooms.findViewById(R.id.floorLv)).getAdapter().getCount());
        assertEquals(2, ((ListView) rooms.findViewById(R.id.roomLv)).getAdapter().getCount());
    }
}
