/*
 * Sales report screen. It turns the selected projects, date period, project stages and filter
 * drawer choices into a JSON condition and sends it to the getProjectSaleReport service. The reply
 * fills two arc progress bars, four plan and finish texts, and a section list whose detail
 * sections open SaleReportDetailActivity with the condition plus a sectionCode. A horizontal strip
 * of checked tags mirrors every selection, and removing a tag or pressing clear re-sends the
 * request. The selection lists from the base class, checkedTags and requestParams are the shared
 * state tying these steps together.
 */
package com.ellelix.collaboration.fragment.salereport;

import android.content.Intent;
import android.graphics.Bitmap;
import android.os.Message;
import android.support.v4.widget.DrawerLayout;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import app.base.ui.listener.ItemClickListener;

import butterknife.BindView;

import com.ellelix.collaboration.R;
import com.ellelix.collaboration.activity.sale.SaleReportDetailActivity;
import com.ellelix.collaboration.adapter.TagAdapter2;
import com.ellelix.collaboration.application.BaseApplication;
import com.ellelix.collaboration.bean.CompanyBean;
import com.ellelix.collaboration.bean.FilterListBean;
import com.ellelix.collaboration.bean.KeyValueBean;
import com.ellelix.collaboration.bean.SaleDailyReportBean;
import com.ellelix.collaboration.bean.SaleReportBean;
import com.ellelix.collaboration.fragment.ProjectDateViewFragment;
import com.ellelix.collaboration.utils.ApiRequests;
import com.ellelix.collaboration.utils.DatePickerUtil;
import com.ellelix.collaboration.utils.DateUtils2;
import com.ellelix.collaboration.utils.JsonUtil;
import com.ellelix.collaboration.utils.ListJoinUtil;
import com.ellelix.collaboration.utils.PrefsUtils;
import com.ellelix.collaboration.utils.ScreenshotUtils;
import com.ellelix.collaboration.weight.BaseRecyclerAdapter;
import com.ellelix.collaboration.weight.ColorArcProgressBar;
import com.zhy.autolayout.AutoLinearLayout;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * 销售报表
 */

public class SaleReportFragment extends ProjectDateViewFragment {
    /**
     * Filled by the generated ViewBinder after the base views are bound, and set back to null on
     * unbind.
     */
    @BindView(R.id.listContainer) LinearLayout listContainer;
    @BindView(R.id.filterIv) ImageView filterIv;
    @BindView(R.id.itemIcon) ImageView itemIcon;
    @BindView(R.id.itemName) TextView  itemName;

    @BindView(R.id.saleProgressBar)    ColorArcProgressBar saleProgressBar;
    @BindView(R.id.salePlanTv)         TextView            salePlanTv;
    @BindView(R.id.saleFinishTv)       TextView            saleFinishTv;
    @BindView(R.id.paymentProgressBar) ColorArcProgressBar paymentProgressBar;
    @BindView(R.id.paymentPlanTv)      TextView            paymentPlanTv;
    @BindView(R.id.paymentFinishTv)    TextView            paymentFinishTv;
    @BindView(R.id.saleRecycler)       RecyclerView        saleRecycler;
    // 已选tag
    @BindView(R.id.checkTagRecycler) RecyclerView    checkTagRecycler;//已选tag 列表
    @BindView(R.id.clearTv)          TextView        clearTv;
    @BindView(R.id.checkedLinear)    AutoLinearLayout checkedLinear;

    /**
     * Month start day used for period ranges. It defaults to 25 and is replaced with the
     * application-wide value in createContentView, before the layout is inflated. getDateMode
     * returns it, and it is passed to the DateUtils2 range calculations.
     */
    int monthStartDay = 25;

    public SaleReportFragment(){
        new SaleDailyReportBean();
    }

    @Override
    public int getDateMode(){
        return monthStartDay;
    }


    @Override
    public List<KeyValueBean> getTypeOptions(){
        List<KeyValueBean> projectStages = new ArrayList<>();
        return projectStages;
    }

