package com.ellelix.collaboration.customer;

import android.os.Looper;
import android.view.View;
import android.widget.AbsListView;
import android.widget.ExpandableListView;

import com.daimajia.swipe.SwipeLayout;
import com.ellelix.collaboration.AppTestSupport;
import com.ellelix.collaboration.R;

import static org.robolectric.Shadows.shadowOf;

/** What the customer tests share: the rows of the app's lists, reached and tapped as a user does. */
final class CustomerTestSupport {

    private CustomerTestSupport() {
    }

    /** The list's row at position as the list shows it, once scrolled to and seen on the screen. */
    static View item(AbsListView list, int position) throws Exception {
        AppTestSupport.waitFor(() -> list.getAdapter() != null && list.getAdapter().getCount() > position);
        AppTestSupport.shown(list);
        list.setSelection(position);
        AppTestSupport.waitFor(() -> position >= list.getFirstVisiblePosition() && position <= list.getLastVisiblePosition());
        return AppTestSupport.shown(list.getChildAt(position - list.getFirstVisiblePosition()));
    }

    /** Taps the list's row at position, as the list hands a tap on a seen row to its item listener. */
    static void tapItem(AbsListView list, int position) throws Exception {
        View row = item(list, position);
        list.performItemClick(row, position, list.getItemIdAtPosition(position));
        shadowOf(Looper.getMainLooper()).idle();
    }

    /** Taps the group's header open where it is closed and gives the group's row at child as the list shows it. */
    static View child(ExpandableListView list, int group, int child) throws Exception {
        if (!list.isGroupExpanded(group)) {
            tapItem(list, list.getFlatListPosition(ExpandableListView.getPackedPositionForGroup(group)));
        }
        AppTestSupport.waitFor(() -> list.getExpandableListAdapter().getChildrenCount(group) > child);
        return item(list, list.getFlatListPosition(ExpandableListView.getPackedPositionForChild(group, child)));
    }

    /** Swipes the customer row open, which uncovers its actions (分配, 置顶, 转移, 丢弃), and gives the action. */
    static View swipeAction(View row, int action) {
        ((SwipeLayout) row.findViewById(R.id.swipelayout)).open();
        shadowOf(Looper.getMainLooper()).idle();
        return row.findViewById(action);
    }
}
