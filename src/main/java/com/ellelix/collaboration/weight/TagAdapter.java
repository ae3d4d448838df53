/*
 * Base adapter for FlowLayout that holds the items, a set of selected positions and a
 * package-level ChangeListener. notifyDataChanged only forwards to that listener, so setListener
 * must have been called first.
 */
package com.ellelix.collaboration.weight;

import android.view.View;

import java.util.HashSet;
import java.util.List;

public abstract class TagAdapter<T> {
    private ChangeListener listener;
    private List<T> items;
    /**
     * A set, so each position is stored at most once; callers change it directly through
     * getSelectedPositions.
     */
    private HashSet<Integer> selectedPositions = new HashSet<>();

    public TagAdapter(List<T> items) {
        this.items = items;
    }

    public int getCount() {
        return items == null ? 0 : items.size();
    }

    public T getItem(int position) {
        return items.get(position);
    }

    public HashSet<Integer> getSelectedPositions() {
        return selectedPositions;
    }

    public abstract View getView(FlowLayout flowLayout, int position, T t);

    public void notifyDataChanged() {
        listener.onChanged();
    }

    void setListener(ChangeListener listener) {
        this.listener = listener;
    }

    interface ChangeListener {
        void onChanged();
    }
}
