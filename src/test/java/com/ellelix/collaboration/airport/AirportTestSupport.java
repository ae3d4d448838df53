package com.ellelix.collaboration.airport;

import android.support.v4.app.Fragment;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.ellelix.collaboration.AppTestSupport;
import com.ellelix.collaboration.R;
import com.ellelix.collaboration.activity.MainActivity;

/** Helpers of the airport tests: the tab of a menu, and the rows of a list. */
final class AirportTestSupport {

    private AirportTestSupport() {
    }

    /** Clicks the bottom tab named name and waits for its fragment's view. */
    static <T extends Fragment> T openTab(MainActivity main, String name, Class<T> type) throws Exception {
        LinearLayout tabs = (LinearLayout) main.findViewById(R.id.mainBottomLinear);
        View tab = null;
        for (int i = 0; i < tabs.getChildCount(); i++) {
            View v = tabs.getChildAt(i);
            if (v instanceof TextView && name.equals(((TextView) v).getText().toString())) {
                tab = v;
            }
        }
        if (tab == null) {
            throw new AssertionError("no tab " + name);
        }
        tab.performClick();
        AppTestSupport.waitFor(() -> find(main, type) != null && find(main, type).getView() != null);
        return find(main, type);
    }

    private static <T extends Fragment> T find(MainActivity main, Class<T> type) {
        for (Fragment f : main.getSupportFragmentManager().getFragments()) {
            if (type.isInstance(f)) {
                return type.cast(f);
            }
        }
        return null;
    }

    /** Lays the list out and gives the row shown at position. */
    static View row(RecyclerView list, int position) {
        list.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(4000, View.MeasureSpec.EXACTLY));
        list.layout(0, 0, 1080, 4000);
        RecyclerView.ViewHolder holder = list.findViewHolderForAdapterPosition(position);
        if (holder == null) {
            throw new AssertionError("no row " + position);
        }
        return holder.itemView;
    }

    static String text(View row, int id) {
        return ((TextView) row.findViewById(id)).getText().toString();
    }
}
