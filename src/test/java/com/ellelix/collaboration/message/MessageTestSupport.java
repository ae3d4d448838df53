package com.ellelix.collaboration.message;

import android.view.View;
import android.view.ViewGroup;
import android.widget.ListView;

import com.ellelix.collaboration.AppTestSupport;
import com.ellelix.collaboration.weight.SlidingTabLayout;

/** What the message, news and workflow tests share: taps on what a user taps. */
final class MessageTestSupport {

    private MessageTestSupport() {
    }

    /** Taps the view as a user does (AppTestSupport.tap), then lets the main looper run (which also accepts the next tap). */
    static void tap(View v) throws Exception {
        AppTestSupport.tap(v);
        AppTestSupport.waitFor(() -> true);
    }

    /** The list's row at position as the screen shows it, once the list holds it, scrolled to it and seen. */
    static View row(ListView list, int position) throws Exception {
        AppTestSupport.waitFor(() -> list.getAdapter() != null && list.getCount() > position);
        list.setSelection(position);
        AppTestSupport.waitFor(() -> list.getChildAt(position - list.getFirstVisiblePosition()) != null);
        return AppTestSupport.shown(list.getChildAt(position - list.getFirstVisiblePosition()));
    }

    /** Taps the list's row at position (a list's row, a dialog's entry), as the list hands a tap on a row on. */
    static void tapRow(ListView list, int position) throws Exception {
        View row = row(list, position);
        list.performItemClick(row, position, list.getItemIdAtPosition(position));
        AppTestSupport.waitFor(() -> true);
    }

    /** Presses the list's row at position long, as the list hands a long press on a row on. */
    static void longPressRow(ListView list, int position) throws Exception {
        View row = row(list, position);
        list.getOnItemLongClickListener().onItemLongClick(list, row, position, list.getItemIdAtPosition(position));
        AppTestSupport.waitFor(() -> true);
    }

    /** Taps the tab at index of a sliding tab row. */
    static void tapTab(SlidingTabLayout tabs, int index) throws Exception {
        tap(((ViewGroup) tabs.getChildAt(0)).getChildAt(index));
    }
}
