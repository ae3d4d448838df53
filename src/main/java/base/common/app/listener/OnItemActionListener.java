package base.common.app.listener;

import app.base.ui.listener.ItemSelectListener;

/**
 * An action on an item of a list (open, delete ...): its code and the item. Given wherever an
 * ItemSelectListener is taken.
 */
public interface OnItemActionListener extends ItemSelectListener {
    void onItemAction(int action, Object item);

    @Override
    default void onItemSelect(int position, Object obj) {
        onItemAction(position, obj);
    }
}
