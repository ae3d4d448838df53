package common.base.app.listener;

import app.base.ui.listener.ItemSelectListener;

/**
 * A choice in a dialog: the id of the view pressed and its value. Given wherever an
 * ItemSelectListener is taken.
 */
public interface OnItemSelectedListener extends ItemSelectListener {
    void onItemSelected(int viewId, Object data);

    @Override
    default void onItemSelect(int position, Object obj) {
        onItemSelected(position, obj);
    }
}
