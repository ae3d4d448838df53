package com.ellelix.collaboration.house;

import android.content.Intent;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.CheckBox;
import android.widget.ListAdapter;
import android.widget.ListView;

import com.ellelix.collaboration.AppTestSupport;
import com.ellelix.collaboration.R;
import com.ellelix.collaboration.activity.MainActivity;
import com.ellelix.collaboration.activity.house.HouseDataActivity;
import com.ellelix.collaboration.bean.HouseProjectBean;
import com.ellelix.collaboration.bean.RoomBean;
import com.ellelix.collaboration.fragment.HouseFragment;
import com.ellelix.collaboration.fragment.RentHouseFragment;
import com.ellelix.collaboration.utils.ChineseConverter;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import static org.junit.Assert.assertEquals;

/**
 * The sale projects' page (HouseFragment, the 房源 tab): its project, stage and format filters, and the room
 * list's sort.
 */
@RunWith(RobolectricTestRunner.class)
public class HouseFilterTest {

    private static HouseFragment salePage() throws Exception {
        return AppTestSupport.tab(AppTestSupport.loginToMain(), "房源", HouseFragment.class);
    }

    /** Opens the filter panel's tab (projects, stages or formats) and taps the tags named. */
    private static void choose(HouseFragment page, int tab, String... names) throws Exception {
        page.getView().findViewById(tab).performClick();
        RecyclerView tags = (RecyclerView) page.getView().findViewById(R.id.tagRecycler);
        for (String name : names) {
            for (int i = 0; i < tags.getAdapter().getItemCount(); i++) {
                CheckBox tag = (CheckBox) AppTestSupport.row(tags, i).findViewById(R.id.tagView);
                if (tag.getText().toString().equals(ChineseConverter.toTraditional(name))) {
                    tag.performClick();
                    break;
                }
            }
        }
    }

    /** Confirms the panel and gives the names of the projects listed. */
    private static List<String> listed(HouseFragment page) throws Exception {
        page.getView().findViewById(R.id.filterSure).performClick();
        ListView list = (ListView) page.getView().findViewById(R.id.pullToListView);
        List<String> names = new ArrayList<>();
        AppTestSupport.waitFor(() -> {
            names.clear();
            ListAdapter rows = list.getAdapter();
            for (int i = 0; i < rows.getCount(); i++) {
                if (rows.getItem(i) instanceof HouseProjectBean) {
                    names.add(((HouseProjectBean) rows.getItem(i)).getName());
                }
            }
            return list.getVisibility() == View.VISIBLE && !names.isEmpty();
        });
        AppTestSupport.shown(list);
        return names;
    }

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
        HouseFragment page = salePage();
        choose(page, R.id.projectlinear, project);
        assertEquals(Arrays.asList(project), listed(page));
        ListView projects = (ListView) page.getView().findViewById(R.id.pullToListView);
        for (int i = 0; i < projects.getAdapter().getCount(); i++) {
            if (projects.getAdapter().getItem(i) instanceof HouseProjectBean) {
                projects.getAdapter().getView(i, null, projects).findViewById(R.id.builderLinear).performClick();
            }
        }
        Intent open = AppTestSupport.waitForStart();
        HouseDataActivity rooms = AppTestSupport.start(HouseDataActivity.class, open);
        rooms.findViewById(R.id.dataType).performClick();
        AppTestSupport.waitFor(() -> roomList(rooms) != null && roomList(rooms).getAdapter() != null
                && roomList(rooms).getAdapter().getCount() == 4 && roomList(rooms).getAdapter().getItem(0) instanceof RoomBean);
        AppTestSupport.shown(roomList(rooms));
        return rooms;
    }

    @Test
    public void roomsSortByPriceEitherWay() throws Exception {
        HouseDataActivity rooms = rooms("翠湖花园");
        rooms.findViewById(R.id.sortLinear).performClick();
        ListView sorts = (ListView) AppTestSupport.app().getLatestPopupWindow().getContentView().findViewById(R.id.menulv);
        sorts.performItemClick(null, 5, 5);
        // 单价 from high to low, then the direction switch turns it
        AppTestSupport.waitFor(() -> "1-102".equals(firstRoom(rooms)));
        rooms.findViewById(R.id.sortType).performClick();
        AppTestSupport.waitFor(() -> "2-201".equals(firstRoom(rooms)));
    }

    public static ListView roomList(HouseDataActivity rooms) {
        return (ListView) rooms.findViewById(R.id.roomLv);
    }

    private static String firstRoom(HouseDataActivity rooms) {
        return ((RoomBean) roomList(rooms).getAdapter().getItem(0)).getName();
    }
}
