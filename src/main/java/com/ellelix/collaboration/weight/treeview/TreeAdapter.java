/*
 * Flattens a list of TreeData roots into the rows that should show and binds each one to a row
 * built in code from an arrow cell and a name cell. The flat list is rebuilt by
 * TreeBuilder.visibleNodes from the nodes' expanded flags on every notifyDataSetChanged. toggle
 * flips a flag and then triggers that rebuild. The constructor takes over the ListView's item
 * clicks, so the node given to the listener is the one at that flat position.
 */
package com.ellelix.collaboration.weight.treeview;

import android.content.Context;
import android.graphics.Color;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AbsListView;
import android.widget.AdapterView;
import android.widget.BaseAdapter;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import com.ellelix.collaboration.utils.ChineseConverter;

import java.util.ArrayList;
import java.util.List;

import app.base.ui.listener.ItemSelectListener;

/**
 * Shows a tree of TreeData roots in a ListView, each node indented by its level. A tap on the
 * arrow of a node with children opens or closes it; a tap elsewhere on a row picks that node and
 * reports it to the ItemSelectListener with its row position. The roots list is read again on
 * every notifyDataSetChanged.
 */
public class TreeAdapter extends BaseAdapter {
    private final Context context;
    /**
     * This is the caller's own list. Entries that aren't TreeData are skipped on each rebuild, and
     * changes to the list show only after notifyDataSetChanged.
     */
    private final List roots;
    /**
     * The flattened rows. ListView positions index into this list.
     */
    private final List<TreeData> visible = new ArrayList<>();
    private ItemSelectListener selectListener;

    public TreeAdapter(Context context, ListView listView, List roots) {
        this.context = context;
        this.roots = roots;
        refreshVisible();
        listView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                if (position < 0 || position >= visible.size()) {
                    return;
                }
                if (selectListener != null) {
                    selectListener.onItemSelect(position, visible.get(position));
                }
            }
        });
    }

    public void setSelectListener(ItemSelectListener selectListener) {
        this.selectListener = selectListener;
    }

    @SuppressWarnings("unchecked")
    private void refreshVisible() {
        visible.clear();
        List<TreeData> nodes = new ArrayList<>();
        for (Object item : roots) {
            if (item instanceof TreeData) {
                nodes.add((TreeData) item);
            }
        }
        visible.addAll(TreeBuilder.visibleNodes(nodes));
    }

    @Override
    public void notifyDataSetChanged() {
        // The rebuild has to come before the base call, so the list queries getCount and getView
        // against the new rows.
        refreshVisible();
        super.notifyDataSetChanged();
    }

    /**
     * Opens a closed node or closes an open one.
     */
    public void toggle(TreeData node) {
        // Leaves are ignored. Opening a closed node with three children inserts those three rows,
        // plus the rows under any of them that are open, right below it.
        if (!node.isLeaf()) {
            node.setExpanded(!node.isExpanded());
            notifyDataSetChanged();
        }
    }

    @Override
    public int getCount() {
        return visible.size();
    }

    @Override
    public TreeData getItem(int position) {
        return visible.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        RowHolder holder;
        // A row is built only when the list has none to reuse. Reused rows carry their RowHolder
        // in the tag.
        if (convertView == null) {
            holder = new RowHolder();
            LinearLayout row = new LinearLayout(context);
            row.setOrientation(LinearLayout.HORIZONTAL);
            row.setGravity(Gravity.CENTER_VERTICAL);
            row.setLayoutParams(new AbsListView.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, dp(44)));
            holder.arrow = new TextView(context);
            holder.arrow.setGravity(Gravity.CENTER);
            holder.arrow.setTextColor(Color.GRAY);
            row.addView(holder.arrow, new LinearLayout.LayoutParams(dp(32), ViewGroup.LayoutParams.MATCH_PARENT));
            holder.name = new TextView(context);
            holder.name.setTextSize(TypedValue.COMPLEX_UNIT_SP, 15);
            holder.name.setTextColor(Color.BLACK);
            holder.name.setSingleLine(true);
            row.addView(holder.name, new LinearLayout.LayoutParams(0, ViewGroup.LayoutParams.WRAP_CONTENT, 1f));
            row.setTag(holder);
            convertView = row;
        } else {
            holder = (RowHolder) convertView.getTag();
        }
        final TreeData node = visible.get(position);
        // The indent grows 16 dp per level, so a level 2 node starts 32 dp in. The padding is set
        // on every bind because a reused row may have shown another level.
        convertView.setPadding(dp(16) * node.getLevel(), 0, dp(12), 0);
        if (node.isLeaf()) {
            holder.arrow.setText("");
            // Reused rows must lose the old listener, or a leaf's blank arrow would still toggle
            // the node the row last showed.
            holder.arrow.setOnClickListener(null);
            holder.arrow.setClickable(false);
        } else {
            holder.arrow.setText(node.isExpanded() ? "▼" : "▶");
            // A new listener on each bind captures this row's node.
            holder.arrow.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    toggle(node);
                }
            });
        }
        // Only the displayed text is converted. The node keeps its name as given.
        holder.name.setText(ChineseConverter.toTraditional(node.getName()));
        return convertView;
    }

    private int dp(float value) {
        // Converts dp to pixels with the screen density and truncates toward zero, so at density
        // 2, dp(44) gives 88.
        return (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, value, context.getResources().getDisplayMetrics());
    }

    private static class RowHolder {
        TextView arrow;
        TextView name;
    }
}
