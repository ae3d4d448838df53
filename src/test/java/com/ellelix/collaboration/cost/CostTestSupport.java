package com.ellelix.collaboration.cost;

import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentActivity;
import android.support.v4.app.FragmentManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;

import com.ellelix.collaboration.AppTestSupport;
import com.ellelix.collaboration.R;
import com.ellelix.collaboration.activity.cost.CostFragmentActivity;
import com.ellelix.collaboration.adapter.TagAdapter3;
import com.ellelix.collaboration.bean.KeyValueBean;
import com.ellelix.collaboration.fragment.CostMainFragment;
import com.ellelix.collaboration.home.HomeTestSupport;
import com.ellelix.collaboration.weight.BaseRecyclerAdapter;


import java.util.List;

/** Finds the cost screens' fragments and waits for their lists. */
final class CostTestSupport {
    private CostTestSupport() {
    }

    /** The fragment of the given type in fm or in one of its fragments' children, once its view exists. */
    static <T extends Fragment> T fragment(FragmentManager fm, Class<T> type) throws Exception {
        AppTestSupport.waitFor(() -> find(fm, type) != null && find(fm, type).getView() != null);
        return find(fm, type);
    }

    /**
     * Opens a view of the 动态成本 tab's views menu as a user does: the menu (ywylinear), then the view's entry,
     * which the tab opens in CostFragmentActivity with its own condition.
     */
    static CostFragmentActivity view(CostMainFragment tab, String menuCode) throws Exception {
        AppTestSupport.tap(tab.getView().findViewById(R.id.ywylinear));
        RecyclerView views = (RecyclerView) tab.getView().findViewById(R.id.saleTagRecycler);
        AppTestSupport.waitFor(() -> views.getAdapter() != null && views.getAdapter().getItemCount() > 0);
        List<KeyValueBean> entries = ((TagAdapter3) views.getAdapter()).getItems();
        int position = 0;
        while (!menuCode.equals(entries.get(position).getKey())) {
            position++;
        }
        AppTestSupport.tap(AppTestSupport.row(views, position).findViewById(R.id.tagView));
        return AppTestSupport.start(CostFragmentActivity.class, AppTestSupport.waitForStart());
    }

    static <T extends Fragment> T fragment(FragmentActivity activity, Class<T> type) throws Exception {
        return fragment(activity.getSupportFragmentManager(), type);
    }

    private static <T extends Fragment> T find(FragmentManager fm, Class<T> type) {
        for (Fragment f : fm.getFragments()) {
            if (type.isInstance(f)) {
                return type.cast(f);
            }
            if (f.isAdded()) {
                T child = find(f.getChildFragmentManager(), type);
                if (child != null) {
                    return child;
                }
            }
        }
        return null;
    }

    /** The rows of the fragment's list with the given id, once it holds at least one. */
    @SuppressWarnings("unchecked")
    static <T> List<T> rows(Fragment f, int recyclerId) throws Exception {
        RecyclerView list = (RecyclerView) f.getView().findViewById(recyclerId);
        AppTestSupport.waitFor(() -> list.getAdapter() != null && list.getAdapter().getItemCount() > 0);
        AppTestSupport.shown(list);
        return ((BaseRecyclerAdapter<T>) list.getAdapter()).getDatas();
    }

    /** Lays the list out so that its rows (and the lists inside them) have views. */
    static RecyclerView laidOut(View root, int recyclerId) {
        RecyclerView list = (RecyclerView) root.findViewById(recyclerId);
        list.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(6000, View.MeasureSpec.EXACTLY));
        list.layout(0, 0, 1080, 6000);
        return list;
    }

    /** Picks 华南分公司 in the company menu that the page's title opens. */
    static void chooseSouthChina(View page) throws Exception {
        HomeTestSupport.chooseCompany(page.findViewById(R.id.title_leftlinear), 1);
    }

    /** Taps, in a list seen on the screen, the value at valuePosition of the figures list (itemRecycler) inside row position. */
    static void tapValue(Fragment f, int recyclerId, int position, int valuePosition) {
        AppTestSupport.shown(f.getView().findViewById(recyclerId));
        View row = laidOut(f.getView(), recyclerId).findViewHolderForAdapterPosition(position).itemView;
        AppTestSupport.tap(laidOut(row, R.id.itemRecycler).findViewHolderForAdapterPosition(valuePosition).itemView);
    }

    /** Taps the row at position of the fragment's list, seen on the screen, after a layout pass. */
    static void tapRow(Fragment f, int recyclerId, int position) throws Exception {
        AppTestSupport.shown(f.getView().findViewById(recyclerId));
        AppTestSupport.tap(laidOut(f.getView(), recyclerId).findViewHolderForAdapterPosition(position).itemView);
    }
}
