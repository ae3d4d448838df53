/*
 * Drives an expandable filter panel. Each FilterBean becomes one group with a title row and a
 * single child row, and the child's content depends on the filter's type: a date range with
 * optional preset chips, a lower and upper numeric range, or a three-column grid of selectable
 * tags backed by TagAdapter3. Tag selections live as index lists in checkedIndexes, keyed by
 * filter type. Typed range values go into filterValues under the filter's property plus "_GTE" or
 * "_LTE". getSelectedItems, toJson and fillJson read both maps back to produce beans or request
 * fields. Choosing a company can also refilter the tag lists of filters whose filterType is
 * company.
 */
package com.ellelix.collaboration.adapter;

import android.content.Context;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseExpandableListAdapter;
import android.widget.ExpandableListView;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.ellelix.collaboration.R;
import com.ellelix.collaboration.bean.FilterListBean;
import com.ellelix.collaboration.bean.KeyValueBean;
import com.ellelix.collaboration.bean.OtherBaseVO;
import com.ellelix.collaboration.utils.ChineseConverter;
import com.ellelix.collaboration.utils.DateUtils2;
import com.ellelix.collaboration.utils.DatePickerUtil;
import com.ellelix.collaboration.utils.JsonUtil;
import com.ellelix.collaboration.utils.LogUtils;
import com.ellelix.collaboration.weight.PinnedHeaderExpandableListView;
import com.ellelix.collaboration.weight.TagFlowLayout;
import com.zhy.autolayout.utils.AutoUtils;

import base.common.app.listener.EditTextWatcher;
import base.common.app.listener.FocusChangeWrapper;
import app.base.ui.listener.ItemClickListener;
import app.base.ui.listener.ItemSelectListener;

import filter.OnGroupCheckedListener;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.Set;

import org.json.JSONObject;

public class ExpandFilterAdapter extends BaseExpandableListAdapter {

    /**
     * Group source: one group per element, in list order, so group positions are indexes into this
     * list.
     */
    private List<FilterListBean.FilterBean> filters;

    private Context context;
    /**
     * Called on every tag click in the "saleGroup" filter with that filter's current index list.
     */
    private OnGroupCheckedListener saleGroupListener;
    /**
     * 公司过滤器
     */
    private OnGroupCheckedListener companyListener;
    /**
     * 项目
     */
    private OnGroupCheckedListener projectListener;

    /**
     * Filled only in the constructor, in the same order as filters, so indexOf(property) in
     * refreshGroup yields the group position.
     */
    private List<String> propertyNames = new ArrayList<>();
    private FilterAdapterListener filterAdapterListener = null;
    /**
     * Overwritten on every getChildView call; it only holds the views of the child row built most
     * recently.
     */
    private ChildViewHolder childHolder = null;
    /**
     * The TagAdapter3 created most recently, by either getChildView or notifyDataSetChanged.
     */
    private TagAdapter3 currentChildAdapter;
    /**
     * Types whose filterType is "company", gathered without duplicates in notifyDataSetChanged;
     * their adapters are refilled when the company selection changes.
     */
    private List<String> companyTypes = new ArrayList<>();
    /**
     * Keyed by filter type (getType), not by property; the company click handler looks up
     * dependent adapters here.
     */
    private Map<String, TagAdapter3> childAdapters = new HashMap<>();
    /**
     * Keyed by property and filled only by the tag branch of getChildView, so refreshGroup finds
     * only tag groups.
     */
    private Map<String, TagAdapter3> childAdaptersByProperty = new HashMap<>();
    /**
     * Filter type to selected positions in that filter's getDatas(); each list is created once and
     * passed to every TagAdapter3 built for that type.
     */
    private Map<String, List<Integer>> checkedIndexes = new HashMap<>();

    /**
     * Working range bounds for the date group being built; getChildView reloads them from
     * filterValues each time, so the setters' values last only until then.
     */
    public String lteValue = null;
    public String gteValue = null;
    /**
     * Property plus suffix to value. For a property p with lower 10 and upper 20, this holds
     * p_GTE=10 and p_LTE=20, and fillJson copies every entry into the request.
     */
    public Map<String, String> filterValues = new HashMap<>();

