/*
 * Adapter that reports an empty list: it has no items, no item objects and no views, the item id
 * equals the position, and the click handler does nothing.
 */
package com.ellelix.collaboration.adapter;

import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;

public class ClickableListAdapter extends BaseAdapter implements View.OnClickListener {
    @Override
    public int getCount() {
        return 0;
    }

    @Override
    public Object getItem(int position) {
        return null;
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        return null;
    }

    @Override
    public void onClick(View v) {

    }
}
