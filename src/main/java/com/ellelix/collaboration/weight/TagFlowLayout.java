/*
 * Shows one child view per TagAdapter item in a FlowLayout and tracks selection in the set that
 * getSelectedPositions returns. setAdapter subscribes the layout to the adapter. Each data change
 * then reaches onChanged, which rebuilds every tag view from scratch and drops selected positions
 * beyond the new count. A tap edits the selected set under the maxSelectCount rule and mirrors it
 * in the views' selected state. Only then does it call the click listener.
 */
package com.ellelix.collaboration.weight;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;

import java.util.HashSet;

/**
 * A FlowLayout filled from a TagAdapter. A tap on a tag toggles its position in the adapter's
 * selected set (shown through the view's selected state) and is then reported to the
 * OnTagClickListener; a long press goes to the OnTagLongClickListener. The tags are rebuilt
 * whenever the adapter's data changes.
 */
public class TagFlowLayout extends FlowLayout implements TagAdapter.ChangeListener {
    private TagAdapter tagAdapter;
    private OnTagClickListener onTagClickListener;
    private OnTagLongClickListener onTagLongClickListener;
    /** Largest number of selected tags; -1 means no limit, 0 turns selection off. */
    private int maxSelectCount = -1;

    public TagFlowLayout(Context context) {
        super(context);
    }

    public TagFlowLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public TagFlowLayout(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
    }

    public void setAdapter(TagAdapter adapter) {
        this.tagAdapter = adapter;
        if (adapter != null) {
            // Registering as the adapter's listener routes its change notices to onChanged; a null
            // adapter only clears the tags.
            adapter.setListener(this);
        }
        changeAdapter();
    }

    public TagAdapter getAdapter() {
        return tagAdapter;
    }

    public void setOnTagClickListener(OnTagClickListener listener) {
        this.onTagClickListener = listener;
    }

    public void setOnTagLongClickListener(OnTagLongClickListener listener) {
        this.onTagLongClickListener = listener;
    }

    public void setMaxSelectCount(int count) {
        this.maxSelectCount = count;
    }

    @Override
    public void onChanged() {
        changeAdapter();
    }

    @SuppressWarnings("unchecked")
    private void changeAdapter() {
        removeAllViews();
        if (tagAdapter == null) {
            return;
        }
        HashSet<Integer> selected = tagAdapter.getSelectedPositions();
        // positions past the end of the data are no longer selectable
        for (Object pos : selected.toArray()) {
            if ((Integer) pos >= tagAdapter.getCount()) {
                selected.remove(pos);
            }
        }
        for (int i = 0; i < tagAdapter.getCount(); i++) {
            final View tagView = tagAdapter.getView(this, i, tagAdapter.getItem(i));
            final int position = i;
            tagView.setSelected(selected.contains(i));
            tagView.setOnClickListener(new OnClickListener() {
                @Override
                public void onClick(View v) {
                    // The selection changes before the click listener runs, so the listener sees
                    // the updated set and view state.
                    toggleSelect(tagView, position);
                    if (onTagClickListener != null) {
                        onTagClickListener.onTagClick(tagView, position, TagFlowLayout.this);
                    }
                }
            });
            tagView.setOnLongClickListener(new OnLongClickListener() {
                @Override
                public boolean onLongClick(View v) {
                    // Without a listener this returns false, so the long press is not consumed.
                    return onTagLongClickListener != null
                            && onTagLongClickListener.onLongTagClick(tagView, position, TagFlowLayout.this);
                }
            });
            addView(tagView);
        }
    }

    private void toggleSelect(View tagView, int position) {
        if (maxSelectCount == 0) {
            return;
        }
        HashSet<Integer> selected = tagAdapter.getSelectedPositions();
        // An already selected tag is always cleared, even when the limit has been reached.
        if (selected.contains(position)) {
            selected.remove(position);
            tagView.setSelected(false);
        } else if (maxSelectCount == 1) {
            // With a limit of 1 the tags act like radio buttons: each previously selected child
            // that still exists is unselected before the new position is stored.
            for (Integer old : selected) {
                if (old < getChildCount()) {
                    getChildAt(old).setSelected(false);
                }
            }
            selected.clear();
            selected.add(position);
            tagView.setSelected(true);
        } else if (maxSelectCount < 0 || selected.size() < maxSelectCount) {
            selected.add(position);
            tagView.setSelected(true);
        }
    }

    public interface OnTagClickListener {
        boolean onTagClick(View view, int position, FlowLayout parent);
    }

    public interface OnTagLongClickListener {
        boolean onLongTagClick(View view, int position, FlowLayout parent);
    }
}