    /**
     * A null list is accepted here; getGroupCount then reports 0 and propertyNames stays empty.
     */
    public ExpandFilterAdapter(List<FilterListBean.FilterBean> filters, Context context) {
        this.filters = filters;
        this.context = context;
        if (filters != null) {
            for (FilterListBean.FilterBean filter : filters) {
                propertyNames.add(filter.getProperty());
            }
        }
    }


    /**
     * 处理PinnedHeaderExpandableListView效果
     */
    public static void setupPinnedHeader(PinnedHeaderExpandableListView listView, final Context context, final FilterAdapterProvider provider) {
        // The header view comes from getPinnedHeader, and updatePinnedHeader rewrites its title
        // and arrow for whichever group is pinned. The provider is asked for the adapter on each
        // update, so a late-set or replaced adapter is picked up.
        listView.setOnHeaderUpdateListener(new PinnedHeaderExpandableListView.OnHeaderUpdateListener() {

            private FilterViewHolder holder;

            @Override
            public View getPinnedHeader() {
                // Inflating with a null parent leaves the root without layout params, so
                // full-width, wrap-height params are set explicitly.
                View headerView = LayoutInflater.from(context)
                        .inflate(R.layout.shai_group, null);
                headerView.setLayoutParams(new ViewGroup.LayoutParams(
                        ViewGroup.LayoutParams.MATCH_PARENT,
                        ViewGroup.LayoutParams.WRAP_CONTENT));
                return headerView;
            }

            @Override
            public void updatePinnedHeader(View headerView, int groupPosition) {
                BaseExpandableListAdapter adapter = provider.getFilterAdapter();
                // With no adapter or no groups, the header keeps its previous text and icon.
                if (adapter != null && adapter.getGroupCount() > 0) {
                    FilterListBean.FilterBean firstVisibleGroup = (FilterListBean.FilterBean) adapter.getGroup(groupPosition);
                    holder = new FilterViewHolder(headerView);
                    // Shows getName() unconverted, unlike getGroupView, which passes it through
                    // ChineseConverter.toTraditional.
                    holder.shaiGroupTo.setText(firstVisibleGroup.getName());
                    //判断对应的分组是否为展开状态
                    if (listView.isGroupExpanded(groupPosition)) {
                        holder.shaiGroupIcon.setImageResource(R.mipmap.btn_down);
                    } else {
                        holder.shaiGroupIcon.setImageResource(R.mipmap.btn_right);
                    }
                }
            }

        });

    }

    @Override
    public Object getChild(int groupPosition, int childPosition) {
        // Children carry no data objects; getChildView builds each child directly from filters.
        return null;
    }

    @Override
    public long getChildId(int groupPosition, int childPosition) {
        return 0;
    }

