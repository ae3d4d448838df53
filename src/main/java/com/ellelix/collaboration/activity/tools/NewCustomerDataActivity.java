/*
 * Shows new-customer statistics for the stored project: a horizontal strip of result items, plus a
 * line chart and a detail list for the selected item, with filters in a side drawer. onViewReady
 * builds requestParams from the stored project id and the '本月' date range, then sends two service
 * calls that share responseHandler. onSuccess tells the replies apart by the bean type in msg.obj:
 * one fills the item lists and chart, the other fills the filter options. The drawer's confirm
 * button rebuilds requestParams from the adapter's selections and calls getInfos again, while
 * onChecked restarts everything from onViewReady.
 */
package com.ellelix.collaboration.activity.tools;

import android.graphics.Color;
import android.os.Handler;
import android.os.Message;
import android.support.v4.widget.DrawerLayout;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.OrientationHelper;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import app.base.common.listener.CheckedListener;
import app.base.ui.listener.ItemClickListener;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.github.mikephil.charting.charts.LineChart;
import com.github.mikephil.charting.components.XAxis;
import com.ellelix.collaboration.R;
import com.ellelix.collaboration.activity.Base2Activity;
import com.ellelix.collaboration.adapter.CustomerInfoAdapter;
import com.ellelix.collaboration.adapter.FilterExpandableAdapter;
import com.ellelix.collaboration.adapter.PhotoAdapter2;
import com.ellelix.collaboration.adapter.TagAdapter3;
import com.ellelix.collaboration.application.BaseApplication;
import com.ellelix.collaboration.bean.BaseVO;
import com.ellelix.collaboration.bean.CompanyBean;
import com.ellelix.collaboration.bean.KeyValueBean;
import com.ellelix.collaboration.bean.LevelBean;
import com.ellelix.collaboration.bean.NewCustomerFilterInfoBean;
import com.ellelix.collaboration.bean.NewCustomerInfoBean;
import com.ellelix.collaboration.charts.LineChartHelper;
import com.ellelix.collaboration.utils.ApiRequests;
import com.ellelix.collaboration.utils.BaseMessageHandler;
import com.ellelix.collaboration.utils.DateUtils2;
import com.ellelix.collaboration.utils.JsonUtil;
import com.ellelix.collaboration.utils.PrefsUtils;
import com.ellelix.collaboration.utils.ViewUtils;
import com.ellelix.collaboration.weight.PinnedHeaderExpandableListView;
import com.zhy.autolayout.AutoLinearLayout;
import com.zhy.autolayout.utils.AutoUtils;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.json.JSONArray;
import org.json.JSONObject;

/**
 * 新增客户统计
 */
public class NewCustomerDataActivity extends Base2Activity implements ItemClickListener, CheckedListener, FilterExpandableAdapter.GroupCheckedListener {
    @BindView(R.id.title_left)
    ImageView titleLeft;
    @BindView(R.id.title_leftlinear)
    LinearLayout titleLeftlinear;
    @BindView(R.id.title)
    TextView title;
    @BindView(R.id.rightIv)
    ImageView rightIv;
    @BindView(R.id.right)
    LinearLayout right;
    @BindView(R.id.titlelinear)
    LinearLayout titlelinear;
    @BindView(R.id.title_rightSure)
    TextView titleRightSure;
    /**
     * This list is shared with salesAdapter, which is built on it in initView, so it is cleared
     * and refilled in place rather than replaced.
     */
    private List<NewCustomerInfoBean.ItemBean> itemList = new ArrayList<>();
    private View progressView;
    /**
     * Request body used by both getInfos and initFilter; onViewReady and applyFilter each replace
     * it, so whichever ran last decides the next query.
     */
    private JSONObject requestParams;
    @BindView(R.id.listRecycler)
    RecyclerView listRecycler;
    @BindView(R.id.lineChart)
    LineChart lineChart;
    @BindView(R.id.mapLinear)
    LinearLayout mapLinear;
    @BindView(R.id.titleLine)
    View titleLine;
    /**
     * Passed to the info request and replaced by the reply object in onSuccess.
     */
    private NewCustomerInfoBean infoResult = new NewCustomerInfoBean();
    private NewCustomerFilterInfoBean filterResult = new NewCustomerFilterInfoBean();
    @BindView(R.id.drawerLayout)
    DrawerLayout drawerLayout;
    @BindView(R.id.salesRecycler)
    RecyclerView salesRecycler;
    private PhotoAdapter2 salesAdapter;
    @BindView(R.id.dateTv)
    TextView dateTv;
    @BindView(R.id.itemlinear)
    AutoLinearLayout itemlinear;
    private List<NewCustomerInfoBean.ItemBean> items;
    private List<CompanyBean> companies;
    /**
     * Written only while init walks a list, so afterwards it holds that list's last entry.
     */
    private NewCustomerInfoBean.InfoBean currentInfo;
    /**
     * 筛选
     */
    @BindView(R.id.filterExLv)
    PinnedHeaderExpandableListView filterExLv;
    @BindView(R.id.filterReset)
    TextView filterReset;
    @BindView(R.id.filterSure)
    TextView filterSure;
    /**
     * Shared by both request builders; each call replaces it with a new array holding the service
     * name and then requestParams.
     */
    private JSONArray requestArray;

