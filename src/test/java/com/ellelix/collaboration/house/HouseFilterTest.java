package com.ellelix.collaboration.house;

import android.support.v4.widget.DrawerLayout;
import android.support.v7.widget.RecyclerView;
import android.widget.CheckBox;
import android.widget.ExpandableListView;
import android.widget.TextView;
import android.widget.EditText;
import android.widget.ListView;
import android.view.View;
import android.view.inputmethod.EditorInfo;

import com.ellelix.collaboration.AppTestSupport;
import com.ellelix.collaboration.R;
import com.ellelix.collaboration.activity.MainActivity;
import com.ellelix.collaboration.activity.house.HouseDataActivity;
import com.ellelix.collaboration.bean.RoomBean;
import com.ellelix.collaboration.fragment.HouseFragment;
import com.ellelix.collaboration.fragment.RentHouseFragment;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import static com.ellelix.collaboration.house.HouseTestSupport.choose;
import static com.ellelix.collaboration.house.HouseTestSupport.listed;
import static com.ellelix.collaboration.house.HouseTestSupport.salePage;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

/**
 * The sale projects' page (HouseFragment, the 房源 tab): its project, stage and format filters, its project
 * search, and the room list's sort.
 */
@RunWith(RobolectricTestRunner.class)
public class HouseFilterTest {

    @Test
    public void chosenProjectsAndTheirStagesNarrowTheList() throws Exception {
        HouseFragment page = salePage();
        choose(page, R.id.projectlinear, "翠湖花园", "南山公馆");
        assertEquals(Arrays.asList("翠湖花园", "南山公馆"), listed(page));
        // the stages offered are those of the chosen projects
        RecyclerView tags = (RecyclerView) page.getView().findViewById(R.id.tagRecycler);
        choose(page, R.id.stagelinear, "二期");
        assertEquals(3, tags.getAdapter().getItemCount());
        assertEquals(Arrays.asList("翠湖花园"), listed(page));
    }

    @Test
    public void aFormatListsItsProjects() throws Exception {
        HouseFragment page = salePage();
        choose(page, R.id.ywlclinear, "商业");
        assertEquals(Arrays.asList("滨江商业广场"), listed(page));
    }

    /** 清空 after a filter shows the projects grouped by their type again, in place of the filter's list. */
    @Test
    public void clearingTheFilterShowsTheGroupsAgain() throws Exception {
        HouseFragment page = salePage();
        choose(page, R.id.projectlinear, "翠湖花园");
        assertEquals(Arrays.asList("翠湖花园"), listed(page));
        AppTestSupport.tap(page.getView().findViewById(R.id.clearTv));
        ExpandableListView groups = (ExpandableListView) page.getView().findViewById(R.id.expandlistview);
        AppTestSupport.waitFor(() -> groups.getVisibility() == View.VISIBLE && groups.getExpandableListAdapter().getGroupCount() > 0);
        AppTestSupport.shown(groups);
        assertEquals(View.GONE, HouseTestSupport.projects(page).getVisibility());
    }

    /** 楼盘搜索: the name typed in the page's search field lists the projects it matches. */
    @Test
    public void aSearchedNameListsItsProject() throws Exception {
        HouseFragment page = salePage();
        EditText search = AppTestSupport.shown((EditText) page.getView().findViewById(R.id.builderSearch_et));
        search.setText("南山");
        search.onEditorAction(EditorInfo.IME_ACTION_SEARCH);
        ListView list = HouseTestSupport.projects(page);
        AppTestSupport.waitFor(() -> list.getAdapter().getCount() > list.getHeaderViewsCount() + list.getFooterViewsCount());
        List<String> names = new ArrayList<>();
        for (int i = 0; i < list.getAdapter().getCount(); i++) {
            if (list.getAdapter().getItem(i) instanceof com.ellelix.collaboration.bean.HouseProjectBean) {
                names.add(((com.ellelix.collaboration.bean.HouseProjectBean) list.getAdapter().getItem(i)).getName());
            }
        }
        assertEquals(Arrays.asList("南山公馆"), names);
        AppTestSupport.shown(list);
    }

