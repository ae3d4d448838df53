package app.base.common.listener;

/**
 * The "load more" row of a group was tapped: the group position and the number of children
 * already loaded in it.
 */
public interface LoadMoreListener {
    void onLoadMore(int groupPosition, int loadedCount);
}
