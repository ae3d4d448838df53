package app.base.ui.listener;

import android.view.View;

/**
 * Long press on an item of a RecyclerView adapter.
 */
public interface ItemLongClickListener {
    void onItemLongClick(View view, int position);
}