    @Override
    protected int getLayoutId() {
        return R.layout.activity_new_customer_data;
    }

    @Override
    protected void onViewReady() {
        title.setText(PrefsUtils.getStringPref(this, "projectName", "新增客户统计"));
        requestParams = new JSONObject();
        // The project id comes from preferences and falls back to "" when none is stored.
        JsonUtil.putString(requestParams, "project", PrefsUtils.getStringPref(this, "projectoid", ""));
        JsonUtil.putString(requestParams, "startDate", DateUtils2.getRangeStart("本月"));
        JsonUtil.putString(requestParams, "endDate", DateUtils2.getRangeEnd("本月"));
        dateTv.setText(DateUtils2.getRangeStart("本月") + "\t至\t" + DateUtils2.getRangeEnd("本月"));
        // Both requests use the same handler, and onSuccess handles each reply by its type, so
        // neither reply depends on the other.
        getInfos();
        initFilter();
    }


    private BaseMessageHandler responseHandler = new BaseMessageHandler() {
        @Override
        public void onNetworkError(Message msg) {
            ViewUtils.showToastResource(R.string.internet_error, NewCustomerDataActivity.this);
        }

        @Override
        public void onSuccess(Message msg) {
            // For a non-empty result, the first item is shown by default in the detail list and
            // the chart. For a null or empty result, only the strip is refreshed, and it is now
            // empty, while the old chart and detail list stay.
            if (msg.obj instanceof NewCustomerInfoBean) {
                infoResult = (NewCustomerInfoBean) msg.obj;
                itemList.clear();
                items = infoResult.getResult();
                if (items != null && !items.isEmpty()) {
                    itemList.addAll(items);
                    listRecycler.setAdapter(new CustomerInfoAdapter(itemList.get(0).getInfo(), NewCustomerDataActivity.this));
                    init(itemList.get(0).getInfo());
                }
                // salesAdapter is created in initView, so initView must have run before an info
                // reply is handled.
                salesAdapter.notifyDataSetChanged();
            }
            if (msg.obj instanceof NewCustomerFilterInfoBean) {
                filterResult = (NewCustomerFilterInfoBean) msg.obj;
                // Every filter reply rebuilds all option lists and a new adapter, dropping current
                // selections.
                initFilterAdapter();
            }
        }
    };

    @Override
    public Handler bindHandler() {
        return this.responseHandler;
    }

    public void getInfos() {
        requestArray = new JSONArray();
        requestArray.put("NewCustomerSaleOpporunity");
        requestArray.put(requestParams);
        ApiRequests.invokeService(this, "findStatisticsDataByCond", requestArray, infoResult, responseHandler);
    }


    /**
     * Builds one chart point per InfoBean: the x label comes from getName and the y value from
     * getCount through Float.valueOf. For example, entries A with count 3 and B with count 5 give
     * labels [A, B] and values [3.0, 5.0].
     */
    public void init(List<NewCustomerInfoBean.InfoBean> list) {
        List<String> xVals = new ArrayList<>();
        List<Float> yVals = new ArrayList<>();
        for (int i = 0; i < list.size(); i++) {
            currentInfo = list.get(i);
            yVals.add(Float.valueOf(currentInfo.getCount()));
            xVals.add(currentInfo.getName());
        }
        LineChartHelper helper = new LineChartHelper(lineChart);
        helper.showLineChart(xVals, yVals, Color.BLACK);
        XAxis xAxis = lineChart.getXAxis();
        // Labels are tilted 20 degrees, and invalidate redraws the chart after the axis change.
        xAxis.setLabelRotationAngle(20);
        lineChart.invalidate();
    }

