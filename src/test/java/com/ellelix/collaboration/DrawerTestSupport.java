package com.ellelix.collaboration;

import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.os.Looper;
import android.support.v4.view.GravityCompat;
import android.support.v4.widget.DrawerLayout;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.ExpandableListView;

import java.time.Duration;

import static org.robolectric.Shadows.shadowOf;

/** A filter drawer's options as a user reaches them: the drawer opened by the screen's own button. */
public final class DrawerTestSupport {

    private DrawerTestSupport() {
    }

    /**
     * Taps opener, lets the drawer that holds list slide in (frame by frame, as a phone draws it: Robolectric
     * draws no frames of its own), taps the group open where it is closed, scrolls the list to it and gives
     * the tag list of the group's row as the open drawer shows it.
     */
    public static RecyclerView tags(View opener, ExpandableListView list, int group) throws Exception {
        opener.performClick();
        View parent = list;
        while (!(parent instanceof DrawerLayout)) {
            parent = (View) parent.getParent();
        }
        DrawerLayout drawer = (DrawerLayout) parent;
        Bitmap frame = Bitmap.createBitmap(1080, 1920, Bitmap.Config.ARGB_8888);
        AppTestSupport.waitFor(() -> {
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(16));
            drawer.getRootView().draw(new Canvas(frame));
            return drawer.isDrawerOpen(GravityCompat.END);
        });
        list.setSelectedGroup(group);
        shadowOf(Looper.getMainLooper()).idle();
        if (!list.isGroupExpanded(group)) {
            int header = list.getFlatListPosition(ExpandableListView.getPackedPositionForGroup(group));
            list.performItemClick(list.getChildAt(header - list.getFirstVisiblePosition()), header, group);
            shadowOf(Looper.getMainLooper()).idle();
        }
        int row = list.getFlatListPosition(ExpandableListView.getPackedPositionForChild(group, 0));
        return (RecyclerView) list.getChildAt(row - list.getFirstVisiblePosition()).findViewById(R.id.tagRecycler);
    }
}