    @Override
    public void initTagAdapters() {
        // Puts the stage tag list in a three-column grid, then lets the base class continue its
        // tag setup.
        saleTagRecycler.setLayoutManager(new GridLayoutManager(context, 3));
        super.initTagAdapters();
    }

    @Override
    public void onFilterSubmitted() {
        super.onFilterSubmitted();
        refreshCheckedTags();
    }

    @Override
    public void onFilterReset() {
        super.onFilterReset();
        refreshCheckedTags();
    }

    /**
     * 刷新已选标签
     */
    public void refreshCheckedTags(){
        checkedTags.clear();
        checkedTags.addAll(selectedProjects);
        checkedTags.addAll(selectedDates);
        checkedTags.addAll(selectedSales);

        Map<String, List> selected = filterAdapter.getSelectedItems();
        for (String key : selected.keySet()) {
            List<KeyValueBean> list = selected.get(key);
            checkedTags.addAll(list);
        }
        tagAdapter.notifyDataSetChanged();
        checkedLinear.setVisibility(checkedTags.size() > 0 ? View.VISIBLE : View.GONE);
    }

    private TagAdapter2                        tagAdapter;
    private List<KeyValueBean>                 checkedTags     = new ArrayList<>();
    /**
     * periodNames and periodKeys are parallel arrays of 11 entries, so index i pairs a label with
     * its key: index 4 pairs 本月 with thisMonth, and the last pairs 全部 with none.
     */
    private String[]                           periodNames     = new String[]{"今天", "昨天", "本周", "上周", "本月", "上月", "本季度", "上季度", "本年", "上年", "全部"};
    private String[]                           periodKeys      = new String[]{"today", "yesterday", "thisWeek", "lastWeek", "thisMonth", "lastMonth", "thisQuarter", "lastQuarter", "thisYear", "lastYear", "none"};
    private SaleReportBean                     saleReport      = new SaleReportBean();
    /**
     * Holds a one-element array with the last condition sent. It stays null until onResult first
     * receives a JSONObject, and the section click handler reads index 0 from it.
     */
    private JSONArray                          requestParams   = null;
    @Override
    protected void initViews(View view) {
        super.initViews(view);
        // The chart block is hidden only when the UI configuration string is exactly "false".
        if ("false".equals(BaseApplication.getUiBean().getSalesReportChars())){
            view.findViewById(R.id.saleReportLinear).setVisibility(View.GONE);
        }
        dateType = "date";
        initFilterAdapter();
        saleRecycler.setLayoutManager(new LinearLayoutManager(context, LinearLayoutManager.VERTICAL, false));
        // The drawer stays closed and cannot be swiped open.
        drawerLayout.setDrawerLockMode(DrawerLayout.LOCK_MODE_LOCKED_CLOSED);
        titleText.setText("销售报表");
        titleRight.setBackgroundResource(R.mipmap.icon_share_normal); // 分享图标
        titleRight.setVisibility(View.VISIBLE);

        DatePickerUtil.initFullDatePicker(datePicker, context, this);
        //日期选择初始化
        startLinear.setVisibility(View.VISIBLE);
        endLinear.setVisibility(View.VISIBLE);
        yearMonthLinear.setVisibility(View.GONE);
        // An existing condition is sent again as it is; otherwise a new one is built from the
        // current selections and sent.
        if (condition != null){
            try {
                onResult(condition);
            } catch (Exception e) {
                e.printStackTrace();
            }
        }else {
            sendCondition();
        }

        // The stored API version defaults to 31. Only at 35 or above are the period and more
        // entries shown.
        if (PrefsUtils.getIntPref(getContext(), "apiversion", 31) >= 35){
            ywylinear.setVisibility(View.VISIBLE);
            ywytv.setText("期数");
            morelinear.setVisibility(View.VISIBLE);
            moretv.setText("更多");
        }

        // The tag strip and the clear button are wired only when the layout provides the
        // checked-tags container.
        if (checkedLinear != null){
            tagAdapter = new TagAdapter2(checkedTags, context, R.layout.layout_tag_del_blue);
            tagAdapter.setListener(new ItemClickListener() {
                @Override
                public void onClick(View view, int postion) {
                    // The removed tag is looked up by position and taken out of whichever
                    // selection list holds it. Removing a project calls onProjectSelected, which
                    // resets the stages and rebuilds the strip.
                    KeyValueBean item = checkedTags.get(postion);
                    if (selectedProjects.remove(item)){
                        onProjectSelected();
                    }
                    // The date selection is never left empty. Removing, say, 本月 replaces it with
                    // the none/全部 item, which is also added to the strip, and resets the popup
                    // start and end dates to the full range.
                    if (selectedDates.remove(item)){
                        KeyValueBean keyValueBean = new KeyValueBean("none", "全部");
                        selectedDates.add(keyValueBean);
                        checkedTags.add(keyValueBean);

                        popStartDate.setText(DateUtils2.getRangeStart("全部", getDateMode()));
                        popEndDate.setText(DateUtils2.getRangeEnd("全部", getDateMode()));
                    }
                    checkedTags.remove(item);
                    selectedSales.remove(item);

                    // Drawer filter tags carry their group in tag and their value in dataValue.
                    // Only tags with both set are removed from that group's checked indexes.
                    if (!TextUtils.isEmpty(item.tag) && item.dataValue != null)
                        filterAdapter.getCheckedIndexes().get(item.tag).remove(item.dataValue);

                    projectAdapter.refresh();
                    dateAdapter.refresh();
                    saleAdapter.refresh();
                    tagAdapter.notifyDataSetChanged();
                    filterAdapter.notifyDataSetChanged();

                    if (checkedTags.isEmpty())
                        checkedLinear.setVisibility(View.GONE);

                    // Any removal re-sends the request at once, so the report matches the
                    // remaining tags.
                    sendCondition();
                }
            });
            checkTagRecycler.setLayoutManager(new LinearLayoutManager(getContext(), LinearLayoutManager.HORIZONTAL, false));
            checkTagRecycler.setAdapter(tagAdapter);
            clearTv.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    // Clears all three selection lists, rebuilds the filter adapter so the drawer
                    // choices are dropped, re-expands every group, empties the strip, and submits
                    // the now blank filter.
                    selectedProjects.clear();
                    projectAdapter.refresh();
                    selectedDates.clear();
                    dateAdapter.refresh();
                    selectedSales.clear();
                    saleAdapter.refresh();
                    initFilterAdapter();
                    for (int i = 0; i < filterGroups.size(); i++) {
                        filterExLv.expandGroup(i);
                    }
                    refreshCheckedTags();

                    submitFilter();
                }
            });
        }
    }

    @Override
    public View createContentView(LayoutInflater inflater) {
        // Read before inflation, so the value is in place before any range calculation that
        // follows.
        monthStartDay = BaseApplication.saleReportMonthStartDay;
        return inflater.inflate(R.layout.fragment_salereport, null);
    }

    @Override
    public void onResult(Object result) throws Exception {
        super.onResult(result);
        if (result instanceof JSONObject) {
            JSONObject cond = (JSONObject) result;

            // The service expects beginDate, so startDate is copied under that key before the
            // condition is wrapped in a one-element array. The result is parsed into saleReport
            // and delivered through messageHandler.
            requestParams = new JSONArray();
            JsonUtil.putString(cond, "beginDate", JsonUtil.getStringOrEmpty(cond, "startDate"));
            requestParams.put(cond);
            ApiRequests.invokeServiceWithDialog(context, "getProjectSaleReport", requestParams, saleReport, messageHandler, true);
        }
    }

    @Override
    public void onLoadData() {

    }

    @Override
    public void handleSuccess(Message msg) {
        // Only a SaleReportBean message is handled. The early return covers a reply that arrives
        // after the views were unbound.
        if (msg.obj instanceof SaleReportBean) {
            saleReport = (SaleReportBean) msg.obj;
            float saleFinishPercent = saleReport.getResult().getTotalInfo().getSaleAmountRate();
            float paymentFinishPercent = saleReport.getResult().getTotalInfo().getBackAmountRate();

            if(saleProgressBar == null) return;
            saleProgressBar.setCurrentValues(saleFinishPercent);
            paymentProgressBar.setCurrentValues(paymentFinishPercent);

            // Amounts are shown as label, tab, value and the 万 unit.
            saleFinishTv.setText("销售完成\t" + saleReport.getResult().getTotalInfo().getTotalActualSaleAmount() + "万");
            salePlanTv.setText("销售计划\t" + saleReport.getResult().getTotalInfo().getTotalSaleAmount() + "万");
            paymentFinishTv.setText("回款完成\t" + saleReport.getResult().getTotalInfo().getTotalActualBackAmount() + "万");
            paymentPlanTv.setText("回款计划\t" + saleReport.getResult().getTotalInfo().getTotalBackAmount() + "万");
            // Reuses the daily report's section adapter over the sale data, so each row's section
            // is stored as a view tag keyed by the item layout ID.
            BaseRecyclerAdapter<SaleDailyReportBean.SectionInfoBean> sectionAdapter = new SalesDailyFragment.SectionAdapter(context, saleReport.getResult().getSaleData());
            saleRecycler.setAdapter(sectionAdapter);
            sectionAdapter.setOnItemClickListener(new BaseRecyclerAdapter.OnItemClickListener() {
                        @Override
                        public void onItemClick(View rootView, RecyclerView.ViewHolder childViewHolder, int childAdapterPosition) {
                            SaleDailyReportBean.SectionInfoBean sectionInfo = (SaleDailyReportBean.SectionInfoBean) rootView.getTag(R.layout.layout_sale_daily_report_item);
                            // Only sections flagged for detail open the detail screen. sectionCode
                            // is put into the same JSONObject held in requestParams, so each click
                            // overwrites the previous code.
                            if (sectionInfo.isSectionDetail()) {
                                Intent intent = new Intent(getContext(), SaleReportDetailActivity.class);
                                intent.putExtra("title", sectionInfo.getSectionName());
                                try {
                                    JSONObject cond = requestParams.getJSONObject(0);
                                    cond.put("sectionCode", sectionInfo.getSectionCode());
                                    intent.putExtra("cond", cond.toString());
                                } catch (JSONException e) {
                                    e.printStackTrace();
                                }
                                startActivity(intent);
                            }
                        }

                        @Override
                        public boolean onItemLongClick(View rootView, RecyclerView.ViewHolder childViewHolder, int childAdapterPosition) {
                            return false;
                        }
                    });
        }
    }

    @Override
    public void handleFailure(Message msg) {

    }

    @Override
    public List<Bitmap> getBitmaps() {
        // Two images in a fixed order: the upper layout first, then the section list.
        List<Bitmap> list = new ArrayList<Bitmap>();
        list.add(ScreenshotUtils.captureView(getActivity(), allLiearLayout));
        list.add(ScreenshotUtils.captureView(getActivity(), listContainer));
        return list;
    }

    @Override
    public void saveCompanyId(CompanyBean companyBean){
        super.saveCompanyId(companyBean);
    }

    @Override
    public void onDateChanged(){
        super.onDateChanged();
        refreshCheckedTags();
    }

    @Override
    public void onProjectSelected(){
        super.onProjectSelected();

        // Picking a project rebuilds the filter data. It then resets the stage options and stage
        // selections, re-creates the filter adapter with all groups expanded, and refills the
        // stage options from the new project's items.
        buildFilterData();

        typeOptions.clear();
        selectedSales.clear();
        initFilterAdapter();
        for (int i = 0; i < filterGroups.size(); i++) {
            filterExLv.expandGroup(i);
        }
        typeOptions.addAll(projectStageItems);
        filterAdapter.notifyDataSetChanged();

        saleAdapter.refresh();
        refreshCheckedTags();
    }

    @Override
    public void onSaleSelected(){
        super.onSaleSelected();
        refreshCheckedTags();
    }

    @Override
    public List getCompanyInfos() {
        return BaseApplication.saleCompanys;
    }

    @Override
    public int getProjectSelectMode(){
        return 1000;
    }

    @Override
    public int getSaleSelectMode(){
        return 1000;
    }

    @Override
    public JSONObject buildCondition() {
        JSONObject condition = super.buildCondition();
        JsonUtil.getStringOrEmpty(condition, "date");
        // The base condition's type value is sent again as menuCode. projectStages is added only
        // when at least one stage is chosen, so no selection means no stage filter.
        JsonUtil.putString(condition, "menuCode", JsonUtil.getStringOrEmpty(condition, "type"));
        if (selectedSales.size() > 0)
        JsonUtil.putString(condition, "projectStages", ListJoinUtil.join(selectedSales));
        return condition;
    }

    @Override
    public String getModuleCode() {
        return "3";
    }

    @Override
    public String getShareTitle(){
        // Built from the field condition, not a freshly built one, e.g. label, begin date, 至, end
        // date.
        return selectedLabel + " " + JsonUtil.getStringOrEmpty(condition, "beginDate") + "至" + JsonUtil.getStringOrEmpty(condition, "endDate");
    }

    @Override
    public void sendCondition(){
        // The filter adapter adds its drawer selections to the built condition before it is sent
        // through onResult.
        JSONObject condition = buildCondition();
        filterAdapter.fillJson(condition);
        try {
            onResult(condition);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    @Override
    public List<KeyValueBean> getDateOptions() {
        List<KeyValueBean> dates = new ArrayList<>();
        // The default period label comes from preferences and falls back to 本月. The matching item,
        // e.g. thisMonth at index 4, becomes the only selected date; a stored label matching none
        // of the names leaves the selection empty.
        String defaultDate = PrefsUtils.getStringPref(context, "defaultDate", "本月");
        selectedDates.clear();

        for (int i = 0; i < periodKeys.length; i++) {
            KeyValueBean dateItem = new KeyValueBean(periodKeys[i], periodNames[i]);
            dates.add(dateItem);
            if (defaultDate.equals(periodNames[i]))
                selectedDates.add(dateItem);
        }

        // The popup start and end dates are set from the default period and the month start day.
        popStartDate.setText(DateUtils2.getRangeStart(defaultDate, monthStartDay));//需要获取月开始结束时间
        popEndDate.setText(DateUtils2.getRangeEnd(defaultDate, monthStartDay));//需要获取月开始结束时间
        // Appends three multi-select drawer groups: sale group, salesperson (property sales) and
        // property type, which has no property set. The filter adapter is re-created so it shows
        // them.
        FilterListBean.FilterBean groupFilter = new FilterListBean.FilterBean();
        groupFilter.setType("saleGroup");
        groupFilter.setProperty("saleGroup");
        groupFilter.setName("业务组");
        groupFilter.setMult("true");
        groupFilter.setDatas(groupItems);
        filterGroups.add(groupFilter);

        FilterListBean.FilterBean saleFilter = new FilterListBean.FilterBean();
        saleFilter.setType("saler");
        saleFilter.setProperty("sales");
        saleFilter.setName("销售员");
        saleFilter.setMult("true");
        saleFilter.setDatas(selectedFilterItems);
        filterGroups.add(saleFilter);

        FilterListBean.FilterBean propertyTypeFilter = new FilterListBean.FilterBean();
        propertyTypeFilter.setType("propertyType");
        propertyTypeFilter.setName("业态");
        propertyTypeFilter.setMult("true");
        propertyTypeFilter.setDatas(propertyTypeItems);
        filterGroups.add(propertyTypeFilter);

        initFilterAdapter();

        return dates;
    }

    @Override
    public boolean isDrawerLockable(){
        return false;
    }
}
