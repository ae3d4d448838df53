/*
 * Shows a customer report as two line charts and a horizontal item list, with a drawer for
 * filtering by group, salesperson and date. initView sets up the charts, list, adapter and loading
 * view. onViewReady then builds filterParams for the stored project and the current month, and
 * fires two requests: getInfos for report data and initFilter for filter options. The shared
 * handler's onSuccess tells the two replies apart by the type of msg.obj, refreshing the charts
 * and list or building the filter adapter. Confirming the drawer rebuilds filterParams through
 * applyFilter and requests the report again. Choosing an item in the list redraws the charts for
 * that item.
 */
package com.ellelix.collaboration.activity.tools;

import android.graphics.Color;
import android.os.Handler;
import android.os.Message;
import android.support.v4.widget.DrawerLayout;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import app.base.common.listener.CheckedListener;
import app.base.ui.listener.ItemClickListener;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.ellelix.collaboration.R;
import com.ellelix.collaboration.activity.Base2Activity;
import com.ellelix.collaboration.adapter.FilterExpandableAdapter;
import com.ellelix.collaboration.adapter.PhotoAdapter2;
import com.ellelix.collaboration.application.BaseApplication;
import com.ellelix.collaboration.bean.BaseVO;
import com.ellelix.collaboration.bean.CompanyBean;
import com.ellelix.collaboration.bean.KeyValueBean;
import com.ellelix.collaboration.bean.LevelBean;
import com.ellelix.collaboration.bean.NewCustomerFilterInfoBean;
import com.ellelix.collaboration.bean.NewCustomerInfoBean;
import com.ellelix.collaboration.utils.ApiRequests;
import com.ellelix.collaboration.utils.BaseMessageHandler;
import com.ellelix.collaboration.utils.DateUtils2;
import com.ellelix.collaboration.utils.JsonUtil;
import com.ellelix.collaboration.utils.PrefsUtils;
import com.ellelix.collaboration.utils.ViewUtils;
import com.ellelix.collaboration.weight.PinnedHeaderExpandableListView;
import com.ellelix.collaboration.weight.linechart.ChartEntry;
import com.ellelix.collaboration.weight.linechart.SuitLines;
import com.zhy.autolayout.AutoLinearLayout;
import com.zhy.autolayout.utils.AutoUtils;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.json.JSONArray;
import org.json.JSONObject;

