package com.ellelix.collaboration.airport;

import android.os.Looper;
import android.view.View;
import android.widget.AbsListView;
import android.widget.ExpandableListView;
import android.widget.TextView;

import com.ellelix.collaboration.AppTestSupport;

import static org.robolectric.Shadows.shadowOf;

/** Helpers of the airport tests: the text of a row's view, the rows of plain and expandable lists as seen. */
final class AirportTestSupport {

    private AirportTestSupport() {
    }

    static String text(View row, int id) {
        return ((TextView) row.findViewById(id)).getText().toString();
    }

    /**
     * Taps the row at position of a list as a user does: the list scrolls to it, the row must be seen with its word
     * or picture ({@link AppTestSupport#tap}), and the list then gets the row's click.
     */
    static void tapItem(AbsListView list, int position) throws Exception {
        AppTestSupport.waitFor(() -> list.getAdapter() != null && list.getAdapter().getCount() > position);
        list.setSelection(position);
        shadowOf(Looper.getMainLooper()).idle();
        View row = list.getChildAt(position - list.getFirstVisiblePosition());
        AppTestSupport.tap(row);
        list.performItemClick(row, position, list.getItemIdAtPosition(position));
    }

    /** The child row of a group as the list shows it: the group's row is tapped open where it is closed. */
    static View child(ExpandableListView list, int group, int child) throws Exception {
        if (!list.isGroupExpanded(group)) {
            tapItem(list, list.getFlatListPosition(ExpandableListView.getPackedPositionForGroup(group)));
        }
        AppTestSupport.waitFor(() -> list.isGroupExpanded(group));
        list.setSelectedChild(group, child, true);
        shadowOf(Looper.getMainLooper()).idle();
        int flat = list.getFlatListPosition(ExpandableListView.getPackedPositionForChild(group, child));
        return list.getChildAt(flat - list.getFirstVisiblePosition());
    }
}
