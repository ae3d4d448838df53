package app.base.ui.listener;

/**
 * Click on a group of an expandable list (its "load more" row): the group's bean and the number
 * of children already loaded in it.
 */
public interface GroupClickListener {
    void onGroupClick(Object group, int loadedCount);
}
