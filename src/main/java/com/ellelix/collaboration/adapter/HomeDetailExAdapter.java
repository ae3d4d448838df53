package com.ellelix.collaboration.adapter;

import android.content.Context;
import android.text.Html;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseExpandableListAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import app.base.ui.listener.OnChildClickListener;

import com.ellelix.collaboration.R;
import com.zhy.autolayout.utils.AutoUtils;

import java.util.List;

/**
 * The expandable list of the home details (首页客户明细, 首页房屋明细): groups (name and count),
 * each with its rows. A row click hands the row view to the child click listener; the row's item
 * is on the view's tag under R.id.itemTv1, the group and child positions under R.id.itemTv2 and
 * R.id.itemTv3. Subclasses say how a group gives its name, count and rows, and fill a row.
 */
public abstract class HomeDetailExAdapter<G, C> extends BaseExpandableListAdapter {
    private Context context;
    private List<G> groups;
    private OnChildClickListener childClickListener;

    protected HomeDetailExAdapter(List<G> groups, Context context) {
        this.groups = groups;
        this.context = context;
    }

    protected abstract String nameOf(G group);

    protected abstract String countOf(G group);

    protected abstract List<C> childrenOf(G group);

    /** Fills the texts itemTv1 and itemTv3 to itemTv6 of a row (itemTv2 is hidden). */
    protected abstract void bindChild(View row, C child);

    public void setChildClickListener(OnChildClickListener childClickListener) {
        this.childClickListener = childClickListener;
    }

    @Override
    public int getGroupCount() {
        return groups != null ? groups.size() : 0;
    }

    @Override
    public int getChildrenCount(int groupPosition) {
        List<C> children = childrenOf(groups.get(groupPosition));
        return children != null ? children.size() : 0;
    }

    @Override
    public Object getGroup(int groupPosition) {
        return groups.get(groupPosition);
    }

    @Override
    public Object getChild(int groupPosition, int childPosition) {
        return childrenOf(groups.get(groupPosition)).get(childPosition);
    }

    @Override
    public long getGroupId(int groupPosition) {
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
        if (convertView == null) {
            convertView = LayoutInflater.from(context).inflate(R.layout.layout_opporunity_level, parent, false);
            AutoUtils.autoSize(convertView);
        }
        G group = groups.get(groupPosition);
        convertView.findViewById(R.id.colorView).setVisibility(View.GONE);
        // For example, name "A级" with count 3 shows "A级" in dark grey and "(3)" in light grey.
        ((TextView) convertView.findViewById(R.id.groupto)).setText(Html.fromHtml("<font color=\"#3C3C3C\">" + nameOf(group) + "   </font>"
                + "<font color=\"#919191\">  (" + countOf(group) + ")   </font>"));
        ((TextView) convertView.findViewById(R.id.group_count)).setText("(" + countOf(group) + ")");
        ((ImageView) convertView.findViewById(R.id.groupIcon)).setImageResource(isExpanded ? R.mipmap.btn_down : R.mipmap.btn_right);
        return convertView;
    }

    @Override
    public View getChildView(int groupPosition, int childPosition, boolean isLastChild, View convertView, ViewGroup parent) {
        if (convertView == null) {
            convertView = LayoutInflater.from(context).inflate(R.layout.layout_homedatail_item, parent, false);
            AutoUtils.autoSize(convertView);
            convertView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (childClickListener != null) {
                        childClickListener.onChildClick(v, (Integer) v.getTag(R.id.itemTv2), (Integer) v.getTag(R.id.itemTv3));
                    }
                }
            });
        }
        C child = childrenOf(groups.get(groupPosition)).get(childPosition);
        convertView.findViewById(R.id.itemTv2).setVisibility(View.GONE);
        bindChild(convertView, child);
        convertView.setTag(R.id.itemTv1, child);
        convertView.setTag(R.id.itemTv2, groupPosition);
        convertView.setTag(R.id.itemTv3, childPosition);
        return convertView;
    }

    @Override
    public boolean isChildSelectable(int groupPosition, int childPosition) {
        // Child clicks go through the row's own OnClickListener.
        return false;
    }

    protected static String nonNull(String s) {
        return TextUtils.isEmpty(s) ? "" : s;
    }
}
