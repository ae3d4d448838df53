/*
 * Adapts a list of area groups, each holding toilet areas, to an expandable list whose child rows
 * open the repair report for their area. Group rows and the pinned header both go through
 * bindGroup, so the header looks exactly like a group row. Each child row keeps its current area
 * as a view tag keyed by R.id.areaNameTv, and the click listener, attached once when the row is
 * inflated, reads that tag at tap time. initPinnedListView is static and takes its group data from
 * whatever adapter the provider returns at each update, not from an instance of this class.
 */
package com.ellelix.collaboration.washing.adapter;

import android.content.Context;
import android.content.Intent;
import android.text.Html;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseExpandableListAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.ellelix.collaboration.R;
import com.ellelix.collaboration.adapter.ExpandFilterAdapter;
import com.ellelix.collaboration.washing.activity.ReportFixActivity;
import com.ellelix.collaboration.washing.bean.ToiletAreaListInfoBean;
import com.ellelix.collaboration.washing.bean.WashAreaListBean;
import com.ellelix.collaboration.weight.PinnedHeaderExpandableListView;
import com.zhy.autolayout.utils.AutoUtils;

import java.util.List;

/**
 * 报修: the user's area groups, each with its toilet areas. Tapping an area opens the repair
 * report (ReportFixActivity) for it, passed as the "area" extra.
 */
public class WashExpandableListAdapter extends BaseExpandableListAdapter {
    /**
     * Held by reference rather than copied; only getGroupCount accepts null here, and the other
     * methods index into it directly.
     */
    private List<WashAreaListBean.WashAreaBean> groups;
    private Context context;

    public WashExpandableListAdapter(List<WashAreaListBean.WashAreaBean> groups, Context context) {
        this.groups = groups;
        this.context = context;
    }

    /**
     * Pins the header of the first visible group on top of the list, drawn like a group row.
     */
    public static void initPinnedListView(final PinnedHeaderExpandableListView listView, final Context context,
                                          final ExpandFilterAdapter.FilterAdapterProvider provider) {
        // The list asks getPinnedHeader for a header view and then calls updatePinnedHeader with
        // the position of the group currently at the top.
        listView.setOnHeaderUpdateListener(new PinnedHeaderExpandableListView.OnHeaderUpdateListener() {
            @Override
            public View getPinnedHeader() {
                // Inflated without a parent, so the layout params are set by hand on the next
                // line.
                View headerView = LayoutInflater.from(context).inflate(R.layout.layout_opporunity_level, null);
                headerView.setLayoutParams(new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
                        ViewGroup.LayoutParams.WRAP_CONTENT));
                return headerView;
            }

            @Override
            public void updatePinnedHeader(View headerView, int groupPosition) {
                // The adapter is looked up on every update, so the header follows whichever
                // adapter the provider returns now; the range check skips negative or out-of-range
                // positions, which would otherwise throw in getGroup.
                BaseExpandableListAdapter adapter = provider.getFilterAdapter();
                if (adapter != null && groupPosition >= 0 && groupPosition < adapter.getGroupCount()) {
                    // The cast requires that adapter's groups to be WashAreaBean instances.
                    bindGroup(headerView, (WashAreaListBean.WashAreaBean) adapter.getGroup(groupPosition),
                            listView.isGroupExpanded(groupPosition));
                }
            }
        });
    }

    /**
     * Group name with its number of areas, e.g. "T1航站楼 (4)".
     */
    private static void bindGroup(View view, WashAreaListBean.WashAreaBean group, boolean expanded) {
        // A null area list counts as 0; for example, 4 areas show as "(4)" both in the styled name
        // and in group_count.
        int count = group.getAreas() != null ? group.getAreas().size() : 0;
        view.findViewById(R.id.colorView).setVisibility(View.GONE);
        ((TextView) view.findViewById(R.id.groupto)).setText(Html.fromHtml("<font color='#3c3c3c'>" + group.getName() + "   </font>"
                + "<font color='#919191'>  (" + count + ")   </font>"));
        ((TextView) view.findViewById(R.id.group_count)).setText("(" + count + ")");
        ((ImageView) view.findViewById(R.id.groupIcon)).setImageResource(expanded ? R.mipmap.btn_down : R.mipmap.btn_right);
    }

    @Override
    public int getGroupCount() {
        // A null group list gives 0 groups, so the list asks for no rows.
        return groups != null ? groups.size() : 0;
    }

    @Override
    public int getChildrenCount(int groupPosition) {
        // The list asks only for children below this count, so getChild and getChildView, which
        // call getAreas() without a null check, are reached only when the area list is non-null
        // and non-empty.
        List<ToiletAreaListInfoBean.ToiletAreaBean> areas = groups.get(groupPosition).getAreas();
        return areas != null ? areas.size() : 0;
    }

    @Override
    public Object getGroup(int groupPosition) {
        return groups.get(groupPosition);
    }

    @Override
    public Object getChild(int groupPosition, int childPosition) {
        return groups.get(groupPosition).getAreas().get(childPosition);
    }

    @Override
    public long getGroupId(int groupPosition) {
        // Ids are plain positions; with hasStableIds false, they are not relied on to follow an
        // item across data changes.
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
        // Inflation and autoSize scaling run only for a new view; a recycled view is only rebound.
        if (convertView == null) {
            convertView = LayoutInflater.from(context).inflate(R.layout.layout_opporunity_level, parent, false);
            AutoUtils.autoSize(convertView);
        }
        bindGroup(convertView, groups.get(groupPosition), isExpanded);
        return convertView;
    }

    @Override
    public View getChildView(int groupPosition, int childPosition, boolean isLastChild, View convertView, ViewGroup parent) {
        if (convertView == null) {
            convertView = LayoutInflater.from(context).inflate(R.layout.layout_wash_area_item, parent, false);
            AutoUtils.autoSize(convertView);
            // Attached once per inflated view; because it reads the tag when clicked, a recycled
            // row opens the area it currently shows, not the first area it showed.
            convertView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    Intent intent = new Intent(context, ReportFixActivity.class);
                    // The ToiletAreaBean must be a type that putExtra accepts, which the area
                    // screen then receives as "area".
                    intent.putExtra("area", (ToiletAreaListInfoBean.ToiletAreaBean) v.getTag(R.id.areaNameTv));
                    context.startActivity(intent);
                }
            });
        }
        ToiletAreaListInfoBean.ToiletAreaBean area = groups.get(groupPosition).getAreas().get(childPosition);
        ((TextView) convertView.findViewById(R.id.areaNameTv)).setText(area.getName());
        ((TextView) convertView.findViewById(R.id.areaCodeTv)).setText(area.getCode());
        // Set on every bind, including for recycled views, which keeps the click listener pointing
        // at the current area.
        convertView.setTag(R.id.areaNameTv, area);
        return convertView;
    }

    @Override
    public boolean isChildSelectable(int groupPosition, int childPosition) {
        // Taps go through the row's own click listener.
        return false;
    }
}
