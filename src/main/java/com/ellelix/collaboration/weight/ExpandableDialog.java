/*
 * Shows two-level data as a list with every group expanded, in a dialog that takes 6/7 of the
 * screen width and 3/5 of its height. The list view and the adapter are created only in onCreate.
 * setGroups can be called before or after the dialog is shown: it fills the shared groups list and
 * refreshes the list only once the adapter exists, while onCreate expands whatever groups are
 * already there. The adapter reads the groups list live on every call. A child tap closes the
 * dialog before the caller's listener receives the tapped row view.
 */
package com.ellelix.collaboration.weight;

import android.app.Dialog;
import android.content.Context;
import android.graphics.Color;
import android.os.Bundle;
import android.util.TypedValue;
import android.view.Display;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.widget.AbsListView;
import android.widget.BaseExpandableListAdapter;
import android.widget.ExpandableListView;
import android.widget.TextView;

import com.ellelix.collaboration.R;
import com.ellelix.collaboration.bean.DialogGroupBean;
import com.ellelix.collaboration.bean.KeyValueBean;
import com.ellelix.collaboration.utils.ChineseConverter;

import java.util.ArrayList;
import java.util.List;

/**
 * A grouped single-choice dialog (companies with their projects, groups with their sales people).
 * The groups are DialogGroupBeans whose children are KeyValueBeans, shown expanded. A tap on a
 * child closes the dialog and hands the child's row to the click listener, with the bean under
 * getTag(R.layout.menu_item_item).
 */
public class ExpandableDialog extends Dialog {
    /**
     * Kept for building the list and its row views, which happens after construction.
     */
    private final Context context;
    private final View.OnClickListener listener;
    /**
     * The dialog's own list; setGroups copies the caller's entries into it, but the beans
     * themselves are shared.
     */
    private final List<DialogGroupBean> groups = new ArrayList<>();
    /**
     * Both this and the adapter stay null until onCreate runs.
     */
    private ExpandableListView listView;
    private GroupAdapter adapter;

    public ExpandableDialog(Context context, View.OnClickListener listener) {
        super(context);
        this.context = context;
        this.listener = listener;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        // A window feature must be requested before content is added, so this comes ahead of
        // setContentView.
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        super.onCreate(savedInstanceState);
        listView = new ExpandableListView(context);
        listView.setGroupIndicator(null);
        listView.setBackgroundColor(Color.WHITE);
        adapter = new GroupAdapter();
        listView.setAdapter(adapter);
        listView.setOnChildClickListener(new ExpandableListView.OnChildClickListener() {
            @Override
            public boolean onChildClick(ExpandableListView parent, View v, int groupPosition, int childPosition, long id) {
                // The dialog is closed before the listener runs; returning true marks the click as
                // handled.
                dismiss();
                if (listener != null) {
                    listener.onClick(v);
                }
                return true;
            }
        });
        setContentView(listView);
        setCanceledOnTouchOutside(true);
        setCancelable(true);
        Display display = getWindow().getWindowManager().getDefaultDisplay();
        WindowManager.LayoutParams layoutParams = getWindow().getAttributes();
        // Integer division comes first: a 1080x1920 display gives 154*6 = 924 wide and 384*3 =
        // 1152 high.
        layoutParams.width = display.getWidth() / 7 * 6;
        layoutParams.height = display.getHeight() / 5 * 3;
        getWindow().setAttributes(layoutParams);
        // Expands any groups that were set before the dialog was first shown.
        expandAll();
    }

    /**
     * Replaces the groups; the list shown is updated whether or not the dialog is open.
     */
    public void setGroups(List<DialogGroupBean> groupList) {
        groups.clear();
        if (groupList != null) {
            groups.addAll(groupList);
        }
        if (adapter != null) {
            // The adapter is notified first, so expandAll sees the new group count.
            adapter.notifyDataSetChanged();
            expandAll();
        }
    }

    /**
     * Needs listView, so it is only reached once onCreate has run.
     */
    private void expandAll() {
        for (int i = 0; i < groups.size(); i++) {
            listView.expandGroup(i);
        }
    }

    private class GroupAdapter extends BaseExpandableListAdapter {

        @Override
        public int getGroupCount() {
            return groups.size();
        }

        @Override
        public int getChildrenCount(int groupPosition) {
            // A null child list counts as zero children, so getChild is never asked for a child of
            // such a group.
            List childs = groups.get(groupPosition).getChilds();
            return childs == null ? 0 : childs.size();
        }

        @Override
        public Object getGroup(int groupPosition) {
            return groups.get(groupPosition);
        }

        @Override
        public Object getChild(int groupPosition, int childPosition) {
            return groups.get(groupPosition).getChilds().get(childPosition);
        }

        @Override
        public long getGroupId(int groupPosition) {
            // Ids are plain positions, which is why hasStableIds reports false.
            return groupPosition;
        }

        @Override
        public long getChildId(int groupPosition, int childPosition) {
            return childPosition;
        }

        @Override
        public boolean hasStableIds() {
            return false;
        }

        @Override
        public View getGroupView(int groupPosition, boolean isExpanded, View convertView, ViewGroup parent) {
            // Only a TextView is reused as a group row; anything else is replaced with a new one.
            TextView view = convertView instanceof TextView ? (TextView) convertView : null;
            if (view == null) {
                view = new TextView(context);
                int padding = (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 12, context.getResources().getDisplayMetrics());
                view.setPadding(padding, padding, padding, padding);
                view.setTextSize(TypedValue.COMPLEX_UNIT_SP, 15);
                view.setTextColor(Color.BLACK);
                view.setBackgroundColor(Color.rgb(0xF2, 0xF2, 0xF2));
                view.setLayoutParams(new AbsListView.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
                        ViewGroup.LayoutParams.WRAP_CONTENT));
            }
            // Group names and child labels are passed through ChineseConverter.toTraditional
            // before display.
            view.setText(ChineseConverter.toTraditional(groups.get(groupPosition).getGroupName()));
            return view;
        }

        @Override
        public View getChildView(int groupPosition, int childPosition, boolean isLastChild, View convertView, ViewGroup parent) {
            View view = convertView;
            if (view == null) {
                view = LayoutInflater.from(context).inflate(R.layout.menu_item_item, parent, false);
            }
            Object child = getChild(groupPosition, childPosition);
            TextView label = view.findViewById(R.id.menuitem_item_name);
            // A child that is not a KeyValueBean is shown through String.valueOf.
            String text = child instanceof KeyValueBean ? ((KeyValueBean) child).getValue() : String.valueOf(child);
            label.setText(ChineseConverter.toTraditional(text));
            // The click listener reads the bean back with getTag(R.layout.menu_item_item) on the
            // view it receives.
            view.setTag(R.layout.menu_item_item, child);
            return view;
        }

        @Override
        public boolean isChildSelectable(int groupPosition, int childPosition) {
            // Children must be selectable, or the child click listener is not called.
            return true;
        }
    }
}
