/*
 * Drives a filter panel built as an expandable list: each group is a filter category named by a
 * string, and its single child is a three-column grid of tag check boxes backed by a TagAdapter3.
 * The selected positions for each group live in selectedByGroup, whose lists are handed straight
 * to the tag adapters, so taps there update them in place; callers read them back through
 * getSelectedByGroup and getTagAdapters. The 首接日期 group also shows start and end date fields, and
 * the 逾期跟踪 group shows a day count; both are exposed through getters. Calling notifyDataSetChanged
 * wipes all selections and adapters.
 */
package com.ellelix.collaboration.adapter;

import android.content.Context;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseExpandableListAdapter;
import android.widget.ExpandableListView;
import android.widget.ImageView;
import android.widget.TextView;

import com.ellelix.collaboration.R;
import com.ellelix.collaboration.bean.KeyValueBean;
import com.ellelix.collaboration.utils.ChineseConverter;
import com.ellelix.collaboration.utils.DatePickerUtil;
import com.ellelix.collaboration.utils.DateUtils2;
import com.ellelix.collaboration.utils.LogUtils;
import com.ellelix.collaboration.weight.TagFlowLayout;
import com.zhy.autolayout.utils.AutoUtils;

import base.common.app.listener.EditTextWatcher;
import base.common.app.listener.FocusChangeWrapper;
import app.base.ui.listener.ItemClickListener;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class SaleExpandableAdapter extends BaseExpandableListAdapter implements View.OnClickListener{

    private Map<String,List<KeyValueBean>> groupItems;
    private List<String> groups;
    private TagAdapter3 tagAdapter;
    private Context context;
    /**
     * Replaced on every getChildView call, so it only refers to the child row built last.
     */
    private ExpandHolder holder;
    /**
     * Tag adapter per group name. Each time a group's child row is built, its entry is
     * overwritten; notifyDataSetChanged empties the whole map.
     */
    private Map<String,TagAdapter3> tagAdapters=new HashMap<>();
    /**
     * Selected tag positions per group name. The same list objects are passed into TagAdapter3, so
     * selections made by tapping appear here without any copying.
     */
    private Map<String,List<Integer>> selectedByGroup=new HashMap<>();
    private String endDate="";//结束时间
    private String startDate="";//开始时间
    /**
     * These point to the date fields of the most recently built 首接日期 row, or to the field last
     * tapped. getStartDate and getEndDate read from these views, not from startDate and endDate.
     */
    private TextView startDateView;
    private TextView endDateView;
    /**
     * Starts at "1" and is replaced by each text the day-count field's watcher reports.
     */
    String overdueCount="1";//逾期数

    public  SaleExpandableAdapter(List<String> groups,Map<String,List<KeyValueBean>> groupItems,Context context){
        this.groups=groups;
        this.groupItems=groupItems;
        this.context=context;
        overdueCount="1";
    }

    @Override
    public Object getChild(int groupPosition, int childPosition) {
        List<KeyValueBean> childs=groupItems.get(groups.get(groupPosition));
        return childs.get(childPosition);
    }

    @Override
    public long getChildId(int groupPosition, int childPosition) {
        return childPosition;
    }

    @Override
    public View getChildView(final int groupPosition, int childPosition, boolean isLastChild,
                             View convertView, final ViewGroup parent) {
        // A fresh row is inflated on every call and convertView is not reused, so each expansion
        // builds new views and a new TagAdapter3 for the group.
        holder=new ExpandHolder();
        convertView= LayoutInflater.from(context).inflate(R.layout.layout_taglayout,parent,false);
        AutoUtils.autoSize(convertView);
        holder.tagFlowLayout=(TagFlowLayout) convertView.findViewById(R.id.tagflowlayout);
        holder.tagRecycler=(RecyclerView)convertView.findViewById(R.id.tagRecycler);
        holder.tagRecycler.setHasFixedSize(true);
        holder.tagRecycler.setNestedScrollingEnabled(false);
        holder.dateLayout=convertView.findViewById(R.id.datelinear);
        holder.yqDayLayout=convertView.findViewById(R.id.yqDaylinear);
        holder.dayCountView=(TextView)convertView.findViewById(R.id.dayCountTv);
        // The date row starts hidden and is shown only in the 首接日期 branch below.
        holder.dateLayout.setVisibility(View.GONE);
        holder.startDateView=(TextView)convertView.findViewById(R.id.start_dateTv);
        holder.endDateView=(TextView)convertView.findViewById(R.id.end_dateTv);

        String grouName=groups.get(groupPosition);
        // The group's selection list is created on its first build only. Later rebuilds reuse it,
        // so selections survive collapsing and expanding until notifyDataSetChanged clears the
        // map.
        if (selectedByGroup.get(grouName)==null) selectedByGroup.put(grouName,new ArrayList<>());
        if ("逾期跟踪".equals(grouName)){
            // The field is refilled from overdueCount on each rebuild, and the listener writes
            // every reported text back into overdueCount.
            holder.dayCountView.setText(overdueCount);
            holder.dayCountView.setOnFocusChangeListener(new FocusChangeWrapper(holder.dayCountView,
                    new EditTextWatcher(holder.dayCountView, new EditTextWatcher.OnTextChangedListener() {
                        @Override
                        public void onTextChanged(TextView textView, String text) {
                            overdueCount=text;
                        }
                    }))
            );
            holder.yqDayLayout.setVisibility(View.VISIBLE);
        }else {
            holder.yqDayLayout.setVisibility(View.GONE);
        }
        if (!"首接日期".equals(grouName)) {
            holder.tagFlowLayout.setVisibility(View.GONE);
            holder.tagRecycler.setVisibility(View.VISIBLE);
            GridLayoutManager layoutManager = new GridLayoutManager(context, 3, LinearLayoutManager.VERTICAL, false);
            layoutManager.setSmoothScrollbarEnabled(true);
            layoutManager.setAutoMeasureEnabled(true);
            holder.tagRecycler.setLayoutManager(layoutManager);
            tagAdapter=new TagAdapter3(groupItems.get(grouName),selectedByGroup.get(grouName),context);
            // These four groups allow one choice each. Every other group gets Integer.MAX_VALUE,
            // which TagAdapter3 treats as multi-select, since only 1 means single.
            if ("客户类型".equals(grouName)
                    ||"分配客户".equals(grouName)
                    ||"逾期跟踪".equals(grouName)
                    ||"客户跟进预警".equals(grouName)){
                tagAdapter.setSelectMode(1);
            }else{
                tagAdapter.setSelectMode(Integer.MAX_VALUE);
            }
            if ("业务组".equals(grouName)){
                // TagAdapter3 updates the selection list before calling this listener, so the 业务组
                // list passed on already holds the result of the tap.
                tagAdapter.setItemClickListener(new ItemClickListener() {
                    @Override
                    public void onClick(View view, int position) {
                        if (saleGroupListener!=null) saleGroupListener.onSaleGroupChecked(
                                selectedByGroup.get("业务组"));
                    }
                });
            }
            tagAdapters.put(grouName,tagAdapter);
            holder.tagRecycler.setAdapter(tagAdapter);
        }else if ("首接日期".equals(grouName)){
            holder.tagFlowLayout.setVisibility(View.GONE);
            holder.tagRecycler.setVisibility(View.VISIBLE);
            GridLayoutManager layoutManager = new GridLayoutManager(context, 3, LinearLayoutManager.VERTICAL, false);
            layoutManager.setSmoothScrollbarEnabled(true);
            layoutManager.setAutoMeasureEnabled(true);
            holder.tagRecycler.setLayoutManager(layoutManager);
            tagAdapter=new TagAdapter3(groupItems.get(grouName),selectedByGroup.get(grouName),context);
             tagAdapter.setItemClickListener(new ItemClickListener() {
                 @Override
                 public void onClick(View view, int position) {
                     // The tapped preset's value is turned into a start and end date by
                     // DateUtils2, and both dates are written into the current date fields.
                     KeyValueBean item=groupItems.get("首接日期").get(position);
                     startDate=DateUtils2.getRangeStart(item.getValue());
                     endDate=DateUtils2.getRangeEnd(item.getValue());

                     LogUtils.warn("首接日期",item.getValue()+
                             "--"+startDate+"--"+endDate+"--"+groups.indexOf("日期")+"--"+parent + "");

                     startDateView.setText(startDate);
                     endDateView.setText(endDate);

                     // Collapsing and re-expanding rebuilds the row. The copy step further down
                     // reads the text from the old date views before replacing them, so the chosen
                     // range carries over to the new row.
                     ExpandableListView listView=(ExpandableListView)parent;
                     listView.collapseGroup(groups.indexOf("首接日期"));
                     listView.expandGroup(groups.indexOf("首接日期"));

                 }

             });
             // Date presets are always single-choice.
             tagAdapter.setSelectMode(1);
             tagAdapters.put(grouName,tagAdapter);
             holder.tagRecycler.setAdapter(tagAdapter);
             holder.dateLayout.setVisibility(View.VISIBLE);
             holder.startDateView.setOnClickListener(new View.OnClickListener() {
                 @Override
                 public void onClick(View v) {
                     // Remembers the tapped view, so getStartDate reads the date the picker writes
                     // into it.
                     startDateView=(TextView) v;
                     DatePickerUtil.showDateToTextView(context,null,(TextView)v);
                 }
             });
             // Before the field is pointed at the newly inflated view, the previous view's text is
             // copied into startDate and shown again, so the date survives the rebuild. On the
             // first build, startDate keeps its initial empty value.
             if (startDateView!=null) startDate=startDateView.getText().toString();
             startDateView=holder.startDateView;
             startDateView.setText(startDate);
             holder.endDateView.setOnClickListener(new View.OnClickListener() {
                 @Override
                 public void onClick(View v) {
                     endDateView=(TextView)v;
                     DatePickerUtil.showDateToTextView(context, null, (TextView)v);
                 }
             });
             // The end date carries over the same way.
             if (endDateView!=null) endDate=endDateView.getText().toString();
             endDateView=holder.endDateView;
             endDateView.setText(endDate);
         }
        return convertView;
    }

    private final class ExpandHolder{
        private ImageView iconView;
        private TextView titleView;
        private TagFlowLayout tagFlowLayout;
        private RecyclerView tagRecycler;
        private View dateLayout;
        private TextView startDateView;
        private TextView endDateView;
        private TextView dayCountView;
        private View yqDayLayout;
    }

    @Override
    public int getChildrenCount(int groupPosition) {
        // Each group has exactly one child: the row holding its whole tag grid.
        return 1;
    }

    @Override
    public String getGroup(int groupPosition) {
        return groups.get(groupPosition);
    }

    @Override
    public int getGroupCount() {
        if (groups!=null) return groups.size();
        return 0;
    }

    @Override
    public long getGroupId(int groupPosition) {
        return groupPosition;
    }

    @Override
    public View getGroupView(int groupPosition, boolean isExpanded, View convertView, ViewGroup
            parent) {
        ExpandHolder groupHolder=null;
        if (convertView==null){
            // Group headers are inflated without a parent and recycled through the holder stored
            // in the view tag.
            convertView=LayoutInflater.from(context).inflate(R.layout.shai_group,null);
            groupHolder=new ExpandHolder();
            groupHolder.iconView=(ImageView) convertView.findViewById(R.id.shai_group_Icon);
            groupHolder.titleView=(TextView)convertView.findViewById(R.id.shai_group_to);
            convertView.setTag(groupHolder);
        }else{
            groupHolder=(ExpandHolder) convertView.getTag();
        }
        // Only the displayed title is converted with ChineseConverter.toTraditional. Group lookups
        // elsewhere still use the unconverted names.
        groupHolder.titleView.setText(ChineseConverter.toTraditional(groups.get(groupPosition)));
        if (isExpanded){
            // A down arrow marks an expanded group and a right arrow a collapsed one.
            groupHolder.iconView.setImageResource(R.mipmap.btn_down);
        }else{
            groupHolder.iconView.setImageResource(R.mipmap.btn_right);
        }
        return convertView;
    }

    @Override
    public boolean hasStableIds() {
        return false;
    }

    @Override
    public boolean isChildSelectable(int groupPosition, int childPosition) {
        // The child row itself cannot be selected; taps are handled by the check boxes inside its
        // grid.
        return false;
    }

    public Map<String, TagAdapter3> getTagAdapters() {
        return tagAdapters;
    }

    @Override
    public void notifyDataSetChanged() {
        // Clearing both maps drops every selection and every stored tag adapter. The next
        // getChildView calls then create empty selection lists and new adapters.
        selectedByGroup.clear();
        tagAdapters.clear();
        super.notifyDataSetChanged();
    }

    public Map<String, List<Integer>> getSelectedByGroup() {
        return selectedByGroup;
    }

    /**
     * 业务组改变监听器
     */
    private SaleGroupListener saleGroupListener;
    /**
     * Called with the live 业务组 selection list each time a tag in that group is tapped.
     */
    public interface SaleGroupListener{
        public void onSaleGroupChecked(List<Integer> selected);
    }

    public String getOverdueCount() {
        return overdueCount;
    }

    public String getEndDate() {
        // An unset or empty end field yields 2100-01-01, which leaves the range open at the far
        // end.
        if (endDateView!=null&&!TextUtils.isEmpty(endDateView.getText())) {
            return endDateView.getText().toString();
        }
        return "2100-01-01";
    }

    public String getStartDate() {
        // An unset or empty start field yields 1900-01-01, which leaves the range open at the near
        // end.
        if (startDateView!=null&&!TextUtils.isEmpty(startDateView.getText())) {
            return startDateView.getText().toString();
        }
        return "1900-01-01";
    }

    public void setSaleGroupListener(SaleGroupListener saleGroupListener) {
        this.saleGroupListener = saleGroupListener;
    }

    @Override
    public void onClick(View v) {

    }
}
