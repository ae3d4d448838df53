/*
 * Feeds an expandable list from a list of groups, each with a name, a count and an optional data
 * list of child items. Group rows show the name with the count and an arrow that follows the
 * expanded state. Child rows show the fields of SaleContactBean items. Both row kinds reuse
 * inflated views through a holder kept in the view's tag. Child taps go to an OnChildClickListener
 * with the group and child positions, and setShowRoom chooses what the third child line shows.
 */
package com.ellelix.collaboration.adapter;

import android.content.Context;
import android.text.Html;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseExpandableListAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import app.base.ui.listener.OnChildClickListener;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.ellelix.collaboration.R;
import com.ellelix.collaboration.bean.HomeSaleContaceInfoBean;
import com.ellelix.collaboration.bean.SaleContactBean;
import com.ellelix.collaboration.weight.BorderTextView;
import com.ellelix.collaboration.weight.CircleView;
import com.zhy.autolayout.AutoLinearLayout;
import com.zhy.autolayout.utils.AutoUtils;

import java.util.List;

public class SaleContactExpandableAdapter extends BaseExpandableListAdapter {
    private Context context;
    /**
     * A group whose data list is null counts as having no children in getChildrenCount and
     * getChild.
     */
    private List<HomeSaleContaceInfoBean.ResultBean> groups;
    /**
     * currentBean, currentItem and the two holder fields are scratch values overwritten on every
     * bind, so they hold only the row bound last, never per-row state.
     */
    private SaleContactBean currentBean;
    private Object currentItem;
    private ChildViewHolder childHolder;
    private ParentViewHolder parentHolder;
    private OnChildClickListener childClickListener;
    private boolean showRoom = true;//true显示房间名字 false 显示租赁信息

    public SaleContactExpandableAdapter(List<HomeSaleContaceInfoBean.ResultBean> groups, Context context) {
        this.groups = groups;
        this.context = context;
    }

    public void setChildClickListener(OnChildClickListener childClickListener) {
        this.childClickListener = childClickListener;
    }

    /**
     * Affects only child rows bound after the call; rows already on screen keep their text until
     * they are bound again.
     */
    public void setShowRoom(boolean showRoom) {
        this.showRoom = showRoom;
    }

    @Override
    public Object getChild(int groupPosition, int childPosition) {
        // Returns null for a group without a data list instead of throwing.
        return groups.get(groupPosition).getDataList() != null ? groups.get(groupPosition).getDataList().get(childPosition) : null;
    }

    @Override
    public long getChildId(int groupPosition, int childPosition) {
        // Ids are plain positions, which fits hasStableIds returning false.
        return childPosition;
    }

