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

import app.base.ui.listener.GroupClickListener;

import com.ellelix.collaboration.R;
import com.ellelix.collaboration.application.BaseApplication;
import com.ellelix.collaboration.bean.LevelBean;
import com.ellelix.collaboration.bean.WorkContactBillInfoBean;
import com.ellelix.collaboration.weight.CircleView;
import com.ellelix.collaboration.weight.PinnedHeaderExpandableListView;
import com.zhy.autolayout.utils.AutoUtils;

import java.util.List;

/**
 * 工作联系单 grouped by level: each group is a LevelBean (name, count, colour) and its children
 * are the bills loaded into it so far. A group with bills ends with a "点击加载更多" row, whose
 * tap hands the level and its number of loaded bills to the GroupClickListener to load the next
 * page.
 */
public class WorkContactBillParentAdapter extends BaseExpandableListAdapter {
    private static final int CHILD_BILL = 0;
    private static final int CHILD_LOAD_MORE = 1;

    private List<LevelBean> levels;
    private Context context;
    private GroupClickListener groupClickListener;

    public WorkContactBillParentAdapter(List<LevelBean> levels, Context context) {
        this.levels = levels;
        this.context = context;
    }

    public void setGroupClickListener(GroupClickListener groupClickListener) {
        this.groupClickListener = groupClickListener;
    }

