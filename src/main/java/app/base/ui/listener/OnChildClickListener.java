package app.base.ui.listener;

import android.view.View;

/**
 * Click on a child row of an expandable list.
 */
public interface OnChildClickListener {
    void onChildClick(View v, int groupPosition, int childPosition);
}
