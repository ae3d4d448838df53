/*
 * Opens the suggestion list without waiting for typed characters. The filter threshold is lifted,
 * and focus or a tap runs the filter on the current text and shows the drop-down, provided an
 * adapter is set.
 */
package com.ellelix.collaboration.weight;

import android.content.Context;
import android.graphics.Rect;
import android.support.v7.widget.AppCompatAutoCompleteTextView;
import android.util.AttributeSet;
import android.view.MotionEvent;

/**
 * An AutoCompleteTextView that offers its suggestions from the first character, and shows the
 * list when it gains focus or is tapped, even while empty.
 */
public class MyAutoCompleteTextView extends AppCompatAutoCompleteTextView {

    public MyAutoCompleteTextView(Context context) {
        super(context);
    }

    public MyAutoCompleteTextView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public MyAutoCompleteTextView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    @Override
    public boolean enoughToFilter() {
        // Returning true removes the character threshold, so filtering runs even when the text is
        // empty.
        return true;
    }

    @Override
    protected void onFocusChanged(boolean focused, int direction, Rect previouslyFocusedRect) {
        super.onFocusChanged(focused, direction, previouslyFocusedRect);
        // Only when focus is gained, an adapter exists and the window is visible; losing focus
        // leaves the default behaviour alone.
        if (focused && getAdapter() != null && getWindowVisibility() == VISIBLE) {
            performFiltering(getText(), 0);
            showDropDown();
        }
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        // Only on finger lift while the popup is closed and the view is attached to a window, so a
        // tap on an open list does not refilter it.
        if (event.getAction() == MotionEvent.ACTION_UP && getAdapter() != null && !isPopupShowing()
                && getWindowToken() != null) {
            performFiltering(getText(), 0);
            showDropDown();
        }
        // The event still goes to the superclass, so cursor placement and the normal click
        // handling still happen.
        return super.onTouchEvent(event);
    }
}