    public void initFilter() {
        requestArray = new JSONArray();
        requestArray.put("NewCustomerSaleOpporunity");
        requestArray.put(requestParams);
        ApiRequests.invokeService(this, "initStatisticsFilter", requestArray, filterResult, responseHandler);

    }

    /**
     * 筛选
     */
    private String[] filterGroupNames = {"业务组", "业务员", "客户等级", "日期"};
    /**
     * Matches filterGroupNames by index. The date group's key is empty because applyFilter handles
     * dates separately and never looks up that key.
     */
    private String[] filterGroupKeys = {"saleGroup", "sale", "level", ""};
    /**
     * Option i gets the key "i" in initFilterAdapter, so the date keys run from "0" to "7".
     */
    private String[] dateOptionNames = {"本天", "昨天", "本周", "上周", "本月", "上月", "本年", "上年"};
    private HashMap<String, String> filterKeyMap = new HashMap<String, String>();
    /**
     * Group names in display order; a name's position here is its group position in filterExLv,
     * which makes "业务员" group 1.
     */
    private List<String> selectedFilterKeys = new ArrayList<>();
    /**
     * The map holds the same list objects as the four fields below, so clearing and refilling
     * those fields changes what the map returns.
     */
    private Map<String, List<KeyValueBean>> filterOptionMap = new HashMap<>();
    private List<KeyValueBean> groupOptions = new ArrayList<>();
    private List<KeyValueBean> saleOptions = new ArrayList<>();
    private List<KeyValueBean> levelOptions = new ArrayList<>();
    private List<KeyValueBean> dateOptions = new ArrayList<>();

    /**
     * Kept for onGroupChecked, which maps a selected business-group index back to that group's
     * salespeople.
     */
    private List<NewCustomerFilterInfoBean.SalesBean> salesList;

    public void initFilterAdapter() {
        selectedFilterKeys.clear();
        filterKeyMap.clear();
        // Both collections are cleared first, so a repeated filter reply does not duplicate group
        // names.
        for (int i = 0; i < filterGroupNames.length; i++) {
            selectedFilterKeys.add(filterGroupNames[i]);
            filterKeyMap.put(filterGroupNames[i], filterGroupKeys[i]);
        }

        filterOptionMap.put("业务组", groupOptions);
        filterOptionMap.put("业务员", saleOptions);
        filterOptionMap.put("客户等级", levelOptions);
        filterOptionMap.put("日期", dateOptions);

        List<LevelBean> levelList = filterResult.getResult().getLevel();
        levelOptions.clear();
        for (LevelBean level : levelList) {
            levelOptions.add(new KeyValueBean(level.getOid(), level.getName()));
        }

        salesList = filterResult.getResult().getSales();
        groupOptions.clear();
        saleOptions.clear();
        // groupOptions gets one entry per SalesBean in order, so index i means the same group in
        // groupOptions and in salesList; saleOptions gathers the salespeople of every group into
        // one list.
        for (NewCustomerFilterInfoBean.SalesBean sales : salesList) {
            groupOptions.add(new KeyValueBean(sales.getSaleGroup(), sales.getSaleGroupName()));
            for (BaseVO salesVO : sales.getSales()) {
                saleOptions.add(new KeyValueBean(salesVO.getOid(), salesVO.getName()));
            }
        }

        dateOptions.clear();
        for (int i = 0; i < dateOptionNames.length; i++) {
            dateOptions.add(new KeyValueBean("" + i, dateOptionNames[i]));
        }
        // The header listener checks for a null filterAdapter, so registering it before the
        // adapter exists is harmless.
        setupPinnedHeader();
        filterAdapter = new FilterExpandableAdapter(selectedFilterKeys, filterOptionMap, this);
        filterAdapter.setBusinessGroupListener(this);
        filterExLv.setAdapter(filterAdapter);


    }

