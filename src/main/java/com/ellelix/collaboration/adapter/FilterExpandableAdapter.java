/*
 * Builds a filter panel as an expandable list in which each group gets one child view. The group
 * name alone decides what that child shows: a three-column grid of selectable tags, a date pane
 * with optional preset tags and start/end fields, or a low/high range pane. Child views are
 * inflated anew on every getChildView call. Selections therefore live in selectedValues, typed
 * ranges in rangeValues and dates in the last built date fields, so a collapse and re-expand
 * rebuilds the view without losing input. Callers read results through the getters, and
 * notifyDataSetChanged wipes the tag selections.
 */
package com.ellelix.collaboration.adapter;

import android.content.Context;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseExpandableListAdapter;
import android.widget.ExpandableListView;
import android.widget.ImageView;
import android.widget.TextView;

import com.ellelix.collaboration.R;
import com.ellelix.collaboration.activity.MainActivity;
import com.ellelix.collaboration.bean.KeyValueBean;
import app.base.ui.listener.ItemClickListener;
import com.ellelix.collaboration.utils.ChineseConverter;
import com.ellelix.collaboration.utils.DatePickerUtil;
import com.ellelix.collaboration.utils.DateUtils2;
import com.ellelix.collaboration.utils.LogUtils;
import com.ellelix.collaboration.weight.TagFlowLayout;
import com.zhy.autolayout.utils.AutoUtils;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class FilterExpandableAdapter extends BaseExpandableListAdapter implements View.OnClickListener {
    private Context context;
    /**
     * Maps each group name to its tag values; getChild dereferences the lookup without a check, so
     * a group queried there must have an entry.
     */
    private Map<String,List<KeyValueBean>> childValues;
    private List<String> groups;
    /**
     * Adapter built by the latest getChildView call; the per-group adapters are kept in
     * tagAdapters.
     */
    private TagAdapter3 tagAdapter;
    private ChildViewHolder childHolder;
    private GroupCheckedListener businessGroupListener;
    private GroupCheckedListener projectListener;
    private GroupCheckedListener companyListener;
    private Map<String,TagAdapter3> tagAdapters = new HashMap<String,TagAdapter3>();
    /**
     * Per-group lists of selected tag indices. Each list is created once per group and handed to
     * every TagAdapter3 built for that group, so a rebuilt child reuses the same list and the
     * group listeners read it live.
     */
    private Map<String,List<Integer>> selectedValues = new HashMap<String,List<Integer>>();
    /**
     * The date fields that getStartDate and getEndDate read; each points at the latest built
     * field, or at the one last tapped to pick a date.
     */
    private TextView endDateView;
    private TextView startDateView;
    /**
     * Set by a preset date tag, which also writes them into the date fields; the first build of
     * the child shows them.
     */
    public String endDate = null;
    public String startDate = null;
    //保存区间框内容
    private Map rangeValues = new HashMap<>();
    public FilterExpandableAdapter(List<String> groups,Map<String,List<KeyValueBean>> childValues,Context context){
        this.groups = groups;
        this.childValues = childValues;
        this.context = context;
    }

    @Override
    public int getGroupCount() {
        return groups!=null?groups.size():0;
    }

    @Override
    public String getGroup(int groupPosition) {
        return groups.get(groupPosition);
    }

    @Override
    public Object getChild(int groupPosition, int childPosition) {
        return childValues.get(groups.get(groupPosition)).get(childPosition);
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
        ChildViewHolder groupHolder = null;
        if(convertView == null){
            LayoutInflater flater = LayoutInflater.from(context);
            convertView = flater.inflate(R.layout.shai_group,null);
            groupHolder = new ChildViewHolder();
            groupHolder.groupIcon = (ImageView) convertView.findViewById(R.id.shai_group_Icon);
            groupHolder.groupText = (TextView) convertView.findViewById(R.id.shai_group_to);
            convertView.setTag(groupHolder);
        }else{
            groupHolder = (ChildViewHolder) convertView.getTag();
        }
        groupHolder.groupText.setText(ChineseConverter.toTraditional(groups.get(groupPosition)));
        if(isExpanded){
            groupHolder.groupIcon.setImageResource(R.mipmap.btn_down);
        }else{
            groupHolder.groupIcon.setImageResource(R.mipmap.btn_right);
        }
        return convertView;
    }

    @Override
    public int getChildrenCount(int groupPosition) {
        // Every group has exactly one child, which holds that group's whole control, so
        // getChildView is only asked for child 0.
        return 1;
    }

    @Override
    public View getChildView(int groupPosition, final int childPosition, boolean isLastChild, View convertView, final ViewGroup parent) {
        // convertView is ignored and a fresh layout is inflated each time, so nothing survives in
        // the views; state that must outlast a rebuild is kept in the adapter's maps and date
        // fields.
        childHolder = new ChildViewHolder();
        LayoutInflater flater = LayoutInflater.from(context);
        convertView = flater.inflate(R.layout.layout_taglayout,parent,false);
        AutoUtils.autoSize(convertView);
        childHolder.tagFlowLayout = (TagFlowLayout)convertView.findViewById(R.id.tagflowlayout);
        childHolder.tagRecycler = (RecyclerView) convertView.findViewById(R.id.tagRecycler);
        childHolder.tagRecycler.setHasFixedSize(true);
        childHolder.tagRecycler.setNestedScrollingEnabled(false);
        childHolder.dateLayout = convertView.findViewById(R.id.datelinear);
        childHolder.priceLayout = convertView.findViewById(R.id.pricelinear);
        childHolder.startDateTextView = (TextView) convertView.findViewById(R.id.start_dateTv);
        childHolder.endDateTextView = (TextView) convertView.findViewById(R.id.end_dateTv);
        String group = groups.get(groupPosition);
        //判断当前子项使用什么标签布局
        if(!"日期".equals(group)&&!"面积".equals(group)&&!"单价".equals(group)&&!"空置时间".equals(group)){
            // Creating the list only when it is absent keeps earlier selections across collapse
            // and expand.
            if(selectedValues.get(group) == null){
                selectedValues.put(group,new ArrayList<Integer>());
            }
            childHolder.tagFlowLayout.setVisibility(View.GONE);
            childHolder.tagRecycler.setVisibility(View.VISIBLE);
            GridLayoutManager manager = new GridLayoutManager(context,3,GridLayoutManager.VERTICAL,false);
            manager.setSmoothScrollbarEnabled(true);
            manager.setAutoMeasureEnabled(true);
            childHolder.tagRecycler.setLayoutManager(manager);
            tagAdapter = new TagAdapter3(childValues.get(group),selectedValues.get(group),context);
            // Select mode 1 goes to the listed groups and Integer.MAX_VALUE to the rest. "业务员" and
            // "项目" are overridden below, so their final mode depends only on whether the context
            // is a MainActivity.
            if("公司".equals(group)||"是否含装修".equals(group)||"楼座".equals(group)||"户型".equals(group)||"类型".equals(group)
            ||"排号类别".equals(group)||"状态".equals(group)||"排号分类".equals(group)||"付款方式".equals(group)||"业务组".equals(group)){
                //公司，装修
                tagAdapter.setSelectMode(1);
            }else{
                tagAdapter.setSelectMode(Integer.MAX_VALUE);
            }
            if("业务员".equals(group)){
                tagAdapter.setSelectMode(context instanceof MainActivity?Integer.MAX_VALUE:1);
            }
            if("项目".equals(group)){
                tagAdapter.setSelectMode(context instanceof MainActivity?Integer.MAX_VALUE:1);
            }

            // Each of the three callbacks passes the group's whole selection list, fetched at tap
            // time, to the matching GroupCheckedListener, and does nothing when none is set.
            if("业务组".equals(group)){
                tagAdapter.setItemClickListener(new ItemClickListener() {
                    @Override
                    public void onClick(View view, int position) {
                        if(businessGroupListener != null){
                            businessGroupListener.onGroupChecked(selectedValues.get("业务组"));
                        }
                    }
                });
            }

            if("项目".equals(group)){
                tagAdapter.setItemClickListener(new ItemClickListener() {
                    @Override
                    public void onClick(View view, int position) {
                        if(projectListener != null){
                            projectListener.onGroupChecked(selectedValues.get("项目"));
                        }
                    }
                });
            }

            if("公司".equals(group)){
                tagAdapter.setItemClickListener(new ItemClickListener() {
                    @Override
                    public void onClick(View view, int position) {
                        if(companyListener != null){
                            companyListener.onGroupChecked(selectedValues.get("公司"));
                        }
                    }
                });
            }

            tagAdapters.put(group,tagAdapter);
            childHolder.tagRecycler.setAdapter(tagAdapter);

        }else if("日期".equals(group)){
            childHolder.tagFlowLayout.setVisibility(View.GONE);
            // Preset tags appear only when the "日期" group has values; otherwise only the start and
            // end fields show.
            if(childValues.get(group) != null && childValues.get(group).size() > 0){
                if(selectedValues.get(group) == null ){
                    selectedValues.put(group,new ArrayList<Integer>());
                }
                childHolder.tagRecycler.setVisibility(View.VISIBLE);
                GridLayoutManager manager = new GridLayoutManager(context,3,GridLayoutManager.VERTICAL,false);
                manager.setSmoothScrollbarEnabled(true);
                manager.setAutoMeasureEnabled(true);
                childHolder.tagRecycler.setLayoutManager(manager);
                tagAdapter = new TagAdapter3(childValues.get(group),selectedValues.get(group),context);
                tagAdapter.setItemClickListener(new ItemClickListener() {
                    @Override
                    public void onClick(View view, int position) {
                        // A preset tag turns its value into a start and an end date through
                        // DateUtils2 with offset 0, stores them in startDate and endDate, and
                        // writes them into the current fields.
                        KeyValueBean value = childValues.get("日期").get(position);
                        startDate = DateUtils2.getRangeStart(value.getValue(),0);
                        endDate = DateUtils2.getRangeEnd(value.getValue(),0);
                        LogUtils.warn("日期",value.getValue()+"--"+startDate+"--"+endDate+"--"+groups.indexOf("日期")+"--"+parent);
                        // startDateView and endDateView are already assigned further down in this
                        // same build, which runs before any tap can happen.
                        startDateView.setText(startDate);
                        endDateView.setText(endDate);
                        //折叠子项，重新展开子项，刷新数据
                        ((ExpandableListView)parent).collapseGroup(groups.indexOf("日期"));
                        ((ExpandableListView)parent).expandGroup(groups.indexOf("日期"));
                    }
                });
                tagAdapter.setSelectMode(1);
                tagAdapters.put(group,tagAdapter);
                childHolder.tagRecycler.setAdapter(tagAdapter);
            }else{
                childHolder.tagRecycler.setVisibility(View.GONE);
            }
            childHolder.dateLayout.setVisibility(View.VISIBLE);
            // Tapping a field makes it the one the getters read and passes it to
            // DatePickerUtil.showDateToTextView.
            childHolder.startDateTextView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    startDateView = (TextView) v;
                    DatePickerUtil.showDateToTextView(context,null,(TextView) v);
                }
            });
            // A picked date lives only in the view, so the rebuilt field takes the text of the
            // field it replaces, which also holds a preset's startDate once one is tapped.
            childHolder.startDateTextView.setText(startDateView != null ? startDateView.getText() : startDate);
            // Pointing startDateView at the new field lets the next rebuild and getStartDate read
            // from it.
            startDateView = childHolder.startDateTextView;
            childHolder.endDateTextView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    endDateView = (TextView) v;
                    DatePickerUtil.showDateToTextView(context,null,(TextView) v);
                }
            });
            // Same carry-over as the start field: the old end field's text wins over the endDate
            // preset.
            childHolder.endDateTextView.setText(endDateView != null ? endDateView.getText() : endDate);
            endDateView = childHolder.endDateTextView;
        }else{
            // Only "面积", "单价" and "空置时间" reach this branch, so one of the three key pairs below is
            // always chosen.
            childHolder.tagFlowLayout.setVisibility(View.GONE);
            childHolder.tagRecycler.setVisibility(View.GONE);
            childHolder.priceLayout.setVisibility(View.VISIBLE);
            childHolder.lowerView = (TextView)convertView.findViewById(R.id.lower);
            childHolder.higherView = (TextView)convertView.findViewById(R.id.hight);
            childHolder.unitView = (TextView)convertView.findViewById(R.id.itemDw);
            String rangStartKey = "",rangEndKey = "";
            if("面积".equals(group)){
                childHolder.unitView.setText("㎡");
                rangStartKey = "lowArea";
                rangEndKey = "heightArea";
            }else if("单价".equals(group)){
                childHolder.unitView.setText("元/㎡");
                rangStartKey = "lowPrice";
                rangEndKey = "heightPrice";
            }else if("空置时间".equals(group)){
                childHolder.unitView.setText("天");
                rangStartKey = "lowTime";
                rangEndKey = "heightTime";
            }
            // Saved text is restored before the watchers are attached, so setting it does not
            // write back into rangeValues. Each freshly inflated field gets exactly one watcher.
            String startValue = (String) rangeValues.get(rangStartKey);
            String endValue = (String) rangeValues.get(rangEndKey);
            childHolder.lowerView.setText(startValue);
            childHolder.higherView.setText(endValue);
            //给起始范围设置监听
            childHolder.lowerView.addTextChangedListener(new RangeTextWatcher(rangeValues,rangStartKey));
            //给终止范围设置监听
            childHolder.higherView.addTextChangedListener(new RangeTextWatcher(rangeValues,rangEndKey));
        }
        return convertView;
    }

    @Override
    public boolean isChildSelectable(int groupPosition, int childPosition) {
        // Children are not selectable as a whole; the tags and fields inside them handle input.
        return false;
    }

    private final class ChildViewHolder{
        private TagFlowLayout tagFlowLayout;
        private RecyclerView tagRecycler;
        private ImageView groupIcon;
        private TextView groupText;
        private View dateLayout;
        private View priceLayout;
        private TextView startDateTextView;
        private TextView endDateTextView;
        private TextView lowerView;
        private TextView higherView;
        private TextView unitView;
    }
    public Map<String,TagAdapter3> getTagAdapters() {
        return tagAdapters;
    }
    public Map<String,List<Integer>> getSelectedValues(){
        return selectedValues;
    }

    public String getEndDate(){
        // Returns the text of the current end field, or the fixed default string when no date pane
        // has been built or the field is empty.
        String date = "2100-01-01";
        if(endDateView != null && !TextUtils.isEmpty(endDateView.getText())){
            date = endDateView.getText().toString();
        }
        LogUtils.warn("自定义时间endDate",date);
        return date;
    };

    @Override
    public void notifyDataSetChanged() {
        // Clearing selections and stored adapters makes every rebuilt child start with nothing
        // selected; rangeValues, the date fields and startDate/endDate are not reset.
        selectedValues.clear();
        tagAdapters.clear();
        super.notifyDataSetChanged();
    }

    @Override
    public void onClick(View v) {

    }

    /**
     * Copies a field's text into the shared range map under one key after every edit; clearing the
     * field stores an empty string, not null.
     */
    public class RangeTextWatcher implements TextWatcher{
        private Map values;
        private String key;
        public RangeTextWatcher(Map values,String key){
            this.values = values;
            this.key = key;
        }

        @Override
        public void beforeTextChanged(CharSequence s, int start, int count, int after) {

        }

        @Override
        public void onTextChanged(CharSequence s, int start, int before, int count) {

        }

        @Override
        public void afterTextChanged(Editable s) {
            // A null Editable records a null value, which the range getters return as is.
            if(s == null){
                values.put(key,null);
            }else{
                values.put(key,s.toString());
            }
        }
    }

    /**
     * 用于监听分组标签选择事件
     */
    public interface GroupCheckedListener{
        /**
         * 选择内容改变
         * @param selectedValues
         */
        void onGroupChecked(List<Integer> selectedValues);
    }
    /**
     * Listeners may be set or replaced at any time, because the tag callbacks read these fields
     * only when a tag is tapped.
     */
    public void setBusinessGroupListener(GroupCheckedListener listener){
        this.businessGroupListener = listener;
    }
    public void setProjectListener(GroupCheckedListener listener){
        this.projectListener = listener;
    }
    public void setCompanyListener(GroupCheckedListener listener){
        this.companyListener = listener;
    }
    /**
     * The range getters return the raw field text, or null if that group was never built; no
     * number parsing happens here.
     */
    public String getLowArea(){
        return (String) rangeValues.get("lowArea");
    }
    public String getHeightArea(){
        return (String) rangeValues.get("heightArea");
    }

    public String getLowPrice() {
        return (String) rangeValues.get("lowPrice");
    }

    public String getHeightPrice() {
        return (String) rangeValues.get("heightPrice");
    }

    public String getLowTime() {
        return (String) rangeValues.get("lowTime");
    }

    public String getHeightTime() {
        return (String) rangeValues.get("heightTime");
    }
    public String getStartDate(){
        // Mirror of getEndDate: returns the start field's text, or the fixed default when no field
        // exists or it is empty.
        String date = "1900-01-01";
        if(startDateView != null && !TextUtils.isEmpty(startDateView.getText())){
            date = startDateView.getText().toString();
        }
        LogUtils.warn("自定义时间startDate",date);
        return date;
    }
}