    /**
     * Never reuses convertView. Each call inflates a fresh row, builds a new TagAdapter3 where
     * needed and re-registers it, so the adapter maps always point at the row built last for each
     * type.
     */
    @Override
    public View getChildView(final int groupPosition, final int childPosition, boolean isLastChild, View convertView, final ViewGroup parent) {

        childHolder = new ChildViewHolder();
        convertView = LayoutInflater.from(context).inflate(R.layout.layout_taglayout, parent, false);
        AutoUtils.autoSize(convertView);
        childHolder.tagFlowLayout = (TagFlowLayout) convertView.findViewById(R.id.tagflowlayout);
        childHolder.tagRecycler = (RecyclerView) convertView.findViewById(R.id.tagRecycler);
        childHolder.tagRecycler.setHasFixedSize(true);
        childHolder.tagRecycler.setNestedScrollingEnabled(false);

        childHolder.dateLayout = convertView.findViewById(R.id.datelinear);
        childHolder.priceLayout = convertView.findViewById(R.id.pricelinear);
        //日期
        childHolder.startDate = (TextView) convertView.findViewById(R.id.start_dateTv);
        childHolder.endDate = (TextView) convertView.findViewById(R.id.end_dateTv);

        // The type, not the display name, selects the layout and keys checkedIndexes and
        // childAdapters; the property keys filterValues.
        String name = filters.get(groupPosition).getType();
        String property = filters.get(groupPosition).getProperty();
        // Date branch: optional preset chips in a three-column grid, then start and end fields
        // that open a date picker.
        if ("\u65e5\u671f".equals(name)) {
            //            日期部分
            childHolder.tagFlowLayout.setVisibility(View.GONE);

            // Preset chips appear only when the filter has data items; otherwise only the two
            // picker fields show.
            if (filters.get(groupPosition).getDatas() != null && filters.get(groupPosition).getDatas().size() > 0) {
                childHolder.tagRecycler.setVisibility(View.VISIBLE);
                GridLayoutManager layoutManager = new GridLayoutManager(context, 3, GridLayoutManager.VERTICAL, false);
                layoutManager.setSmoothScrollbarEnabled(true);
                layoutManager.setAutoMeasureEnabled(true);
                childHolder.tagRecycler.setLayoutManager(layoutManager);
                // Creating the list only when absent keeps the chosen preset across rebuilds of
                // this row.
                if (checkedIndexes.get(name) == null) {
                    checkedIndexes.put(name, new ArrayList<Integer>());
                }
                currentChildAdapter = new TagAdapter3(filters.get(groupPosition).getDatas(), checkedIndexes.get(name), context);
                currentChildAdapter.setItemClickListener(new ItemClickListener() {
                    @Override
                    public void onClick(View view, int viewType) {
                        // viewType is the clicked preset's position in getDatas(). DateUtils2
                        // turns its value into a start and end, which are stored under
                        // property_GTE and property_LTE.
                        KeyValueBean bean = filters.get(groupPosition).getDatas().get(viewType);

                        gteValue = DateUtils2.getRangeStart(bean.getValue());
                        lteValue = DateUtils2.getRangeEnd(bean.getValue());
                        // The cast requires the child's parent to be the ExpandableListView
                        // itself.
                        ExpandableListView eView = (ExpandableListView) parent;
                        String p = filters.get(groupPosition).getProperty();
                        filterValues.put(p + "_LTE", lteValue);
                        filterValues.put(p + "_GTE", gteValue);
                        // 折叠再展开，使日期框显示新的范围
                        eView.collapseGroup(groupPosition);
                        eView.expandGroup(groupPosition);
                    }
                });
                // Only one preset can be chosen at a time.
                currentChildAdapter.setSelectMode(1);
                childAdapters.put(name, currentChildAdapter);
                childHolder.tagRecycler.setAdapter(currentChildAdapter);
                // Reading back from filterValues is what makes a preset take effect. The click
                // stores the range, collapse and expand rebuild this row, and these lines then
                // load the new bounds into the date fields.
                gteValue = filterValues.get(property + "_GTE");
                lteValue = filterValues.get(property + "_LTE");

            } else {
                childHolder.tagRecycler.setVisibility(View.GONE);
                String p = filters.get(groupPosition).getProperty();
                gteValue = filterValues.get(p + "_GTE");
                lteValue = filterValues.get(p + "_LTE");


            }
            // The property travels on the view's tag so the picker callback knows which
            // filterValues key to write.
            childHolder.startDate.setTag(filters.get(groupPosition).getProperty());
            childHolder.endDate.setTag(filters.get(groupPosition).getProperty());
            childHolder.dateLayout.setVisibility(View.VISIBLE);
            childHolder.startDate.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(final View view) {
                    // The chosen date is shown in the field and stored as property_GTE; the end
                    // field below does the same with property_LTE.
                    DatePickerUtil.showDateWithCallback(context, null, new ItemSelectListener() {
                        @Override
                        public void onItemSelect(int position, Object selectValue) {
                            TextView startDate = (TextView) view;
                            String sp = (String) startDate.getTag();
                            String date = (String) selectValue;
                            startDate.setText(date);
                            LogUtils.warn("ExpandFIlterAdapter", sp + "--" + selectValue);
                            filterValues.put(sp + "_GTE", date);
                        }
                    });
                }
            });
            childHolder.startDate.setText(gteValue);
            // Writes the loaded value back, so the key exists after the first build even when its
            // value is null, and fillJson passes it on.
            filterValues.put(filters.get(groupPosition).getProperty() + "_GTE", gteValue);
            childHolder.endDate.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(final View view) {
                    DatePickerUtil.showDateWithCallback(context, null, new ItemSelectListener() {
                        @Override
                        public void onItemSelect(int position, Object selectValue) {
                            TextView endDate = (TextView) view;
                            String date = (String) selectValue;
                            endDate.setText(date);
                            String ep = (String) endDate.getTag();
                            LogUtils.warn("ExpandFIlterAdapter", ep + "--" + selectValue);
                            filterValues.put(ep + "_LTE", date);
                        }
                    });
                }
            });
            childHolder.endDate.setText(lteValue);
            filterValues.put(filters.get(groupPosition).getProperty() + "_LTE", lteValue);
        } else if ("\u9762\u79ef".equals(name) || "\u5355\u4ef7".equals(name) || "\u533a\u95f4".equals(name)) {
            childHolder.tagFlowLayout.setVisibility(View.GONE);
            childHolder.tagRecycler.setVisibility(View.GONE);
            childHolder.priceLayout.setVisibility(View.VISIBLE);

            // These holder fields are set only in this branch and stay null for rows built by the
            // other branches.
            childHolder.lowerInput = (TextView) convertView.findViewById(R.id.lower);
            childHolder.upperInput = (TextView) convertView.findViewById(R.id.hight);
            childHolder.unitText = (TextView) convertView.findViewById(R.id.itemDw);

            childHolder.lowerInput.setTag(filters.get(groupPosition).getProperty());
            childHolder.upperInput.setTag(filters.get(groupPosition).getProperty());
            if ("\u9762\u79ef".equals(name)) {
                childHolder.unitText.setText("\u33a1");
            } else if ("\u5355\u4ef7".equals(name))
                childHolder.unitText.setText("\u5143");
            else
                childHolder.unitText.setText("");
            // Edits flow through EditTextWatcher wrapped in FocusChangeWrapper. The lower input
            // writes property_GTE and the upper writes property_LTE, so typing 50 and 120 for
            // property p stores p_GTE=50 and p_LTE=120. Inputs are not refilled from filterValues
            // when the row is rebuilt.
            childHolder.lowerInput.setOnFocusChangeListener(new FocusChangeWrapper(childHolder.lowerInput, new EditTextWatcher(childHolder.lowerInput, new EditTextWatcher.OnTextChangedListener() {
                @Override
                public void onTextChanged(TextView view, String content) {
                    String sp = (String) view.getTag();
                    LogUtils.warn("ExpandFIlterAdapter", sp + "--" + content);
                    filterValues.put(sp + "_GTE", content);
                }
            })));
            childHolder.upperInput.setOnFocusChangeListener(new FocusChangeWrapper(childHolder.upperInput, new EditTextWatcher(childHolder.upperInput, new EditTextWatcher.OnTextChangedListener() {
                @Override
                public void onTextChanged(TextView view, String content) {
                    String ep = (String) view.getTag();
                    LogUtils.warn("ExpandFIlterAdapter", ep + "--" + content);
                    filterValues.put(ep + "_LTE", content);
                }
            })));

        } else {
            // Tag branch, used for every type not handled above.
            if (checkedIndexes.get(name) == null) {
                checkedIndexes.put(name, new ArrayList<Integer>());
            }
            childHolder.tagFlowLayout.setVisibility(View.GONE);
            childHolder.tagRecycler.setVisibility(View.VISIBLE);
            GridLayoutManager layoutManager = new GridLayoutManager(context, 3, GridLayoutManager.VERTICAL, false);
            layoutManager.setSmoothScrollbarEnabled(false);
            layoutManager.setAutoMeasureEnabled(true);
            childHolder.tagRecycler.setLayoutManager(layoutManager);
            currentChildAdapter = new TagAdapter3(filters.get(groupPosition).getDatas(), checkedIndexes.get(name), context);
            // The adapter keeps its FilterBean so the company handler can rebuild its items from
            // getFilter().getItems().
            currentChildAdapter.setFilter(filters.get(groupPosition));

//            多选时不限制个数，否则单选
            if ("true".equals(filters.get(groupPosition).getMult())) {
                // Integer.MAX_VALUE serves as no limit on the number of selected tags.
                currentChildAdapter.setSelectMode(Integer.MAX_VALUE);
            } else {
                currentChildAdapter.setSelectMode(1);
            }
            // "saleGroup", "project" and "company" are type values; each gets a click listener
            // that forwards the type's current index list.
            if ("saleGroup".equals(name)) {
                currentChildAdapter.setItemClickListener(new ItemClickListener() {
                    @Override
                    public void onClick(View view, int viewType) {
                        if (saleGroupListener != null) {
                            saleGroupListener.onGroupChecked(checkedIndexes.get("saleGroup"));
                        }
                    }
                });
            }

            if ("project".equals(name)) {
                currentChildAdapter.setItemClickListener(new ItemClickListener() {
                    @Override
                    public void onClick(View view, int viewType) {
                        if (projectListener != null) {
                            projectListener.onGroupChecked(checkedIndexes.get("project"));
                        }
                    }
                });
            }

//            如果是公司过滤器，需要监听
            if ("company".equals(name)) {
                // A company click first notifies companyListener, then refills every adapter
                // listed in companyTypes for the selected company.
                currentChildAdapter.setItemClickListener(new ItemClickListener() {
                    @Override
                    public void onClick(View view, int viewType) {
                        if (companyListener != null) {
                            companyListener.onGroupChecked(checkedIndexes.get("company"));
                        }

//                        刷新其它关联过滤器
                        List<Integer> companyIndexes = checkedIndexes.get("company");
                        LogUtils.warn("\u516c\u53f8\u8fc7\u6ee4", companyIndexes.size() + "---" + companyTypes.size() + "--" + companyTypes.toString());
                        //按所选公司重新筛选关联过滤器的选项
                        if (companyIndexes != null && companyIndexes.size() > 0) {

                            TagAdapter3 companyAdapter = childAdapters.get("company");
                            if (companyAdapter == null || companyAdapter.getItems() == null || companyAdapter.getItems().isEmpty()) {
                                return;
                            }

                            // Only the first selected index counts: with checked [2, 0], item 2's
                            // key is used.
                            int pos = companyIndexes.get(0);
                            KeyValueBean bean = (KeyValueBean) companyAdapter.getItems().get(pos);
                            if (companyTypes.size() > 0) {
                                for (String key : companyTypes) {
                                    TagAdapter3 adapter = childAdapters.get(key);
                                    LogUtils.warn("\u516c\u53f8\u8fc7\u6ee4-" + key, bean.getKey() + "--" + bean.getValue() + "--" + String.valueOf(adapter));
                                    if (adapter != null) {
                                        List<KeyValueBean> adapterItems = adapter.getItems();
                                        // The list getItems returns is cleared and rebuilt from
                                        // the filter's OtherBaseVO items. Items whose companyOid
                                        // equals the company key are kept, and items with no
                                        // companyOid are always kept. With key A, items for A or
                                        // none stay, while items for B are left out.
                                        adapterItems.clear();
                                        List<OtherBaseVO> otherBaseVOList = adapter.getFilter().getItems();
                                        if (otherBaseVOList != null) {
                                            for (OtherBaseVO other : otherBaseVOList) {
                                                if (other.getCompanyOid() != null) {
                                                    if (other.getCompanyOid().equals(bean.getKey())) {
                                                        adapterItems.add(new KeyValueBean(other.getOid(), other.getName()));
                                                    }
                                                } else {
                                                    adapterItems.add(new KeyValueBean(other.getOid(), other.getName()));
                                                }
                                            }
                                        }
                                        // Old selected positions would point into the changed
                                        // list, so the selection is dropped before redrawing.
                                        adapter.clearSelection();
                                        adapter.notifyDataSetChanged();
                                    }
                                }
                            }
                        }
                    }
                });
                // Every rebuild of the company view locks the selection and selects the first
                // item when none is chosen yet.
                currentChildAdapter.setLockSelected(true);
                if (checkedIndexes.get(name).isEmpty()) currentChildAdapter.selectItem(0);
            }
            // Fired on every rebuild of a tag row, not only the first, each time with a new
            // adapter.
            if (filterAdapterListener != null) {
                filterAdapterListener.onChildAdapterCreated(currentChildAdapter, filters.get(groupPosition));
            }
            // The date branch registers only by type, so its presets are unreachable through
            // childAdaptersByProperty and refreshGroup.
            childAdapters.put(name, currentChildAdapter);
            childAdaptersByProperty.put(property, currentChildAdapter);
            childHolder.tagRecycler.setAdapter(currentChildAdapter);
        }

        return convertView;
    }

    @Override
    public int getChildrenCount(int groupPosition) {
        // Each group has exactly one child row, which holds that filter's entire control.
        return 1;
    }

    @Override
    public Object getGroup(int groupPosition) {
        return filters.get(groupPosition);
    }

    @Override
    public int getGroupCount() {
        return filters == null ? 0 : filters.size();
    }

    @Override
    public long getGroupId(int groupPosition) {
        // Ids carry no meaning; hasStableIds reports false to match.
        return 0;
    }

    @Override
    public View getGroupView(int groupPosition, boolean isExpanded, View convertView, ViewGroup parent) {
        // Group rows reuse convertView, keeping the holder in its tag; only iconView and
        // groupTitle are used here.
        ChildViewHolder groupHolder = null;
        if (convertView == null) {
            convertView = LayoutInflater.from(context).inflate(R.layout.shai_group, null);
            groupHolder = new ChildViewHolder();

            groupHolder.iconView = (ImageView) convertView.findViewById(R.id.shai_group_Icon);
            groupHolder.groupTitle = (TextView) convertView.findViewById(R.id.shai_group_to);
            convertView.setTag(groupHolder);
        } else {
            groupHolder = (ChildViewHolder) convertView.getTag();
        }

        groupHolder.groupTitle.setText(ChineseConverter.toTraditional(filters.get(groupPosition).getName()));
        if (isExpanded) {
            groupHolder.iconView.setImageResource(R.mipmap.btn_down);
        } else {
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
        // The child row itself takes no selection; interaction happens inside its chips and
        // inputs.
        return false;
    }

    /**
     * 刷新某个分组
     */
    public void refreshGroup(ExpandableListView lv, String property) {
        // Clears and refreshes the tag adapter, then collapses and expands the group so
        // getChildView rebuilds the row. Properties without a tag adapter are ignored.
        TagAdapter3 adapter = childAdaptersByProperty.get(property);
        if (adapter != null) {
            adapter.clearSelection();
            adapter.refresh();
            int groupPosition = propertyNames.indexOf(property);
            lv.collapseGroup(groupPosition);
            lv.expandGroup(groupPosition);
        }

    }

    /**
     * Returns the live map, so callers see adapters replaced by later builds.
     */
    public Map<String, TagAdapter3> getChildAdapters() {
        return childAdapters;
    }

    /**
     * 获取各过滤器选中的数据项
     */
    public Map getSelectedItems() {
        // Every key in checkedIndexes gets an entry, an empty list when nothing is selected or the
        // filter has no data. Each selected bean is marked in place with its index (dataValue) and
        // type (tag). For project with [1, 3], the result holds project to [d1, d3] with
        // d1.dataValue=1.
        Map<String, List<Integer>> indexes = getCheckedIndexes();
        Map<String, List<KeyValueBean>> data = new HashMap<>();
        // Keyed by type, so if two filters share a type the later filter's data wins.
        for (FilterListBean.FilterBean filter : filters) {
            data.put(filter.getType(), filter.getDatas());
        }
        Set<String> keys = indexes.keySet();
        Map<String, List<KeyValueBean>> result = new HashMap<>();

        for (String key : keys) {
            List<KeyValueBean> beans = data.get(key);
            List<Integer> checkedIndex = indexes.get(key);
            List<KeyValueBean> checkedBeans = new ArrayList<>();
            if (beans == null || beans.isEmpty() || checkedIndex == null || checkedIndex.isEmpty()) {
                result.put(key, checkedBeans);
                continue;
            }

            for (Integer index : checkedIndex) {
                // Each stored index must lie within the filter's data list, or get throws
                // IndexOutOfBoundsException.
                KeyValueBean bean = beans.get(index);
                bean.dataValue = index;
                bean.tag = key;
                // contains relies on KeyValueBean equality to skip repeated picks.
                if (!checkedBeans.contains(bean)) {
                    checkedBeans.add(bean);
                }
            }
            result.put(key, checkedBeans);
        }
        return result;
    }

    /**
     * 获取选中的索引
     */
    public Map<String, List<Integer>> getCheckedIndexes() {
        return checkedIndexes;
    }

    public JSONObject toJson() {
        // Starts from an empty object; fillJson adds tag selections first and then every
        // filterValues entry.
        JSONObject postData = new JSONObject();
        fillJson(postData);
        return postData;
    }

    /**
     * 将条件参数填充至jsonobject
     */
    public JSONObject fillJson(JSONObject postData) {
        // For each type with selections, the chosen beans' keys are joined with commas: indexes
        // [0, 2] over keys a, b, c give "a,c". Range and date values from filterValues are added
        // after.
        Map<String, List<Integer>> indexes = getCheckedIndexes();
        Map<String, List<KeyValueBean>> data = new HashMap<>();
//        将过滤信息先转为Map保存方便提取
        for (FilterListBean.FilterBean filter : filters) {
            LogUtils.warn(filter.getType(),filter.getName());
            data.put(filter.getType(), filter.getDatas());
        }
        Set<String> keys = indexes.keySet();

        for (String key : keys) {
            List<KeyValueBean> beans = data.get(key);
            List<Integer> checkedIndex = indexes.get(key);

            if (beans == null || beans.isEmpty() || checkedIndex == null || checkedIndex.isEmpty()) {
                continue;
            }
            StringBuilder values = new StringBuilder();
            for (Integer index : checkedIndex) {
                KeyValueBean bean = beans.get(index);
                LogUtils.warn(key,bean.getValue());
                values.append(bean.getKey()).append(",");
            }
            // checkedIndex is non-empty here, so values ends with at least one comma, and this
            // drops the last one.
            JsonUtil.putString(postData, key, values.substring(0, values.length() - 1));
        }
        Map filValues = getFilterValues();
        Set fKeys = filValues.keySet();
        if (!fKeys.isEmpty()) {
            for (String fKey : (Set<String>) fKeys) {
                LogUtils.warn(fKey, "" + filValues.get(fKey));
                JsonUtil.putValue(postData, fKey, filValues.get(fKey));
            }
        }

        return postData;
    }

    @Override
    public void notifyDataSetChanged() {
//        重新初始化，以免数据脏掉
        checkedIndexes.clear();
        childAdapters.clear();

        for (FilterListBean.FilterBean filter : filters) {
            // Skips filters whose getItems() is empty, although the adapter is built from
            // getDatas().
            if (filter.getItems() == null || filter.getItems().isEmpty()) {
                continue;
            }
            String name = filter.getType();
            if (checkedIndexes.get(name) == null) {
                checkedIndexes.put(name, new ArrayList<Integer>());
            }
            currentChildAdapter = new TagAdapter3(filter.getDatas(), checkedIndexes.get(name), context);
            currentChildAdapter.setFilter(filter);
            // Company dependency is decided by getFilterType(), a different field from the
            // getType() key.
            if ("company".equals(filter.getFilterType())) {
                if (!companyTypes.contains(name))
                    companyTypes.add(name);
            }
            childAdapters.put(name, currentChildAdapter);
        }
        // Runs last so the list redraws against the rebuilt maps.
        super.notifyDataSetChanged();
    }

    public Map getFilterValues() {
        return filterValues;
    }

    public void setLteValue(String value) {
        // Replaced by the stored value the next time a date row is built.
        this.lteValue = value;
    }

    public void setFilterAdapterListener(FilterAdapterListener listener) {
        this.filterAdapterListener = listener;
    }

    public void setSaleGroupListener(OnGroupCheckedListener saleGroupListener) {
        this.saleGroupListener = saleGroupListener;
    }

    public void setGteValue(String value) {
        this.gteValue = value;
    }

    /**
     * Shared by group and child rows; each fills only its own subset of fields.
     */
    private final class ChildViewHolder {
        private RecyclerView tagRecycler;
        private ImageView iconView;
        private TextView groupTitle;
        private TagFlowLayout tagFlowLayout;
        private View priceLayout; //区间输入
        private View dateLayout; //日期显示

        private TextView lowerInput, upperInput, startDate, endDate;
        private TextView unitText; //单位

    }

    public interface FilterAdapterListener {
        /**
         * Receives each tag adapter as getChildView creates it, with the filter it serves.
         */
        void onChildAdapterCreated(TagAdapter3 adapter, FilterListBean.FilterBean filter);
    }

    public interface FilterAdapterProvider {
        /**
         * Lets the pinned header fetch the current adapter on each update instead of keeping a
         * reference.
         */
        BaseExpandableListAdapter getFilterAdapter();
    }

    /**
     * Binds the title and arrow of the pinned header; views are looked up when the holder is
     * built.
     */
    static class FilterViewHolder {
        @BindView(R.id.shai_group_to)
        TextView shaiGroupTo;
        @BindView(R.id.shai_group_Icon)
        ImageView shaiGroupIcon;

        FilterViewHolder(View view) {
            ButterKnife.bind(this, view);
        }
    }
}