    @Override
    protected void initView() {
        right.setVisibility(View.VISIBLE);
        companies = BaseApplication.saleCompanys;
        titleLeftlinear.setVisibility(View.VISIBLE);
        progressView = findViewById(R.id.progressLinear);
        responseHandler.setLoadingView(progressView);
        // Horizontal strip of result items; its item clicks arrive in onClick(View, int).
        salesRecycler.setLayoutManager(new LinearLayoutManager(this, OrientationHelper.HORIZONTAL, false));
        salesAdapter = new PhotoAdapter2(itemList, this);
        salesRecycler.setAdapter(salesAdapter);
        salesAdapter.setClickListener(this);
        listRecycler.setLayoutManager(new LinearLayoutManager(NewCustomerDataActivity.this, OrientationHelper.VERTICAL, false));
        dateTv.setText(DateUtils2.getRangeStart("本月") + "\t至\t" + DateUtils2.getRangeEnd("本月"));
    }

    @Override
    public void onChecked(Object obj) {
        // Rebuilds requestParams from preferences, which drops any applied filter, then sends both
        // requests again; the filter reply later replaces the filter adapter.
        onViewReady();
    }

    /**
     * 按钮点击回调
     */
    @OnClick({R.id.filterSure, R.id.filterReset, R.id.title_leftlinear, R.id.titlelinear, R.id.right})
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.title_leftlinear:
                finish();
                break;
            case R.id.titlelinear:
                // The picker is anchored under titleLine and is given this activity's company
                // list, with the activity as its context and listener.
                ViewUtils.showCompanyProjectPicker(companies, this, findViewById(R.id.titleLine), this);
                break;
            case R.id.right:
                drawerLayout.openDrawer(Gravity.END);
                break;
            case R.id.filterSure:
                applyFilter();
                // applyFilter sends the new request before the drawer closes.
                drawerLayout.closeDrawer(Gravity.END);

