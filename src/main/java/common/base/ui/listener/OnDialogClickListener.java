package common.base.ui.listener;

import app.base.ui.listener.ItemSelectListener;

/**
 * A button of a dialog was pressed: its view id and the view. Given wherever an
 * ItemSelectListener is taken.
 */
public interface OnDialogClickListener extends ItemSelectListener {
    void onDialogClick(int id, Object data);

    @Override
    default void onItemSelect(int position, Object obj) {
        onDialogClick(position, obj);
    }
}
