/*
 * Each getView obtains a recycled or new CommonViewHolder for the row layout and passes it,
 * together with the item, to the subclass's convert, which fills the row.
 */
package com.ellelix.collaboration.adapter;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;

import java.util.ArrayList;
import java.util.List;

/**
 * ListView and GridView adapter over a list, one row layout for every item. Rows are recycled
 * through CommonViewHolder; subclasses fill a row in convert.
 */
public abstract class BaseListAdapter<T> extends BaseAdapter {
    protected Context context;
    protected List<T> dataList;
    protected int layoutId;

    public BaseListAdapter(Context context, List<T> dataList, int layoutId) {
        this.context = context;
        // The caller's list is kept by reference, so changes made to it appear after
        // notifyDataSetChanged. A null list becomes a new empty one.
        this.dataList = dataList == null ? new ArrayList<T>() : dataList;
        this.layoutId = layoutId;
    }

    public abstract void convert(CommonViewHolder holder, T item);

    @Override
    public int getCount() {
        return dataList == null ? 0 : dataList.size();
    }

    @Override
    public T getItem(int position) {
        return dataList.get(position);
    }

    @Override
    public long getItemId(int position) {
        // Row ids are positions, so they are not stable when items are inserted or removed.
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        CommonViewHolder holder = CommonViewHolder.get(context, convertView, parent, layoutId, position);
        convert(holder, getItem(position));
        return holder.getRootView();
    }
}