public class CustomerTraceReportActivity extends Base2Activity implements ItemClickListener, CheckedListener, FilterExpandableAdapter.GroupCheckedListener {
    @BindView(R.id.titleLine)
    View titleLine;
    @BindView(R.id.title_left)
    ImageView titleLeft;
    @BindView(R.id.title_leftlinear)
    AutoLinearLayout titleLeftlinear;
    @BindView(R.id.title)
    TextView title;
    @BindView(R.id.titlelinear)
    AutoLinearLayout titlelinear;
    @BindView(R.id.rightIv)
    ImageView rightIv;
    @BindView(R.id.right)
    AutoLinearLayout right;
    @BindView(R.id.title_rightSure)
    TextView titleRightSure;
    @BindView(R.id.mapLinear)
    AutoLinearLayout mapLinear;
    @BindView(R.id.salesRecycler)
    RecyclerView salesRecycler;
    @BindView(R.id.dateTv)
    TextView dateTv;
    @BindView(R.id.lineChart)
    SuitLines lineChart;
    @BindView(R.id.customerChart)
    SuitLines customerChart;
    @BindView(R.id.filterExLv)
    PinnedHeaderExpandableListView filterExLv;
    @BindView(R.id.filterReset)
    TextView filterReset;
    @BindView(R.id.filterSure)
    TextView filterSure;
    @BindView(R.id.drawerLayout)
    DrawerLayout drawerLayout;
    private View progressView;
    private PhotoAdapter2 salesAdapter;
    /**
     * The same list instance is handed to salesAdapter in initView, so it is refilled in place
     * with clear and addAll rather than replaced.
     */
    private List<NewCustomerInfoBean.ItemBean> itemList = new ArrayList<>();
    private NewCustomerInfoBean customerInfo = new NewCustomerInfoBean();
    private List<NewCustomerInfoBean.ItemBean> resultItems;
    private NewCustomerFilterInfoBean filterInfo = new NewCustomerFilterInfoBean();
    private NewCustomerInfoBean.InfoBean currentInfo;
    private List<CompanyBean> companies;
    /**
     * Rebuilt for each request. The report request carries only filterParams; the filter request
     * puts a report name before filterParams.
     */
    private JSONArray requestArray;
    private BaseMessageHandler handler = new BaseMessageHandler() {
        @Override
        public void onNetworkError(Message msg) {
            ViewUtils.showToastResource(R.string.internet_error, CustomerTraceReportActivity.this);
        }

        @Override
        public void onSuccess(Message msg) {

            // One handler serves both services, so each reply is routed by its runtime type. Only
            // a NewCustomerInfoBean or a NewCustomerFilterInfoBean is acted on.
            if (msg.obj instanceof NewCustomerInfoBean) {
                customerInfo = (NewCustomerInfoBean) msg.obj;
                itemList.clear();
                resultItems = customerInfo.getResult();
                if (resultItems != null && !resultItems.isEmpty()) {
                    itemList.addAll(resultItems);
                    // The charts default to the first item's data. With an empty or null result
                    // they keep whatever they showed before.
                    init(itemList.get(0).getLiberatingAmount());
                    init2(itemList.get(0).getCustomerAmount());
                }

                // Notified even when the result is empty, so the list then shows no items.
                salesAdapter.notifyDataSetChanged();
            }
            if (msg.obj instanceof NewCustomerFilterInfoBean) {
                filterInfo = (NewCustomerFilterInfoBean) msg.obj;

                initFilterAdapter();
            }


        }
    };
    private FilterExpandableAdapter filterAdapter;
    private JSONObject filterParams;

    /**
     * 筛选区域
     */
    private String[] filterTitles = {"业务组", "业务员", "日期"};
    /**
     * Matches filterTitles by index and supplies the request key for each title. The date entry
     * has an empty key because applyFilter writes dates separately as startDate and endDate.
     */
    private String[] filterKeys = {"saleGroup", "sale", ""};
    /**
     * An option's position in this array is its key in dateOptions. Index 4 is the default range
     * used by applyFilter.
     */
    private String[] periodNames = {"本天", "昨天", "本周", "上周", "本月", "上月", "本年", "上年"};
    private HashMap<String, String> filterKeyMap = new HashMap<>();
    private List<String> filterTitleList = new ArrayList<>();
    /**
     * Maps each drawer title to its option list. The lists are the same instances later refilled
     * in initFilterAdapter, so the adapter sees their current contents.
     */
    private Map<String, List<KeyValueBean>> filterOptions = new HashMap<>();
    private List<KeyValueBean> saleGroupOptions = new ArrayList<>();
    private List<KeyValueBean> salesOptions = new ArrayList<>();
    private List<KeyValueBean> levelOptions = new ArrayList<>();
    private List<KeyValueBean> dateOptions = new ArrayList<>();
    private List<NewCustomerFilterInfoBean.SalesBean> salesGroups;