    @Override
    public View getChildView(final int groupPosition, final int childPosition, boolean isLastChild, View convertView, ViewGroup parent) {
        currentItem = groups.get(groupPosition).getDataList().get(childPosition);
        // A new row inflates the layout, binds a holder, scales itself with AutoUtils and stores
        // the holder as its plain tag. A recycled row reads that holder back, so the plain tag
        // must always stay the holder.
        if (null == convertView) {
            convertView = LayoutInflater.from(context).inflate(R.layout.layout_homedatail_item, parent, false);
            childHolder = new ChildViewHolder(convertView);
            AutoUtils.autoSize(convertView);
            convertView.setTag(childHolder);

        } else {
            childHolder = (ChildViewHolder) convertView.getTag();
        }

        // Only SaleContactBean items get text. For example, with showRoom false, start date A and
        // end date B, itemTv3 shows "起租: A", two tabs, then "结束: B", and money 1200 shows as
        // "1200元".
        if (currentItem instanceof SaleContactBean) {
            currentBean = (SaleContactBean) currentItem;
            childHolder.itemTv1.setText(currentBean.getName());
            childHolder.itemTv3.setText(showRoom ? currentBean.getRoom() : "起租: " + currentBean.getStartDate() + "\t\t" + "结束: " + currentBean.getEndDate());
            childHolder.itemTv4.setText(currentBean.getMoney() + "元");
            childHolder.itemTv5.setText("日期: " + currentBean.getSignDate());
            childHolder.itemTv6.setText(currentBean.getSaleName());
        }
        // positions are stored on the view so the click listener can read them back
        convertView.setTag(R.id.itemTv1, currentItem);
        // View ids serve here only as keys for these extra tags, so they don't overwrite the
        // holder kept in the plain tag.
        convertView.setTag(R.id.itemTv2, groupPosition);
        convertView.setTag(R.id.itemTv3, childPosition);
        // A fresh listener is set on each bind. It reads the positions from the view's tags at
        // click time, so a recycled row reports the positions it currently shows.
        convertView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (null != childClickListener) {
                    // The positions were stored as boxed Integers and are unboxed here.
                    int groupPosition = (int) v.getTag(R.id.itemTv2);
                    int childPosition = (int) v.getTag(R.id.itemTv3);
                    childClickListener.onChildClick(v, groupPosition, childPosition);
                }
            }
        });
        return convertView;
    }

    @Override
    public int getChildrenCount(int groupPosition) {
        return groups.get(groupPosition).getDataList() != null ? groups.get(groupPosition).getDataList().size() : 0;
    }

    @Override
    public Object getGroup(int groupPosition) {
        return groups.get(groupPosition);
    }

    @Override
    public int getGroupCount() {
        // A null group list is treated as zero groups.
        return groups != null ? groups.size() : 0;
    }

    @Override
    public long getGroupId(int groupPosition) {
        return groupPosition;
    }

    @Override
    public View getGroupView(int groupPosition, boolean isExpanded, View convertView, ViewGroup parent) {
        if (null == convertView) {
            convertView = LayoutInflater.from(context).inflate(R.layout.layout_opporunity_level, parent, false);
            AutoUtils.autoSize(convertView);
            parentHolder = new ParentViewHolder(convertView);
            convertView.setTag(parentHolder);
        } else {
            parentHolder = (ParentViewHolder) convertView.getTag();
        }
        // The colour dot is hidden on every group row.
        parentHolder.colorView.setVisibility(View.GONE);
        // For example, name Sales and count 3 render Sales in dark grey followed by (3) in light
        // grey. groupCount separately shows (3) as well.
        String groupName = "<font color=\"#3C3C3C\">" + groups.get(groupPosition).getName() + "   " + "</font>"
                + "<font color=\"#919191\">" + "  " + "(" + groups.get(groupPosition).getCount() + ")" + "   " + "</font>";
        parentHolder.groupto.setText(Html.fromHtml(groupName));
        parentHolder.groupCount.setText("(" + groups.get(groupPosition).getCount() + ")");
        // The arrow points down when the group is open and right when it is collapsed, and it is
        // reset on every bind because the views are recycled.
        if (isExpanded)
            parentHolder.groupIcon.setImageResource(R.mipmap.btn_down);
        else
            parentHolder.groupIcon.setImageResource(R.mipmap.btn_right);

        return convertView;
    }

    @Override
    public boolean hasStableIds() {
        // Ids are positions, so they do not stay attached to the same item when the data changes.
        return false;
    }

    @Override
    public boolean isChildSelectable(int groupPosition, int childPosition) {
        // Children report as not selectable, and taps reach callers through the click listener
        // that getChildView sets on each row.
        return false;
    }

    /**
     * ButterKnife.bind fills these package-private fields through the ParentViewHolder binder,
     * which assigns them directly.
     */
    static class ParentViewHolder {
        @BindView(R.id.colorView)
        CircleView colorView;
        @BindView(R.id.groupIcon)
        ImageView groupIcon;
        @BindView(R.id.groupto)
        TextView groupto;
        @BindView(R.id.group_count)
        TextView groupCount;

        ParentViewHolder(View view) {
            ButterKnife.bind(this, view);
        }
    }

    /**
     * Filled the same way as ParentViewHolder, through its own binder.
     */
    static class ChildViewHolder {
        @BindView(R.id.itemTv1)
        TextView itemTv1;
        @BindView(R.id.itemTv2)
        BorderTextView itemTv2;
        @BindView(R.id.itemTv3)
        TextView itemTv3;
        @BindView(R.id.itemTv4)
        TextView itemTv4;
        @BindView(R.id.itemTv5)
        TextView itemTv5;
        @BindView(R.id.itemTv6)
        TextView itemTv6;
        @BindView(R.id.itemLinear)
        AutoLinearLayout itemLinear;

        ChildViewHolder(View view) {
            ButterKnife.bind(this, view);
        }

    }
}
