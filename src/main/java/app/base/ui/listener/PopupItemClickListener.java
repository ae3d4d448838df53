package app.base.ui.listener;

import android.view.View;

/**
 * Click on an item of a PopupHelper menu; the item view is passed on.
 */
public interface PopupItemClickListener {
    void onPopupItemClick(View v);
}