                break;
            case R.id.filterReset:
                // A new adapter over the same names and options discards current selections;
                // requestParams keeps its values until the next confirm.
                filterAdapter = new FilterExpandableAdapter(selectedFilterKeys, filterOptionMap, this);
                filterAdapter.setBusinessGroupListener(this);
                filterExLv.setAdapter(filterAdapter);
                break;
        }
    }

    private FilterExpandableAdapter filterAdapter;

    /**
     * Builds a new request from the adapter's selections. For example, if business-group indexes
     * [0, 2] are selected, "saleGroup" becomes the key of groupOptions[0], a comma, and the key of
     * groupOptions[2], and the trailing comma is trimmed.
     */
    private void applyFilter() {
        // With no filter reply yet there is no adapter, and requestParams is left as it was.
        if (filterAdapter == null) {
            return;
        }
        requestParams = new JSONObject();
        Map<String, List<Integer>> selectedMap = filterAdapter.getSelectedValues();

        JsonUtil.putString(requestParams, "project", PrefsUtils.getStringPref(this, "projectoid", ""));
        for (String filterName : selectedFilterKeys) {
            List<Integer> indeies = selectedMap.get(filterName);
            // Dates are copied only when the adapter has both a start and an end; the date group's
            // selected indexes are not read.
            if ("日期".equals(filterName)) {
                if (!TextUtils.isEmpty(filterAdapter.getStartDate()) && !TextUtils.isEmpty(filterAdapter.getEndDate())) {
                    JsonUtil.putString(requestParams, "startDate", filterAdapter.getStartDate());
                    JsonUtil.putString(requestParams, "endDate", filterAdapter.getEndDate());
                }
                continue;
            }

            if (null != indeies && indeies.size() > 0) {
                List<KeyValueBean> options = filterOptionMap.get(filterName);
                StringBuilder sb = new StringBuilder();
                for (int index : indeies) {
                    sb.append(options.get(index).getKey() + ",");
                }
                // Each selected index appends a key and a comma, so sb is non-empty here, and the
                // substring drops the last comma.
                if (!TextUtils.isEmpty(sb))
                    JsonUtil.putString(requestParams, filterKeyMap.get(filterName),
                            sb.substring(0, sb.length() - 1));
            }
        }
        String startDate = (String) JsonUtil.getObjectValue(requestParams, "startDate");
        String endDate = (String) JsonUtil.getObjectValue(requestParams, "endDate");
        // If either date is missing, both fall back to the '本月' range, so the request always
        // carries a full pair and dateTv shows what is sent.
        if (TextUtils.isEmpty(startDate) || TextUtils.isEmpty(endDate)) {
            startDate = DateUtils2.getRangeStart("本月");
            endDate = DateUtils2.getRangeEnd("本月");
        }
        JsonUtil.putString(requestParams, "startDate", startDate);
        JsonUtil.putString(requestParams, "endDate", endDate);
        dateTv.setText(startDate + "\t至\t" + endDate);
        getInfos();

    }

    /**
     * Only the first selected business group is used; with none selected, the salesperson options
     * go back to the full saleOptions list. The old salesperson selection is cleared because its
     * indexes pointed into the previous list. Collapsing and expanding group 1, the "业务员" group,
     * redraws it.
     */
    @Override
    public void onGroupChecked(List<Integer> indexes) {
        // 根据所选业务组刷新业务员选项
        if (null != filterAdapter.getTagAdapters().get("业务员")) {
            List<KeyValueBean> options =
                    filterAdapter.getTagAdapters().get("业务员").getItems();
            options.clear();
            if (indexes.size() > 0) {
                // This index works for salesList because groupOptions was built from salesList in
                // the same order.
                List<BaseVO> list = salesList.get(indexes.get(0)).getSales();
                for (BaseVO salesVO : list) {
                    options.add(new KeyValueBean(salesVO.getOid(), salesVO.getName()));
                }
            } else {
                options.addAll(saleOptions);
            }

            filterAdapter.getTagAdapters()
                    .get("业务员").refresh();
            filterAdapter.getSelectedValues().get("业务员").clear();
            filterExLv.collapseGroup(1);
            filterExLv.expandGroup(1);
        }
    }


    private void setupPinnedHeader() {
        filterExLv
                .setOnHeaderUpdateListener(new PinnedHeaderExpandableListView.OnHeaderUpdateListener() {
                           private FilterViewHolder headerHolder;

                           @Override
                           public View getPinnedHeader() {
                               // Inflates the header view once; updatePinnedHeader fills in its
                               // text and icon.
                               View headerView = LayoutInflater.from(NewCustomerDataActivity.this).inflate(R.layout.shai_group, null);
                               headerView.setLayoutParams(new ViewGroup.LayoutParams(
                                       ViewGroup.LayoutParams.MATCH_PARENT,
                                       ViewGroup.LayoutParams.WRAP_CONTENT));
                               return headerView;
                           }

                           @Override
                           public void updatePinnedHeader(View headerView,
                                                          int firstVisibleGroupPos) {
                               if (null == filterAdapter
                                       || filterAdapter.getGroupCount() <= 0) {
                                   return;
                               }
                               String group = filterAdapter
                                       .getGroup(firstVisibleGroupPos);
                               // A new holder is bound to the same header view on each update, so
                               // its fields always point at that view.
                               headerHolder = new FilterViewHolder(headerView);
                               headerHolder.shaiGroupTo.setText(group);
                               // The arrow shows whether the group under the pinned header is
                               // expanded.
                               if (filterExLv.isGroupExpanded(firstVisibleGroupPos)) {
                                   headerHolder.shaiGroupIcon
                                           .setImageResource(R.mipmap.btn_down);
                               } else {
                                   headerHolder.shaiGroupIcon
                                           .setImageResource(R.mipmap.btn_right);
                               }
                           }
                       }

                );
    }


    /**
     * Holds the title and the arrow icon of a filter group header row.
     */
    static class FilterViewHolder {
        @BindView(R.id.shai_group_to)
        TextView shaiGroupTo;
        @BindView(R.id.shai_group_Icon)
        ImageView shaiGroupIcon;

        FilterViewHolder(View v) {
            // AutoUtils adjusts the row's sizes before ButterKnife binds the two fields.
            AutoUtils.auto(v);
            ButterKnife.bind(this, v);
        }
    }

    /**
     * A tap on an item in the strip redraws the chart and replaces the detail list's adapter with
     * that item's entries.
     */
    @Override
    public void onClick(View clickView, int position) {
        init(itemList.get(position).getInfo());
        listRecycler.setAdapter(new CustomerInfoAdapter(itemList.get(position).getInfo(), NewCustomerDataActivity.this));
    }
}