    /**
     * 应用筛选参数
     */
    private void applyFilter() {
        // Before the filter options have arrived there is no adapter and nothing to apply, so the
        // report is not re-requested.
        if (filterAdapter == null) {
            return;
        }
        // A fresh object is built so that keys from an earlier filter do not carry over.
        filterParams = new JSONObject();
        Map<String, List<Integer>> selectedMap = filterAdapter.getSelectedValues();

        JsonUtil.putString(filterParams, "project", PrefsUtils.getStringPref(this, "projectoid", ""));

        for (String title : filterTitleList) {
            // Selections are option indexes per title, turned back into option keys through
            // filterOptions.
            List<Integer> indexes = selectedMap.get(title);
            // Dates are sent only when both ends are set; a half-filled range is ignored here.
            if ("日期".equals(title)) {
                if (!TextUtils.isEmpty(filterAdapter.getStartDate()) && !TextUtils.isEmpty(filterAdapter.getEndDate())) {
                    JsonUtil.putString(filterParams, "startDate", filterAdapter.getStartDate());
                    JsonUtil.putString(filterParams, "endDate", filterAdapter.getEndDate());
                }
            } else {
                if (indexes != null && indexes.size() > 0) {
                    List<KeyValueBean> optionList = filterOptions.get(title);
                    StringBuilder sb = new StringBuilder();
                    for (Integer index : indexes) {
                        sb.append(optionList.get(index).getKey());
                        sb.append(",");
                    }
                    if (!TextUtils.isEmpty(sb)) {
                        // Keys are comma-joined and the trailing comma is cut off. For example,
                        // indexes [0, 2] over keys "a", "b", "c" build "a,c," and send "a,c".
                        JsonUtil.putString(filterParams, filterKeyMap.get(title), sb.substring(0, sb.length() - 1));
                    }
                }
            }
        }

        String start = (String) JsonUtil.getObjectValue(filterParams, "startDate");
        String end = (String) JsonUtil.getObjectValue(filterParams, "endDate");
        // Without a full date range, the period periodNames[4] ("本月") is used, the same default as
        // onViewReady.
        if (TextUtils.isEmpty(start) || TextUtils.isEmpty(end)) {
            start = DateUtils2.getRangeStart(periodNames[4]);
            end = DateUtils2.getRangeEnd(periodNames[4]);
        }
        JsonUtil.putString(filterParams, "startDate", start);
        JsonUtil.putString(filterParams, "endDate", end);
        // The shown range always matches the dates just placed in filterParams.
        dateTv.setText(start + "\t至\t" + end);
        getInfos();
    }

