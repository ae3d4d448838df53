package com.ellelix.collaboration.house;

import android.content.Intent;
import android.database.DataSetObserver;
import android.support.v4.app.Fragment;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CheckBox;
import android.widget.ExpandableListView;
import android.widget.ListAdapter;
import android.widget.ListView;
import android.widget.TextView;

import com.ellelix.collaboration.AppTestSupport;
import com.ellelix.collaboration.R;
import com.ellelix.collaboration.activity.MainActivity;
import com.ellelix.collaboration.activity.house.HouseDataActivity;
import com.ellelix.collaboration.activity.house.HouseDetailActivity;
import com.ellelix.collaboration.bean.HouseProjectBean;
import com.ellelix.collaboration.bean.RoomBean;
import com.ellelix.collaboration.fragment.HouseFragment;
import com.ellelix.collaboration.fragment.house.SalePhaseFragment;
import com.ellelix.collaboration.utils.ChineseConverter;
import com.ellelix.collaboration.weight.SlidingTabLayout;

import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.atomic.AtomicBoolean;

/**
 * The routes a user takes to the house screens: the 房源 tab's filter, a project's rooms (as a table, then as a
 * list), a room's detail and its sale phases.
 */
public final class HouseTestSupport {

    private HouseTestSupport() {
    }

    /** Logs in as admin and shows the 房源 tab. */
    public static HouseFragment salePage() throws Exception {
        return salePage(AppTestSupport.loginToMain());
    }

    /** Shows the 房源 tab and waits, as a user does, until its projects' groups have come. */
    public static HouseFragment salePage(MainActivity main) throws Exception {
        HouseFragment page = AppTestSupport.tab(main, "房源", HouseFragment.class);
        ExpandableListView groups = (ExpandableListView) page.getView().findViewById(R.id.expandlistview);
        AppTestSupport.waitFor(() -> groups.getExpandableListAdapter().getGroupCount() > 0);
        return page;
    }

    /** Opens the filter panel's tab (projects, stages or formats) and taps the tags named. */
    public static void choose(HouseFragment page, int tab, String... names) throws Exception {
        AppTestSupport.tap(page.getView().findViewById(tab));
        RecyclerView tags = (RecyclerView) page.getView().findViewById(R.id.tagRecycler);
        for (String name : names) {
            for (int i = 0; i < tags.getAdapter().getItemCount(); i++) {
                CheckBox tag = (CheckBox) AppTestSupport.row(tags, i).findViewById(R.id.tagView);
                if (tag.getText().toString().equals(ChineseConverter.toTraditional(name))) {
                    AppTestSupport.tap(tag);
                    break;
                }
            }
        }
    }

    /** Confirms the panel and gives the names of the projects listed. */
    public static List<String> listed(HouseFragment page) throws Exception {
        ListView list = projects(page);
        // the list's rows once the answer to this filter has come
        AtomicBoolean answered = new AtomicBoolean();
        DataSetObserver answer = new DataSetObserver() {
            @Override
            public void onChanged() {
                answered.set(true);
            }
        };
        list.getAdapter().registerDataSetObserver(answer);
        AppTestSupport.tap(page.getView().findViewById(R.id.filterSure));
        List<String> names = new ArrayList<>();
        AppTestSupport.waitFor(() -> {
            if (!answered.get()) {
                return false;
            }
            names.clear();
            ListAdapter rows = list.getAdapter();
            for (int i = 0; i < rows.getCount(); i++) {
                if (rows.getItem(i) instanceof HouseProjectBean) {
                    names.add(((HouseProjectBean) rows.getItem(i)).getName());
                }
            }
            return list.getVisibility() == View.VISIBLE && !names.isEmpty();
        });
        list.getAdapter().unregisterDataSetObserver(answer);
        AppTestSupport.shown(list);
        return names;
    }

    /** The flat list of projects that a filter gives. */
    public static ListView projects(HouseFragment page) {
        return (ListView) page.getView().findViewById(R.id.pullToListView);
    }

    /**
     * From the 房源 tab, the project's rooms screen (its table of floors) as a user reaches it: picks the project in
     * the filter, confirms, and taps the project's row.
     */
    public static HouseDataActivity project(String project) throws Exception {
        HouseFragment page = salePage();
        choose(page, R.id.projectlinear, project);
        if (!listed(page).contains(project)) {
            throw new AssertionError("no project " + project);
        }
        ListView projects = projects(page);
        for (int i = 0; i < projects.getAdapter().getCount(); i++) {
            Object item = projects.getAdapter().getItem(i);
            if (item instanceof HouseProjectBean && project.equals(((HouseProjectBean) item).getName())) {
                AppTestSupport.tap(AppTestSupport.listRow(projects, i).findViewById(R.id.builderLinear));
                break;
            }
        }
        return AppTestSupport.start(HouseDataActivity.class, AppTestSupport.waitForStart());
    }

    /** The project's rooms as a list: taps the screen's switch from the table, and waits for the project's four rooms. */
    public static ListView roomList(HouseDataActivity rooms) throws Exception {
        AppTestSupport.tap(rooms.findViewById(R.id.dataType));
        AppTestSupport.waitFor(() -> rooms(rooms) != null && rooms(rooms).getAdapter() != null
                && rooms(rooms).getAdapter().getCount() == 4 && rooms(rooms).getAdapter().getItem(0) instanceof RoomBean);
        return AppTestSupport.shown(rooms(rooms));
    }

    private static ListView rooms(HouseDataActivity rooms) {
        return (ListView) rooms.findViewById(R.id.roomLv);
    }

    /** Taps the list's row of the room named and gives the intent that the tap starts. */
    public static Intent openRoom(ListView rooms, String name) throws Exception {
        for (int i = 0; i < rooms.getAdapter().getCount(); i++) {
            Object item = rooms.getAdapter().getItem(i);
            if (item instanceof RoomBean && name.equals(((RoomBean) item).getName())) {
                AppTestSupport.tapRow(rooms, i);
                return AppTestSupport.waitForStart();
            }
        }
        throw new AssertionError("no room " + name);
    }

    /** The detail of 翠湖花园's room named, opened from the project's room list. */
    public static HouseDetailActivity detail(String room) throws Exception {
        Intent open = openRoom(roomList(project("翠湖花园")), room);
        return AppTestSupport.start(HouseDetailActivity.class, open);
    }

    /** Taps the detail's 阶段 tab and waits for the room's sale phases. */
    public static ListView phases(HouseDetailActivity detail) throws Exception {
        tapTab((SlidingTabLayout) detail.findViewById(R.id.houseTabLayout), "阶段");
        AppTestSupport.waitFor(() -> phaseList(detail) != null && phaseList(detail).getAdapter() != null
                && phaseList(detail).getAdapter().getCount() == 5);
        return AppTestSupport.shown(phaseList(detail));
    }

    private static ListView phaseList(HouseDetailActivity detail) {
        for (Fragment f : detail.getSupportFragmentManager().getFragments()) {
            if (f instanceof SalePhaseFragment && f.getView() != null) {
                return (ListView) f.getView().findViewById(R.id.phaseLv);
            }
        }
        return null;
    }

    /** Taps the tab titled name. */
    public static void tapTab(SlidingTabLayout tabs, String name) {
        ViewGroup titles = (ViewGroup) tabs.getChildAt(0);
        for (int i = 0; i < titles.getChildCount(); i++) {
            TextView tab = (TextView) titles.getChildAt(i);
            if (name.equals(tab.getText().toString())) {
                AppTestSupport.tap(tab);
                return;
            }
        }
        throw new AssertionError("no tab " + name);
    }
}
