package com.zalvafen.airport.inspect.listener;

import android.view.View;

/**
 * Tap on a view inside an adapter cell: the tapped view (its id tells which part) and the cell's
 * position.
 */
public interface ItemChildClickListener {
    void onItemChildClick(View view, int position);
}