    @Test
    public void eachFormatIsOfferedOnceWhenTheTabIsShownAgain() throws Exception {
        MainActivity main = AppTestSupport.loginToMain();
        AppTestSupport.tab(main, "房源", HouseFragment.class);
        AppTestSupport.tab(main, "租赁房源", RentHouseFragment.class);
        HouseFragment page = AppTestSupport.tab(main, "房源", HouseFragment.class);
        choose(page, R.id.ywlclinear);
        RecyclerView tags = (RecyclerView) page.getView().findViewById(R.id.tagRecycler);
        List<String> formats = new ArrayList<>();
        for (int i = 0; i < tags.getAdapter().getItemCount(); i++) {
            formats.add(((CheckBox) AppTestSupport.row(tags, i).findViewById(R.id.tagView)).getText().toString());
        }
        // one tag for each format of each sales company: 华东分公司's 住宅 and 商业, 华南分公司's 住宅
        assertEquals(Arrays.asList("住宅", "商业", "住宅"), formats);
    }

    /** From the 房源 tab, the project's rooms as a list (a user picks the project, opens it and switches to the list). */
    public static HouseDataActivity rooms(String project) throws Exception {
        HouseDataActivity rooms = HouseTestSupport.project(project);
        HouseTestSupport.roomList(rooms);
        return rooms;
    }

    @Test
    public void roomsSortByPriceEitherWay() throws Exception {
        HouseDataActivity rooms = rooms("翠湖花园");
        AppTestSupport.tap(rooms.findViewById(R.id.sortLinear));
        ListView sorts = (ListView) AppTestSupport.app().getLatestPopupWindow().getContentView().findViewById(R.id.menulv);
        AppTestSupport.tapRow(sorts, 5);
        // 单价 from high to low, then the direction switch turns it
        AppTestSupport.waitFor(() -> "1-102".equals(firstRoom(rooms)));
        AppTestSupport.tap(rooms.findViewById(R.id.sortType));
        AppTestSupport.waitFor(() -> "2-201".equals(firstRoom(rooms)));
    }

    /** 搜索: the number typed in the room list's search finds its room. */
    @Test
    public void aRoomIsFoundByItsNumber() throws Exception {
        HouseDataActivity rooms = rooms("翠湖花园");
        AppTestSupport.tap(rooms.findViewById(R.id.searchLinear));
        EditText keyword = AppTestSupport.shown((EditText) rooms.findViewById(R.id.keywordEt));
        keyword.setText("2-201");
        keyword.onEditorAction(EditorInfo.IME_ACTION_SEARCH);
        AppTestSupport.waitFor(() -> roomList(rooms).getAdapter().getCount() == 1);
        assertEquals("2-201", firstRoom(rooms));
    }

    /** 筛选: the status ticked in the room list's drawer narrows the list to its rooms. */
    @Test
    public void theDrawersStatusNarrowsTheRooms() throws Exception {
        HouseDataActivity rooms = rooms("翠湖花园");
        // the drawer's groups: 楼座, 户型, 朝向, 房屋状态 (待售, 已认购, 已签约), ...
        RecyclerView tags = AppTestSupport.drawerTags(rooms.findViewById(R.id.filterLinear),
                (ExpandableListView) rooms.findViewById(R.id.filterExLv), 3);
        TextView status = (TextView) AppTestSupport.row(tags, 1).findViewById(R.id.tagView);
        assertEquals("已认购", status.getText().toString());
        AppTestSupport.tap(status);
        AppTestSupport.tap(rooms.findViewById(R.id.filterSure));
        AppTestSupport.waitFor(() -> roomList(rooms).getAdapter().getCount() == 1);
        assertEquals("1-102", firstRoom(rooms));
    }

    /** 筛选's 面积: the least area typed in the drawer narrows the rooms to those as large. */
    @Test
    public void theDrawersTypedAreaNarrowsTheRooms() throws Exception {
        HouseDataActivity rooms = rooms("翠湖花园");
        ExpandableListView groups = (ExpandableListView) rooms.findViewById(R.id.filterExLv);
        AppTestSupport.openDrawer(rooms.findViewById(R.id.filterLinear), (DrawerLayout) rooms.findViewById(R.id.house_drawerLayout));
        // the drawer's groups: 楼座, 户型, 朝向, 房屋状态, 面积 (its least and most), ...
        TextView least = AppTestSupport.shown((TextView) AppTestSupport.childRow(groups, 4, 0).findViewById(R.id.lower));
        assertTrue(least.onCheckIsTextEditor());
        least.setText("100");
        AppTestSupport.tap(rooms.findViewById(R.id.filterSure));
        AppTestSupport.waitFor(() -> roomList(rooms).getAdapter().getCount() == 1);
        assertEquals("1-102", firstRoom(rooms));
    }

    public static ListView roomList(HouseDataActivity rooms) {
        return (ListView) rooms.findViewById(R.id.roomLv);
    }

    private static String firstRoom(HouseDataActivity rooms) {
        return ((RoomBean) roomList(rooms).getAdapter().getItem(0)).getName();
    }
}
