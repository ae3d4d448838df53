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
import com.ellelix.collaboration.bean.HomeCustomerInfoBean;
import com.ellelix.collaboration.bean.SaleOppoBean;
import com.zhy.autolayout.utils.AutoUtils;

import java.util.List;

/**
 * 首页客户明细: groups of customers (name and count), each with its sale opportunities as rows.
 * A row click hands the row view to the child click listener; the opportunity is on the view's
 * tag under R.id.itemTv1, the group and child positions under R.id.itemTv2 and R.id.itemTv3.
 */
public class HomeCusExAdapter extends BaseExpandableListAdapter {
    private Context context;
    private List<HomeCustomerInfoBean.ResultBean> groups;
    private OnChildClickListener childClickListener;

    public HomeCusExAdapter(List<HomeCustomerInfoBean.ResultBean> groups, Context context) {
        this.groups = groups;
        this.context = context;
    }

    public void setChildClickListener(OnChildClickListener childClickListener) {
        this.childClickListener = childClickListener;
    }

    @Override
    public int getGroupCount() {
        return groups != null ? groups.size() : 0;
    }

    @Override
    public int getChildrenCount(int groupPosition) {
        List<SaleOppoBean> children = groups.get(groupPosition).getDataList();
        return children != null ? children.size() : 0;
    }

    @Override
    public Object getGroup(int groupPosition) {
        return groups.get(groupPosition);
    }

    @Override
    public Object getChild(int groupPosition, int childPosition) {
        return groups.get(groupPosition).getDataList().get(childPosition);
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
        HomeCustomerInfoBean.ResultBean group = groups.get(groupPosition);
        convertView.findViewById(R.id.colorView).setVisibility(View.GONE);
        // For example, name "A级" with count 3 shows "A级" in dark grey and "(3)" in light grey.
        ((TextView) convertView.findViewById(R.id.groupto)).setText(Html.fromHtml("<font color=\"#3C3C3C\">" + group.getName() + "   </font>"
                + "<font color=\"#919191\">  (" + group.getCount() + ")   </font>"));
        ((TextView) convertView.findViewById(R.id.group_count)).setText("(" + group.getCount() + ")");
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
        SaleOppoBean oppo = groups.get(groupPosition).getDataList().get(childPosition);
        ((TextView) convertView.findViewById(R.id.itemTv1)).setText(oppo.getCustomer());
        convertView.findViewById(R.id.itemTv2).setVisibility(View.GONE);
        ((TextView) convertView.findViewById(R.id.itemTv3)).setText(nonNull(oppo.getCustomer$$officeTel()));
        ((TextView) convertView.findViewById(R.id.itemTv4)).setText(nonNull(oppo.getOpporunityLevel()));
        ((TextView) convertView.findViewById(R.id.itemTv5)).setText("最后跟进: " + nonNull(oppo.getLastcontactDate()));
        ((TextView) convertView.findViewById(R.id.itemTv6)).setText(nonNull(oppo.getSales()));
        convertView.setTag(R.id.itemTv1, oppo);
        convertView.setTag(R.id.itemTv2, groupPosition);
        convertView.setTag(R.id.itemTv3, childPosition);
        return convertView;
    }

    @Override
    public boolean isChildSelectable(int groupPosition, int childPosition) {
        // Child clicks go through the row's own OnClickListener.
        return false;
    }

    private static String nonNull(String s) {
        return TextUtils.isEmpty(s) ? "" : s;
    }
}
