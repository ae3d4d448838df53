package app.base.ui.listener;

import android.view.View;
import android.widget.AdapterView;

/**
 * Click on a row of a list, menu or popup: the same arguments as AdapterView.OnItemClickListener.
 * Popups built in ViewUtils put the chosen bean on the row view's tag before calling.
 */
public interface OnMyItemClickListener {
    void onMyItemClick(AdapterView<?> parent, View view, int position, long id);
}
