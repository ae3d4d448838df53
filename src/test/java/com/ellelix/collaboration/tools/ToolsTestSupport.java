package com.ellelix.collaboration.tools;

import android.os.Looper;
import android.view.View;
import android.widget.AbsListView;

import com.ellelix.collaboration.AppTestSupport;

import static org.robolectric.Shadows.shadowOf;

/** Helpers of the tools and channel tests: the rows of plain lists and grids as seen. */
final class ToolsTestSupport {

    private ToolsTestSupport() {
    }

    /**
     * Taps the row at position of a list or grid as a user does: the list scrolls to it, the row must be seen with
     * its word or picture ({@link AppTestSupport#tap}), and the list then gets the row's click.
     */
    static void tapItem(AbsListView list, int position) throws Exception {
        AppTestSupport.waitFor(() -> list.getAdapter() != null && list.getAdapter().getCount() > position);
        list.setSelection(position);
        shadowOf(Looper.getMainLooper()).idle();
        View row = list.getChildAt(position - list.getFirstVisiblePosition());
        AppTestSupport.tap(row);
        list.performItemClick(row, position, list.getItemIdAtPosition(position));
    }
}
