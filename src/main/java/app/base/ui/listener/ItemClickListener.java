package app.base.ui.listener;

import android.view.View;

/**
 * Click on an item of a RecyclerView adapter.
 */
public interface ItemClickListener {
    void onClick(View view, int position);
}
