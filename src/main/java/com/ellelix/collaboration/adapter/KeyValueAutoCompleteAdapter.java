/*
 * Backs an auto-complete list of KeyValueBean rows, each with a delete button, and filters rows by
 * a key substring. The first filtering pass snapshots the shown list. Every later pass filters
 * that snapshot, and publishResults replaces the shown list with the result. Deleting a row
 * removes it from the shown list and from chosenItems, which starts as a copy of the constructor's
 * items. The shared lock guards the shown list while the filter copies it.
 */
package com.ellelix.collaboration.adapter;

import android.content.Context;
import android.view.View;
import android.widget.Filter;
import android.widget.Filterable;

import com.ellelix.collaboration.R;
import com.ellelix.collaboration.bean.KeyValueBean;

import java.util.ArrayList;
import java.util.List;

public class KeyValueAutoCompleteAdapter extends BaseListAdapter<KeyValueBean>
        implements Filterable, View.OnClickListener {

    /**
     * Built once from dataList on the first filtering pass and not rebuilt afterwards.
     */
    private ArrayList<KeyValueBean> allItems;
    private KeyValueBean current;
    /**
     * Starts with every constructor item; onClick removes deleted rows, and getChosenItems hands
     * out this same list.
     */
    private ArrayList<KeyValueBean> chosenItems = new ArrayList<>();
    private View deleteView;
    private final Object lock = new Object();

    public KeyValueAutoCompleteAdapter(Context context, ArrayList<KeyValueBean> items) {
        super(context, items, R.layout.listview_autocomplete_item);
        chosenItems.addAll(items);
    }

    @Override
    public void convert(CommonViewHolder holder, KeyValueBean item) {
        holder.setText2(R.id.key, item.getKey());
        // The row's bean is carried as the delete view's tag so onClick knows which row to remove;
        // this adapter is the listener for every row.
        deleteView = holder.findView(R.id.del);
        deleteView.setTag(item);
        deleteView.setOnClickListener(this);
    }

    @Override
    public Filter getFilter() {
        // A new filter per call; all of them share allItems through the enclosing adapter.
        return new KeywordFilter();
    }

    public ArrayList<KeyValueBean> getChosenItems() {
        return chosenItems;
    }

    @Override
    public void onClick(View v) {
        current = (KeyValueBean) v.getTag();
        chosenItems.remove(current);
        synchronized (lock) {
            dataList.remove(current);
        }
        notifyDataSetChanged();
    }

    public class KeywordFilter extends Filter {

        @Override
        protected FilterResults performFiltering(CharSequence key) {
            FilterResults result = new FilterResults();
            if (allItems == null) {
                synchronized (lock) {
                    allItems = new ArrayList<>(dataList);
                }
            }
            if (key != null && key.length() != 0) {
                String keyString = key.toString();
                ArrayList<KeyValueBean> list = allItems;
                ArrayList<KeyValueBean> newlist = new ArrayList<>();

                for (int i = 0; i < list.size(); i++) {
                    KeyValueBean candidate = list.get(i);
                    if (candidate.getKey() != null && candidate.getKey().contains(keyString)) {
                        newlist.add(candidate);
                    }
                }
                result.values = newlist;
                result.count = newlist.size();
            } else {
                result.values = allItems;
                result.count = allItems.size();
            }
            return result;
        }

        @Override
        protected void publishResults(CharSequence constraint, FilterResults result) {
            // Copies the result into dataList. With zero matches the list is invalidated rather
            // than just marked changed.
            if (result.values != null) {
                dataList.clear();
                dataList.addAll((List<KeyValueBean>) result.values);
                if (result.count > 0) {
                    notifyDataSetChanged();
                } else {
                    notifyDataSetInvalidated();
                }
            }
        }
    }
}