    private void initHeaderUpdater() {
        filterExLv.setOnHeaderUpdateListener(new PinnedHeaderExpandableListView.OnHeaderUpdateListener() {
            // Replaced on every header update, so it only ever refers to the most recent header
            // view.
            private FilterViewHolder viewHolder;

            @Override
            public View getPinnedHeader() {
                // The pinned header uses the same layout as a group row, stretched to the list's
                // width.
                View headerView = LayoutInflater.from(CustomerTraceReportActivity.this).inflate(R.layout.shai_group, null);
                headerView.setLayoutParams(new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT));
                return headerView;
            }

            @Override
            public void updatePinnedHeader(View headerView, int groupPosition) {
                // The header may be asked to draw before the adapter exists or has groups, so it
                // stays blank until then.
                if (filterAdapter == null || filterAdapter.getGroupCount() <= 0) {
                    return;
                }
                String group = filterAdapter.getGroup(groupPosition);
                // Binding a new holder each time keeps it tied to whatever headerView the list
                // passes in.
                viewHolder = new FilterViewHolder(headerView);
                viewHolder.shaiGroupTo.setText(group);

                // The icon reflects the live expanded state of the group whose header is pinned.
                if (filterExLv.isGroupExpanded(groupPosition)) {
                    viewHolder.shaiGroupIcon.setImageResource(R.mipmap.btn_down);
                } else {
                    viewHolder.shaiGroupIcon.setImageResource(R.mipmap.btn_right);
                }
            }
        });
    }

    @Override
    protected void onViewReady() {
        // The stored project name is the title, with a fixed text as the fallback.
        title.setText(PrefsUtils.getStringPref(this, "projectName", "新增客户统计"));
        JSONObject params = new JSONObject();
        JsonUtil.putString(params, "project", PrefsUtils.getStringPref(this, "projectoid", ""));

        // params and filterParams are the same object, so both date puts land in filterParams.
        filterParams = params;
        JsonUtil.putString(params, "startDate", DateUtils2.getRangeStart("本月"));
        JsonUtil.putString(filterParams, "endDate", DateUtils2.getRangeEnd("本月"));
        dateTv.setText(DateUtils2.getRangeStart("本月") + "\t至\t" + DateUtils2.getRangeEnd("本月"));


        // Both requests share filterParams and the handler. Their replies can arrive in either
        // order because onSuccess handles each type independently.
        getInfos();
        // initFilter shows progressView, which initView assigns, so initView must have run first.
        initFilter();
    }


    @Override
    protected int getLayoutId() {
        return R.layout.activity_customer_trace_report;
    }

    @Override
    public Handler bindHandler() {
        return handler;
    }

    public void getInfos() {
        requestArray = new JSONArray();
        requestArray.put(filterParams);
        // customerInfo is passed with the request, and the reply comes back through
        // handler.onSuccess.
        ApiRequests.invokeService(this, "customerTraceReport", requestArray, customerInfo, handler);
    }

    public void init(List<NewCustomerInfoBean.InfoBean> list) {
        List<ChartEntry> entries = new ArrayList<>();

        // Each InfoBean becomes one chart point: its count is the value and its name is the label,
        // in list order. currentInfo ends up holding the last entry.
        for (int i = 0; i < (list.size()); i++) {
            currentInfo = list.get(i);
            ChartEntry entry = new ChartEntry(Float.valueOf(currentInfo.getCount()), currentInfo.getName());
            entries.add(entry);
        }

        lineChart.setXyColor(Color.BLACK);
        lineChart.setData(entries);
    }

    /**
     * Same conversion as init, but draws on customerChart.
     */
    public void init2(List<NewCustomerInfoBean.InfoBean> list) {
        List<ChartEntry> entries = new ArrayList<>();

        for (int i = 0; i < (list.size()); i++) {
            currentInfo = list.get(i);
            ChartEntry entry = new ChartEntry(Float.valueOf(currentInfo.getCount()), currentInfo.getName());
            entries.add(entry);
        }

        customerChart.setXyColor(Color.BLACK);
        customerChart.setData(entries);
    }

    public void initFilter() {
        requestArray = new JSONArray();
        // The report name goes before filterParams in this request's argument array.
        requestArray.put("NewCustomerSaleOpporunity");
        requestArray.put(filterParams);
        progressView.setVisibility(View.VISIBLE);
        ApiRequests.invokeService(this, "initStatisticsFilter", requestArray, filterInfo, handler);
    }

    /**
     * Rebuilds titles, keys and options from the filter reply. The order of filterTitles sets the
     * group positions, so "业务员" is group 1, as onGroupChecked expects.
     */
    public void initFilterAdapter() {
        filterTitleList.clear();
        filterKeyMap.clear();
        for (int i = 0; i < filterTitles.length; i++) {
            filterTitleList.add(filterTitles[i]);
            filterKeyMap.put(filterTitles[i], filterKeys[i]);
        }

        filterOptions.put("业务组", saleGroupOptions);
        filterOptions.put("业务员", salesOptions);
        filterOptions.put("日期", dateOptions);

        // The level options are rebuilt from the reply on each call.
        List<LevelBean> level = filterInfo.getResult().getLevel();
        levelOptions.clear();
        for (LevelBean bean : level) {
            levelOptions.add(new KeyValueBean(bean.getOid(), bean.getName()));
        }

        salesGroups = filterInfo.getResult().getSales();
        saleGroupOptions.clear();
        salesOptions.clear();
        // Group options list one entry per sales group, while salesOptions flattens every group's
        // salespeople into one list.
        for (NewCustomerFilterInfoBean.SalesBean bean : salesGroups) {
            saleGroupOptions.add(new KeyValueBean(bean.getSaleGroup(), bean.getSaleGroupName()));
            for (BaseVO vo : bean.getSales()) {
                salesOptions.add(new KeyValueBean(vo.getOid(), vo.getName()));
            }
        }

        dateOptions.clear();
        for (int i = 0; i < periodNames.length; i++) {
            // Date option keys are the indexes as strings, "0" to "7", matching positions in
            // periodNames.
            dateOptions.add(new KeyValueBean(i + "", periodNames[i]));
        }

        // The header listener is installed before the adapter is set, so the first pinned header
        // can find the adapter.
        initHeaderUpdater();
        filterAdapter = new FilterExpandableAdapter(filterTitleList, filterOptions, this);
        filterAdapter.setBusinessGroupListener(this);
        filterExLv.setAdapter(filterAdapter);
    }

    @Override
    protected void initView() {
        right.setVisibility(View.VISIBLE);
        companies = BaseApplication.saleCompanys;
        titleLeftlinear.setVisibility(View.VISIBLE);
        progressView = findViewById(R.id.progressLinear);
        handler.setLoadingView(progressView);
        lineChart.setLineForm(true);
        customerChart.setLineForm(true);
        salesRecycler.setLayoutManager(new LinearLayoutManager(this, LinearLayoutManager.HORIZONTAL, false));
        salesAdapter = new PhotoAdapter2(itemList, this);
        salesRecycler.setAdapter(salesAdapter);
        salesAdapter.setClickListener(this);
        dateTv.setText(DateUtils2.getRangeStart("本月") + "\t至\t" + DateUtils2.getRangeEnd("本月"));
    }

    @OnClick({R.id.title_leftlinear, R.id.titlelinear, R.id.right, R.id.filterReset, R.id.filterSure})
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.title_leftlinear:
                finish();
                break;
            case R.id.titlelinear:
                ViewUtils.showCompanyProjectPicker(companies, this, findViewById(R.id.titleLine), this);
                break;
            case R.id.right:
                drawerLayout.openDrawer(Gravity.END);
                break;
            case R.id.filterReset:
                // Selections live in the adapter, so a new adapter over the same titles and
                // options clears them all. Until filterSure is pressed, the report is not
                // re-requested.
                filterAdapter = new FilterExpandableAdapter(filterTitleList, filterOptions, this);
                filterAdapter.setBusinessGroupListener(this);
                filterExLv.setAdapter(filterAdapter);
                break;
            case R.id.filterSure:
                // The new filter is applied and the report re-requested before the drawer closes.
                applyFilter();
                drawerLayout.closeDrawer(Gravity.END);
                break;
        }
    }

    @Override
    public void onGroupChecked(List<Integer> selected) {
        // Filters the salesperson options down to the chosen group. This does nothing when the
        // adapter has no tag adapter under "业务员".
        if (filterAdapter.getTagAdapters().get("业务员") != null) {
            List<KeyValueBean> items = filterAdapter.getTagAdapters().get("业务员").getItems();
            items.clear();
            if (selected.size() > 0) {
                // Only the first selected group is used. Its position in salesGroups matches its
                // index in saleGroupOptions because both come from the same loop.
                for (BaseVO vo : salesGroups.get(selected.get(0)).getSales()) {
                    items.add(new KeyValueBean(vo.getOid(), vo.getName()));
                }
            } else {
                // With no group selected, the full flattened salesperson list is restored.
                items.addAll(salesOptions);
            }

            filterAdapter.getTagAdapters().get("业务员").refresh();
            // Old salesperson selections are indexes into the previous list, so they are cleared
            // rather than left pointing at the wrong people.
            filterAdapter.getSelectedValues().get("业务员").clear();
            // Collapsing and re-expanding group 1, the salesperson group, redraws it with the new
            // items.
            filterExLv.collapseGroup(1);
            filterExLv.expandGroup(1);
        }
    }

    @Override
    public void onChecked(Object entity) {
        // Reruns the whole startup load: filterParams is rebuilt from the stored project and the
        // current month, then the report and the filter options are requested again.
        onViewReady();
    }

    @Override
    public void onClick(View v, int position) {
        // position indexes itemList, the list the sales adapter shows, and both charts are redrawn
        // for that item.
        init(itemList.get(position).getLiberatingAmount());
        init2(itemList.get(position).getCustomerAmount());
    }

    static class FilterViewHolder {
        @BindView(R.id.shai_group_to)
        TextView shaiGroupTo;
        @BindView(R.id.shai_group_Icon)
        ImageView shaiGroupIcon;

        FilterViewHolder(View view) {
            // Layout scaling is applied to the header before ButterKnife binds the two fields from
            // it.
            AutoUtils.auto(view);
            ButterKnife.bind(this, view);
        }
    }
}