    /**
     * Pins the header of the first visible level on top of the list, drawn like a group row.
     */
    public static void setupPinnedHeader(final PinnedHeaderExpandableListView listView, final Context context,
                                         final ExpandFilterAdapter.FilterAdapterProvider provider) {
        listView.setOnHeaderUpdateListener(new PinnedHeaderExpandableListView.OnHeaderUpdateListener() {
            @Override
            public View getPinnedHeader() {
                View headerView = LayoutInflater.from(context).inflate(R.layout.layout_opporunity_level, null);
                headerView.setLayoutParams(new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
                        ViewGroup.LayoutParams.WRAP_CONTENT));
                return headerView;
            }

            @Override
            public void updatePinnedHeader(View headerView, int groupPosition) {
                BaseExpandableListAdapter adapter = provider.getFilterAdapter();
                // With no adapter or no groups the header is left as it was.
                if (adapter != null && groupPosition >= 0 && groupPosition < adapter.getGroupCount()) {
                    bindGroup(headerView, (LevelBean) adapter.getGroup(groupPosition), listView.isGroupExpanded(groupPosition));
                }
            }
        });
    }

    /**
     * Name in dark grey with the count in light grey parentheses; a count that already holds
     * "font" markup is used as it is. The dot takes the level's colour, black when none is known.
     */
    private static void bindGroup(View view, LevelBean level, boolean expanded) {
        String count = level.getCount() == null ? "0" : level.getCount();
        String countStr = count.contains("font") ? count : "<font color='#919191'>  (" + count + ")   </font>";
        ((TextView) view.findViewById(R.id.groupto)).setText(Html.fromHtml("<font color='#3c3c3c'>" + level.getName() + "   </font>" + countStr));
        String levelColor = BaseApplication.levelColors != null ? BaseApplication.levelColors.get(level.getName()) : null;
        ((CircleView) view.findViewById(R.id.colorView)).setColor(levelColor == null ? "#000000" : levelColor);
        ((ImageView) view.findViewById(R.id.groupIcon)).setImageResource(expanded ? R.mipmap.btn_down : R.mipmap.btn_right);
    }

    private List<?> billsOf(int groupPosition) {
        return levels.get(groupPosition).getChilds();
    }

    @Override
    public int getGroupCount() {
        return levels != null ? levels.size() : 0;
    }

    @Override
    public int getChildrenCount(int groupPosition) {
        List<?> bills = billsOf(groupPosition);
        // One extra row for "load more" once the group holds bills.
        return bills == null || bills.isEmpty() ? 0 : bills.size() + 1;
    }

    @Override
    public Object getGroup(int groupPosition) {
        return levels.get(groupPosition);
    }

    @Override
    public Object getChild(int groupPosition, int childPosition) {
        List<?> bills = billsOf(groupPosition);
        return childPosition < bills.size() ? bills.get(childPosition) : null;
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
    public int getChildTypeCount() {
        return 2;
    }

    @Override
    public int getChildType(int groupPosition, int childPosition) {
        return childPosition < billsOf(groupPosition).size() ? CHILD_BILL : CHILD_LOAD_MORE;
    }

    @Override
    public View getGroupView(int groupPosition, boolean isExpanded, View convertView, ViewGroup parent) {
        if (convertView == null) {
            convertView = LayoutInflater.from(context).inflate(R.layout.layout_opporunity_level, parent, false);
            AutoUtils.autoSize(convertView);
        }
        bindGroup(convertView, levels.get(groupPosition), isExpanded);
        return convertView;
    }

    @Override
    public View getChildView(final int groupPosition, int childPosition, boolean isLastChild, View convertView, ViewGroup parent) {
        if (getChildType(groupPosition, childPosition) == CHILD_LOAD_MORE) {
            if (convertView == null) {
                convertView = LayoutInflater.from(context).inflate(R.layout.layout_level_loadmore_item, parent, false);
                AutoUtils.autoSize(convertView);
            }
            final TextView loadmoreTv = (TextView) convertView.findViewById(R.id.loadmoreTv);
            final View loadmoreProgress = convertView.findViewById(R.id.loadmoreProgress);
            // Reset on every bind; a refresh after the load puts the idle text back.
            loadmoreTv.setText("点击加载更多");
            loadmoreProgress.setVisibility(View.GONE);
            convertView.findViewById(R.id.loadmoreLinear).setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (groupClickListener != null) {
                        loadmoreTv.setText("加载中...");
                        loadmoreProgress.setVisibility(View.VISIBLE);
                        groupClickListener.onGroupClick(levels.get(groupPosition), billsOf(groupPosition).size());
                    }
                }
            });
            return convertView;
        }
        if (convertView == null) {
            convertView = LayoutInflater.from(context).inflate(R.layout.layout_workcontactbill_item, parent, false);
            AutoUtils.autoSize(convertView);
        }
        WorkContactBillInfoBean.WorkContactBillBean bill = (WorkContactBillInfoBean.WorkContactBillBean) billsOf(groupPosition).get(childPosition);
        setText(convertView, R.id.customerNameTv, bill.getCustomerName$$customer$$name());
        // Contact and office phone are joined by two tabs when a contact is given, and project
        // and location likewise, as in the plain bill list.
        setText(convertView, R.id.phoneTv, TextUtils.isEmpty(bill.getCustomerName$$customer$$contact()) ? bill.getCustomerName$$customer$$officeTel()
                : bill.getCustomerName$$customer$$contact() + "\t\t" + bill.getCustomerName$$customer$$officeTel());
        setText(convertView, R.id.saleGroupTv, bill.getCustomerName$$saleGroup());
        setText(convertView, R.id.saleTv, bill.getCustomerName$$sales());
        setText(convertView, R.id.locationTv, TextUtils.isEmpty(bill.getProject()) ? bill.getProjectLocation()
                : bill.getProject() + "\t\t" + bill.getProjectLocation());
        setText(convertView, R.id.areaTv, bill.getRentArea());
        setText(convertView, R.id.priceTv, bill.getRentPrice());
        setText(convertView, R.id.freeRentTimeTv, bill.getFreeDay());
        setText(convertView, R.id.rentYearTv, bill.getRentDeadline());
        setText(convertView, R.id.dateTv, bill.getSponDate());
        return convertView;
    }

    private static void setText(View row, int id, String text) {
        ((TextView) row.findViewById(id)).setText(text);
    }

    @Override
    public boolean isChildSelectable(int groupPosition, int childPosition) {
        return false;
    }
}
